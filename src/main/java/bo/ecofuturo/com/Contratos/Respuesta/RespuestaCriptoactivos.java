/*
 * Carries a message, an alert message, the importeUsd and importeBs amounts and an enabled flag,
 * all private behind plain accessors, plus Respuesta's codigo and descripcion.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class RespuestaCriptoactivos extends Respuesta {
    private String mensaje;
    private String mensajeAlerta;
    /**
     * Both amounts are doubles stored independently; nothing here keeps them consistent with each
     * other, and binary floating point cannot hold every decimal amount, such as 0.1, exactly.
     */
    private double importeUsd;
    private double importeBs;
    private boolean habilitado;


    public double getImporteBs() {
        return importeBs;
    }

    public double getImporteUsd() {
        return importeUsd;
    }

    public String getMensaje() {
        return mensaje;
    }

    public String getMensajeAlerta() {
        return mensajeAlerta;
    }

    public boolean isHabilitado() {
        return habilitado;
    }

    public void setHabilitado(boolean habilitado) {
        this.habilitado = habilitado;
    }

    public void setImporteBs(double importeBs) {
        this.importeBs = importeBs;
    }

    public void setImporteUsd(double importeUsd) {
        this.importeUsd = importeUsd;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public void setMensajeAlerta(String mensajeAlerta) {
        this.mensajeAlerta = mensajeAlerta;
    }
}

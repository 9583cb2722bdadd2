/*
 * Extends Respuesta with a pdf String and a nombreArchivo, both public and also reachable through
 * plain getters and setters.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class FacturaPdfRespuesta extends Respuesta {
    public String nombreArchivo;
    public String pdf;

    public String getNombreArchivo() {
        return nombreArchivo;
    }

    public String getPdf() {
        return pdf;
    }

    public void setNombreArchivo(String nombreArchivo) {
        this.nombreArchivo = nombreArchivo;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}

/*
 * Holds a short module code and a string id behind plain getters and setters, with nothing
 * validated or derived.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

public class CriteriosSolicitud {
    /**
     * Reads as 0 until set; the setter takes a short, so an int argument needs an explicit cast.
     */
    private short codModulo;
    private String idOperativo;

    public short getCodModulo() {
        return this.codModulo;
    }

    public String getIdOperativo() {
        return this.idOperativo;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setIdOperativo(String idOperativo) {
        this.idOperativo = idOperativo;
    }
}

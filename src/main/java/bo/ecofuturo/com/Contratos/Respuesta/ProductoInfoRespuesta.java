/*
 * Describes one product through its agenda code, holder name, state description, state id and
 * product text, all Strings added to Respuesta's codigo and descripcion; the accessors return them
 * as stored.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class ProductoInfoRespuesta extends Respuesta {
    public String codigoAgenda;
    public String nombreTitular;
    public String estadoDescripcion;
    /**
     * estadoId is text rather than a number, so comparisons against it must be string comparisons,
     * and a null or empty value passes through unchecked.
     */
    public String estadoId;
    public String producto;

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public String getEstadoDescripcion() {
        return estadoDescripcion;
    }

    public String getEstadoId() {
        return estadoId;
    }

    public String getNombreTitular() {
        return nombreTitular;
    }

    public String getProducto() {
        return producto;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setEstadoDescripcion(String estadoDescripcion) {
        this.estadoDescripcion = estadoDescripcion;
    }

    public void setEstadoId(String estadoId) {
        this.estadoId = estadoId;
    }

    public void setNombreTitular(String nombreTitular) {
        this.nombreTitular = nombreTitular;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }
}

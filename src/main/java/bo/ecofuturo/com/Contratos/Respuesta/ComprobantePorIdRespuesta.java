package bo.ecofuturo.com.Contratos.Respuesta;

import anotaciones.Expuesto;
import anotaciones.NombreSerializado;

import bo.ecofuturo.com.Contratos.Comunes.ComprobanteGenerico;

/**
 * Unlike its siblings this does not extend Respuesta, so it declares its own codigo and
 * descripcion. Each field names its serialized key in its annotation; keep that key when renaming
 * a field.
 */
public class ComprobantePorIdRespuesta {
    @Expuesto
    @NombreSerializado("codigo")
    private String codigo;

    @Expuesto
    @NombreSerializado("comprobante")
    private ComprobanteGenerico comprobante = null;

    @Expuesto
    @NombreSerializado("descripcion")
    private String descripcion;

    @Expuesto
    @NombreSerializado("pdf")
    private String pdf;

    public String getCodigo() {
        return codigo;
    }

    public ComprobanteGenerico getComprobante() {
        return comprobante;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getPdf() {
        return pdf;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setComprobante(ComprobanteGenerico comprobante) {
        this.comprobante = comprobante;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}

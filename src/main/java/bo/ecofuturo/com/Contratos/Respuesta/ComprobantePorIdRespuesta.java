/*
 * Gson-mapped reply holding a codigo, a descripcion, a pdf and one ComprobanteGenerico; unlike its
 * neighbours it does not extend Respuesta, so it carries only these four private fields, reached
 * through plain accessors.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bo.ecofuturo.com.Contratos.Comunes.ComprobanteGenerico;

public class ComprobantePorIdRespuesta {
    @Expose
    @SerializedName("codigo")
    private String codigo;

    /**
     * The explicit null equals Java's default, so getComprobante returns null until a value is set
     * or parsed.
     */
    @Expose
    @SerializedName("comprobante")
    private ComprobanteGenerico comprobante = null;

    @Expose
    @SerializedName("descripcion")
    private String descripcion;

    @Expose
    @SerializedName("pdf")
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

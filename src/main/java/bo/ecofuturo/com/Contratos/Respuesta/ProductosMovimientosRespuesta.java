/*
 * Pairs a descripcion and a codigo with a list of Cuenta, standing alone rather than extending
 * Respuesta, so its getDescripcion returns the text unchanged.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import bo.ecofuturo.com.Contratos.Comunes.Cuenta;

import java.util.List;

public class ProductosMovimientosRespuesta {

    @Expose
    @SerializedName("descripcion")
    private String descripcion;
    @Expose
    @SerializedName("codigo")
    private String codigo;
    @Expose
    @SerializedName("cuentas")
    private List<Cuenta> cuentas = null;

    public String getCodigo() {
        return codigo;
    }

    public List<Cuenta> getCuentas() {
        return cuentas;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setCuentas(List<Cuenta> cuentas) {
        this.cuentas = cuentas;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}

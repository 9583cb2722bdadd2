package bo.ecofuturo.com.Contratos.Respuesta;

import a1.a_2;
import a1.c_2;

import bo.ecofuturo.com.Contratos.Comunes.Cuenta;

import java.util.List;

/**
 * Not a Respuesta subclass, so getDescripcion here returns the text as received, with no message
 * rewriting.
 */
public class ProductosMovimientosRespuesta {

    @a_2
    @c_2("descripcion")
    private String descripcion;
    @a_2
    @c_2("codigo")
    private String codigo;
    @a_2
    @c_2("cuentas")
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

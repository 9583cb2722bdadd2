/*
 * Although placed in the Respuesta package, this type extends Solicitud and adds one int,
 * cantidadRegistros, which reads 0 when never set.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;

public class ObtenerInterbancariasSolicitud extends Solicitud {
    public int cantidadRegistros;

    public int getCantidadRegistros() {
        return cantidadRegistros;
    }

    public void setCantidadRegistros(int cantidadRegistros) {
        this.cantidadRegistros = cantidadRegistros;
    }
}

/*
 * Extends Respuesta with a payment-enabled flag and a list of Tarjeta entries; pagoHabilitado
 * defaults to false and the list to null.
 */
package bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

import java.util.List;

public class RespuestaTarjetaCredito extends Respuesta {
    public boolean pagoHabilitado;
    public List<Tarjeta> Tarjetas;

    public boolean isPagoHabilitado() {
        return pagoHabilitado;
    }

    public void setPagoHabilitado(boolean pagoHabilitado) {
        this.pagoHabilitado = pagoHabilitado;
    }

    /**
     * Returns the list itself, so changes made through it alter this object.
     */
    public List<Tarjeta> getTarjetas() {
        return Tarjetas;

    }

    public void setTarjetas(List<Tarjeta> tarjetas) {
        Tarjetas = tarjetas;
    }
}

/*
 * Payment reply that adds a payment id and a favorite flag to the Pago fields.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

public class PagoRespuesta extends Pago {
    /**
     * Public while pagoID is private, so this flag can also be set without its setter.
     */
    public boolean guardarFavorito;
    private long pagoID;

    public long getPagoID() {
        return pagoID;
    }

    public boolean isGuardarFavorito() {
        return guardarFavorito;
    }

    public void setGuardarFavorito(boolean guardarFavorito) {
        this.guardarFavorito = guardarFavorito;
    }

    public void setPagoID(long pagoID) {
        this.pagoID = pagoID;
    }
}

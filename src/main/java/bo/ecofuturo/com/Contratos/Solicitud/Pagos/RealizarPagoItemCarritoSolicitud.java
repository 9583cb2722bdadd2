/*
 * Bundles a verification code, a source account, a favorite id, a list of ItemPago entries, and
 * the nitFac and nombreFac strings. All six fields are public and the accessors only read or
 * assign them, so a direct field write and a setter call have the same effect.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;

import java.util.List;

public class RealizarPagoItemCarritoSolicitud {
    public String codigoVerificacion;
    public String cuentaOrigen;
    /**
     * favoritoId is a long that reads as 0 until it is assigned.
     */
    public long favoritoId;
    /**
     * setItems keeps the given list object itself, null included, and does not copy it.
     */
    public List<ItemPago> items;
    public String nitFac;
    public String nombreFac;

    public String getCodigoVerificacion() {
        return this.codigoVerificacion;
    }

    public String getCuentaOrigen() {
        return this.cuentaOrigen;
    }

    public long getFavoritoId() {
        return this.favoritoId;
    }

    public List<ItemPago> getItems() {
        return this.items;
    }

    public String getNitFac() {
        return this.nitFac;
    }

    public String getNombreFac() {
        return this.nombreFac;
    }

    public void setCodigoVerificacion(String codigoVerificacion) {
        this.codigoVerificacion = codigoVerificacion;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setFavoritoId(long favoritoId) {
        this.favoritoId = favoritoId;
    }

    public void setItems(List<ItemPago> items) {
        this.items = items;
    }

    public void setNitFac(String nitFac) {
        this.nitFac = nitFac;
    }

    public void setNombreFac(String nombreFac) {
        this.nombreFac = nombreFac;
    }
}

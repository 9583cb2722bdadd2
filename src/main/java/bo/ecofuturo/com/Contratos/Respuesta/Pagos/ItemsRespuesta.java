/*
 * Payment reply that returns the Item list for an operation along with nitFac, nombreFac,
 * complemento, email, document type data and cart and requirement flags, plus the Pago fields.
 * Every field but tiposDocumento is public, so callers may bypass the accessors. tiposDocumento
 * has package access and is reachable from other packages only through its getter and setter.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.TipoDoc;

import java.util.List;

public class ItemsRespuesta extends Pago {
    public short codCriterio;
    public int nroOperacion;
    public List<Item> items;
    /**
     * Package-private, unlike every other field here; it holds a list of TipoDoc objects, while
     * the similarly named tipoDocumento below is a single String, and the two are set
     * independently with nothing keeping them consistent.
     */
    List<TipoDoc> tiposDocumento;
    /**
     * Held as a String rather than a boolean, as is cambiaNitYNombreFac, so its content is read as
     * text by whatever code consumes it; guardarCarrito is the only boolean.
     */
    public String tieneRequisito;
    public String nitFac;
    public String nombreFac;
    public String email;
    public String complemento;
    public String cuenta;
    /**
     * Primitive boolean: false when unset, so an absent value and an explicit false look the same.
     */
    public boolean guardarCarrito;
    public String telefonoRef;
    public String cambiaNitYNombreFac;
    public String tipoDocumento;
    public String getCambiaNitYNombreFac() {
        return cambiaNitYNombreFac;
    }

    public short getCodCriterio() {
        return codCriterio;
    }

    public String getComplemento() {
        return complemento;
    }

    public String getCuenta() {
        return cuenta;
    }

    public String getEmail() {
        return email;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getNitFac() {
        return nitFac;
    }

    public String getNombreFac() {
        return nombreFac;
    }

    public int getNroOperacion() {
        return nroOperacion;
    }

    public String getTelefonoRef() {
        return telefonoRef;
    }

    public String getTieneRequisito() {
        return tieneRequisito;
    }

    public String getTipoDocumento() {
        return tipoDocumento;
    }

    public List<TipoDoc> getTiposDocumento() {
        return tiposDocumento;
    }

    public boolean isGuardarCarrito() {
        return guardarCarrito;
    }

    public void setCambiaNitYNombreFac(String cambiaNitYNombreFac) {
        this.cambiaNitYNombreFac = cambiaNitYNombreFac;
    }

    public void setCodCriterio(short codCriterio) {
        this.codCriterio = codCriterio;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGuardarCarrito(boolean guardarCarrito) {
        this.guardarCarrito = guardarCarrito;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setNitFac(String nitFac) {
        this.nitFac = nitFac;
    }

    public void setNombreFac(String nombreFac) {
        this.nombreFac = nombreFac;
    }

    public void setNroOperacion(int nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public void setTelefonoRef(String telefonoRef) {
        this.telefonoRef = telefonoRef;
    }

    public void setTieneRequisito(String tieneRequisito) {
        this.tieneRequisito = tieneRequisito;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public void setTiposDocumento(List<TipoDoc> tiposDocumento) {
        this.tiposDocumento = tiposDocumento;
    }
}

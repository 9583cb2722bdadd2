/*
 * Holds the data of one request as public fields: account, amount, fund origin and destination,
 * payment form, terms and a creation date. The getters and setters pass values through unchanged,
 * with no parsing or range checks.
 */
package bo.ecofuturo.com.Contratos.DPF;

import java.util.Date;

public class SolicitudDatosDPF {
    public String codigoGenerado;
    public String cuenta;
    public String destinoFondos;
    /**
     * java.util.Date is mutable, and both the getter and setter share the same instance with the
     * caller. Changing that instance outside this object also changes the stored date.
     */
    public Date fechaCreacion;
    /**
     * An int code with no mapping here, so an unset value reads as 0.
     */
    public int formaDePago;
    /**
     * A long identifier, so an unset value reads as 0.
     */
    public long idSolicitud;
    /**
     * The amount is kept as text. Numeric parsing, including the decimal separator, is left to
     * whoever reads it.
     */
    public String monto;
    public String origenFondos;
    /**
     * plazoDias and plazoReferencial are separate ints, and nothing here checks one against the
     * other.
     */
    public int plazoDias;
    public int plazoReferencial;


    public String getCodigoGenerado() {
        return codigoGenerado;
    }

    public String getCuenta() {
        return cuenta;
    }

    public String getDestinoFondos() {
        return destinoFondos;
    }

    public Date getFechaCreacion() {
        return fechaCreacion;
    }

    public int getFormaDePago() {
        return formaDePago;
    }

    public long getIdSolicitud() {
        return idSolicitud;
    }

    public String getMonto() {
        return monto;
    }

    public String getOrigenFondos() {
        return origenFondos;
    }

    public int getPlazoDias() {
        return plazoDias;
    }

    public int getPlazoReferencial() {
        return plazoReferencial;
    }

    public void setCodigoGenerado(String codigoGenerado) {
        this.codigoGenerado = codigoGenerado;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setDestinoFondos(String destinoFondos) {
        this.destinoFondos = destinoFondos;
    }

    public void setFechaCreacion(Date fechaCreacion) {
        this.fechaCreacion = fechaCreacion;
    }

    public void setFormaDePago(int formaDePago) {
        this.formaDePago = formaDePago;
    }

    public void setIdSolicitud(long idSolicitud) {
        this.idSolicitud = idSolicitud;
    }

    public void setMonto(String monto) {
        this.monto = monto;
    }

    public void setOrigenFondos(String origenFondos) {
        this.origenFondos = origenFondos;
    }

    public void setPlazoDias(int plazoDias) {
        this.plazoDias = plazoDias;
    }

    public void setPlazoReferencial(int plazoReferencial) {
        this.plazoReferencial = plazoReferencial;
    }
}

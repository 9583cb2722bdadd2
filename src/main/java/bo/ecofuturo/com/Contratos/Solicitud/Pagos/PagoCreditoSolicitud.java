/*
 * Extends Solicitud with eight public fields: currency code, codigoAgenda, source account,
 * operation date, amount, nroCredito, payment type and verification type. Because every field is
 * public, callers can write the fields directly and skip the setters. The setters add nothing
 * beyond plain assignment, so both routes leave the object in the same state.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;

public class PagoCreditoSolicitud extends Solicitud {
    public int codMoneda;
    public String codigoAgenda;
    public String cuentaOrigen;
    /**
     * The operation date here is a String, whereas the sibling classes store fechaOperativa as an
     * int.
     */
    public String fechaOperacion;
    /**
     * monto is a single-precision float, which keeps about seven significant digits. For example,
     * 12345678.9 reads back as 12345679.0.
     */
    public float monto;
    public String nroCredito;
    /**
     * tipoPago and tipoVerificacion are plain int codes that default to 0, and no range is
     * enforced.
     */
    public int tipoPago;
    public int tipoVerificacion;

    public int getCodMoneda() {
        return this.codMoneda;
    }

    public String getCodigoAgenda() {
        return this.codigoAgenda;
    }

    public String getCuentaOrigen() {
        return this.cuentaOrigen;
    }

    public String getFechaOperacion() {
        return this.fechaOperacion;
    }

    public float getMonto() {
        return this.monto;
    }

    public String getNroCredito() {
        return this.nroCredito;
    }

    public int getTipoPago() {
        return this.tipoPago;
    }

    public int getTipoVerificacion() {
        return this.tipoVerificacion;
    }

    public void setCodMoneda(int codMoneda) {
        this.codMoneda = codMoneda;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setFechaOperacion(String fechaOperacion) {
        this.fechaOperacion = fechaOperacion;
    }

    public void setMonto(float monto) {
        this.monto = monto;
    }

    public void setNroCredito(String nroCredito) {
        this.nroCredito = nroCredito;
    }

    public void setTipoPago(int tipoPago) {
        this.tipoPago = tipoPago;
    }

    public void setTipoVerificacion(int tipoVerificacion) {
        this.tipoVerificacion = tipoVerificacion;
    }
}

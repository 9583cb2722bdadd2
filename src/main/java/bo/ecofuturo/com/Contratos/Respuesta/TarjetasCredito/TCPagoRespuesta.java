/*
 * Records a card payment outcome as public fields with accessors, extending Respuesta: source and
 * destination accounts, date and time, amount, currency, card number and two identifiers. No
 * method derives one field from another, so Fecha, Hora and fechaHora are set independently and
 * can disagree.
 */
package bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class TCPagoRespuesta extends Respuesta {
    public String cuentaDestino;
    /**
     * Has no accessor in this class, unlike cuentaOrigenUsuario, so it is read and written only as
     * the public field.
     */
    public String cuentaDestinoUsuario;
    public String cuentaOrigen;
    public String cuentaOrigenUsuario;
    public String Fecha;
    public String Hora;

    public String getFechaHora() {
        return fechaHora;
    }

    public void setFechaHora(String fechaHora) {
        this.fechaHora = fechaHora;
    }

    /**
     * Declared after its accessors; Java resolves fields regardless of declaration order, so the
     * getter and setter above still refer to this field.
     */
    public String fechaHora;
    /**
     * A primitive float defaults to 0.0 and keeps about 7 significant digits, so 1234567.89 is
     * stored as 1234567.875.
     */
    public float monto;
    public String moneda;
    public String nroTarjeta;
    public String pagoID;
    public String transferenceID;

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public void setCuentaDestino(String cuentaDestino) {
        this.cuentaDestino = cuentaDestino;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public String getCuentaOrigenUsuario() {
        return cuentaOrigenUsuario;
    }

    public void setCuentaOrigenUsuario(String cuentaOrigenUsuario) {
        this.cuentaOrigenUsuario = cuentaOrigenUsuario;
    }

    public String getFecha() {
        return Fecha;
    }

    public void setFecha(String fecha) {
        Fecha = fecha;
    }

    public String getHora() {
        return Hora;
    }

    public void setHora(String hora) {
        Hora = hora;
    }

    public float getMonto() {
        return monto;
    }

    public void setMonto(float monto) {
        this.monto = monto;
    }

    public String getMoneda() {
        return moneda;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public String getPagoID() {
        return pagoID;
    }

    public void setPagoID(String pagoID) {
        this.pagoID = pagoID;
    }

    public String getTransferenceID() {
        return transferenceID;
    }

    public void setTransferenceID(String transferenceID) {
        this.transferenceID = transferenceID;
    }
}

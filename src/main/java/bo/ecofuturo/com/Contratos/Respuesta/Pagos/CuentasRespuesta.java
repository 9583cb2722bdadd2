/*
 * Holds a payment reply that lists Cuenta entries with an operation number and an operating date,
 * on top of the module code and operative id inherited from Pago. Each int has its own Specified
 * flag, and the caller sets the flag separately from the value.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.Cuenta;

import java.util.List;

public class CuentasRespuesta extends Pago {
    /**
     * An unset int reads as 0, so only nroOperacionSpecified separates an absent number from a
     * real 0; setNroOperacion never changes that flag, and fechaOperativa works the same way with
     * its own flag.
     */
    private int nroOperacion;
    private boolean nroOperacionSpecified;
    private int fechaOperativa;
    private boolean fechaOperativaSpecified;
    private List<Cuenta> cuentas;

    public List<Cuenta> getCuentas() {
        return cuentas;
    }

    public int getFechaOperativa() {
        return fechaOperativa;
    }

    public int getNroOperacion() {
        return nroOperacion;
    }

    public boolean isFechaOperativaSpecified() {
        return fechaOperativaSpecified;
    }

    public boolean isNroOperacionSpecified() {
        return nroOperacionSpecified;
    }

    public void setCuentas(List<Cuenta> cuentas) {
        this.cuentas = cuentas;
    }

    public void setFechaOperativa(int fechaOperativa) {
        this.fechaOperativa = fechaOperativa;
    }

    public void setFechaOperativaSpecified(boolean fechaOperativaSpecified) {
        this.fechaOperativaSpecified = fechaOperativaSpecified;
    }

    public void setNroOperacion(int nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public void setNroOperacionSpecified(boolean nroOperacionSpecified) {
        this.nroOperacionSpecified = nroOperacionSpecified;
    }
}

package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud carrying nroCuenta and an int moneda; moneda can be set through its setter but read
 * only through the public field.
 */
public class RegistrarCuentaP2PSolicitud extends Solicitud {
    public String nroCuenta;
    public int moneda;

    public String getNroCuenta() {
        return nroCuenta;
    }

    public void setNroCuenta(String nroCuenta) {
        this.nroCuenta = nroCuenta;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }
}

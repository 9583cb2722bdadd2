/*
 * Extends Respuesta with seven private values, two celular numbers, nroCuenta, nombreProducto,
 * moneda as an int, monedaOrigen as a String and saldoOrigen as a float, each with a plain getter
 * and setter.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class EstadoP2PRespuesta extends Respuesta {
    /**
     * Primitive int, so it reads 0 until set; it is stored apart from monedaOrigen and nothing
     * keeps the two in step.
     */
    private int moneda;
    private String celularActual;
    private String celularRegistrado;
    private String monedaOrigen;
    private String nroCuenta;
    private String nombreProducto;
    /**
     * A float holds about seven significant digits, so 1234567.89 is stored as 1234567.875 and
     * prints as 1234567.9; the value defaults to 0.0 and is kept as given with no rounding here.
     */
    private float saldoOrigen;

    public String getCelularActual() {
        return celularActual;
    }

    public String getCelularRegistrado() {
        return celularRegistrado;
    }

    public int getMoneda() {
        return moneda;
    }

    public String getMonedaOrigen() {
        return monedaOrigen;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public String getNroCuenta() {
        return nroCuenta;
    }

    public float getSaldoOrigen() {
        return saldoOrigen;
    }

    public void setCelularActual(String celularActual) {
        this.celularActual = celularActual;
    }

    public void setCelularRegistrado(String celularRegistrado) {
        this.celularRegistrado = celularRegistrado;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public void setMonedaOrigen(String monedaOrigen) {
        this.monedaOrigen = monedaOrigen;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public void setNroCuenta(String nroCuenta) {
        this.nroCuenta = nroCuenta;
    }

    public void setSaldoOrigen(float saldoOrigen) {
        this.saldoOrigen = saldoOrigen;
    }
}

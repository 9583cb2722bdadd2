/*
 * Holds the limits of one account as a data carrier: per-transaction, accumulated-per-day,
 * count-per-day, wallet and P2P maxima, each paired with a limite field, plus the current daily
 * totals, currency code, product name and account number. Fields are public and the accessors only
 * copy values, with no check that a current total stays under its limit. Several amount fields are
 * stored as int but read back through getters that return double, so those values widen on the way
 * out.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class CuentaLimite {
    /**
     * Date kept as free text; no parsing or format check happens in this class.
     */
    public String fecha;
    /**
     * Stored as int while getMaximoPorTransaccion returns double: setMaximoPorTransaccion(2500)
     * followed by getMaximoPorTransaccion() gives 2500.0, and a fractional amount cannot be kept
     * because the setter only takes int.
     */
    public int maximoPorTransaccion;
    public double limiteMaximoPorTransaccion;
    /**
     * Same int-in, double-out pattern as maximoPorTransaccion; the current daily total in
     * actualAcumuladoPorDia is a double, so it can hold fractions this field cannot.
     */
    public int acumuladoPorDia;
    public double limiteAcumuladoPorDia;
    public int cantidadPorDia;
    public int limiteCantidadPorDia;
    public int maximoBilletera;
    public double limiteMaximoBilletera;
    public int maximoP2P;
    public double limiteMaximoP2P;
    public String nombreProducto;
    public String numeroCuenta;

    public int moneda;
    /**
     * Set and read only through double accessors, so a value such as 350.75 survives unchanged.
     */
    public double actualAcumuladoPorDia;
    public int actualCantidadPorDia;

    public String getFecha() {
        return fecha;
    }

    public double getMaximoPorTransaccion() {
        return maximoPorTransaccion;
    }

    public double getLimiteMaximoPorTransaccion() {
        return limiteMaximoPorTransaccion;
    }

    public double getAcumuladoPorDia() {
        return acumuladoPorDia;
    }

    public double getLimiteAcumuladoPorDia() {
        return limiteAcumuladoPorDia;
    }

    /**
     * Unlike the amount getters, the count getters return int, so counts never widen to double.
     */
    public int getCantidadPorDia() {
        return cantidadPorDia;
    }

    public int getLimiteCantidadPorDia() {
        return limiteCantidadPorDia;
    }

    public int getMaximoBilletera() {
        return maximoBilletera;
    }

    public double getLimiteMaximoBilletera() {
        return limiteMaximoBilletera;
    }

    public int getMaximoP2P() {
        return maximoP2P;
    }

    public double getLimiteMaximoP2P() {
        return limiteMaximoP2P;
    }
    public String getNombreProducto() {
        return nombreProducto;
    }

    public String getNumeroCuenta() {
        return numeroCuenta;
    }

    public int getMoneda() {
        return moneda;
    }

    public double getActualAcumuladoPorDia() {
        return actualAcumuladoPorDia;
    }

    public int getActualCantidadPorDia() {
        return actualCantidadPorDia;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public void setMaximoPorTransaccion(int maximoPorTransaccion) {
        this.maximoPorTransaccion = maximoPorTransaccion;
    }

    public void setLimiteMaximoPorTransaccion(double limiteMaximoPorTransaccion) {
        this.limiteMaximoPorTransaccion = limiteMaximoPorTransaccion;
    }

    public void setAcumuladoPorDia(int acumuladoPorDia) {
        this.acumuladoPorDia = acumuladoPorDia;
    }

    public void setLimiteAcumuladoPorDia(double limiteAcumuladoPorDia) {
        this.limiteAcumuladoPorDia = limiteAcumuladoPorDia;
    }

    public void setCantidadPorDia(int cantidadPorDia) {
        this.cantidadPorDia = cantidadPorDia;
    }

    public void setLimiteCantidadPorDia(int limiteCantidadPorDia) {
        this.limiteCantidadPorDia = limiteCantidadPorDia;
    }

    public void setMaximoBilletera(int maximoBilletera) {
        this.maximoBilletera = maximoBilletera;
    }

    public void setLimiteMaximoBilletera(double limiteMaximoBilletera) {
        this.limiteMaximoBilletera = limiteMaximoBilletera;
    }

    public void setMaximoP2P(int maximoP2P) {
        this.maximoP2P = maximoP2P;
    }

    public void setLimiteMaximoP2P(double limiteMaximoP2P) {
        this.limiteMaximoP2P = limiteMaximoP2P;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public void setNumeroCuenta(String numeroCuenta) {
        this.numeroCuenta = numeroCuenta;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    public void setActualAcumuladoPorDia(double actualAcumuladoPorDia) {
        this.actualAcumuladoPorDia = actualAcumuladoPorDia;
    }

    public void setActualCantidadPorDia(int actualCantidadPorDia) {
        this.actualCantidadPorDia = actualCantidadPorDia;
    }

}

/*
 * Holds transfer limits for one currency code: a per-transaction cap, a daily cap and an
 * accumulated cap over diasAcumulado days. The class only stores these values, and nothing in it
 * compares an amount against them.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.text.DecimalFormat;

public class LimitesGlobalTransferencia {
    public int monedaLimite;
    public DecimalFormat porTransaccion;
    public DecimalFormat diario;
    /**
     * An int count that stays 0 until set and pairs with acumulado. The three caps are
     * DecimalFormat references that start null.
     */
    public int diasAcumulado;
    public DecimalFormat acumulado;

    public int getMonedaLimite() {
        return monedaLimite;
    }

    public void setMonedaLimite(int monedaLimite) {
        this.monedaLimite = monedaLimite;
    }

    public DecimalFormat getPorTransaccion() {
        return porTransaccion;
    }

    public void setPorTransaccion(DecimalFormat porTransaccion) {
        this.porTransaccion = porTransaccion;
    }

    public DecimalFormat getDiario() {
        return diario;
    }

    public void setDiario(DecimalFormat diario) {
        this.diario = diario;
    }

    public int getDiasAcumulado() {
        return diasAcumulado;
    }

    public void setDiasAcumulado(int diasAcumulado) {
        this.diasAcumulado = diasAcumulado;
    }

    public DecimalFormat getAcumulado() {
        return acumulado;
    }

    public void setAcumulado(DecimalFormat acumulado) {
        this.acumulado = acumulado;
    }
}

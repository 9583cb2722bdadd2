/*
 * Pairs a declared amount in US dollars with a list of MonedaTipoCambio entries, on top of
 * Respuesta's codigo and descripcion; the accessors pass the number and the list reference through
 * unchanged.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.MonedaTipoCambio;

import java.util.List;

public class MonedasCantidades extends Respuesta {
    public double montoDeclaradoUSD;
    public List<MonedaTipoCambio> tipoCambios;

    public double getMontoDeclaradoUSD() {
        return montoDeclaradoUSD;
    }

    public List<MonedaTipoCambio> getTipoCambios() {
        return tipoCambios;
    }

    public void setMontoDeclaradoUSD(double montoDeclaradoUSD) {
        this.montoDeclaradoUSD = montoDeclaradoUSD;
    }

    public void setTipoCambios(List<MonedaTipoCambio> tipoCambios) {
        this.tipoCambios = tipoCambios;
    }
}

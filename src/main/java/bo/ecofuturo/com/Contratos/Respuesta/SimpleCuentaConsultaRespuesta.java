/*
 * Wraps an ArrayList of SimpleCuenta in a Respuesta.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.SimpleCuenta;

import java.util.ArrayList;

public class SimpleCuentaConsultaRespuesta extends Respuesta {
    public ArrayList<SimpleCuenta> cuentas;

    public SimpleCuentaConsultaRespuesta() {
        // Starting with an empty list lets callers iterate without a null check, unless setCuentas
        // later passes null.
        cuentas = new ArrayList<>();
    }

    public ArrayList<SimpleCuenta> getCuentas() {
        return cuentas;
    }

    public void setCuentas(ArrayList<SimpleCuenta> cuentas) {
        this.cuentas = cuentas;
    }
}

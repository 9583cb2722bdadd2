/*
 * Wraps one list of Cuenta records, which stays null until it is assigned.
 */
package bo.ecofuturo.com.Contratos.DPF;

import bo.ecofuturo.com.Contratos.Comunes.Cuenta;

import java.util.List;

public class RespuestaCuentasDPF {
    public List<Cuenta> listaCuentaDPF;

    public RespuestaCuentasDPF() {

    }
}

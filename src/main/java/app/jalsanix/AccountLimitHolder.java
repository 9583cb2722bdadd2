/*
 * Mutable holder exposing one CuentaLimite value through a public field.
 */
package app.jalsanix;

import bo.ecofuturo.com.Contratos.Comunes.CuentaLimite;

public final class AccountLimitHolder {
    public CuentaLimite accountLimit;
}

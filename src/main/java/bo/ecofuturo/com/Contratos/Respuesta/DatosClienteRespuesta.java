/*
 * Extends Respuesta with a customer's celular, email, nick, a foto string and a list of
 * CuentaLimite, all private and reached only through getters and setters that store and return
 * values unchanged.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.CuentaLimite;

import java.util.List;

public class DatosClienteRespuesta extends Respuesta {
    // region <variables>
    private String celular;

    /**
     * Null until setCuentas is called; getCuentas returns the same list instance, so changes made
     * through it show up here.
     */
    private List<CuentaLimite> cuentas;

    private String email;

    private String foto;

    private String nick;
    // endregion

    // region <metodos>
    public String getCelular() {
        return celular;
    }

    public List<CuentaLimite> getCuentas() {
        return cuentas;
    }

    public String getEmail() {
        return email;
    }

    // region <foto>
    public String getFoto() {
        return foto;
    }
    // endregion

    public String getNick() {
        return nick;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setCuentas(List<CuentaLimite> cuentas) {
        this.cuentas = cuentas;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    // region <foto>
    public void setFoto(String foto) {
        this.foto = foto;
    }
    // endregion

    public void setNick(String nick) {
        this.nick = nick;
    }
    // endregion
}

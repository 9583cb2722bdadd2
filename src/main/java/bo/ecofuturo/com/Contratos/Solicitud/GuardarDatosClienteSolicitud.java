package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud for contact and profile data plus a password pair; every field has a setter, but
 * getters stop at the first five, so password and rePassword are read only through the public
 * fields.
 */
public class GuardarDatosClienteSolicitud extends Solicitud {
    public String celular;
    public String email;
    public String foto;
    public String nick;
    public String token;
    public String password;
    /**
     * rePassword is stored independently of password; nothing here checks that the two match.
     */
    public String rePassword;

    public String getCelular() {
        return celular;
    }

    public String getEmail() {
        return email;
    }

    public String getFoto() {
        return foto;
    }

    public String getNick() {
        return nick;
    }

    public String getToken() {
        return token;
    }

    public void setCelular(String celular) {
        this.celular = celular;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }
}

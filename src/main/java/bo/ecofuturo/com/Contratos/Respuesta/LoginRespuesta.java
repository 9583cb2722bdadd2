/*
 * Carries the result of a login call: the signed-in user's nick, names, surnames, email, phone, a
 * hash, a photo, an agenda code, a session length and three flags, on top of the codigo and
 * descripcion inherited from Respuesta. Every value is stored and read back unchanged through
 * plain accessors, so any parsing or checking is left to the caller.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class LoginRespuesta extends Respuesta {
    private String usuarioNick;
    private String usuarioNombres;
    private String usuarioApellidos;
    private String usuarioCorreo;
    private String usuarioTelefono;
    private String hash;
    private String foto;
    private String codigoAgenda;
    /**
     * Two of the flags are public while the rest are private, so code may read responderPreguntas
     * and mensajeCripto directly or through their getters; both paths reach the same field.
     */
    public boolean responderPreguntas;
    /**
     * Like the other two flags it starts as false, so an unset flag and an explicit false look the
     * same to callers.
     */
    private boolean constitucionDPF;
    public boolean mensajeCripto;
    /**
     * An int with no unit fixed here; it stays 0 when never set, so callers cannot tell an unset
     * value from an explicit zero.
     */
    private int duracionSesion;

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public int getDuracionSesion() {
        return duracionSesion;
    }

    public String getFoto() {
        return foto;
    }

    public String getHash() {
        return hash;
    }

    public String getUsuarioApellidos() {
        return usuarioApellidos;
    }

    public String getUsuarioCorreo() {
        return usuarioCorreo;
    }

    public String getUsuarioNick() {
        return usuarioNick;
    }

    public String getUsuarioNombres() {
        return usuarioNombres;
    }

    public String getUsuarioTelefono() {
        return usuarioTelefono;
    }

    public boolean isConstitucionDPF() {
        return constitucionDPF;
    }

    public boolean isMensajeCripto() {
        return mensajeCripto;
    }

    public boolean isResponderPreguntas() {
        return responderPreguntas;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setConstitucionDPF(boolean constitucionDPF) {
        this.constitucionDPF = constitucionDPF;
    }

    public void setDuracionSesion(int duracionSesion) {
        this.duracionSesion = duracionSesion;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setMensajeCripto(boolean mensajeCripto) {
        this.mensajeCripto = mensajeCripto;
    }

    public void setResponderPreguntas(boolean responderPreguntas) {
        this.responderPreguntas = responderPreguntas;
    }

    public void setUsuarioApellidos(String usuarioApellidos) {
        this.usuarioApellidos = usuarioApellidos;
    }

    public void setUsuarioCorreo(String usuarioCorreo) {
        this.usuarioCorreo = usuarioCorreo;
    }

    public void setUsuarioNick(String usuarioNick) {
        this.usuarioNick = usuarioNick;
    }

    public void setUsuarioNombres(String usuarioNombres) {
        this.usuarioNombres = usuarioNombres;
    }

    public void setUsuarioTelefono(String usuarioTelefono) {
        this.usuarioTelefono = usuarioTelefono;
    }
}

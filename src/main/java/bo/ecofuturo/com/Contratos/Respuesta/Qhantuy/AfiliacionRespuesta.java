/*
 * Carries a message, a process flag and a session token as public fields with plain accessors;
 * proceso is a primitive boolean, so it reads false until it is set.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

public class AfiliacionRespuesta {
    public String mensaje;
    public boolean proceso;
    public String sesion_token;

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public boolean isProceso() {
        return proceso;
    }

    public void setProceso(boolean estado) {
        this.proceso = estado;
    }

    public String getSesion_token() {
        return sesion_token;
    }

    public void setSesion_token(String sesion_token) {
        this.sesion_token = sesion_token;
    }
}

/*
 * Extends Respuesta with twelve public values covering an option, a transaction number, error code
 * and text, user and program names, notes, a state code and message and a response message, each
 * with its own getter and setter.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import java.text.DecimalFormat;

public class InterbancariaRespuesta extends Respuesta {
    public String Opcion;
    /**
     * Holds a java.text.DecimalFormat instance rather than a number; the getter and setter pass
     * that same object through unchanged.
     */
    public DecimalFormat NumeroTransaccion;
    /**
     * Primitive int, so it reads 0 until set.
     */
    public int CantidadParametros;
    public String CodigoError;
    public String DescripcionError;
    public String usuario;
    public String usuarioCore;
    public String programa;
    public String NotaTRX;
    public String MensajeEstado;
    /**
     * estado is an int and MensajeEstado a String; they are set independently, so reading one says
     * nothing about whether the other was filled.
     */
    public int estado;
    public String MensajeRespuesta;

    public int getCantidadParametros() {
        return CantidadParametros;
    }

    public String getCodigoError() {
        return CodigoError;
    }

    public String getDescripcionError() {
        return DescripcionError;
    }

    public int getEstado() {
        return estado;
    }

    public String getMensajeEstado() {
        return MensajeEstado;
    }

    public String getMensajeRespuesta() {
        return MensajeRespuesta;
    }

    public String getNotaTRX() {
        return NotaTRX;
    }

    public DecimalFormat getNumeroTransaccion() {
        return NumeroTransaccion;
    }

    public String getOpcion() {
        return Opcion;
    }

    public String getPrograma() {
        return programa;
    }

    public String getUsuario() {
        return usuario;
    }

    public String getUsuarioCore() {
        return usuarioCore;
    }

    /**
     * Capitalised fields are assigned without this because each parameter differs only in the case
     * of its first letter; the lower-case fields usuario, usuarioCore, programa and estado need
     * this, since their parameters share the exact name.
     */
    public void setCantidadParametros(int cantidadParametros) {
        CantidadParametros = cantidadParametros;
    }

    public void setCodigoError(String codigoError) {
        CodigoError = codigoError;
    }

    public void setDescripcionError(String descripcionError) {
        DescripcionError = descripcionError;
    }

    public void setEstado(int estado) {
        this.estado = estado;
    }

    public void setMensajeEstado(String mensajeEstado) {
        MensajeEstado = mensajeEstado;
    }

    public void setMensajeRespuesta(String mensajeRespuesta) {
        MensajeRespuesta = mensajeRespuesta;
    }

    public void setNotaTRX(String notaTRX) {
        NotaTRX = notaTRX;
    }

    public void setNumeroTransaccion(DecimalFormat numeroTransaccion) {
        NumeroTransaccion = numeroTransaccion;
    }

    public void setOpcion(String opcion) {
        Opcion = opcion;
    }

    public void setPrograma(String programa) {
        this.programa = programa;
    }

    public void setUsuario(String usuario) {
        this.usuario = usuario;
    }

    public void setUsuarioCore(String usuarioCore) {
        this.usuarioCore = usuarioCore;
    }
}

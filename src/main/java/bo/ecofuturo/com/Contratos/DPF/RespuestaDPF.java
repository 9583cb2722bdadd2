/*
 * Generic reply envelope: a nullable validity flag, a message and an untyped result.
 */
package bo.ecofuturo.com.Contratos.DPF;

public class RespuestaDPF {
    public Boolean EsValido;
    public String Mensaje;
    /**
     * Typed as Object, so callers must cast it to the expected payload type.
     */
    public Object Resultado;

    public Boolean getEsValido() {
        return EsValido;
    }

    public String getMensaje() {
        return Mensaje;
    }

    public Object getResultado() {
        return Resultado;
    }

    /**
     * The parameter names are lowercase and differ from the capitalised fields, so the assignment
     * reaches the field without "this.".
     */
    public void setEsValido(Boolean esValido) {
        EsValido = esValido;
    }

    public void setMensaje(String mensaje) {
        Mensaje = mensaje;
    }

    public void setResultado(Object resultado) {
        Resultado = resultado;
    }
}

/*
 * One code-and-value pair set by the constructor; ResponderPreguntasVerificacionSolicitud carries
 * a list of these as its answers.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class itemPreguntas {
    public String codigo;
    public String valor;

    public itemPreguntas(String codigo, String valor) {
        this.codigo = codigo;
        this.valor = valor;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getValor() {
        return valor;
    }
}

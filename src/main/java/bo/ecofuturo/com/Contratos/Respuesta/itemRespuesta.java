/*
 * Holds one codigo, pregunta and valor triple; the only constructor sets all three, so no instance
 * exists without passing them, though each may be null.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class itemRespuesta {
    public String codigo;
    public String pregunta;
    public String valor;

    /**
     * Stores the three references as given, with no check for null or empty text.
     */
    public itemRespuesta(String codigo, String pregunta, String valor) {
        this.codigo = codigo;
        this.pregunta = pregunta;
        this.valor = valor;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getPregunta() {
        return pregunta;
    }

    public String getValor() {
        return valor;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public void setValor(String valor) {
        this.valor = valor;
    }
}

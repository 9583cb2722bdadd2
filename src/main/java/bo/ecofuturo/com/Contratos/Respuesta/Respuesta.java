/*
 * Base type carrying codigo and descripcion, which most responses in this package extend.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class Respuesta {
    public String codigo;
    public String descripcion;
    /**
     * Overwrites the field itself when it holds certain technical text, so after the first call
     * every later read and any subclass sees the substitute; text with both "instance of an
     * object" and "inner exception" ends as the first substitute, since that substitute lacks
     * "inner exception".
     */
    public String getDescripcion() {
        if (descripcion != null)
            if (descripcion.contains("instance of an object") || descripcion.contains("instancia de un objeto"))
                descripcion = "No se encontró un valor requerido.";
        if (descripcion != null)
            if (descripcion.contains("inner exception")) descripcion = "Ocurrió un error inesperado, por favor vuelva a intentarlo.";
        return descripcion;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}

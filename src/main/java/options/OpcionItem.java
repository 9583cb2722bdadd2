package options;

/**
 * One choice of a spinner: the code that is sent and the text that is shown. ArrayAdapter shows
 * toString(), so it returns the description.
 */
public class OpcionItem {

    private final String codigo;
    private final String descripcion;

    public OpcionItem(String codigo, String descripcion) {
        this.codigo = codigo;
        this.descripcion = descripcion;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}

/*
 * Holds a label text and its tipo, each exposed through a read-only getter.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

public class Etiqueta {
    public String etiqueta;
    public String tipo;

    public String getEtiqueta() {
        return etiqueta;
    }

    public String getTipo() {
        return tipo;
    }
}

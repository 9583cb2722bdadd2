/*
 * Holds one parameter entry. Nothing checks that plazoMin is at most plazoMax.
 */
package bo.ecofuturo.com.Contratos.DPF;

public class ListaParametro {
    public int correlativo;
    public Boolean estado;
    public String nombre;
    public int parametro;
    public int plazoMax;
    public int plazoMin;
    public ListaParametro() {

    }
}

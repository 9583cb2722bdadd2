/*
 * Pairs a code with its description, both public fields without accessors.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

public class TipoDoc {
    public String codigo;
    public String descripcion;
}

/*
 * One personal reference as three text fields; the getters only read them, so values are set
 * through the public fields.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class ReferenciasPersonales {
    public String nombreCompleto;
    public String relacion;
    public String telefono;

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public String getRelacion() {
        return relacion;
    }

    public String getTelefono() {
        return telefono;
    }
}

/*
 * Holds one contact entry as public fields with plain accessors, and is the element type of the
 * contactos list in Contactos_Respuesta.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

public class Contacto {
    /**
     * As an int, it cannot hold any value above 2147483647.
     */
    public int telefono;
    public String nombre;
    public int perfil_id;

    public int getTelefono() {
        return telefono;
    }

    public void setTelefono(int telefono) {
        this.telefono = telefono;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getPerfil_id() {
        return perfil_id;
    }

    public void setPerfil_id(int perfil_id) {
        this.perfil_id = perfil_id;
    }
}

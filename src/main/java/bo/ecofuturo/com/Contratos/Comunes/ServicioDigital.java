/*
 * Describes one digital service offered to the user: a numeric id, an image string, a description
 * and a display name.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class ServicioDigital {
    public int getServicioID() {
        return servicioID;
    }

    public void setServicioID(int servicioID) {
        this.servicioID = servicioID;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getNombreServicio() {
        return nombreServicio;
    }

    public void setNombreServicio(String nombreServicio) {
        this.nombreServicio = nombreServicio;
    }

    /**
     * servicioID defaults to 0 and the three String fields start null until set, so an unset id
     * cannot be told apart from a real id 0.
     */
    public int servicioID;
    public String imagen;
    public String descripcion;
    public String nombreServicio;
}

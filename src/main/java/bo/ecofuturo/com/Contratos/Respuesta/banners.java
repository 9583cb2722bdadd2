/*
 * Plain holder for one banner record. Every field, including ids, dates and orden, is a String,
 * with a getter and setter per field that read or write it directly. Field names use underscores,
 * so under Gson's default naming the JSON keys carry the same underscores, such as banner_id. It
 * does not extend Respuesta.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class banners {
    /**
     * The id is a String too, so two ids compare with equals rather than ==.
     */
    public String banner_id;
    public String usuario_creacion;
    /**
     * Creation and modification dates stay unparsed text; comparing them as Strings gives date
     * order only if their format sorts that way.
     */
    public String fecha_creacion;
    public String usuario_modificacion;
    public String fecha_modificacion;
    /**
     * orden is text, so sorting banners by it compares characters and "10" sorts before "9";
     * numeric order needs parsing first.
     */
    public String orden;
    public String link;
    public String descripcion;
    public String estado;
    public String ruta_imagen;
    public String imagen;
    public String imagen64;

    public String getBanner_id() {
        return banner_id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getEstado() {
        return estado;
    }

    public String getFecha_creacion() {
        return fecha_creacion;
    }

    public String getFecha_modificacion() {
        return fecha_modificacion;
    }

    public String getImagen() {
        return imagen;
    }

    public String getImagen64() {
        return imagen64;
    }

    public String getLink() {
        return link;
    }

    public String getOrden() {
        return orden;
    }

    public String getRuta_imagen() {
        return ruta_imagen;
    }

    public String getUsuario_creacion() {
        return usuario_creacion;
    }

    public String getUsuario_modificacion() {
        return usuario_modificacion;
    }

    public void setBanner_id(String banner_id) {
        this.banner_id = banner_id;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public void setFecha_creacion(String fecha_creacion) {
        this.fecha_creacion = fecha_creacion;
    }

    public void setFecha_modificacion(String fecha_modificacion) {
        this.fecha_modificacion = fecha_modificacion;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public void setImagen64(String imagen64) {
        this.imagen64 = imagen64;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setOrden(String orden) {
        this.orden = orden;
    }

    public void setRuta_imagen(String ruta_imagen) {
        this.ruta_imagen = ruta_imagen;
    }

    public void setUsuario_creacion(String usuario_creacion) {
        this.usuario_creacion = usuario_creacion;
    }

    public void setUsuario_modificacion(String usuario_modificacion) {
        this.usuario_modificacion = usuario_modificacion;
    }
}

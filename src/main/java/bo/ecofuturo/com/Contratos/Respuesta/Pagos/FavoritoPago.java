package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import a1.a_2;
import a1.c_2;

import java.util.List;

/**
 * Every field carries the same two annotations. The string in each c_2 repeats the field name
 * exactly, so renaming a field leaves its c_2 string unchanged unless it is edited too.
 */
public class FavoritoPago {
    @c_2("cuentaOrigen")
    @a_2
    public String cuentaOrigen;

    @c_2("cuentaServicio")
    @a_2
    public String cuentaServicio;

    @c_2("nombreFavorito")
    @a_2
    public String nombreFavorito;

    /**
     * monto is a float. getMonto widens it to double, so 0.1f reads back as 0.10000000149011612,
     * not 0.1.
     */
    @c_2("monto")
    @a_2
    public float monto;

    @c_2("ultimoUso")
    @a_2
    public String ultimoUso;

    @c_2("codigos")
    @a_2
    public List<String> codigos;

    @c_2("nombreFac")
    @a_2
    public String nombreFac;

    @c_2("nitFac")
    @a_2
    public String nitFac;

    /**
     * These three codes are shorts (range -32768 to 32767). A larger int must be cast to fit the
     * setters, and the cast silently wraps.
     */
    @c_2("criterioCodigo")
    @a_2
    public short criterioCodigo;

    @c_2("moduloCodigo")
    @a_2
    public short moduloCodigo;

    @c_2("tipoVerificacion")
    @a_2
    public short tipoVerificacion;

    @c_2("servicio")
    @a_2
    public String servicio;

    @c_2("imagenFavorito")
    @a_2
    public String imagenFavorito;

    /**
     * favoritoId is a primitive long, so an unset id reads as 0, not null.
     */
    @c_2("favoritoId")
    @a_2
    public long favoritoId;

    public List<String> getCodigos() {
        return codigos;
    }

    public short getCriterioCodigo() {
        return criterioCodigo;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public String getCuentaServicio() {
        return cuentaServicio;
    }

    public long getFavoritoId() {
        return favoritoId;
    }

    public String getImagenFavorito() {
        return imagenFavorito;
    }

    public short getModuloCodigo() {
        return moduloCodigo;
    }

    /**
     * Returns the float field widened to double. The setter below still takes a float.
     */
    public double getMonto() {
        return monto;
    }

    public String getNitFac() {
        return nitFac;
    }

    public String getNombreFac() {
        return nombreFac;
    }

    public String getNombreFavorito() {
        return nombreFavorito;
    }

    public String getServicio() {
        return servicio;
    }

    public short getTipoVerificacion() {
        return tipoVerificacion;
    }

    public String getUltimoUso() {
        return ultimoUso;
    }

    public void setCodigos(List<String> codigos) {
        this.codigos = codigos;
    }

    public void setCriterioCodigo(short criterioCodigo) {
        this.criterioCodigo = criterioCodigo;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setCuentaServicio(String cuentaServicio) {
        this.cuentaServicio = cuentaServicio;
    }

    public void setFavoritoId(long favoritoId) {
        this.favoritoId = favoritoId;
    }

    public void setImagenFavorito(String imagenFavorito) {
        this.imagenFavorito = imagenFavorito;
    }

    public void setModuloCodigo(short moduloCodigo) {
        this.moduloCodigo = moduloCodigo;
    }

    public void setMonto(float monto) {
        this.monto = monto;
    }

    public void setNitFac(String nitFac) {
        this.nitFac = nitFac;
    }

    public void setNombreFac(String nombreFac) {
        this.nombreFac = nombreFac;
    }

    public void setNombreFavorito(String nombreFavorito) {
        this.nombreFavorito = nombreFavorito;
    }

    public void setServicio(String servicio) {
        this.servicio = servicio;
    }

    public void setTipoVerificacion(short tipoVerificacion) {
        this.tipoVerificacion = tipoVerificacion;
    }

    public void setUltimoUso(String ultimoUso) {
        this.ultimoUso = ultimoUso;
    }
}

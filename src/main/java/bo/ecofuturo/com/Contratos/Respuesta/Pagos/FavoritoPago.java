/*
 * Describes one saved payment favorite as a flat Gson mapping. Every field is public and each has
 * a getter and setter that read or write it directly, so code using the field and code using the
 * accessor see the same value. Because the fields are public, Gson and plain code both bypass the
 * accessors. @Expose only changes anything when the Gson instance is built to handle exposed
 * fields only.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Pagos;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Every field carries the same two annotations. The string in each @SerializedName repeats the field name
 * exactly, so renaming a field leaves its @SerializedName string unchanged unless it is edited too.
 */
public class FavoritoPago {
    @SerializedName("cuentaOrigen")
    @Expose
    public String cuentaOrigen;

    @SerializedName("cuentaServicio")
    @Expose
    public String cuentaServicio;

    @SerializedName("nombreFavorito")
    @Expose
    public String nombreFavorito;

    /**
     * Stored as float but getMonto returns double, widening on read; setMonto(19.99f) makes
     * getMonto() return about 19.98999977111816 rather than 19.99.
     */
    @SerializedName("monto")
    @Expose
    public float monto;

    @SerializedName("ultimoUso")
    @Expose
    public String ultimoUso;

    /**
     * Left null when the JSON has no codigos key, since Gson keeps a field's default when its key
     * is missing; code iterating it needs a null check.
     */
    @SerializedName("codigos")
    @Expose
    public List<String> codigos;

    @SerializedName("nombreFac")
    @Expose
    public String nombreFac;

    @SerializedName("nitFac")
    @Expose
    public String nitFac;

    /**
     * The three short fields hold only -32768 to 32767; a wider value cast to fit wraps, so
     * (short) 40000 becomes -25536.
     */
    @SerializedName("criterioCodigo")
    @Expose
    public short criterioCodigo;

    @SerializedName("moduloCodigo")
    @Expose
    public short moduloCodigo;

    @SerializedName("tipoVerificacion")
    @Expose
    public short tipoVerificacion;

    @SerializedName("servicio")
    @Expose
    public String servicio;

    @SerializedName("imagenFavorito")
    @Expose
    public String imagenFavorito;

    /**
     * A long, so ids beyond the int range fit; it reads as 0 when never set or when the JSON omits
     * it.
     */
    @SerializedName("favoritoId")
    @Expose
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

    /**
     * Accepts only float; passing a double such as 19.99 needs an explicit cast, which keeps about
     * seven significant digits.
     */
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

/*
 * Holds one entry's request data (codigos, criterio and modulo codes, service fields, favorite id,
 * image and name), a result part (encontrado, monto, itemsRespuestas) and a payment part
 * (pagoRespuesta with pagado and fallado), plus further flags. It extends Respuesta, so an entry
 * can be passed wherever a Respuesta is expected. Every field is public and also has a getter and
 * setter, so state can change either way. Neither path runs checks.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.RealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

import java.util.List;

public class ItemCarrito extends Respuesta {
    /**
     * codigos is kept by reference: the setter stores the caller's list, and the getter returns
     * that same list. It is null until set.
     */
    public List<String> codigos;
    public short criterioCodigo;
    public String cuentaServicio;
    public String servicio;
    /**
     * favoritoId is a long here, while TransferenciaFavorito keeps its favoritoId as a String, so
     * moving an id between the two needs a conversion.
     */
    public long favoritoId;
    public String imagenFavorito;
    public String nombreFavorito;
    public short moduloCodigo;

    /**
     * encontrado, seleccionado, pagado, consultando, borrar and fallado all start false and are
     * independent. Setting one never clears or sets another, so callers must keep combinations
     * such as pagado and fallado consistent themselves.
     */
    public boolean encontrado;
    /**
     * monto is a double starting at 0.0. It is not derived from itemsRespuestas or pagoRespuesta
     * and changes only when assigned.
     */
    public double monto;
    public ItemsRespuesta itemsRespuestas;
    public boolean seleccionado;
    public boolean pagado;
    public boolean consultando;

    public boolean borrar;
    public int posicionaux;
    public RealizarPagoRespuesta pagoRespuesta;
    public boolean fallado;

    public List<String> getCodigos() {
        return codigos;
    }

    public short getCriterioCodigo() {
        return criterioCodigo;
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

    public ItemsRespuesta getItemsRespuestas() {
        return itemsRespuestas;
    }

    public short getModuloCodigo() {
        return moduloCodigo;
    }

    public double getMonto() {
        return monto;
    }

    public String getNombreFavorito() {
        return nombreFavorito;
    }

    public RealizarPagoRespuesta getPagoRespuesta() {
        return pagoRespuesta;
    }

    public int getPosicionaux() {
        return posicionaux;
    }

    public String getServicio() {
        return servicio;
    }

    public boolean isBorrar() {
        return borrar;
    }

    public boolean isConsultando() {
        return consultando;
    }

    public boolean isEncontrado() {
        return encontrado;
    }

    public boolean isFallado() {
        return fallado;
    }

    public boolean isPagado() {
        return pagado;
    }

    public boolean isSeleccionado() {
        return seleccionado;
    }

    public void setBorrar(boolean borrar) {
        this.borrar = borrar;
    }

    public void setCodigos(List<String> codigos) {
        this.codigos = codigos;
    }

    public void setConsultando(boolean consultando) {
        this.consultando = consultando;
    }

    public void setCriterioCodigo(short criterioCodigo) {
        this.criterioCodigo = criterioCodigo;
    }

    public void setCuentaServicio(String cuentaServicio) {
        this.cuentaServicio = cuentaServicio;
    }

    public void setEncontrado(boolean encontrado) {
        this.encontrado = encontrado;
    }

    public void setFallado(boolean fallado) {
        this.fallado = fallado;
    }

    public void setFavoritoId(long favoritoId) {
        this.favoritoId = favoritoId;
    }

    public void setImagenFavorito(String imagenFavorito) {
        this.imagenFavorito = imagenFavorito;
    }

    public void setItemsRespuestas(ItemsRespuesta itemsRespuestas) {
        this.itemsRespuestas = itemsRespuestas;
    }

    public void setModuloCodigo(short moduloCodigo) {
        this.moduloCodigo = moduloCodigo;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setNombreFavorito(String nombreFavorito) {
        this.nombreFavorito = nombreFavorito;
    }

    public void setPagado(boolean pagado) {
        this.pagado = pagado;
    }

    public void setPagoRespuesta(RealizarPagoRespuesta pagoRespuesta) {
        this.pagoRespuesta = pagoRespuesta;
    }

    public void setPosicionaux(int posicionaux) {
        this.posicionaux = posicionaux;
    }

    public void setSeleccionado(boolean seleccionado) {
        this.seleccionado = seleccionado;
    }

    public void setServicio(String servicio) {
        this.servicio = servicio;
    }
}

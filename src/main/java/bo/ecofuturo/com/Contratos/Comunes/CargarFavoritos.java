/*
 * Holds one saved transfer favourite as a mutable record: destination bank, account and account
 * type, recipient tax id and name, amount, description, favourite id and name, and three integer
 * type codes. Every field is public, and each getter or setter only reads or writes its own field,
 * so the field and its accessor have the same effect. Nothing here checks or defaults a value.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class CargarFavoritos {
    /**
     * Like the three int codes below, this reads 0 until set, so an unset value cannot be told
     * apart from a real 0.
     */
    public int bancoDestino;
    public String cuentaDestino, cuentaDestinoTipo, destinatarioNIT, destinatarioNombre,
            favoritoId, glosa, nombreFavorito;
    /**
     * Boxed, so unlike the int fields it stays null until set; unboxing getMonto() into a double
     * while it is null throws NullPointerException.
     */
    public Double monto;
    public int tipoCambio, tipoTransferencia, tipoVerificacion;

    public int getBancoDestino() {
        return bancoDestino;
    }

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public String getCuentaDestinoTipo() {
        return cuentaDestinoTipo;
    }

    public String getDestinatarioNIT() {
        return destinatarioNIT;
    }

    public String getDestinatarioNombre() {
        return destinatarioNombre;
    }

    public String getFavoritoId() {
        return favoritoId;
    }

    public String getGlosa() {
        return glosa;
    }

    public Double getMonto() {
        return monto;
    }

    public String getNombreFavorito() {
        return nombreFavorito;
    }

    public int getTipoCambio() {
        return tipoCambio;
    }

    public int getTipoTransferencia() {
        return tipoTransferencia;
    }

    public int getTipoVerificacion() {
        return tipoVerificacion;
    }

    public void setBancoDestino(int bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public void setCuentaDestino(String cuentaDestino) {
        this.cuentaDestino = cuentaDestino;
    }

    public void setCuentaDestinoTipo(String cuentaDestinoTipo) {
        this.cuentaDestinoTipo = cuentaDestinoTipo;
    }

    public void setDestinatarioNIT(String destinatarioNIT) {
        this.destinatarioNIT = destinatarioNIT;
    }

    public void setDestinatarioNombre(String destinatarioNombre) {
        this.destinatarioNombre = destinatarioNombre;
    }

    public void setFavoritoId(String favoritoId) {
        this.favoritoId = favoritoId;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public void setNombreFavorito(String nombreFavorito) {
        this.nombreFavorito = nombreFavorito;
    }

    public void setTipoCambio(int tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public void setTipoTransferencia(int tipoTransferencia) {
        this.tipoTransferencia = tipoTransferencia;
    }

    public void setTipoVerificacion(int tipoVerificacion) {
        this.tipoVerificacion = tipoVerificacion;
    }
}

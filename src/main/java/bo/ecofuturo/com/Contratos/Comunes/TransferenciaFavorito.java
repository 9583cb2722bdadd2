/*
 * Holds transfer details under a favorite id and name: destination bank code and name, destination
 * account and its type, and recipient name and NIT. It also holds transfer, exchange and
 * verification type codes, an amount and a glosa. Its only constructor takes all thirteen values.
 * Afterwards any field can still change through setters or directly, since the fields are public.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class TransferenciaFavorito {

    /**
     * favoritoId is a String here, while ItemCarrito stores its favoritoId as a long.
     */
    public String favoritoId;
    public String nombreFavorito;
    public int bancoDestino;
    public String cuentaDestinoTipo;
    public String cuentaDestino;
    public String destinatarioNombre;
    public String destinatarioNIT;
    public int tipoTransferencia;
    /**
     * monto is a Double, so it may be null. getMonto passes null through, and unboxing it into a
     * double throws NullPointerException.
     */
    public Double monto;
    /**
     * tipoCambio is an int, so it can hold whole numbers only.
     */
    public int tipoCambio;
    public int tipoVerificacion;
    public String glosa;
    public String nombreBancoDestino;

    /**
     * Arguments are positional, and several neighbours share a type. cuentaDestinoTipo,
     * cuentaDestino, destinatarioNombre and destinatarioNIT are all Strings; tipoTransferencia,
     * tipoCambio and tipoVerificacion are all ints. Swapping two of them compiles and quietly
     * stores values in the wrong fields. nombreBancoDestino comes last in the list but is assigned
     * fourth. That order has no effect because each statement sets a different field.
     */
    public TransferenciaFavorito(
            String favoritoId,
            String nombreFavorito,
            int bancoDestino,
            String cuentaDestinoTipo,
            String cuentaDestino,
            String destinatarioNombre,
            String destinatarioNIT,
            int tipoTransferencia,
            Double monto,
            int tipoCambio,
            int tipoVerificacion,
            String glosa,
            String nombreBancoDestino) {
        this.favoritoId = favoritoId;
        this.nombreFavorito = nombreFavorito;
        this.bancoDestino = bancoDestino;
        this.nombreBancoDestino = nombreBancoDestino;
        this.cuentaDestinoTipo = cuentaDestinoTipo;
        this.cuentaDestino = cuentaDestino;
        this.destinatarioNombre = destinatarioNombre;
        this.destinatarioNIT = destinatarioNIT;
        this.tipoTransferencia = tipoTransferencia;
        this.monto = monto;
        this.tipoCambio = tipoCambio;
        this.tipoVerificacion = tipoVerificacion;
        this.glosa = glosa;
    }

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

    public String getNombreBancoDestino() {
        return nombreBancoDestino;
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

    public void setNombreBancoDestino(String nombreBancoDestino) {
        this.nombreBancoDestino = nombreBancoDestino;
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

/*
 * Holds the reply to an account transfer: source and destination accounts with their Usuario
 * variants, destination bank, amount, the tipoCambio values, glosa, audit number and the nested
 * TramaRespuesta. It extends Respuesta directly rather than Pago, so it has no codModulo or
 * idOperativo. Every field is public and has a plain getter and setter that touch only that field,
 * so setting one value never updates a related one.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.TramaRespuesta;

public class TransferenciaRespuesta extends Respuesta {
    public int tipoRespuesta;
    /**
     * A String here, while PagoCreditoRespuesta stores transferenceID as a long; a value moved
     * between them must be parsed or formatted.
     */
    public String transferenceID;
    public String cuentaOrigenUsuario;
    public String cuentaDestinoUsuario;
    public String cuentaOrigen;
    public String cuentaOrigenNombre;
    public String cuentaDestino;
    public String codigoAgenda;
    public String requierePCC1;
    /**
     * Three separate values share the tipoCambio prefix, an int, a String and a double; each
     * setter writes only its own field, so they can disagree.
     */
    public int tipoCambio;
    public String tipoCambioNombre;
    public double tipoCambioMonto;
    public String glosa;
    public String bancoDestino;
    /**
     * A double, so decimal amounts are approximate: 0.1 + 0.2 evaluates to 0.30000000000000004,
     * which shows when amounts are summed or compared.
     */
    public double monto;
    public String numeroAuditoria;
    /**
     * Null when never set, so code that dereferences it needs a check.
     */
    public TramaRespuesta respuestaTrama;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing a null, for example in
     * if (getGuardarFavorito()), throws NullPointerException.
     */
    public Boolean guardarFavorito;
    /**
     * Name kept as spelled; its getter, its setter and the JSON key under Gson's default naming
     * all use the same spelling, so correcting it breaks all three.
     */
    public int tipoPeresona;
    public String usuarioCI;

    public String getBancoDestino() {
        return bancoDestino;
    }

    public String getCodigoAgenda() {
        return codigoAgenda;
    }

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public String getCuentaDestinoUsuario() {
        return cuentaDestinoUsuario;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public String getCuentaOrigenNombre() {
        return cuentaOrigenNombre;
    }

    public String getCuentaOrigenUsuario() {
        return cuentaOrigenUsuario;
    }

    public String getGlosa() {
        return glosa;
    }

    public Boolean getGuardarFavorito() {
        return guardarFavorito;
    }

    public double getMonto() {
        return monto;
    }

    public String getNumeroAuditoria() {
        return numeroAuditoria;
    }

    public String getRequierePCC1() {
        return requierePCC1;
    }

    public TramaRespuesta getRespuestaTrama() {
        return respuestaTrama;
    }

    public int getTipoCambio() {
        return tipoCambio;
    }

    public double getTipoCambioMonto() {
        return tipoCambioMonto;
    }

    public String getTipoCambioNombre() {
        return tipoCambioNombre;
    }

    public int getTipoPeresona() {
        return tipoPeresona;
    }

    public int getTipoRespuesta() {
        return tipoRespuesta;
    }

    public String getTransferenceID() {
        return transferenceID;
    }

    public String getUsuarioCI() {
        return usuarioCI;
    }

    public void setBancoDestino(String bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public void setCodigoAgenda(String codigoAgenda) {
        this.codigoAgenda = codigoAgenda;
    }

    public void setCuentaDestino(String cuentaDestino) {
        this.cuentaDestino = cuentaDestino;
    }

    public void setCuentaDestinoUsuario(String cuentaDestinoUsuario) {
        this.cuentaDestinoUsuario = cuentaDestinoUsuario;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setCuentaOrigenNombre(String cuentaOrigenNombre) {
        this.cuentaOrigenNombre = cuentaOrigenNombre;
    }

    public void setCuentaOrigenUsuario(String cuentaOrigenUsuario) {
        this.cuentaOrigenUsuario = cuentaOrigenUsuario;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    /**
     * Accepts null, which leaves the flag neither true nor false.
     */
    public void setGuardarFavorito(Boolean guardarFavorito) {
        this.guardarFavorito = guardarFavorito;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setNumeroAuditoria(String numeroAuditoria) {
        this.numeroAuditoria = numeroAuditoria;
    }

    public void setRequierePCC1(String requierePCC1) {
        this.requierePCC1 = requierePCC1;
    }

    public void setRespuestaTrama(TramaRespuesta respuestaTrama) {
        this.respuestaTrama = respuestaTrama;
    }

    public void setTipoCambio(int tipoCambio) {
        this.tipoCambio = tipoCambio;
    }

    public void setTipoCambioMonto(double tipoCambioMonto) {
        this.tipoCambioMonto = tipoCambioMonto;
    }

    public void setTipoCambioNombre(String tipoCambioNombre) {
        this.tipoCambioNombre = tipoCambioNombre;
    }

    public void setTipoPeresona(int tipoPeresona) {
        this.tipoPeresona = tipoPeresona;
    }

    public void setTipoRespuesta(int tipoRespuesta) {
        this.tipoRespuesta = tipoRespuesta;
    }

    public void setTransferenceID(String transferenceID) {
        this.transferenceID = transferenceID;
    }

    public void setUsuarioCI(String usuarioCI) {
        this.usuarioCI = usuarioCI;
    }
}

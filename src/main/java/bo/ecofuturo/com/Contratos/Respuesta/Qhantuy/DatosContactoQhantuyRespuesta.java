/*
 * Groups destination account, holder and bank details with profile and transfer settings as public
 * fields with plain accessors, extending Respuesta; no method validates or links the values.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class DatosContactoQhantuyRespuesta extends Respuesta {
    public String cuentaDestinoTipo;
    public String cuentaDestino;
    public String destinatarioNIT;
    public String destinatarioNombre;
    /**
     * The bank code and nombreBanco are set independently; nothing here keeps the two consistent.
     */
    public int bancoDestino;
    public String nombreBanco;
    /**
     * This field and tipoTransferencia default to 0 until assigned, so a stored 0 cannot be told
     * apart from an unset value.
     */
    public int perfilId;
    public int tipoTransferencia;
    /**
     * Declared int, so it holds whole numbers only; a fractional value such as 7.5 cast to int
     * becomes 7, and an unset instance reads 0.
     */
    public int tipoCambio;

    public String getCuentaDestinoTipo() {
        return cuentaDestinoTipo;
    }

    public void setCuentaDestinoTipo(String cuentaDestinoTipo) {
        this.cuentaDestinoTipo = cuentaDestinoTipo;
    }

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public void setCuentaDestino(String cuentaDestino) {
        this.cuentaDestino = cuentaDestino;
    }

    public String getDestinatarioNIT() {
        return destinatarioNIT;
    }

    public void setDestinatarioNIT(String destinatarioNIT) {
        this.destinatarioNIT = destinatarioNIT;
    }

    public String getDestinatarioNombre() {
        return destinatarioNombre;
    }

    public void setDestinatarioNombre(String destinatarioNombre) {
        this.destinatarioNombre = destinatarioNombre;
    }

    public int getBancoDestino() {
        return bancoDestino;
    }

    public void setBancoDestino(int bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public String getNombreBanco() {
        return nombreBanco;
    }

    public void setNombreBanco(String nombreBanco) {
        this.nombreBanco = nombreBanco;
    }

    public int getPerfilId() {
        return perfilId;
    }

    public void setPerfilId(int perfilId) {
        this.perfilId = perfilId;
    }

    public int getTipoTransferencia() {
        return tipoTransferencia;
    }

    public void setTipoTransferencia(int tipoTransferencia) {
        this.tipoTransferencia = tipoTransferencia;
    }

    public int getTipoCambio() {
        return tipoCambio;
    }

    public void setTipoCambio(int tipoCambio) {
        this.tipoCambio = tipoCambio;
    }
}

/*
 * Carries the data for one interbank transfer request. It holds the source account and account
 * type, currency, amount and memo, plus the external recipient's name, document and destination
 * account. It also holds routing codes, fund origin and destination, and a group of fac_ fields
 * that describe an invoice to attach. Every field is public and also has a plain getter and
 * setter, so callers may fill it either way, and no method validates or derives anything. The two
 * amount fields are typed java.text.DecimalFormat, so code that builds a request and code that
 * reads it must agree on how an amount is put into and taken out of that type.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.text.DecimalFormat;

public class InterbancariaAxon {
    public String codigoEIFDestinoExt;
    /**
     * Account type as an int code. No constant in this class limits its range, and an unset
     * instance holds 0.
     */
    public int tipoCuenta;
    public String cuentaOrigen;
    /**
     * Currency as an int code, 0 until set. MonedaTipoCambio and SimpleCuenta keep currency as a
     * String instead.
     */
    public int moneda;
    /**
     * Starts null until setImporte runs. The getter hands back the very DecimalFormat object that
     * was stored.
     */
    public DecimalFormat importe;// VALOR DECIMAL IMPORTE PARA LA INTERBANCARIA
    public String glosa;
    /**
     * NombreUsuarioExt, NroDocumentoUsuarioExterno, NroCuentaDestino, TipoDocumentoUsuarioExt and
     * CamaraDestino start with a capital letter, unlike the other fields. Their getters and
     * setters still use the usual camel-case names.
     */
    public String NombreUsuarioExt;
    public String NroDocumentoUsuarioExterno;
    public String NroCuentaDestino;
    public int TipoDocumentoUsuarioExt;
    public int canalCobro;
    public String CamaraDestino;
    public int codigoMediador;
    public int codigoVia;
    public String fondosOrigen;
    public String fondosDestino;
    /**
     * The fac_ fields describe the invoice for this transfer. fac_PideFactura is an int, 0 by
     * default, and nothing here checks it against the other fac_ values.
     */
    public int fac_PideFactura;
    public String fac_NIT;
    public String fac_Nombre;
    public String fac_BUIF;
    public String fac_CreditoFiscal;
    public int fac_CodigoCargo;
    public String fac_DescripcionCargo;
    /**
     * Independent of importe, with its own field and accessor pair, and also null until set.
     */
    public DecimalFormat fac_Importe; // VALOR DECIMAL IMPORTE PARA LA FACTURA
    public int fac_Estado;
    public int fac_NAUT;
    public int fac_LongCargos;

    public String getCamaraDestino() {
        return CamaraDestino;
    }

    public void setCamaraDestino(String camaraDestino) {
        // A bare assignment works here because the parameter camaraDestino differs in case from
        // the field CamaraDestino, and Java names are case-sensitive.
        CamaraDestino = camaraDestino;
    }

    public int getCanalCobro() {
        return canalCobro;
    }

    public void setCanalCobro(int canalCobro) {
        this.canalCobro = canalCobro;
    }

    public String getCodigoEIFDestinoExt() {
        return codigoEIFDestinoExt;
    }

    public String getFondosDestino() {
        return fondosDestino;
    }

    public void setFondosDestino(String fondosDestino) {
        this.fondosDestino = fondosDestino;
    }

    public String getFondosOrigen() {
        return fondosOrigen;
    }

    public void setFondosOrigen(String fondosOrigen) {
        this.fondosOrigen = fondosOrigen;
    }

    public int getCodigoMediador() {
        return codigoMediador;
    }

    public void setCodigoMediador(int codigoMediador) {
        this.codigoMediador = codigoMediador;
    }

    public int getCodigoVia() {
        return codigoVia;
    }

    public void setCodigoVia(int codigoVia) {
        this.codigoVia = codigoVia;
    }

    public void setCodigoEIFDestinoExt(String codigoEIFDestinoExt) {
        this.codigoEIFDestinoExt = codigoEIFDestinoExt;
    }

    public int getTipoCuenta() {
        return tipoCuenta;
    }

    public void setTipoCuenta(int tipoCuenta) {
        this.tipoCuenta = tipoCuenta;
    }

    public String getCuentaOrigen() {
        return cuentaOrigen;
    }

    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public int getMoneda() {
        return moneda;
    }

    public void setMoneda(int moneda) {
        this.moneda = moneda;
    }

    /**
     * Returns the stored reference itself. DecimalFormat is mutable, so a caller that changes its
     * pattern through this handle changes what this request holds.
     */
    public DecimalFormat getImporte() {
        return importe;
    }

    public void setImporte(DecimalFormat importe) {
        this.importe = importe;
    }

    public String getGlosa() {
        return glosa;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public String getNombreUsuarioExt() {
        return NombreUsuarioExt;
    }

    public void setNombreUsuarioExt(String nombreUsuarioExt) {
        // As in setCamaraDestino, the lowercase parameter is distinct from the capitalized field,
        // so no this. is needed.
        NombreUsuarioExt = nombreUsuarioExt;
    }

    public String getNroDocumentoUsuarioExterno() {
        return NroDocumentoUsuarioExterno;
    }

    public void setNroDocumentoUsuarioExterno(String nroDocumentoUsuarioExterno) {
        NroDocumentoUsuarioExterno = nroDocumentoUsuarioExterno;
    }

    public String getNroCuentaDestino() {
        return NroCuentaDestino;
    }

    public void setNroCuentaDestino(String nroCuentaDestino) {
        NroCuentaDestino = nroCuentaDestino;
    }

    public int getTipoDocumentoUsuarioExt() {
        return TipoDocumentoUsuarioExt;
    }

    public void setTipoDocumentoUsuarioExt(int tipoDocumentoUsuarioExt) {
        TipoDocumentoUsuarioExt = tipoDocumentoUsuarioExt;
    }

    public int getFac_PideFactura() {
        return fac_PideFactura;
    }

    public void setFac_PideFactura(int fac_PideFactura) {
        this.fac_PideFactura = fac_PideFactura;
    }

    public String getFac_NIT() {
        return fac_NIT;
    }

    public void setFac_NIT(String fac_NIT) {
        this.fac_NIT = fac_NIT;
    }

    public String getFac_Nombre() {
        return fac_Nombre;
    }

    public void setFac_Nombre(String fac_Nombre) {
        this.fac_Nombre = fac_Nombre;
    }

    public String getFac_BUIF() {
        return fac_BUIF;
    }

    public void setFac_BUIF(String fac_BUIF) {
        this.fac_BUIF = fac_BUIF;
    }

    public String getFac_CreditoFiscal() {
        return fac_CreditoFiscal;
    }

    public void setFac_CreditoFiscal(String fac_CreditoFiscal) {
        this.fac_CreditoFiscal = fac_CreditoFiscal;
    }

    public int getFac_CodigoCargo() {
        return fac_CodigoCargo;
    }

    public void setFac_CodigoCargo(int fac_CodigoCargo) {
        this.fac_CodigoCargo = fac_CodigoCargo;
    }

    public String getFac_DescripcionCargo() {
        return fac_DescripcionCargo;
    }

    public void setFac_DescripcionCargo(String fac_DescripcionCargo) {
        this.fac_DescripcionCargo = fac_DescripcionCargo;
    }

    /**
     * Returns the stored reference in the same way as getImporte.
     */
    public DecimalFormat getFac_Importe() {
        return fac_Importe;
    }

    public void setFac_Importe(DecimalFormat fac_Importe) {
        this.fac_Importe = fac_Importe;
    }

    public int getFac_Estado() {
        return fac_Estado;
    }

    public void setFac_Estado(int fac_Estado) {
        this.fac_Estado = fac_Estado;
    }

    public int getFac_NAUT() {
        return fac_NAUT;
    }

    public void setFac_NAUT(int fac_NAUT) {
        this.fac_NAUT = fac_NAUT;
    }

    public int getFac_LongCargos() {
        return fac_LongCargos;
    }

    public void setFac_LongCargos(int fac_LongCargos) {
        this.fac_LongCargos = fac_LongCargos;
    }
}

/*
 * Holds a card balance query result as one flat set of public fields, each with a getter and
 * setter that only return or assign it. Amounts use mixed types: CreditoDisponible and
 * LimiteCredito are Double, PagoMinimo and PagoTotal are Float, and the other amount and count
 * fields are String, so callers must parse those themselves. Every field is a reference type, so a
 * new instance has all of them null. Tarjeta creates one in its constructor and
 * RespuestaSaldoTarjeta embeds one.
 */
package bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito;

public class ConsultaSaldoDTO {
    /**
     * Kept as text rather than a number, so it must be parsed before any arithmetic; compared as
     * strings, "10" sorts before "9".
     */
    public String CantAuthPendientes;
    /**
     * Field names start with an upper-case letter while setter parameters start lower-case, which
     * is why setters can assign without this; renaming a parameter to match its field exactly
     * would turn the assignment into a self-assignment of the parameter.
     */
    public String  CicloFacturacion;
    public String  CodAgencia;
    public String  CodEstadoCuenta;
    public String  CodEstadoTarjeta;
    public String  CodGrupoAfinidad;
    public String  CodMarca;
    public String  CodModeloLiquidacion;
    public String  CodMoneda;
    public String  CodMonedaATC;
    public String  CodProducto;
    public String  CodSucursal;
    /**
     * A boxed Double, so it is null until set, and unboxing it into a double before then throws
     * NullPointerException; Double carries about 15 to 16 significant decimal digits.
     */
    public Double CreditoDisponible;
    public String  Cuotas;
    public String  DescripcionProducto;
    public String  Direccion;
    /**
     * Dates are held as plain strings with no parsing or format check here, so any text, including
     * an empty string, is accepted and returned unchanged.
     */
    public String  FechaAltaCuenta;
    public String  FechaEstadoActual;
    public String  FechaProxCierre;
    public String  FechaProxVenPago;
    public String  FechaUltimoCierre;
    public String  FechaUltmoPago;
    public String  FechaVencimientoTarjeta;
    public String  FormaPago;
    public String  ImporteTotalAuthPendientes;
    /**
     * The same boxed Double rule as CreditoDisponible applies; no method here relates the two, so
     * any value derived from them, such as their difference (5000.0 - 1250.5 = 3749.5), is
     * computed by the caller.
     */
    public Double LimiteCredito;
    public String  Localidad;
    /**
     * Like SaldoActual and PagoMinimoNoCubierto, this is a String, so unlike the Double and Float
     * amounts it needs parsing and may hold text that is not a number.
     */
    public String  MaxSobregiro;
    public String  NombreEmpresa;
    public String  NombreTitular;
    public String  NroCuenta;
    public String  NroDocSecundario;
    public String  NroDocumeto;
    /**
     * Card and account numbers are Strings, which keeps leading zeros that a numeric type would
     * drop; "0012" stays "0012" rather than becoming 12.
     */
    public String  NroTarjeta;
    public String  NumCuentaBancaria;
    /**
     * A boxed Float keeps about 7 significant digits, so large amounts round: 1234567.89 is stored
     * as 1234567.875. It is null until set.
     */
    public Float PagoMinimo;
    public String PagoMinimoNoCubierto;
    /**
     * The same boxed Float rule as PagoMinimo applies, including null before it is set and
     * rounding beyond about 7 significant digits.
     */
    public Float PagoTotal;
    /**
     * Stored as a String even though CreditoDisponible and LimiteCredito are Double, so combining
     * it with them needs a parse such as Double.parseDouble, which throws NumberFormatException on
     * text like "" or "N/A".
     */
    public String  SaldoActual;
    public String  TipoCuenta;
    public String  TipoDocumento;

    public String getCantAuthPendientes() {
        return CantAuthPendientes;
    }

    public void setCantAuthPendientes(String cantAuthPendientes) {
        CantAuthPendientes = cantAuthPendientes;
    }

    public String getCicloFacturacion() {
        return CicloFacturacion;
    }

    public void setCicloFacturacion(String cicloFacturacion) {
        CicloFacturacion = cicloFacturacion;
    }

    public String getCodAgencia() {
        return CodAgencia;
    }

    public void setCodAgencia(String codAgencia) {
        CodAgencia = codAgencia;
    }

    public String getCodEstadoCuenta() {
        return CodEstadoCuenta;
    }

    public void setCodEstadoCuenta(String codEstadoCuenta) {
        CodEstadoCuenta = codEstadoCuenta;
    }

    public String getCodEstadoTarjeta() {
        return CodEstadoTarjeta;
    }

    public void setCodEstadoTarjeta(String codEstadoTarjeta) {
        CodEstadoTarjeta = codEstadoTarjeta;
    }

    public String getCodGrupoAfinidad() {
        return CodGrupoAfinidad;
    }

    public void setCodGrupoAfinidad(String codGrupoAfinidad) {
        CodGrupoAfinidad = codGrupoAfinidad;
    }

    public String getCodMarca() {
        return CodMarca;
    }

    public void setCodMarca(String codMarca) {
        CodMarca = codMarca;
    }

    public String getCodModeloLiquidacion() {
        return CodModeloLiquidacion;
    }

    public void setCodModeloLiquidacion(String codModeloLiquidacion) {
        CodModeloLiquidacion = codModeloLiquidacion;
    }

    public String getCodMoneda() {
        return CodMoneda;
    }

    public void setCodMoneda(String codMoneda) {
        CodMoneda = codMoneda;
    }

    public String getCodMonedaATC() {
        return CodMonedaATC;
    }

    public void setCodMonedaATC(String codMonedaATC) {
        CodMonedaATC = codMonedaATC;
    }

    public String getCodProducto() {
        return CodProducto;
    }

    public void setCodProducto(String codProducto) {
        CodProducto = codProducto;
    }

    public String getCodSucursal() {
        return CodSucursal;
    }

    public void setCodSucursal(String codSucursal) {
        CodSucursal = codSucursal;
    }

    public Double getCreditoDisponible() {
        return CreditoDisponible;
    }

    /**
     * Accepts null, which clears the value.
     */
    public void setCreditoDisponible(Double creditoDisponible) {
        CreditoDisponible = creditoDisponible;
    }

    public String getCuotas() {
        return Cuotas;
    }

    public void setCuotas(String cuotas) {
        Cuotas = cuotas;
    }

    public String getDescripcionProducto() {
        return DescripcionProducto;
    }

    public void setDescripcionProducto(String descripcionProducto) {
        DescripcionProducto = descripcionProducto;
    }

    public String getDireccion() {
        return Direccion;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public String getFechaAltaCuenta() {
        return FechaAltaCuenta;
    }

    public void setFechaAltaCuenta(String fechaAltaCuenta) {
        FechaAltaCuenta = fechaAltaCuenta;
    }

    public String getFechaEstadoActual() {
        return FechaEstadoActual;
    }

    public void setFechaEstadoActual(String fechaEstadoActual) {
        FechaEstadoActual = fechaEstadoActual;
    }

    public String getFechaProxCierre() {
        return FechaProxCierre;
    }

    public void setFechaProxCierre(String fechaProxCierre) {
        FechaProxCierre = fechaProxCierre;
    }

    public String getFechaProxVenPago() {
        return FechaProxVenPago;
    }

    public void setFechaProxVenPago(String fechaProxVenPago) {
        FechaProxVenPago = fechaProxVenPago;
    }

    public String getFechaUltimoCierre() {
        return FechaUltimoCierre;
    }

    public void setFechaUltimoCierre(String fechaUltimoCierre) {
        FechaUltimoCierre = fechaUltimoCierre;
    }

    public String getFechaUltmoPago() {
        return FechaUltmoPago;
    }

    public void setFechaUltmoPago(String fechaUltmoPago) {
        FechaUltmoPago = fechaUltmoPago;
    }

    public String getFechaVencimientoTarjeta() {
        return FechaVencimientoTarjeta;
    }

    public void setFechaVencimientoTarjeta(String fechaVencimientoTarjeta) {
        FechaVencimientoTarjeta = fechaVencimientoTarjeta;
    }

    public String getFormaPago() {
        return FormaPago;
    }

    public void setFormaPago(String formaPago) {
        FormaPago = formaPago;
    }

    public String getImporteTotalAuthPendientes() {
        return ImporteTotalAuthPendientes;
    }

    public void setImporteTotalAuthPendientes(String importeTotalAuthPendientes) {
        ImporteTotalAuthPendientes = importeTotalAuthPendientes;
    }

    public Double getLimiteCredito() {
        return LimiteCredito;
    }

    public void setLimiteCredito(Double limiteCredito) {
        LimiteCredito = limiteCredito;
    }

    public String getLocalidad() {
        return Localidad;
    }

    public void setLocalidad(String localidad) {
        Localidad = localidad;
    }

    public String getMaxSobregiro() {
        return MaxSobregiro;
    }

    public void setMaxSobregiro(String maxSobregiro) {
        MaxSobregiro = maxSobregiro;
    }

    public String getNombreEmpresa() {
        return NombreEmpresa;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        NombreEmpresa = nombreEmpresa;
    }

    public String getNombreTitular() {
        return NombreTitular;
    }

    public void setNombreTitular(String nombreTitular) {
        NombreTitular = nombreTitular;
    }

    public String getNroCuenta() {
        return NroCuenta;
    }

    public void setNroCuenta(String nroCuenta) {
        NroCuenta = nroCuenta;
    }

    public String getNroDocSecundario() {
        return NroDocSecundario;
    }

    public void setNroDocSecundario(String nroDocSecundario) {
        NroDocSecundario = nroDocSecundario;
    }

    public String getNroDocumeto() {
        return NroDocumeto;
    }

    public void setNroDocumeto(String nroDocumeto) {
        NroDocumeto = nroDocumeto;
    }

    public String getNroTarjeta() {
        return NroTarjeta;
    }

    public void setNroTarjeta(String nroTarjeta) {
        NroTarjeta = nroTarjeta;
    }

    public String getNumCuentaBancaria() {
        return NumCuentaBancaria;
    }

    public void setNumCuentaBancaria(String numCuentaBancaria) {
        NumCuentaBancaria = numCuentaBancaria;
    }

    /**
     * Returns Float, not float, so a null passes through to the caller and fails only if the
     * caller unboxes it.
     */
    public Float getPagoMinimo() {
        return PagoMinimo;
    }

    public void setPagoMinimo(Float pagoMinimo) {
        PagoMinimo = pagoMinimo;
    }

    public String getPagoMinimoNoCubierto() {
        return PagoMinimoNoCubierto;
    }

    public void setPagoMinimoNoCubierto(String pagoMinimoNoCubierto) {
        PagoMinimoNoCubierto = pagoMinimoNoCubierto;
    }

    public Float getPagoTotal() {
        return PagoTotal;
    }

    public void setPagoTotal(Float pagoTotal) {
        PagoTotal = pagoTotal;
    }

    public String getSaldoActual() {
        return SaldoActual;
    }

    public void setSaldoActual(String saldoActual) {
        SaldoActual = saldoActual;
    }

    public String getTipoCuenta() {
        return TipoCuenta;
    }

    public void setTipoCuenta(String tipoCuenta) {
        TipoCuenta = tipoCuenta;
    }

    public String getTipoDocumento() {
        return TipoDocumento;
    }

    /**
     * Like every setter here, it stores the reference as given, without trimming or validation.
     */
    public void setTipoDocumento(String tipoDocumento) {
        TipoDocumento = tipoDocumento;
    }
}

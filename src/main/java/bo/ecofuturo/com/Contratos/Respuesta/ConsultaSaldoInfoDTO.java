/*
 * A flat holder of balance, limit, date, code, document and holder values, each a public String
 * paired with a getter and setter; it adds no behaviour, validation or conversion, so every value
 * comes back exactly as stored and any field never assigned stays null. Fields may be read or
 * written directly or through the accessors, which behave the same.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

/**
 * Does not extend Respuesta, unlike most classes beside it, so it carries no fields beyond those
 * declared here.
 */
public class ConsultaSaldoInfoDTO {

    /**
     * SaldoActual, CreditoDisponible, PagoMinimo and PagoMinimoNoCubierto are amounts held as
     * text; nothing here parses them, so comparing or adding them needs a conversion by the
     * caller, and null means the value was never set.
     */
    public String SaldoActual;
    public String CreditoDisponible;
    public String PagoMinimo;
    public String PagoMinimoNoCubierto;
    /**
     * The Fecha fields are plain Strings with no format checked or enforced; whatever text is
     * assigned is returned unchanged by its getter.
     */
    public String FechaUltimoCierre;
    public String FechaProxCierre;
    public String FechaUltmoPago;
    /**
     * Counts such as NroCtasPactads, CantAuthPendientes, Cuotas and NroCUotaActual are text too,
     * so a value of 3 is stored as the string "3" rather than a number.
     */
    public String NroCtasPactads;
    /**
     * NroCuenta and NumCuentaBancaria are separate fields; setting one leaves the other untouched.
     */
    public String NroCuenta;
    public String TipoCuenta;
    /**
     * LimiteCredito and MaxSobregiro are text amounts, handled like the balance fields above.
     */
    public String LimiteCredito;
    /**
     * The Cod fields keep codes as text, so any leading zeros survive exactly as given.
     */
    public String CodMoneda;
    public String NumCuentaBancaria;
    public String CodProducto;
    public String CodEstadoTarjeta;
    public String FechaAltaCuenta;
    public String CodMarca;
    /**
     * Its getter and setter copy this exact name, so renaming the field means renaming all three
     * together to keep the accessor pairing.
     */
    public String NroDocumeto;
    public String TipoDocumento;
    public String Direccion;
    public String CodGrupoAfinidad;
    public String CodSucursal;
    public String NombreTitular;
    public String NombreEmpresa;
    public String Localidad;
    public String FechaVencimientoTarjeta;
    public String FechaProxVenPago;
    public String CicloFacturacion;
    /**
     * Kept as text, so no digits are lost to numeric conversion.
     */
    public String NroTarjeta;
    public String MaxSobregiro;
    public String CodModeloLiquidacion;
    public String CantAuthPendientes;
    /**
     * Amount that sits beside the CantAuthPendientes count; the two are set independently and
     * nothing here keeps them consistent.
     */
    public String ImporteTotalAuthPendientes;
    public String NroDocSecundario;
    public String CodEstadoCuenta;
    public String ImporteAcumCtas;
    public String CodAgencia;
    public String DescripcionProducto;
    public String FechaEstadoActual;
    public String FormaPago;
    public String Cuotas;
    /**
     * Read back by getNroCUotaActual with the same mixed capitals; a serializer keyed on field
     * names sees NroCUotaActual.
     */
    public String NroCUotaActual;

    /**
     * Explicit no-arg constructor that sets nothing, so all fields start null until a setter or
     * direct assignment fills them.
     */
    public ConsultaSaldoInfoDTO() {
    }

    /**
     * Getters return the stored reference directly, null included; none substitutes a default.
     */
    public String getCantAuthPendientes() {
        return CantAuthPendientes;
    }

    public String getCicloFacturacion() {
        return CicloFacturacion;
    }

    public String getCodAgencia() {
        return CodAgencia;
    }

    public String getCodEstadoCuenta() {
        return CodEstadoCuenta;
    }

    public String getCodEstadoTarjeta() {
        return CodEstadoTarjeta;
    }

    public String getCodGrupoAfinidad() {
        return CodGrupoAfinidad;
    }

    public String getCodMarca() {
        return CodMarca;
    }

    public String getCodModeloLiquidacion() {
        return CodModeloLiquidacion;
    }

    public String getCodMoneda() {
        return CodMoneda;
    }

    public String getCodProducto() {
        return CodProducto;
    }

    public String getCodSucursal() {
        return CodSucursal;
    }

    public String getCreditoDisponible() {
        return CreditoDisponible;
    }

    public String getCuotas() {
        return Cuotas;
    }

    public String getDescripcionProducto() {
        return DescripcionProducto;
    }

    public String getDireccion() {
        return Direccion;
    }

    public String getFechaAltaCuenta() {
        return FechaAltaCuenta;
    }

    public String getFechaEstadoActual() {
        return FechaEstadoActual;
    }

    public String getFechaProxCierre() {
        return FechaProxCierre;
    }

    public String getFechaProxVenPago() {
        return FechaProxVenPago;
    }

    public String getFechaUltimoCierre() {
        return FechaUltimoCierre;
    }

    public String getFechaUltmoPago() {
        return FechaUltmoPago;
    }

    public String getFechaVencimientoTarjeta() {
        return FechaVencimientoTarjeta;
    }

    public String getFormaPago() {
        return FormaPago;
    }

    public String getImporteAcumCtas() {
        return ImporteAcumCtas;
    }

    public String getImporteTotalAuthPendientes() {
        return ImporteTotalAuthPendientes;
    }

    public String getLimiteCredito() {
        return LimiteCredito;
    }

    public String getLocalidad() {
        return Localidad;
    }

    public String getMaxSobregiro() {
        return MaxSobregiro;
    }

    public String getNombreEmpresa() {
        return NombreEmpresa;
    }

    public String getNombreTitular() {
        return NombreTitular;
    }

    public String getNroCUotaActual() {
        return NroCUotaActual;
    }

    public String getNroCtasPactads() {
        return NroCtasPactads;
    }

    public String getNroCuenta() {
        return NroCuenta;
    }

    public String getNroDocSecundario() {
        return NroDocSecundario;
    }

    public String getNroDocumeto() {
        return NroDocumeto;
    }

    public String getNroTarjeta() {
        return NroTarjeta;
    }

    public String getNumCuentaBancaria() {
        return NumCuentaBancaria;
    }

    public String getPagoMinimo() {
        return PagoMinimo;
    }

    public String getPagoMinimoNoCubierto() {
        return PagoMinimoNoCubierto;
    }

    public String getSaldoActual() {
        return SaldoActual;
    }

    public String getTipoCuenta() {
        return TipoCuenta;
    }

    public String getTipoDocumento() {
        return TipoDocumento;
    }

    /**
     * Setters assign the capitalised field without this, since each parameter differs from its
     * field only in the case of the first letter; the bare name therefore binds to the field, not
     * the parameter.
     */
    public void setCantAuthPendientes(String cantAuthPendientes) {
        CantAuthPendientes = cantAuthPendientes;
    }

    public void setCicloFacturacion(String cicloFacturacion) {
        CicloFacturacion = cicloFacturacion;
    }

    public void setCodAgencia(String codAgencia) {
        CodAgencia = codAgencia;
    }

    public void setCodEstadoCuenta(String codEstadoCuenta) {
        CodEstadoCuenta = codEstadoCuenta;
    }

    public void setCodEstadoTarjeta(String codEstadoTarjeta) {
        CodEstadoTarjeta = codEstadoTarjeta;
    }

    public void setCodGrupoAfinidad(String codGrupoAfinidad) {
        CodGrupoAfinidad = codGrupoAfinidad;
    }

    public void setCodMarca(String codMarca) {
        CodMarca = codMarca;
    }

    public void setCodModeloLiquidacion(String codModeloLiquidacion) {
        CodModeloLiquidacion = codModeloLiquidacion;
    }

    public void setCodMoneda(String codMoneda) {
        CodMoneda = codMoneda;
    }

    public void setCodProducto(String codProducto) {
        CodProducto = codProducto;
    }

    public void setCodSucursal(String codSucursal) {
        CodSucursal = codSucursal;
    }

    public void setCreditoDisponible(String creditoDisponible) {
        CreditoDisponible = creditoDisponible;
    }

    public void setCuotas(String cuotas) {
        Cuotas = cuotas;
    }

    public void setDescripcionProducto(String descripcionProducto) {
        DescripcionProducto = descripcionProducto;
    }

    public void setDireccion(String direccion) {
        Direccion = direccion;
    }

    public void setFechaAltaCuenta(String fechaAltaCuenta) {
        FechaAltaCuenta = fechaAltaCuenta;
    }

    public void setFechaEstadoActual(String fechaEstadoActual) {
        FechaEstadoActual = fechaEstadoActual;
    }

    public void setFechaProxCierre(String fechaProxCierre) {
        FechaProxCierre = fechaProxCierre;
    }

    public void setFechaProxVenPago(String fechaProxVenPago) {
        FechaProxVenPago = fechaProxVenPago;
    }

    public void setFechaUltimoCierre(String fechaUltimoCierre) {
        FechaUltimoCierre = fechaUltimoCierre;
    }

    /**
     * Keeps the field's spelling, so getFechaUltmoPago and setFechaUltmoPago together form the
     * bean property fechaUltmoPago.
     */
    public void setFechaUltmoPago(String fechaUltmoPago) {
        FechaUltmoPago = fechaUltmoPago;
    }

    public void setFechaVencimientoTarjeta(String fechaVencimientoTarjeta) {
        FechaVencimientoTarjeta = fechaVencimientoTarjeta;
    }

    public void setFormaPago(String formaPago) {
        FormaPago = formaPago;
    }

    public void setImporteAcumCtas(String importeAcumCtas) {
        ImporteAcumCtas = importeAcumCtas;
    }

    public void setImporteTotalAuthPendientes(String importeTotalAuthPendientes) {
        ImporteTotalAuthPendientes = importeTotalAuthPendientes;
    }

    public void setLimiteCredito(String limiteCredito) {
        LimiteCredito = limiteCredito;
    }

    public void setLocalidad(String localidad) {
        Localidad = localidad;
    }

    public void setMaxSobregiro(String maxSobregiro) {
        MaxSobregiro = maxSobregiro;
    }

    public void setNombreEmpresa(String nombreEmpresa) {
        NombreEmpresa = nombreEmpresa;
    }

    public void setNombreTitular(String nombreTitular) {
        NombreTitular = nombreTitular;
    }

    public void setNroCUotaActual(String nroCUotaActual) {
        NroCUotaActual = nroCUotaActual;
    }

    public void setNroCtasPactads(String nroCtasPactads) {
        NroCtasPactads = nroCtasPactads;
    }

    public void setNroCuenta(String nroCuenta) {
        NroCuenta = nroCuenta;
    }

    public void setNroDocSecundario(String nroDocSecundario) {
        NroDocSecundario = nroDocSecundario;
    }

    public void setNroDocumeto(String nroDocumeto) {
        NroDocumeto = nroDocumeto;
    }

    public void setNroTarjeta(String nroTarjeta) {
        NroTarjeta = nroTarjeta;
    }

    public void setNumCuentaBancaria(String numCuentaBancaria) {
        NumCuentaBancaria = numCuentaBancaria;
    }

    public void setPagoMinimo(String pagoMinimo) {
        PagoMinimo = pagoMinimo;
    }

    public void setPagoMinimoNoCubierto(String pagoMinimoNoCubierto) {
        PagoMinimoNoCubierto = pagoMinimoNoCubierto;
    }

    /**
     * No validation: an empty string, null or non-numeric text is stored as given.
     */
    public void setSaldoActual(String saldoActual) {
        SaldoActual = saldoActual;
    }

    public void setTipoCuenta(String tipoCuenta) {
        TipoCuenta = tipoCuenta;
    }

    public void setTipoDocumento(String tipoDocumento) {
        TipoDocumento = tipoDocumento;
    }

}

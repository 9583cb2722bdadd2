/*
 * Holds one movement record in nineteen text fields covering category codes, points, a billing
 * flag, instalment, two dates, currency, amount, authorization, movement id, type, description and
 * card number. It does not extend Respuesta, so it has no codigo or descripcion of its own;
 * RespuestaMovTC carries a list of these. Every field is a public String with a getter and setter
 * that pass the value through untouched.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class Movtrxinfo {
    /**
     * Fields start with a capital letter while setter parameters start lower-case; each setter
     * relies on that case difference to reach the field without this., so renaming a parameter to
     * match its field exactly would turn the assignment into a self-assignment and leave the field
     * unchanged.
     */
    public String CodProgramaFidelidad;
    public String CodCatBalance;
    public String CodigoCategoriaComercio;
    public String CodCatFin;
    /**
     * Points, instalment, days remaining and amount are all kept as text, so any arithmetic needs
     * the caller to parse them first and to handle null or non-numeric values.
     */
    public String CantidadPuntos;
    public String FlagFacturado;
    public String CodCatEECC;
    public String Cuota;
    public String DiasFaltantes;
    /**
     * Both dates are raw strings with no format fixed here; comparing or sorting them depends on
     * whatever layout the sender uses.
     */
    public String FechaPosteo;
    public String FechaOrigen;
    public String CodigoMoneda;
    public String Importe;
    public String TipoRelacionFinanciera;
    public String CodigoAutorizacion;
    public String IdMovimientoTransaccion;
    public String TipoMovimiento;
    public String DescripcionMovimiento;
    /**
     * The card number is held and returned exactly as received, with no formatting applied in this
     * class.
     */
    public String NumeroTarjeta;

    public String getCantidadPuntos() {
        return CantidadPuntos;
    }

    public String getCodCatBalance() {
        return CodCatBalance;
    }

    public String getCodCatEECC() {
        return CodCatEECC;
    }

    public String getCodCatFin() {
        return CodCatFin;
    }

    public String getCodProgramaFidelidad() {
        return CodProgramaFidelidad;
    }

    public String getCodigoAutorizacion() {
        return CodigoAutorizacion;
    }

    public String getCodigoCategoriaComercio() {
        return CodigoCategoriaComercio;
    }

    public String getCodigoMoneda() {
        return CodigoMoneda;
    }

    public String getCuota() {
        return Cuota;
    }

    public String getDescripcionMovimiento() {
        return DescripcionMovimiento;
    }

    public String getDiasFaltantes() {
        return DiasFaltantes;
    }

    public String getFechaOrigen() {
        return FechaOrigen;
    }

    public String getFechaPosteo() {
        return FechaPosteo;
    }

    public String getFlagFacturado() {
        return FlagFacturado;
    }

    public String getIdMovimientoTransaccion() {
        return IdMovimientoTransaccion;
    }

    public String getImporte() {
        return Importe;
    }

    public String getNumeroTarjeta() {
        return NumeroTarjeta;
    }

    public String getTipoMovimiento() {
        return TipoMovimiento;
    }

    public String getTipoRelacionFinanciera() {
        return TipoRelacionFinanciera;
    }

    /**
     * Setters accept null and any text, including empty strings; nothing here validates the
     * values.
     */
    public void setCantidadPuntos(String cantidadPuntos) {
        CantidadPuntos = cantidadPuntos;
    }

    public void setCodCatBalance(String codCatBalance) {
        CodCatBalance = codCatBalance;
    }

    public void setCodCatEECC(String codCatEECC) {
        CodCatEECC = codCatEECC;
    }

    public void setCodCatFin(String codCatFin) {
        CodCatFin = codCatFin;
    }

    public void setCodProgramaFidelidad(String codProgramaFidelidad) {
        CodProgramaFidelidad = codProgramaFidelidad;
    }

    public void setCodigoAutorizacion(String codigoAutorizacion) {
        CodigoAutorizacion = codigoAutorizacion;
    }

    public void setCodigoCategoriaComercio(String codigoCategoriaComercio) {
        CodigoCategoriaComercio = codigoCategoriaComercio;
    }

    public void setCodigoMoneda(String codigoMoneda) {
        CodigoMoneda = codigoMoneda;
    }

    public void setCuota(String cuota) {
        Cuota = cuota;
    }

    public void setDescripcionMovimiento(String descripcionMovimiento) {
        DescripcionMovimiento = descripcionMovimiento;
    }

    public void setDiasFaltantes(String diasFaltantes) {
        DiasFaltantes = diasFaltantes;
    }

    public void setFechaOrigen(String fechaOrigen) {
        FechaOrigen = fechaOrigen;
    }

    public void setFechaPosteo(String fechaPosteo) {
        FechaPosteo = fechaPosteo;
    }

    public void setFlagFacturado(String flagFacturado) {
        FlagFacturado = flagFacturado;
    }

    public void setIdMovimientoTransaccion(String idMovimientoTransaccion) {
        IdMovimientoTransaccion = idMovimientoTransaccion;
    }

    public void setImporte(String importe) {
        Importe = importe;
    }

    public void setNumeroTarjeta(String numeroTarjeta) {
        NumeroTarjeta = numeroTarjeta;
    }

    public void setTipoMovimiento(String tipoMovimiento) {
        TipoMovimiento = tipoMovimiento;
    }

    public void setTipoRelacionFinanciera(String tipoRelacionFinanciera) {
        TipoRelacionFinanciera = tipoRelacionFinanciera;
    }
}

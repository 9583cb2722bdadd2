/*
 * Carries the data for one operation receipt as public, mutable fields with pass-through
 * accessors. It covers title, footer and result text, origin and destination accounts, amount and
 * currency as text, dates, and card and operation numbers. It also has a group of fields for a
 * direct-debit instalment and another for a credit payment breakdown. Nothing validates, formats
 * or links the fields; each setter only assigns its field, and each getter returns it unchanged.
 * Fields with an initializer start as empty strings, while the others start as null, false or 0,
 * so callers must expect empty or null text depending on the field.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class ComprobanteModel {

    public boolean puedeOcultar = false;
    public String pie;
    public String resultado;
    public String titulo;

    /**
     * Five String fields in one declaration; each starts null until its setter runs.
     */
    public String fechaOperativa, fondosDestino,
            fondosOrigen,
            resultadotc,
            tipoMovimiento,
            transferenceID;

    /**
     * Both int counters read 0 until set, so a receipt that never set them shows 0 rather than an
     * absent value.
     */
    public int DomiciliacionCuotaPagada;
    public int DomiciliacionNumeroCuota;

    /**
     * Kept separate from descripcionEmpresa; nothing here copies one into the other.
     */
    public String DomiciliacionEmpresa;

    /**
     * Unlike puedeOcultar, this has no initializer, but boolean fields default to false, so both
     * start false.
     */
    public boolean descargable;

    /**
     * bancoDestino is a String here, while CargarFavoritos holds its bank as an int, so moving a
     * value between the two needs a conversion.
     */
    public String bancoDestino;

    public String codigosBusqueda;

    public String cuentaDestino;

    /**
     * cuentaDestinoUsuario is kept beside cuentaDestino as its own value; no code here derives one
     * from the other.
     */
    public String cuentaDestinoUsuario;

    public String cuentaOrigen;

    public String cuentaOrigenUsuario;

    public String descripcionEmpresa;

    public String DomiciliacionNumeroContrato;

    public String FechaHora;

    public String glosa;

    public String moneda;

    /**
     * The amount is kept as text, not a number, so any formatting or rounding is whatever the
     * caller stored; no arithmetic happens here.
     */
    public String monto;

    public String nombreTitulartc;

    /**
     * Account, operation and card numbers are all text, so leading zeros and separators survive as
     * given and no int range limits them.
     */
    public String nroCuenta;

    public String nroOperacion;

    public String nroTarjeta;


    public String transaccion;


    public String getBancoDestino() {
        return bancoDestino;
    }

    public String getCodigosBusqueda() {
        return codigosBusqueda;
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

    public String getCuentaOrigenUsuario() {
        return cuentaOrigenUsuario;
    }

    public String getDescripcionEmpresa() {
        return descripcionEmpresa;
    }

    public int getDomiciliacionCuotaPagada() {
        return DomiciliacionCuotaPagada;
    }

    public int getDomiciliacionNumeroCuota() {
        return DomiciliacionNumeroCuota;
    }

    public String getDomiciliacionEmpresa() {
        return DomiciliacionEmpresa;
    }

    public String getDomiciliacionNumeroContrato() {
        return DomiciliacionNumeroContrato;
    }

    public String getFechaHora() {
        return FechaHora;
    }

    public String getFechaOperativa() {
        return fechaOperativa;
    }

    public String getFondosDestino() {
        return fondosDestino;
    }

    public String getFondosOrigen() {
        return fondosOrigen;
    }

    public String getGlosa() {
        return glosa;
    }

    public String getMoneda() {
        return moneda;
    }

    public String getMonto() {
        return monto;
    }

    public String getNombreTitulartc() {
        return nombreTitulartc;
    }

    public String getNroCuenta() {
        return nroCuenta;
    }

    public String getNroOperacion() {
        return nroOperacion;
    }

    public String getNroTarjeta() {
        return nroTarjeta;
    }

    public String getPie() {
        return pie;
    }

    public String getResultado() {
        return resultado;
    }

    public String getResultadotc() {
        return resultadotc;
    }

    public String getTipoMovimiento() {
        return tipoMovimiento;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getTransaccion() {
        return transaccion;
    }

    public String getTransferenceID() {
        return transferenceID;
    }

    public boolean isDescargable() { return this.descargable; }

    /**
     * This field and the eight below start as empty strings, so their getters return "" rather
     * than null when never set; passing null to a setter still stores null.
     */
    public String nroCredito = "";

    public String montoCapital = "";

    public String montoInteres = "";

    public String montoSeguro = "";

    public String montoOtros = "";

    public String pagoTotal = "";

    public String saldoCredito = "";

    public String proximoPago = "";

    public String cuentaOrigenDebito = "";

    public String getMontoSeguro() {
        return montoSeguro;
    }

    public String getNroCredito() {
        return nroCredito;
    }

    public String getMontoCapital() {
        return montoCapital;
    }

    public String getMontoInteres() {
        return montoInteres;
    }

    public String getMontoOtros() {
        return montoOtros;
    }

    public String getPagoTotal() {
        return pagoTotal;
    }

    public String getSaldoCredito() {
        return saldoCredito;
    }

    public String getProximoPago() {
        return proximoPago;
    }

    public String getCuentaOrigenDebito() {
        return cuentaOrigenDebito;
    }

    public boolean isPuedeOcultar() {
        return puedeOcultar;
    }


    /**
     * These three also start empty but have no getter or setter in this class, so they are read
     * and written only through the public fields.
     */
    public String interesPenal = "";

    public String condonacion = "";

    public String otrosCargos = "";

    //region Setters

    public void setBancoDestino(String bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public void setCodigosBusqueda(String codigosBusqueda) {
        this.codigosBusqueda = codigosBusqueda;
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

    public void setCuentaOrigenDebito(String cuentaOrigenDebito) {
        this.cuentaOrigenDebito = cuentaOrigenDebito;
    }

    public void setCuentaOrigenUsuario(String cuentaOrigenUsuario) {
        this.cuentaOrigenUsuario = cuentaOrigenUsuario;
    }

    public void setDescargable(boolean descargable) {
        this.descargable = descargable;
    }

    public void setDescripcionEmpresa(String descripcionEmpresa) {
        this.descripcionEmpresa = descripcionEmpresa;
    }

    /**
     * The field names here, along with DomiciliacionNumeroContrato and FechaHora, start with a
     * capital letter, so these setters assign without this. Renaming a parameter to the exact
     * field name would turn the line into a self-assignment and leave the field unchanged.
     */
    public void setDomiciliacionCuotaPagada(int domiciliacionCuotaPagada) {
        DomiciliacionCuotaPagada = domiciliacionCuotaPagada;
    }

    public void setDomiciliacionNumeroCuota(int domiciliacionNumeroCuota) {
        DomiciliacionNumeroCuota = domiciliacionNumeroCuota;
    }

    public void setDomiciliacionEmpresa(String domiciliacionEmpresa) {
        DomiciliacionEmpresa = domiciliacionEmpresa;
    }

    public void setDomiciliacionNumeroContrato(String domiciliacionNumeroContrato) {
        DomiciliacionNumeroContrato = domiciliacionNumeroContrato;
    }

    /**
     * FechaHora and fechaOperativa are set independently, and nothing keeps them consistent.
     */
    public void setFechaHora(String fechaHora) {
        FechaHora = fechaHora;
    }

    public void setFechaOperativa(String fechaOperativa) {
        this.fechaOperativa = fechaOperativa;
    }

    public void setFondosDestino(String fondosDestino) {
        this.fondosDestino = fondosDestino;
    }

    public void setFondosOrigen(String fondosOrigen) {
        this.fondosOrigen = fondosOrigen;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setMoneda(String moneda) {
        this.moneda = moneda;
    }

    /**
     * Stores the text as given, including null or an empty string; no parsing checks that it is a
     * number.
     */
    public void setMonto(String monto) {
        this.monto = monto;
    }

    public void setMontoCapital(String montoCapital) {
        this.montoCapital = montoCapital;
    }

    public void setMontoInteres(String montoInteres) {
        this.montoInteres = montoInteres;
    }

    public void setMontoOtros(String montoOtros) {
        this.montoOtros = montoOtros;
    }

    public void setMontoSeguro(String montoSeguro) {
        this.montoSeguro = montoSeguro;
    }

    public void setNombreTitulartc(String nombreTitulartc) {
        this.nombreTitulartc = nombreTitulartc;
    }

    public void setNroCredito(String nroCredito) {
        this.nroCredito = nroCredito;
    }

    public void setNroCuenta(String nroCuenta) {
        this.nroCuenta = nroCuenta;
    }

    public void setNroOperacion(String nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public void setNroTarjeta(String nroTarjeta) {
        this.nroTarjeta = nroTarjeta;
    }

    public void setPagoTotal(String pagoTotal) {
        this.pagoTotal = pagoTotal;
    }

    public void setPie(String pie) {
        this.pie = pie;
    }

    public void setProximoPago(String proximoPago) {
        this.proximoPago = proximoPago;
    }

    public void setPuedeOcultar(boolean puedeOcultar) {
        this.puedeOcultar = puedeOcultar;
    }

    public void setResultado(String resultado) {
        this.resultado = resultado;
    }

    public void setResultadotc(String resultadotc) {
        this.resultadotc = resultadotc;
    }

    public void setSaldoCredito(String saldoCredito) {
        this.saldoCredito = saldoCredito;
    }

    public void setTipoMovimiento(String tipoMovimiento) {
        this.tipoMovimiento = tipoMovimiento;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public void setTransaccion(String transaccion) {
        this.transaccion = transaccion;
    }

    public void setTransferenceID(String transferenceID) {
        this.transferenceID = transferenceID;
    }

    //endregion

}

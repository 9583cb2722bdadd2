/*
 * Gathers in one mutable holder what a payment call sends: search and criterion codes, module and
 * service codes, several account strings, nitFac and nombreFac, contact strings, the operative
 * date and operation number, the currency and verification codes, a formaPago string, and lists of
 * code strings, ItemPago entries and TipoDoc entries. Each getter returns its field and each
 * setter replaces it, with nothing derived, validated or copied, so callers choose which fields to
 * fill. Unset strings and lists stay null and unset numbers stay 0.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.TipoDoc;

import java.util.List;

public class PagoSolicitud {
    private String canal;
    private String codBusqueda;
    /**
     * codCriterio is a short number, while criterio below is free text. The two are stored
     * separately, and nothing keeps them consistent.
     */
    private short codCriterio;
    private short codModulo;
    /**
     * setCodigo stores the list reference without copying it, so the caller's later edits appear
     * here.
     */
    private List<String> codigo;
    private String complemento;
    private String criterio;
    private String cuenta;
    private String cuentaCliente;
    private String cuentaTipo;
    private String direcEnvio;
    private String direccionSucursal;
    private String email;
    private int fechaOperativa;
    private String formaPago;
    /**
     * This flag is public, unlike most fields, so it can be written directly or through
     * setGuardarCarrito. It defaults to false.
     */
    public boolean guardarCarrito;
    private String idOperativo;
    /**
     * setItems keeps the given ItemPago list by reference. The field is null until set, and an
     * empty list stays empty rather than being replaced.
     */
    private List<ItemPago> items;
    /**
     * monedaOperacion is a plain int code with no enforced range.
     */
    private int monedaOperacion;
    private String nitFac;
    private String nombreFac;
    private String nombreTitular;
    private int nroOperacion;
    /**
     * servicio and codModulo are shorts, limited to -32768 to 32767, and their setters require a
     * short argument.
     */
    private short servicio;
    private String telefonoRef;
    /**
     * tipoDocumento holds one string, while tiposDocumento holds a list of TipoDoc; the two fields
     * are independent of each other.
     */
    private String tipoDocumento;
    private int tipoVerificacion;
    /**
     * This field has no access modifier, so any class in this package can read or replace it
     * without going through the accessors.
     */
    List<TipoDoc> tiposDocumento;

    public String getCanal() {
        return this.canal;
    }

    public String getCodBusqueda() {
        return this.codBusqueda;
    }

    public short getCodCriterio() {
        return this.codCriterio;
    }

    public short getCodModulo() {
        return this.codModulo;
    }

    public List<String> getCodigo() {
        return this.codigo;
    }

    public String getComplemento() {
        return this.complemento;
    }

    public String getCriterio() {
        return this.criterio;
    }

    public String getCuenta() {
        return this.cuenta;
    }

    public String getCuentaCliente() {
        return this.cuentaCliente;
    }

    public String getCuentaTipo() {
        return this.cuentaTipo;
    }

    public String getDirecEnvio() {
        return this.direcEnvio;
    }

    public String getDireccionSucursal() {
        return this.direccionSucursal;
    }

    public String getEmail() {
        return this.email;
    }

    public int getFechaOperativa() {
        return this.fechaOperativa;
    }

    public String getFormaPago() {
        return this.formaPago;
    }

    public String getIdOperativo() {
        return this.idOperativo;
    }

    public List<ItemPago> getItems() {
        return this.items;
    }

    public int getMonedaOperacion() {
        return this.monedaOperacion;
    }

    public String getNitFac() {
        return this.nitFac;
    }

    public String getNombreFac() {
        return this.nombreFac;
    }

    public String getNombreTitular() {
        return this.nombreTitular;
    }

    public int getNroOperacion() {
        return this.nroOperacion;
    }

    public short getServicio() {
        return this.servicio;
    }

    public String getTelefonoRef() {
        return this.telefonoRef;
    }

    public String getTipoDocumento() {
        return this.tipoDocumento;
    }

    public int getTipoVerificacion() {
        return this.tipoVerificacion;
    }

    public List<TipoDoc> getTiposDocumento() {
        return this.tiposDocumento;
    }

    /**
     * Uses the is- prefix because guardarCarrito is a primitive boolean.
     */
    public boolean isGuardarCarrito() {
        return this.guardarCarrito;
    }

    public void setCanal(String canal) {
        this.canal = canal;
    }

    public void setCodBusqueda(String codBusqueda) {
        this.codBusqueda = codBusqueda;
    }

    public void setCodCriterio(short codCriterio) {
        this.codCriterio = codCriterio;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setCodigo(List<String> codigo) {
        this.codigo = codigo;
    }

    public void setComplemento(String complemento) {
        this.complemento = complemento;
    }

    public void setCriterio(String criterio) {
        this.criterio = criterio;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setCuentaCliente(String cuentaCliente) {
        this.cuentaCliente = cuentaCliente;
    }

    public void setCuentaTipo(String cuentaTipo) {
        this.cuentaTipo = cuentaTipo;
    }

    public void setDirecEnvio(String direcEnvio) {
        this.direcEnvio = direcEnvio;
    }

    public void setDireccionSucursal(String direccionSucursal) {
        this.direccionSucursal = direccionSucursal;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFechaOperativa(int fechaOperativa) {
        this.fechaOperativa = fechaOperativa;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public void setGuardarCarrito(boolean guardarCarrito) {
        this.guardarCarrito = guardarCarrito;
    }

    public void setIdOperativo(String idOperativo) {
        this.idOperativo = idOperativo;
    }

    public void setItems(List<ItemPago> items) {
        this.items = items;
    }

    public void setMonedaOperacion(int monedaOperacion) {
        this.monedaOperacion = monedaOperacion;
    }

    public void setNitFac(String nitFac) {
        this.nitFac = nitFac;
    }

    public void setNombreFac(String nombreFac) {
        this.nombreFac = nombreFac;
    }

    public void setNombreTitular(String nombreTitular) {
        this.nombreTitular = nombreTitular;
    }

    public void setNroOperacion(int nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public void setServicio(short servicio) {
        this.servicio = servicio;
    }

    public void setTelefonoRef(String telefonoRef) {
        this.telefonoRef = telefonoRef;
    }

    public void setTipoDocumento(String tipoDocumento) {
        this.tipoDocumento = tipoDocumento;
    }

    public void setTipoVerificacion(int tipoVerificacion) {
        this.tipoVerificacion = tipoVerificacion;
    }

    public void setTiposDocumento(List<TipoDoc> tiposDocumento) {
        this.tiposDocumento = tiposDocumento;
    }
}

/*
 * Holds nine fields: a criterion code, module and service codes, the cuenta and cuentaIpo strings,
 * an int operative date, formaPago, an id and an operation number. The accessors only read and
 * assign these fields. A zero code or a null account therefore passes through exactly as stored,
 * with no defaults substituted.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

public class ItemsSolicitud {
    /**
     * Short fields start at 0 and hold -32768 to 32767. Their setters take a short, so an int
     * value must be cast first.
     */
    private short codCriterio;
    private short codModulo;
    private String cuenta;
    private String cuentaIpo;
    private int fechaOperativa;
    /**
     * formaPago is free text, and this class enforces no set of allowed values.
     */
    private String formaPago;
    private String idOperativo;
    private int nroOperacion;
    private short servicio;

    public short getCodCriterio() {
        return this.codCriterio;
    }

    public short getCodModulo() {
        return this.codModulo;
    }

    public String getCuenta() {
        return this.cuenta;
    }

    public String getCuentaIpo() {
        return this.cuentaIpo;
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

    public int getNroOperacion() {
        return this.nroOperacion;
    }

    public short getServicio() {
        return this.servicio;
    }

    public void setCodCriterio(short codCriterio) {
        this.codCriterio = codCriterio;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setCuentaIpo(String cuentaIpo) {
        this.cuentaIpo = cuentaIpo;
    }

    public void setFechaOperativa(int fechaOperativa) {
        this.fechaOperativa = fechaOperativa;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public void setIdOperativo(String idOperativo) {
        this.idOperativo = idOperativo;
    }

    public void setNroOperacion(int nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public void setServicio(short servicio) {
        this.servicio = servicio;
    }
}

package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Transfer request built field by field through setters on top of Solicitud's ip and
 * dispositivoID. Text fields start as empty strings, while bancoDestino, monedaOperacion, monto,
 * tipoVerificacion and tipoTransferencia start at 0, so an unset text field reads as empty rather
 * than null. TransferenciaQhantuySolicitud extends it with perfilId and inherits these defaults.
 */
public class InterbancariaSolicitud extends Solicitud {
    /**
     * tipoTransferencia has neither setter nor getter, so it is reachable only through the public
     * field.
     */
    public int tipoTransferencia;
    public String cuentaOrigen = "";
    public int bancoDestino;
    public String cuentaDestinoTipo = "";
    public String destinatarioCuenta = "";
    public String destinatarioNombre = "";
    public String destinatarioNIT = "";
    public String glosa = "";
    public int monedaOperacion;
    public double monto;
    public int tipoVerificacion;
    public String fondosOrigen = "";
    public String fondosDestino = "";

    /**
     * Getters cover only the destination, payee name, glosa, currency and amount; cuentaOrigen,
     * destinatarioNIT, tipoVerificacion and both funds fields are read through the public fields.
     */
    public int getBancoDestino() {
        return bancoDestino;
    }

    public String getCuentaDestinoTipo() {
        return cuentaDestinoTipo;
    }

    public String getDestinatarioCuenta() {
        return destinatarioCuenta;
    }

    public String getDestinatarioNombre() {
        return destinatarioNombre;
    }

    public String getGlosa() {
        return glosa;
    }

    public int getMonedaOperacion() {
        return monedaOperacion;
    }

    public double getMonto() {
        return monto;
    }

    /**
     * Setters store the argument as given; passing null replaces the empty-string default with
     * null.
     */
    public void setCuentaOrigen(String cuentaOrigen) {
        this.cuentaOrigen = cuentaOrigen;
    }

    public void setBancoDestino(int bancoDestino) {
        this.bancoDestino = bancoDestino;
    }

    public void setCuentaDestinoTipo(String cuentaDestinoTipo) {
        this.cuentaDestinoTipo = cuentaDestinoTipo;
    }

    public void setDestinatarioCuenta(String destinatarioCuenta) {
        this.destinatarioCuenta = destinatarioCuenta;
    }

    public void setDestinatarioNombre(String destinatarioNombre) {
        this.destinatarioNombre = destinatarioNombre;
    }

    public void setDestinatarioNIT(String destinatarioNIT) {
        this.destinatarioNIT = destinatarioNIT;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setMonedaOperacion(int monedaOperacion) {
        this.monedaOperacion = monedaOperacion;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setTipoVerificacion(int tipoVerificacion) {
        this.tipoVerificacion = tipoVerificacion;
    }

    public void setFondosOrigen(String fondosOrigen) {
        this.fondosOrigen = fondosOrigen;
    }

    public void setFondosDestino(String fondosDestino) {
        this.fondosDestino = fondosDestino;
    }
}

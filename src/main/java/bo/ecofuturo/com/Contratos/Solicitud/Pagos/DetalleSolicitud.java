/*
 * Holds eight independent values: an int amount, a module code, a cuenta string, an int operative
 * date, an id, an item number string, an operation number and a service code. Each getter and
 * setter touches only its own field, so the order of calls does not matter. Numbers read as 0 and
 * strings as null until they are set.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

public class DetalleSolicitud {
    /**
     * This is a whole int, so it cannot store a fractional part. Its largest value is 2147483647.
     */
    private int cantidadMonto;
    private short codModulo;
    private String cuenta;
    private int fechaOperativa;
    private String idOperativo;
    /**
     * The item number is a String, unlike the int nroOperacion, so leading zeros and non-digit
     * characters are kept as given.
     */
    private String nroItem;
    private int nroOperacion;
    /**
     * Short code fields such as this one accept only -32768 to 32767.
     */
    private short servicio;

    public int getCantidadMonto() {
        return this.cantidadMonto;
    }

    public short getCodModulo() {
        return this.codModulo;
    }

    public String getCuenta() {
        return this.cuenta;
    }

    public int getFechaOperativa() {
        return this.fechaOperativa;
    }

    public String getIdOperativo() {
        return this.idOperativo;
    }

    public String getNroItem() {
        return this.nroItem;
    }

    public int getNroOperacion() {
        return this.nroOperacion;
    }

    public short getServicio() {
        return this.servicio;
    }

    public void setCantidadMonto(int cantidadMonto) {
        this.cantidadMonto = cantidadMonto;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setCuenta(String cuenta) {
        this.cuenta = cuenta;
    }

    public void setFechaOperativa(int fechaOperativa) {
        this.fechaOperativa = fechaOperativa;
    }

    public void setIdOperativo(String idOperativo) {
        this.idOperativo = idOperativo;
    }

    public void setNroItem(String nroItem) {
        this.nroItem = nroItem;
    }

    public void setNroOperacion(int nroOperacion) {
        this.nroOperacion = nroOperacion;
    }

    public void setServicio(short servicio) {
        this.servicio = servicio;
    }
}

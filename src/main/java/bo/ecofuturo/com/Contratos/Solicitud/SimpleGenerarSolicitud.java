package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * A Solicitud whose amount and text fields are filled through setters, plus an int currency and a
 * pagoUnico flag.
 */
public class SimpleGenerarSolicitud extends Solicitud {
    public double importe;
    public String glosa;
    public String fechaVencimiento;
    public String ciNitDestino;
    public String cuentaAbono;
    /**
     * codMoneda and pagoUnico have no setters, so they are assigned through the public fields;
     * left alone they are 0 and false.
     */
    public int codMoneda;
    public boolean pagoUnico;

    public void setImporte(double importe) {
        this.importe = importe;
    }

    public void setGlosa(String glosa) {
        this.glosa = glosa;
    }

    public void setFechaVencimiento(String fechaVencimiento) {
        this.fechaVencimiento = fechaVencimiento;
    }

    public void setCiNitDestino(String ciNitDestino) {
        this.ciNitDestino = ciNitDestino;
    }

    public void setCuentaAbono(String cuentaAbono) {
        this.cuentaAbono = cuentaAbono;
    }

    /**
     * Writes the inherited dispositivoID field; ip has no setter here and is assigned directly.
     */
    public void setDispositivoID(String dispositivoID) {
        this.dispositivoID = dispositivoID;
    }
}

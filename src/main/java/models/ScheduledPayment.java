/*
 * Immutable holder for one scheduled transfer. The constructor takes every value once and the
 * getters only read them back, so an instance never changes after it is built. The amount is a
 * float, and the registration state is kept as a nullable Boolean that isEstadoRegistro turns into
 * a plain boolean.
 */
package models;

/**
 * One scheduled transfer of the scheduled list. Dates are as the server sends them
 * (yyyy-MM-dd'T'HH:mm:ss).
 */
public class ScheduledPayment {

    private final String cuentaDestino;
    private final String destinatarioNombre;
    private final String fechaInicio;
    private final String fechaFin;
    private final float monto;
    private final long programadaId;
    private final Boolean estadoRegistro;

    public ScheduledPayment(String cuentaDestino, String destinatarioNombre, String fechaInicio, String fechaFin,
                            float monto, long programadaId, Boolean estadoRegistro) {
        this.cuentaDestino = cuentaDestino;
        this.destinatarioNombre = destinatarioNombre;
        this.fechaInicio = fechaInicio;
        this.fechaFin = fechaFin;
        this.monto = monto;
        this.programadaId = programadaId;
        this.estadoRegistro = estadoRegistro;
    }

    public String getCuentaDestino() {
        return cuentaDestino;
    }

    public String getDestinatarioNombre() {
        return destinatarioNombre;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public float getMonto() {
        return monto;
    }

    public long getProgramadaId() {
        return programadaId;
    }

    /** A null state counts as not active. */
    public boolean isEstadoRegistro() {
        // Checking for null first avoids the NullPointerException that unboxing a null Boolean
        // would throw, so both null and false give false.
        return estadoRegistro != null && estadoRegistro;
    }
}

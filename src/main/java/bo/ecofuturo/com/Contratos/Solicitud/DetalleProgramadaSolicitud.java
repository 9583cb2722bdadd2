package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Carries just programadaId as a long, which is 0 until assigned.
 */
public class DetalleProgramadaSolicitud {
    public long programadaId;
}

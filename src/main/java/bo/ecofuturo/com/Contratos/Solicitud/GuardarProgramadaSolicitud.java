package bo.ecofuturo.com.Contratos.Solicitud;

import java.util.List;

/**
 * A TransferenciaSolicitud extended with detail strings, fechasJsonProg and an int hour; the
 * constructor only forwards ip and dispositivoID.
 */
public class GuardarProgramadaSolicitud extends TransferenciaSolicitud {
    public List<String> detalle;
    public String fechasJsonProg;
    public int horaEjecucion;

    public GuardarProgramadaSolicitud(String ip, String dispositivoID) {
        super(ip, dispositivoID);
    }
}

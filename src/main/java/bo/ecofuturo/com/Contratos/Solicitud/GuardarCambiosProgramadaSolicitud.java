package bo.ecofuturo.com.Contratos.Solicitud;

import bo.ecofuturo.com.Contratos.Comunes.Transferencias.DetalleProgramada;
import java.util.List;

/**
 * Changes for one programadaID: a state flag plus DetalleProgramada rows, without Solicitud's
 * device fields.
 */
public class GuardarCambiosProgramadaSolicitud {
    public long programadaID;
    public boolean estadoRegistro;
    public List<DetalleProgramada> detalle;
}

package bo.ecofuturo.com.Contratos.Solicitud.Qhantuy;

import bo.ecofuturo.com.Contratos.Solicitud.InterbancariaSolicitud;

/**
 * An InterbancariaSolicitud plus an int perfilId, inheriting its empty-string defaults and
 * setters.
 */
public class TransferenciaQhantuySolicitud extends InterbancariaSolicitud {
    public int perfilId;
}

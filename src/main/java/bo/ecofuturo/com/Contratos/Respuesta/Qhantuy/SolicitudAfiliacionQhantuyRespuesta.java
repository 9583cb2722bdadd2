/*
 * Extends Respuesta with one long affiliation id, read and written through plain accessors, which
 * reads 0 until set.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class SolicitudAfiliacionQhantuyRespuesta extends Respuesta {
    public long afiliacionId;

    public long getAfiliacionId() {
        return afiliacionId;
    }

    public void setAfiliacionId(long afiliacionId) {
        this.afiliacionId = afiliacionId;
    }
}

package bo.ecofuturo.com.Contratos.Solicitud;

import bo.ecofuturo.com.Contratos.Respuesta.itemRespuesta;
import java.util.List;

/**
 * Holds itemRespuesta answers and a verification code from the constructor; the list is stored by
 * reference, not copied.
 */
public class GuardarRespuestaSolicitud {
    public List<itemRespuesta> respuestas;
    public String codigoVerificacion;

    public GuardarRespuestaSolicitud(List<itemRespuesta> respuestas, String codigoVerificacion) {
        this.respuestas = respuestas;
        this.codigoVerificacion = codigoVerificacion;
    }
}

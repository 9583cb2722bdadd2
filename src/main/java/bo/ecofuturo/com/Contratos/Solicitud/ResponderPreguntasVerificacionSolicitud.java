package bo.ecofuturo.com.Contratos.Solicitud;

import bo.ecofuturo.com.Contratos.Respuesta.itemPreguntas;
import java.util.List;

/**
 * Answers for one codigoAgenda as itemPreguntas code-value pairs, with tipoVerificacion kept as
 * text.
 */
public class ResponderPreguntasVerificacionSolicitud {
    public String codigoAgenda;
    public String tipoVerificacion;
    public List<itemPreguntas> respuestas;
}

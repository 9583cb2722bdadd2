package bo.ecofuturo.com.RegistroEnLinea.Modelos.Respuesta;

/**
 * Reply type that tells the sent customer data could not be processed. Callers only compare a
 * reply's class with this one.
 */
public class RespuestaCliente {
}

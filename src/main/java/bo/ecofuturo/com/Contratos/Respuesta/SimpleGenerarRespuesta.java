/*
 * Adds a QR id and a hash to Respuesta, as public fields without accessors.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class SimpleGenerarRespuesta extends Respuesta {
    public String idQr;

    public String hash;
}

/*
 * A Respuesta that also carries an image and a link, both as text.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class AnuncioRespuesta extends Respuesta {
    public String imagen;
    public String enlace;
}

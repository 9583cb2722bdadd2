/*
 * Adds to Respuesta one pdf String, reachable through its public field or through the plain getter
 * and setter.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class ComprobantePdfRespuesta extends Respuesta {
    public String pdf;

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}

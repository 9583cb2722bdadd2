package respuestas;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

import java.util.List;

public class MisDomiciliacionesRespuesta extends Respuesta {
    /** The user's direct debits. */
    public List<Domiciliacion> domiciliaciones;
    /** The same list as a PDF document, Base64 encoded. */
    public String pdf;

    /** One direct debit: the company that debits, the QR id and the amount. */
    public static class Domiciliacion {
        public String emisor;
        public String idQr;
        public double monto;
    }
}


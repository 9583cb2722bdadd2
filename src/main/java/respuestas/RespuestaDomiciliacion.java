package respuestas;

import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;

public class RespuestaDomiciliacion extends Respuesta {
    // The decoded direct-debit QR: its id, the company that debits, its bank and account, and the
    // commission charged.
    public String idQr;
    public String nombreEmpresa;
    public String banco;
    public String cuenta;
    public double comision;
}


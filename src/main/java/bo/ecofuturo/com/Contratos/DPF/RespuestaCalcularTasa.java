/*
 * Rate-calculation result: error code, message, plazo and due date, with tasa and tasas kept as
 * strings.
 */
package bo.ecofuturo.com.Contratos.DPF;

public class RespuestaCalcularTasa {
    public int error;
    public String fechaDeVencimiento;
    public String msj;
    public int plazo;
    public String tasa;
    public String tasas;
    public RespuestaCalcularTasa()
    {

    }
}

/*
 * Mutable holder for one DPF tray entry, using public fields, numeric amount and nullable Double
 * interest, with no logic.
 */
package bo.ecofuturo.com.DPF;

public class ListaBandejaDPF {
    public int idSolicitud;
    public float monto;
    public String nrodpf;
    public String cuenta;
    public String fechaactualizacion;
    public String fechacreacion;
    public String fechavencimiento;
    public String estado;
    public String via;
    public String moneda;

    public String plazodias;
    public String plazopago;
    public String formapago;

    public Double interes;

    public ListaBandejaDPF()
    {

    }
}

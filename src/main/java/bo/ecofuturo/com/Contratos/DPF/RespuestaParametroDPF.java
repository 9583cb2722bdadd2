/*
 * Has no fields and only an empty constructor, so it carries no data.
 */
package bo.ecofuturo.com.Contratos.DPF;

public class RespuestaParametroDPF {
    public RespuestaParametroDPF()
    {

    }
}

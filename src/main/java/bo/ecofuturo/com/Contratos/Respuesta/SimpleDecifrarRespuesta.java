/*
 * Holds a QR id, service and entity codes, destination details, amount, currency, memo and expiry
 * as public fields without accessors.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class SimpleDecifrarRespuesta extends Respuesta {

    public String idQr;
    public String codServicio;
    public String codEif;
    public int codMoneda;
    public String cuentaDestino;
    public String codDestinatario;
    public String titularDestino;
    public double importe;
    public String glosa;
    public String bancoDestino;
    public boolean usoUnico;
    public String ciNitDestino;
    public String fechaVencimiento;
    public boolean tieneGlosa;

    public SimpleDecifrarRespuesta() {
        // Until overwritten, each instance reports codigo "01" with a not-executed message and
        // tieneGlosa false.
        codigo = "01";
        descripcion = "Proceso noejecutado";
        tieneGlosa = false;
    }
}

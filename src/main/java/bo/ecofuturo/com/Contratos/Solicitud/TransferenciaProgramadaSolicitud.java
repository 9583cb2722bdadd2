/*
 * Adds one public string, estadoProgramada, to Solicitud. It stays null until it is assigned
 * directly or through setEstadoProgramada.
 */
package bo.ecofuturo.com.Contratos.Solicitud;

public class TransferenciaProgramadaSolicitud extends Solicitud {
    public String estadoProgramada;

    public String getEstadoProgramada() {
        return this.estadoProgramada;
    }

    public void setEstadoProgramada(String estadoProgramada) {
        this.estadoProgramada = estadoProgramada;
    }
}

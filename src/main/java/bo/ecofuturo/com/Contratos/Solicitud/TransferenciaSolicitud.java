/*
 * Extends Solicitud with public fields whose initializers supply defaults. The account, fondos and
 * glosa strings start empty, the three tipo codes start at 1, and monto starts at 0.0.
 */
package bo.ecofuturo.com.Contratos.Solicitud;

import java.io.Serializable;

public class TransferenciaSolicitud extends Solicitud implements Serializable {
    /**
     * bancoDestino, destinatarioNIT and destinatarioNombre have no initializer, so they start at 0
     * or null while the other strings start empty.
     */
    public int bancoDestino;
    public String codigoAgenda = "";
    public String cuentaDestino = "";
    public String cuentaDestinoTipo = "";
    public String cuentaOrigen = "";
    public String destinatarioNIT;
    public String destinatarioNombre;
    public String fondosDestino = "";
    public String fondosOrigen = "";
    public String glosa = "";
    public int tipoCambio = 1;
    public int tipoTransferencia = 1;
    public int tipoVerificacion = 1;
    public double monto = 0.0;

    /**
     * This is the only constructor, and declaring it removes Java's implicit no-argument one.
     * Every instance therefore needs two strings, which are passed straight to Solicitud's
     * constructor.
     */
    public TransferenciaSolicitud(String primero, String segundo) {
        super(primero, segundo);
    }
}

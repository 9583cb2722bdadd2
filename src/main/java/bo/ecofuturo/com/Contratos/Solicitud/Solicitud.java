package bo.ecofuturo.com.Contratos.Solicitud;

/**
 * Base holding ip and dispositivoID; the no-argument constructor leaves both null for subclasses
 * that assign fields directly.
 */
public class Solicitud {
    public String ip;
    public String dispositivoID;

    public Solicitud() {
    }

    public Solicitud(String ip, String dispositivoID) {
        this.ip = ip;
        this.dispositivoID = dispositivoID;
    }
}

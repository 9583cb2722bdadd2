package bo.ecofuturo.com.Contratos.Solicitud.Qhantuy;

/**
 * A contact's celular and nombre as plain text fields, with no device fields.
 */
public class ContactoQhantuySolicitud {
    public String celular;
    public String nombre;
}

/*
 * Wraps a message, a process flag and a list of Contacto entries; the getter returns the list
 * itself, so edits through it change this object.
 */
package bo.ecofuturo.com.Contratos.Respuesta.Qhantuy;

import java.util.ArrayList;

public class Contactos_Respuesta {
    public String mensaje;
    /**
     * A boxed Boolean defaults to null, so unboxing it in a condition before it is set throws
     * NullPointerException.
     */
    public Boolean proceso;
    public ArrayList<Contacto> contactos;

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public Boolean getProceso() {
        return proceso;
    }

    public void setProceso(Boolean proceso) {
        this.proceso = proceso;
    }

    public ArrayList<Contacto> getContactos() {
        return contactos;
    }

    public void setContactos(ArrayList<Contacto> contactos) {
        this.contactos = contactos;
    }
}

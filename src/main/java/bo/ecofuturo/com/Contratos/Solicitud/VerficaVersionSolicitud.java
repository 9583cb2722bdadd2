/*
 * Holds a dispositivo string and a version string through plain accessors. dispositivo starts as
 * the literal "AND", and version starts as null.
 */
package bo.ecofuturo.com.Contratos.Solicitud;

public class VerficaVersionSolicitud {
    /**
     * This field is package-private, so besides setDispositivo, code in the same package can
     * overwrite the "AND" default directly.
     */
    String dispositivo = "AND";
    String version;

    public String getDispositivo() {
        return this.dispositivo;
    }

    public String getVersion() {
        return this.version;
    }

    public void setDispositivo(String dispositivo) {
        this.dispositivo = dispositivo;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}

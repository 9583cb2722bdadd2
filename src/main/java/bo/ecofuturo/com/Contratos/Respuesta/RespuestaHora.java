package bo.ecofuturo.com.Contratos.Respuesta;

/**
 * Holds one flag, debeSincronizar, which isNuevaVersion and setNuevaVersion read and write under a
 * different name.
 */
public class RespuestaHora extends Respuesta {

    public boolean debeSincronizar;

    public boolean isNuevaVersion() {
        return debeSincronizar;
    }

    public void setNuevaVersion(boolean nuevaVersion) {
        this.debeSincronizar = nuevaVersion;
    }
}

/*
 * Carries a customer's risk record on top of Respuesta: four text values plus a debeActualizar
 * flag, each kept in a public field that also has a plain getter and setter, none of which checks
 * or converts what it stores.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class ClienteTipoRiesgo extends Respuesta {
    public String fechaModificacion;
    public String fechaRegistro;
    public String gestion;
    public String nivelRiesgo;
    /**
     * A primitive, so it reads false until set and has no null state, unlike the String fields
     * above it.
     */
    public boolean debeActualizar;

    public String getFechaModificacion() {
        return fechaModificacion;
    }

    public String getFechaRegistro() {
        return fechaRegistro;
    }

    public String getGestion() {
        return gestion;
    }

    public String getNivelRiesgo() {
        return nivelRiesgo;
    }

    public boolean isDebeActualizar() {
        return debeActualizar;
    }

    public void setDebeActualizar(boolean debeActualizar) {
        this.debeActualizar = debeActualizar;
    }

    public void setFechaModificacion(String fechaModificacion) {
        this.fechaModificacion = fechaModificacion;
    }

    public void setFechaRegistro(String fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }

    public void setGestion(String gestion) {
        this.gestion = gestion;
    }

    public void setNivelRiesgo(String nivelRiesgo) {
        this.nivelRiesgo = nivelRiesgo;
    }
}

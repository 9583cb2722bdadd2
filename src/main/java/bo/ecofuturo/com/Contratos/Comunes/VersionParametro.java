/*
 * Holds a version record: fechaModificacion, a version number and a modificacion text, with an
 * empty constructor and plain accessors.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.time.format.DateTimeFormatter;

public class VersionParametro {
    /**
     * The type is DateTimeFormatter, so this stores a formatter object, not a date or time value.
     * It starts null, and numeroVersion starts at 0.
     */
    public DateTimeFormatter fechaModificacion;
    public int numeroVersion;
    public String modificacion;

    public VersionParametro() { }

    public DateTimeFormatter getFechaModificacion() {
        return fechaModificacion;
    }

    public void setFechaModificacion(DateTimeFormatter val) {
        this.fechaModificacion = val;
    }

    public int getNumeroVersion() {
        return numeroVersion;
    }

    public void setNumeroVersion(int val) {
        this.numeroVersion = val;
    }

    public String getModificacion() {
        return modificacion;
    }

    public void setModificacion(String val) {
        this.modificacion = val;
    }
}

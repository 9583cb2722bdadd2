/*
 * Carries the spouse's full name, an activity code and a list of ListItem options, with plain
 * getters and setters and no checks.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import java.util.List;

public class DatosConyuge {
    public String nombreCompleto;
    /**
     * Boxed Integer, so it is null until set; unboxing it into an int while null throws
     * NullPointerException.
     */
    public Integer actividad;
    public List<ListItem> lstActividad;

    public Integer getActividad() {
        return actividad;
    }

    public List<ListItem> getLstActividad() {
        return lstActividad;
    }

    public String getNombreCompleto() {
        return nombreCompleto;
    }

    public void setActividad(Integer actividad) {
        this.actividad = actividad;
    }

    public void setLstActividad(List<ListItem> lstActividad) {
        this.lstActividad = lstActividad;
    }

    public void setNombreCompleto(String nombreCompleto) {
        this.nombreCompleto = nombreCompleto;
    }

}

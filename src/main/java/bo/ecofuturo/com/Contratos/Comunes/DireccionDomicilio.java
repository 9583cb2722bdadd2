/*
 * Holds a home address split into street, door number, building, zone and a free-text reference,
 * as public string fields with matching getters and setters that neither trim nor validate.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class DireccionDomicilio {
    public String calle;
    /**
     * The door number is kept as text, so any characters pass through unchanged; every field here
     * is null until set.
     */
    public String nroPuerta;
    public String edificio;
    public String zona;
    public String referenciaDireccion;

    public String getCalle() {
        return calle;
    }

    public String getEdificio() {
        return edificio;
    }

    public String getNroPuerta() {
        return nroPuerta;
    }

    public String getReferenciaDireccion() {
        return referenciaDireccion;
    }

    public String getZona() {
        return zona;
    }

    public void setCalle(String calle) {
        this.calle = calle;
    }

    public void setEdificio(String edificio) {
        this.edificio = edificio;
    }

    public void setNroPuerta(String nroPuerta) {
        this.nroPuerta = nroPuerta;
    }

    public void setReferenciaDireccion(String referenciaDireccion) {
        this.referenciaDireccion = referenciaDireccion;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }
}

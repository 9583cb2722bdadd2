/*
 * Extends Respuesta with a Cuenta detalle and a pdf String, both public with plain accessors.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Cuenta;

public class ExtractoRespuesta extends Respuesta {
    public Cuenta detalle;
    public String pdf;

    /**
     * Starts detalle as a new Cuenta so getDetalle is non-null on a fresh object; setDetalle can
     * still replace it with null.
     */
    public ExtractoRespuesta() {
        this.detalle = new Cuenta();
    }

    public Cuenta getDetalle() {
        return detalle;
    }

    public String getPdf() {
        return pdf;
    }

    public void setDetalle(Cuenta detalle) {
        this.detalle = detalle;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}

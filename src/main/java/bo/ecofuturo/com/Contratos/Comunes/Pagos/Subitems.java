/*
 * Holds a sub-item's description, double amount and two flags, with plain getters and setters.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

public class Subitems {
    private String descripcion;
    private double monto;
    /**
     * montoSpecified and selected both start false and are set independently of monto and of each
     * other. setMonto leaves montoSpecified unchanged.
     */
    private boolean montoSpecified;

    private boolean selected;

    public String getDescripcion() {
        return descripcion;
    }

    public double getMonto() {
        return monto;
    }

    public boolean isMontoSpecified() {
        return montoSpecified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setMonto(double monto) {
        this.monto = monto;
    }

    public void setMontoSpecified(boolean montoSpecified) {
        this.montoSpecified = montoSpecified;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Holds a criterion's short code, its description and a list of Etiqueta objects, with plain
 * getters and setters and no checks.
 */
package bo.ecofuturo.com.Contratos.Comunes.Pagos;

import java.util.List;

public class Criterio {
    private short codCriterio;
    private String descripcion;
    private List<Etiqueta> etiquetas;

    public short getCodCriterio() {
        return codCriterio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public List<Etiqueta> getEtiquetas() {
        return etiquetas;
    }

    public void setCodCriterio(short codCriterio) {
        this.codCriterio = codCriterio;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setEtiquetas(List<Etiqueta> etiquetas) {
        this.etiquetas = etiquetas;
    }

    @Override
    public String toString(){
        return descripcion;
    }
}

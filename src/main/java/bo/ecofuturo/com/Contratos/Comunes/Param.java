/*
 * A generic parameter entry: a numeric prefix plus a code, description and abbreviation, held in
 * public fields with plain accessors.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class Param {

    public int getPrefijo() {
        return prefijo;
    }

    public String getCodigo() {
        return codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getAbreviatura() {
        return abreviatura;
    }


    public void setPrefijo(int prefijo) {
        this.prefijo = prefijo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    /**
     * prefijo is an int and defaults to 0, while the three String fields start null until set.
     */
    public int prefijo;
    public String codigo;
    public String descripcion;
    public String abreviatura;
}

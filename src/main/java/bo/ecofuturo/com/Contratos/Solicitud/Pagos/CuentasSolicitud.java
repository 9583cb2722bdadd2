/*
 * Groups a module code, a list of code strings, a criterion code and an id. Each accessor reads or
 * writes its one field directly, so nothing is checked or computed and no call order matters.
 */
package bo.ecofuturo.com.Contratos.Solicitud.Pagos;

import java.util.List;

public class CuentasSolicitud {
    private short codModulo;
    /**
     * setCodigo keeps the caller's list reference without copying it, so later edits to that list
     * show through getCodigo. A null argument is stored unchanged.
     */
    private List<String> codigo;
    private short criterioCodigo;
    private String idOperativo;

    public short getCodModulo() {
        return this.codModulo;
    }

    public List<String> getCodigo() {
        return this.codigo;
    }

    public short getCriterioCodigo() {
        return this.criterioCodigo;
    }

    public String getIdOperativo() {
        return this.idOperativo;
    }

    public void setCodModulo(short codModulo) {
        this.codModulo = codModulo;
    }

    public void setCodigo(List<String> codigo) {
        this.codigo = codigo;
    }

    public void setCriterioCodigo(short criterioCodigo) {
        this.criterioCodigo = criterioCodigo;
    }

    public void setIdOperativo(String idOperativo) {
        this.idOperativo = idOperativo;
    }
}

/*
 * Wraps a list of Movtrxinfo records in a Respuesta; the list stays null until set.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import java.util.List;

public class RespuestaMovTC extends Respuesta {
    public List<Movtrxinfo> movtrxinfos;

    public List<Movtrxinfo> getMovtrxinfos() {
        return movtrxinfos;
    }

    public void setMovtrxinfos(List<Movtrxinfo> movtrxinfos) {
        this.movtrxinfos = movtrxinfos;
    }
}

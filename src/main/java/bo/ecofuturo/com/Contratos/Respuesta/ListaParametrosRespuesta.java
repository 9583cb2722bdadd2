/*
 * Extends Respuesta with three private lists of Param, bancos, monedas and tipoCuentasDestino,
 * reached through plain getters and setters.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Param;

import java.util.ArrayList;
import java.util.List;

public class ListaParametrosRespuesta extends Respuesta {
    private List<Param> bancos;

    private List<Param> monedas;

    private List<Param> tipoCuentasDestino;

    /**
     * Starts every list empty rather than null, so a caller can iterate or add right away; the
     * setters can still swap in null or a list shared with other code.
     */
    public ListaParametrosRespuesta() {
        bancos = new ArrayList<Param>();
        monedas = new ArrayList<Param>();
        tipoCuentasDestino = new ArrayList<Param>();
    }

    /**
     * Returns the live list, so adding to it changes this object's contents.
     */
    public List<Param> getBancos() {
        return bancos;
    }

    public List<Param> getMonedas() {
        return monedas;
    }

    public List<Param> getTipoCuentasDestino() {
        return tipoCuentasDestino;
    }

    public void setBancos(List<Param> bancos) {
        this.bancos = bancos;
    }

    public void setMonedas(List<Param> monedas) {
        this.monedas = monedas;
    }

    public void setTipoCuentasDestino(List<Param> tipoCuentasDestino) {
        this.tipoCuentasDestino = tipoCuentasDestino;
    }
}

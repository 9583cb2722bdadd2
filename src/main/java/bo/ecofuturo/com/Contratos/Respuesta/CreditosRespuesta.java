/*
 * Extends Respuesta with a public list of Credito and a pagoHabilitado flag, each also reachable
 * through a plain getter and setter.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Credito;

import java.util.List;

public class CreditosRespuesta extends Respuesta {
    public List<Credito> creditos;
    /**
     * Primitive boolean, so it reads false until set.
     */
    public boolean pagoHabilitado;

    public List<Credito> getCreditos() {
        return creditos;
    }

    public boolean isPagoHabilitado() {
        return pagoHabilitado;
    }

    public void setCreditos(List<Credito> creditos) {
        this.creditos = creditos;
    }

    public void setPagoHabilitado(boolean pagoHabilitado) {
        this.pagoHabilitado = pagoHabilitado;
    }
}

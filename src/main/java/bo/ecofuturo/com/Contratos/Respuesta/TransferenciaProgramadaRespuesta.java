/*
 * Wraps a list of Programada entries in a Respuesta and returns it by reference; it is null until
 * set, so check it before iterating.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

import bo.ecofuturo.com.Contratos.Comunes.Transferencias.Programada;

import java.util.List;

public class TransferenciaProgramadaRespuesta extends Respuesta {
    public List<Programada> programadas;

    public List<Programada> getProgramadas() {
        return programadas;
    }

    public void setProgramadas(List<Programada> programadas) {
        this.programadas = programadas;
    }
}

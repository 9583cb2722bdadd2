/*
 * Records, for one request id, whether the regulations and the terms were accepted.
 */
package bo.ecofuturo.com.Contratos.DPF;

public class SolicitudTerminosContrato {
    /**
     * An int, whereas SolicitudDatosDPF uses a long idSolicitud. Copying one into the other needs
     * a narrowing cast, which keeps only the low 32 bits.
     */
    public int IdSolicitud;
    /**
     * Both flags are boxed Booleans, so they can be null as well as true or false. Testing a null
     * one directly in a condition throws NullPointerException.
     */
    public Boolean ReglamentoAceptado;
    public Boolean TerminosAceptados;

    public int getIdSolicitud() {
        return IdSolicitud;
    }

    public Boolean getReglamentoAceptado() {
        return ReglamentoAceptado;
    }

    public Boolean getTerminosAceptados() {
        return TerminosAceptados;
    }

    public void setIdSolicitud(int idSolicitud) {
        IdSolicitud = idSolicitud;
    }

    public void setReglamentoAceptado(Boolean reglamentoAceptado) {
        ReglamentoAceptado = reglamentoAceptado;
    }

    public void setTerminosAceptados(Boolean terminosAceptados) {
        TerminosAceptados = terminosAceptados;
    }
}

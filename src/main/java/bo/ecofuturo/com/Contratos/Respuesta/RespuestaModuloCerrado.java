/*
 * Holds six int settings, namely a scheduled execution hour, two amount limits, two scheduled
 * limits and longitudPalabra, on top of Respuesta's codigo and descripcion; the accessors pass
 * them through unchanged.
 */
package bo.ecofuturo.com.Contratos.Respuesta;

public class RespuestaModuloCerrado extends Respuesta {
    /**
     * These fields hold whole numbers only, and each reads 0 when never set, which callers cannot
     * tell apart from an explicit zero.
     */
    public int HoraEjecucionProgramada;
    public int MontoLimiteDolares;
    public int MontoLimiteBolivianos;
    /**
     * These names differ in capitalization from the first three fields; setters for the
     * capitalized fields assign without this. because their parameters start lower-case.
     */
    public int programadaLimiteBolivianos;
    public int programadaLimiteDolares;
    public int longitudPalabra;

    public int getHoraEjecucionProgramada() {
        return HoraEjecucionProgramada;
    }

    public int getLongitudPalabra() {
        return longitudPalabra;
    }

    public int getMontoLimiteBolivianos() {
        return MontoLimiteBolivianos;
    }

    public int getMontoLimiteDolares() {
        return MontoLimiteDolares;
    }

    public int getProgramadaLimiteBolivianos() {
        return programadaLimiteBolivianos;
    }

    public int getProgramadaLimiteDolares() {
        return programadaLimiteDolares;
    }

    public void setHoraEjecucionProgramada(int horaEjecucionProgramada) {
        HoraEjecucionProgramada = horaEjecucionProgramada;
    }

    public void setLongitudPalabra(int longitudPalabra) {
        this.longitudPalabra = longitudPalabra;
    }

    public void setMontoLimiteBolivianos(int montoLimiteBolivianos) {
        MontoLimiteBolivianos = montoLimiteBolivianos;
    }

    public void setMontoLimiteDolares(int montoLimiteDolares) {
        MontoLimiteDolares = montoLimiteDolares;
    }

    public void setProgramadaLimiteBolivianos(int programadaLimiteBolivianos) {
        this.programadaLimiteBolivianos = programadaLimiteBolivianos;
    }

    public void setProgramadaLimiteDolares(int programadaLimiteDolares) {
        this.programadaLimiteDolares = programadaLimiteDolares;
    }
}

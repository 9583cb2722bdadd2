package bo.ecofuturo.com.Controladores.Transferencias;

/**
 * Holds no state, so any two instances are interchangeable.
 */
public final class Holder {
}

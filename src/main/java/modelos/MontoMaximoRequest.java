package modelos;

/**
 * Request that saves the direct-debit maximum amount, alone (ActualizaMontoMaximo) or together
 * with accepting the terms (GuardarTerminosyMontoMaximo).
 */
public class MontoMaximoRequest {
    /** The maximum amount a direct debit may charge. */
    public double montoMaximo;
}

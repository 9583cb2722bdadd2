package bo.ecofuturo.com.Controladores.Transferencias;

/**
 * One commission tier of ComisionesRespuesta: the amount range from montoBase to montoTope and the
 * commission charged within it.
 */
public final class Holder {
    public float montoBase;
    public float montoTope;
    public int comision;
}

/*
 * Int codes for kinds of transaction and payment, declared as public static final constants.
 */
package bo.ecofuturo.com.Contratos.Comunes;

public class TransaccionesTipo

{

    public static final int TR_SERVICIOS=4;
    public static final int TR_PROGRAMADAS=13;
    public static final int TR_QHANTUY=9;
    public static final int TR_TARJETA_CREDITO=16;
    public static final int TR_MOVIMIENTO=6;
    public static  final int TR_INTERBANCARIA=3;
    public static  final int TR_FAV=7;
    public static  final int TR_P2P=5;
    public static  final int TR_A_TERCEROS=2;

    public static  final int TR_ENTRE_CUENTAS=1;
    public static final int PAGO_FAVORITO=14;
    public static final int PAGO_CARRITO=15;
    public static final int R_DOMICILIACION=12;
    public static final int TR_CONFIRMACION=8;

    public  static final int PAGO_CREDITO=11;
    public static final int DPF=10;


    /**
     * Has the value 8, the same as TR_CONFIRMACION. A single switch therefore cannot list both as
     * separate case labels, and a stored 8 does not show which of the two was meant.
     */
    public static final int SIMPLE_QR=8;
}

package bo.ecofuturo.com.Contratos.Comunes;

import annotations.Exportable;
import annotations.ColumnName;

/**
 * One account movement taken from the web service; the numbers in the field comments give the
 * order of the first seven values. monto, saldoRestante, descargable and entrante use wrapper
 * types, so each is null when absent, and unboxing a null one throws NullPointerException.
 */
public class Movimiento {

    /*******************************************************************************

     Valores obtenidos del Webservice

     ******************************************************************************/

    /**
     * 0 .- Fecha
     */
    @Exportable()
    @ColumnName("Fecha")
    public String fecha;

    /**
     * 1 .- Hora
     */
    @Exportable()
    @ColumnName("Hora")
    public String hora;

    /**
     * 2 .- Descripcion
     */
    @Exportable()
    @ColumnName("Descripcion")
    public String descripcion;

    /**
     * 3 .- Monto
     */
    @Exportable()
    @ColumnName("Monto")
    public Double monto;

    /**
     * 4 .- Corresponde al tipo de moneda
     */
    @Exportable()
    @ColumnName("moneda")
    public String moneda;

    /**
     * 5 .- Corresponde al saldo restante en la cuenta origen
     */
    @Exportable()
    @ColumnName("saldoRestante")
    public Double saldoRestante;

    /**
     * 6 .- esta bandera permite indicar si el cliente puede generar comprobante de esa transaccion en
     * el dispositivo o no
     */
    @Exportable()
    @ColumnName("descargable")
    public Boolean descargable;

    @Exportable()
    @ColumnName("tipoMovimiento")
    public String tipoMovimiento;

    @Exportable()
    @ColumnName("estado")
    public String estado;

    @Exportable()
    @ColumnName("cuentaOrigen")
    public String cuentaOrigen;

    @Exportable()
    @ColumnName("cuentaDestino")
    public String cuentaDestino;
    @Exportable
    @ColumnName("cuentaDestinoUsuario")
    public String cuentaDestinoUsuario;
    @Exportable
    @ColumnName("cuentaOrigenUsuario")
    public String cuentaOrigenUsuario;
    @Exportable
    @ColumnName("bancoDestino")
    public String bancoDestino;

    @Exportable
    @ColumnName("numeroTransaccion")
    public String numeroTransaccion;

    @Exportable()
    @ColumnName("entrante")
    public Boolean entrante;

    @Exportable()
    @ColumnName("glosa")
    public String glosa;
    /**
     * The column name keeps the field's spelling "fondosOrirgen", while its counterpart is
     * "fondosDestino". Any code that looks this column up must use exactly this spelling.
     */
    @Exportable
    @ColumnName("fondosOrirgen")
    public String fondosOrirgen;

    @Exportable
    @ColumnName("fondosDestino")
    public  String fondosDestino;
}

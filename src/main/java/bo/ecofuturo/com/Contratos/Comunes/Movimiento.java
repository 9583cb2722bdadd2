/*
 * Represents one account movement as returned by the web service and read with Gson. It holds the
 * date, time, description, amount, currency, remaining balance and a downloadable flag. It also
 * holds transfer details such as accounts, destination bank, transaction number, direction, memo
 * and fund origin and destination. Each field carries @Expose and @SerializedName, so Gson
 * includes it even when configured to skip unannotated fields, and reads it from exactly the key
 * given.
 */
package bo.ecofuturo.com.Contratos.Comunes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Movimiento {

    /*******************************************************************************

     Valores obtenidos del Webservice

     ******************************************************************************/

    /**
     * 0 .- Fecha
     */
    @Expose()
    @SerializedName("Fecha")
    public String fecha;

    /**
     * 1 .- Hora
     */
    @Expose()
    @SerializedName("Hora")
    public String hora;

    /**
     * 2 .- Descripcion
     */
    @Expose()
    @SerializedName("Descripcion")
    public String descripcion;

    /**
     * 3 .- Monto
     */
    @Expose()
    @SerializedName("Monto")
    public Double monto;

    /**
     * 4 .- Corresponde al tipo de moneda
     */
    @Expose()
    @SerializedName("moneda")
    public String moneda;

    /**
     * 5 .- Corresponde al saldo restante en la cuenta origen
     */
    @Expose()
    @SerializedName("saldoRestante")
    public Double saldoRestante;

    /**
     * 6 .- esta bandera permite indicar si el cliente puede generar comprobante de esa transaccion en
     * el dispositivo o no
     */
    @Expose()
    @SerializedName("descargable")
    public Boolean descargable;

    @Expose()
    @SerializedName("tipoMovimiento")
    public String tipoMovimiento;

    /**
     * Status as free text; this class fixes no allowed values.
     */
    @Expose()
    @SerializedName("estado")
    public String estado;

    @Expose()
    @SerializedName("cuentaOrigen")
    public String cuentaOrigen;

    @Expose()
    @SerializedName("cuentaDestino")
    public String cuentaDestino;
    /**
     * The Usuario variants are separate keys next to cuentaOrigen and cuentaDestino. Gson fills
     * each one independently, so any of them may be null.
     */
    @Expose
    @SerializedName("cuentaDestinoUsuario")
    public String cuentaDestinoUsuario;
    @Expose
    @SerializedName("cuentaOrigenUsuario")
    public String cuentaOrigenUsuario;
    @Expose
    @SerializedName("bancoDestino")
    public String bancoDestino;

    @Expose
    @SerializedName("numeroTransaccion")
    public String numeroTransaccion;

    /**
     * A boxed Boolean like descargable, so a response without this key leaves it null. Unboxing
     * that null into a boolean throws NullPointerException.
     */
    @Expose()
    @SerializedName("entrante")
    public Boolean entrante;

    @Expose()
    @SerializedName("glosa")
    public String glosa;
    /**
     * Gson matches keys character for character, so this field gets a value only when the response
     * uses exactly fondosOrirgen.
     */
    @Expose
    @SerializedName("fondosOrirgen")
    public String fondosOrirgen;

    @Expose
    @SerializedName("fondosDestino")
    public  String fondosDestino;
}

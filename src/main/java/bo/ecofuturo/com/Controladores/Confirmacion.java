/*
 * Shows a pending transfer or payment held in ecoApp, gets a verification code from
 * GeneradorCodigoTask, and sends the confirmation request for the current tipoTransaccion through
 * Retrofit. onCreate fills the labels from ecoApp.transaccionActual, and then each transaction
 * type overrides or reveals its own fields. onGenerar starts the generator, whose onGetToken
 * callbacks store the latest code in codigoVerificacion; onConfirmar will not send until that code
 * exists. The activity is its own Retrofit callback, so onResponse switches on the same
 * tipoTransaccion to read the right response class. On success it fills ecoApp.comprobante
 * (comprobanteAnterior for type 16) and opens Comprobante; otherwise it shows the server's
 * description and re-enables code generation.
 */
package bo.ecofuturo.com.Controladores;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Contratos.Comunes.ComprobanteModel;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoCreditoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.RealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Respuesta.SimpleRealizarPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TarjetasCredito.TCPagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.GuardarFavoritoSolicitud;
import bo.ecofuturo.com.Controladores.Favoritos.GuardarFavorito;

import modelos.ValidacionQrRequest;
import token.GeneradorCodigoTask;
import token.TokenListener;
import validacionqr.RespuestaValidacionQr;

import retrofit2.Call;
import retrofit2.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Extends MenuPrincipalActivity, where ecoApp, dialogAlerta, dialogEspera, txtHeader,
 * encriptaRequest, formatonumero and the Retrofit callback methods are declared. Implementing
 * TokenListener lets a GeneradorCodigoTask report codes back to this activity through onGetToken.
 */
public class Confirmacion extends MenuPrincipalActivity implements TokenListener {

    /**
     * Detail labels that onCreate hides or reveals by transaction type, so any label a case does
     * not touch keeps the visibility set in the layout.
     */
    TextView  txtNombreDestinatario, txtGlosa, txtMoneda, txtBancoDestino,
            txtDetalle, labelCodigoBusqueda, txtTituloDestinatario, labelBancoTitulo;
    ImageView imgOperacion;
    /**
     * The three boxes each show two characters of the current code, filled in by onGetToken.
     */
    TextView txtToken1, txtToken2, txtToken3;
    /**
     * The current code generator, null until onGenerar first runs. Most stop paths check it for
     * null before clearing activo; onConfirmar wraps the write in try/catch instead.
     */
    GeneradorCodigoTask generadorCodigoTask;
    ProgressBar progressToken;
    Button btnGenerar;
    LinearLayout pnlFavorito;
    CheckBox chkFavorito;
    TextView labelComision;

    LinearLayout pnlComision;
    TextView labelIngreseCodigo;

    TextView labelNroCredito;

    /**
     * Latest code from onGetToken, and empty until the first callback, which is how onConfirmar
     * tells that no code exists yet. It is only assigned after the token was split up to index 6,
     * so once it is non-empty it has at least six characters.
     */
    String codigoVerificacion = "";
    TextView labelMonto, labelCuentaOrigen, labelCuentaDestino;

    @Override
    public void OnhomeHeader(View view) {
        // Clears the generator's activo flag before the header's home action runs, as onCancelar,
        // onDestroy and onResume also do.
        if(generadorCodigoTask != null){
            generadorCodigoTask.activo = false;
        }
        super.OnhomeHeader(view);
    }

    /**
     * Cancel button handler: clears activo on any existing generator, then performs the normal
     * back action.
     */
    public void onCancelar(View v) {
        if(generadorCodigoTask != null){
            generadorCodigoTask.activo = false;
        }
        onBackPressed();
    }

    /**
     * Sends the confirmation for the current transaction type once a code has been received. Each
     * case writes the first six characters of the code into that type's request and encrypts it
     * with encriptaRequest. It then clears the generator's activo flag and enqueues the call with
     * this activity as callback. Types with no case here send nothing.
     */
    public void onConfirmar(View v){
        // Without a code there is nothing to send, so the user is told to generate one and the
        // wait dialog is never shown.
        if(codigoVerificacion.isEmpty()){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe generar el código de verificación.");
            dialogAlerta.mostrar(false);
            return;
        }
        // The wait dialog shown here is hidden again in onResponse or onFailure.
        dialogEspera.mostrar();
        switch (ecoApp.transaccionActual.tipoTransaccion) {
            case 1:
                // Only ip, dispositivoID and the code are written here; the rest of
                // ecoApp.solicitudConfirmarTransferencia is sent as it already stands, and
                // dispositivoID takes ecoApp.nombreTitular.
                ecoApp.solicitudConfirmarTransferencia.ip = "";
                ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                // substring(0, 6) cannot fail here: the empty check above passed, and
                // codigoVerificacion is only set from tokens that onGetToken already split up to
                // index 6. A longer token is cut to its first six characters.
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);

                // The call comes from RetrofitClass.getInstance with ecoApp's nombre,
                // codigoOperacion and diferenciaHora, and its body is the request after it has
                // passed through encriptaRequest.
                Call llamadaInterna = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .ConfirmarTransferencia(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));

                // The try keeps a generator problem from blocking the call below. An exception is
                // logged, printed and reported to Crashlytics, and the call is still enqueued.
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    Log.e("Exec onConfirmar_confirmacion ", ex.toString());
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    FirebaseCrashlytics.getInstance().log("Exception onConfirmar generatorTask confirmacion");
                }

                // This activity is the callback, so the result arrives in onResponse or onFailure,
                // which branch again on tipoTransaccion.
                llamadaInterna.enqueue(this);
                break;
            // A P2P transfer declared above the limit (type 5) is confirmed as one to a third party.
            case 5:
            // Same fields and the same ConfirmarTransferencia endpoint as type 1. Types 2 and 5
            // differ in onResponse, which stamps the date and time and opens Comprobante through
            // cambiarActividad.
            case 2:
                ecoApp.solicitudConfirmarTransferencia.ip = "";
                ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);

                Call llamadaSimple = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .ConfirmarTransferencia(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));

                Gson jsonSerializer = new Gson();
                jsonSerializer.toJson(ecoApp.solicitudConfirmarTransferencia);

                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    Log.e("Exec onConfirmar_confirmacion ", ex.toString());
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    FirebaseCrashlytics.getInstance().log("Exception onConfirmar generatorTask confirmacion");
                }

                llamadaSimple.enqueue(this);
                break;
            // Same request fields as types 1 and 2, but sent to ConfirmarInterbancaria.
            case 3:
                ecoApp.solicitudConfirmarTransferencia.ip = "";
                ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);

                Call llamadaInterbancaria = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .ConfirmarInterbancaria(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));

                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    Log.e("Exec onConfirmar_confirmacion ", ex.toString());
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                    FirebaseCrashlytics.getInstance().log("Exception onConfirmar generatorTask confirmacion");
                }

                llamadaInterbancaria.enqueue(this);
                break;

            // Type 8 has its own request object, ecoApp.solicitudSimpleRealizarPago, which is sent
            // to RealizarPagoQR. The code and dispositivoID are written into it; ip is not.
            case 8:
                ecoApp.solicitudSimpleRealizarPago.codigoVerificacion = codigoVerificacion.substring(0,6);
                ecoApp.solicitudSimpleRealizarPago.dispositivoID = ecoApp.nombreTitular;
                Call llamadaPagoSimple = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .RealizarPagoQR(encriptaRequest(ecoApp.solicitudSimpleRealizarPago));

                Gson jsonSerializerPS = new Gson();
                jsonSerializerPS.toJson(ecoApp.solicitudSimpleRealizarPago);
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    // From here on, a generator error goes to CrashReporter.reportError rather
                    // than being logged inline; the call is enqueued either way.
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }

                llamadaPagoSimple.enqueue(this);
                break;
            // Type 4 first copies codModulo from ecoApp.solicitudPago into
            // ecoApp.solicitudRealizarPago, then adds the code, both through setters, and sends
            // the result to RealizarPago.
            case 4:
                ecoApp.solicitudRealizarPago.setCodModulo(ecoApp.solicitudPago.getCodModulo());
                ecoApp.solicitudRealizarPago.setCodigoVerificacion(codigoVerificacion.substring(0,6));

                Call llamadaPago = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .RealizarPago(encriptaRequest(ecoApp.solicitudRealizarPago));
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }
                llamadaPago.enqueue(this);
                break;
            // Type 11 reuses ecoApp.solicitudConfirmarTransferencia but writes only the code,
            // leaving ip and dispositivoID as they are, and sends it to ConfirmarPagoCredito.
            case 11:
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);

                Call llamadaPagoCredito = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .ConfirmarPagoCredito(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));

                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }

                Gson jsonSerializerPC = new Gson();
                jsonSerializerPC.toJson(ecoApp.solicitudConfirmarTransferencia);

                llamadaPagoCredito.enqueue(this);
                break;
            // Type 13 fills the same three fields as the transfer cases and sends them to
            // AceptarProgramada.
            case 13:
                ecoApp.solicitudConfirmarTransferencia.ip = "";
                ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);

                Call llamadaPagoProgramadas = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .AceptarProgramada(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }

                llamadaPagoProgramadas.enqueue(this);
                break;
            // Type 9 fills the same three fields and sends them to ConfirmarInterbancariaQhantuy.
            case 9:
                ecoApp.solicitudConfirmarTransferencia.ip = "";
                ecoApp.solicitudConfirmarTransferencia.dispositivoID = ecoApp.nombreTitular;
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);

                Call llamadaQhantuy = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .ConfirmarInterbancariaQhantuy(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }

                llamadaQhantuy.enqueue(this);
                break;
            case 12:
                // This is the same object as ecoApp.validacionQr, so the code written here is
                // part of the request encrypted below.
                ValidacionQrRequest solicitudValidarQr = ecoApp.validacionQr;
                solicitudValidarQr.codigoVerificacion = codigoVerificacion.substring(0, 6);

                // Sent to validacionQrDomiciliacion; onResponse reads the answer as
                // RespuestaValidacionQr.
                Call llamadaPagoDomiciliacion = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .validacionQrDomiciliacion(encriptaRequest(ecoApp.validacionQr));
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }

                Gson jsonSerializerPD = new Gson();
                jsonSerializerPD.toJson(ecoApp.controladorInicio);

                llamadaPagoDomiciliacion.enqueue(this);
                break;
            // Type 16 writes only the code into ecoApp.solicitudConfirmarTransferencia and sends
            // it to PagarTarjetaCredito. The amount shown on screen for this type comes from
            // ecoApp.solicitudTcPago, not from this request.
            case 16:
                ecoApp.solicitudConfirmarTransferencia.codigoVerificacion = codigoVerificacion.substring(0, 6);
                Call llamadaPagoTCredito = RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                        .PagarTarjetaCredito(encriptaRequest(ecoApp.solicitudConfirmarTransferencia));
                try{
                    generadorCodigoTask.activo = false;
                }catch (Exception ex){
                    CrashReporter.reportError(ex, "Exec generatorTask ", ex, "Exception onConfirmar generatorTask confirmacion");
                }

                Gson jsonSerializerPTC = new Gson();
                jsonSerializerPTC.toJson(ecoApp.solicitudConfirmarTransferencia);

                llamadaPagoTCredito.enqueue(this);
                break;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirmacion);
        pnlFavorito = findViewById(R.id.pnl_favorito);
        // A new GuardarFavoritoSolicitud replaces any earlier one each time this screen is
        // created, so a favorite started from here begins empty.
        ecoApp.solicitudGuardarFavorito = new GuardarFavoritoSolicitud();

        // The favorite panel stays visible only while ecoApp.confirmado is true. onResponse uses
        // the same flag for type 1 to decide whether a "00" moves on to Comprobante.
        if(!ecoApp.confirmado){
            pnlFavorito.setVisibility(View.GONE);
        }

        labelMonto           = findViewById(R.id.label_monto);
        labelCuentaOrigen      = findViewById(R.id.label_cuenta_origen);
        labelCuentaDestino      = findViewById(R.id.label_cuenta_destino);
        txtGlosa          = findViewById(R.id.labelGlosa);
        labelIngreseCodigo      = findViewById(R.id.labelIngreseCodigo);
        labelCodigoBusqueda      = findViewById(R.id.labelCodigoBusqueda);
        txtDetalle        = findViewById(R.id.labelDetalle);
        labelBancoTitulo        = findViewById(R.id.labelBancoTitulo);
        txtBancoDestino   = findViewById(R.id.labelBancoDestino);
        labelComision = findViewById(R.id.labelComision);
        pnlComision = findViewById(R.id.pnl_comision);
        txtMoneda         = findViewById(R.id.labelMoneda);
        txtNombreDestinatario   = findViewById(R.id.labelNombreDestinatario);
        TextView txtTituloDetalle   = findViewById(R.id.labelTituloDetalle);
        txtTituloDestinatario   = findViewById(R.id.labelTituloDestinatario);
        imgOperacion = findViewById(R.id.imagenTransferencia);

        txtHeader = findViewById(R.id.txt_header);
        // Default header text; type 4 replaces it with "Solicitud de pago".
        txtHeader.setText("Solicitud de transferencia");
        txtToken1 = findViewById(R.id.txt_token1);
        txtToken2 = findViewById(R.id.txt_token2);
        txtToken3 = findViewById(R.id.txt_token3);
        progressToken = findViewById(R.id.progress_token);
        btnGenerar = findViewById(R.id.btn_generar);
        Button btnConfirmar = findViewById(R.id.btn_confirmar);
        Button btnCancelar = findViewById(R.id.btn_cancelar);

        labelNroCredito = findViewById(R.id.label_nro_credito);

        // The amount is reformatted in place in ecoApp.transaccionActual.monto, so later readers
        // such as the type 4 receipt in onResponse see the formatted text. An empty amount is
        // skipped. A null amount, or one that fails to parse, throws inside the try and is logged
        // and reported, and the label then shows the amount as it was.
        try{
            if(!ecoApp.transaccionActual.monto.isEmpty()){
                float montof = Float.parseFloat(ecoApp.transaccionActual.monto);
                ecoApp.transaccionActual.monto = formatonumero(montof);
            }
        }catch (Exception ex){
            Log.e("Exec validarCompartir ", ex.toString());
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
            FirebaseCrashlytics.getInstance().log("Exception cargarElementos confirmacion");
        }

        // These values are the defaults for every type. The switch below overwrites several of
        // them for types 8, 11, 12 and 16 from their own request objects.
        labelMonto.setText(ecoApp.transaccionActual.monto);
        labelCuentaOrigen.setText(ecoApp.transaccionActual.cuentaOrigen);
        labelCuentaDestino.setText(ecoApp.transaccionActual.cuentaDestino);
        txtGlosa.setText(String.valueOf(ecoApp.transaccionActual.glosa));
        txtBancoDestino.setText(ecoApp.transaccionActual.bancoDestino);
        txtMoneda.setText(ecoApp.transaccionActual.moneda);
        txtNombreDestinatario.setText(ecoApp.transaccionActual.nombreDestinatario);
        // Glosa, the code prompt and labelCodigoBusqueda are shown for every type; type 11 hides
        // labelCodigoBusqueda again, and type 12 hides the whole glosa panel.
        txtGlosa.setVisibility(View.VISIBLE);
        labelIngreseCodigo.setVisibility(View.VISIBLE);
        labelCodigoBusqueda.setVisibility(View.VISIBLE);

        chkFavorito = findViewById(R.id.chk_favorito);

        if(generadorCodigoTask != null) {
            generadorCodigoTask.activo = false;
        }
        // Generation is enabled each time the screen is created; onGenerar disables it when a
        // generator starts.
        btnGenerar.setEnabled(true);

        // Most cases set the operation image and reveal only the fields their type uses. The
        // default case leaves the common layout as it is.
        switch (ecoApp.transaccionActual.tipoTransaccion) {
            case 1:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                break;
            case 2:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                txtTituloDestinatario.setVisibility(View.VISIBLE);
                txtNombreDestinatario.setVisibility(View.VISIBLE);
                break;
            case 3:
                // Only type 3 shows the commission panel. comision goes through String.valueOf and
                // Float.parseFloat before formatonumero, and the result gets the "Bs " prefix.
                float comi = Float.parseFloat(String.valueOf(ecoApp.transaccionActual.comision));
                labelComision.setText("Bs " + formatonumero(comi));
                labelBancoTitulo.setVisibility(View.VISIBLE);
                txtBancoDestino.setVisibility(View.VISIBLE);
                txtTituloDestinatario.setVisibility(View.VISIBLE);
                txtDetalle.setVisibility(View.VISIBLE);
                txtNombreDestinatario.setVisibility(View.VISIBLE);
                pnlComision.setVisibility(View.VISIBLE);
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                break;
            case 4:
                labelCodigoBusqueda.setText("Código de búsqueda:");
                txtHeader.setText("Solicitud de pago");
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                break;
            case 5:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                break;
            case 8:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                // The QR payment values replace the defaults only when importe is above zero; with
                // 0 or less, the labels keep the transaccionActual values set above. Bank and
                // destination name come from ecoApp.respuestaSimpleDecifrar, not from the request.
                if(ecoApp.solicitudSimpleRealizarPago.importe > 0){
                    labelMonto.setText(String.valueOf(ecoApp.solicitudSimpleRealizarPago.importe));
                    labelCuentaOrigen.setText(ecoApp.solicitudSimpleRealizarPago.cuentaOrigen);
                    labelCuentaDestino.setText(ecoApp.solicitudSimpleRealizarPago.cuentaDestino);
                    txtGlosa.setText(ecoApp.solicitudSimpleRealizarPago.glosa);
                    txtBancoDestino.setText(ecoApp.respuestaSimpleDecifrar.bancoDestino);
                    // codMoneda 1 shows "Bolivianos" and any other value, including 0, shows
                    // "Dólares". Types 11 and 16 apply the same rule to codMoneda and moneda.
                    if(ecoApp.solicitudSimpleRealizarPago.codMoneda == 1){
                        txtMoneda.setText("Bolivianos");
                    }
                    else{
                        txtMoneda.setText("Dólares");
                    }
                    txtNombreDestinatario.setText(ecoApp.respuestaSimpleDecifrar.titularDestino);

                    txtTituloDestinatario.setVisibility(View.VISIBLE);
                    txtNombreDestinatario.setVisibility(View.VISIBLE);
                    labelBancoTitulo.setVisibility(View.VISIBLE);
                    txtBancoDestino.setVisibility(View.VISIBLE);
                }
                break;
            case 9:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                txtTituloDestinatario.setVisibility(View.VISIBLE);
                txtNombreDestinatario.setVisibility(View.VISIBLE);
                txtDetalle.setVisibility(View.VISIBLE);
                break;
            case 11:
                // For type 11 the credit number goes in the destination account label,
                // labelNroCredito is shown and the search code line is hidden. The glosa is a
                // fixed text.
                labelMonto.setText(formatonumero(ecoApp.solicitudPagoCredito.monto));
                labelCuentaOrigen.setText(ecoApp.solicitudPagoCredito.cuentaOrigen);
                labelCuentaDestino.setText(ecoApp.solicitudPagoCredito.nroCredito);
                labelNroCredito.setVisibility(View.VISIBLE);
                labelCodigoBusqueda.setVisibility(View.GONE);
                txtGlosa.setText("Pago cuota crédito");
                if(ecoApp.solicitudPagoCredito.codMoneda == 1){
                    txtMoneda.setText("Bolivianos");
                }
                else
                    txtMoneda.setText("Dólares");
                break;
            case 12:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                // The QR decoded by DomiciliacionEscanearQr and the amount typed on DomiciliacionConfirma.
                ecoApp.validacionQr.getClass();
                // validacionQr.monto is cast to float before formatonumero. Account, company name,
                // bank and idQr fill the destination, name, bank and detail labels.
                labelMonto.setText(formatonumero((float) ecoApp.validacionQr.monto));
                labelCuentaDestino.setText(ecoApp.validacionQr.cuenta);
                txtNombreDestinatario.setText(ecoApp.validacionQr.nombreEmpresa);
                txtBancoDestino.setText(ecoApp.validacionQr.banco);
                txtDetalle.setText(ecoApp.validacionQr.idQr);
                txtTituloDestinatario.setVisibility(View.VISIBLE);
                txtNombreDestinatario.setVisibility(View.VISIBLE);
                labelBancoTitulo.setVisibility(View.VISIBLE);
                txtBancoDestino.setVisibility(View.VISIBLE);
                txtDetalle.setVisibility(View.VISIBLE);
                // A direct debit has no origin account or glosa.
                findViewById(R.id.pnl_cuenta_origen).setVisibility(View.GONE);
                findViewById(R.id.pnl_glosa).setVisibility(View.GONE);
                break;
            case 13:
                imgOperacion.setImageResource(R.drawable.transferencias_white);
                // Type 13 shows ecoApp.tipoOperacion in the detail line.
                txtDetalle.setText(ecoApp.tipoOperacion);
                txtDetalle.setVisibility(View.VISIBLE);
                break;
            case 16:
                labelMonto.setText(formatonumero(ecoApp.solicitudTcPago.monto));
                labelCuentaOrigen.setText(ecoApp.solicitudTcPago.cuentaOrigen);
                // For card payments the destination label shows ecoApp.codigoQr, and the amount
                // and origin come from ecoApp.solicitudTcPago.
                labelCuentaDestino.setText(ecoApp.codigoQr);
                txtGlosa.setText("Pago cuota tarjeta de crédito");

                if(ecoApp.solicitudTcPago.moneda == 1){
                    txtMoneda.setText("Bolivianos");
                }
                else
                    txtMoneda.setText("Dólares");
                break;

            default:

                break;
        }

        chkFavorito = findViewById(R.id.chk_favorito);
    }

    @Override
    protected final void onDestroy() {
        // Clears activo when the activity is destroyed, before the superclass teardown runs.
        if(generadorCodigoTask != null) {
            generadorCodigoTask.activo = false;
        }
        super.onDestroy();
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // The superclass handler runs first; then the wait dialog from onConfirmar is hidden and a
        // generic message is shown. codigoVerificacion is kept, so pressing confirm again sends
        // the same code.
        super.onFailure(call, t);
        dialogEspera.ocultar();
        Log.e("error retrofit: ", t.toString());
        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("Ocurrió algún inconveniente.");
        dialogAlerta.mostrar(false);
    }

    /**
     * Disables the button first, so a second tap cannot start another generator. onResume,
     * onCreate and a rejected confirmation in onResponse enable it again. Each tap builds a new
     * GeneradorCodigoTask with this activity as listener. If creating or starting it throws, the
     * error is reported and the button stays disabled until one of those points.
     */
    public void onGenerar(View view) {
        try{
            btnGenerar.setEnabled(false);

            generadorCodigoTask = new GeneradorCodigoTask(this, ecoApp);
            generadorCodigoTask.execute();
        }catch (Exception ex){
            CrashReporter.reportError(ex,"Exec onGenerar_confirmacion ", ex, "Exception onGenerar confirmacion");
        }
    }

    /**
     * Checking the box opens GuardarFavorito and clears activo; unchecking it sets
     * ecoApp.nombreCuenta to null. Nothing is saved directly from this screen.
     */
    public void onGuardarFavorito(View view) {
        if(chkFavorito.isChecked()){
            Intent intent = new Intent(ecoApp, GuardarFavorito.class);
            startActivity(intent);
            if(generadorCodigoTask != null){
                generadorCodigoTask.activo = false;
            }
        }
        else{
            ecoApp.nombreCuenta = null;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // The body is printed before any check, so "termino null" appears when there is no body.
        System.out.println("termino " + response.body());
        dialogEspera.ocultar();
        // Only a successful HTTP status reaches the per-type handling. Any other status shows a
        // connection error and leaves the code and the generate button as they were.
        if(response.isSuccessful()){
            // actualizarContador runs for every successful HTTP response, before the codigo in the
            // body is checked, so a rejected answer also goes through it.
            actualizarContador();
            // valor is the runtime class name of the body, or null when there is none. Types 1, 2
            // and 5 compare it with exact class names, so a subclass of TransferenciaRespuesta or
            // Respuesta matches neither branch.
            String valor = response.body() != null ? response.body().getClass().getName() : null;

            switch (ecoApp.transaccionActual.tipoTransaccion) {
                // On "00", type 1 opens Comprobante through cambiarActividadsig only when
                // ecoApp.confirmado is false; when it is true, nothing more happens here. A body
                // whose class is exactly Respuesta opens Comprobante without any code check.
                case 1:
                    if(valor != null){
                        if (valor.equals(TransferenciaRespuesta.class.getName())) {
                            TransferenciaRespuesta respuesta = (TransferenciaRespuesta) response.body();
                            // "00" is the success code for every type; type 4 also accepts "51".
                            if (respuesta.codigo.equals("00")) {
                                if(!ecoApp.confirmado){
                                    cambiarActividadsig(Comprobante.class);
                                }
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                                dialogAlerta.mostrar(false);
                                if(generadorCodigoTask != null){
                                    generadorCodigoTask.activo = false;
                                }
                                // After a rejection the generator is stopped and the button
                                // re-enabled so a new code can be generated; until then,
                                // codigoVerificacion keeps the previous code.
                                btnGenerar.setEnabled(true);
                            }
                        }
                        if (valor.equals(Respuesta.class.getName())) {
                            cambiarActividadsig(Comprobante.class);
                        }
                    }
                    break;
                case 5:
                case 2:
                    if (valor != null && valor.equals(TransferenciaRespuesta.class.getName())) {
                        TransferenciaRespuesta respuesta = (TransferenciaRespuesta) response.body();
                        if (respuesta.codigo.equals("00")) {
                            // On success, the device clock in its default time zone stamps
                            // transaccionActual.fecha as dd/MM/yyyy and hora as HH:mm. The
                            // receipt's fechaHora joins the two with one space.
                            ecoApp.transaccionActual.estado = "En Proceso, esperando confirmación del banco destino.";
                            ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                            SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                            SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                            ecoApp.transaccionActual.fecha = sdfFecha.format(new Date());
                            ecoApp.transaccionActual.hora = sdfHora.format(new Date());
                            ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                            cambiarActividad(Comprobante.class);
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                            dialogAlerta.mostrar(false);
                            if(generadorCodigoTask != null){
                                generadorCodigoTask.activo = false;
                            }
                            btnGenerar.setEnabled(true);
                        }
                    }
                    if (valor != null && valor.equals(Respuesta.class.getName()) ) {
                        cambiarActividad(Comprobante.class);
                    }
                    break;
                // From here on, each type casts the body straight to the class its endpoint
                // returns, without the class-name check used for types 1, 2 and 5.
                case 3: {
                    TransferenciaRespuesta respuesta = (TransferenciaRespuesta) response.body();
                    if (respuesta.codigo.equals("00")) {
                        // Type 3 stores the same fixed processing message in both
                        // transaccionActual.estado and comprobante.resultado.
                        ecoApp.transaccionActual.estado = "Procesada, una vez confirme el banco destino la transferencia se expondrá en la lista de movimientos.";
                        ecoApp.comprobante.resultado = "Procesada, una vez confirme el banco destino la transferencia se expondrá en la lista de movimientos.";
                        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                        ecoApp.transaccionActual.fecha = sdfFecha.format(new Date());
                        ecoApp.transaccionActual.hora = sdfHora.format(new Date());
                        ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                }

                case 8: {
                    // Type 8 builds the receipt from the server's answer rather than from the
                    // request. Amount, glosa, currency, accounts, bank, descargable and
                    // transaction id all come from respuesta.
                    SimpleRealizarPagoRespuesta respuesta = (SimpleRealizarPagoRespuesta) response.body();
                    if (respuesta.getCodigo().equals("00")) {
                        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                        ecoApp.comprobante.monto = String.valueOf(respuesta.importe);
                        ecoApp.comprobante.glosa = respuesta.glosa;
                        ecoApp.comprobante.moneda = respuesta.moneda;
                        ecoApp.comprobante.cuentaOrigen = respuesta.cuentaOrigen;
                        ecoApp.comprobante.cuentaDestino = respuesta.cuentaDestino;
                        ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                        ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                        ecoApp.comprobante.bancoDestino = respuesta.bancoDestino;
                        ecoApp.comprobante.descargable = respuesta.descargable;
                        ecoApp.comprobante.cuentaDestinoUsuario = respuesta.cuentaDestinoUsuario;
                        ecoApp.comprobante.setTransferenceID(respuesta.idTransaccion);
                        ecoApp.comprobante.cuentaOrigenUsuario = respuesta.cuentaOrigenUsuario;
                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                }
                case 4: {
                    // The body is cast to RealizarPagoRespuesta but held as Respuesta, since only
                    // codigo and descripcion are read. The receipt takes amount, glosa and origin
                    // from transaccionActual, whose amount onCreate already formatted, and the
                    // server's descripcion goes to ecoApp.montoTexto.
                    Respuesta respuesta = (RealizarPagoRespuesta) response.body();
                    if (respuesta.getCodigo().equals("00") || respuesta.codigo.equals("51")) {
                        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                        ecoApp.comprobante.monto = String.valueOf(ecoApp.transaccionActual.monto);
                        ecoApp.comprobante.glosa = ecoApp.transaccionActual.glosa;
                        ecoApp.comprobante.cuentaOrigen = ecoApp.transaccionActual.cuentaOrigen;
                        ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                        ecoApp.montoTexto = respuesta.descripcion;
                        ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                        ecoApp.comprobante.descargable = true;
                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.getDescripcion());
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                }
                case 9:
                    // Type 9 copies the server's descripcion into both estado and the receipt
                    // result, instead of a fixed text.
                    TransferenciaRespuesta respuestaQhantuy = (TransferenciaRespuesta) response.body();
                    if (respuestaQhantuy.codigo.equals("00")) {
                        ecoApp.transaccionActual.estado = respuestaQhantuy.descripcion;
                        ecoApp.comprobante.resultado = respuestaQhantuy.descripcion;
                        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                        ecoApp.transaccionActual.fecha = sdfFecha.format(new Date());
                        ecoApp.transaccionActual.hora = sdfHora.format(new Date());
                        ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuestaQhantuy.getDescripcion());
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                case 11:
                    // Type 11 opens Comprobante on "00" without writing anything into
                    // ecoApp.comprobante here.
                    PagoCreditoRespuesta respuestaPagoCredito = (PagoCreditoRespuesta) response.body();
                    if (respuestaPagoCredito.codigo.equals("00")) {
                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuestaPagoCredito.descripcion);
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                case 13:
                    // Type 13 sets a fixed estado text and stamps the date and time the same way
                    // as types 2, 3 and 5.
                    TransferenciaRespuesta respuestaTransferenciaProgramada = (TransferenciaRespuesta) response.body();
                    if (respuestaTransferenciaProgramada.codigo.equals("00")) {
                        ecoApp.transaccionActual.estado = "Transferencia programada correctamente.";
                        ecoApp.comprobante.resultado = "Aceptado por el Banco.";
                        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                        ecoApp.transaccionActual.fecha = sdfFecha.format(new Date());
                        ecoApp.transaccionActual.hora = sdfHora.format(new Date());
                        ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuestaTransferenciaProgramada.getDescripcion());
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                case 12:
                    RespuestaValidacionQr  respuestaValidacionQr = (RespuestaValidacionQr) response.body();
                    // On "00", type 12 clears the receipt fields a direct debit does not use.
                    // String.valueOf(0.00) gives "0.0", which becomes the receipt amount.
                    // cuentaOrigenUsuario takes ecoApp.apellido, and the result text is the
                    // server's descripcion.
                    if(respuestaValidacionQr.codigo.equals("00"))
                    {
                        ecoApp.comprobante.monto = String.valueOf(0.00);
                        ecoApp.comprobante.moneda = null;
                        ecoApp.comprobante.cuentaOrigen = null;
                        ecoApp.comprobante.cuentaOrigenUsuario = ecoApp.apellido;
                        ecoApp.comprobante.cuentaDestino = null;
                        ecoApp.comprobante.cuentaDestinoUsuario = null;
                        ecoApp.comprobante.bancoDestino = null;
                        ecoApp.comprobante.resultado =  respuestaValidacionQr.descripcion;
                        ecoApp.comprobante.DomiciliacionNumeroContrato = null;
                        ecoApp.comprobante.glosa = null;

                        SimpleDateFormat sdfFecha = new SimpleDateFormat("dd/MM/yyyy");
                        SimpleDateFormat sdfHora = new SimpleDateFormat("HH:mm");
                        ecoApp.comprobante.setFechaHora(sdfFecha.format(new Date()) + " " + sdfHora.format(new Date()));
                        ecoApp.comprobante.descargable = true;
                        cambiarActividad(Comprobante.class);
                    }else{
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuestaValidacionQr.descripcion);
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                case 16:
                    // Type 16 writes into a new ecoApp.comprobanteAnterior rather than
                    // ecoApp.comprobante, replacing any earlier one. Its date and time come from
                    // the server's Fecha and Hora joined with a space, not from the device clock.
                    // respuestaCredito.cuentaDestino fills both nroCuenta and nombreTitulartc.
                    TCPagoRespuesta respuestaCredito = (TCPagoRespuesta) response.body();
                    if (respuestaCredito.codigo.equals("00")) {
                        ecoApp.comprobanteAnterior = new ComprobanteModel();
                        ecoApp.comprobanteAnterior.monto = formatonumero(respuestaCredito.monto);
                        ecoApp.comprobanteAnterior.moneda = respuestaCredito.moneda;
                        ecoApp.comprobanteAnterior.FechaHora = respuestaCredito.Fecha + " " + respuestaCredito.Hora;
                        ecoApp.comprobanteAnterior.descargable = true;
                        ecoApp.comprobanteAnterior.nroCuenta = respuestaCredito.cuentaDestino;
                        ecoApp.comprobanteAnterior.nroTarjeta = respuestaCredito.nroTarjeta;
                        ecoApp.comprobanteAnterior.cuentaOrigenDebito = respuestaCredito.cuentaOrigen;
                        ecoApp.comprobanteAnterior.cuentaDestinoUsuario = respuestaCredito.cuentaDestinoUsuario;
                        ecoApp.comprobanteAnterior.nombreTitulartc = respuestaCredito.cuentaDestino;
                        ecoApp.comprobanteAnterior.transaccion = respuestaCredito.transferenceID;
                        ecoApp.comprobanteAnterior.resultado = "Aceptado por el Banco.";

                        cambiarActividad(Comprobante.class);
                    } else {
                        dialogEspera.ocultar();
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuestaCredito.descripcion);
                        dialogAlerta.mostrar(false);
                        if(generadorCodigoTask != null){
                            generadorCodigoTask.activo = false;
                        }
                        btnGenerar.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        } else {
            dialogEspera.ocultar();
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Error de conexión, por favor intente nuevamente.");
            dialogAlerta.mostrar(false);
        }
    }

    @Override
    public final void onGetToken(final String token, final int counterTokenGenerator) {
        // The generator may call back off the main thread, so the view updates and the write to
        // codigoVerificacion are posted through runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                // Progress is counterTokenGenerator out of 60 as a whole percent, using integer
                // division: 30 gives 50, 59 gives 98 and 60 gives 100.
                progressToken.setProgress(counterTokenGenerator * 100 / 60);
                // A token such as "123456" is split into "12", "34" and "56". A token shorter than
                // six characters throws here, before codigoVerificacion is set.
                txtToken1.setText(token.substring(0, 2));
                txtToken2.setText(token.substring(2, 4));
                txtToken3.setText(token.substring(4, 6));
                codigoVerificacion = token;
            }
        });
    }

    @Override
    public final void onGetDeviceID(String iPayDevice) { }

    @Override
    protected final void onResume() {
        // Returning to the screen enables generation again and clears activo on any generator that
        // still exists; codigoVerificacion keeps its last value.
        btnGenerar.setEnabled(true);
        if(generadorCodigoTask != null) {
            generadorCodigoTask.activo = false;
        }
        super.onResume();
    }

    @Override
    public void OnAtrasHeader(View view) {
        onBackPressed();
    }
}

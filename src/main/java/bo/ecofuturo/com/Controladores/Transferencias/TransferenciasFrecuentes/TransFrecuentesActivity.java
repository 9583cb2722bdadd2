/*
 * Fills a form from the saved frequent transfer in ecoApp.transferenciaFavorita, lets the user
 * change currency, amount and description, and on "next" builds one of the ecoApp request objects
 * and sends it with this screen as the callback. An amount-versus-limit check, run from the text
 * watcher, the currency buttons and onCreate, toggles a save-favorite checkbox; btn_frecSiguiente
 * refuses to send an over-limit non-own transfer unless that box is checked. The tipoTransaccion
 * that btn_frecSiguiente stores in ecoApp.transaccionActual decides which branch onResponse runs,
 * and that branch copies the reply into ecoApp.transaccionActual and ecoApp.comprobante for the
 * next screen. For interbank transfers onResponse calls consultaComision and does not navigate. A
 * ComisionesRespuesta reaching onResponse then sets the fee and navigates using the requierePcc
 * value kept from the transfer reply.
 */
package bo.ecofuturo.com.Controladores.Transferencias.TransferenciasFrecuentes;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Respuesta.ComisionesRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.TransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ConfirmarTransferenciaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.InterbancariaSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.TransferenciaSolicitud;
import bo.ecofuturo.com.Controladores.ConfirmacionFrecuentes;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciasOrigenYDestino;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen that sends a transfer from a saved frequent entry held in ecoApp.transferenciaFavorita.
 * tipoTransferencia picks the request: 1 own accounts, 2 third parties, 3 interbank. The reply
 * comes back to onResponse.
 */
public class TransFrecuentesActivity extends MenuPrincipalActivity {

    /**
     * Shows the origin bank name taken from transferenciaFavorita.bankName.
     */
    TextView detalleText;
    /**
     * Both are hidden together when the favorite has no destination bank name.
     */
    TextView bancoDestinoText,bancoDestinoLabel;

    /**
     * Restyled by seleccionarMoneda so the active currency button looks selected.
     */
    private Button bsButton;
    private Button usdButton;
    /**
     * Created anew on each TransferenciaRespuesta and used only to build the receipt timestamp.
     */
    SimpleDateFormat dateFormat,timeFormat;
    /**
     * Holds requierePCC1 from the last successful transfer reply; "S" sends the user to
     * TransferenciasOrigenYDestino instead of ConfirmacionFrecuentes. Starting as "" keeps the
     * equals checks from failing before any reply.
     */
    private String requierePcc = "";
    TextView monedaText,cuentaOrigenText,favoritoText;

    /**
     * Hiding also unchecks the box, so a check made while above the limit cannot carry over to a
     * smaller amount that btn_frecSiguiente then reads.
     */
    final void mostrarGuardarFavorito(boolean visibilidad) {
        guardarFavoritoCheck.setVisibility(visibilidad ? View.VISIBLE : View.GONE);
        if (!visibilidad) guardarFavoritoCheck.setChecked(false);
    }

    /**
     * Its checked state lets btn_frecSiguiente send an amount at or above the limit.
     */
    CheckBox guardarFavoritoCheck;
    TextView infoText;
    TextView balanceText;
    /**
     * montoInput is parsed with Double.parseDouble by the watcher, the currency buttons and
     * btn_frecSiguiente; glosaInput feeds glosa and both fondos fields.
     */
    TextInputEditText montoInput, glosaInput;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frecuentes_transferencia);
        monedaText = findViewById(R.id.txt_moneda);
        montoInput = findViewById(R.id.edt_monto);
        favoritoText = findViewById(R.id.txt_nombrefavorito);
        glosaInput = findViewById(R.id.edt_detalle);
        cuentaOrigenText = findViewById(R.id.txt_alias);
        balanceText = findViewById(R.id.txt_balance);
        detalleText = findViewById(R.id.txt_bancoorigen);
        bancoDestinoText = findViewById(R.id.txt_bancodestino);
        bancoDestinoLabel = findViewById(R.id.txt_lblbancodestino);
        bsButton = findViewById(R.id.btn_bs);
        usdButton = findViewById(R.id.btn_dolar);
        // Bs is the default, so a favorite whose tipoCambio is neither 1 nor 2 keeps Bs internally
        // while monedaText is left unchanged.
        ecoApp.transaccionActual.tipoCambio =1;

        if(ecoApp.transferenciaFavorita!=null){
            if(ecoApp.transferenciaFavorita.favorite.tipoCambio ==1){
                monedaText.setText("Bs");
                ecoApp.transaccionActual.tipoCambio =1;
            }else if(ecoApp.transferenciaFavorita.favorite.tipoCambio ==2){
                monedaText.setText("USD");
                ecoApp.transaccionActual.tipoCambio =2;
            }
            // The preset amount is written before the watcher is attached, so the watcher does not
            // react to it.
            montoInput.setText(String.valueOf(ecoApp.transferenciaFavorita.favorite.monto));
            favoritoText.setText(ecoApp.transferenciaFavorita.favorite.getNombreFavorito());
            cuentaOrigenText.setText(ecoApp.transferenciaFavorita.alias);
            balanceText.setText( formatonumero(Float.parseFloat(ecoApp.transferenciaFavorita.accountNumber)));
            detalleText.setText(ecoApp.transferenciaFavorita.bankName);

            String bancoDestinoNombre = ecoApp.transferenciaFavorita.favorite.nombreBancoDestino;

            // A null or whitespace-only destination bank name hides both the label and the value.
            if (bancoDestinoNombre == null || bancoDestinoNombre.trim().isEmpty()) {

                // ocultar label y dato
                bancoDestinoLabel.setVisibility(View.GONE);
                bancoDestinoText.setVisibility(View.GONE);

            } else {

                // mostrar label y dato
                bancoDestinoLabel.setVisibility(View.VISIBLE);
                bancoDestinoText.setVisibility(View.VISIBLE);

                bancoDestinoText.setText(ecoApp.transferenciaFavorita.favorite.nombreBancoDestino);
            }
            // A fresh confirmation request; onResponse clears it again with limpiar and fills
            // transferenceID from the reply.
            ecoApp.solicitudConfirmarTransferencia = new ConfirmarTransferenciaSolicitud();
            // These views are looked up only when transferenciaFavorita is present. Otherwise they stay
            // null and mostrarGuardarFavorito can't be used.
            guardarFavoritoCheck = findViewById(R.id.chk_guardarfavorito);
            infoText = findViewById(R.id.txt_info);
            LinearLayout infoLayout = findViewById(R.id.layout_invisibleInfo);
            // The limit message is shown only in an active session for favorites whose type is not
            // 1, the same condition btn_frecSiguiente uses to enforce the limit.
            infoLayout.setVisibility(ecoApp.sesionActiva && ecoApp.transferenciaFavorita.favorite.tipoTransferencia !=1?View.VISIBLE:View.GONE);
            infoText.setText(ecoApp.mensajeLimite);
            // From here on, every edit to the amount re-runs the limit check through
            // AmountTextWatcher.
            montoInput.addTextChangedListener(new AmountTextWatcher(this));
            // The preset amount never passed through the watcher, so the check is run once here by
            // hand.
            if (montoInput.getText().length() > 0 && !montoInput.getText().toString().equals(".")) {
                // Bs amounts are compared with montoLimiteBolivianos and USD amounts with montoLimite.
                // Reaching the limit exactly counts: with montoLimiteBolivianos 500 and amount 500, the
                // checkbox is shown.
                boolean llegoAlLimite = (ecoApp.transaccionActual.tipoCambio == 1)? ecoApp.montoLimiteBolivianos <= Double.parseDouble(montoInput.getText().toString()) : ecoApp.montoLimite <= Double.parseDouble(montoInput.getText().toString());
                mostrarGuardarFavorito(llegoAlLimite);
            }
        }
    }

    /**
     * Envía la solicitud de transferencia cifrada
     * Muestra la pantalla de espera
     */
    private void solicitarTransferencia(){
        // This activity is the Retrofit callback, so the reply arrives in onResponse or onFailure;
        // onResponse hides the waiting dialog.
        RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().SolicitarTransferencia(encriptaRequest(ecoApp.solicitudTransferencia)).enqueue(this);
        dialogEspera.mostrar();
    }

    /**
     * Click handler for the next button: parses the amount, applies the limit gate, then fills the
     * request for the favorite's tipoTransferencia and sends it. It also stores tipoTransaccion,
     * which onResponse switches on.
     */
    public void btn_frecSiguiente(View v) {
        try {
            // An empty or "." amount throws here. The catch below shows a message, and no request
            // is sent.
            double montoDouble = Double.parseDouble(montoInput.getText().toString());

            // Sending is blocked only when all hold: active session, type not 1, save-favorite box
            // unchecked, and amount at or above the limit for the selected currency. With Bs,
            // montoLimiteBolivianos 500 and amount 600, an unchecked box shows mensajeAlertaLimite
            // and nothing is sent; checking the box lets it through.
            if (ecoApp.sesionActiva && ecoApp.transferenciaFavorita.favorite.tipoTransferencia !=1 && (montoInput.getText().length() > 0 && !guardarFavoritoCheck.isChecked() && !montoInput.getText().toString().equals(".") && montoInput.getText().length() > 0) && ((ecoApp.transaccionActual.tipoCambio == 1)? ecoApp.montoLimiteBolivianos <= montoDouble : ecoApp.montoLimite <= montoDouble)) {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText(ecoApp.mensajeAlertaLimite);
                dialogAlerta.mostrar(Boolean.FALSE);
                return;
            }

            // A type other than 1, 2 or 3 matches no case, so no request is sent and no dialog
            // appears.
            switch (ecoApp.transferenciaFavorita.favorite.getTipoTransferencia()){
                case 1:
                    ecoApp.solicitudTransferencia = new TransferenciaSolicitud("",ecoApp.nombreTitular);
                    ecoApp.solicitudTransferencia.cuentaOrigen = ecoApp.transferenciaFavorita.alias;
                    ecoApp.solicitudTransferencia.cuentaDestino = ecoApp.transferenciaFavorita.favorite.cuentaDestino;
                    ecoApp.solicitudTransferencia.monto = montoDouble;
                    // The description text is copied into fondosOrigen and fondosDestino as well
                    // as into glosa.
                    ecoApp.solicitudTransferencia.fondosOrigen = glosaInput.getText().toString();
                    ecoApp.solicitudTransferencia.fondosDestino  = glosaInput.getText().toString();
                    // An empty description is replaced by a fixed default text for this transfer
                    // type.
                    if (!glosaInput.getText().toString().isEmpty()) {
                        ecoApp.solicitudTransferencia.glosa = glosaInput.getText().toString();
                    } else {
                        ecoApp.solicitudTransferencia.glosa = "Frecuente a cuentas propias";
                    }
                    ecoApp.solicitudTransferencia.codigoAgenda = ecoApp.referencia;
                    ecoApp.solicitudTransferencia.dispositivoID = ecoApp.nombreTitular;
                    ecoApp.solicitudTransferencia.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                    // Of the three cases, only this one sets tipoVerificacion on a
                    // TransferenciaSolicitud; the interbank case sets it through
                    // setTipoVerificacion.
                    ecoApp.solicitudTransferencia.tipoVerificacion = 1;
                    ecoApp.solicitudTransferencia.tipoTransferencia = 1;
                    // Must match the request type so that onResponse takes the own-accounts
                    // branch.
                    ecoApp.transaccionActual.tipoTransaccion = 1;
                    solicitarTransferencia();
                    break;
                case 2:
                    ecoApp.solicitudTransferencia = new TransferenciaSolicitud("",ecoApp.nombreTitular);
                    ecoApp.solicitudTransferencia.cuentaOrigen = ecoApp.transferenciaFavorita.alias;
                    ecoApp.solicitudTransferencia.cuentaDestino = ecoApp.transferenciaFavorita.favorite.cuentaDestino;
                    ecoApp.solicitudTransferencia.monto = montoDouble;
                    ecoApp.solicitudTransferencia.fondosOrigen = glosaInput.getText().toString();
                    ecoApp.solicitudTransferencia.fondosDestino  = glosaInput.getText().toString();
                    if (!glosaInput.getText().toString().isEmpty()) {
                        ecoApp.solicitudTransferencia.glosa = glosaInput.getText().toString();
                    } else {
                        ecoApp.solicitudTransferencia.glosa = "Frecuente a terceros";
                    }
                    ecoApp.solicitudTransferencia.codigoAgenda = ecoApp.referencia;
                    ecoApp.solicitudTransferencia.dispositivoID = ecoApp.nombreTitular;
                    ecoApp.solicitudTransferencia.tipoCambio = ecoApp.transaccionActual.tipoCambio;
                    ecoApp.solicitudTransferencia.tipoTransferencia = 2;
                    // Makes onResponse take the third-party branch, the one that honours
                    // requierePcc right away.
                    ecoApp.transaccionActual.tipoTransaccion = 2;
                    solicitarTransferencia();
                    break;
                case 3:
                    // Interbank transfers use a separate request object and endpoint, and the
                    // currency goes into setMonedaOperacion rather than tipoCambio.
                    ecoApp.solicitudInterbancaria = new InterbancariaSolicitud();
                    ecoApp.solicitudInterbancaria.setDestinatarioNombre(ecoApp.transferenciaFavorita.favorite.destinatarioNombre);
                    ecoApp.solicitudInterbancaria.setCuentaOrigen(ecoApp.transferenciaFavorita.alias);
                    ecoApp.solicitudInterbancaria.setDestinatarioCuenta(ecoApp.transferenciaFavorita.favorite.cuentaDestino);
                    ecoApp.solicitudInterbancaria.setDestinatarioNIT(ecoApp.transferenciaFavorita.favorite.destinatarioNIT);
                    if (!glosaInput.getText().toString().isEmpty()) {
                        ecoApp.solicitudInterbancaria.setGlosa(glosaInput.getText().toString());
                    } else {
                        ecoApp.solicitudInterbancaria.setGlosa("Frecuente interbancaria");
                    }
                    ecoApp.solicitudInterbancaria.setMonto(montoDouble);
                    ecoApp.solicitudInterbancaria.setTipoVerificacion(1);
                    ecoApp.solicitudInterbancaria.setBancoDestino(ecoApp.transferenciaFavorita.favorite.bancoDestino);
                    ecoApp.solicitudInterbancaria.setFondosOrigen(glosaInput.getText().toString());
                    ecoApp.solicitudInterbancaria.setFondosDestino(glosaInput.getText().toString());
                    ecoApp.solicitudInterbancaria.setCuentaDestinoTipo(ecoApp.transferenciaFavorita.favorite.cuentaDestinoTipo);
                    ecoApp.solicitudInterbancaria.dispositivoID = ecoApp.nombreTitular;
                    ecoApp.solicitudInterbancaria.tipoTransferencia = 3;
                    ecoApp.solicitudInterbancaria.setMonedaOperacion(ecoApp.transaccionActual.tipoCambio);
                    // Makes onResponse take the interbank branch, which asks for commissions
                    // before navigating.
                    ecoApp.transaccionActual.tipoTransaccion = 3;
                    // Same send pattern as solicitarTransferencia, but with the interbank request
                    // and endpoint.
                    RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().SolicitarInterbancaria(encriptaRequest(ecoApp.solicitudInterbancaria)).enqueue(this);
                    dialogEspera.mostrar();
                    break;
            }

        } catch (NumberFormatException e) {
            Log.e("Exec onContinuar ", e.toString());
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Ingrese un monto válido.");
            dialogAlerta.mostrar(Boolean.FALSE);
        } catch (Exception e) {
            Log.e("Exec onContinuar ", e.toString());
        }
    }

    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            // The waiting dialog is hidden for every reply, including errors.
            dialogEspera.ocultar();
            if (response.code() == 200) {
                // A null body matches neither branch below, so a 200 without a body shows nothing.
                String responseModelName = response.body() == null ? null : response.body().getClass().getName();
                if (responseModelName != null && responseModelName.equals(TransferenciaRespuesta.class.getName())) {
                    TransferenciaRespuesta respuesta = (TransferenciaRespuesta) response.body();
                    // dateFormat holds the date and timeFormat the 24-hour time. setFechaHora
                    // below joins them into the receipt string.
                    dateFormat = new SimpleDateFormat("MM/dd/yyyy");
                    timeFormat = new SimpleDateFormat("HH:mm:ss");
                    // "00" means success; any other code shows the server's descripcion and leaves
                    // the screen as it is.
                    if (respuesta.codigo.equals("00")) {
                        // Stored before the switch so that the later commission reply can read it.
                        requierePcc = respuesta.requierePCC1;
                        // Branches on the type stored when sending, not on anything in the reply.
                        switch (ecoApp.transaccionActual.tipoTransaccion){
                            case 1:
                                ecoApp.solicitudConfirmarTransferencia.limpiar();
                                ecoApp.solicitudConfirmarTransferencia.transferenceID = respuesta.transferenceID;
                                ecoApp.transaccionActual.cuentaOrigen = respuesta.cuentaOrigen;
                                ecoApp.transaccionActual.cuentaDestino = respuesta.cuentaDestino;
                                ecoApp.transaccionActual.glosa = ecoApp.solicitudTransferencia.glosa;
                                ecoApp.transaccionActual.fondosDestino = ecoApp.solicitudTransferencia.fondosDestino;
                                ecoApp.transaccionActual.monto = String.valueOf(respuesta.monto);
                                // A transferenceID that is not a number throws here; the outer
                                // catch then shows the connection-error toast.
                                ecoApp.transaccionActual.transaccionID = Long.parseLong(respuesta.transferenceID);
                                ecoApp.transaccionActual.moneda = respuesta.tipoCambioNombre;
                                ecoApp.transaccionActual.nombreDestinatario = respuesta.cuentaDestinoUsuario;
                                // Types 1 and 2 reset confirmado to false, while type 3 takes it
                                // from respuesta.guardarFavorito.
                                ecoApp.confirmado  = false;

                                // Any tipoCambio other than 1 is labelled as dollars.
                                if (respuesta.tipoCambio == 1) {
                                    ecoApp.comprobante.moneda = "Bolivianos";
                                } else {
                                    ecoApp.comprobante.moneda = "Dolares";
                                }
                                // Builds the timestamp as "MM/dd/yyyy HH:mm:ss" from the current
                                // device time, not from any time in the reply.
                                ecoApp.comprobante.setFechaHora(dateFormat.format(new Date().getTime()) + " " + timeFormat.format(new Date().getTime()));
                                ecoApp.comprobante.cuentaOrigen = respuesta.cuentaOrigen;
                                ecoApp.comprobante.cuentaDestino = respuesta.cuentaDestino;
                                ecoApp.comprobante.monto = String.valueOf(respuesta.monto);
                                ecoApp.comprobante.descargable = true;
                                ecoApp.comprobante.glosa = respuesta.glosa;
                                // For type 1 (own accounts) the origin and destination user names
                                // both come from cuentaDestinoUsuario. Types 2 and 3 set each one.
                                ecoApp.comprobante.cuentaOrigenUsuario = ecoApp.comprobante.cuentaDestinoUsuario = respuesta.cuentaDestinoUsuario;

                                // Own-account transfers always go to ConfirmacionFrecuentes,
                                // whatever requierePcc holds.
                                cambiarActividadsig(ConfirmacionFrecuentes.class);
                                break;
                            case 2:
                                ecoApp.solicitudConfirmarTransferencia.limpiar();
                                ecoApp.solicitudConfirmarTransferencia.transferenceID = respuesta.transferenceID;
                                ecoApp.transaccionActual.cuentaOrigen = respuesta.cuentaOrigen;
                                ecoApp.transaccionActual.cuentaDestino = respuesta.cuentaDestino;
                                // The description and fondosDestino come from the sent request
                                // rather than from the reply.
                                ecoApp.transaccionActual.glosa = ecoApp.solicitudTransferencia.glosa;
                                ecoApp.transaccionActual.fondosDestino = ecoApp.solicitudTransferencia.fondosDestino;
                                ecoApp.transaccionActual.monto = String.valueOf(respuesta.monto);
                                ecoApp.transaccionActual.transaccionID = Long.parseLong(respuesta.transferenceID);
                                ecoApp.transaccionActual.moneda = respuesta.tipoCambioNombre;
                                ecoApp.transaccionActual.nombreDestinatario = respuesta.cuentaDestinoUsuario;
                                ecoApp.confirmado  = false;

                                if (respuesta.tipoCambio == 1) {
                                    ecoApp.comprobante.moneda = "Bolivianos";
                                } else {
                                    ecoApp.comprobante.moneda = "Dolares";
                                }
                                ecoApp.comprobante.setFechaHora(dateFormat.format(new Date().getTime()) + " " + timeFormat.format(new Date().getTime()));
                                ecoApp.comprobante.cuentaOrigen = respuesta.cuentaOrigen;
                                ecoApp.comprobante.cuentaDestino = respuesta.cuentaDestino;
                                ecoApp.comprobante.monto = String.valueOf(respuesta.monto);
                                ecoApp.comprobante.descargable = true;
                                ecoApp.comprobante.glosa = respuesta.glosa;
                                ecoApp.comprobante.cuentaOrigenUsuario = respuesta.cuentaOrigenUsuario;
                                ecoApp.comprobante.cuentaDestinoUsuario = respuesta.cuentaDestinoUsuario;
                                // The break inside the if skips cambiarActividadsig, so exactly
                                // one screen is opened.
                                if (requierePcc.equals("S")) { startActivity(new Intent(getApplicationContext(), TransferenciasOrigenYDestino.class)); break; }
                                cambiarActividadsig(ConfirmacionFrecuentes.class);
                                break;
                            case 3:
                                ecoApp.solicitudConfirmarTransferencia.limpiar();
                                ecoApp.solicitudConfirmarTransferencia.transferenceID = respuesta.transferenceID;
                                ecoApp.transaccionActual.cuentaOrigen = respuesta.cuentaOrigen;
                                ecoApp.transaccionActual.cuentaDestino = respuesta.cuentaDestino;
                                ecoApp.transaccionActual.bancoDestino = respuesta.getBancoDestino();
                                // The interbank glosa comes from the request object; fondosDestino
                                // is not set in this branch.
                                ecoApp.transaccionActual.glosa = ecoApp.solicitudInterbancaria.getGlosa();
                                ecoApp.transaccionActual.monto = String.valueOf(respuesta.monto);
                                ecoApp.transaccionActual.transaccionID = Long.parseLong(respuesta.transferenceID);
                                ecoApp.confirmado = respuesta.guardarFavorito;
                                ecoApp.transaccionActual.moneda = respuesta.tipoCambioNombre;
                                ecoApp.transaccionActual.nombreDestinatario = respuesta.cuentaDestinoUsuario;

                                if (respuesta.tipoCambio == 1) {
                                    ecoApp.comprobante.moneda = "Bolivianos";
                                } else {
                                    ecoApp.comprobante.moneda =  "Dólares";
                                }
                                ecoApp.comprobante.setFechaHora(dateFormat.format(new Date().getTime()) + " " + timeFormat.format(new Date().getTime()));
                                ecoApp.comprobante.cuentaOrigen = respuesta.cuentaOrigen;
                                ecoApp.comprobante.cuentaDestino = respuesta.cuentaDestino;
                                ecoApp.comprobante.cuentaOrigenUsuario = respuesta.cuentaOrigenUsuario;
                                ecoApp.comprobante.cuentaDestinoUsuario = respuesta.cuentaDestinoUsuario;
                                ecoApp.comprobante.monto = String.valueOf(respuesta.monto);
                                // The receipt description also comes from the request, whereas
                                // types 1 and 2 take respuesta.glosa.
                                ecoApp.comprobante.glosa = ecoApp.solicitudInterbancaria.getGlosa();
                                ecoApp.comprobante.descargable = true;
                                // Navigation for interbank transfers waits for the commission
                                // reply, handled further down in this method.
                                consultaComision();
                                break;
                        }
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText(respuesta.descripcion);
                        dialogAlerta.mostrar(Boolean.FALSE);
                    }
                }
                // An amount below the first tier's montoBase gets the first tier's comision.
                // Otherwise the last tier with montoBase <= amount <= montoTope wins, both bounds
                // inclusive. For tiers 100–500 and 500–1000, an amount of 500 takes the second
                // tier.
                if (responseModelName != null && responseModelName.equals(ComisionesRespuesta.class.getName())) {
                    ComisionesRespuesta responde = (ComisionesRespuesta) response.body();
                    if (responde.codigo.equals("00")) {
                        // An empty list leaves comision unchanged, and so does an amount at or
                        // above the first montoBase that falls in no tier. With tiers 100–500
                        // costing 5 and 500–1000 costing 8, an amount of 50 gets 5 on every pass.
                        for (int n = 0; n < responde.comisiones.size(); n++) {
                            // transaccionActual.monto was set from respuesta.monto in the
                            // interbank branch, so it parses as a number here.
                            float montooperacion = Float.parseFloat(ecoApp.transaccionActual.monto);
                            float deparra = responde.comisiones.get(0).montoBase;
                            if (montooperacion < deparra) {
                                ecoApp.transaccionActual.comision = responde.comisiones.get(0).comision;
                            } else {
                                float de = responde.comisiones.get(n).montoBase;
                                float hasta = responde.comisiones.get(n).montoTope;
                                if (montooperacion >= de && montooperacion <= hasta) {
                                    ecoApp.transaccionActual.comision = responde.comisiones.get(n).comision;
                                }
                            }
                        }
                    }

                    // Runs whatever codigo the commission reply has, using the requierePcc kept
                    // from the transfer reply.
                    if (requierePcc.equals("S")) {
                        startActivity(new Intent(getApplicationContext(), TransferenciasOrigenYDestino.class));
                    } else {
                        Log.i("requierePCC1 ", "Cambiar actividad");
                        cambiarActividadsig(ConfirmacionFrecuentes.class);
                    }
                }
            } else {
                dialogAlerta.titulo.setText("Información");
                dialogAlerta.mensaje.setText("¡Error de conexión!.");
                dialogAlerta.mostrar(Boolean.FALSE);
            }
        } catch (Exception e) {
            Log.e("Exec onResponse_tp ", e.toString());
            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Click handler shared by both currency buttons. It stores tipoCambio, restyles the buttons,
     * then re-runs the limit check, because the limit depends on the currency. With amount 600,
     * montoLimiteBolivianos 500 and montoLimite 1000, switching from Bs to USD hides and unchecks
     * the box.
     */
    public void seleccionarMoneda(View v){
        if(v.getId() == R.id.btn_bs){
            ecoApp.transaccionActual.tipoCambio =1;
            monedaText.setText("Bs");
            bsButton.setBackgroundResource(R.drawable.boton_activado);
            bsButton.setTextColor(getResources().getColor(R.color.white));
            usdButton.setBackgroundResource(R.drawable.boton_desactivado);
            usdButton.setTextColor(getResources().getColor(R.color.graytextContent));
        }else if(v.getId() == R.id.btn_dolar){
            ecoApp.transaccionActual.tipoCambio =2;
            monedaText.setText("USD");
            usdButton.setBackgroundResource(R.drawable.boton_activado);
            usdButton.setTextColor(getResources().getColor(R.color.white));
            bsButton.setBackgroundResource(R.drawable.boton_desactivado);
            bsButton.setTextColor(getResources().getColor(R.color.graytextContent));
        }
        // Same guard as in the watcher: an empty amount or a lone "." is not parsed.
        if (montoInput.getText().length() > 0 && !montoInput.getText().toString().equals(".")) {
            boolean llegoAlLimite = (ecoApp.transaccionActual.tipoCambio == 1)? ecoApp.montoLimiteBolivianos <= Double.parseDouble(montoInput.getText().toString()) : ecoApp.montoLimite <= Double.parseDouble(montoInput.getText().toString());
            mostrarGuardarFavorito(llegoAlLimite);
        }
    }

    @Override
    public final void onFailure(Call apiCall, Throwable tr) {
        super.onFailure(apiCall, tr);
    }

}

/*
 * Runs a multi-step bill search. A criteria request fills a spinner, and the chosen criterion
 * builds one input field per label. The typed codes then fetch the customer's accounts, a tapped
 * account fetches its debt items, and installment items can bring a sub-item detail. Every request
 * is enqueued with the activity itself as the Retrofit callback, so all four replies reach
 * onResponse, which tells them apart by the body's class name and updates the lists on screen. The
 * step counter pasoActual is set by those replies and by list taps, and it decides what the
 * next-button handler does: at the last steps that handler copies the chosen items and reply data
 * into ecoApp.solicitudPago and opens Servicios. ecoApp.codigoServicio is overwritten from each
 * reply's operative id and sent in the following requests, so each request carries the id returned
 * by the reply before it.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import app.adapters.AdaptadorItems;
import app.adapters.CuentasAdapter;
import app.adapters.SubitemsAdapter;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Criterio;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Etiqueta;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Subitems;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.CriteriosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.CuentasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.DetalleRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.CriteriosSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.CuentasSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.DetalleSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.ItemsSolicitud;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds the screen's views, the request objects reused across steps and the last replies of each
 * kind. The list-click listeners and the static dialog helpers read and write these fields
 * directly.
 */
public class BuscarDeuda extends MenuPrincipalActivity {
    /**
     * Parent of the dynamic search fields. It is assigned only when a criterion is picked in the
     * spinner and is hidden once the account list is shown.
     */
    public LinearLayout contenedorCampos;
    /**
     * campoMonto is not bound in onCreate. It points at the amount field of the last tapped NMU or
     * OCU row, and mostrarDialogoMonto prefills its sheet from it.
     */
    private EditText campoBusqueda1,campoBusqueda2,campoBusqueda3,campoMonto;
    private TextInputLayout layoutCampo1,layoutCampo2,layoutCampo3;
    private TextView labelCuentas,labelDeudas,labelDetalle;
    /**
     * Input of whichever bottom sheet mostrarDialogoMonto or mostrarDialogoCuotas last opened;
     * each opening replaces it. It is package-private, like several fields here, so the static
     * helpers can set it on the activity they receive.
     */
    EditText campoDialogo;
    /**
     * The three request objects are created once in onCreate and then refilled field by field as
     * the steps advance.
     */
    private CuentasSolicitud solicitudCuentas;
    ItemsSolicitud solicitudItems;
    DetalleSolicitud solicitudDetalle;
    /**
     * Last account reply. Its operative date and operation number go into solicitudItems and, at
     * steps 4 and 5, into the payment request.
     */
    CuentasRespuesta respuestaCuentas;
    private ListView listaCuentas,listaSubitems;
    ListView listaDeudas;
    /**
     * Debt item of the most recent tap in the debt list. Step 5 gives its item number to every
     * chosen sub-item, and the dialogs show its description.
     */
    Item itemSeleccionado;
    private Subitems subitemSeleccionado;
    /**
     * Checkbox of the last NMU or OCU row tapped. It is unchecked again when a detail reply comes
     * back without success.
     */
    private CheckBox checkSeleccionado;
    /**
     * Row index stored together with campoMonto and checkSeleccionado when an NMU or OCU row is
     * tapped.
     */
    int posicionSeleccion;
    /**
     * Currency text of the last selected debt gathered at step 4. "Bs" maps to operation currency
     * 1 and anything else to 2, and the sub-item adapter also receives it.
     */
    String moneda;
    /**
     * Raw list of the EditText fields built for the current criterion, in label order. It stays
     * null until a criterion is selected.
     */
    public ArrayList camposEtiqueta;
    /**
     * Starts at 1. It becomes 2 after accounts arrive, 3 after items arrive, and 4 or 5 after a
     * debt tap, depending on whether the item's payment form is OCU.
     */
    private int pasoActual=1;
    private ItemsRespuesta respuestaItems;
    /**
     * Once a detail reply has arrived this stays non-null, and its sub-item count bounds every
     * loop that clears sub-item selections.
     */
    private DetalleRespuesta respuestaDetalle;
    private Spinner spinnerCriterios;

    /*
    Paso 1: Ingreso Criterios
    Paso 2: Lista Cuentas
    Paso 3: Lista Items
    Paso 4: Item x Metodos de Pago distintos de OCU
    Paso 5: Item x Metodos de Pago OCU
    */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {

        // Binds the views, caps each fixed search field at 90 characters, creates empty request
        // objects and shows the module description as the title, then asks for the criteria. Any
        // exception here is only logged, so the screen can stay partly set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.buscar_deuda);

        try {
            spinnerCriterios = findViewById(R.id.spinnerCriterios);
            labelCuentas = findViewById(R.id.tituloCuentas);
            labelDeudas = findViewById(R.id.tituloDeudas);
            labelDetalle = findViewById(R.id.tituloDetalle);
            campoBusqueda1 = findViewById(R.id.campoCod);
            campoBusqueda2 = findViewById(R.id.campoCod2);
            campoBusqueda3 = findViewById(R.id.campoCod3);
            layoutCampo1 = findViewById(R.id.txtInputLayoutCod);
            layoutCampo2 = findViewById(R.id.txtInputLayoutCod2);
            layoutCampo3 = findViewById(R.id.txtInputLayoutCod3);
            listaCuentas = findViewById(R.id.listaCuentas);
            listaDeudas = findViewById(R.id.listaDeudas);
            listaSubitems = findViewById(R.id.listaDetalleDeudas);
            Button botonConfirmar = findViewById(R.id.btnSiguienteBuscarDeuda);
            campoBusqueda1.setFilters(new InputFilter[]{new InputFilter.LengthFilter(90)});
            campoBusqueda2.setFilters(new InputFilter[]{new InputFilter.LengthFilter(90)});
            campoBusqueda3.setFilters(new InputFilter[]{new InputFilter.LengthFilter(90)});
            solicitudCuentas = new CuentasSolicitud();
            solicitudItems = new ItemsSolicitud();
            solicitudDetalle = new DetalleSolicitud();
            TextView t2 = findViewById(R.id.titulo_app);
            String ti = ecoApp.modulo.getDescripcion();
            t2.setText(ti);
            cargarCriterios();
        } catch (Exception e) {
            Log.e("Exec onCreateBuscarDeuda ", e.toString());
        }
    }


    /**
     * Asks the server for the search criteria of the current module and operative id. The sub-item
     * label and list are hidden first because no detail exists yet.
     */
    private void cargarCriterios() {
        try {
            CriteriosSolicitud solicitudCriterios = new CriteriosSolicitud();
            solicitudCriterios.setIdOperativo(ecoApp.codigoServicio);
            solicitudCriterios.setCodModulo(ecoApp.modulo.getCodModulo());
            labelDetalle.setVisibility(View.GONE);
            listaSubitems.setVisibility(View.GONE);
            // The request passes through encriptaRequest before sending. Enqueueing with this
            // activity as callback makes the reply arrive in onResponse as a CriteriosRespuesta.
            Call llamadaApi = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaCriterios(encriptaRequest(solicitudCriterios));
            llamadaApi.enqueue(this);
        } catch (Exception e) {
            Log.e("Exec cargarCriterios ", e.toString());
        }
        // The wait dialog is shown after the try block, so it appears even if building the call
        // throws. onResponse and onFailure are the places that hide it.
        dialogEspera.mostrar();
    }

    /**
     * Next-button handler whose action depends on pasoActual. Step 1 sends the typed codes, steps
     * 2 and 3 only remind the user to pick, and steps 4 and 5 build payment items from the checked
     * rows and move to Servicios. Any exception in any step is logged, shown as a
     * connection-failure toast and sends the user to InicioActivity.
     */
    public void BuscarDeudaSiguiente(View v){
    try {
        if (pasoActual==1) {
            solicitudCuentas.setIdOperativo(ecoApp.codigoServicio);
            solicitudCuentas.setCodModulo(ecoApp.modulo.getCodModulo());
            solicitudCuentas.setCriterioCodigo(ecoApp.solicitudPago.getCodCriterio());
            // Texts are read in the order the fields were created, which is the criterion's label
            // order. If no criterion was selected, camposEtiqueta is null, the loop throws and the
            // outer catch handles it.
            ArrayList<String> lista = new ArrayList<String>();
            for (int x = 0; x < camposEtiqueta.size(); x++) {
                EditText cod = (EditText) camposEtiqueta.get(x);
                lista.add(cod.getText().toString());
            }
            solicitudCuentas.setCodigo(lista);
            // The code list also becomes one display string. For example, ["123","ABC"] prints as
            // "[123, ABC]", loses its brackets to give "123, ABC", and has its comma replaced to
            // give "123  ABC" with two spaces.
            ecoApp.solicitudPago.setCodBusqueda(lista.toString().replace("[", "").replace("]", "").replace(",", " "));
            // Sends the account request. The reply sets pasoActual to 2, so a second press before
            // it arrives sends the request again.
            consultarCliente();
        } else if (pasoActual==2){
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe seleccionar una cuenta a pagar.");
            dialogAlerta.mostrar(false);
        } else if (pasoActual==3) {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe seleccionar la(s) deuda(s) a pagar.");
            dialogAlerta.mostrar(false);
        } else if (pasoActual==4) {
                //metodos de pago distintos de OCU
               ArrayList listaItemPago = new ArrayList<>();
                    // Every row is scanned, not only the tapped one, because an NSV tap can check
                    // several rows at once.
                    boolean seleccionado = false;
                    for (int a = 0; a < listaDeudas.getAdapter().getCount(); a++) {
                        Item item = (Item) listaDeudas.getAdapter().getItem(a);
                        if (item.isSelected()) {
                            ItemPago itemPago = new ItemPago();
                            itemPago.setMonto(item.getMonto());
                            itemPago.setMontoSpecified(item.isMontoSpecified());
                            itemPago.setNroItem(item.getNroItem());
                            try{
                            // Brackets and commas become spaces, then runs of spaces are
                            // shortened. For example, "[A, B]" becomes "A  B" and then "A B". A
                            // null description makes replace throw, and the catch stores the value
                            // unchanged.
                            itemPago.setDescripcion(item.getDescItem().replace("[", "").replace("]", "").replace(",", " ").replace("    ", " ").replace("  ", " ").replace("  ", " "));
                            } catch (Exception e) {
                                itemPago.setDescripcion(item.getDescItem());
                                Log.e("Exec BuscarDeudaSiguiente ",e.toString());
                            }
                            itemPago.setLoteDosificacion(item.getLoteDosificacion());
                            itemPago.setFactura(item.getFactura());
                            // Overwritten for each selected row, so the currency of the last
                            // selected row wins.
                            moneda = item.getMoneda();
                            listaItemPago.add(itemPago);
                            seleccionado = true;
                        }
                    }
                    if (seleccionado) {
                        // The payment request is filled from the account and item replies kept in
                        // fields, and the selected rows replace any earlier item list.
                        ecoApp.solicitudPago.setCanal("AND");
                        ecoApp.solicitudPago.setItems(listaItemPago);
                        ecoApp.solicitudPago.setFechaOperativa(respuestaCuentas.getFechaOperativa());
                        ecoApp.solicitudPago.setIdOperativo(ecoApp.codigoServicio);
                        ecoApp.solicitudPago.setMonedaOperacion((moneda.equals("Bs")) ? 1 : 2);
                        ecoApp.solicitudPago.setNroOperacion(respuestaCuentas.getNroOperacion());
                        ecoApp.solicitudPago.setNitFac(respuestaItems.getNitFac());
                        ecoApp.solicitudPago.setNombreFac(respuestaItems.getNombreFac());
                        // pagoProgramado is true only when getCambiaNitYNombreFac returns exactly
                        // "S".
                        ecoApp.pagoProgramado = respuestaItems.getCambiaNitYNombreFac().equals("S");
                        ecoApp.solicitudPago.setTipoVerificacion(1);
                        cambiarActividadsig(Servicios.class);
                    } else {
                        dialogAlerta.titulo.setText("Información");
                        dialogAlerta.mensaje.setText("Debe seleccionar al menos una deuda a cancelar.");
                        dialogAlerta.mostrar(false);
                    }
        } else if (pasoActual==5) {
            ArrayList listaSubPago = new ArrayList<>();
                boolean seleccionado = false;
                // The adapter null check stops the loop when no detail list was ever loaded. In
                // that case nothing is selected and the alert below is shown.
                for (int a = 0; listaSubitems.getAdapter() != null && a < listaSubitems.getAdapter().getCount(); a++) {
                    Subitems item = (Subitems) listaSubitems.getAdapter().getItem(a);
                    if (item.isSelected()) {
                        ItemPago itemPago = new ItemPago();
                        // The sub-item amount is narrowed to float. Each ItemPago takes the parent
                        // debt's item number from itemSeleccionado, not from the sub-item.
                        itemPago.setMonto((float) item.getMonto());
                        itemPago.setMontoSpecified(item.isMontoSpecified());
                        itemPago.setNroItem(itemSeleccionado.getNroItem());
                        try{
                            itemPago.setDescripcion(item.getDescripcion().replace("[", "").replace("]", "").replace(",", " ").replace("    ", " ").replace("  ", " ").replace("  ", " "));
                        } catch (Exception e) {
                            itemPago.setDescripcion(item.getDescripcion());
                            Log.e("Exec BuscarDetalleDeudaSiguiente ",e.toString());
                        }
                        listaSubPago.add(itemPago);
                        seleccionado = true;
                    }
                }
                if (seleccionado) {
                    ecoApp.solicitudPago.setCanal("AND");
                    // Step 5 sends only the chosen sub-items, with the same header data that step
                    // 4 uses.
                    ecoApp.solicitudPago.setItems(listaSubPago);
                    ecoApp.solicitudPago.setFechaOperativa(respuestaCuentas.getFechaOperativa());
                    ecoApp.solicitudPago.setIdOperativo(ecoApp.codigoServicio);
                    ecoApp.solicitudPago.setMonedaOperacion((moneda.equals("Bs")) ? 1 : 2);
                    ecoApp.solicitudPago.setNroOperacion(respuestaCuentas.getNroOperacion());
                    ecoApp.solicitudPago.setNitFac(respuestaItems.getNitFac());
                    ecoApp.solicitudPago.setNombreFac(respuestaItems.getNombreFac());
                    ecoApp.pagoProgramado = respuestaItems.getCambiaNitYNombreFac().equals("S");
                    ecoApp.solicitudPago.setTipoVerificacion(1);
                    cambiarActividadsig(Servicios.class);
                } else {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("Debe seleccionar al menos una cuota a pagar.");
                    dialogAlerta.mostrar(false);
                }
        }
    } catch (Exception e) {
        // Every failure in this handler, including a missing reply field, ends the flow and
        // returns to InicioActivity.
        Log.e("Exec BuscarDeudaSiguiente ", e.toString());
        Toast.makeText(ecoApp, "Fallo la conexión, por favor intente nuevamente", Toast.LENGTH_SHORT).show();
        cambiarActividad(InicioActivity.class);
    }
    }

    /**
     * Opens a bottom sheet to type an amount for the NMU item in itemSeleccionado, prefilled with
     * the current text of campoMonto. The NMU tap handler therefore sets campoMonto before calling
     * it. The confirm button gets a ValidarMontoDeudaClickListener built from the same activity
     * and sheet. Failures are only logged and then no sheet appears.
     */
    static void mostrarDialogoMonto(final BuscarDeuda c) {
        try {

            final BottomSheetDialog dialogPago = new BottomSheetDialog(c, R.style.BottomSheetDialogTheme);
            // The sheet layout is inflated with the activity's bottomSheetContainer view as
            // parent.
            View custom = LayoutInflater.from(c.getApplicationContext()).inflate(R.layout.bottom_sheet_layout, (ViewGroup) c.findViewById(R.id.bottomSheetContainer));
            custom.findViewById(R.id.confirmarMonto).setOnClickListener(new bo.ecofuturo.com.Controladores.Servicios.ValidarMontoDeudaClickListener(c, dialogPago));
            c.campoDialogo = custom.findViewById(R.id.txtMonto);
            // At most 10 characters, typed as a number that may have a decimal point.
            c.campoDialogo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            c.campoDialogo.setText(c.campoMonto.getText().toString());
            c.campoDialogo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            c.campoDialogo.setFocusable(true);
            c.campoDialogo.requestFocus();
            TextView te = custom.findViewById(R.id.lbl_deuda);
            try {
                // Shows the same cleaned description as the payment items. If cleaning throws, the
                // raw text is shown instead.
                te.setText(c.itemSeleccionado.getDescItem().replace("[", "").replace("]", "").replace(",", " ").replace("    ", " ").replace("  ", " ").replace("  ", " "));
            } catch (Exception e) {
                te.setText(c.itemSeleccionado.getDescItem());
                Log.e("Exec mostrarDialogo ", e.toString());
            }
            dialogPago.setContentView(custom);
            dialogPago.show();
        } catch (Exception e) {
            Log.e("Exec mostrarDialogo ", e.toString());
        }
    }

    /**
     * Reuses the amount sheet to ask for a number of installments for an OCU item. The field
     * starts empty and the confirm button gets a ConfirmarPagoDeudaClickListener with the same
     * activity and sheet. As in the amount dialog, failures are only logged.
     */
    static void mostrarDialogoCuotas(final BuscarDeuda c) {
        try {
            final BottomSheetDialog dialogPago = new BottomSheetDialog(c, R.style.BottomSheetDialogTheme);
            View custom = LayoutInflater.from(c.getApplicationContext()).inflate(R.layout.bottom_sheet_layout, (ViewGroup) c.findViewById(R.id.bottomSheetContainer));
            custom.findViewById(R.id.confirmarMonto).setOnClickListener(new ConfirmarPagoDeudaClickListener(c, dialogPago));
            TextView tex = custom.findViewById(R.id.texto);
            tex.setText("Ingrese la cantidad de cuotas");
            c.campoDialogo = custom.findViewById(R.id.txtMonto);
            c.campoDialogo.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            c.campoDialogo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            c.campoDialogo.setFocusable(true);
            // This second setInputType replaces the decimal type set two lines above, so only
            // whole numbers can be typed.
            c.campoDialogo.setInputType(InputType.TYPE_CLASS_NUMBER);
            c.campoDialogo.requestFocus();
            TextView te = custom.findViewById(R.id.lbl_deuda);
            try {
                te.setText(c.itemSeleccionado.getDescItem().replace("[", "").replace("]", "").replace(",", " ").replace("    ", " ").replace("  ", " ").replace("  ", " "));
            } catch (Exception e) {
                te.setText(c.itemSeleccionado.getDescItem());
                Log.e("Exec mostrarDialogo ", e.toString());
            }
            dialogPago.setContentView(custom);
            dialogPago.show();
        } catch (Exception e) {
            Log.e("Exec mostrarDialogo ", e.toString());
        }
    }

    /**
     * Hides both result lists before sending the account request built at step 1, so old accounts
     * or debts are not shown while waiting. The reply arrives as CuentasRespuesta.
     */
    private void consultarCliente() {
        try {
            listaCuentas.setVisibility(View.GONE);
            listaDeudas.setVisibility(View.GONE);
            Call llamadaApi = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ConsultaCliente(encriptaRequest(solicitudCuentas));
            llamadaApi.enqueue(this);
        } catch (Exception e) {
            Log.e("Exec ConsultaCliente ", e.toString());
        }
        dialogEspera.mostrar();
    }

    /**
     * Sends the given activity's solicitudDetalle as it stands. It is static and takes the
     * activity explicitly, reads that activity's fields, and the DetalleRespuesta reply goes to
     * that activity's onResponse.
     */
    static void consultarDetalle(BuscarDeuda DeudaActivity) {
        try {
            Call llamadaApi = RetrofitClass.getInstance(DeudaActivity.ecoApp.nombre,DeudaActivity.ecoApp.codigoOperacion,DeudaActivity.ecoApp.diferenciaHora).getuser().ConsultaDetalle(DeudaActivity.encriptaRequest(DeudaActivity.solicitudDetalle));
            llamadaApi.enqueue(DeudaActivity);
        } catch (Exception e) {
            Log.e("Exec ConsultaDetalle ", e.toString());
        }
        DeudaActivity.dialogEspera.mostrar();
    }

    /**
     * Completes solicitudItems with the account type and payment form that the account tap stored
     * in ecoApp.solicitudPago, plus the module code, then requests the debt items. The operative
     * date and operation number were already copied from the account reply.
     */
    static void consultarItems(BuscarDeuda DeudaActivity) {
        try {
            DeudaActivity.solicitudItems.setCuentaIpo(DeudaActivity.ecoApp.solicitudPago.getCuentaTipo());
            DeudaActivity.solicitudItems.setFormaPago(DeudaActivity.ecoApp.solicitudPago.getFormaPago());
            DeudaActivity.solicitudItems.setCodModulo(DeudaActivity.ecoApp.modulo.getCodModulo());
            Call llamadaApi = RetrofitClass.getInstance(DeudaActivity.ecoApp.nombre,DeudaActivity.ecoApp.codigoOperacion,DeudaActivity.ecoApp.diferenciaHora).getuser().ConsultaItems(DeudaActivity.encriptaRequest(DeudaActivity.solicitudItems));
            Gson js = new Gson();
            js.toJson(DeudaActivity.solicitudItems);
            llamadaApi.enqueue(DeudaActivity);
        } catch (Exception e) {
            Log.e("Exec consultarItems ", e.toString());
        }
        DeudaActivity.dialogEspera.mostrar();
    }

    /**
     * Returns the row view for a position. A visible row gives its on-screen child; for other rows
     * the adapter builds a new, detached view. For example, with first visible 5 and 4 children,
     * ultimo is 8: position 6 gives child 1, but position 10 gives a detached view whose checkbox
     * change is not displayed. Callers therefore also set the item's selected flag.
     */
    public final View getVistaPosicion(int position, ListView listaDeudas) {
        final int primero = listaDeudas.getFirstVisiblePosition();
        final int ultimo = primero + listaDeudas.getChildCount() - 1;
        if (position < primero || position > ultimo) {
            return listaDeudas.getAdapter().getView(position, null, listaDeudas);
        } else {
            return listaDeudas.getChildAt(position - primero);
        }
    }

    /**
     * Hides the three fixed search fields with their layouts and the account and debt lists with
     * their labels; the sub-item list is left as it is. It runs on every criterion change, so only
     * the new dynamic fields remain in view.
     */
    protected final void ocultarCampos(){
        campoBusqueda1.setVisibility(View.GONE);
        campoBusqueda2.setVisibility(View.GONE);
        campoBusqueda3.setVisibility(View.GONE);
        layoutCampo1.setVisibility(View.GONE);
        layoutCampo2.setVisibility(View.GONE);
        layoutCampo3.setVisibility(View.GONE);
        labelCuentas.setVisibility(View.GONE);
        listaCuentas.setVisibility(View.GONE);
        listaDeudas.setVisibility(View.GONE);
        labelDeudas.setVisibility(View.GONE);
    }

    /**
     * Lets the superclass handle the failure, then hides the wait dialog. pasoActual and the lists
     * are left as they were.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);
        dialogEspera.ocultar();
        Log.e("error retrofit: ", t.toString());
    }

    /**
     * Single callback for all four request types. After the superclass runs and the wait dialog is
     * hidden, a 200 reply is dispatched by the class name of its body. Each branch treats codigo
     * "00" as success and otherwise mostly shows the server's description. Any other HTTP code
     * only shows a connection-error toast.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        super.onResponse(call, response);
        try {
            dialogEspera.ocultar();

            if (response.code() == 200) {

                String tipoRespuesta=null;

                if (response.body()!=null){
                    // Retrofit returns the body as the type the call was declared with, so the
                    // class name tells which of the four requests replied.
                    tipoRespuesta = (response.body().getClass().getName());
                }

                if (tipoRespuesta!=null)
                    if (tipoRespuesta.equals(DetalleRespuesta.class.getName())) {
                        respuestaDetalle = (DetalleRespuesta)response.body();
                        if (respuestaDetalle.codigo.equals("00")) {
                            // A successful detail with no sub-items only shows a no-detail alert
                            // and leaves the list as it was.
                            if (respuestaDetalle.getSubitems().size()>0) {
                                SubitemsAdapter adaptador = new SubitemsAdapter(getApplicationContext(), respuestaDetalle.getSubitems(), moneda);
                                labelDeudas.setVisibility(View.VISIBLE);
                                listaSubitems.setAdapter(adaptador);
                                listaSubitems.setVisibility(View.VISIBLE);
                                labelDetalle.setVisibility(View.VISIBLE);
                                listaSubitems.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                                listaSubitems.setFocusable(true);
                                // Single choice among sub-items: every sub-item and its checkbox
                                // is cleared first, then the tapped one takes the inverse of its
                                // earlier state. Tapping a selected row therefore leaves none
                                // selected.
                                listaSubitems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public final void onItemClick(AdapterView<?> parent, final View selectedView, int position, long id) {
                                        subitemSeleccionado = (Subitems) parent.getItemAtPosition(position);
                                        try {
                                            // The new state is read before the clearing loop,
                                            // because that loop resets the flag it depends on.
                                            boolean seleccionado = !subitemSeleccionado.isSelected();
                                            for (int i = 0; i < respuestaDetalle.getSubitems().size(); i++) {
                                                Subitems item = (Subitems) parent.getAdapter().getItem(i);
                                                item.setSelected(false);
                                                final View v = getVistaPosicion(i, listaSubitems);
                                                CheckBox chk = v.findViewById(R.id.check);
                                                chk.setChecked(false);
                                            }
                                            subitemSeleccionado.setSelected(seleccionado);
                                            final View v = getVistaPosicion(position, listaSubitems);
                                            CheckBox chk = v.findViewById(R.id.check);
                                            chk.setChecked(seleccionado);
                                        } catch (Exception e) {
                                            Log.e("Exec onResponse ", e.toString());
                                        }
                                    }
                                });
                            } else {
                                dialogAlerta.titulo.setText("Información");
                                dialogAlerta.mensaje.setText("No se encontraro detalle");
                                dialogAlerta.mostrar(false);
                            }
                        } else {
                            // On a failed detail, the checkbox of the last OCU row tapped is
                            // unchecked and the step drops back to 3, so Next asks for a debt
                            // again.
                            checkSeleccionado.setChecked(false);
                            pasoActual=3;
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuestaDetalle.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    }

                if (tipoRespuesta!=null)
                    if (tipoRespuesta.equals(ItemsRespuesta.class.getName())) {
                        respuestaItems = (ItemsRespuesta) response.body();
                        if (respuestaItems.codigo.equals("00")) {
                        if (respuestaItems.getItems().size()>0) {
                            // A non-empty item list moves to step 3 and copies the operative id,
                            // document types, codes and contact data into the payment request.
                            pasoActual=3;
                            ecoApp.codigoServicio = respuestaItems.getIdOperativo();
                            ecoApp.solicitudPago.setTiposDocumento(respuestaItems.getTiposDocumento());
                            ecoApp.solicitudPago.setCodigo(solicitudCuentas.getCodigo());
                            ecoApp.solicitudPago.setEmail(respuestaItems.email);
                            ecoApp.solicitudPago.setTelefonoRef(respuestaItems.telefonoRef);
                            ecoApp.solicitudPago.setComplemento(respuestaItems.complemento);
                            // A missing or empty document type defaults to "1".
                            if (respuestaItems.tipoDocumento==null) {
                                respuestaItems.tipoDocumento="1";
                            } else if (respuestaItems.tipoDocumento.isEmpty()){
                                respuestaItems.tipoDocumento="1";
                            }
                            ecoApp.solicitudPago.setTipoDocumento(respuestaItems.tipoDocumento);
                            ecoApp.solicitudPago.guardarCarrito = respuestaItems.guardarCarrito;
                            AdaptadorItems adaptador = new AdaptadorItems(getApplicationContext(), respuestaItems.getItems());
                            labelDeudas.setVisibility(View.VISIBLE);
                            listaDeudas.setAdapter(adaptador);
                            listaDeudas.setVisibility(View.VISIBLE);
                            listaDeudas.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                            listaDeudas.setFocusable(true);
                            // An earlier detail reply may leave sub-items selected. They are
                            // cleared and the sub-item list hidden, so a new item list starts
                            // without step-5 choices.
                            if (respuestaDetalle != null) {
                                for (int i = 0; i < respuestaDetalle.getSubitems().size(); i++) {
                                    Subitems item = (Subitems) listaSubitems.getAdapter().getItem(i);
                                    item.setSelected(false);
                                    final View v = getVistaPosicion(i, listaSubitems);
                                    CheckBox chk = v.findViewById(R.id.check);
                                    chk.setChecked(false);
                                }
                            }
                            listaSubitems.setVisibility(View.GONE);
                            labelDetalle.setVisibility(View.GONE);
                            // Height is 70 dp per item for fewer than 4 items, otherwise a fixed
                            // 210 dp, converted to pixels by screen density. For example, 2 items
                            // at density 2.0 give 280 px; 3 items give 210 dp, the same as the
                            // cap.
                            ViewGroup.LayoutParams params = listaDeudas.getLayoutParams();
                            if (respuestaItems.getItems().size() < 4) {
                                params.height = Math.round((respuestaItems.getItems().size()*70)*getResources().getDisplayMetrics().density);
                                listaDeudas.setLayoutParams(params);
                            } else {
                                params.height = Math.round(210*getResources().getDisplayMetrics().density);
                                listaDeudas.setLayoutParams(params);
                            }
                            // Each tap clears all items and checkboxes, then acts by the item's
                            // payment form. NSU and any unlisted form toggle the row; NMU and OCU
                            // open an amount or installment sheet when selecting and uncheck when
                            // deselecting; NSV checks a group of related rows. The step then
                            // becomes 5 for OCU and 4 for the rest, even after a deselect.
                            listaDeudas.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public final void onItemClick(AdapterView<?> parent, final View selectedView, int position, long id) {
                                    itemSeleccionado = (Item) parent.getItemAtPosition(position);
                                    try {
                                        // Read before the loop below resets every flag, so it
                                        // holds the toggled state of the tapped row.
                                        boolean seleccionado = !itemSeleccionado.isSelected();
                                        for (int i = 0; i < respuestaItems.getItems().size(); i++) {
                                            Item item = (Item) parent.getAdapter().getItem(i);
                                            item.setSelected(false);
                                            final View v = getVistaPosicion(i, listaDeudas);
                                            CheckBox chk = v.findViewById(R.id.check);
                                            chk.setChecked(false);
                                        }
                                        if (itemSeleccionado.getFormaPago().equals("NSU")) {
                                            itemSeleccionado.setSelected(seleccionado);
                                            final View v = getVistaPosicion(position, listaDeudas);
                                            CheckBox chk = v.findViewById(R.id.check);
                                            chk.setChecked(seleccionado);
                                        } else if (itemSeleccionado.getFormaPago().equals("NMU")) {
                                            // The row's amount field, checkbox and position are
                                            // stored for the amount sheet, which prefills from
                                            // campoMonto.
                                            View v = getVistaPosicion(position, listaDeudas);
                                            campoMonto = v.findViewById(R.id.txtMontoItem);
                                            checkSeleccionado = v.findViewById(R.id.check);
                                            posicionSeleccion = position;
                                            if (seleccionado) {
                                                mostrarDialogoMonto(BuscarDeuda.this);
                                            } else {
                                                checkSeleccionado.setChecked(false);
                                                itemSeleccionado.setSelected(false);
                                            }
                                        } else if (itemSeleccionado.getFormaPago().equals("NSV")) {
                                            // The item number only has to be non-zero to enter the
                                            // loop. It is never counted down, and the walk ends
                                            // when position drops below 0. From the tapped row
                                            // back to row 0, every NSV row whose dependeDeItem
                                            // equals that row's is checked; a tap on row 2 scans
                                            // rows 2, 1 and 0. A non-numeric item number throws,
                                            // the catch logs it, and all rows stay cleared.
                                            int nroItemDependiante = Integer.parseInt(itemSeleccionado.getNroItem());
                                            while (nroItemDependiante!=0){
                                                if (position>=0){
                                                    Item itemDepende = (Item) parent.getAdapter().getItem(position);
                                                    position -= 1;
                                                    for (int i = 0; i < respuestaItems.getItems().size(); i++) {
                                                        Item item = (Item) parent.getAdapter().getItem(i);
                                                        if (item.getFormaPago().equals("NSV")) {
                                                            System.out.println("posicion " + i + "    depende " + item.getDependeDeItem() + ",  dependiente " + itemDepende.getDependeDeItem());
                                                        if (item.getDependeDeItem().equals(itemDepende.getDependeDeItem())) {
                                                            final View v = getVistaPosicion(i, listaDeudas);
                                                            item.setSelected(true);
                                                            CheckBox chk = v.findViewById(R.id.check);
                                                            chk.setChecked(true);
                                                        }
                                                        }
                                                    }
                                                } else {
                                                    nroItemDependiante = 0;
                                                }
                                            }
                                        } else if (itemSeleccionado.getFormaPago().equals("OCU")) {
                                            // Same bookkeeping as NMU, but the sheet asks for a
                                            // number of installments.
                                            View v = getVistaPosicion(position, listaDeudas);
                                            campoMonto = v.findViewById(R.id.txtMontoItem);
                                            checkSeleccionado = v.findViewById(R.id.check);
                                            posicionSeleccion = position;
                                            if (seleccionado) {
                                                mostrarDialogoCuotas(BuscarDeuda.this);
                                            } else {
                                                checkSeleccionado.setChecked(false);
                                                itemSeleccionado.setSelected(false);
                                                // Deselecting an OCU item also clears any chosen
                                                // sub-items, so step 5 cannot send installments of a
                                                // debt no longer selected.
                                                if (respuestaDetalle != null) {
                                                    for (int i = 0; i < respuestaDetalle.getSubitems().size(); i++) {
                                                        Subitems item = (Subitems) listaSubitems.getAdapter().getItem(i);
                                                        item.setSelected(false);
                                                        final View v1 = getVistaPosicion(i, listaSubitems);
                                                        CheckBox chk = v1.findViewById(R.id.check);
                                                        chk.setChecked(false);
                                                    }
                                                }
                                            }
                                        } else {
                                            itemSeleccionado.setSelected(seleccionado);
                                            final View v = getVistaPosicion(position, listaDeudas);
                                            CheckBox chk = v.findViewById(R.id.check);
                                            chk.setChecked(seleccionado);
                                        }

                                        // The step follows the tapped item's payment form, so Next
                                        // builds from sub-items only for OCU.
                                        if (itemSeleccionado.getFormaPago().equals("OCU")) {
                                            pasoActual=5;
                                        } else {
                                            pasoActual=4;
                                        }
                                    } catch (Exception e) {
                                        Log.e("Exec onResponse ", e.toString());
                                    }
                                }
                            });
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("No se encontraron deudas");
                            dialogAlerta.mostrar(false);
                        }
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuestaItems.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    }


                // A successful account reply moves to step 2 and stores the operative id. It
                // copies the operative date and operation number into solicitudItems for the later
                // item request, then replaces the input fields with the account list.
                if (tipoRespuesta.equals(CuentasRespuesta.class.getName())) {
                    respuestaCuentas = (CuentasRespuesta) response.body();
                if (respuestaCuentas.codigo.equals("00")) {
                pasoActual=2;
                ecoApp.codigoServicio = respuestaCuentas.getIdOperativo();
                    solicitudItems.setFechaOperativa(respuestaCuentas.getFechaOperativa());
                    solicitudItems.setNroOperacion(respuestaCuentas.getNroOperacion());
                        CuentasAdapter adaptador = new CuentasAdapter(getApplicationContext(), respuestaCuentas.getCuentas());
                        labelCuentas.setVisibility(View.VISIBLE);
                        listaCuentas.setAdapter(adaptador);
                        listaCuentas.setVisibility(View.VISIBLE);
                        contenedorCampos.setVisibility(View.GONE);
                        listaCuentas.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public final void onItemClick(AdapterView<?> parent, View selectedView, int position, long id) {
                                // The account tap fills both the payment request and
                                // solicitudItems, then fetches that account's debts. Tapping
                                // another account repeats this with the new values.
                                Cuenta cuenta = (Cuenta) parent.getItemAtPosition(position);
                                ecoApp.solicitudPago.setCuenta(cuenta.getCuenta());
                                solicitudItems.setCodCriterio(ecoApp.solicitudPago.getCodCriterio());
                                solicitudItems.setCodModulo(ecoApp.solicitudPago.getCodModulo());
                                solicitudItems.setCuenta(cuenta.getCuenta());
                                ecoApp.solicitudPago.setCuentaTipo(cuenta.getCuentaTipo());
                                ecoApp.solicitudPago.setFormaPago(cuenta.getFormaPago());
                                solicitudItems.setIdOperativo(ecoApp.codigoServicio);
                                solicitudItems.setServicio(cuenta.getServicio());
                                ecoApp.solicitudPago.setServicio(cuenta.getServicio());
                                consultarItems(BuscarDeuda.this);
                            }
                        });
                } else if (respuestaCuentas.codigo.equals("01")) {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText("El servicio de pago no se encuentra disponible, vuelva a intentar en unos minutos por favor.");
                    dialogAlerta.mostrar(false);
                } else {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText(respuestaCuentas.getDescripcion());
                    dialogAlerta.mostrar(false);
                }
            }

            // Successful criteria update the operative id and fill the spinner, whose selection
            // listener builds the input form.
            if (tipoRespuesta.equals(CriteriosRespuesta.class.getName())) {
                final CriteriosRespuesta criterioRespuesta = (CriteriosRespuesta) response.body();
                if (criterioRespuesta.codigo.equals("00")) {
                    ecoApp.codigoServicio = criterioRespuesta.getIdOperativo();
                    final ArrayAdapter<Criterio> adaptador = new ArrayAdapter<>(getApplicationContext(), R.layout.spinner, criterioRespuesta.getCriterios());
                    adaptador.setDropDownViewResource(R.layout.spinner_dropdown);
                    spinnerCriterios.setAdapter(adaptador);
                    spinnerCriterios.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Every selection rebuilds the search form: old fields are removed,
                            // the step returns to 1, and camposEtiqueta is replaced, so step 1
                            // reads only the new fields.
                            contenedorCampos = findViewById(R.id.contenedor);
                            contenedorCampos.removeAllViews();
                            pasoActual=1;
                            Criterio criterioSeleccionado = (Criterio) adapterView.getSelectedItem();
                            ecoApp.solicitudPago.setCodCriterio(criterioSeleccionado.getCodCriterio());
                            ecoApp.solicitudPago.setCriterio(criterioSeleccionado.getDescripcion());
                            ocultarCampos();
                            int numeroCampos = criterioSeleccionado.getEtiquetas().size();
                            camposEtiqueta = new ArrayList();
                            for (int x = 0; x < numeroCampos; x++) {
                                EditText campoDin = new EditText(getApplicationContext());
                                float scale = getResources().getDisplayMetrics().density;
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                // Converts dp to pixels with rounding. At density 2.0, 3 dp gives
                                // (int)(6.5) = 6 px, so the top margin is 16 px and the bottom
                                // margin 6 px. The padding below uses 8 dp = 16 px, giving 21 px
                                // sides and 19 px top and bottom.
                                int dpValue = (int) (3 * scale + 0.5f);
                                params.setMargins(0, dpValue + 10, 0, dpValue);
                                campoDin.setLayoutParams(params);
                                // Field ids follow label positions 0 to n-1.
                                campoDin.setId(x);
                                campoDin.setTextSize(17);
                                campoDin.setHint(((Etiqueta) criterioSeleccionado.getEtiquetas().get(x)).getEtiqueta());
                                campoDin.setTextColor(getResources().getColor(R.color.negro));
                                Drawable edittextBack = getDrawable(R.drawable.campo_txt);
                                campoDin.setBackground(edittextBack);
                                int dpValue3 = (int) (8 * scale + 0.5f);
                                campoDin.setPadding(dpValue3+5, dpValue3+3, dpValue3+5, dpValue3+3);
                                camposEtiqueta.add(campoDin);
                                // Label type "N" sets InputType.TYPE_CLASS_NUMBER, whose value is
                                // 2; any other type sets TYPE_CLASS_TEXT, whose value is 1.
                                if (((Etiqueta) criterioSeleccionado.getEtiquetas().get(x)).getTipo().equals("N")) {
                                    campoDin.setRawInputType(2);
                                }else {
                                    campoDin.setRawInputType(1);
                                }
                                contenedorCampos.addView(campoDin);
                            }
                        }
                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {
                        }
                    });
                } else {
                    dialogAlerta.titulo.setText("Información");
                    dialogAlerta.mensaje.setText(criterioRespuesta.getDescripcion());
                    dialogAlerta.mostrar(true);
                }
            }
        } else {
            // A non-200 status is reported only by a toast; pasoActual and the lists are left as
            // they were.
            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
        }
    } catch(
    Exception e)

    {
        // Any exception while handling a response is logged and reported to the user.
        Log.e("Exec onResponse_BuscarDeuda ", e.toString());
        Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

}
/**
 * Only delegates to the superclass. The search state kept in fields is not reset on resume.
 */
@Override
protected final void onResume() {
    super.onResume();
}

}

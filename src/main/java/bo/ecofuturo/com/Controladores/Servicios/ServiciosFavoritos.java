/*
 * Drives the payment of a saved favourite service. onCreate asks for the customer's products, and
 * each Retrofit call is enqueued with this activity as the callback. onResponse then picks the
 * next step from the class name of the response body: products fill the account pager and trigger
 * the customer query; the customer result fills the payment and item requests and triggers the
 * item query; the item result shows a pick list or a one-item summary; a payment result opens
 * Confirmacion. The screens share state through ecoApp (solicitudPago, modulo.favorito,
 * codigoServicio, pagoProgramado) and through fields such as montoTotal, respuestaCuentas,
 * respuestaItems and paginaActual. The button handler rebuilds the items when needed, and the
 * payment request is sent only after validarCampos passes.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapters.AdaptadorItems;
import app.adapters.CuentasPagerAdapter;

import retrofit2.Call;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.R;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemPago;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.CuentasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.CuentasSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.ItemsSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.RealizarPagoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;
import bo.ecofuturo.com.Controladores.Confirmacion;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

import models.CuentaItem;

public class ServiciosFavoritos extends MenuPrincipalActivity {

    TextView labelDescripcion, labelMonto;
    private TextView labelAviso, labelCodigoBusqueda;
    private CheckBox checkSeleccion;
    private LinearLayout layoutDeuda, layoutItems;
    private TextInputLayout layoutNombre, layoutNit;
    private EditText campoNitFactura, campoNombreFactura;
    /**
     * Sum of the amounts of the chosen items. It is set by mostrarResumen, by
     * botonSolicitarPagoFav and by the single-item branch of onResponse, and it is read by
     * validarCampos and when the transaction amount is built.
     */
    double montoTotal;
    /**
     * Item last tapped in the multi-item list. The click listener reassigns it on every tap.
     */
    private Item itemSeleccionado;
    ListView listaItems;
    /**
     * Created in onCreate after the products call is enqueued. It is filled in cargarCuentas and
     * sent by consultarCliente.
     */
    private CuentasSolicitud solicitudCuentas;
    private ItemsSolicitud solicitudItems;
    /**
     * Kept after a successful customer query because cargarItems copies its fechaOperativa and
     * nroOperacion into the payment request.
     */
    private CuentasRespuesta respuestaCuentas;
    /**
     * Null until an ItemsRespuesta arrives. The debt-area click listener and cargarItems both read
     * it.
     */
    ItemsRespuesta respuestaItems;
    private ViewPager paginador;
    private CuentasPagerAdapter adaptadorCuentas;
    /**
     * Raw list of CuentaItem built by cargarCuentas. paginaActual indexes into it to get the
     * source account and its balance.
     */
    private ArrayList cuentas;
    /**
     * Amount input inside the bottom sheet. mostrarDialogo assigns it each time the sheet is
     * built.
     */
    EditText campoCodigo;
    /**
     * Mirrors the pager page chosen by the user. Its start value of 0 picks the first account if
     * the user never swipes.
     */
    private int paginaActual = 0;
    /**
     * Two-decimal amount text written only by the single-item branch of onResponse. It prefills
     * the amount dialog.
     */
    String montoFormateado;

    // Consulta la cuenta del cliente para el servicio favorito
    private void consultarCliente() {
        try {
            // The request goes through encriptaRequest before being sent. enqueue is asynchronous,
            // so the result arrives later in onResponse or onFailure of this activity.
            Call llamada = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser()
                    .ConsultaCliente(encriptaRequest(solicitudCuentas));
            llamada.enqueue(this);
        } catch (Exception e){
            Log.e("Exec ConsultaClienteFav ",e.toString());
        }
        // The waiting dialog is shown even when building the call threw. onResponse hides it at
        // its start.
        dialogEspera.mostrar();
    }

    // Muestra diálogo para ingreso de monto
    static void mostrarDialogo(final ServiciosFavoritos servicios) {
        // Static, so the caller passes the activity whose fields it fills. It is used both by the
        // debt-area tap and by the NMU branch of the item list.
        try {
            final BottomSheetDialog dialogoInferior =new  BottomSheetDialog(servicios, R.style.BottomSheetDialogTheme);
            // The layout is inflated with the container found on the activity as its parent.
            final View prompt = LayoutInflater.from(servicios.getApplicationContext()).inflate(R.layout.bottom_sheet_layout, servicios.findViewById(R.id.bottomSheetContainer));

            // The confirm button hands both the activity and this sheet to
            // ValidarMontoFavoritoClickListener.
            prompt.findViewById(R.id.confirmarMonto).setOnClickListener(new ValidarMontoFavoritoClickListener(servicios, dialogoInferior));
            servicios.campoCodigo = prompt.findViewById(R.id.txtMonto);
            // Limits input to 10 characters, including the decimal separator.
            servicios.campoCodigo.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
            // Prefills with the last formatted single-item amount, such as "25.00".
            servicios.campoCodigo.setText(servicios.montoFormateado);
            // Decimal number keyboard with no sign flag, so negative amounts cannot be typed.
            servicios.campoCodigo.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            servicios.campoCodigo.setFocusable(true);
            servicios.campoCodigo.requestFocus();
            TextView campoDeuda = prompt.findViewById(R.id.lbl_deuda);
            // Shows the same debt description that is on the main screen.
            campoDeuda.setText(servicios.labelDescripcion.getText().toString());
            dialogoInferior.setContentView(prompt);
            dialogoInferior.show();
        } catch (Exception e){
            Log.e("Exec mostrarDialogoFav ",e.toString());
        }
    }

    // Consulta los Items si hay más de uno a escoger mostrar la lista
    private void consultarItems() {
        try {
            // Account type and payment form come from solicitudPago, which the CuentasRespuesta
            // branch of onResponse fills. This call must therefore follow that branch.
            solicitudItems.setCuentaIpo(ecoApp.solicitudPago.getCuentaTipo());
            solicitudItems.setFormaPago(ecoApp.solicitudPago.getFormaPago());
            solicitudItems.setCodModulo(ecoApp.modulo.favorito.moduloCodigo);
            Call llamada = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser()
                    .ConsultaItems(encriptaRequest(solicitudItems));
            Gson imprimir = new Gson();
            imprimir.toJson(solicitudItems);
            llamada.enqueue(this);
        } catch (Exception e){
            Log.e("Exec consultarItemsFav ",e.toString());
        }
        dialogEspera.mostrar();
    }

    // Prepara y envía la solicitud para generar el pago
    public final void solicitarPago(){
        // The waiting dialog is shown before the criterion and codes are copied. onResponse hides
        // it.
        dialogEspera.mostrar();
        // Criterion and search codes always come from the saved favourite, overwriting whatever
        // the request held.
        ecoApp.solicitudPago.setCodCriterio(ecoApp.modulo.favorito.criterioCodigo);
        ecoApp.solicitudPago.setCodigo(ecoApp.modulo.favorito.codigos);
        try {
            Call llamada = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser()
                    .SolicitarPago(encriptaRequest(ecoApp.solicitudPago));
            llamada.enqueue(this);
        } catch (Exception e){
            Log.e("Exec solicitarPagoFav ",e.toString());
        }
    }

    // Muestras los datos del pago y la deuda seleccionada
    public final void mostrarResumen(){

        // A module code of 0 means no service is selected, so the debt and invoice sections are
        // hidden.
        if (ecoApp.modulo.favorito.moduloCodigo!=0){
            ecoApp.solicitudPago.setCodModulo(ecoApp.modulo.favorito.moduloCodigo);
            layoutDeuda.setVisibility(View.VISIBLE);
            // The summary is shown only when the request holds exactly one item. A null list, an
            // empty list or several items go to the "Buscar deuda" branch.
            if(ecoApp.solicitudPago.getItems()!=null && ecoApp.solicitudPago.getItems().size()==1){
                String descripciones="";
                // With the size check above, this loop runs once, so the label and montoTotal take
                // the single item's description and amount.
                for(int itemActual = 0; itemActual< ecoApp.solicitudPago.getItems().size(); itemActual++){
                    if(itemActual==0) {
                        descripciones = ecoApp.solicitudPago.getItems().get(itemActual).getDescripcion();
                        montoTotal = ecoApp.solicitudPago.getItems().get(itemActual).getMonto();
                    }else{
                        descripciones = descripciones + ", " + ecoApp.solicitudPago.getItems().get(itemActual).getDescripcion();
                        montoTotal = montoTotal + ecoApp.solicitudPago.getItems().get(itemActual).getMonto();
                    }
                }
                labelDescripcion.setText(descripciones);
                // Formats with US separators and exactly two decimals, so 1234.5 becomes
                // "1,234.50".
                NumberFormat formato = NumberFormat.getInstance(Locale.US);
                formato.setMinimumFractionDigits(2);
                formato.setMaximumFractionDigits(2);
                String montoActual = formato.format(montoTotal);
                double monto = Double.parseDouble(String.valueOf(montoTotal));
                // Currency code 1 shows "Bs" and any other value shows "USD".
                labelMonto.setText(montoActual+" "+(ecoApp.solicitudPago.getMonedaOperacion() == 1 ? "Bs" : "USD"));
                labelCodigoBusqueda.setText("Código de busqueda: "+ecoApp.solicitudPago.getCodBusqueda());
                layoutNombre.setVisibility(View.VISIBLE);
                layoutNit.setVisibility(View.VISIBLE);
                campoNombreFactura.setText(ecoApp.solicitudPago.getNombreFac());
                campoNitFactura.setText(ecoApp.solicitudPago.getNitFac());

                // Invoice name and NIT are editable only when the item response allowed changing
                // them, as recorded by cargarItems.
                if (ecoApp.pagoProgramado) {
                    campoNombreFactura.setEnabled(true);
                    campoNitFactura.setEnabled(true);
                } else {
                    campoNombreFactura.setEnabled(false);
                    campoNitFactura.setEnabled(false);
                }

            }else{
                labelDescripcion.setText("");
                labelMonto.setText("Buscar deuda");
                labelCodigoBusqueda.setText("");
                layoutDeuda.setVisibility(View.GONE);
                layoutNombre.setVisibility(View.VISIBLE);
                layoutNit.setVisibility(View.VISIBLE);
                // With no chosen debt, the invoice data comes from the saved favourite rather than
                // from the request.
                campoNombreFactura.setText(ecoApp.modulo.favorito.getNombreFac());
                campoNitFactura.setText(ecoApp.modulo.favorito.getNitFac());
                labelAviso.setVisibility(View.GONE);

                if (ecoApp.pagoProgramado) {
                    campoNombreFactura.setEnabled(true);
                    campoNitFactura.setEnabled(true);
                } else {
                    campoNombreFactura.setEnabled(false);
                    campoNitFactura.setEnabled(false);
                }
            }
        }else{
            layoutDeuda.setVisibility(View.GONE);
            layoutNombre.setVisibility(View.GONE);
            layoutNit.setVisibility(View.GONE);
        }
    }


    // Botón para continuar solicitar el pago del servicio
    public void botonSolicitarPagoFav(View view) {
        try {

            // When the request has no items yet, cargarItems builds them from the current item
            // selection before the total is computed.
            if(ecoApp.solicitudPago.getItems()==null || ecoApp.solicitudPago.getItems().size()==0){
                cargarItems();
                // Re-sums every item in the request. For example, items of 10.00 and 5.50 give
                // montoTotal 15.50.
                for(int itemActual = 0; itemActual< ecoApp.solicitudPago.getItems().size(); itemActual++){
                    if(itemActual==0) {
                        montoTotal = ecoApp.solicitudPago.getItems().get(itemActual).getMonto();
                    }else{
                        montoTotal = montoTotal + ecoApp.solicitudPago.getItems().get(itemActual).getMonto();
                    }
                }
                NumberFormat formato = NumberFormat.getInstance(Locale.US);
                formato.setMinimumFractionDigits(2);
                formato.setMaximumFractionDigits(2);
                String montoActual = formato.format(montoTotal);
                labelMonto.setText(montoActual+" "+(ecoApp.solicitudPago.getMonedaOperacion() == 1 ? "Bs" : "USD"));
                // Shows the search criterion followed by the codes, for example "Criterio: 123
                // 45".
                labelCodigoBusqueda.setText(ecoApp.solicitudPago.getCriterio()+": "+ecoApp.solicitudPago.getCodBusqueda());
            }

            // validarCampos shows its own alert when it fails, so nothing else is needed here on a
            // false result.
            if (validarCampos()) {
                solicitarPago();
            }
        } catch (Exception e){
            Log.e("Exec botonSolicitarPagoFav ",e.toString());
        }
    }

    // Inicializa la pantalla y solicita los productos del cliente
    @Override
    protected final void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pago_servicios_favoritos);
        TextView campoTitulo = findViewById(R.id.txtNombreModulo);
        campoTitulo.setText(ecoApp.modulo.getDescripcion());
        layoutDeuda = findViewById(R.id.layout_deuda);
        labelDescripcion = findViewById(R.id.txt_deuda);
        labelMonto = findViewById(R.id.txt_monto_deuda);
        labelCodigoBusqueda = findViewById(R.id.txt_codigo_busqueda);
        layoutNombre = findViewById(R.id.layout_nombre);
        layoutNit = findViewById(R.id.layout_nit);
        campoNombreFactura = findViewById(R.id.edt_nombre);
        campoNitFactura = findViewById(R.id.edt_nit);
        layoutItems = findViewById(R.id.layout_items);
        labelAviso = findViewById(R.id.txt_aviso);

        // Starts each visit with an empty payment request in the shared app state.
        ecoApp.solicitudPago = new PagoSolicitud();
        cuentas = new ArrayList<>();

        // Tapping the debt area opens the amount dialog only when there is at most one item and
        // its amount is 0, meaning the user must type the amount.
        layoutDeuda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!(respuestaItems.getItems().size() > 1) && respuestaItems.getItems().get(0).getMonto() == 0){
                    mostrarDialogo(ServiciosFavoritos.this);
                }
            }
        });

        paginador = findViewById(R.id.paginaCuentas);
        // adaptadorCuentas is still null here. cargarCuentas sets the real adapter once products
        // arrive.
        paginador.setAdapter(adaptadorCuentas);
        paginador.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public final void onPageSelected(int position) {
                // Keeps the selected account index for validarCampos.
                paginaActual = position;
            }

            @Override
            public final void onPageScrollStateChanged(int state) {

            }
        });

        try {
            // Requests the customer's products with an empty first argument and the account
            // holder's name. The answer returns as a ProductosMovimientosRespuesta.
            Solicitud solicitudServicios = new Solicitud("",ecoApp.nombreTitular);
            Call llamada = RetrofitClass.getInstance(ecoApp.nombre,ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser()
                    .ObtenerProductos(encriptaRequest(solicitudServicios));
            Gson imprimir = new Gson();
            imprimir.toJson(solicitudServicios);
            llamada.enqueue(this);
        } catch (Exception e){
            Log.e("Exec sincronizarServidor ",e.toString());
        }
        dialogEspera.mostrar();

        // These requests are created after the call is enqueued. That is enough because Retrofit
        // delivers callbacks on the main thread only after onCreate returns.
        solicitudCuentas = new CuentasSolicitud();
        solicitudItems = new ItemsSolicitud();

        TextView nombreServicio = findViewById(R.id.txtNombreModulo);
        nombreServicio.setText(ecoApp.modulo.getDescripcion());

        listaItems = findViewById(R.id.lstItems);

    }

    // Selecciona las acciones a realizar de acuerdo a la respuesta recibida desde una llamada a la API
    // Consulta cuenta, consulta items, solicitar pago
    @Override
    public final void onResponse(Call llamada, Response respuesta){
        // Every response, successful or not, first hides the waiting dialog and then lets the
        // parent activity process it.
        dialogEspera.ocultar();
        super.onResponse(llamada, respuesta);
        try {

            if (respuesta.isSuccessful()) {
                actualizarContador();
                String tipoJson;
                if(respuesta.body()!=null){
                    // The class name of the body selects the branch below, since all four queries
                    // share this one callback.
                    tipoJson = respuesta.body().getClass().getName();
                }else{
                    tipoJson=null;
                }

                // The branch is chosen by the class name of the object returned by
                // respuesta.body(). When that object is null, nothing below runs.
                if(tipoJson!=null){

                    // Consulta que llena la lista de las cuentas en un pager
                    if (tipoJson.equals(ProductosMovimientosRespuesta.class.getName())) {
                        ProductosMovimientosRespuesta respuestaConsulta = (ProductosMovimientosRespuesta) respuesta.body();
                        // Stores the accounts in shared state. cargarCuentas then fills the pager
                        // and starts the customer query.
                        ecoApp.cuentasFavoritas = respuestaConsulta.getCuentas();
                        cargarCuentas();
                    } else if (tipoJson.equals(CuentasRespuesta.class.getName())) {
                        respuestaCuentas = (CuentasRespuesta) respuesta.body();
                        // Code "00" continues the chain. Only the first returned account is used
                        // for the payment and item requests.
                        if (respuestaCuentas.codigo.equals("00")) {
                            ecoApp.codigoServicio = respuestaCuentas.getIdOperativo();
                            ecoApp.solicitudPago.setCuenta(respuestaCuentas.getCuentas().get(0).getCuenta());
                            ecoApp.solicitudPago.setCuentaTipo(respuestaCuentas.getCuentas().get(0).getCuentaTipo());
                            ecoApp.solicitudPago.setFormaPago(respuestaCuentas.getCuentas().get(0).getFormaPago());
                            ecoApp.solicitudPago.setServicio(respuestaCuentas.getCuentas().get(0).getServicio());
                            ecoApp.solicitudPago.setCodModulo(respuestaCuentas.getCodModulo());
                            solicitudItems.setFechaOperativa(respuestaCuentas.getFechaOperativa());
                            solicitudItems.setNroOperacion(respuestaCuentas.getNroOperacion());
                            solicitudItems.setCodCriterio(ecoApp.modulo.favorito.criterioCodigo);
                            solicitudItems.setCodModulo(ecoApp.solicitudPago.getCodModulo());
                            solicitudItems.setCuenta(respuestaCuentas.getCuentas().get(0).getCuenta());
                            solicitudItems.setIdOperativo(ecoApp.codigoServicio);
                            solicitudItems.setServicio(respuestaCuentas.getCuentas().get(0).getServicio());
                            // The chain continues with the item query using the request built
                            // above.
                            consultarItems();

                        } else if (respuestaCuentas.codigo.equals("01")) {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText("El servicio de pago no se encuentra disponible, vuelva a intentar en unos minutos por favor.");
                            dialogAlerta.mostrar(false);
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuestaCuentas.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }

                    } else if (tipoJson.equals(ItemsRespuesta.class.getName())) {
                        respuestaItems = (ItemsRespuesta) respuesta.body();
                        if (respuestaItems.codigo.equals("00")) {
                            // More than one item: the list is shown in multiple-choice mode
                            // instead of the debt summary, and selection rules depend on each
                            // item's payment form.
                            if (respuestaItems.getItems().size() > 1) {
                                layoutItems.setVisibility(View.VISIBLE);
                                layoutDeuda.setVisibility(View.GONE);
                                ecoApp.codigoServicio = respuestaItems.getIdOperativo();
                                AdaptadorItems adaptadorItems = new AdaptadorItems(getApplicationContext(), respuestaItems.getItems());
                                listaItems.setAdapter(adaptadorItems);
                                listaItems.setVisibility(View.VISIBLE);
                                listaItems.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
                                listaItems.setFocusable(true);
                                listaItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public final void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                                        itemSeleccionado = (Item) parent.getItemAtPosition(position);
                                        try {
                                            boolean condicion;
                                            // condicion is the toggled state of the tapped item.
                                            if(!itemSeleccionado.isSelected()) {
                                                condicion = true;
                                            } else {
                                                condicion = false;
                                            }

                                            // Every item and checkbox is cleared first. NSU and
                                            // the default branch therefore leave at most the
                                            // tapped item selected.
                                            for (int i = 0; i < respuestaItems.getItems().size(); i++) {
                                                ((Item) parent.getAdapter().getItem(i)).setSelected(false);
                                                CheckBox checkBox = obtenerVista(i, listaItems).findViewById(R.id.check);
                                                checkBox.setChecked(false);
                                            }

                                            // NSU toggles only the tapped item.
                                            if (itemSeleccionado.getFormaPago().equals("NSU")) {
                                                itemSeleccionado.setSelected(condicion);
                                                CheckBox checkBox = obtenerVista(position, listaItems).findViewById(R.id.check);
                                                checkBox.setChecked(condicion);
                                            } else if (itemSeleccionado.getFormaPago().equals("NMU")) {
                                                View vistaItem = obtenerVista(position, listaItems);
                                                EditText editMonto = vistaItem.findViewById(R.id.txtMontoItem);
                                                checkSeleccion = vistaItem.findViewById(R.id.check);
                                                if (condicion){
                                                    mostrarDialogo(ServiciosFavoritos.this);
                                                }else{
                                                    checkSeleccion.setChecked(false);
                                                    itemSeleccionado.setSelected(false);
                                                }
                                            } else if (itemSeleccionado.getFormaPago().equals("NSV")) {
                                                // NSV walks from the tapped position back toward 0
                                                // while the parsed nroItem is non-zero. At each
                                                // position it selects every NSV item that shares
                                                // that position's dependeDeItem. Tapping position 2
                                                // processes positions 2, 1 and 0. A nroItem of "0"
                                                // selects nothing, and a non-numeric one throws and
                                                // is logged below.
                                                int dependiente = Integer.parseInt(itemSeleccionado.getNroItem());
                                                while (dependiente!=0 && position>=0){
                                                    Item item = (Item) parent.getAdapter().getItem(position);
                                                    for (int i = 0; i < respuestaItems.getItems().size(); i++) {
                                                        Item itemLista = (Item) parent.getAdapter().getItem(i);
                                                        if(itemLista.getFormaPago().equals("NSV")){
                                                            System.out.println("posicion "+i+"    depende "+itemLista.getDependeDeItem()+",  dependiente "+item.getDependeDeItem());
                                                            if(itemLista.getDependeDeItem().equals(item.getDependeDeItem())){
                                                                View vista = obtenerVista(i, listaItems);
                                                                itemLista.setSelected(true);
                                                                CheckBox checkBox = vista.findViewById(R.id.check);
                                                                checkBox.setChecked(true);
                                                            }
                                                        }
                                                    }
                                                    position--;
                                                }
                                            } else {
                                                itemSeleccionado.setSelected(condicion);
                                                CheckBox checkBox = obtenerVista(position, listaItems).findViewById(R.id.check);
                                                checkBox.setChecked(condicion);
                                            }
                                        } catch (Exception e) {
                                            Log.e("Exec onResponseServiciosFav ",e.toString());
                                        }
                                    }
                                });
                                // After the list is set up, the summary section is refreshed from
                                // the current request.
                                mostrarResumen();
                            } else {
                                // Single item: the list is hidden and its description and amount
                                // go straight to the summary.
                                layoutItems.setVisibility(View.GONE);
                                labelDescripcion.setText(respuestaItems.getItems().get(0).getDescItem());
                                montoTotal = respuestaItems.getItems().get(0).getMonto();
                                NumberFormat formato = NumberFormat.getInstance(Locale.US);
                                formato.setMinimumFractionDigits(2);
                                formato.setMaximumFractionDigits(2);
                                // For example, an amount of 25 becomes "25.00". The same text
                                // prefills the amount dialog.
                                montoFormateado = formato.format(montoTotal);
                                double monto = Double.parseDouble(String.valueOf(montoTotal));
                                labelMonto.setText(montoFormateado + " " + respuestaItems.getItems().get(0).getMoneda());
                                labelCodigoBusqueda.setText(ecoApp.solicitudPago.getCodBusqueda());
                                layoutNombre.setVisibility(View.VISIBLE);
                                layoutNit.setVisibility(View.VISIBLE);
                                campoNombreFactura.setText(ecoApp.modulo.favorito.getNombreFac());
                                campoNitFactura.setText(ecoApp.modulo.favorito.getNitFac());
                                // The criterion returned by the item query replaces the
                                // favourite's criterion before cargarItems runs.
                                ecoApp.solicitudPago.setCodCriterio(respuestaItems.codCriterio);
                                // cargarItems marks the lone item as selected and builds the
                                // payment request from it.
                                cargarItems();
                            }
                        } else {
                            dialogAlerta.titulo.setText("Información");
                            dialogAlerta.mensaje.setText(respuestaItems.getDescripcion());
                            dialogAlerta.mostrar(false);

                        }
                    } else if (tipoJson.equals(PagoRespuesta.class.getName())) {
                        PagoRespuesta respuestaPago = (PagoRespuesta) respuesta.body();
                        // Codes "00" and "50" both produce a payment id and continue to
                        // confirmation. Any other code shows the server's description as an error.
                        if (respuestaPago.codigo.equals("00")||respuestaPago.codigo.equals("50")) {
                            ecoApp.codigoServicio = respuestaPago.getIdOperativo();
                            ecoApp.solicitudRealizarPago = new RealizarPagoSolicitud();
                            ecoApp.solicitudRealizarPago.setPagoID(respuestaPago.getPagoID());
                            ecoApp.transaccionActual.cuentaOrigen = ecoApp.solicitudPago.getCuentaCliente();
                            ecoApp.transaccionActual.cuentaDestino = ecoApp.solicitudPago.getCodBusqueda();
                            ecoApp.transaccionActual.glosa = "PAGO " + ecoApp.modulo.favorito.getServicio();
                            NumberFormat formato = NumberFormat.getInstance(Locale.US);
                            formato.setMinimumFractionDigits(2);
                            formato.setMaximumFractionDigits(2);
                            // The transaction amount is montoTotal in the same US two-decimal
                            // format, such as "1,234.50".
                            String montoActual = formato.format(montoTotal);
                            ecoApp.transaccionActual.monto = montoActual;
                            ecoApp.transaccionActual.tipoCambio = ecoApp.solicitudPago.getMonedaOperacion();
                            ecoApp.transaccionActual.tipoTransaccion = 4;
                            // Currency code 1 is recorded as Bolivianos and any other value as
                            // Dolares, on both the receipt and the transaction.
                            if (ecoApp.solicitudPago.getMonedaOperacion() == 1) {
                                ecoApp.comprobante.moneda = "Bolivianos";
                                ecoApp.transaccionActual.moneda = "Bolivianos";
                            } else {
                                ecoApp.comprobante.moneda = "Dolares";
                                ecoApp.transaccionActual.moneda = "Dolares";
                            }
                            // Clears the cached favourite accounts, the confirmation flag and the
                            // module list once a payment id exists.
                            ecoApp.cuentasFavoritas = null;
                            ecoApp.confirmado = false;
                            ecoApp.modulos = null;

                            // For "50", a non-cancelable warning shows the server's message, and
                            // Confirmacion opens only after "Aceptar" is pressed.
                            if (respuestaPago.codigo.equals("50")){
                                Dialog alerta = new AlertDialog.Builder(this, R.style.AlertDialogTheme)
                                    .setTitle("¡Atención!")
                                    .setMessage(respuestaPago.descripcion)
                                    .setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            cambiarActividadsig(Confirmacion.class);
                                            dialog.dismiss();
                                        }
                                    }).create();
                                alerta.setCancelable(false);
                                alerta.setCanceledOnTouchOutside(false);
                                alerta.show();
                            }else{
                                cambiarActividadsig(Confirmacion.class);
                            }
                        } else {
                            dialogAlerta.titulo.setText("Error");
                            dialogAlerta.mensaje.setText(respuestaPago.getDescripcion());
                            dialogAlerta.mostrar(false);
                        }
                    }

                }
            }
         } catch (Exception e){
            Log.e("Exec onResponseFav ",e.toString());
        }
    }

    // Valida que los datos ingresados no tengan ningún error
    public final boolean validarCampos() {
        boolean value;
        // The title is set once. Each failing check below only overwrites the message.
        dialogAlerta.titulo.setText("Información");
        try {
            value = true;
            // Reads the account of the current pager page. With no accounts this throws, which
            // lands in the catch and fails validation with the generic message.
            ecoApp.solicitudPago.setCuentaCliente(((CuentaItem) cuentas.get(paginaActual)).numeroCuenta);
            double saldoCuenta = ((CuentaItem) cuentas.get(paginaActual)).saldo;

            // When invoice data is editable, the typed name and NIT are copied into the request,
            // and both must be non-empty.
            if (ecoApp.pagoProgramado) {
                ecoApp.solicitudPago.setNitFac(campoNitFactura.getText().toString());
                ecoApp.solicitudPago.setNombreFac(campoNombreFactura.getText().toString());
                if (ecoApp.solicitudPago.getNitFac().length() < 1 || ecoApp.solicitudPago.getNombreFac().length() < 1) {
                    dialogAlerta.mensaje.setText("Debe escribir el nombre y NIT para la factura");
                    value = false;
                }
            }

            // These checks run after the invoice check and can overwrite its message. For example,
            // an empty NIT together with no items shows "Debe elegir una deuda a pagar".
            if (ecoApp.modulo.favorito.getModuloCodigo() ==0) {
                dialogAlerta.mensaje.setText("Debe seleccionar un servicio a pagar");
                value = false;
            }else if (ecoApp.solicitudPago.getItems()==null || ecoApp.solicitudPago.getItems().size()==0){
                dialogAlerta.mensaje.setText("Debe elegir una deuda a pagar");
                value = false;
            }else if (ecoApp.solicitudPago.getCuentaCliente().equals("")) {
                dialogAlerta.mensaje.setText("Debe seleccionar una cuenta origen para realizar el pago");
                value = false;
            } else if (Double.parseDouble(new DecimalFormat("###.##", new java.text.DecimalFormatSymbols(Locale.US)).format(montoTotal))>saldoCuenta) {
                dialogAlerta.mensaje.setText("Saldo insuficiente, El monto total supera el saldo de la cuenta");
                value = false;
            } else if (montoTotal <= 0) {
                dialogAlerta.mensaje.setText("El monto debe ser mayor a 0");
                value = false;
            }
        } catch (Exception e){
            Log.e("Exec validarCamposFav ",e.toString());
            value = false;
            dialogAlerta.mensaje.setText("Ocurrió un error, revise los datos e intente nuevamente");
        }

        // The alert is shown only on failure, using the last message written.
        if(!value){
            dialogAlerta.mostrar(false);
        }
        return value;
    }

    // Carga las cuentas en un pager y consulta la cuenta del servicio favorito
    public final void cargarCuentas(){
        // The list is rebuilt on every products response so that repeated responses do not
        // duplicate accounts.
        cuentas.clear();
        for (Cuenta c : ecoApp.cuentasFavoritas) {
            // Accounts without a tipoCambio are skipped and never appear in the pager.
            if (c.getTipoCambio() == null) continue;
            cuentas.add(new CuentaItem(c.getCuentaNumero(),c.getProductoNombre(), c.getCuentaSaldo(), c.getCuentaSaldocentavos(), c.getCambioNombre(), c.getSaldoPignorado(), c.getSaldoTotal()));
        }
        // A new adapter replaces the null one set in onCreate.
        adaptadorCuentas = new CuentasPagerAdapter(getApplicationContext(), cuentas);
        paginador.setAdapter(adaptadorCuentas);
        try {
            solicitudCuentas.setIdOperativo(ecoApp.codigoServicio);
            solicitudCuentas.setCodModulo(ecoApp.modulo.favorito.moduloCodigo);
            solicitudCuentas.setCriterioCodigo(ecoApp.modulo.favorito.criterioCodigo);
            // Copies the favourite's codes into a fresh list for the request.
            ArrayList<String> codigos = new ArrayList<>();
            for (int a = 0; a< ecoApp.modulo.favorito.codigos.size(); a++){
                codigos.add(ecoApp.modulo.favorito.codigos.get(a));
            }
            solicitudCuentas.setCodigo(codigos);
            // The search text comes from the list's text. For example, ["123","45"] prints as
            // "[123, 45]", loses its brackets and then its comma, and becomes "123  45".
            ecoApp.solicitudPago.setCodBusqueda(codigos.toString().replace("[","").replace("]","").replace(",", " "));
            consultarCliente();
        } catch (Exception e) {
            Log.e("Exec consultaCuenta ",e.toString());
        }
        // The waiting dialog is shown again after consultarCliente's own call. onResponse hides it
        // when the customer result arrives.
        dialogEspera.mostrar();
    }

    // Carga los items seleccionados de la lista en la solicitud de pago
    public final void cargarItems(){
        // Requires respuestaItems and, if items are selected, respuestaCuentas, both set by
        // earlier responses.
        ecoApp.codigoServicio = respuestaItems.getIdOperativo();
        // The list gets a new adapter over the response items and is hidden. Selection is then
        // read back through this adapter.
        AdaptadorItems adaptadorItems = new AdaptadorItems(getApplicationContext(), respuestaItems.getItems());
        listaItems.setAdapter(adaptadorItems);
        listaItems.setVisibility(View.GONE);
        listaItems.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listaItems.setFocusable(true);

        ArrayList<ItemPago> listaPago = new ArrayList<>();
        boolean hayElementos = false;
        for (int i = 0; i < listaItems.getAdapter().getCount(); i++) {
            Item itemSeleccionado = (Item) listaItems.getAdapter().getItem(i);
            // A lone item is always selected, so a single debt needs no user choice.
            if(listaItems.getAdapter().getCount()==1){
                itemSeleccionado.setSelected(true);
            }
            if(itemSeleccionado.isSelected()){
                ItemPago item = new ItemPago();
                item.setMonto(itemSeleccionado.getMonto());
                item.setMontoSpecified(itemSeleccionado.isMontoSpecified());
                item.setNroItem(itemSeleccionado.getNroItem());
                String descripcion;
                try {
                    // Cleans the description by removing brackets, turning commas into spaces and
                    // collapsing four or two spaces. For example, "[A,B]" becomes "A B". If
                    // cleaning throws, the raw description is used.
                    descripcion = itemSeleccionado.getDescItem().replace("[", "").replace("]", "").replace(",", " ").replace("    ", " ").replace("  ", " ").replace("  "," ");
                    item.setDescripcion(descripcion);
                }catch (Exception e){
                    Log.e("Exec cargaritems ",e.toString());
                    item.setDescripcion(itemSeleccionado.getDescItem());
                }
                item.setLoteDosificacion(itemSeleccionado.getLoteDosificacion());
                item.setFactura(itemSeleccionado.getFactura());
                // The request's currency comes from the last selected item.
                moneda = itemSeleccionado.getMoneda();
                listaPago.add(item);
                hayElementos = true;
            }
        }

        // The request is filled only when at least one item is selected. Otherwise an alert
        // appears and the request's items stay as they were.
        if(hayElementos){
            ecoApp.solicitudPago.setCanal("AND");
            ecoApp.solicitudPago.setItems(listaPago);
            ecoApp.solicitudPago.setFechaOperativa(respuestaCuentas.getFechaOperativa());
            ecoApp.solicitudPago.setIdOperativo(ecoApp.codigoServicio);
            // "Bs" maps to currency code 1 and anything else to 2. mostrarResumen and the payment
            // branch read this code.
            ecoApp.solicitudPago.setMonedaOperacion(moneda.equals("Bs") ? 1 : 2);
            ecoApp.solicitudPago.setNroOperacion(respuestaCuentas.getNroOperacion());
            ecoApp.solicitudPago.setNitFac(respuestaItems.getNitFac());
            ecoApp.solicitudPago.setNombreFac(respuestaItems.getNombreFac());
            // pagoProgramado becomes true only when the response flag is "S". It controls whether
            // the invoice fields can be edited here and in validarCampos.
            ecoApp.pagoProgramado = respuestaItems.getCambiaNitYNombreFac().equals("S");
            ecoApp.solicitudPago.setTipoVerificacion(1);
            if (ecoApp.pagoProgramado) {
                campoNombreFactura.setEnabled(true);
                campoNitFactura.setEnabled(true);
            } else {
                campoNombreFactura.setEnabled(false);
                campoNitFactura.setEnabled(false);
            }
        }else{
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe seleccionar al menos una deuda a cancelar.");
            dialogAlerta.mostrar(false);
        }
    }

    /**
     * Currency of the last selected item, set in cargarItems.
     */
    private String moneda;

    // Obtiene la vista de la fila indicada: la visible en la lista o una creada por el adaptador
    public final View obtenerVista(int position, ListView listView) {
        // Example: with first visible position 5 and 4 children, rows 5 to 8 are on screen.
        // Position 7 maps to child 2, while position 10 gets a fresh adapter view that is not
        // attached to the list.
        final int primerElementoVisible = listView.getFirstVisiblePosition();
        final int ultimoElementoVisible = primerElementoVisible + listView.getChildCount() - 1;

        if (position < primerElementoVisible || position > ultimoElementoVisible ) {
            return listView.getAdapter().getView(position, null, listView);
        } else {
            final int elementoHijo = position - primerElementoVisible;
            return listView.getChildAt(elementoHijo);
        }
    }

    @Override
    public final void onFailure(Call llamada, Throwable t) {
        // Network failures are handled entirely by the parent activity.
        super.onFailure(llamada, t);
    }
}

/*
 * Activity that lets the user pick cart items to pay and an account to pay from. It chains three
 * Retrofit requests, and two of them use this activity as the callback. First it loads the
 * accounts into a pager. Then it loads the cart items. Then it queries the debt of each unpaid
 * item. onResponse tells the replies apart by the runtime class of the body. Tapping a row selects
 * or deselects the item in ecoApp.listaComprobantes and refreshes the total. ContinuarPagoCarrito
 * copies the chosen account and the two text fields into ecoApp fields and moves to CarritoPago.
 */
package bo.ecofuturo.com.Controladores.Servicios;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.R;
import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Contratos.Comunes.Cuenta;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Item;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.ItemCarrito;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsCarritoRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.ItemsRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ProductosMovimientosRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.Respuesta;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoFavoritoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.ProductosMovimientosSolicitud;

import app.adapters.CartItemAdapter;
import app.adapters.CuentasPagerAdapter;

import models.CuentaItem;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SeleccionarPagosCarrito extends MenuPrincipalActivity {

    CartItemAdapter carritoAdapter;
    /**
     * Backs carritoAdapter; a tap position is used directly as an index into this list.
     */
    ArrayList<ItemCarrito> carritoItems;
    private ListView listaCarrito;
    TextView totalTextView;
    /**
     * Set each time the amount sheet opens, so it always points at the latest inflated field.
     */
    EditText montoEditText;
    private EditText direccionEditText;
    private EditText referenciaEditText;
    ViewPager pagosViewPager;
    /**
     * Accounts shown in the pager; rebuilt on each products reply and indexed by selectedIndex.
     */
    ArrayList<CuentaItem> cuentas;

    CuentasPagerAdapter cuentasAdapter;
    /**
     * Index into cuentas of the chosen account; it starts at 0, the first page.
     */
    int selectedIndex = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albo_agregacarritopagos);

        final TextView textoTitulo = findViewById(R.id.txtcabecera1);
        textoTitulo.setText("Carrito");

        listaCarrito = findViewById(R.id.acmu_listamu);

        Button botonSiguiente = findViewById(R.id.avsi_siguiente);

        totalTextView = findViewById(R.id.alcp_monto);
        cuentas = new ArrayList<>();

        // These two fields are copied into ecoApp by ContinuarPagoCarrito.
        direccionEditText = findViewById(R.id.alcp_tokenserviciopago);
        referenciaEditText = findViewById(R.id.alcp_audittrackserviciopago);


        pagosViewPager = findViewById(R.id.alcp_pagosgeneradosviewpager);

        // Asignar el PagerAdapter personalizado al ViewPager
        pagosViewPager.setAdapter(cuentasAdapter);

        // With clipping off and 60 px side padding, the neighbouring account pages peek in at the
        // edges, with 20 px between pages.
        pagosViewPager.setClipToPadding(false);
        pagosViewPager.setPageMargin(20);
        pagosViewPager.setPadding(60, 0, 60, 0);
        // Keeps up to three pages built on each side of the current one.
        pagosViewPager.setOffscreenPageLimit(3);

        pagosViewPager.addOnPageChangeListener(new PaginaSeleccionadaListener(this));

        // The wait dialog stays up until onResponse or onFailure hides it.
        dialogEspera.mostrar();

        ProductosMovimientosSolicitud contratoRequest =
                new ProductosMovimientosSolicitud("",
                        ecoApp.nombreTitular,ecoApp.referencia, 5);
        // The client is built from the ecoApp session values, and the request body passes through
        // encriptaRequest before it is sent.
        Call call = RetrofitClass.getInstance(ecoApp.nombre,
                ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ObtenerProductos(encriptaRequest(contratoRequest));

        Gson jss = new Gson();
        jss.toJson(contratoRequest);

        // This activity is the callback, so the reply reaches onResponse below, which dispatches
        // on the body type.
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call call, Response response) {
        super.onResponse(call, response);

        String jsonResp = "";
        String classname = null;

        try {
            // Hidden before the success check, so it also closes on HTTP errors.
            dialogEspera.ocultar();
            if (response.isSuccessful()) {

                actualizarContador();

                Gson jss = new Gson();

                jsonResp = jss.toJson(response.body());

                // With no body, classname stays null and both branches are skipped.
                if (response.body() != null) {
                    classname = response.body().getClass().getName();
                }

                Log.i("respuesta: ", jsonResp);

                // Saldos
                if (classname != null) {
                if (classname.equals(ProductosMovimientosRespuesta.class.getName())) {
                    ProductosMovimientosRespuesta respuesta = (ProductosMovimientosRespuesta) response.body();

                    // Cleared so that a repeated products reply does not append duplicates.
                    cuentas.clear();

                    for (Cuenta cuenta : respuesta.getCuentas()) {
                        // Accounts with a null exchange type are skipped, so cuentas can be
                        // shorter than the response list and its indices need not match.
                        if (cuenta.getTipoCambio() == null) continue;
                        cuentas.add(new CuentaItem(
                                cuenta.getCuentaNumero(),
                                cuenta.getProductoNombre(),
                                cuenta.getCuentaSaldo(),
                                cuenta.getCuentaSaldocentavos(),
                                cuenta.getCambioNombre(),
                                cuenta.getSaldoPignorado(),
                                cuenta.getSaldoTotal()
                        ));
                    }

                        // Actualizar el adaptador del ViewPager
                        cuentasAdapter = new CuentasPagerAdapter(getApplicationContext(), cuentas);
                        // Replaces the adapter set in onCreate now that cuentas is filled.
                        pagosViewPager.setAdapter(cuentasAdapter);

                    // The cart is requested only after the accounts arrive; its reply comes back
                    // through this same method.
                    this.recargarCarrito();
                }


                if (classname.equals(ItemsCarritoRespuesta.class.getName())) {
                    // Every cart reload drops all selections, for example after an item is
                    // removed; the total shown becomes an empty string.
                    ecoApp.listaComprobantes = new ArrayList<ItemCarrito>();
                    actualizarTotal();

                    final ItemsCarritoRespuesta respuesta = (ItemsCarritoRespuesta) response.body();

                    final List<ItemCarrito> items = respuesta.getItems();

                    // The list is rebuilt on each reload, so a new adapter is created for it.
                    carritoItems = new ArrayList<ItemCarrito>();

                    for (int u = 0; u < respuesta.getItems().size(); u++) {

                        carritoItems.add(respuesta.items.get(u));

                    }

                    carritoAdapter = new CartItemAdapter(getApplicationContext(),carritoItems);
                    carritoAdapter.notifyDataSetChanged();
                    listaCarrito.setAdapter(carritoAdapter);
                    listaCarrito.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                    // Starts the debt queries right away; the rows show their pending state until
                    // each reply arrives.
                    consultarDeudas();

                    listaCarrito.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // Final copy so the dialog's button listener can use the tapped
                            // position.
                            final int sprintPosition = position;

                            // encontrado is set only when the item's debt lookup returned code
                            // "00".
                            if (carritoItems.get(position).encontrado) {


                                    // In delete mode, which editarlistaDetalle toggles, a tap asks
                                    // to remove the item instead of selecting it.
                                    if (carritoItems.get(position).borrar) {

                                        AlertDialog alertDialog = new AlertDialog.Builder(SeleccionarPagosCarrito.this,
                                                R.style.DialogCustomTheme).setTitle("Información").
                                                setMessage("¿Esta seguro de elimiar este servicio del carrito?").
                                                setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Sends the removal request; the cart reloads when
                                                        // the server replies.
                                                        quitarDelCarrito(sprintPosition);

                                                        carritoAdapter.notifyDataSetChanged();
                                                    }
                                                }).
                                                setNegativeButton("No", new DismissFirstListener()).create();

                                        // The dialog can only be closed with one of its buttons.
                                        alertDialog.setCancelable(false);
                                        alertDialog.setCanceledOnTouchOutside(false);

                                        alertDialog.show();

                                    } else {

                                        // A tap on an unselected item selects it; a tap on a
                                        // selected item deselects it.
                                        if (!carritoItems.get(position).seleccionado) {

                                            // An amount of 0 on the first debt line means the user
                                            // must type one, so the amount sheet opens. For
                                            // example, 0 opens the sheet, while 35.5 selects the
                                            // item for 35.5 at once.
                                            if ((carritoItems.get(position).getItemsRespuestas()
                                                    .getItems().get(0).getMonto()) == 0) {

                                                mostrarDialogoMonto(SeleccionarPagosCarrito.this, position);

                                            } else {

                                                carritoItems.get(position).monto = carritoItems.get(position).getItemsRespuestas()
                                                        .getItems().get(0).getMonto();

                                                carritoItems.get(position).seleccionado = true;
                                            }

                                            // In the zero-amount path the item is added by the
                                            // amount sheet once its amount is accepted.
                                            carritoItems.get(position).consultando = false;
                                            //Añadimos el comprobante en la lista de comprobantes a pagar.

                                            if (carritoItems.get(position).seleccionado) ecoApp.listaComprobantes.add(carritoItems.get(position));

                                            // Sums the amounts again after the list changes.
                                            actualizarTotal();

                                            carritoAdapter.notifyDataSetChanged();

                                        } else {

                                            // Deselecting removes the item from the payment list
                                            // so the total drops by its amount.
                                            items.get(position).seleccionado = false;
                                            //Elimina el comprobante si se deselecciona.
                                            ecoApp.listaComprobantes.remove(carritoItems.get(position));

                                            actualizarTotal();

                                            carritoAdapter.notifyDataSetChanged();

                                        }

                                }
                            } else {

                                // For items whose lookup did not succeed: delete mode asks for
                                // confirmation; otherwise the tap retries the debt query.
                                if (carritoItems.get(position).borrar) {

                                    AlertDialog alertDialog = new AlertDialog.Builder(SeleccionarPagosCarrito.this,
                                            R.style.DialogCustomTheme).setTitle("Información").
                                            setMessage("¿Esta seguro de elimiar este servicio del carrito?").
                                            setPositiveButton("Si", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    quitarDelCarrito(sprintPosition);

                                                    carritoAdapter.notifyDataSetChanged();
                                                }
                                            }).
                                            setNegativeButton("No", new DismissSecondListener()).create();

                                    alertDialog.setCancelable(false);
                                    alertDialog.setCanceledOnTouchOutside(false);

                                    alertDialog.show();

                                } else {
                                    // Marks the row as pending again before the new query so the
                                    // adapter redraws it that way.
                                    carritoItems.get(position).consultando = true;
                                    carritoItems.get(position).encontrado = false;
                                    carritoAdapter.notifyDataSetChanged();

                                    consultarDeudaItem(position);
                                }
                            }
                        }

                      });
                  }
                }
              }

        } catch (Exception e) {
            // Any exception while handling a reply is only logged; the wait dialog is already
            // hidden.
            Log.e("Exec", e.toString());

            Log.e("Exception carrito: ", e.toString());

        }
    }

    /******************************************
     Evento        :   error en el envio de datos
     *******************************************/
    @Override
    public void onFailure(Call call, Throwable t) {
        super.onFailure(call, t);

        // The products and cart requests share this failure path, so both show the same generic
        // message.
        dialogEspera.ocultar();

        dialogAlerta.titulo.setText("Información");
        dialogAlerta.mensaje.setText("No se puede realizar la operación.");

        dialogAlerta.mostrar(false);
    }

    // Muestra el diálogo para ingresar el monto del ítem seleccionado
    static void mostrarDialogoMonto(SeleccionarPagosCarrito seleccionarPagosCarrito, int posicion) {

        try {

            // Bottom sheet where the user enters the amount for an item whose debt amount is 0.
            final BottomSheetDialog montoDialog = new BottomSheetDialog(seleccionarPagosCarrito, R.style.BottomSheetDialogTheme);

            View montoDialogView = LayoutInflater.from(seleccionarPagosCarrito.getApplicationContext()).
                    inflate(R.layout.albo_monto, (ViewGroup) seleccionarPagosCarrito.findViewById(R.id.alerta_montolayout));

            seleccionarPagosCarrito.montoEditText = montoDialogView.findViewById(R.id.abm_monto);

            String montoItem = "0";

            // A negative stored amount shows "0" instead.
            if (seleccionarPagosCarrito.carritoItems.get(posicion).monto >= 0) {
                montoItem = String.valueOf(seleccionarPagosCarrito.carritoItems.get(posicion).monto);
            }

            seleccionarPagosCarrito.montoEditText.setText(montoItem);

            final int finalPosicion = posicion;

            // The accept button is handled by MontoCarritoClickListener, which gets the activity,
            // the item position and the sheet.
            montoDialogView.findViewById(R.id.abm_aceptar).setOnClickListener(new MontoCarritoClickListener(seleccionarPagosCarrito, finalPosicion, montoDialog));

            TextView descMonto = montoDialogView.findViewById(R.id.abm_descripcionmonto);

            // The label shows the description of the item's first debt line.
            descMonto.setText(((Item) seleccionarPagosCarrito.carritoItems.get(posicion).getItemsRespuestas().getItems().get(0)).getDescItem());

            montoDialog.setContentView(montoDialogView);

            // Touches outside do not close the sheet; it closes only through its own controls.
            montoDialog.setCanceledOnTouchOutside(false);

            montoDialog.show();

        } catch (Exception e) {
            // On any failure the error is logged and no sheet appears.
            Log.e("Exec mostrarDialogo ", e.toString());
        }
    }

    /**
     * Requires at least one selected item. Uses cuentas.get(selectedIndex), so cuentas must
     * already hold that index.
     */
    public void ContinuarPagoCarrito(View view) {

        if (ecoApp.listaComprobantes.size() > 0) {

            // Obtener la cuenta seleccionada
            ecoApp.codigoBanco = cuentas.get(selectedIndex).numeroCuenta;

            // ecoApp.montoTotal receives the chosen account's balance.
            ecoApp.montoTotal = cuentas.get(selectedIndex).saldo;

             // Both texts joined with ", ", for example "A" and "B" give "A, B".
             ecoApp.codigoMoneda = direccionEditText.getText().toString() + ", " + referenciaEditText.getText().toString();

             ecoApp.token = direccionEditText.getText().toString();

             ecoApp.direccionIp = referenciaEditText.getText().toString();

             // Everything chosen here reaches the next screen through ecoApp fields, not intent
             // extras.
             cambiarActividadsig(CarritoPago.class);
        } else {
            dialogAlerta.titulo.setText("Información");
            dialogAlerta.mensaje.setText("Debe seleccionar al menos 1 pago para continuar.");

            dialogAlerta.mostrar(false);
        }
    }

    /**********************************************
     Evento        :   Método para editar el carrito de compras
     **********************************************/

    public void editarlistaDetalle(View view) {

        // Flips delete mode on every item at once; a second call restores the earlier state.
        for (int i = 0; i < carritoItems.size(); i++) {

            carritoItems.get(i).borrar = !carritoItems.get(i).borrar;

            carritoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks every item as pending and not found, then starts one debt request for each unpaid
     * item. The requests run in parallel and their replies may arrive in any order. Paid items get
     * the same flags but no request.
     */
    public void consultarDeudas() {

        for (int y = 0; y < carritoItems.size(); y++) {

            carritoItems.get(y).consultando = true;
            carritoItems.get(y).encontrado = false;
            carritoAdapter.notifyDataSetChanged();

            if (!carritoItems.get(y).pagado) {

                if (y == 0) {

                    consultarDeudaItem(y);

                    carritoAdapter.notifyDataSetChanged();

                } else {

                    consultarDeudaItem(y);

                    carritoAdapter.notifyDataSetChanged();
                }
            }
        }

    }

    /**
     * Sums monto over ecoApp.listaComprobantes and formats it with en-US grouping and exactly two
     * decimals. For example, 1200.5 and 30 give "1,230.50". An empty list leaves the text as "".
     */
    public void actualizarTotal() {

        double totalItem = 0;

        String montoTotal = "";

        for (int f = 0; f < ecoApp.listaComprobantes.size(); f++) {

            totalItem = totalItem + ecoApp.listaComprobantes.get(f).monto;
            NumberFormat formatter = NumberFormat.getInstance(new Locale("en", "US"));
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);
            montoTotal = formatter.format(totalItem);
        }

        totalTextView.setText(montoTotal);
    }

/**
 * Asks the server to take the item's favorite out of the cart (carrito = false), identified by
 * favoritoId.
 */
public void quitarDelCarrito(int posicion) {

        PagoFavoritoSolicitud contratoRequest = new PagoFavoritoSolicitud();

        contratoRequest.idFavorito = carritoItems.get(posicion).favoritoId;

        contratoRequest.carrito = false;

        Call<Respuesta> call = RetrofitClass.getInstance(ecoApp.nombre,
                ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().AgregarQuitarFavoritoACarrito(encriptaRequest(contratoRequest));

        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {

                Respuesta respuesta = response.body();

                if (response.isSuccessful()) {

                    actualizarContador();

                    if (respuesta != null) {

                        // Whatever the code, the server's description is shown and the cart
                        // reloaded; a reply with no body or a failed call changes nothing.
                        if (respuesta.codigo.equals("00")) {

                            Toast.makeText(ecoApp,
                                    respuesta.descripcion, Toast.LENGTH_SHORT).show();

                            recargarCarrito();

                        } else {

                            Toast.makeText(ecoApp,
                                    respuesta.descripcion, Toast.LENGTH_SHORT).show();

                            recargarCarrito();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {

            }
        });
    }

    /**
     * Requests the cart items with an encrypted empty string. The reply goes to onResponse through
     * the ItemsCarritoRespuesta branch, which resets the selections.
     */
    public void recargarCarrito() {

        dialogEspera.mostrar();

        Call call = RetrofitClass.getInstance(ecoApp.nombre,
                ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().ObtenerItemsCarrito(
                        encriptaRequest(""));

        call.enqueue(this);
    }

    /**********************************************
     Evento        :   Consultar el estado de deuda del ítem de carrito
     **********************************************/
    public void consultarDeudaItem(final int posicion) {
        // The item object is captured, so the reply updates that object even if a reload has since
        // replaced carritoItems.
        final ItemCarrito item = carritoItems.get(posicion);
        Call<ItemsRespuesta> call = RetrofitClass.getInstance(ecoApp.nombre,
                ecoApp.codigoOperacion,ecoApp.diferenciaHora).getuser().
                ObtenerDeudaItemCarrito(encriptaRequest(carritoItems.get(posicion)));

        call.enqueue(new Callback<ItemsRespuesta>() {
            @Override
            public void onResponse(Call<ItemsRespuesta> call, Response<ItemsRespuesta> response) {

                ItemsRespuesta respuesta = response.body();

                    if (response.isSuccessful()) {

                        actualizarContador();

                        if (respuesta != null) {

                            // On "00" the debt details are stored and the item is marked found,
                            // which enables selection. Other codes store the reply but leave
                            // encontrado false, so a tap retries.
                            if (respuesta.codigo.equals("00")) {

                                item.setItemsRespuestas(respuesta);

                                item.encontrado = true;

                                item.consultando = false;

                                // Records the list position the item had when the query was sent.
                                item.posicionaux = posicion;

                                carritoAdapter.notifyDataSetChanged();

                            } else {

                                item.setItemsRespuestas(respuesta);

                                item.consultando = false;

                                carritoAdapter.notifyDataSetChanged();
                            }

                        }

                    } else {

                        // Non-success HTTP replies and network failures only clear the pending
                        // flag.
                        item.consultando = false;

                        carritoAdapter.notifyDataSetChanged();
                    }
            }

            @Override
            public void onFailure(Call<ItemsRespuesta> call, Throwable t) {

                item.consultando = false;

                carritoAdapter.notifyDataSetChanged();

            }
        });
    }
}

/*
 * Lists interbank transfers in transit for the interbank transfer screen. onCreateView builds an
 * encrypted request with a record count of 5, sends it asynchronously through RetrofitClass and
 * shows a progress dialog; onResponse or onFailure receives the reply and hides that dialog. On a
 * code "00" reply, addItem turns each entry into an item_mov_transito, TransitMovementAdapter
 * shows them, and the content or empty layout is picked by whether any entries came back. Tapping
 * a row copies that entry into the shared app.comprobante and opens Comprobante. Non-200 statuses
 * and exceptions send the user back to InicioActivity.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.item_mov_transito;
import bo.ecofuturo.com.Contratos.Respuesta.ObtenerInterbancariasRespuesta;
import bo.ecofuturo.com.Contratos.Respuesta.ObtenerInterbancariasSolicitud;
import bo.ecofuturo.com.Controladores.Comprobante;
import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Controladores.JwtRequestEncryptor;
import bo.ecofuturo.com.R;

import app.adapters.TransitMovementAdapter;
import dialogs.ProgressDialog;
import dialogs.SizedHomeDialog;

import java.util.ArrayList;

public class InterbancariaListFragment extends Fragment implements Callback, View.OnClickListener {
    protected LinearLayout contentLayout;
    protected LinearLayout emptyLayout;
    protected EcoApp app;
    /**
     * Rebuilt on each "00" reply and read by index in onItemClick. The adapter receives this same
     * list, so row positions and list indices line up.
     */
    ArrayList items;
    protected ProgressDialog progressDialog;
    protected SizedHomeDialog errorDialog;
    JwtRequestEncryptor encryptor;
    ListView listView;

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tranferencia_interbancaria_transito, container, false);
        this.app = (EcoApp) requireActivity().getApplication();
        // The request in onCreateView goes through this encryptor before it is sent.
        this.encryptor = new JwtRequestEncryptor(this.app.codigoPostal);
        this.listView = view.findViewById(R.id.item_mov_inter);
        this.contentLayout = view.findViewById(R.id.contentLinearLayout);
        this.emptyLayout = view.findViewById(R.id.emptyLinearLayout);
        this.errorDialog = new SizedHomeDialog(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        ObtenerInterbancariasSolicitud solicitud = new ObtenerInterbancariasSolicitud();
        solicitud.cantidadRegistros = 5;
        // enqueue returns at once, and Retrofit later calls this fragment's onResponse or
        // onFailure. So the progress dialog shown next is still up when the view is returned.
        RetrofitClass.getInstance(this.app.nombre, this.app.codigoOperacion, this.app.diferenciaHora).getuser().InterbancariaTransito(this.encryptor.encriptaRequest(solicitud)).enqueue(this);
        this.progressDialog.mostrar();
        return view;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        // Handles a transport or conversion failure: the dialog is hidden and a fixed error is
        // shown, with the layouts left as inflated.
        this.progressDialog.ocultar();
        this.errorDialog.titulo.setText("Error");
        this.errorDialog.mensaje.setText("No se pudo realizar la operación.");
        this.errorDialog.mostrar(Boolean.FALSE);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Any exception here, for example a null codigo or listaInterbancarias in the body, is
        // caught below. It is handled like a non-200 status, plus a toast and a log entry.
        try {
            this.progressDialog.ocultar();
            // The body is examined only when response.code() is 200. Any other value falls through
            // to the restart below.
            if (response.code() == 200) {
                String clase = null;
                if (response.body() != null) {
                    // Matching is by class name. A null body leaves clase null, so nothing on screen
                    // changes.
                    clase = response.body().getClass().getName();
                }
                if (clase != null && clase.equals(ObtenerInterbancariasRespuesta.class.getName())) {
                    ObtenerInterbancariasRespuesta respuesta = (ObtenerInterbancariasRespuesta) response.body();
                    // Any codigo other than "00" changes nothing on screen and keeps the items
                    // from any earlier reply.
                    if (respuesta.codigo.equals("00")) {
                        // Replaced rather than cleared, so entries from an earlier reply are not
                        // carried over.
                        this.items = new ArrayList();
                        if (respuesta.listaInterbancarias.size() != 0) {
                            this.contentLayout.setVisibility(View.VISIBLE);
                            this.emptyLayout.setVisibility(View.GONE);
                            for (int i = 0; i < respuesta.listaInterbancarias.size(); i++) {
                                addItem(respuesta, i);
                            }
                            TransitMovementAdapter adapterLista = new TransitMovementAdapter(this.app, this.items);
                            this.listView.setAdapter(adapterLista);
                            // Set again on each successful reply. The handler reads this.items by
                            // position.
                            this.listView.setOnItemClickListener(InterbancariaListFragment.this::onItemClick);

                        } else {
                            // An empty list shows only the empty layout, and the ListView keeps
                            // any adapter set earlier.
                            this.contentLayout.setVisibility(View.GONE);
                            this.emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
                // A 200 status returns here whatever the body held, so only other statuses reach
                // the restart below.
                return;
            }
            // Any other status sends the user back to the start screen in a fresh task
            Intent intent = new Intent(getContext(), InicioActivity.class);
            // CLEAR_TASK with NEW_TASK removes the activities of the current task, so Back does
            // not return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(getContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
            Log.e("Exec onResponse_ACH ", e.toString());
            Intent intent2 = new Intent(getContext(), InicioActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent2);
        }
    }

    /**
     * Fills the shared app.comprobante from entry i before starting Comprobante, so the values are
     * in place before startActivity. descargable is set to false for these in-transit entries.
     */
    void onItemClick(AdapterView<?> adapterView, View view, int i, final long j) {
        this.app.comprobante.monto = String.valueOf(((item_mov_transito) this.items.get(i)).monto);
        EcoApp ecoApp = this.app;
        ecoApp.comprobante.moneda = ((item_mov_transito) this.items.get(i)).moneda;
        // fecha holds the entry's fechaModificacion, as set in addItem.
        this.app.comprobante.setFechaHora(((item_mov_transito) this.items.get(i)).fecha);
        this.app.comprobante.resultado = ((item_mov_transito) this.items.get(i)).resultado;
        this.app.comprobante.glosa = ((item_mov_transito) this.items.get(i)).descripcion;
        this.app.comprobante.transaccion = ((item_mov_transito) this.items.get(i)).NumeroTransaccion;
        this.app.comprobante.descargable = false;
        this.app.comprobante.bancoDestino = ((item_mov_transito) this.items.get(i)).bancoDestino;
        this.app.comprobante.cuentaDestino = ((item_mov_transito) this.items.get(i)).cuentaDestino;
        this.app.comprobante.cuentaOrigen = ((item_mov_transito) this.items.get(i)).cuentaOrigen;
        this.app.comprobante.fondosDestino = ((item_mov_transito) this.items.get(i)).fondosDestino;
        this.app.comprobante.fondosOrigen = ((item_mov_transito) this.items.get(i)).fondosOrigen;
        this.app.comprobante.cuentaOrigenUsuario = ((item_mov_transito) this.items.get(i)).cuentaOrigenUsuario;
        this.app.comprobante.cuentaDestinoUsuario = ((item_mov_transito) this.items.get(i)).cuentaDestinoUsuario;
        startActivity(new Intent(getContext(), Comprobante.class));
    }

    /**
     * Required by View.OnClickListener but empty. Row taps are handled by onItemClick.
     */
    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
    }

    /**
     * Copies entry indice into a list item. Both resultado and estado take the entry's estado, and
     * fecha comes from fechaModificacion. items must already exist, so call this only after it is
     * created in onResponse.
     */
    public final void addItem(ObtenerInterbancariasRespuesta respuesta, int indice) {
        item_mov_transito item = new item_mov_transito();
        item.monto = respuesta.listaInterbancarias.get(indice).monto;
        item.moneda = respuesta.listaInterbancarias.get(indice).monedaOperacion;
        item.fecha = respuesta.listaInterbancarias.get(indice).fechaModificacion;
        item.cuentaOrigen = respuesta.listaInterbancarias.get(indice).cuentaOrigen;
        item.bancoDestino = respuesta.listaInterbancarias.get(indice).bancoDestino;
        // destinatarioCuenta from the reply becomes cuentaDestino, which onItemClick copies to the
        // receipt.
        item.cuentaDestino = respuesta.listaInterbancarias.get(indice).destinatarioCuenta;
        item.resultado = respuesta.listaInterbancarias.get(indice).estado;
        item.descripcion = respuesta.listaInterbancarias.get(indice).glosa;
        // numeroControl serves as the transaction number, which onItemClick passes on as
        // comprobante.transaccion.
        item.NumeroTransaccion = respuesta.listaInterbancarias.get(indice).numeroControl;
        item.estado = respuesta.listaInterbancarias.get(indice).estado;
        this.items.add(item);
    }
}

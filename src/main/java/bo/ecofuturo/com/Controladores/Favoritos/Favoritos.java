/*
 * Shows a popup list of saved transfer favorites for the transfer type in
 * ecoApp.transaccionActual, and hands the chosen favorite to other screens through shared ecoApp
 * objects. onCreate resets the shared update request and the favorite holder, then cargarFavoritos
 * asks the service for the list. Once the answer arrives, it fills a FavoriteTransferAdapter and
 * attaches both list listeners. A tap copies the favorite into ecoApp.cargarFavoritos and opens
 * the matching transfer screen. A long press copies it into ecoApp.solicitudActualizarFavorito and
 * replaces this screen with EditarFavorito. An unsuccessful answer or a connection failure sends
 * the user to Login.
 */
package bo.ecofuturo.com.Controladores.Favoritos;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Contratos.Comunes.CargarFavoritos;
import bo.ecofuturo.com.Contratos.Comunes.TransferenciaFavorito;
import bo.ecofuturo.com.Contratos.Respuesta.FavoritosTransferenciaRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ActualizarFavoritoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.FavoritosSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaPropias;
import bo.ecofuturo.com.Controladores.Transferencias.TransferenciaTerceros;
import bo.ecofuturo.com.Controladores.Transferencias.Transferencias_Interbancarias_layout;
import bo.ecofuturo.com.R;

import app.adapters.FavoriteTransferAdapter;

import java.util.ArrayList;

public class Favoritos extends MenuPrincipalActivity {

    ListView listaView;

    FavoriteTransferAdapter adaptador;

    /**
     * A raw list of TransferenciaFavorito entries, which is why the listeners cast each item. It
     * is rebuilt on every successful answer and stays null before that.
     */
    ArrayList favoritos;

    @Override
    protected final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_favoritos);

        // Both shared objects are replaced each time the list opens, so values from an earlier
        // selection never reach EditarFavorito or a transfer screen.
        ecoApp.solicitudActualizarFavorito = new ActualizarFavoritoSolicitud();
        ecoApp.cargarFavoritos = new CargarFavoritos();

        cargarFavoritos();

        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final int alto = metrics.heightPixels;
        final int ancho = metrics.widthPixels;
        // Makes the popup 85% wide and 35% high. On a 1080×1920 display that is 918×672 pixels.
        getWindow().setLayout((int) (ancho * 0.85), (int) (alto * 0.35));
    }

    private void cargarFavoritos() {
        dialogEspera.mostrar();

        // A new request is built for each load, so no field carries over from an earlier list.
        ecoApp.solicitudFavoritos = new FavoritosSolicitud();

        try {

            final EcoApp ecoApp = this.ecoApp;
            // The type is captured once here because the tap handler later overwrites
            // tipoTransaccion. The switch in that handler uses this copy.
            final int tipoLista = ecoApp.transaccionActual.tipoTransaccion;

            // Only types 1, 2 and 3 are copied. Any other value leaves tipoTransferencia as the
            // new FavoritosSolicitud initialised it.
            switch (ecoApp.transaccionActual.tipoTransaccion) {
                case 1:
                    ecoApp.solicitudFavoritos.tipoTransferencia = 1;
                    break;
                case 2:
                    ecoApp.solicitudFavoritos.tipoTransferencia = 2;
                    break;
                case 3:
                    ecoApp.solicitudFavoritos.tipoTransferencia = 3;
                    break;
            }

            // The dispositivoID sent to the service is filled from ecoApp.nombreTitular.
            ecoApp.solicitudFavoritos.dispositivoID = ecoApp.nombreTitular;

            // The request is encrypted and queued asynchronously. Everything that needs the list
            // happens in onResponse, which is why the adapter and listeners are set up there
            // rather than in onCreate.
            RetrofitClass.getInstance(ecoApp.nombre, ecoApp.codigoOperacion, ecoApp.diferenciaHora).getuser()
                    .SolicitarFavorito(encriptaRequest(this.ecoApp.solicitudFavoritos))
                    .enqueue(new Callback<FavoritosTransferenciaRespuesta>() {

                        /**
                         * Método Response
                         * Sirve para recibir la respuesta procedente del servicio.
                         */
                        @Override
                        public void onResponse(
                                Call<FavoritosTransferenciaRespuesta> call,
                                Response<FavoritosTransferenciaRespuesta> response) {

                            dialogEspera.ocultar();

                            // The body is read before the status check. For a non-successful
                            // status it is normally null and goes unused, because that branch goes
                            // to Login.
                            FavoritosTransferenciaRespuesta respuesta = response.body();

                            //Si la respuesta ES la correcta, se crea un objeto de la clase Respuesta y se llama a su atributo codigo (código de repuesta)
                            if (response.isSuccessful()){

                                actualizarContador();

                                // A successful answer with no body still builds an adapter, over
                                // an empty list.
                                favoritos = new ArrayList();

                                if (respuesta != null) {
                                    for (int i = 0; i < respuesta.ListaFavoritos.size(); i++){
                                        // Copies 13 fields of each service entry into a
                                        // TransferenciaFavorito, keeping the service's order, so
                                        // an adapter position matches a list index.
                                        favoritos.add(new TransferenciaFavorito(
                                                respuesta.ListaFavoritos.get(i).favoritoId,
                                                respuesta.ListaFavoritos.get(i).nombreFavorito,
                                                respuesta.ListaFavoritos.get(i).bancoDestino,
                                                respuesta.ListaFavoritos.get(i).cuentaDestinoTipo,
                                                respuesta.ListaFavoritos.get(i).cuentaDestino,
                                                respuesta.ListaFavoritos.get(i).destinatarioNombre,
                                                respuesta.ListaFavoritos.get(i).destinatarioNIT,
                                                respuesta.ListaFavoritos.get(i).tipoTransferencia,
                                                respuesta.ListaFavoritos.get(i).monto,
                                                respuesta.ListaFavoritos.get(i).tipoCambio,
                                                respuesta.ListaFavoritos.get(i).tipoVerificacion,
                                                respuesta.ListaFavoritos.get(i).glosa,
                                                respuesta.ListaFavoritos.get(i).nombreBancoDestino
                                        ));
                                    }
                                }

                                //Se crea un adaptador para poder mostrar la lisa de favoritos en la vista
                                adaptador = new FavoriteTransferAdapter(getApplicationContext(), favoritos);
                                // The list view is looked up only once the data exists.
                                // setContentView in onCreate has already run by then, so the id
                                // resolves.
                                listaView = findViewById(R.id.lv1);
                                listaView.setAdapter(adaptador);

                                listaView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        for (int i = 0; i < favoritos.size(); i++){
                                            // Each tap copies seven fields of the tapped entry
                                            // into the shared holder; the transfer screen opened
                                            // below reads from ecoApp.cargarFavoritos.
                                            ecoApp.cargarFavoritos.cuentaDestino = ((TransferenciaFavorito) favoritos.get(position)).getCuentaDestino();
                                            ecoApp.cargarFavoritos.monto = ((TransferenciaFavorito) favoritos.get(position)).getMonto();
                                            ecoApp.cargarFavoritos.bancoDestino = ((TransferenciaFavorito) favoritos.get(position)).getBancoDestino();
                                            ecoApp.cargarFavoritos.cuentaDestinoTipo = ((TransferenciaFavorito) favoritos.get(position)).cuentaDestinoTipo;
                                            ecoApp.cargarFavoritos.glosa = ((TransferenciaFavorito) favoritos.get(position)).glosa;
                                            ecoApp.cargarFavoritos.destinatarioNombre = ((TransferenciaFavorito) favoritos.get(position)).getDestinatarioNombre();
                                            ecoApp.cargarFavoritos.destinatarioNIT = ((TransferenciaFavorito) favoritos.get(position)).getDestinatarioNIT();
                                        }
                                        // Types 1 to 3 open propias, terceros or interbancarias.
                                        // The type is then set to 7, but the switch uses the type
                                        // read when this list loaded, so a later tap opens the same
                                        // screen; any other type opens nothing.
                                        switch (tipoLista) {
                                            case 1:
                                                final Intent intent2 = new Intent(getApplicationContext(), TransferenciaPropias.class);
                                                startActivity(intent2);
                                                ecoApp.transaccionActual.tipoTransaccion=7;
                                                break;
                                            case 2:
                                                final Intent intenta = new Intent(getApplicationContext(), TransferenciaTerceros.class);
                                                startActivity(intenta);
                                                ecoApp.transaccionActual.tipoTransaccion=7;
                                                break;
                                            case 3:
                                                final Intent intent = new Intent(getApplicationContext(), Transferencias_Interbancarias_layout.class);
                                                startActivity(intent);
                                                ecoApp.transaccionActual.tipoTransaccion=7;
                                                break;
                                        }
                                    }
                                });

                                // A long press prepares the shared update request that
                                // EditarFavorito fills its fields from and sends back to the
                                // service.
                                listaView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                                    @Override
                                    public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                                        // favoritoId is not shown by EditarFavorito, but it
                                        // travels inside this request to the edit and delete
                                        // calls.
                                        ecoApp.solicitudActualizarFavorito.favoritoId = ((TransferenciaFavorito) favoritos.get(position)).getFavoritoId();
                                        ecoApp.solicitudActualizarFavorito.nombreFavorito = ((TransferenciaFavorito) favoritos.get(position)).getNombreFavorito();
                                        ecoApp.solicitudActualizarFavorito.cuentaDestino = ((TransferenciaFavorito) favoritos.get(position)).getCuentaDestino();
                                        ecoApp.solicitudActualizarFavorito.glosa = ((TransferenciaFavorito) favoritos.get(position)).getGlosa();
                                        ecoApp.solicitudActualizarFavorito.monto = ((TransferenciaFavorito) favoritos.get(position)).getMonto();
                                        ecoApp.solicitudActualizarFavorito.destinatarioNombre = ((TransferenciaFavorito) favoritos.get(position)).getDestinatarioNombre();

                                        // This list finishes before EditarFavorito starts, so
                                        // closing the edit popup does not return to this stale
                                        // list.
                                        finish();

                                        final Intent intent = new Intent(getApplicationContext(), EditarFavorito.class);
                                        startActivity(intent);

                                        // Returning true marks the long press as handled, so the
                                        // tap listener does not also fire and open a transfer
                                        // screen.
                                        return true;
                                    }
                                });

                            //Si la respuesta NO es la correcta, se regresa al login
                            }else {
                                // Any non-successful HTTP status sends the user to the Login
                                // screen through the inherited cambiarActividad.
                                cambiarActividad(Login.class);
                            }
                        }

                        /**
                         * Método Failure
                         * Sirve para recibir la respuesta procedente del servicio.
                         */
                        @Override
                        public void onFailure(
                                Call<FavoritosTransferenciaRespuesta> call,
                                Throwable t) {

                            dialogEspera.ocultar();
                            //Si la respuesta NO es la correcta, se regresa al login
                            Toast.makeText(getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                            // A connection failure shows a toast and then also goes to Login.
                            cambiarActividad(Login.class);
                        }
                    });
        }catch (Exception ex){
            // This catch covers only the synchronous part up to enqueue, for example a null
            // transaccionActual. Exceptions inside the later callbacks are not caught here. The
            // wait dialog is hidden so it does not stay on screen.
            Log.e("Exec CargarFavorito ",ex.toString());
            dialogEspera.ocultar();
            ex.printStackTrace();
        }
    }
}

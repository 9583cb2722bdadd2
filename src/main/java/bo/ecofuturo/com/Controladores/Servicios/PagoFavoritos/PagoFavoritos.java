/*
 * Lists the user's payment favorites in a floating window and hands the chosen one to the next
 * screen through shared app state. onCreate resets the shared update request and starts
 * cargarFavoritos, which sends an encrypted empty request and builds the list adapter from the
 * reply. A tap stores the favorite in ecoApp.modulo and opens ServiciosFavoritos. A long press
 * copies its id, name, account and service into the fields EditarFavoritoPago reads, then closes
 * this list and opens that editor. A connection failure sends the user to Login.
 */
package bo.ecofuturo.com.Controladores.Servicios.PagoFavoritos;

import bo.ecofuturo.com.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import bo.ecofuturo.com.API.RetrofitClass;
import bo.ecofuturo.com.Contratos.Comunes.Pagos.Modulo;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.FavoritoPago;
import bo.ecofuturo.com.Contratos.Respuesta.Pagos.PagosFavoritosRespuesta;
import bo.ecofuturo.com.Contratos.Solicitud.ActualizarFavoritoSolicitud;
import bo.ecofuturo.com.Contratos.Solicitud.Pagos.PagoSolicitud;
import bo.ecofuturo.com.Controladores.Login.Login;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.Controladores.Servicios.ServiciosFavoritos;

import adaptadores.FavoritoPagoAdapter;

import java.util.ArrayList;

public class PagoFavoritos extends MenuPrincipalActivity {
    FavoritoPagoAdapter adaptadorFavoritos;
    /**
     * A raw list whose items are FavoritoPago objects; the click handlers cast them back. The same
     * list is passed to the adapter, so positions in the list view line up with its indexes.
     */
    ArrayList favoritos;
    ListView listaFavoritos;

    public final void cargarFavoritos() {
        // The request body is an empty string because the list needs no input.
        RetrofitClass.getInstance(this.ecoApp.nombre, this.ecoApp.codigoOperacion, this.ecoApp.diferenciaHora).getuser().ConsultaPagoFavoritos(encriptaRequest("")).enqueue(new Callback<PagosFavoritosRespuesta>() {
            @Override
            public void onFailure(Call<PagosFavoritosRespuesta> call, Throwable t) {
                PagoFavoritos.this.dialogEspera.ocultar();
                Toast.makeText(PagoFavoritos.this.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
                // A connection error goes straight to the login screen instead of showing an empty
                // list.
                PagoFavoritos.this.cambiarActividad(Login.class);
            }

            @Override
            public void onResponse(Call<PagosFavoritosRespuesta> call, Response<PagosFavoritosRespuesta> response) {
                PagoFavoritos.this.dialogEspera.ocultar();
                PagosFavoritosRespuesta pfr = response.body();
                // The module and payment request are replaced on every reply, success or not, so
                // the favorite stored on a later tap goes into a fresh module.
                PagoFavoritos.this.ecoApp.modulo = new Modulo();
                PagoFavoritos.this.ecoApp.solicitudPago = new PagoSolicitud();
                if (response.isSuccessful()) {
                    PagoFavoritos.this.actualizarContador();
                    PagoFavoritos.this.favoritos = new ArrayList();
                    // With a null body the list stays empty, and the adapter shows no rows.
                    if (pfr != null) {
                        for (int i = 0; i < pfr.favoritos.size(); i++) {
                            PagoFavoritos.this.favoritos.add(pfr.favoritos.get(i));
                        }
                    }
                    PagoFavoritos.this.adaptadorFavoritos = new FavoritoPagoAdapter(PagoFavoritos.this.getApplicationContext(), PagoFavoritos.this.favoritos);
                    PagoFavoritos.this.listaFavoritos = PagoFavoritos.this.findViewById(R.id.listaFavoritosPago);
                    PagoFavoritos.this.listaFavoritos.setAdapter(PagoFavoritos.this.adaptadorFavoritos);
                    PagoFavoritos.this.listaFavoritos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                            PagoFavoritos.this.ecoApp.modulo.favorito = (FavoritoPago) PagoFavoritos.this.favoritos.get(position);
                            PagoFavoritos.this.cambiarActividadsig(ServiciosFavoritos.class);
                        }
                    });
                    // A long press opens the favorite for editing
                    PagoFavoritos.this.listaFavoritos.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                        @Override
                        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l) {
                            // The numeric id is stored as text, the form the update request holds.
                            PagoFavoritos.this.ecoApp.solicitudActualizarFavorito.favoritoId = String.valueOf(((FavoritoPago) PagoFavoritos.this.favoritos.get(position)).favoritoId);
                            PagoFavoritos.this.ecoApp.solicitudActualizarFavorito.nombreFavorito = ((FavoritoPago) PagoFavoritos.this.favoritos.get(position)).getNombreFavorito();
                            PagoFavoritos.this.ecoApp.detallePago = ((FavoritoPago) PagoFavoritos.this.favoritos.get(position)).cuentaServicio;
                            PagoFavoritos.this.ecoApp.detalleTransferencia = ((FavoritoPago) PagoFavoritos.this.favoritos.get(position)).servicio;
                            // This list is finished before the editor starts, so leaving the
                            // editor does not return to this list.
                            PagoFavoritos.this.finish();
                            PagoFavoritos.this.startActivity(new Intent(PagoFavoritos.this.getApplicationContext(), EditarFavoritoPago.class));
                            // Returning true consumes the long press, so a plain item click does
                            // not also fire.
                            return true;
                        }
                    });
                    return;
                }
                // Retrofit returns a null body for non-2xx replies, so in that case the alert's
                // message is set to null and shows no text.
                String descripcion = pfr != null ? pfr.descripcion : null;
                PagoFavoritos.this.dialogAlerta.titulo.setText("Información");
                PagoFavoritos.this.dialogAlerta.mensaje.setText(descripcion);
                PagoFavoritos.this.dialogAlerta.mostrar(true);
            }
        });
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pago_favoritos);
        // Created before loading so a long press can fill it; EditarFavoritoPago reads it without
        // creating its own.
        this.ecoApp.solicitudActualizarFavorito = new ActualizarFavoritoSolicitud();
        // The load is asynchronous, so the layout is set first and the callback's findViewById can
        // find the list view.
        cargarFavoritos();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // 85% of the width by 35% of the height: a 1080x1920 display gives a 918 x 672 window.
        getWindow().setLayout((int) (displaymetrics.widthPixels * 0.85d), (int) (displaymetrics.heightPixels * 0.35d));
        this.ecoApp.transaccionActual.tipoTransaccion = 14;
    }
}

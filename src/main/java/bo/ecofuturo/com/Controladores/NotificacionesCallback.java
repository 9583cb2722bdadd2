/*
 * Retrofit callback that loads the notification list into the Notificaciones activity. It always
 * hides the wait dialog first. On HTTP success it updates the counter, and when the code is "00"
 * it copies the notifications into a new list and binds a new ScheduleAdapter to the list view.
 * Other codes and HTTP errors leave the list unchanged, and only a connection failure shows a
 * toast.
 */
package bo.ecofuturo.com.Controladores;

import android.widget.Toast;

import bo.ecofuturo.com.Contratos.Respuesta.ItemsNotificacionesRespuesta;

import app.adapters.ScheduleAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

final class NotificacionesCallback implements Callback<ItemsNotificacionesRespuesta> {

    final Notificaciones owner;

    @Override
    public final void onFailure(Call<ItemsNotificacionesRespuesta> call, Throwable t) {
        owner.dialogEspera.ocultar();
        Toast.makeText(owner.getApplicationContext(), "¡Error de conexión!.", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<ItemsNotificacionesRespuesta> call, Response<ItemsNotificacionesRespuesta> response) {
        owner.dialogEspera.ocultar();
        if (response.isSuccessful()) {
            // Runs for every successful HTTP response, whatever code the body carries.
            owner.actualizarContador();
            ItemsNotificacionesRespuesta itemsNotificacionesRespuesta = response.body();
            if (itemsNotificacionesRespuesta.codigo.equals("00")) {
                // A fresh list replaces the previous one, so repeated loads never add the same
                // notifications twice.
                owner.notificaciones = new ArrayList<>();
                for (int x = 0; x < itemsNotificacionesRespuesta.getNotificaciones().size(); x++) {
                    owner.notificaciones.add(itemsNotificacionesRespuesta.notificaciones.get(x));
                }
                owner.adaptador = new ScheduleAdapter(owner.getApplicationContext(), owner.notificaciones);
                // Clearing the adapter before setting the new one makes the view drop its old
                // adapter first.
                owner.listView.setAdapter(null);
                owner.listView.setAdapter(owner.adaptador);
            }
        }
    }

    NotificacionesCallback(Notificaciones owner) {
        this.owner = owner;
    }
}

package bo.ecofuturo.com.Controladores;

import bo.ecofuturo.com.R;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import bo.ecofuturo.com.Comunes.EcoApp;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import dialogs.SizedHomeDialog;

import java.util.List;

/**
 * Handles push messages. Each message with a notification part becomes a system notification, and
 * each posted notification increments a counter in shared preferences.
 */
public class MiFirebaseMessagingService extends FirebaseMessagingService {

    public static final String TAG = "FIREBASE NOTIFICACION";
    private static final String CHANNEL_ID = "NOTIFICACION";
    private static final int NOTIFICACION_ID = 0;
    protected EcoApp ecoApp = new EcoApp();
    private String tokennotificacion;
    protected SizedHomeDialog dialogAlerta;


    @Override
    public void onMessageReceived(RemoteMessage mensajeJSON) {


        Log.d(TAG, "Actividad GUS INCIAL");
        // Since API 21, getRunningTasks returns only the caller's own tasks.
        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        Log.d(TAG, "tasks: " + tasks);

        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            Log.d(TAG, "Actividad GUS:" + topActivity.getClass().getName());


            if (!topActivity.getClass().getName().equals("com.your.app.MainActivity")) {

                }
        }




        try {
            Log.d(TAG, "Mensaje recibido de:" + mensajeJSON.getFrom());

            if(mensajeJSON.getNotification() != null) {
                Log.d(TAG, "Notificación: " + mensajeJSON.getNotification().getBody());

                // Notification channels are required from API 26. Creating a channel that already
                // exists leaves it unchanged, so repeating this for every message is fine.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    NotificationChannel canal = new NotificationChannel(CHANNEL_ID, "Notificación", NotificationManager.IMPORTANCE_DEFAULT);
                    ((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).createNotificationChannel(canal);
                }

                showNotification(mensajeJSON.getNotification().getTitle(), mensajeJSON.getNotification().getBody());
            }

            // The data payload is only logged and never acted on.
            if(mensajeJSON.getData().size() > 0) {
                Log.d(TAG, "Data: " + mensajeJSON.getData());
            }
        } catch(Exception e) {
            Log.e("Exec onMessageReceived ", e.toString());
        }
    }

    public void showNotification(String title, String body) {

        try{
            Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_logo);
            Bitmap largeIcon = null;
            if (drawable != null) {
                // The cast needs a BitmapDrawable. Any other drawable type throws, and the outer
                // catch then drops the whole notification.
                largeIcon = ((BitmapDrawable) drawable).getBitmap();
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID);
            builder.setSmallIcon(R.mipmap.ic_logo);
            builder.setContentTitle(title);
            builder.setContentText(body);
            builder.setColor(Color.rgb(254, 80, 0));
            builder.setLargeIcon(largeIcon);
            builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setDefaults(-1);
            builder.setVibrate(new long[0]);

            Intent popupIntent = new Intent("SHOW_POPUP_ACTION");
            popupIntent.putExtra("popup_message","popup_message");
            popupIntent.putExtra("title", title);
            popupIntent.putExtra("body", body);

            // Tapping the notification sends the "SHOW_POPUP_ACTION" broadcast with the title and
            // body. FLAG_IMMUTABLE is required for PendingIntents from API 31.
            builder.setContentIntent(PendingIntent.getBroadcast(this, 0, popupIntent, PendingIntent.FLAG_IMMUTABLE));

            builder.setAutoCancel(true);

            NotificationManager notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
            // The id is always 0, so each new notification replaces the previous one in the tray.
            notificationManager.notify(NOTIFICACION_ID, builder.build());

            try {
                // The unread counter lives in "ecoArchivo" under "notificacion" and starts at 0.
                // It is incremented only after a notification has been posted, and apply() writes
                // it asynchronously.
                SharedPreferences prefs = this.getSharedPreferences("ecoArchivo", MODE_PRIVATE);
                int cantidad = prefs.getInt("notificacion", 0) + 1;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("notificacion", cantidad);
                editor.apply();
            }catch(Exception e) {
                Log.e("Exec obtener Cantidad Notificacion ", e.toString());
            }

        }catch(Exception e){
            Log.e("Exec createnotificacion ", e.toString());
            Log.i("Notificacion", "agrego Mal");
        }

    }

}

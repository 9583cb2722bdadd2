package token;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import bo.ecofuturo.com.Comunes.EcoApp;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Rotating verification code of this device: a time-based one-time code (RFC 6238, HMAC-SHA1,
 * 60-second steps, six digits) whose secret is the SHA-256 digest of the device ID, counted on the
 * server's clock (local time plus EcoApp.diferenciaHora). Once started it reports the current
 * code and the seconds it has left every second, until activo is set to false.
 */
public class GeneradorCodigoTask {

    private static final int PASO_SEGUNDOS = 60;
    private static final int DIGITOS = 6;

    private final TokenListener listener;
    private final Context context;
    public volatile boolean activo;

    public GeneradorCodigoTask(TokenListener listener, Context context) {
        this.listener = listener;
        this.context = context.getApplicationContext();
    }

    public void execute() {
        activo = true;
        Thread hilo = new Thread(new Runnable() {
            @Override
            public void run() {
                generar();
            }
        }, "GeneradorCodigoTask");
        hilo.setDaemon(true);
        hilo.start();
    }

    private void generar() {
        String dispositivo = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (dispositivo == null) {
            dispositivo = "";
        }
        listener.onGetDeviceID(dispositivo);
        long diferencia = context instanceof EcoApp ? ((EcoApp) context).diferenciaHora : 0L;
        try {
            while (activo) {
                long segundos = System.currentTimeMillis() / 1000L + diferencia;
                String codigo = codigo(dispositivo, segundos / PASO_SEGUNDOS);
                int restantes = (int) (PASO_SEGUNDOS - Math.floorMod(segundos, (long) PASO_SEGUNDOS));
                listener.onGetToken(codigo, restantes);
                Thread.sleep(1000L);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.e("GeneradorCodigoTask", e.toString());
        }
    }

    static String codigo(String clave, long contador) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        byte[] secreto = MessageDigest.getInstance("SHA-256").digest(clave.getBytes(StandardCharsets.UTF_8));
        mac.init(new SecretKeySpec(secreto, "HmacSHA1"));
        byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(contador).array());
        int desplazamiento = hash[hash.length - 1] & 0x0f;
        int binario = ((hash[desplazamiento] & 0x7f) << 24)
                | ((hash[desplazamiento + 1] & 0xff) << 16)
                | ((hash[desplazamiento + 2] & 0xff) << 8)
                | (hash[desplazamiento + 3] & 0xff);
        return String.format("%06d", binario % 1000000);
    }
}

/*
 * Builds an HS256-signed JWT for a request. The request is turned into JSON with Gson and stored
 * as a string under "token". The header and that payload are each Base64url-encoded, and the
 * signature is an HmacSHA256 of "header.payload" keyed with the secret given to the constructor.
 */
package bo.ecofuturo.com.Controladores;

import android.util.Base64;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Clase que arma solicitudes como JWT firmados con HS256.
 */
public final class JwtRequestEncryptor extends MenuPrincipalActivity {
    String secret;

    public JwtRequestEncryptor(String secret) {
        this.secret = secret;
    }

    private static String base64UrlEncode(byte[] input) {
        // Flag 0 is Base64.DEFAULT, which pads with '=' and adds line breaks; the following
        // replacements turn that into the unpadded URL-safe form a JWT segment uses.
        String base64 = Base64.encodeToString(input, 0);
        String noPadding = base64.replaceAll("=+$", "");
        String noPlus = noPadding.replaceAll("\\+", "-");
        String noSlash = noPlus.replaceAll("/", "_");
        return noSlash.replaceAll("([\n\r])+", "");
    }

    @Override
    public final String encriptaRequest(Object ob) {
        String secretoHeader = "";
        String objGenerado = "";
        String objGenerado2 = "";
        // The payload holds the request as a JSON string, not as a nested object, so quotes in it
        // are escaped inside "token".
        String obSiStr = new Gson().toJson(ob);
        try {
            JsonObject objHeader = new JsonObject();
            objHeader.addProperty("alg", "HS256");
            objHeader.addProperty("typ", "JWT");
            String jsonHeader = objHeader.toString();
            secretoHeader = base64UrlEncode(jsonHeader.getBytes(StandardCharsets.UTF_8));
            JsonObject obMensaje = new JsonObject();
            obMensaje.addProperty("token", obSiStr);
            String mensaje = obMensaje.toString();
            objGenerado = base64UrlEncode(mensaje.getBytes(StandardCharsets.UTF_8));
            objGenerado2 = secretoHeader + "." + objGenerado;
            Mac mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec key = new SecretKeySpec(this.secret.getBytes(), "HmacSHA256");
            mac.init(key);
            // Signs the first two encoded segments joined by a dot, then encodes the MAC in the
            // same URL-safe form.
            objGenerado2 = base64UrlEncode(mac.doFinal(objGenerado2.getBytes()));
            
        } catch (Exception ex) {
            // After an exception the method still returns, joining whatever each segment variable
            // held when it was thrown.
            Log.e("Exec encriptaRequest ", ex.toString());
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        return secretoHeader + "." + objGenerado + "." + objGenerado2;
    }

}

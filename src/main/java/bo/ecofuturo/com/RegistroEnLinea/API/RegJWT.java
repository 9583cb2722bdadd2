/*
 * Builds HS256-signed JSON Web Tokens from a secret given to the constructor. Both public methods
 * encode a fixed header and a payload with base64url, join them with a dot, sign that text with
 * HMAC-SHA256 and append the encoded signature, giving header.payload.signature. encriptaRequest
 * builds the payload from registration fields, while encriptaRequestjson takes a ready JSON
 * string.
 */
package bo.ecofuturo.com.RegistroEnLinea.API;

import android.util.Base64;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class RegJWT {

    String secret ;
    public RegJWT(String secret) {
        this.secret = secret;
    }
    /**
     * Scratch value that base64url overwrites on every call; it only holds the latest encoding.
     */
    String encodedSource = "";

    /**
     * Turns standard Base64 into the URL-safe form: strips trailing padding, maps + to - and / to
     * _, and removes the line breaks that Base64.DEFAULT inserts. The padding pattern runs first
     * but still matches, because $ also matches just before a final line break. For example, the
     * 32-byte HMAC encodes to 44 characters ending in one '=', so 43 remain.
     */
    private String base64url(byte[] content){
        encodedSource = Base64.encodeToString(content, Base64.DEFAULT);
        encodedSource = encodedSource.replaceAll("=+$", "");
        encodedSource = encodedSource.replaceAll("\\+" , "-");
        encodedSource = encodedSource.replaceAll("/" , "_");
        encodedSource = encodedSource.replaceAll("([\n\r])+", "");
        return encodedSource;
    }

    public String encriptaRequest( String documento, String paterno, String materno, String apCasada, String nombre, String correoCliente, String celular, String complemento, String extension, String llave, String canal, String latitudInicial, String longitudInicial){
        String encodedHeader = "";
        String encodedPayload = "";
        String signatureJwt = "";
        Gson gs = new Gson();
        try {


            JsonObject headerJson = new JsonObject();
            headerJson.addProperty("alg", "HS256");
            headerJson.addProperty("typ", "JWT");
            // The header JSON is 27 bytes, a multiple of three, so its encoding has no padding to
            // strip.
            encodedHeader = base64url(headerJson.toString().getBytes(StandardCharsets.UTF_8));


            // JsonObject keeps insertion order, so the payload lists the keys as added here, with
            // celular last despite its place in the parameter list.
            JsonObject jsonObj = new JsonObject();
            jsonObj.addProperty("documento" , documento);
            jsonObj.addProperty("paterno" , paterno);
            jsonObj.addProperty("materno" , materno);
            jsonObj.addProperty("apCasada", apCasada);
            jsonObj.addProperty("nombre" , nombre);
            jsonObj.addProperty("correoCliente" , correoCliente);
            jsonObj.addProperty("complemento", complemento);
            jsonObj.addProperty("extension", extension);
            jsonObj.addProperty("llave", llave);
            jsonObj.addProperty("canal", canal);
            jsonObj.addProperty("latitudInicial", latitudInicial);
            jsonObj.addProperty("longitudInicial", longitudInicial);
            jsonObj.addProperty("celular", celular);

            encodedPayload= base64url(jsonObj.toString().getBytes(StandardCharsets.UTF_8));

            //bloque de firmado
            signatureJwt = encodedHeader+ "." + encodedPayload;
            Mac hmac = Mac.getInstance("HmacSHA256");
            // The key is the secret's bytes in the platform default charset; the signing input is
            // base64url text, which is ASCII only.
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(), "HmacSHA256");

            hmac.init(secretKey);
            byte[] hmacSha256 = hmac.doFinal(signatureJwt.getBytes());

            signatureJwt = base64url(hmacSha256);

        } catch (Exception e) {
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // If any step throws, the exception is reported to Crashlytics and the result is assembled
        // from the three variables as they stand at that point.
        return encodedHeader+ "." + encodedPayload+ "."+signatureJwt;
    }

    public String encriptaRequestjson (String paramJson){
        String encodedHeader = "";
        String encodedPayload = "";
        String signatureJwt = "";
        Gson gs = new Gson();

        try {
            JsonObject headerJson = new JsonObject();
            headerJson.addProperty("alg", "HS256");
            headerJson.addProperty("typ", "JWT");
            encodedHeader = base64url(headerJson.toString().getBytes(StandardCharsets.UTF_8));

            // paramJson is encoded as given, without parsing, so its exact text and key order are
            // what gets signed; a null value throws inside the try and goes to the catch below.
            encodedPayload= base64url(paramJson.getBytes(StandardCharsets.UTF_8));

            //bloque de firmado
            signatureJwt = encodedHeader+ "." + encodedPayload;
            Mac hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(secret.getBytes(), "HmacSHA256");

            hmac.init(secretKey);
            byte[] hmacSha256 = hmac.doFinal(signatureJwt.getBytes());

            signatureJwt = base64url(hmacSha256);
        } catch (Exception e) {
            e.getMessage();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return encodedHeader+ "." + encodedPayload+ "."+signatureJwt;
    }
}

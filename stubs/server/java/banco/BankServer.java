/*
 * Stand-in for the bank's server (it can't be had): a small working replacement on the JDK's
 * HttpServer and Gson. State lives in memory, seeded from banco.json (and the files it includes);
 * every path the app calls is answered by computing from that state and the request.
 * Requests arrive as "header.payload.signature" (base64url JSON; the payload's "token" holds the
 * request as JSON text). The signing key is hidden in the app, so no signature is checked.
 */
package banco;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;

public class BankServer {

    public static final int PUERTO = 8585;
    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A route: computes the reply (a JsonElement or any object Gson writes) from the request. */
    public interface Ruta {
        Object responder(Peticion p) throws Exception;
    }

    /** Thrown by a route to answer with an HTTP error status. */
    public static class ErrorHttp extends RuntimeException {
        final int estado;

        public ErrorHttp(int estado, String mensaje) {
            super(mensaje);
            this.estado = estado;
        }
    }

    private static BankServer instancia;

    private final HttpServer http;
    private final Map<String, Ruta> rutas = new HashMap<>();
    /** The whole state: customers, accounts, movements, ... as loaded from banco.json. */
    public JsonObject datos;
    /** Seconds the server's clock runs ahead of this machine's. */
    public long desfaseHora;
    /** While true the server answers the time check with "fuera de servicio". */
    public boolean mantenimiento;
    /** Session hash (the JWT "hash" claim) -> customer nick. */
    public final Map<String, String> sesiones = new HashMap<>();
    /** Customer nick -> the device IDs (dispositivoID) its session requests named, for codigoValido. */
    public final Map<String, java.util.Set<String>> dispositivos = new HashMap<>();

    private BankServer(int puerto) throws IOException {
        reiniciar();
        RutasSesion.registrar(this);
        RutasLogin.registrar(this);
        RutasQr.registrar(this);
        RutasRegistro.registrar(this);
        RutasComprobantes.registrar(this);
        RutasInicio.registrar(this);
        RutasTransferencias.registrar(this);
        RutasCreditos.registrar(this);
        RutasPagos.registrar(this);
        RutasAjustes.registrar(this);
        RutasDpf.registrar(this);
        RutasP2P.registrar(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", puerto), 0);
        http.createContext("/", this::atender);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
    }

    /** Starts the server once per process on the app's port (tests share it), or returns it. */
    public static synchronized BankServer iniciar() throws IOException {
        if (instancia == null) instancia = new BankServer(PUERTO);
        return instancia;
    }

    public static void main(String[] args) throws IOException {
        iniciar();
        System.out.println("Bank stand-in listening on http://127.0.0.1:" + PUERTO + "/");
    }

    /** Back to the seed data (and no sessions). */
    public synchronized void reiniciar() {
        datos = cargar("banco.json");
        if (datos.has("incluir")) {
            for (JsonElement f : datos.getAsJsonArray("incluir")) {
                for (Map.Entry<String, JsonElement> e : cargar(f.getAsString()).entrySet()) datos.add(e.getKey(), e.getValue());
            }
        }
        sesiones.clear();
        dispositivos.clear();
        desfaseHora = 0;
        mantenimiento = false;
    }

    /** The server's clock, in epoch seconds. */
    public long ahora() {
        return System.currentTimeMillis() / 1000 + desfaseHora;
    }

    private static JsonObject cargar(String nombre) {
        InputStream in = BankServer.class.getClassLoader().getResourceAsStream(nombre);
        if (in == null) throw new IllegalStateException("missing data file " + nombre);
        return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Registers a route for a path, given without the leading "/" and the "apiGatewayEconet/" prefix. */
    public void ruta(String camino, Ruta ruta) {
        rutas.put(camino, ruta);
    }

    /** The customer with this nick, or null. */
    public JsonObject cliente(String nick) {
        for (JsonElement c : datos.getAsJsonArray("clientes")) {
            if (c.getAsJsonObject().get("nick").getAsString().equalsIgnoreCase(nick)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The account with this number, or null. */
    public JsonObject cuenta(String numero) {
        for (JsonElement c : datos.getAsJsonArray("cuentas")) {
            if (c.getAsJsonObject().get("cuentaNumero").getAsString().equals(numero)) return c.getAsJsonObject();
        }
        return null;
    }

    /** The accounts of a customer. */
    public JsonArray cuentasDe(String nick) {
        JsonArray r = new JsonArray();
        for (JsonElement c : datos.getAsJsonArray("cuentas")) {
            if (c.getAsJsonObject().get("titular").getAsString().equals(nick)) r.add(c);
        }
        return r;
    }

    private long ultimoNumero = 90000100;

    /** A new transaction number. */
    public String nuevoNumero() {
        return String.valueOf(++ultimoNumero);
    }

    /**
     * Moves money: debits the origin account (when it is one of this bank's) and credits the
     * destination (when it is one of this bank's), leaving a movement on each. Fails with codigo
     * "01" when the origin does not hold the amount. Returns the transaction number.
     */
    public String mover(String origen, String destino, double monto, String descripcion, String glosa) {
        JsonObject o = cuenta(origen);
        JsonObject d = cuenta(destino);
        if (monto <= 0) throw new Rechazo("El monto debe ser mayor a cero.");
        if (o != null && o.get("cuentaSaldo").getAsDouble() < monto) throw new Rechazo("Saldo insuficiente.");
        String numero = nuevoNumero();
        if (o != null) asentar(o, numero, -monto, descripcion, glosa, origen, destino);
        if (d != null) asentar(d, numero, monto, descripcion, glosa, origen, destino);
        return numero;
    }

    private void asentar(JsonObject cuenta, String numero, double monto, String descripcion, String glosa,
                         String origen, String destino) {
        double saldo = Math.round((cuenta.get("cuentaSaldo").getAsDouble() + monto) * 100) / 100.0;
        cuenta.addProperty("cuentaSaldo", saldo);
        JsonObject m = new JsonObject();
        m.addProperty("cuenta", cuenta.get("cuentaNumero").getAsString());
        m.addProperty("numeroTransaccion", numero);
        java.time.LocalDateTime t = java.time.LocalDateTime.now();
        m.addProperty("fecha", t.format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        m.addProperty("hora", t.format(java.time.format.DateTimeFormatter.ofPattern("HH:mm")));
        m.addProperty("descripcion", descripcion);
        m.addProperty("monto", Math.abs(monto));
        m.addProperty("moneda", cuenta.get("tipoCambio").getAsInt() == 2 ? "USD" : "Bs");
        m.addProperty("entrante", monto > 0);
        m.addProperty("glosa", glosa);
        m.addProperty("saldoRestante", saldo);
        m.addProperty("cuentaOrigen", origen);
        m.addProperty("cuentaDestino", destino);
        datos.getAsJsonArray("movimientos").add(m);
    }

    /** A business refusal: the route answers codigo "01" with this text. */
    public static class Rechazo extends RuntimeException {
        public Rechazo(String mensaje) {
            super(mensaje);
        }
    }

    /** A small real PDF (base64) with a title and one line per entry. */
    public static String pdf(String titulo, java.util.List<String> lineas) {
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            com.itextpdf.text.Document doc = new com.itextpdf.text.Document();
            com.itextpdf.text.pdf.PdfWriter.getInstance(doc, out);
            doc.open();
            doc.add(new com.itextpdf.text.Paragraph(titulo));
            for (String l : lineas) doc.add(new com.itextpdf.text.Paragraph(l));
            doc.close();
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (com.itextpdf.text.DocumentException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Whether a request carries the rotating verification code the app shows (token.GeneradorCodigoTask):
     * TOTP (HMAC-SHA1, 60-second steps, 6 digits) keyed on the SHA-256 of the device ID, on the
     * server's clock, one step either way. The device is one the session's requests named as
     * dispositivoID (the request itself included), or none: a device without an ID (Robolectric
     * unless Settings.Secure.ANDROID_ID is set) keys the code on the empty ID.
     */
    public boolean codigoValido(Peticion p, String codigo) {
        java.util.Set<String> ids = new java.util.HashSet<>(dispositivos.getOrDefault(p.nick(), java.util.Set.of()));
        ids.add("");
        long paso = ahora() / 60;
        for (String id : ids) {
            for (long k = paso - 1; k <= paso + 1; k++) {
                if (totp(id, k).equals(codigo)) return true;
            }
        }
        return false;
    }

    private static String totp(String dispositivo, long contador) {
        try {
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
            mac.init(new javax.crypto.spec.SecretKeySpec(java.security.MessageDigest.getInstance("SHA-256")
                    .digest(dispositivo.getBytes(StandardCharsets.UTF_8)), "HmacSHA1"));
            byte[] h = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(contador).array());
            int o = h[h.length - 1] & 0x0f;
            int b = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
            return String.format("%06d", b % 1000000);
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public String nuevaSesion(String nick) {
        String hash = UUID.randomUUID().toString().replace("-", "");
        sesiones.put(hash, nick);
        return hash;
    }

    /** A reply with the app's base shape. */
    public static JsonObject respuesta(String codigo, String descripcion) {
        JsonObject r = new JsonObject();
        r.addProperty("codigo", codigo);
        r.addProperty("descripcion", descripcion);
        return r;
    }

    private void atender(HttpExchange ex) throws IOException {
        int estado = 200;
        String cuerpo;
        try {
            String camino = ex.getRequestURI().getPath().replaceFirst("^/+", "").replaceFirst("^apiGatewayEconet/", "");
            Ruta ruta = rutas.get(camino);
            if (ruta == null) throw new ErrorHttp(404, "no route " + camino);
            Peticion p = new Peticion(this, camino, ex.getRequestMethod(), leer(ex.getRequestBody()),
                    ex.getRequestHeaders().getFirst("Authorization"), ex.getRequestURI().getQuery());
            Object r;
            synchronized (this) {
                r = ruta.responder(p);
            }
            cuerpo = r instanceof String ? (String) r : GSON.toJson(r);
        } catch (Rechazo e) {
            cuerpo = GSON.toJson(respuesta("01", e.getMessage()));
        } catch (ErrorHttp e) {
            estado = e.estado;
            cuerpo = GSON.toJson(respuesta(String.valueOf(e.estado), e.getMessage()));
        } catch (Exception e) {
            e.printStackTrace();
            estado = 500;
            cuerpo = GSON.toJson(respuesta("99", String.valueOf(e)));
        }
        byte[] b = cuerpo.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        ex.sendResponseHeaders(estado, b.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(b);
        }
    }

    private static String leer(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    /** The request JSON carried by a signed body "header.payload.signature", or null. */
    static JsonElement desenvolver(String cuerpo) {
        String[] partes = cuerpo.trim().split("\\.");
        if (partes.length < 2) return null;
        JsonObject payload = JsonParser.parseString(decodificar(partes[1])).getAsJsonObject();
        JsonElement token = payload.get("token");
        return token == null || token.isJsonNull() ? null : JsonParser.parseString(token.getAsString());
    }

    static String decodificar(String base64url) {
        return new String(Base64.getUrlDecoder().decode(base64url.replace('+', '-').replace('/', '_').replace("=", "")),
                StandardCharsets.UTF_8);
    }
}

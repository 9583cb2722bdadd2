/* Stand-in bank server (see BankServer): one request, decoded. */
package banco;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Peticion {

    public final BankServer servidor;
    public final String camino;
    public final String metodo;
    /** The request object the app sent (the token's JSON), or JsonNull/primitive for "" bodies. */
    public final JsonElement cuerpo;
    public final String autorizacion;
    public final String consulta;
    /** The body as sent (the registration steps carry their data as the JWT's payload itself). */
    public final String bruto;

    Peticion(BankServer servidor, String camino, String metodo, String texto, String autorizacion, String consulta) {
        this.servidor = servidor;
        this.camino = camino;
        this.metodo = metodo;
        JsonElement c = texto.isEmpty() || texto.trim().startsWith("{") ? null : BankServer.desenvolver(texto);
        if (c == null && !texto.isEmpty() && texto.trim().startsWith("{")) c = JsonParser.parseString(texto);
        this.cuerpo = c;
        this.autorizacion = autorizacion;
        this.consulta = consulta;
        this.bruto = texto;
    }

    /** The request as an object ({} when the app sent a bare string). */
    public JsonObject datos() {
        return cuerpo != null && cuerpo.isJsonObject() ? cuerpo.getAsJsonObject() : new JsonObject();
    }

    /** A field of the request as text ("" when absent). */
    public String texto(String campo) {
        JsonElement e = datos().get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The nick of the customer whose session signed the Authorization JWT; HTTP 401 without one. */
    public String nick() {
        if (autorizacion == null || !autorizacion.startsWith("Bearer ")) throw new BankServer.ErrorHttp(401, "Sin sesión");
        String[] partes = autorizacion.substring(7).split("\\.");
        JsonObject claims = JsonParser.parseString(BankServer.decodificar(partes[1])).getAsJsonObject();
        String nick = claims.has("hash") && !claims.get("hash").isJsonNull()
                ? servidor.sesiones.get(claims.get("hash").getAsString()) : null;
        if (nick == null) throw new BankServer.ErrorHttp(401, "Sesión expirada");
        if (!texto("dispositivoID").isEmpty()) servidor.dispositivos.computeIfAbsent(nick, k -> new java.util.HashSet<>()).add(texto("dispositivoID"));
        return nick;
    }

    /** The customer object of the session (from datos.clientes). */
    public JsonObject cliente() {
        JsonObject c = servidor.cliente(nick());
        if (c == null) throw new BankServer.ErrorHttp(401, "Cliente desconocido");
        return c;
    }
}

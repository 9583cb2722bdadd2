/* Stand-in bank server (see BankServer): login. */
package banco;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RutasLogin {

    private RutasLogin() {
    }

    static void registrar(BankServer s) {
        // Step 1: the user is known; the reply carries the nick and the text of the password step.
        s.ruta("LoginServicio/api/login/solicitarPassword", p -> {
            JsonObject c = s.cliente(p.texto("usuario"));
            if (c == null) return BankServer.respuesta("01", "El usuario no está registrado.");
            JsonObject r = BankServer.respuesta("00", "Hola " + c.get("nombres").getAsString() + ", ingrese su contraseña.");
            r.addProperty("usuarioNick", c.get("nick").getAsString());
            return r;
        });
        // Step 2: the password opens a session; its hash signs the later requests (JWT "hash").
        s.ruta("LoginServicio/api/login/Ingreso", p -> {
            JsonObject c = s.cliente(p.texto("usuario"));
            if (c == null || !c.get("password").getAsString().equals(p.texto("password"))) {
                return BankServer.respuesta("01", "Usuario o contraseña incorrectos.");
            }
            JsonObject r = BankServer.respuesta("00", "Bienvenido");
            r.addProperty("usuarioNick", c.get("nick").getAsString());
            r.addProperty("usuarioNombres", c.get("nombres").getAsString());
            r.addProperty("usuarioApellidos", c.get("apellidos").getAsString());
            r.addProperty("usuarioCorreo", c.get("correo").getAsString());
            r.addProperty("usuarioTelefono", c.get("telefono").getAsString());
            r.addProperty("codigoAgenda", c.get("codigoAgenda").getAsString());
            r.addProperty("foto", c.get("foto").getAsString());
            r.addProperty("responderPreguntas", c.get("responderPreguntas").getAsBoolean());
            r.addProperty("duracionSesion", c.get("duracionSesion").getAsInt());
            r.addProperty("hash", s.nuevaSesion(c.get("nick").getAsString()));
            return r;
        });
    }
}

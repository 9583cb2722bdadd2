/*
 * Stand-in bank server (see BankServer): login, first activation, password change and recovery,
 * security questions. A customer's state in "clientes" decides the Ingreso reply: "estado" other
 * than "activo" asks for the first activation (codigo "02"), "cambiarPassword" for a new password
 * (codigo "03"), "responderPreguntas" sends the session to register its security questions
 * ("respuestasSeguridad"). The e-mail code of the activation is kept as "codigoCorreo", the
 * temporary password of a recovery as the password itself (both "sent by e-mail").
 */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

final class RutasLogin {

    private static final String L = "LoginServicio/api/login/";
    private static final Random AZAR = new Random();

    private RutasLogin() {
    }

    static void registrar(BankServer s) {
        // The app's version must be at least the one the bank still serves.
        s.ruta("LoginServicio/VerificarVersion", p -> {
            int minima = s.datos.getAsJsonObject("versionApp").get("minima").getAsInt();
            int version;
            try {
                version = Integer.parseInt(p.texto("version").trim());
            } catch (NumberFormatException e) {
                version = 0;
            }
            if (version < minima) return BankServer.respuesta("01", "Existe una nueva versión de la aplicación, actualícela para continuar.");
            return BankServer.respuesta("00", "Versión vigente.");
        });
        // Step 1: the user is known; the reply carries the nick and the text of the password step.
        s.ruta(L + "solicitarPassword", p -> {
            JsonObject c = s.cliente(p.texto("usuario"));
            if (c == null) return BankServer.respuesta("01", "El usuario no está registrado.");
            JsonObject r = BankServer.respuesta("00", "Hola " + c.get("nombres").getAsString() + ", ingrese su contraseña.");
            r.addProperty("usuarioNick", c.get("nick").getAsString());
            return r;
        });
        // Step 2: the password opens a session; its hash signs the later requests (JWT "hash").
        s.ruta(L + "Ingreso", p -> {
            JsonObject c = s.cliente(p.texto("usuario"));
            if (c == null || !c.get("password").getAsString().equals(p.texto("password"))) {
                return BankServer.respuesta("01", "Usuario o contraseña incorrectos.");
            }
            if (!"activo".equals(texto(c, "estado"))) {
                JsonObject r = BankServer.respuesta("02", "Complete sus datos para activar su usuario.");
                r.addProperty("usuarioNick", c.get("nick").getAsString());
                r.addProperty("usuarioCorreo", texto(c, "correo"));
                r.addProperty("codigoAgenda", c.get("codigoAgenda").getAsString());
                return r;
            }
            if (c.has("cambiarPassword") && c.get("cambiarPassword").getAsBoolean()) {
                JsonObject r = BankServer.respuesta("03", "Debe cambiar su contraseña.");
                r.addProperty("codigoAgenda", c.get("codigoAgenda").getAsString());
                return r;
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
        // First activation: nick, e-mail, password and photo. An e-mail not yet verified gets a
        // code ("15"); the one on file activates the user at once ("13").
        s.ruta(L + "ActualizacionInicial", p -> {
            JsonObject c = porAgenda(s, p.texto("codigoAgenda"));
            String nick = p.texto("usuario").trim();
            JsonObject otro = s.cliente(nick);
            if (otro != null && otro != c) return BankServer.respuesta("01", "El nombre de usuario ya está en uso.");
            renombrar(s, c.get("nick").getAsString(), nick);
            c.addProperty("password", p.texto("password"));
            if (!p.texto("foto").isEmpty()) c.addProperty("foto", p.texto("foto"));
            String correo = p.texto("email").trim();
            if (correo.equalsIgnoreCase(texto(c, "correo"))) {
                c.addProperty("estado", "activo");
                return BankServer.respuesta("13", "Contraseña actualizada, usuario activo.");
            }
            c.addProperty("correoPendiente", correo);
            c.addProperty("codigoCorreo", String.format("%06d", AZAR.nextInt(1000000)));
            return BankServer.respuesta("15", "Enviamos un código de verificación a " + correo + ".");
        });
        // The code sent to the new e-mail confirms it and activates the user.
        s.ruta(L + "VerificarCorreo", p -> {
            JsonObject c = porAgenda(s, p.texto("codigoAgenda"));
            if (!c.has("codigoCorreo") || !c.get("codigoCorreo").getAsString().equals(p.texto("codigoVerificacion").trim())) {
                return BankServer.respuesta("01", "El código de verificación es incorrecto.");
            }
            c.addProperty("correo", c.remove("correoPendiente").getAsString());
            c.remove("codigoCorreo");
            c.addProperty("estado", "activo");
            return BankServer.respuesta("00", "Correo verificado.");
        });
        // The new password a temporary one asked for.
        s.ruta(L + "ActualizarDatos", p -> {
            JsonObject c = porAgenda(s, p.texto("codigoAgenda"));
            if (!c.has("cambiarPassword") || !c.get("cambiarPassword").getAsBoolean()) {
                return BankServer.respuesta("01", "No tiene un cambio de contraseña pendiente.");
            }
            if (c.get("password").getAsString().equals(p.texto("password"))) {
                return BankServer.respuesta("01", "La nueva contraseña debe ser distinta de la temporal.");
            }
            c.addProperty("password", p.texto("password"));
            c.addProperty("cambiarPassword", false);
            return BankServer.respuesta("13", "Su contraseña fue actualizada, ingrese con ella.");
        });
        // Recovery, step 1: what the user must type (the identity card number).
        s.ruta(L + "PreOlvidoPassword", p -> {
            JsonObject c = s.cliente(p.texto("usuario"));
            if (c == null) return BankServer.respuesta("01", "El usuario no está registrado.");
            return BankServer.respuesta("00", "Para recuperar su contraseña ingrese su número de carnet de identidad.");
        });
        // Recovery, step 2: the identity card number; "01" goes on with the e-mail (as a hint).
        s.ruta(L + "OlvidoPasswordN", p -> {
            JsonObject c = s.cliente(p.texto("usuario"));
            if (c == null || !texto(c, "ci").equals(p.texto("password").trim())) {
                return BankServer.respuesta("02", "Los datos ingresados no coinciden con nuestros registros.");
            }
            JsonObject r = BankServer.respuesta("01", "Ingrese su correo electrónico.");
            r.addProperty("codigoAgenda", c.get("codigoAgenda").getAsString());
            r.addProperty("usuarioCorreo", oculto(texto(c, "correo")));
            return r;
        });
        // Recovery, step 3: the registered e-mail gives the customer's security questions.
        s.ruta(L + "ObtenerPreguntasVerificacion", p -> {
            JsonObject c = porAgenda(s, p.texto("codigoAgenda"));
            if (!p.texto("usuarioCorreo").trim().equalsIgnoreCase(texto(c, "correo"))) {
                return BankServer.respuesta("01", "El correo no coincide con el registrado.");
            }
            JsonArray registradas = respuestas(c);
            if (registradas.size() < 3) {
                return BankServer.respuesta("01", "No tiene preguntas de seguridad registradas, acérquese a una agencia.");
            }
            JsonObject r = BankServer.respuesta("00", "Responda sus preguntas de seguridad para recuperar su contraseña.");
            JsonArray preguntas = new JsonArray();
            for (int i = 0; i < 3; i++) {
                JsonObject q = new JsonObject();
                q.addProperty("codigo", texto(registradas.get(i).getAsJsonObject(), "codigo"));
                q.addProperty("valor", texto(registradas.get(i).getAsJsonObject(), "pregunta"));
                preguntas.add(q);
            }
            r.add("preguntas", preguntas);
            return r;
        });
        // Recovery, step 4: right answers (in the order asked) give a temporary password.
        s.ruta(L + "ResponderPreguntasVerificacion", p -> {
            JsonObject c = porAgenda(s, p.texto("codigoAgenda"));
            JsonArray registradas = respuestas(c);
            JsonArray dadas = p.datos().has("respuestas") ? p.datos().getAsJsonArray("respuestas") : new JsonArray();
            boolean bien = dadas.size() == 3 && registradas.size() >= 3;
            for (int i = 0; bien && i < 3; i++) {
                JsonObject r = registradas.get(i).getAsJsonObject();
                JsonObject d = dadas.get(i).getAsJsonObject();
                bien = texto(r, "codigo").equals(texto(d, "codigo"))
                        && texto(r, "respuesta").trim().equalsIgnoreCase(texto(d, "valor").trim());
            }
            if (!bien) return BankServer.respuesta("01", "Las respuestas no son correctas.");
            c.addProperty("password", "Tmp" + String.format("%05d", AZAR.nextInt(100000)));
            c.addProperty("cambiarPassword", true);
            return BankServer.respuesta("00", "Enviamos una contraseña temporal a " + oculto(texto(c, "correo"))
                    + ". Ingrese con ella para crear una nueva.");
        });
        // Registration of the security questions (home sends a session that must answer them).
        s.ruta("ConsultaServicio/api/Parametros/ObtenerPreguntasSeguridad", p -> {
            p.cliente();
            JsonObject cat = s.datos.getAsJsonObject("preguntasSeguridad");
            JsonObject r = BankServer.respuesta("00", cat.get("descripcion").getAsString());
            r.addProperty("minimoRespuestas", cat.get("minimoRespuestas").getAsInt());
            r.add("preguntas", cat.getAsJsonArray("preguntas"));
            return r;
        });
        s.ruta("ConsultaServicio/api/Parametros/GuardarRespuestasSeguridad", p -> {
            JsonObject c = p.cliente();
            if (!s.codigoValido(p, p.texto("codigoVerificacion"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            JsonArray dadas = p.datos().has("respuestas") ? p.datos().getAsJsonArray("respuestas") : new JsonArray();
            if (dadas.size() < s.datos.getAsJsonObject("preguntasSeguridad").get("minimoRespuestas").getAsInt()) {
                throw new BankServer.Rechazo("Debe responder todas las preguntas.");
            }
            JsonArray guardadas = new JsonArray();
            for (JsonElement e : dadas) {
                JsonObject d = e.getAsJsonObject();
                if (texto(d, "pregunta").trim().isEmpty() || texto(d, "valor").trim().isEmpty()) {
                    throw new BankServer.Rechazo("Debe responder todas las preguntas.");
                }
                JsonObject g = new JsonObject();
                g.addProperty("codigo", texto(d, "codigo"));
                g.addProperty("pregunta", texto(d, "pregunta"));
                g.addProperty("respuesta", texto(d, "valor"));
                guardadas.add(g);
            }
            c.add("respuestasSeguridad", guardadas);
            c.addProperty("responderPreguntas", false);
            return BankServer.respuesta("00", "Sus preguntas de seguridad fueron registradas.");
        });
    }

    /** The customer of an agenda code; HTTP 400 when the request names none that exists. */
    private static JsonObject porAgenda(BankServer s, String codigo) {
        for (JsonElement c : s.datos.getAsJsonArray("clientes")) {
            if (texto(c.getAsJsonObject(), "codigoAgenda").equals(codigo) && !codigo.isEmpty()) return c.getAsJsonObject();
        }
        throw new BankServer.ErrorHttp(400, "Código de agenda desconocido");
    }

    /** A new nick is carried to every record that names the customer (accounts, favourites...). */
    private static void renombrar(BankServer s, String viejo, String nuevo) {
        if (viejo.equals(nuevo)) return;
        for (Map.Entry<String, JsonElement> e : s.datos.entrySet()) {
            if (!e.getValue().isJsonArray()) continue;
            for (JsonElement f : e.getValue().getAsJsonArray()) {
                if (!f.isJsonObject()) continue;
                for (String campo : new String[]{"nick", "titular"}) {
                    if (viejo.equals(texto(f.getAsJsonObject(), campo))) f.getAsJsonObject().addProperty(campo, nuevo);
                }
            }
        }
    }

    private static JsonArray respuestas(JsonObject c) {
        return c.has("respuestasSeguridad") ? c.getAsJsonArray("respuestasSeguridad") : new JsonArray();
    }

    /** An e-mail shown as a hint: "j*****@correo.example". */
    private static String oculto(String correo) {
        int arroba = correo.indexOf('@');
        return arroba < 1 ? correo : correo.charAt(0) + "*****" + correo.substring(arroba);
    }

    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

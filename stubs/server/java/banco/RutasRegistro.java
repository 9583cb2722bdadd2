/*
 * Stand-in bank server (see BankServer): online account opening (the app's APIServicesCL). The
 * catalogue lookups answer from registro.json; each registration step is kept in a pending
 * registration ("registrosPendientes") until CreacionCuenta turns it into a customer in "clientes"
 * with a savings account in "cuentas". The e-mail with the code the app generated ("llave") is
 * kept in the registration as "codigoCorreo".
 */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

final class RutasRegistro {

    private static final String P = "OnlineRegistroGateway/OnlineRegistroServicio/";
    private static final List<String> PASOS = Arrays.asList("RegistroCI", "VerificacionVida", "RegistroGeneral",
            "RegistroActividades", "RegistroReferencias");
    private static final List<String> SIN_TRABAJO = Arrays.asList("99001", "99002", "99003");

    private RutasRegistro() {
    }

    /** The checks of one step on the registration with the step's data merged in. */
    private interface Revision {
        void revisar(BankServer s, JsonObject reg, List<String> obs);
    }

    static void registrar(BankServer s) {
        s.ruta(P + "Conceptos/GetExtensionCI", p -> lista(catalogo(s, "extensiones")));
        s.ruta(P + "conceptos/GetRelacionBanco", p -> lista(catalogo(s, "relaciones")));
        s.ruta(P + "conceptos/GetCIIUNB", p -> lista(catalogo(s, "actividades")));
        s.ruta(P + "Conceptos/GetProfesion", p -> lista(catalogo(s, "profesiones")));
        s.ruta(P + "Conceptos/GetSucursal", p -> lista(catalogo(s, "sucursales")));
        s.ruta(P + "conceptos/GetSectorEconomico", p -> {
            JsonArray r = new JsonArray();
            for (JsonElement e : catalogo(s, "sectores")) {
                if (e.getAsJsonObject().getAsJsonArray("actividades").contains(new JsonPrimitive(parametro(p, "actividad")))) {
                    r.add(e);
                }
            }
            return lista(r);
        });
        s.ruta(P + "Conceptos/GetConceptosNB", p -> {
            JsonArray r = conceptos(s, parametro(p, "id"));
            if (r == null) throw new BankServer.ErrorHttp(404, "Concepto desconocido");
            return lista(r);
        });

        // Step 1: identity, e-mail and phone; the code the app generated goes out by e-mail.
        s.ruta(P + "Registro/RegistroInicial", p -> {
            JsonObject d = carga(p);
            JsonObject r = new JsonObject();
            String documento = texto(d, "documento");
            if (documento.isEmpty() || texto(d, "nombre").isEmpty() || texto(d, "correoCliente").isEmpty()
                    || texto(d, "celular").isEmpty() || texto(d, "llave").isEmpty()) {
                r.addProperty("respuesta", "Faltan datos para iniciar el registro.");
                return r;
            }
            if (clienteConCi(s, documento) != null) {
                r.addProperty("respuesta", "Usted ya es cliente del banco, ingrese con su usuario.");
                return r;
            }
            JsonArray pendientes = s.datos.getAsJsonArray("registrosPendientes");
            for (int i = pendientes.size() - 1; i >= 0; i--) {
                if (texto(pendientes.get(i).getAsJsonObject(), "documento").equals(documento)) pendientes.remove(i);
            }
            JsonObject reg = d.deepCopy();
            String id = "R" + s.nuevoNumero();
            reg.addProperty("id", id);
            reg.addProperty("nro_celular", texto(d, "celular"));
            reg.addProperty("codigoCorreo", texto(d, "llave"));
            reg.addProperty("estado", "pendiente");
            reg.add("pasos", new JsonArray());
            pendientes.add(reg);
            r.addProperty("respuesta", "true");
            r.addProperty("id", id);
            return r;
        });

        // Step 3: relation with the bank and the ID and selfie photos; the reply names the pose
        // of the liveness photo.
        s.ruta(P + "Registro/RegistroCI", p -> {
            JsonObject r = paso(s, p, "RegistroCI", (sv, reg, obs) -> {
                if (!en(catalogo(sv, "relaciones"), texto(reg, "tipo_relacion"))) obs.add("Debe elegir su relación con el banco.");
                if (!foto(reg, "img_frontal")) obs.add("Falta la foto de la parte frontal del carnet.");
                if (!foto(reg, "img_carnet_traser")) obs.add("Falta la foto de la parte posterior del carnet.");
                if (!foto(reg, "img_selfie")) obs.add("Falta la selfie.");
            });
            if (r.get("esValido").getAsBoolean()) {
                JsonObject reg = registro(s, carga(p));
                JsonArray poses = s.datos.getAsJsonObject("registroCatalogos").getAsJsonArray("pruebasVida");
                String pose = poses.get(Math.floorMod(texto(reg, "id").hashCode(), poses.size())).getAsString();
                reg.addProperty("verificacion_vida", pose);
                r.addProperty("verificacion_vida", pose);
            }
            return r;
        });

        // Step 4: the liveness photo in the pose asked for.
        s.ruta(P + "Registro/VerificacionVida", p -> paso(s, p, "VerificacionVida", (sv, reg, obs) -> {
            if (!hecho(reg, "RegistroCI")) obs.add("Primero debe enviar las fotos de su carnet.");
            if (!foto(reg, "img_alterna")) obs.add("Falta la foto de la prueba de vida.");
        }));

        // Step 5: birth, nationality, civil status (and spouse), home address.
        s.ruta(P + "Registro/RegistroGeneral", p -> paso(s, p, "RegistroGeneral", (sv, reg, obs) -> {
            token(reg, obs);
            if (texto(reg, "nro_celular").isEmpty()) obs.add("Falta el número de celular.");
            try {
                if (LocalDate.parse(texto(reg, "fecha_nacimiento")).plusYears(18).isAfter(LocalDate.now())) {
                    obs.add("Debe ser mayor de 18 años.");
                }
            } catch (DateTimeParseException e) {
                obs.add("La fecha de nacimiento no es válida.");
            }
            if (!en(conceptos(sv, "54"), texto(reg, "lugar_nacimiento"))) obs.add("Lugar de nacimiento no válido.");
            if (!en(conceptos(sv, "95"), texto(reg, "nacionalidad"))) obs.add("Nacionalidad no válida.");
            if (!en(catalogo(sv, "sucursales"), texto(reg, "ciudad"))) obs.add("Ciudad de residencia no válida.");
            if (!en(conceptos(sv, "2"), texto(reg, "sexo"))) obs.add("Género no válido.");
            if (!en(conceptos(sv, "3"), texto(reg, "estadoCivil"))) obs.add("Estado civil no válido.");
            if ((texto(reg, "estadoCivil").equals("2") || texto(reg, "estadoCivil").equals("5"))
                    && (texto(reg, "nombre_conyuge").isEmpty() || texto(reg, "documento_conyuge").isEmpty())) {
                obs.add("Faltan los datos del cónyuge.");
            }
            if (texto(reg, "fatca").equals("1")) obs.add("Requerimos información complementaria, apersónese a una agencia.");
            if (texto(reg, "latitud").isEmpty() || texto(reg, "longitud").isEmpty()) obs.add("Falta la ubicación del domicilio.");
            if (texto(reg, "zona").isEmpty() || texto(reg, "calle").isEmpty()) obs.add("Falta la dirección del domicilio.");
        }));

        // Step 6: economic activity, profession, income and work address.
        s.ruta(P + "Registro/RegistroActividades", p -> paso(s, p, "RegistroActividades", (sv, reg, obs) -> {
            token(reg, obs);
            String actividad = texto(reg, "actividad_economica");
            if (!en(catalogo(sv, "actividades"), actividad)) obs.add("Actividad económica no válida.");
            boolean sector = false;
            for (JsonElement e : catalogo(sv, "sectores")) {
                JsonObject o = e.getAsJsonObject();
                sector |= o.get("value").getAsString().equals(texto(reg, "sector_economico"))
                        && o.getAsJsonArray("actividades").contains(new JsonPrimitive(actividad));
            }
            if (!sector) obs.add("Sector económico no válido.");
            if (reg.has("actividad_secundaria") && reg.get("actividad_secundaria").isJsonArray()) {
                for (JsonElement e : reg.getAsJsonArray("actividad_secundaria")) {
                    if (!en(catalogo(sv, "actividades"), e.getAsString())) obs.add("Actividad secundaria no válida.");
                }
            }
            if (!en(catalogo(sv, "profesiones"), texto(reg, "profesion"))) obs.add("Profesión no válida.");
            try {
                if (Double.parseDouble(texto(reg, "ingreso_mensual")) <= 0) obs.add("Ingreso mensual no válido.");
            } catch (NumberFormatException e) {
                obs.add("Ingreso mensual no válido.");
            }
            if (!SIN_TRABAJO.contains(actividad)) {
                if (texto(reg, "latitud_trabajo").isEmpty() || texto(reg, "longitud_trabajo").isEmpty()) {
                    obs.add("Falta la ubicación del trabajo.");
                }
                if (texto(reg, "zona_trabajo").isEmpty() || texto(reg, "calle_trabajo").isEmpty()) {
                    obs.add("Falta la dirección del trabajo.");
                }
            }
        }));

        // Step 7: a personal reference.
        s.ruta(P + "Registro/RegistroReferencias", p -> paso(s, p, "RegistroReferencias", (sv, reg, obs) -> {
            if (texto(reg, "ref_nombre").isEmpty() || texto(reg, "ref_paterno").isEmpty()) obs.add("Falta el nombre de la referencia.");
            if (!texto(reg, "ref_celular").matches("[67]\\d{7}")) obs.add("El celular de la referencia no es válido.");
        }));

        // The summary's last step: the customer and a savings account in bolivianos. The customer waits for the
        // first activation with a temporary password sent to the step 1 e-mail (kept as the password, as a recovery does).
        s.ruta(P + "Registro/CreacionCuenta", p -> {
            JsonObject d = carga(p);
            JsonObject reg = registro(s, d);
            List<String> obs = new ArrayList<>();
            if (reg == null) return respuesta(false, "La solicitud de registro no existe.");
            JsonObject copia = reg.deepCopy();
            unir(copia, d);
            token(copia, obs);
            if (!texto(d, "id_token").equals(texto(reg, "id"))) obs.add("La sesión de registro no es válida.");
            for (String paso : PASOS) {
                if (!hecho(reg, paso)) obs.add("Falta completar el paso " + paso + ".");
            }
            if (!obs.isEmpty()) return respuesta(false, obs.toArray(new String[0]));
            if (!texto(reg, "cuenta").isEmpty()) return respuesta(false, "La cuenta ya fue abierta: " + texto(reg, "cuenta"));
            String documento = texto(reg, "documento");
            if (clienteConCi(s, documento) != null) return respuesta(false, "Usted ya es cliente del banco.");
            String apellidos = (texto(reg, "paterno") + " " + texto(reg, "materno")).trim();
            JsonObject c = new JsonObject();
            c.addProperty("nick", documento);
            c.addProperty("password", "Tmp" + String.format("%05d", new java.util.Random().nextInt(100000)));
            c.addProperty("estado", "pendiente");
            c.addProperty("nombres", texto(reg, "nombre"));
            c.addProperty("apellidos", apellidos);
            c.addProperty("correo", texto(reg, "correoCliente"));
            c.addProperty("telefono", texto(reg, "nro_celular"));
            c.addProperty("codigoAgenda", String.valueOf(mayor(s.datos.getAsJsonArray("clientes"), "codigoAgenda") + 1));
            c.addProperty("ci", documento);
            c.addProperty("foto", "");
            c.addProperty("responderPreguntas", false);
            c.addProperty("duracionSesion", 5);
            s.datos.getAsJsonArray("clientes").add(c);
            String numero = String.valueOf(mayor(s.datos.getAsJsonArray("cuentas"), "cuentaNumero") + 1);
            JsonObject cuenta = new JsonObject();
            cuenta.addProperty("titular", documento);
            cuenta.addProperty("cuentaNumero", numero);
            cuenta.addProperty("productoNombre", "Caja de Ahorro");
            cuenta.addProperty("tipoCambio", 1);
            cuenta.addProperty("cuentaSaldo", 0.0);
            cuenta.addProperty("saldoPignorado", 0.0);
            cuenta.addProperty("usuarioNombre", (texto(reg, "nombre") + " " + apellidos).trim());
            cuenta.addProperty("productoTipo", 1);
            s.datos.getAsJsonArray("cuentas").add(cuenta);
            reg.addProperty("estado", "cuenta abierta");
            reg.addProperty("cuenta", numero);
            return respuesta(true, "Número de cuenta: " + numero, "Enviamos una contraseña temporal a " + texto(reg, "correoCliente")
                    + ". Ingrese con su número de carnet como usuario y esa contraseña.");
        });
    }

    /**
     * A registration step: finds the registration by its id, checks it with the step's data merged
     * in, and keeps the data only when the checks pass.
     */
    private static JsonObject paso(BankServer s, Peticion p, String nombre, Revision revision) {
        JsonObject d = carga(p);
        JsonObject reg = registro(s, d);
        if (reg == null) return respuesta(false, "La solicitud de registro no existe.");
        List<String> obs = new ArrayList<>();
        if (!texto(d, "id_token").equals(texto(reg, "id"))) obs.add("La sesión de registro no es válida.");
        if (!texto(reg, "cuenta").isEmpty()) obs.add("La cuenta ya fue abierta.");
        JsonObject copia = reg.deepCopy();
        unir(copia, d);
        revision.revisar(s, copia, obs);
        if (!obs.isEmpty()) return respuesta(false, obs.toArray(new String[0]));
        unir(reg, d);
        if (!hecho(reg, nombre)) reg.getAsJsonArray("pasos").add(nombre);
        return respuesta(true);
    }

    /** The token the later steps carry is the registration's id. */
    private static void token(JsonObject reg, List<String> obs) {
        if (!texto(reg, "token").equals(texto(reg, "id"))) obs.add("La sesión de registro no es válida.");
    }

    private static void unir(JsonObject reg, JsonObject d) {
        for (java.util.Map.Entry<String, JsonElement> e : d.entrySet()) {
            if (e.getKey().equals("id") || e.getValue().isJsonNull()) continue;
            reg.add(e.getKey(), e.getValue());
        }
    }

    /** The request: a JWT whose payload is the data (the steps), or plain JSON (CreacionCuenta). */
    private static JsonObject carga(Peticion p) {
        String cuerpo = p.bruto.trim();
        if (cuerpo.startsWith("{")) return JsonParser.parseString(cuerpo).getAsJsonObject();
        String[] partes = cuerpo.split("\\.");
        if (partes.length < 2) throw new BankServer.ErrorHttp(400, "Solicitud no válida");
        return JsonParser.parseString(BankServer.decodificar(partes[1])).getAsJsonObject();
    }

    private static JsonObject registro(BankServer s, JsonObject d) {
        for (JsonElement e : s.datos.getAsJsonArray("registrosPendientes")) {
            if (texto(e.getAsJsonObject(), "id").equals(texto(d, "id"))) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject clienteConCi(BankServer s, String ci) {
        for (JsonElement c : s.datos.getAsJsonArray("clientes")) {
            if (texto(c.getAsJsonObject(), "ci").equals(ci)) return c.getAsJsonObject();
        }
        return null;
    }

    private static boolean hecho(JsonObject reg, String paso) {
        return reg.getAsJsonArray("pasos").contains(new JsonPrimitive(paso));
    }

    private static boolean foto(JsonObject reg, String campo) {
        return texto(reg, campo).startsWith("data:image/jpeg;base64,") && texto(reg, campo).length() > 23;
    }

    private static long mayor(JsonArray filas, String campo) {
        long r = 0;
        for (JsonElement e : filas) {
            try {
                r = Math.max(r, Long.parseLong(texto(e.getAsJsonObject(), campo)));
            } catch (NumberFormatException ignorado) {
                // not a number: not part of the numbering
            }
        }
        return r;
    }

    private static JsonArray catalogo(BankServer s, String nombre) {
        return s.datos.getAsJsonObject("registroCatalogos").getAsJsonArray(nombre);
    }

    private static JsonArray conceptos(BankServer s, String id) {
        JsonObject nb = s.datos.getAsJsonObject("registroCatalogos").getAsJsonObject("conceptosNB");
        return nb.has(id) ? nb.getAsJsonArray(id) : null;
    }

    private static boolean en(JsonArray catalogo, String valor) {
        if (catalogo == null) return false;
        for (JsonElement e : catalogo) {
            if (e.getAsJsonObject().get("value").getAsString().equals(valor)) return true;
        }
        return false;
    }

    /** The catalogue entries as the app reads them (value, label). */
    private static JsonArray lista(JsonArray catalogo) {
        JsonArray r = new JsonArray();
        for (JsonElement e : catalogo) {
            JsonObject o = new JsonObject();
            o.add("value", e.getAsJsonObject().get("value"));
            o.add("label", e.getAsJsonObject().get("label"));
            r.add(o);
        }
        return r;
    }

    private static String parametro(Peticion p, String nombre) {
        if (p.consulta == null) return "";
        for (String par : p.consulta.split("&")) {
            String[] kv = par.split("=", 2);
            if (kv[0].equals(nombre)) return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
        }
        return "";
    }

    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    /** The reply of a step (the app's Respuesta: esValido, observaciones). */
    private static JsonObject respuesta(boolean valido, String... observaciones) {
        JsonObject r = new JsonObject();
        r.addProperty("esValido", valido);
        JsonArray obs = new JsonArray();
        for (String o : observaciones) obs.add(o);
        r.add("observaciones", obs);
        return r;
    }
}

/* Stand-in bank server (see BankServer): account settings (nick, password, photo, phone, e-mail of the
 * customer in "clientes") and the client-data update (the customer's file in "fichasCliente", keyed by
 * codigoAgenda, with the catalogues of "catalogosActualizacion"). Data: ajustes.json. Both changes
 * are confirmed with the rotating verification code (BankServer.codigoValido). */
package banco;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;

final class RutasAjustes {

    private RutasAjustes() {
    }

    static void registrar(BankServer s) {
        // The settings screen: the customer's nick, phone, e-mail and photo.
        s.ruta("ConsultaServicio/api/Configuracion/ObtenerDatosCliente", p -> {
            JsonObject c = p.cliente();
            JsonObject r = BankServer.respuesta("00", "");
            r.addProperty("nick", c.get("nick").getAsString());
            r.addProperty("celular", texto(c, "telefono"));
            r.addProperty("email", texto(c, "correo"));
            r.addProperty("foto", texto(c, "foto"));
            return r;
        });
        // Saves what the request names (the fields the user edited); the user then signs in again.
        s.ruta("ConsultaServicio/api/Configuracion/GuardarDatosCliente", p -> {
            JsonObject c = p.cliente();
            if (!s.codigoValido(p, p.texto("token"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            String nick = p.texto("nick").trim();
            if (!nick.isEmpty() && !nick.equalsIgnoreCase(c.get("nick").getAsString())) {
                if (s.cliente(nick) != null) throw new BankServer.Rechazo("El nombre de usuario ya está en uso.");
            }
            if (p.datos().has("password")) {
                if (p.texto("password").isEmpty()) throw new BankServer.Rechazo("La contraseña no puede quedar vacía.");
                if (!p.texto("password").equals(p.texto("rePassword"))) throw new BankServer.Rechazo("Las contraseñas no coinciden.");
                c.addProperty("password", p.texto("password"));
            }
            if (!p.texto("celular").trim().isEmpty()) c.addProperty("telefono", p.texto("celular").trim());
            if (!p.texto("email").trim().isEmpty()) c.addProperty("correo", p.texto("email").trim());
            if (!p.texto("foto").isEmpty()) c.addProperty("foto", p.texto("foto"));
            String viejo = c.get("nick").getAsString();
            if (!nick.isEmpty()) renombrar(s, viejo, nick);
            s.sesiones.values().removeIf(viejo::equals);
            return BankServer.respuesta("00", "Sus datos fueron actualizados, ingrese nuevamente con los nuevos datos.");
        });
        // The client's file for the update form, with the catalogues its lists offer.
        s.ruta("ServicioDPF/api/Cliente/ObtieneClienteEconet", p -> {
            JsonObject c = p.cliente();
            JsonObject f = ficha(s, c);
            JsonObject cat = s.datos.getAsJsonObject("catalogosActualizacion");
            JsonObject r = new JsonObject();
            if (f == null) {
                r.addProperty("EsValido", false);
                r.addProperty("Mensaje", "No se encontró la ficha del cliente.");
                return r;
            }
            JsonObject general = new JsonObject();
            general.addProperty("codAgenda", c.get("codigoAgenda").getAsString());
            general.addProperty("nombreCompleto", c.get("nombres").getAsString() + " " + c.get("apellidos").getAsString());
            general.addProperty("carnet", Integer.parseInt(texto(c, "ci")));
            general.add("fechaVencimientoCarnet", f.get("fechaVencimientoCarnet"));
            general.add("NivelEdicación", f.get("nivelEducacion"));
            general.add("profesionOficio", f.get("profesionOficio"));
            general.add("estadoCivil", f.get("estadoCivil"));
            general.addProperty("correo", texto(c, "correo"));
            general.addProperty("Teléfono", texto(c, "telefono"));
            general.add("MantieneRelacionPEP", f.get("pep"));
            general.add("lstNivelEdicación", cat.get("nivelEducacion"));
            general.add("lstprofesionOficioDescripcion", cat.get("profesionOficio"));
            general.add("lstEstadoCivil", cat.get("estadoCivil"));
            JsonObject conyuge = new JsonObject();
            conyuge.add("nombreCompleto", f.get("conyugeNombre"));
            conyuge.add("actividad", f.get("conyugeActividad"));
            conyuge.add("lstActividad", cat.get("actividad"));
            JsonObject direccion = new JsonObject();
            direccion.add("zona", f.get("zona"));
            direccion.add("calle", f.get("calle"));
            direccion.add("nroPuerta", f.get("nroPuerta"));
            direccion.add("edificio", f.get("edificio"));
            direccion.add("referenciaDireccion", f.get("referenciaDireccion"));
            JsonObject personales = new JsonObject();
            personales.add("nombreCompleto", f.get("referenciaNombre"));
            personales.add("relacion", f.get("referenciaRelacion"));
            personales.add("telefono", f.get("referenciaTelefono"));
            JsonObject bancarias = new JsonObject();
            bancarias.add("entidadFinanciera", f.get("entidadFinanciera"));
            bancarias.add("telefono", f.get("entidadTelefono"));
            bancarias.add("lstEntidadFinanciera", cat.get("entidadFinanciera"));
            JsonObject resultado = new JsonObject();
            resultado.add("InformacionGeneral", general);
            resultado.add("DatosConyuge", conyuge);
            resultado.add("DireccionDomicilio", direccion);
            resultado.add("ReferenciasPersonales", personales);
            resultado.add("ReferenciasBancarias", bancarias);
            r.addProperty("EsValido", true);
            r.addProperty("Mensaje", "");
            r.add("Resultado", resultado);
            return r;
        });
        // The updated file: what the form let the client change, once the verification code checks.
        s.ruta("ServicioActualizacion/api/Cliente/ActualizarInfoGeneralCliente", p -> {
            JsonObject c = p.cliente();
            JsonObject f = ficha(s, c);
            if (f == null) throw new BankServer.Rechazo("No se encontró la ficha del cliente.");
            if (!s.codigoValido(p, p.texto("token"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            JsonObject d = p.datos();
            JsonObject cat = s.datos.getAsJsonObject("catalogosActualizacion");
            codigo(cat, "nivelEducacion", d.get("NivelEdicación"), "Nivel de Educación");
            codigo(cat, "profesionOficio", d.get("profesionOficio"), "Profesión/Oficio");
            if (f.get("estadoCivil").getAsInt() == 2 || f.get("estadoCivil").getAsInt() == 5) {
                if (p.texto("conyugueNombre").trim().isEmpty()) throw new BankServer.Rechazo("El nombre del cónyuge es obligatorio.");
                codigo(cat, "actividad", d.get("conyugueActividad"), "Actividad");
                f.addProperty("conyugeNombre", p.texto("conyugueNombre"));
                f.add("conyugeActividad", d.get("conyugueActividad"));
            }
            for (String campo : new String[]{"direccionZona", "direccionCalle", "direccionReferencia", "referenciaNombre",
                    "referenciaRelacion", "referenciaTelefono"}) {
                if (p.texto(campo).trim().isEmpty()) throw new BankServer.Rechazo("Complete el campo " + campo + ".");
            }
            JsonElement banco = d.has("referenciaBancaBanco") ? d.get("referenciaBancaBanco") : JsonNull.INSTANCE;
            if (!banco.isJsonNull()) codigo(cat, "entidadFinanciera", banco, "Entidad Financiera");
            f.add("nivelEducacion", d.get("NivelEdicación"));
            f.add("profesionOficio", d.get("profesionOficio"));
            f.add("pep", d.get("MantieneRelacionPEP"));
            f.addProperty("zona", p.texto("direccionZona"));
            f.addProperty("calle", p.texto("direccionCalle"));
            f.addProperty("nroPuerta", p.texto("direccionNropuerta"));
            f.addProperty("edificio", p.texto("direccionEdificio"));
            f.addProperty("referenciaDireccion", p.texto("direccionReferencia"));
            f.addProperty("referenciaNombre", p.texto("referenciaNombre"));
            f.addProperty("referenciaRelacion", p.texto("referenciaRelacion"));
            f.addProperty("referenciaTelefono", p.texto("referenciaTelefono"));
            f.add("entidadFinanciera", banco);
            f.addProperty("entidadTelefono", p.texto("referenciaBancaTelefono"));
            return BankServer.respuesta("00", "Sus datos fueron actualizados correctamente.");
        });
    }

    /** The client's file (by codigoAgenda), or null. */
    static JsonObject ficha(BankServer s, JsonObject cliente) {
        for (JsonElement e : s.datos.getAsJsonArray("fichasCliente")) {
            if (e.getAsJsonObject().get("codigoAgenda").getAsString().equals(texto(cliente, "codigoAgenda"))) return e.getAsJsonObject();
        }
        return null;
    }

    /** A code the form sent must be one of its catalogue's values. */
    private static void codigo(JsonObject catalogos, String catalogo, JsonElement valor, String campo) {
        if (valor != null && !valor.isJsonNull()) {
            for (JsonElement e : catalogos.getAsJsonArray(catalogo)) {
                if (e.getAsJsonObject().get("Value").getAsString().equals(valor.getAsString())) return;
            }
        }
        throw new BankServer.Rechazo("Seleccione un valor válido para " + campo + ".");
    }

    /** A new nick is carried to every record that names the customer (accounts, favourites...). */
    private static void renombrar(BankServer s, String viejo, String nuevo) {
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

    private static String texto(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}

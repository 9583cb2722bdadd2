/* Stand-in bank server (see BankServer): the home screen and the screens it opens (dashboard reads,
 * terms, ad, notifications, ATM map, online products). Data: inicio.json. */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

final class RutasInicio {

    private RutasInicio() {
    }

    /** The entries of a data array that belong to a customer ("titular"), without that key. */
    static JsonArray delTitular(BankServer s, String clave, String nick) {
        JsonArray r = new JsonArray();
        for (JsonElement e : s.datos.getAsJsonArray(clave)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has("titular") && o.get("titular").getAsString().equals(nick)) {
                JsonObject copia = o.deepCopy();
                copia.remove("titular");
                r.add(copia);
            }
        }
        return r;
    }

    /** An account of the state as the app's Cuenta reads it. */
    static JsonObject cuenta(JsonObject c) {
        JsonObject r = new JsonObject();
        double saldo = c.get("cuentaSaldo").getAsDouble();
        double pignorado = c.get("saldoPignorado").getAsDouble();
        r.addProperty("cuentaNumero", c.get("cuentaNumero").getAsString());
        r.addProperty("productoNombre", c.get("productoNombre").getAsString());
        r.addProperty("tipoCambio", c.get("tipoCambio").getAsInt());
        r.addProperty("cambioNombre", c.get("tipoCambio").getAsInt() == 2 ? "Dólares" : "Bolivianos");
        r.addProperty("cuentaSaldo", saldo);
        r.addProperty("cuentaSaldocentavos", String.format(java.util.Locale.US, "%.2f", saldo));
        r.addProperty("saldoPignorado", pignorado);
        r.addProperty("saldoTotal", Math.round((saldo + pignorado) * 100) / 100.0);
        r.addProperty("productoTipo", c.get("productoTipo").getAsInt());
        r.addProperty("usuarioNombre", c.get("usuarioNombre").getAsString());
        r.add("movimientos", new JsonArray());
        return r;
    }

    /** A movement of the state as the app's Movimiento reads it (capitalised names). */
    static JsonObject movimiento(JsonObject m) {
        JsonObject r = new JsonObject();
        r.add("Fecha", m.get("fecha"));
        r.add("Hora", m.get("hora"));
        r.add("Descripcion", m.get("descripcion"));
        r.add("Monto", m.get("monto"));
        r.add("moneda", m.get("moneda"));
        r.add("entrante", m.get("entrante"));
        r.add("glosa", m.get("glosa"));
        r.add("numeroTransaccion", m.get("numeroTransaccion"));
        r.addProperty("descargable", m.has("numeroTransaccion"));
        r.addProperty("estado", "Procesado");
        for (String k : new String[]{"saldoRestante", "cuentaOrigen", "cuentaDestino", "bancoDestino"}) {
            if (m.has(k)) r.add(k, m.get(k));
        }
        return r;
    }

    /** The session's customer must be the one the request names by e-mail (the app's correo, sent as codigoUsuario). */
    static String usuarioPedido(BankServer s, Peticion p) {
        String nick = p.nick();
        if (!p.texto("codigoUsuario").equalsIgnoreCase(s.cliente(nick).get("correo").getAsString())) throw new BankServer.Rechazo("Usuario no válido.");
        return nick;
    }

    static void registrar(BankServer s) {
        s.ruta("ConsultaServicio/api/Productos/ObtenerSoloProductos", p -> {
            JsonArray cuentas = new JsonArray();
            for (JsonElement c : s.cuentasDe(p.nick())) cuentas.add(cuenta(c.getAsJsonObject()));
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("cuentas", cuentas);
            return r;
        });
        s.ruta("ConsultaServicio/api/Productos/ObtenerSoloMovimientos", p -> {
            String numero = p.texto("numeroCuenta");
            JsonObject c = s.cuenta(numero);
            if (c == null || !c.get("titular").getAsString().equals(p.nick())) {
                throw new BankServer.Rechazo("La cuenta no pertenece al cliente.");
            }
            JsonArray movimientos = new JsonArray();
            for (JsonElement m : s.datos.getAsJsonArray("movimientos")) {
                if (m.getAsJsonObject().get("cuenta").getAsString().equals(numero)) {
                    movimientos.add(movimiento(m.getAsJsonObject()));
                }
            }
            JsonArray recientes = new JsonArray();
            for (int i = movimientos.size() - 1; i >= 0; i--) recientes.add(movimientos.get(i));
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("movimientos", recientes);
            return r;
        });
        s.ruta("ServicioDPF/api/Cliente/ConsultaRiesgoCliente", p -> {
            String nick = p.nick();
            JsonObject r = BankServer.respuesta("00", "Sus datos están al día.");
            r.addProperty("debeActualizar", false);
            for (JsonElement e : s.datos.getAsJsonArray("riesgoClientes")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("titular").getAsString().equals(nick)) continue;
                r.addProperty("nivelRiesgo", o.get("nivelRiesgo").getAsString());
                r.addProperty("fechaRegistro", o.get("fechaRegistro").getAsString());
                r.addProperty("debeActualizar", o.get("debeActualizar").getAsBoolean());
                if (o.get("debeActualizar").getAsBoolean()) {
                    r.addProperty("descripcion", "Estimado cliente, debe actualizar sus datos personales.");
                }
            }
            return r;
        });
        s.ruta("ConsultaServicio/api/Parametros/ParametrosCripto", p -> {
            p.nick();
            JsonObject c = s.datos.getAsJsonObject("cripto");
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            for (String k : new String[]{"mensaje", "mensajeAlerta", "importeBs", "importeUsd", "habilitado"}) r.add(k, c.get(k));
            return r;
        });
        // Terms: asked while the customer has not accepted the current question.
        s.ruta("ConsultaServicio/api/Condiciones/ConsultarPreguntas", p -> {
            String nick = p.nick();
            JsonObject c = s.datos.getAsJsonObject("condiciones");
            boolean acepto = false;
            for (JsonElement e : c.getAsJsonArray("aceptaron")) acepto |= e.getAsString().equals(nick);
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("debePreguntar", !acepto);
            r.addProperty("codPregunta", c.get("codPregunta").getAsInt());
            r.addProperty("mensajePregunta", c.get("mensajePregunta").getAsString());
            return r;
        });
        s.ruta("ConsultaServicio/api/Condiciones/GuardarRespuesta", p -> {
            String nick = p.nick();
            JsonObject c = s.datos.getAsJsonObject("condiciones");
            if (!p.datos().has("codigoPregunta") || p.datos().get("codigoPregunta").getAsInt() != c.get("codPregunta").getAsInt()) {
                throw new BankServer.Rechazo("La pregunta no corresponde a los términos vigentes.");
            }
            c.getAsJsonArray("aceptaron").add(nick);
            return BankServer.respuesta("00", "Su aceptación fue registrada.");
        });
        // The ad is asked without a session (plain client).
        s.ruta("LoginServicio/ConsultarAnuncio", p -> {
            JsonObject a = s.datos.getAsJsonObject("anuncio");
            if (!a.get("activo").getAsBoolean()) return BankServer.respuesta("00", "Sin anuncio");
            JsonObject r = BankServer.respuesta("00", "OK");
            r.add("imagen", a.get("imagen"));
            r.add("enlace", a.get("enlace"));
            return r;
        });
        s.ruta("TransferenciaServicio/api/Favoritos/ObtenerFrecuentes", p -> {
            int tipo = p.datos().has("tipoTransferencia") ? p.datos().get("tipoTransferencia").getAsInt() : 0;
            JsonArray lista = new JsonArray();
            for (JsonElement e : delTitular(s, "favoritosTransferencia", p.nick())) {
                if (tipo == 0 || e.getAsJsonObject().get("tipoTransferencia").getAsInt() == tipo) lista.add(e);
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("ListaFavoritos", lista);
            return r;
        });
        s.ruta("PagoServicio/api/Favorito/ObtenerFrecuentes", p -> {
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("favoritos", delTitular(s, "favoritosPago", p.nick()));
            return r;
        });
        s.ruta("ConsultaServicio/api/Productos/ObtenerCreditos", p -> {
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            JsonArray creditos = delTitular(s, "creditos", p.nick());
            r.add("creditos", creditos);
            r.addProperty("pagoHabilitado", creditos.size() > 0);
            return r;
        });
        s.ruta("ServicioDPF/api/ConstitucionDPF/BandejaDPF", p -> {
            JsonObject r = new JsonObject();
            r.addProperty("EsValido", true);
            r.addProperty("Mensaje", "Consulta exitosa");
            r.add("Resultado", delTitular(s, "dpfs", p.nick()));
            return r;
        });
        s.ruta("ConsultaServicio/api/Tarjetas/ObtenerTarjetaCredito", p -> {
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            JsonArray tarjetas = delTitular(s, "tarjetas", p.nick());
            r.add("Tarjetas", tarjetas);
            r.addProperty("pagoHabilitado", tarjetas.size() > 0);
            return r;
        });
        // Notifications of the customer the request names; the history marks them read.
        s.ruta("LoginServicio/api/usuarios/ContadorNotificacion", p -> {
            String nick = usuarioPedido(s, p);
            int cantidad = 0;
            for (JsonElement e : s.datos.getAsJsonArray("notificaciones")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("titular").getAsString().equals(nick) && !o.get("leida").getAsBoolean()) cantidad++;
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("cantidad", cantidad);
            return r;
        });
        s.ruta("LoginServicio/api/usuarios/HistoricoNotificacion", p -> {
            String nick = usuarioPedido(s, p);
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("notificaciones")) {
                JsonObject o = e.getAsJsonObject();
                if (!o.get("titular").getAsString().equals(nick)) continue;
                o.addProperty("leida", true);
                JsonObject n = o.deepCopy();
                n.remove("titular");
                lista.add(n);
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("notificaciones", lista);
            return r;
        });
        // ATMs and branches, asked without a session (plain client).
        s.ruta("LoginServicio/api/login/ObtenerDireccionCajeros", p -> {
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("listadireccion", s.datos.getAsJsonArray("cajeros").deepCopy());
            return r;
        });
        s.ruta("ConsultaServicio/api/Parametros/ObtenerServiciosDigitales", p -> {
            p.nick();
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("servicios", s.datos.getAsJsonArray("serviciosDigitales").deepCopy());
            return r;
        });
    }
}

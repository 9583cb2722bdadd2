/* Stand-in bank server (see BankServer): transfers between own accounts, to third parties and to
 * other banks, the funds declaration, transfer favourites and scheduled transfers.
 * Data: transferencias.json (parameters, banks, commissions, requested transfers, interbank list,
 * schedules); the favourites live in inicio.json's "favoritosTransferencia" (home shows them). */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

final class RutasTransferencias {

    private static final String T = "TransferenciaServicio/api/";
    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final DateTimeFormatter FECHA = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private RutasTransferencias() {
    }

    /** A service payment (tipoTransaccion 8, the payment id) saved as a payment favourite. */
    static JsonObject guardarPagoFavorito(BankServer s, Peticion p, String nick) {
        JsonObject pago = null;
        for (JsonElement e : s.datos.getAsJsonArray("pagosServicio")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("titular").getAsString().equals(nick) && o.get("pagoID").getAsString().equals(p.texto("transaccionId"))) pago = o;
        }
        if (pago == null) throw new BankServer.Rechazo("No se encontró el pago.");
        int codModulo = pago.get("codModulo").getAsInt();
        if (RutasPagos.favoritoDe(s, nick, codModulo, pago.get("cuenta").getAsString()) != null) {
            throw new BankServer.Rechazo("El servicio ya está registrado como favorito.");
        }
        double monto = 0;
        if (pago.has("monto")) {
            monto = pago.get("monto").getAsDouble();
        } else {
            JsonObject cuenta = RutasPagos.cuentaServicio(s, codModulo, pago.get("cuenta").getAsString());
            for (JsonElement e : pago.getAsJsonArray("items")) {
                monto += RutasPagos.montoDe(RutasPagos.deuda(cuenta, e.getAsJsonObject().get("nroItem").getAsString()), e.getAsJsonObject());
            }
        }
        JsonObject f = new JsonObject();
        f.addProperty("titular", nick);
        f.addProperty("favoritoId", Long.parseLong(s.nuevoNumero()));
        f.addProperty("nombreFavorito", p.texto("nombreFavorito").trim());
        f.add("servicio", RutasPagos.modulo(s, codModulo).get("descripcion"));
        f.add("cuentaServicio", pago.get("cuenta"));
        f.add("cuentaOrigen", pago.get("cuentaCliente"));
        f.addProperty("monto", Math.round(monto * 100) / 100.0);
        f.add("codigos", pago.get("codigos"));
        f.add("criterioCodigo", pago.get("codCriterio"));
        f.addProperty("moduloCodigo", codModulo);
        f.addProperty("tipoVerificacion", 1);
        f.addProperty("ultimoUso", java.time.LocalDate.now().toString());
        f.addProperty("imagenFavorito", "");
        f.add("nombreFac", pago.get("nombreFac"));
        f.add("nitFac", pago.get("nitFac"));
        s.datos.getAsJsonArray("favoritosPago").add(f);
        return BankServer.respuesta("00", "Favorito guardado.");
    }

    static void registrar(BankServer s) {
        s.ruta("ConsultaServicio/api/Productos/ObtenerProductos", p -> {
            JsonArray cuentas = new JsonArray();
            for (JsonElement c : s.cuentasDe(p.nick())) cuentas.add(RutasInicio.cuenta(c.getAsJsonObject()));
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("cuentas", cuentas);
            return r;
        });
        s.ruta(T + "Transferencias/ObtenerEstadoModulo", p -> {
            p.nick();
            JsonObject c = parametros(s);
            JsonObject r = BankServer.respuesta("00", "Módulo habilitado");
            r.addProperty("HoraEjecucionProgramada", c.get("horaEjecucionProgramada").getAsInt());
            r.addProperty("programadaLimiteBolivianos", c.get("programadaLimiteBolivianos").getAsInt());
            r.addProperty("programadaLimiteDolares", c.get("programadaLimiteDolares").getAsInt());
            r.addProperty("MontoLimiteBolivianos", c.get("montoLimiteBolivianos").getAsInt());
            r.addProperty("MontoLimiteDolares", c.get("montoLimiteDolares").getAsInt());
            return r;
        });
        s.ruta("ConsultaServicio/api/Parametros/ObtenerParametrosTransacciones", p -> {
            p.nick();
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("bancos", s.datos.get("bancosInterbancarios").deepCopy());
            r.add("tipoCuentasDestino", s.datos.get("tiposCuentaDestino").deepCopy());
            r.add("monedas", s.datos.get("monedasTransferencia").deepCopy());
            return r;
        });
        s.ruta("ConsultaServicio/api/Parametros/ObtenerComisiones", p -> {
            p.nick();
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("comisiones", s.datos.get("comisionesInterbancarias").deepCopy());
            return r;
        });

        // Own accounts (1) and third parties (2): both accounts are this bank's.
        s.ruta(T + "Transferencias/SolicitarTransferencia", p -> {
            String nick = p.nick();
            int tipo = entero(p, "tipoTransferencia");
            JsonObject origen = cuentaDelCliente(s, nick, p.texto("cuentaOrigen"));
            JsonObject destino = s.cuenta(p.texto("cuentaDestino"));
            if (destino == null) throw new BankServer.Rechazo("La cuenta de destino no existe.");
            if (tipo == 1 && !destino.get("titular").getAsString().equals(nick)) {
                throw new BankServer.Rechazo("La cuenta de destino no es una cuenta propia.");
            }
            if (origen == destino) throw new BankServer.Rechazo("Las cuentas deben ser diferentes.");
            int moneda = entero(p, "tipoCambio");
            if (moneda != destino.get("tipoCambio").getAsInt()) throw new BankServer.Rechazo("La cuenta de destino es de otra moneda.");
            JsonObject t = solicitada(s, nick, tipo, origen, p, moneda);
            t.addProperty("cuentaDestino", destino.get("cuentaNumero").getAsString());
            t.addProperty("cuentaDestinoUsuario", destino.get("usuarioNombre").getAsString());
            t.addProperty("bancoDestino", "");
            t.addProperty("guardarFavorito", tipo == 2 && !esFavorito(s, nick, t));
            return aceptada(s, t, "Transferencia solicitada.");
        });
        s.ruta(T + "Transferencias/SolicitarInterbancaria", p -> {
            String nick = p.nick();
            JsonObject origen = cuentaDelCliente(s, nick, p.texto("cuentaOrigen"));
            String banco = nombreBanco(s, p.texto("bancoDestino"));
            if (banco == null) throw new BankServer.Rechazo("Debe elegir el banco de destino.");
            if (p.texto("destinatarioCuenta").isEmpty() || p.texto("destinatarioNombre").isEmpty()) {
                throw new BankServer.Rechazo("Debe ingresar la cuenta y el nombre del destinatario.");
            }
            JsonObject t = solicitada(s, nick, 3, origen, p, entero(p, "monedaOperacion"));
            t.addProperty("cuentaDestino", p.texto("destinatarioCuenta"));
            t.addProperty("cuentaDestinoUsuario", p.texto("destinatarioNombre"));
            t.addProperty("destinatarioNIT", p.texto("destinatarioNIT"));
            t.addProperty("cuentaDestinoTipo", p.texto("cuentaDestinoTipo"));
            t.addProperty("codigoBanco", entero(p, "bancoDestino"));
            t.addProperty("bancoDestino", banco);
            t.addProperty("guardarFavorito", !esFavorito(s, nick, t));
            return aceptada(s, t, "Transferencia interbancaria solicitada.");
        });
        // The declaration of the origin and destination of funds for a requested transfer; kept by
        // transfer ID in "declaracionesFondos" (other areas' confirmations may read it too).
        s.ruta(T + "Transferencias/GuardarOrigenDestino", p -> {
            String nick = p.nick();
            if (p.texto("fondosOrigen").trim().isEmpty() || p.texto("fondosDestino").trim().isEmpty()) {
                throw new BankServer.Rechazo("Debe declarar el origen y el destino de los fondos.");
            }
            if (p.texto("transferenceID").isEmpty()) throw new BankServer.Rechazo("La transferencia no existe.");
            JsonObject d = new JsonObject();
            d.addProperty("nick", nick);
            for (String k : new String[]{"transferenceID", "fondosOrigen", "fondosDestino"}) d.addProperty(k, p.texto(k));
            d.addProperty("tipoTransferencia", entero(p, "tipoTransferencia"));
            s.datos.getAsJsonArray("declaracionesFondos").add(d);
            return BankServer.respuesta("00", "Declaración de fondos registrada.");
        });
        s.ruta(T + "Transferencias/ConfirmarTransferencia", p -> {
            JsonObject t = aConfirmar(s, p, 1, 2);
            String numero = s.mover(t.get("cuentaOrigen").getAsString(), t.get("cuentaDestino").getAsString(),
                    t.get("monto").getAsDouble(), t.get("tipo").getAsInt() == 1 ? "Transferencia entre cuentas propias"
                            : "Transferencia a " + t.get("cuentaDestinoUsuario").getAsString(), t.get("glosa").getAsString());
            return confirmada(t, numero, "Transferencia realizada con éxito.");
        });
        s.ruta(T + "Transferencias/ConfirmarInterbancaria", p -> {
            JsonObject t = aConfirmar(s, p, 3);
            String origen = t.get("cuentaOrigen").getAsString();
            double monto = t.get("monto").getAsDouble();
            double comision = comisionEnMoneda(s, monto, t.get("tipoCambio").getAsInt());
            if (s.cuenta(origen).get("cuentaSaldo").getAsDouble() < monto + comision) throw new BankServer.Rechazo("Saldo insuficiente.");
            String numero = s.mover(origen, t.get("cuentaDestino").getAsString(), monto,
                    "Transferencia a " + t.get("bancoDestino").getAsString(), t.get("glosa").getAsString());
            if (comision > 0) s.mover(origen, "COMISION", comision, "Comisión transferencia interbancaria", t.get("glosa").getAsString());
            String ahora = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm"));
            JsonObject i = new JsonObject();
            i.addProperty("nick", t.get("nick").getAsString());
            i.addProperty("interbancariaId", Long.parseLong(numero));
            i.addProperty("numeroControl", "ACH-" + numero);
            i.addProperty("cuentaOrigen", origen);
            i.add("bancoDestino", t.get("bancoDestino"));
            i.add("cuentaDestinoTipo", t.get("cuentaDestinoTipo"));
            i.add("destinatarioCuenta", t.get("cuentaDestino"));
            i.add("destinatarioNombre", t.get("cuentaDestinoUsuario"));
            i.addProperty("monto", monto);
            i.add("monedaOperacion", t.get("tipoCambioNombre"));
            i.addProperty("tipoCambioMonto", parametros(s).get("tipoCambioDolar").getAsString());
            i.add("glosa", t.get("glosa"));
            i.addProperty("estado", "En proceso");
            i.addProperty("mensajeError", "");
            i.addProperty("fechaOperacion", ahora);
            i.addProperty("fechaModificacion", ahora);
            s.datos.getAsJsonArray("interbancarias").add(i);
            return confirmada(t, numero, "Transferencia interbancaria enviada.");
        });
        s.ruta(T + "Transferencias/ObtenerInterbancarias", p -> {
            String nick = p.nick();
            int cantidad = entero(p, "cantidadRegistros");
            JsonArray lista = new JsonArray();
            JsonArray todas = s.datos.getAsJsonArray("interbancarias");
            for (int i = todas.size() - 1; i >= 0 && (cantidad <= 0 || lista.size() < cantidad); i--) {
                JsonObject o = todas.get(i).getAsJsonObject();
                if (o.get("nick").getAsString().equals(nick)) lista.add(sin(o, "nick"));
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("listaInterbancarias", lista);
            return r;
        });

        // Favourites (the same list home shows as frequent transfers).
        s.ruta(T + "Favoritos/ObtenerFavoritos", p -> {
            int tipo = entero(p, "tipoTransferencia");
            JsonArray lista = new JsonArray();
            for (JsonElement e : RutasInicio.delTitular(s, "favoritosTransferencia", p.nick())) {
                if (e.getAsJsonObject().get("tipoTransferencia").getAsInt() == tipo) lista.add(e);
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("ListaFavoritos", lista);
            return r;
        });
        s.ruta(T + "Favoritos/GuardarFavorito", p -> {
            String nick = p.nick();
            verificarCodigo(s, p, "codigoverificacion");
            if (p.texto("nombreFavorito").trim().isEmpty()) throw new BankServer.Rechazo("El nombre es obligatorio.");
            if (p.datos().has("tipoTransaccion") && p.datos().get("tipoTransaccion").getAsInt() == 8) return guardarPagoFavorito(s, p, nick);
            JsonObject t = null;
            for (JsonElement e : s.datos.getAsJsonArray("solicitudesTransferencia")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("nick").getAsString().equals(nick) && o.get("transferenceID").getAsString().equals(p.texto("transaccionId"))
                        && o.get("tipo").getAsInt() <= 3) t = o;
            }
            if (t == null) throw new BankServer.Rechazo("No se encontró la transferencia.");
            if (esFavorito(s, nick, t)) throw new BankServer.Rechazo("La cuenta ya está registrada como favorito.");
            JsonObject f = new JsonObject();
            f.addProperty("titular", nick);
            f.addProperty("favoritoId", s.nuevoNumero());
            f.addProperty("nombreFavorito", p.texto("nombreFavorito").trim());
            f.addProperty("bancoDestino", t.has("codigoBanco") ? t.get("codigoBanco").getAsInt() : 0);
            f.addProperty("cuentaDestinoTipo", t.has("cuentaDestinoTipo") ? t.get("cuentaDestinoTipo").getAsString() : "1");
            f.add("cuentaDestino", t.get("cuentaDestino"));
            f.add("destinatarioNombre", t.get("cuentaDestinoUsuario"));
            f.addProperty("destinatarioNIT", t.has("destinatarioNIT") ? t.get("destinatarioNIT").getAsString() : "");
            f.add("tipoTransferencia", t.get("tipo"));
            f.add("monto", t.get("monto"));
            f.add("tipoCambio", t.get("tipoCambio"));
            f.addProperty("tipoVerificacion", 1);
            f.add("glosa", t.get("glosa"));
            f.add("nombreBancoDestino", t.get("bancoDestino"));
            s.datos.getAsJsonArray("favoritosTransferencia").add(f);
            return BankServer.respuesta("00", "Favorito guardado.");
        });
        s.ruta(T + "Favoritos/ActualizarFavorito", p -> {
            JsonObject f = favorito(s, p);
            if (p.texto("nombreFavorito").trim().isEmpty()) throw new BankServer.Rechazo("El nombre es obligatorio.");
            f.addProperty("nombreFavorito", p.texto("nombreFavorito").trim());
            f.addProperty("monto", p.datos().get("monto").getAsDouble());
            f.addProperty("glosa", p.texto("glosa"));
            return BankServer.respuesta("00", "El favorito se ha modificado.");
        });
        s.ruta(T + "Favoritos/EliminarFavorito", p -> {
            JsonObject f = favorito(s, p);
            s.datos.getAsJsonArray("favoritosTransferencia").remove(f);
            return BankServer.respuesta("00", "El favorito fue eliminado.");
        });

        // Scheduled transfers: 11 own accounts, 12 third parties, 13 another bank.
        s.ruta(T + "Programadas/SolicitarProgramada", p -> {
            String nick = p.nick();
            int tipo = entero(p, "tipoTransferencia");
            JsonObject origen = cuentaDelCliente(s, nick, p.texto("cuentaOrigen"));
            int moneda = entero(p, "tipoCambio");
            double monto = p.datos().get("monto").getAsDouble();
            JsonObject c = parametros(s);
            int limite = c.get(moneda == 2 ? "programadaLimiteDolares" : "programadaLimiteBolivianos").getAsInt();
            if (monto > limite) throw new BankServer.Rechazo("No es posible programar montos mayores a: " + limite);
            int hora = entero(p, "horaEjecucion");
            if (hora < 8 || hora > 20) throw new BankServer.Rechazo("La hora de ejecución debe estar entre las 8:00 y las 20:00.");
            TreeSet<LocalDateTime> fechas = new TreeSet<>();
            if (p.datos().has("detalle") && p.datos().get("detalle").isJsonArray()) {
                for (JsonElement e : p.datos().getAsJsonArray("detalle")) {
                    LocalDateTime f = LocalDate.parse(e.getAsString(), DateTimeFormatter.ofPattern("yyyy-M-d")).atTime(hora, 0);
                    if (!f.isAfter(LocalDateTime.now())) throw new BankServer.Rechazo("La fecha " + f.format(FECHA) + " ya pasó.");
                    fechas.add(f);
                }
            }
            if (fechas.isEmpty()) throw new BankServer.Rechazo("Debe seleccionar al menos una fecha.");
            JsonObject t = solicitada(s, nick, tipo, origen, p, moneda);
            if (tipo == 13) {
                String banco = nombreBanco(s, p.texto("bancoDestino"));
                if (banco == null) throw new BankServer.Rechazo("Debe elegir el banco de destino.");
                t.addProperty("bancoDestino", banco);
                t.addProperty("cuentaDestinoUsuario", p.texto("destinatarioNombre"));
            } else {
                JsonObject destino = s.cuenta(p.texto("cuentaDestino"));
                if (destino == null) throw new BankServer.Rechazo("La cuenta de destino no existe.");
                if (tipo == 11 && !destino.get("titular").getAsString().equals(nick)) {
                    throw new BankServer.Rechazo("La cuenta de destino no es una cuenta propia.");
                }
                t.addProperty("bancoDestino", "");
                t.add("cuentaDestinoUsuario", destino.get("usuarioNombre"));
            }
            t.addProperty("cuentaDestino", p.texto("cuentaDestino"));
            t.addProperty("requierePCC1", "N");
            t.addProperty("horaEjecucion", hora);
            JsonArray lista = new JsonArray();
            List<String> texto = new ArrayList<>();
            for (LocalDateTime f : fechas) {
                lista.add(f.format(ISO));
                texto.add(f.format(FECHA));
            }
            t.add("fechas", lista);
            return aceptada(s, t, "La transferencia programada será ejecutada a las " + hora + ":00 en la(s) fecha(s): "
                    + String.join(", ", texto));
        });
        s.ruta(T + "Programadas/AceptarProgramada", p -> {
            JsonObject t = aConfirmar(s, p, 11, 12, 13);
            JsonArray fechas = t.getAsJsonArray("fechas");
            long id = Long.parseLong(s.nuevoNumero());
            JsonObject g = new JsonObject();
            g.add("nick", t.get("nick"));
            g.addProperty("programadaID", id);
            g.add("tipoTransferencia", t.get("tipo"));
            int tipo = t.get("tipo").getAsInt();
            g.addProperty("tipoTransferenciaDescripcion", tipo == 11 ? "Transferencia entre cuentas propias"
                    : tipo == 12 ? "Transferencia a terceros" : "Transferencia interbancaria");
            g.add("cuentaOrigen", t.get("cuentaOrigen"));
            g.add("cuentaDestino", t.get("cuentaDestino"));
            g.add("destinatarioNombre", t.get("cuentaDestinoUsuario"));
            g.add("bancoDestino", t.get("bancoDestino"));
            g.add("glosa", t.get("glosa"));
            g.add("moneda", t.get("tipoCambioNombre"));
            g.add("monto", t.get("monto"));
            g.addProperty("estado", "P");
            g.addProperty("estadoRegistro", true);
            g.add("horaEjecucion", t.get("horaEjecucion"));
            g.add("fechaInicio", fechas.get(0));
            g.add("fechaFin", fechas.get(fechas.size() - 1));
            JsonArray detalle = new JsonArray();
            for (int i = 0; i < fechas.size(); i++) {
                JsonObject d = new JsonObject();
                d.addProperty("detalleId", id * 100 + i + 1);
                d.add("fechaProgramada", fechas.get(i));
                d.addProperty("estado", "Pendiente");
                d.addProperty("cancelado", false);
                d.addProperty("ejecutado", false);
                d.addProperty("estadoRegistro", true);
                d.add("detalle", t.get("glosa"));
                detalle.add(d);
            }
            g.add("detalle", detalle);
            s.datos.getAsJsonArray("programadas").add(g);
            JsonObject r = confirmada(t, String.valueOf(id), "Transferencia programada correctamente.");
            r.addProperty("programadaID", id);
            return r;
        });
        s.ruta(T + "Programadas/ObtenerProgramadas", p -> {
            String nick = p.nick();
            String estado = p.texto("estadoProgramada");
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("programadas")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("nick").getAsString().equals(nick) && ("A".equals(estado) || g.get("estado").getAsString().equals(estado))) {
                    lista.add(sin(g, "nick"));
                }
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("programadas", lista);
            return r;
        });
        s.ruta(T + "Programadas/ObtenerDetalleProgramadas", p -> {
            JsonObject g = programada(s, p.nick(), p.texto("programadaId"));
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("detalle", g.get("detalle").deepCopy());
            return r;
        });
        // estadoRegistro false cancels the schedule (programadaID); true saves the dates' ticks.
        s.ruta(T + "Programadas/GuardarCambiosProgramada", p -> {
            String nick = p.nick();
            if (!p.datos().get("estadoRegistro").getAsBoolean()) {
                JsonObject g = programada(s, nick, p.texto("programadaID"));
                g.addProperty("estado", "C");
                g.addProperty("estadoRegistro", false);
                for (JsonElement e : g.getAsJsonArray("detalle")) marcar(e.getAsJsonObject(), false);
                return BankServer.respuesta("00", "La transferencia programada fue cancelada.");
            }
            int cambiados = 0;
            JsonArray pedidos = p.datos().has("detalle") && p.datos().get("detalle").isJsonArray()
                    ? p.datos().getAsJsonArray("detalle") : new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("programadas")) {
                JsonObject g = e.getAsJsonObject();
                if (!g.get("nick").getAsString().equals(nick)) continue;
                for (JsonElement de : g.getAsJsonArray("detalle")) {
                    JsonObject d = de.getAsJsonObject();
                    for (JsonElement pe : pedidos) {
                        JsonObject q = pe.getAsJsonObject();
                        if (q.get("detalleId").getAsLong() == d.get("detalleId").getAsLong()) {
                            marcar(d, !q.has("estadoRegistro") || q.get("estadoRegistro").getAsBoolean());
                            cambiados++;
                        }
                    }
                }
            }
            if (cambiados == 0) throw new BankServer.Rechazo("No se encontraron las fechas de la transferencia programada.");
            return BankServer.respuesta("00", "Los cambios fueron guardados.");
        });
    }

    private static JsonObject parametros(BankServer s) {
        return s.datos.getAsJsonObject("parametrosTransferencia");
    }

    private static int entero(Peticion p, String campo) {
        String v = p.texto(campo);
        return v.isEmpty() ? 0 : (int) Double.parseDouble(v);
    }

    private static JsonObject sin(JsonObject o, String clave) {
        JsonObject r = o.deepCopy();
        r.remove(clave);
        return r;
    }

    private static JsonObject cuentaDelCliente(BankServer s, String nick, String numero) {
        JsonObject c = s.cuenta(numero);
        if (c == null || !c.get("titular").getAsString().equals(nick)) {
            throw new BankServer.Rechazo("La cuenta de origen no pertenece al cliente.");
        }
        return c;
    }

    private static String nombreMoneda(int moneda) {
        return moneda == 2 ? "Dólares" : "Bolivianos";
    }

    private static String nombreBanco(BankServer s, String codigo) {
        for (JsonElement e : s.datos.getAsJsonArray("bancosInterbancarios")) {
            JsonObject b = e.getAsJsonObject();
            if (!b.get("codigo").getAsString().equals("0") && b.get("codigo").getAsString().equals(codigo.replaceAll("\\.0$", ""))) {
                return b.get("descripcion").getAsString();
            }
        }
        return null;
    }

    /** A requested transfer: checks the origin account's currency and balance, flags the funds
     *  declaration from the threshold, and is kept until it is confirmed. */
    private static JsonObject solicitada(BankServer s, String nick, int tipo, JsonObject origen, Peticion p, int moneda) {
        if (moneda != origen.get("tipoCambio").getAsInt()) throw new BankServer.Rechazo("La cuenta de origen es de otra moneda.");
        double monto = p.datos().has("monto") ? p.datos().get("monto").getAsDouble() : 0;
        if (monto <= 0) throw new BankServer.Rechazo("El monto de la transferencia debe ser mayor a 0.");
        if (tipo <= 3 && origen.get("cuentaSaldo").getAsDouble() < monto) throw new BankServer.Rechazo("Saldo insuficiente.");
        if (p.texto("glosa").trim().isEmpty()) throw new BankServer.Rechazo("Debe ingresar la glosa.");
        JsonObject c = parametros(s);
        double umbral = c.get(moneda == 2 ? "umbralDeclaracionDolares" : "umbralDeclaracionBolivianos").getAsDouble();
        JsonObject t = new JsonObject();
        t.addProperty("transferenceID", s.nuevoNumero());
        t.addProperty("nick", nick);
        t.addProperty("tipo", tipo);
        t.addProperty("estado", "solicitada");
        t.add("cuentaOrigen", origen.get("cuentaNumero"));
        t.add("cuentaOrigenUsuario", origen.get("usuarioNombre"));
        t.addProperty("codigoAgenda", s.cliente(nick).get("codigoAgenda").getAsString());
        t.addProperty("monto", monto);
        t.addProperty("tipoCambio", moneda);
        t.addProperty("tipoCambioNombre", nombreMoneda(moneda));
        t.addProperty("glosa", p.texto("glosa"));
        t.addProperty("requierePCC1", tipo != 1 && monto >= umbral ? "S" : "N");
        return t;
    }

    private static JsonObject aceptada(BankServer s, JsonObject t, String descripcion) {
        s.datos.getAsJsonArray("solicitudesTransferencia").add(t);
        JsonObject r = t.deepCopy();
        r.addProperty("codigo", "00");
        r.addProperty("descripcion", descripcion);
        return r;
    }

    /** The requested transfer a confirmation names, once its code and (when asked) its funds
     *  declaration are in order. */
    private static JsonObject aConfirmar(BankServer s, Peticion p, int... tipos) {
        String nick = p.nick();
        verificarCodigo(s, p, "codigoVerificacion");
        for (JsonElement e : s.datos.getAsJsonArray("solicitudesTransferencia")) {
            JsonObject t = e.getAsJsonObject();
            if (!t.get("nick").getAsString().equals(nick) || !t.get("transferenceID").getAsString().equals(p.texto("transferenceID"))) continue;
            boolean tipo = false;
            for (int x : tipos) tipo |= t.get("tipo").getAsInt() == x;
            if (!tipo) continue;
            if (!t.get("estado").getAsString().equals("solicitada")) throw new BankServer.Rechazo("La transferencia ya fue procesada.");
            if (t.get("requierePCC1").getAsString().equals("S") && !declarada(s, t)) {
                throw new BankServer.Rechazo("Debe declarar el origen y el destino de los fondos.");
            }
            return t;
        }
        throw new BankServer.Rechazo("La transferencia no existe.");
    }

    private static boolean declarada(BankServer s, JsonObject t) {
        for (JsonElement e : s.datos.getAsJsonArray("declaracionesFondos")) {
            if (e.getAsJsonObject().get("transferenceID").getAsString().equals(t.get("transferenceID").getAsString())) return true;
        }
        return false;
    }

    private static JsonObject confirmada(JsonObject t, String numero, String descripcion) {
        t.addProperty("estado", "confirmada");
        t.addProperty("numeroTransaccion", numero);
        JsonObject r = t.deepCopy();
        r.addProperty("codigo", "00");
        r.addProperty("descripcion", descripcion);
        r.addProperty("numeroAuditoria", numero);
        return r;
    }

    /** The commission of an interbank amount by the tiers the app shows (below the first tier's
     *  base: its commission; else the tier strictly between base and top), in the origin's currency. */
    private static double comisionEnMoneda(BankServer s, double monto, int moneda) {
        double comision = 0;
        JsonArray tramos = s.datos.getAsJsonArray("comisionesInterbancarias");
        for (JsonElement e : tramos) {
            JsonObject c = e.getAsJsonObject();
            if (monto < tramos.get(0).getAsJsonObject().get("montoBase").getAsDouble()) {
                comision = tramos.get(0).getAsJsonObject().get("comision").getAsDouble();
            } else if (monto >= c.get("montoBase").getAsDouble() && monto <= c.get("montoTope").getAsDouble()) {
                comision = c.get("comision").getAsDouble();
            }
        }
        return moneda == 2 ? Math.round(comision / parametros(s).get("tipoCambioDolar").getAsDouble() * 100) / 100.0 : comision;
    }

    private static boolean esFavorito(BankServer s, String nick, JsonObject t) {
        for (JsonElement e : s.datos.getAsJsonArray("favoritosTransferencia")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("titular").getAsString().equals(nick) && f.get("cuentaDestino").getAsString().equals(t.get("cuentaDestino").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject favorito(BankServer s, Peticion p) {
        String nick = p.nick();
        verificarCodigo(s, p, "codigoverificacion");
        for (JsonElement e : s.datos.getAsJsonArray("favoritosTransferencia")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("titular").getAsString().equals(nick) && f.get("favoritoId").getAsString().equals(p.texto("favoritoId"))) return f;
        }
        throw new BankServer.Rechazo("El favorito no existe.");
    }

    private static JsonObject programada(BankServer s, String nick, String id) {
        for (JsonElement e : s.datos.getAsJsonArray("programadas")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get("nick").getAsString().equals(nick) && g.get("programadaID").getAsString().equals(id)) return g;
        }
        throw new BankServer.Rechazo("La transferencia programada no existe.");
    }

    /** A date of a schedule, registered again or cancelled; executed dates stay as they are. */
    private static void marcar(JsonObject d, boolean registrado) {
        if (d.get("ejecutado").getAsBoolean()) return;
        d.addProperty("estadoRegistro", registrado);
        d.addProperty("cancelado", !registrado);
        d.addProperty("estado", registrado ? "Pendiente" : "Cancelada");
    }

    /** The rotating verification code the app shows (BankServer.codigoValido). */
    private static void verificarCodigo(BankServer s, Peticion p, String campo) {
        if (!s.codigoValido(p, p.texto(campo))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
    }
}

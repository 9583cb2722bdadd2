/* Stand-in bank server (see BankServer): service payments (modules, criteria, debt search, payment,
 * cart, payment favourites). Data: pagos.json (modules, billers' accounts and their debts) and the
 * payment favourites "favoritosPago" (inicio.json). A service payment debits the customer's account
 * through mover(); the biller is outside the bank. */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/**
 * Registers the service-payment routes on a BankServer and answers them from the shared s.datos
 * arrays, which the handlers change in place. A payment goes ConsultaModulos, ConsultaCriterios,
 * ConsultaCliente (matching a biller account by criterion and trimmed codes), ConsultaItems, then
 * SolicitarPago, which checks the items and amounts and stores a pending entry in pagosServicio.
 * RealizarPago must follow with that pagoID and a valid code; it calls pagar, which debits through
 * mover() and removes the paid debts whose own monto is positive. Payment favourites double as
 * cart entries through their carrito flag. The static ultimaOperacion counter rises on each
 * successful debt or account query.
 */
final class RutasPagos {

    private RutasPagos() {
    }

    private static int ultimaOperacion = 5000;

    /** The operative day of the payment service, e.g. "OP20261210". */
    static String idOperativo() {
        return "OP" + fechaOperativa();
    }

    static int fechaOperativa() {
        return Integer.parseInt(LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMdd")));
    }

    static JsonObject modulo(BankServer s, int codModulo) {
        for (JsonElement e : s.datos.getAsJsonArray("pagoModulos")) {
            if (e.getAsJsonObject().get("codModulo").getAsInt() == codModulo) return e.getAsJsonObject();
        }
        return null;
    }

    /** The biller's account of a module (the customer's contract with the service), or null. */
    static JsonObject cuentaServicio(BankServer s, int codModulo, String cuenta) {
        for (JsonElement e : s.datos.getAsJsonArray("pagoCuentasServicio")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("codModulo").getAsInt() == codModulo && c.get("cuenta").getAsString().equals(cuenta)) return c;
        }
        return null;
    }

    static int entero(JsonObject o, String campo) {
        return o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsInt() : 0;
    }

    /** A payment favourite of the customer by id, or null. */
    static JsonObject favorito(BankServer s, String nick, long id) {
        for (JsonElement e : s.datos.getAsJsonArray("favoritosPago")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("titular").getAsString().equals(nick) && f.get("favoritoId").getAsLong() == id) return f;
        }
        return null;
    }

    static JsonObject favoritoDe(BankServer s, String nick, int codModulo, String cuenta) {
        for (JsonElement e : s.datos.getAsJsonArray("favoritosPago")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("titular").getAsString().equals(nick) && entero(f, "moduloCodigo") == codModulo
                    && f.get("cuentaServicio").getAsString().equals(cuenta)) return f;
        }
        return null;
    }

    static boolean enCarrito(JsonObject f) {
        return f.has("carrito") && f.get("carrito").getAsBoolean();
    }

    /** The customer's own account, or a "01" refusal. */
    static JsonObject cuentaPropia(BankServer s, String nick, String numero) {
        JsonObject c = s.cuenta(numero);
        if (c == null || !c.get("titular").getAsString().equals(nick)) {
            throw new BankServer.Rechazo("La cuenta origen no pertenece al cliente.");
        }
        return c;
    }

    /** The pending debts of a biller's account, as ItemsRespuesta reads them; "01" without debts. */
    static JsonObject deudas(BankServer s, JsonObject cuenta, int codCriterio, String nick) {
        JsonArray items = cuenta.getAsJsonArray("deudas");
        if (items.size() == 0) throw new BankServer.Rechazo("No tiene deudas pendientes.");
        JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
        r.addProperty("idOperativo", idOperativo());
        r.addProperty("codModulo", cuenta.get("codModulo").getAsInt());
        r.addProperty("codCriterio", codCriterio);
        r.addProperty("nroOperacion", ++ultimaOperacion);
        JsonArray lista = new JsonArray();
        for (JsonElement e : items) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("montoSpecified", true);
            lista.add(d);
        }
        r.add("items", lista);
        r.add("tiposDocumento", new JsonArray());
        r.addProperty("tipoDocumento", "1");
        for (String k : new String[]{"nitFac", "nombreFac", "cambiaNitYNombreFac", "email", "telefonoRef"}) r.add(k, cuenta.get(k));
        r.addProperty("complemento", "");
        r.addProperty("cuenta", cuenta.get("cuenta").getAsString());
        JsonObject f = favoritoDe(s, nick, cuenta.get("codModulo").getAsInt(), cuenta.get("cuenta").getAsString());
        r.addProperty("guardarCarrito", f == null || !enCarrito(f));
        return r;
    }

    /** The debt with this item number, or a "01" refusal. */
    static JsonObject deuda(JsonObject cuenta, String nroItem) {
        for (JsonElement e : cuenta.getAsJsonArray("deudas")) {
            if (e.getAsJsonObject().get("nroItem").getAsString().equals(nroItem)) return e.getAsJsonObject();
        }
        throw new BankServer.Rechazo("La deuda " + nroItem + " ya no está pendiente.");
    }

    /** The amount due: the debt's own, or (an open amount, monto 0) the one the customer typed. */
    static double montoDe(JsonObject deuda, JsonObject itemPago) {
        double monto = deuda.get("monto").getAsDouble();
        if (monto <= 0 && itemPago.has("monto") && !itemPago.get("monto").isJsonNull()) monto = itemPago.get("monto").getAsDouble();
        return Math.round(monto * 100) / 100.0;
    }

    /**
     * Pays items of a biller's account from a customer's account: debits it through mover(), drops
     * the paid debts (an open-amount item stays payable) and answers as RealizarPagoRespuesta.
     */
    static JsonObject pagar(BankServer s, String nick, String origen, JsonObject cuenta, JsonArray items, long pagoID) {
        JsonObject o = cuentaPropia(s, nick, origen);
        JsonObject modulo = modulo(s, cuenta.get("codModulo").getAsInt());
        if (items == null || items.size() == 0) throw new BankServer.Rechazo("Debe elegir una deuda a pagar.");
        double total = 0;
        JsonArray pagadas = new JsonArray();
        for (JsonElement e : items) {
            JsonObject d = deuda(cuenta, e.getAsJsonObject().get("nroItem").getAsString());
            total += montoDe(d, e.getAsJsonObject());
            if (d.get("monto").getAsDouble() > 0) pagadas.add(d);
        }
        total = Math.round(total * 100) / 100.0;
        String glosa = "PAGO " + modulo.get("descripcion").getAsString() + " " + cuenta.get("cuenta").getAsString();
        String numero = s.mover(origen, cuenta.get("cuenta").getAsString(), total, "Pago de servicio", glosa);
        for (JsonElement d : pagadas) cuenta.getAsJsonArray("deudas").remove(d);
        JsonObject r = BankServer.respuesta("00", "El pago se realizó correctamente.");
        r.addProperty("codModulo", cuenta.get("codModulo").getAsInt());
        r.addProperty("idOperativo", idOperativo());
        r.addProperty("pagoID", pagoID);
        r.addProperty("transferenceID", numero);
        r.addProperty("nroTransaccion", numero);
        r.addProperty("cuentaOrigen", origen);
        r.addProperty("cuentaOrigenUsuario", o.get("usuarioNombre").getAsString());
        r.addProperty("resultado", "Aceptado por el Banco.");
        r.addProperty("monto", String.format(Locale.US, "%.2f", total));
        r.addProperty("moneda", o.get("tipoCambio").getAsInt() == 2 ? "Dolares" : "Bolivianos");
        r.addProperty("FechaHora", LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")));
        r.addProperty("glosa", glosa);
        r.addProperty("descargable", "true");
        return r;
    }

    /** A payment favourite as the app's FavoritoPago / ItemCarrito read it (without the owner). */
    static JsonObject vista(JsonObject f) {
        JsonObject r = f.deepCopy();
        r.remove("titular");
        r.remove("carrito");
        return r;
    }

    static void registrar(BankServer s) {
        s.ruta("PagoServicio/api/Pago/ConsultaModulos", p -> {
            String nick = p.nick();
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("idOperativo", idOperativo());
            r.addProperty("codModulo", 0);
            r.add("cabeceras", s.datos.getAsJsonArray("pagoCabeceras").deepCopy());
            JsonArray modulos = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("pagoModulos")) {
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.remove("criterios");
                modulos.add(m);
            }
            r.add("modulos", modulos);
            int carrito = 0;
            for (JsonElement e : s.datos.getAsJsonArray("favoritosPago")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("titular").getAsString().equals(nick) && enCarrito(f)) carrito++;
            }
            r.addProperty("itemsCarrito", carrito);
            return r;
        });
        s.ruta("PagoServicio/api/Pago/ConsultaCriterios", p -> {
            p.nick();
            JsonObject m = modulo(s, entero(p.datos(), "codModulo"));
            if (m == null) throw new BankServer.Rechazo("El servicio no está disponible.");
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("idOperativo", idOperativo());
            r.add("criterios", m.getAsJsonArray("criterios").deepCopy());
            return r;
        });
        // The biller's accounts whose search codes under the criterion match the typed ones.
        s.ruta("PagoServicio/api/Pago/ConsultaCliente", p -> {
            p.nick();
            int codModulo = entero(p.datos(), "codModulo");
            int criterio = entero(p.datos(), "criterioCodigo");
            JsonArray codigos = p.datos().has("codigo") && p.datos().get("codigo").isJsonArray()
                    ? p.datos().getAsJsonArray("codigo") : new JsonArray();
            JsonArray cuentas = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("pagoCuentasServicio")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("codModulo").getAsInt() != codModulo) continue;
                for (JsonElement b : c.getAsJsonArray("busquedas")) {
                    JsonObject busqueda = b.getAsJsonObject();
                    JsonArray esperados = busqueda.getAsJsonArray("codigos");
                    boolean igual = busqueda.get("criterio").getAsInt() == criterio && esperados.size() == codigos.size();
                    for (int i = 0; igual && i < esperados.size(); i++) {
                        igual = esperados.get(i).getAsString().equals(codigos.get(i).getAsString().trim());
                    }
                    if (!igual) continue;
                    JsonObject cuenta = new JsonObject();
                    for (String k : new String[]{"moneda", "cuenta", "nombre", "cuentaTipo", "detalle", "descServicio", "servicio", "formaPago"}) {
                        cuenta.add(k, c.get(k));
                    }
                    cuenta.addProperty("monedaSpecified", true);
                    cuenta.addProperty("servicioSpecified", true);
                    cuentas.add(cuenta);
                    break;
                }
            }
            if (cuentas.size() == 0) return BankServer.respuesta("02", "No se encontraron cuentas con el código ingresado.");
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("idOperativo", idOperativo());
            r.addProperty("codModulo", codModulo);
            r.addProperty("nroOperacion", ++ultimaOperacion);
            r.addProperty("nroOperacionSpecified", true);
            r.addProperty("fechaOperativa", fechaOperativa());
            r.addProperty("fechaOperativaSpecified", true);
            r.add("cuentas", cuentas);
            return r;
        });
        s.ruta("PagoServicio/api/Pago/ConsultaItems", p -> {
            String nick = p.nick();
            JsonObject c = cuentaServicio(s, entero(p.datos(), "codModulo"), p.texto("cuenta"));
            if (c == null) throw new BankServer.Rechazo("No se encontró la cuenta del servicio.");
            return deudas(s, c, entero(p.datos(), "codCriterio"), nick);
        });
        // Installments of a debt paid by quotas: the first cantidadMonto of its pending quotas.
        s.ruta("PagoServicio/api/Pago/ConsultaDetalle", p -> {
            p.nick();
            JsonObject c = cuentaServicio(s, entero(p.datos(), "codModulo"), p.texto("cuenta"));
            if (c == null) throw new BankServer.Rechazo("No se encontró la cuenta del servicio.");
            JsonObject d = deuda(c, p.texto("nroItem"));
            JsonArray cuotas = d.has("cuotas") ? d.getAsJsonArray("cuotas") : new JsonArray();
            int cantidad = entero(p.datos(), "cantidadMonto");
            if (cuotas.size() == 0) throw new BankServer.Rechazo("La deuda no tiene cuotas.");
            if (cantidad < 1 || cantidad > cuotas.size()) throw new BankServer.Rechazo("Puede pagar de 1 a " + cuotas.size() + " cuotas.");
            JsonArray sub = new JsonArray();
            double total = 0;
            for (int i = 0; i < cantidad; i++) {
                JsonObject q = cuotas.get(i).getAsJsonObject().deepCopy();
                q.addProperty("montoSpecified", true);
                total += q.get("monto").getAsDouble();
                sub.add(q);
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("idOperativo", idOperativo());
            r.addProperty("codModulo", c.get("codModulo").getAsInt());
            r.addProperty("totalItem", Math.round(total * 100) / 100.0);
            r.add("subitems", sub);
            return r;
        });
        // Registers the payment (checked against the state) and hands back its id to confirm.
        s.ruta("PagoServicio/api/Pago/SolicitarPago", p -> {
            String nick = p.nick();
            JsonObject q = p.datos();
            int codModulo = entero(q, "codModulo");
            cuentaPropia(s, nick, p.texto("cuentaCliente"));
            JsonObject c = cuentaServicio(s, codModulo, p.texto("cuenta"));
            if (c == null) throw new BankServer.Rechazo("No se encontró la cuenta del servicio.");
            JsonArray items = q.has("items") && q.get("items").isJsonArray() ? q.getAsJsonArray("items") : new JsonArray();
            if (items.size() == 0) throw new BankServer.Rechazo("Debe elegir una deuda a pagar.");
            for (JsonElement e : items) {
                JsonObject d = deuda(c, e.getAsJsonObject().get("nroItem").getAsString());
                if (montoDe(d, e.getAsJsonObject()) <= 0) throw new BankServer.Rechazo("El monto debe ser mayor a 0.");
            }
            if ("S".equals(c.get("cambiaNitYNombreFac").getAsString())
                    && (p.texto("nitFac").trim().isEmpty() || p.texto("nombreFac").trim().isEmpty())) {
                throw new BankServer.Rechazo("Debe escribir el nombre y NIT para la factura");
            }
            long pagoID = Long.parseLong(s.nuevoNumero());
            JsonObject pendiente = new JsonObject();
            pendiente.addProperty("pagoID", pagoID);
            pendiente.addProperty("titular", nick);
            pendiente.addProperty("cuentaCliente", p.texto("cuentaCliente"));
            pendiente.addProperty("codModulo", codModulo);
            pendiente.addProperty("cuenta", p.texto("cuenta"));
            pendiente.add("items", items.deepCopy());
            pendiente.add("codigos", q.has("codigo") ? q.get("codigo").deepCopy() : new JsonArray());
            pendiente.addProperty("codCriterio", entero(q, "codCriterio"));
            pendiente.addProperty("nitFac", p.texto("nitFac"));
            pendiente.addProperty("nombreFac", p.texto("nombreFac"));
            pendiente.addProperty("estado", "pendiente");
            s.datos.getAsJsonArray("pagosServicio").add(pendiente);
            JsonObject r = BankServer.respuesta("00", "Pago registrado, confírmelo con su código de verificación.");
            r.addProperty("idOperativo", idOperativo());
            r.addProperty("codModulo", codModulo);
            r.addProperty("pagoID", pagoID);
            r.addProperty("guardarFavorito", favoritoDe(s, nick, codModulo, p.texto("cuenta")) == null);
            return r;
        });
        s.ruta("PagoServicio/api/Pago/RealizarPago", p -> {
            String nick = p.nick();
            JsonObject pendiente = null;
            for (JsonElement e : s.datos.getAsJsonArray("pagosServicio")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("pagoID").getAsLong() == p.datos().get("pagoID").getAsLong() && o.get("titular").getAsString().equals(nick)
                        && o.get("estado").getAsString().equals("pendiente")) pendiente = o;
            }
            if (pendiente == null) throw new BankServer.Rechazo("El pago no existe o ya fue realizado.");
            verificar(s, p, p.texto("codigoVerificacion"));
            JsonObject c = cuentaServicio(s, pendiente.get("codModulo").getAsInt(), pendiente.get("cuenta").getAsString());
            JsonObject r = pagar(s, nick, pendiente.get("cuentaCliente").getAsString(), c, pendiente.getAsJsonArray("items"),
                    pendiente.get("pagoID").getAsLong());
            pendiente.addProperty("estado", "pagado");
            pendiente.addProperty("nroTransaccion", r.get("nroTransaccion").getAsString());
            pendiente.addProperty("monto", Double.parseDouble(r.get("monto").getAsString()));
            return r;
        });
        // One item of the cart (a payment favourite), paid on its own.
        s.ruta("PagoServicio/api/Pago/RealizarPagoItemCarrito", p -> {
            String nick = p.nick();
            JsonObject f = favorito(s, nick, p.datos().has("favoritoId") ? p.datos().get("favoritoId").getAsLong() : 0);
            if (f == null) throw new BankServer.Rechazo("El favorito no existe.");
            verificar(s, p, p.texto("codigoVerificacion"));
            JsonObject c = cuentaServicio(s, entero(f, "moduloCodigo"), f.get("cuentaServicio").getAsString());
            if (c == null) throw new BankServer.Rechazo("No se encontró la cuenta del servicio.");
            JsonArray items = p.datos().has("items") && p.datos().get("items").isJsonArray() ? p.datos().getAsJsonArray("items") : null;
            JsonObject r = pagar(s, nick, p.texto("cuentaOrigen"), c, items, 0);
            f.addProperty("monto", Double.parseDouble(r.get("monto").getAsString()));
            f.addProperty("ultimoUso", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
            return r;
        });
        // Adds the service of the payment being prepared to the cart (as a payment favourite).
        s.ruta("PagoServicio/api/Favorito/AgregarNuevoFavoritoACarrito", p -> {
            String nick = p.nick();
            int codModulo = entero(p.datos(), "codModulo");
            JsonObject c = cuentaServicio(s, codModulo, p.texto("cuenta"));
            if (c == null) throw new BankServer.Rechazo("No se encontró la cuenta del servicio.");
            JsonObject f = favoritoDe(s, nick, codModulo, p.texto("cuenta"));
            if (f == null) {
                f = new JsonObject();
                f.addProperty("titular", nick);
                f.addProperty("favoritoId", Long.parseLong(s.nuevoNumero()));
                f.addProperty("nombreFavorito", modulo(s, codModulo).get("descripcion").getAsString() + " " + p.texto("cuenta"));
                f.addProperty("servicio", modulo(s, codModulo).get("descripcion").getAsString());
                f.addProperty("cuentaServicio", p.texto("cuenta"));
                f.addProperty("cuentaOrigen", p.texto("cuentaCliente"));
                f.addProperty("monto", 0.0);
                f.add("codigos", p.datos().has("codigo") ? p.datos().get("codigo").deepCopy() : new JsonArray());
                f.addProperty("criterioCodigo", entero(p.datos(), "codCriterio"));
                f.addProperty("moduloCodigo", codModulo);
                f.addProperty("tipoVerificacion", 1);
                f.addProperty("ultimoUso", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd")));
                f.addProperty("imagenFavorito", "");
                f.addProperty("nombreFac", p.texto("nombreFac"));
                f.addProperty("nitFac", p.texto("nitFac"));
                s.datos.getAsJsonArray("favoritosPago").add(f);
            }
            f.addProperty("carrito", true);
            return BankServer.respuesta("00", "El servicio fue agregado al carrito.");
        });
        s.ruta("PagoServicio/api/Favorito/ObtenerItemsCarrito", p -> {
            String nick = p.nick();
            JsonArray items = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("favoritosPago")) {
                JsonObject f = e.getAsJsonObject();
                if (f.get("titular").getAsString().equals(nick) && enCarrito(f)) items.add(vista(f));
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("items", items);
            return r;
        });
        s.ruta("PagoServicio/api/Favorito/ObtenerDeudaItemCarrito", p -> {
            String nick = p.nick();
            JsonObject c = cuentaServicio(s, entero(p.datos(), "moduloCodigo"), p.texto("cuentaServicio"));
            if (c == null) throw new BankServer.Rechazo("No se encontró la cuenta del servicio.");
            return deudas(s, c, entero(p.datos(), "criterioCodigo"), nick);
        });
        s.ruta("PagoServicio/api/Favorito/AgregarQuitarFavoritoACarrito", p -> {
            String nick = p.nick();
            JsonObject f = favorito(s, nick, p.datos().has("idFavorito") ? p.datos().get("idFavorito").getAsLong() : 0);
            if (f == null) throw new BankServer.Rechazo("El favorito no existe.");
            boolean carrito = p.datos().has("carrito") && p.datos().get("carrito").getAsBoolean();
            f.addProperty("carrito", carrito);
            return BankServer.respuesta("00", carrito ? "El servicio fue agregado al carrito." : "El servicio fue quitado del carrito.");
        });
        s.ruta("PagoServicio/api/Favorito/ObtenerFavoritos", p -> {
            String nick = p.nick();
            JsonArray lista = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("favoritosPago")) {
                if (e.getAsJsonObject().get("titular").getAsString().equals(nick)) lista.add(vista(e.getAsJsonObject()));
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("favoritos", lista);
            return r;
        });
        s.ruta("PagoServicio/api/Favorito/ActualizarPagoFavorito", p -> {
            String nick = p.nick();
            JsonObject f = favorito(s, nick, Long.parseLong(p.texto("favoritoId").isEmpty() ? "0" : p.texto("favoritoId")));
            if (f == null) throw new BankServer.Rechazo("El favorito no existe.");
            verificar(s, p, p.texto("codigoverificacion"));
            if (p.texto("nombreFavorito").trim().isEmpty()) throw new BankServer.Rechazo("El nombre del favorito es requerido.");
            f.addProperty("nombreFavorito", p.texto("nombreFavorito").trim());
            return BankServer.respuesta("00", "El favorito se ha modificado.");
        });
        s.ruta("PagoServicio/api/Favorito/EliminarPagoFavorito", p -> {
            String nick = p.nick();
            JsonObject f = favorito(s, nick, Long.parseLong(p.texto("favoritoId").isEmpty() ? "0" : p.texto("favoritoId")));
            if (f == null) throw new BankServer.Rechazo("El favorito no existe.");
            verificar(s, p, p.texto("codigoverificacion"));
            s.datos.getAsJsonArray("favoritosPago").remove(f);
            return BankServer.respuesta("00", "El favorito fue eliminado.");
        });
    }

    /** The rotating verification code the app generated must be given. */
    static void verificar(BankServer s, Peticion p, String codigo) {
        if (!s.codigoValido(p, codigo)) throw new BankServer.Rechazo("Código de verificación incorrecto.");
    }
}

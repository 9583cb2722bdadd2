/* Stand-in bank server (see BankServer): transfers to a phone (P2P, the phone's registered account),
 * Qhantuy (affiliation of an account to one's phone, contact lookup, transfer and its confirmation)
 * and direct debit by QR (terms and maximum amount, QR decode, registration, list with a PDF).
 * Data: p2p.json (p2pRegistros, qhantuyBanco, qhantuyDatos, qhantuyAfiliaciones,
 * qhantuyTransferencias, domiciliacionTerminos, domiciliacionEmpresas, domiciliaciones). A P2P
 * transfer is kept with the other requested transfers (solicitudesTransferencia, types 1/2), so the
 * transfer confirmation and the funds declaration (declaracionesFondos) of RutasTransferencias apply;
 * the transfer limits are those of parametrosTransferencia. A direct-debit QR reads "<idQr>|<ref>". */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class RutasP2P {

    private static final String T = "TransferenciaServicio/api/";

    private RutasP2P() {
    }

    static void registrar(BankServer s) {
        // P2P: the account a customer registered to receive transfers at his phone.
        s.ruta(T + "Transferencias/ObtenerEstadoP2P", p -> {
            JsonObject cliente = p.cliente();
            JsonObject reg = buscar(s, "p2pRegistros", "nick", p.nick());
            JsonObject r = reg == null ? BankServer.respuesta("01", "No tiene una cuenta P2P registrada.")
                    : BankServer.respuesta("00", "Consulta exitosa");
            r.add("celularActual", cliente.get("telefono"));
            r.addProperty("moneda", 1);
            if (reg != null) {
                JsonObject c = s.cuenta(reg.get("nroCuenta").getAsString());
                r.add("celularRegistrado", reg.get("celular"));
                r.add("nroCuenta", reg.get("nroCuenta"));
                r.add("nombreProducto", c.get("productoNombre"));
                r.add("saldoOrigen", c.get("cuentaSaldo"));
                r.addProperty("monedaOrigen", "Bolivianos");
            }
            return r;
        });
        s.ruta(T + "Transferencias/RegistrarCuentaP2P", p -> {
            JsonObject cliente = p.cliente();
            JsonObject c = cuentaPropia(s, p.nick(), p.texto("nroCuenta"));
            if (c.get("tipoCambio").getAsInt() != 1) throw new BankServer.Rechazo("La cuenta P2P debe ser en bolivianos.");
            JsonObject reg = buscar(s, "p2pRegistros", "nick", p.nick());
            if (reg == null) {
                reg = new JsonObject();
                reg.addProperty("nick", p.nick());
                s.datos.getAsJsonArray("p2pRegistros").add(reg);
            }
            reg.add("celular", cliente.get("telefono"));
            reg.add("nroCuenta", c.get("cuentaNumero"));
            return BankServer.respuesta("00", "La cuenta " + c.get("cuentaNumero").getAsString() + " recibirá las transferencias al celular "
                    + cliente.get("telefono").getAsString() + ".");
        });
        s.ruta(T + "Transferencias/TransferenciaP2P", p -> {
            String nick = p.nick();
            JsonObject origen = cuentaPropia(s, nick, p.texto("cuentaOrigen"));
            JsonObject reg = buscar(s, "p2pRegistros", "celular", p.texto("celularDestino"));
            if (reg == null) throw new BankServer.Rechazo("El celular " + p.texto("celularDestino") + " no tiene una cuenta P2P registrada.");
            JsonObject destino = s.cuenta(reg.get("nroCuenta").getAsString());
            if (origen == destino) throw new BankServer.Rechazo("Las cuentas deben ser diferentes.");
            if (origen.get("tipoCambio").getAsInt() != 1) throw new BankServer.Rechazo("La cuenta de origen debe ser en bolivianos.");
            double monto = numero(p, "monto");
            if (monto <= 0) throw new BankServer.Rechazo("El monto de la transferencia debe ser mayor a 0.");
            if (origen.get("cuentaSaldo").getAsDouble() < monto) throw new BankServer.Rechazo("Saldo insuficiente.");
            boolean propia = destino.get("titular").getAsString().equals(nick);
            JsonObject t = solicitud(s, nick, origen, destino.get("cuentaNumero").getAsString(), destino.get("usuarioNombre").getAsString(),
                    monto, 1, "Transferencia P2P", p);
            t.addProperty("tipo", propia ? 1 : 2);
            t.addProperty("bancoDestino", "");
            s.datos.getAsJsonArray("solicitudesTransferencia").add(t);
            // The app reads descripcion "1" as a transfer between own accounts, anything else as one to a third party.
            return aceptada(t, propia ? "1" : "2");
        });

        // Qhantuy: the customer affiliates one of his accounts to his phone; others pay that phone.
        s.ruta(T + "Qhantuy/ObtenerInformacionAfiliacion", p -> {
            JsonObject cliente = p.cliente();
            JsonObject af = afiliacion(s, p.nick());
            JsonObject datos = buscar(s, "qhantuyDatos", "nick", p.nick());
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("codigoAgenda", cliente.get("codigoAgenda"));
            r.addProperty("ci", cliente.get("ci").getAsLong());
            r.add("nombres", cliente.get("nombres"));
            r.add("apellidos", cliente.get("apellidos"));
            r.add("fechaNacimiento", datos.get("fechaNacimiento"));
            r.add("extensionCI", datos.get("extensionCI"));
            r.add("celular", cliente.get("telefono"));
            r.add("email", cliente.get("correo"));
            r.addProperty("codPais", 591);
            r.addProperty("debeAfiliar", af == null);
            r.addProperty("debeActualizar", af != null && af.get("debeActualizar").getAsBoolean());
            r.add("cuenta", af == null ? null : af.get("cuenta"));
            r.addProperty("predeterminado", af != null && af.get("predeterminado").getAsBoolean());
            r.add("celularAnterior", af == null ? null : af.get("celular"));
            r.addProperty("estado", af == null ? "" : af.get("estado").getAsString());
            return r;
        });
        s.ruta(T + "Qhantuy/SolicitarAfiliacionQhantuy", p -> {
            JsonObject cliente = p.cliente();
            JsonObject c = cuentaPropia(s, p.nick(), p.texto("cuenta"));
            if (c.get("tipoCambio").getAsInt() != 1) throw new BankServer.Rechazo("La cuenta a afiliar debe ser en bolivianos.");
            JsonObject af = new JsonObject();
            af.addProperty("afiliacionId", Long.parseLong(s.nuevoNumero()));
            af.addProperty("nick", p.nick());
            af.add("cuenta", c.get("cuentaNumero"));
            af.add("celular", cliente.get("telefono"));
            af.addProperty("predeterminado", p.datos().has("predeterminado") && p.datos().get("predeterminado").getAsBoolean());
            af.addProperty("estado", "pendiente");
            af.addProperty("debeActualizar", false);
            s.datos.getAsJsonArray("qhantuyAfiliaciones").add(af);
            JsonObject r = BankServer.respuesta("00", "Confirme la afiliación con su código de verificación.");
            r.add("afiliacionId", af.get("afiliacionId"));
            return r;
        });
        s.ruta(T + "Qhantuy/CompletarAfiliacionQhantuy", p -> {
            String nick = p.nick();
            if (!s.codigoValido(p, p.texto("codigoVerificacion"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            JsonObject af = null;
            for (JsonElement e : s.datos.getAsJsonArray("qhantuyAfiliaciones")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("nick").getAsString().equals(nick) && o.get("afiliacionId").getAsString().equals(p.texto("afiliacionId"))
                        && o.get("estado").getAsString().equals("pendiente")) af = o;
            }
            if (af == null) throw new BankServer.Rechazo("La solicitud de afiliación no existe.");
            JsonObject anterior = afiliacion(s, nick);
            if (anterior != null) s.datos.getAsJsonArray("qhantuyAfiliaciones").remove(anterior);
            af.addProperty("estado", "activa");
            return BankServer.respuesta("00", "Su cuenta " + af.get("cuenta").getAsString() + " fue afiliada a Qhantuy con el celular "
                    + af.get("celular").getAsString() + ".");
        });
        s.ruta(T + "Qhantuy/ObtenerDatosContacto", p -> {
            p.nick();
            JsonObject af = null;
            for (JsonElement e : s.datos.getAsJsonArray("qhantuyAfiliaciones")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("celular").getAsString().equals(p.texto("celular")) && o.get("estado").getAsString().equals("activa")) af = o;
            }
            if (af == null) throw new BankServer.Rechazo("El celular " + p.texto("celular") + " no está afiliado a Qhantuy.");
            JsonObject cliente = s.cliente(af.get("nick").getAsString());
            JsonObject banco = s.datos.getAsJsonObject("qhantuyBanco");
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.addProperty("destinatarioNombre", cliente.get("nombres").getAsString() + " " + cliente.get("apellidos").getAsString());
            r.add("cuentaDestino", af.get("cuenta"));
            r.add("destinatarioNIT", cliente.get("ci"));
            r.addProperty("cuentaDestinoTipo", "1");
            r.add("bancoDestino", banco.get("codigo"));
            r.add("nombreBanco", banco.get("nombre"));
            r.addProperty("perfilId", af.get("afiliacionId").getAsLong());
            r.addProperty("tipoTransferencia", 9);
            r.addProperty("tipoCambio", 1);
            return r;
        });
        s.ruta(T + "Qhantuy/SolicitarTransferenciaQhantuy", p -> {
            String nick = p.nick();
            if (afiliacion(s, nick) == null) throw new BankServer.Rechazo("Debe afiliarse a Qhantuy.");
            JsonObject origen = cuentaPropia(s, nick, p.texto("cuentaOrigen"));
            JsonObject af = null;
            for (JsonElement e : s.datos.getAsJsonArray("qhantuyAfiliaciones")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("afiliacionId").getAsString().equals(p.texto("perfilId")) && o.get("estado").getAsString().equals("activa")) af = o;
            }
            if (af == null) throw new BankServer.Rechazo("Debe buscar el celular del destinatario.");
            JsonObject destino = s.cuenta(af.get("cuenta").getAsString());
            if (origen == destino) throw new BankServer.Rechazo("Las cuentas deben ser diferentes.");
            int moneda = (int) numero(p, "monedaOperacion");
            if (moneda != origen.get("tipoCambio").getAsInt()) throw new BankServer.Rechazo("La cuenta de origen es de otra moneda.");
            if (moneda != destino.get("tipoCambio").getAsInt()) throw new BankServer.Rechazo("La cuenta de destino es de otra moneda.");
            double monto = numero(p, "monto");
            if (monto <= 0) throw new BankServer.Rechazo("El monto de la transferencia debe ser mayor a 0.");
            if (origen.get("cuentaSaldo").getAsDouble() < monto) throw new BankServer.Rechazo("Saldo insuficiente.");
            if (p.texto("glosa").trim().isEmpty()) throw new BankServer.Rechazo("Debe ingresar la glosa.");
            JsonObject t = solicitud(s, nick, origen, destino.get("cuentaNumero").getAsString(), p.texto("destinatarioNombre"),
                    monto, moneda, p.texto("glosa"), p);
            t.addProperty("tipo", 9);
            t.add("bancoDestino", s.datos.getAsJsonObject("qhantuyBanco").get("nombre"));
            s.datos.getAsJsonArray("qhantuyTransferencias").add(t);
            return aceptada(t, "Transferencia Qhantuy solicitada.");
        });
        s.ruta(T + "Qhantuy/ConfirmarTransferenciaQhantuy", p -> {
            String nick = p.nick();
            if (!s.codigoValido(p, p.texto("codigoVerificacion"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            JsonObject t = null;
            for (JsonElement e : s.datos.getAsJsonArray("qhantuyTransferencias")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("nick").getAsString().equals(nick) && o.get("transferenceID").getAsString().equals(p.texto("transferenceID"))) t = o;
            }
            if (t == null) throw new BankServer.Rechazo("La transferencia no existe.");
            if (!t.get("estado").getAsString().equals("solicitada")) throw new BankServer.Rechazo("La transferencia ya fue procesada.");
            if (t.get("requierePCC1").getAsString().equals("S") && !declarada(s, t)) {
                throw new BankServer.Rechazo("Debe declarar el origen y el destino de los fondos.");
            }
            String numero = s.mover(t.get("cuentaOrigen").getAsString(), t.get("cuentaDestino").getAsString(), t.get("monto").getAsDouble(),
                    "Transferencia Qhantuy a " + t.get("cuentaDestinoUsuario").getAsString(), t.get("glosa").getAsString());
            t.addProperty("estado", "confirmada");
            t.addProperty("numeroTransaccion", numero);
            JsonObject r = aceptada(t, "Transferencia Qhantuy realizada, transacción " + numero + ".");
            r.addProperty("numeroAuditoria", numero);
            return r;
        });

        // Direct debit by QR.
        s.ruta(T + "DomiciliacionQR/ConsultaTerminosyMontoMaximo", p -> {
            JsonObject t = buscar(s, "domiciliacionTerminos", "nick", p.nick());
            if (t == null) return BankServer.respuesta("01", "Debe aceptar los términos y condiciones de la domiciliación QR.");
            JsonObject r = BankServer.respuesta("00", "Términos aceptados.");
            r.add("moneda", t.get("moneda"));
            r.add("montoMaximo", t.get("montoMaximo"));
            return r;
        });
        s.ruta(T + "DomiciliacionQR/GuardarTerminosyMontoMaximo", p -> {
            double maximo = montoMaximo(p);
            JsonObject t = buscar(s, "domiciliacionTerminos", "nick", p.nick());
            if (t == null) {
                t = new JsonObject();
                t.addProperty("nick", p.nick());
                t.addProperty("moneda", 1);
                s.datos.getAsJsonArray("domiciliacionTerminos").add(t);
            }
            t.addProperty("montoMaximo", maximo);
            return BankServer.respuesta("00", "Términos aceptados y monto máximo registrado.");
        });
        s.ruta(T + "DomiciliacionQR/ActualizaMontoMaximo", p -> {
            double maximo = montoMaximo(p);
            JsonObject t = terminos(s, p.nick());
            t.addProperty("montoMaximo", maximo);
            return BankServer.respuesta("00", "Monto máximo actualizado.");
        });
        s.ruta("ConsultaServicio/api/Domiciliacion/descifradoQrDomiciliación", p -> {
            terminos(s, p.nick());
            JsonObject e = empresa(s, p.texto("qr").split("\\|")[0]);
            JsonObject r = BankServer.respuesta("00", "QR válido.");
            for (String k : new String[]{"idQr", "nombreEmpresa", "banco", "cuenta", "comision"}) r.add(k, e.get(k));
            return r;
        });
        s.ruta("ConsultaServicio/api/Domiciliacion/validacionQrDomiciliacion", p -> {
            String nick = p.nick();
            if (!s.codigoValido(p, p.texto("codigoVerificacion"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            JsonObject t = terminos(s, nick);
            JsonObject e = empresa(s, p.texto("idQr"));
            double monto = numero(p, "monto");
            if (monto <= 0) throw new BankServer.Rechazo("Debe ingresar el monto a domiciliar.");
            double maximo = t.get("montoMaximo").getAsDouble();
            if (monto > maximo) throw new BankServer.Rechazo("El monto supera su monto máximo de domiciliación (" + maximo + ").");
            for (JsonElement x : s.datos.getAsJsonArray("domiciliaciones")) {
                JsonObject o = x.getAsJsonObject();
                if (o.get("nick").getAsString().equals(nick) && o.get("idQr").equals(e.get("idQr"))) {
                    throw new BankServer.Rechazo("Ya tiene una domiciliación con este QR.");
                }
            }
            JsonObject d = new JsonObject();
            d.addProperty("nick", nick);
            d.add("idQr", e.get("idQr"));
            d.add("emisor", e.get("nombreEmpresa"));
            d.addProperty("monto", monto);
            d.addProperty("numeroContrato", "DC-" + s.nuevoNumero());
            s.datos.getAsJsonArray("domiciliaciones").add(d);
            return BankServer.respuesta("00", "Domiciliación registrada, contrato " + d.get("numeroContrato").getAsString() + ".");
        });
        s.ruta(T + "DomiciliacionQR/ConsultaDomiciliaciones", p -> {
            String nick = p.nick();
            JsonArray lista = new JsonArray();
            List<String> lineas = new ArrayList<>();
            for (JsonElement x : s.datos.getAsJsonArray("domiciliaciones")) {
                JsonObject o = x.getAsJsonObject();
                if (!o.get("nick").getAsString().equals(nick)) continue;
                JsonObject d = new JsonObject();
                for (String k : new String[]{"emisor", "idQr", "monto"}) d.add(k, o.get(k));
                lista.add(d);
                lineas.add(o.get("numeroContrato").getAsString() + "  " + o.get("emisor").getAsString() + "  QR " + o.get("idQr").getAsString()
                        + "  Monto " + o.get("monto").getAsString());
            }
            if (lista.size() == 0) return BankServer.respuesta("01", "No tiene domiciliaciones registradas.");
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("domiciliaciones", lista);
            r.addProperty("pdf", BankServer.pdf("Mis domiciliaciones", lineas));
            return r;
        });
    }

    /** The first entry of a data array whose key has this value, or null. */
    private static JsonObject buscar(BankServer s, String arreglo, String clave, String valor) {
        for (JsonElement e : s.datos.getAsJsonArray(arreglo)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(clave) && o.get(clave).getAsString().equals(valor)) return o;
        }
        return null;
    }

    private static double numero(Peticion p, String campo) {
        String v = p.texto(campo);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    private static JsonObject cuentaPropia(BankServer s, String nick, String numero) {
        JsonObject c = s.cuenta(numero);
        if (c == null || !c.get("titular").getAsString().equals(nick)) throw new BankServer.Rechazo("La cuenta no pertenece al cliente.");
        return c;
    }

    /** The customer's active Qhantuy affiliation, or null. */
    private static JsonObject afiliacion(BankServer s, String nick) {
        for (JsonElement e : s.datos.getAsJsonArray("qhantuyAfiliaciones")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("nick").getAsString().equals(nick) && o.get("estado").getAsString().equals("activa")) return o;
        }
        return null;
    }

    /** A requested transfer; above the transfer limit of its currency it needs a funds declaration
     *  unless the request carries the funds' origin and destination. */
    private static JsonObject solicitud(BankServer s, String nick, JsonObject origen, String cuentaDestino, String destinatario,
                                        double monto, int moneda, String glosa, Peticion p) {
        JsonObject lim = s.datos.getAsJsonObject("parametrosTransferencia");
        boolean declarada = !p.texto("fondosOrigen").trim().isEmpty() && !p.texto("fondosDestino").trim().isEmpty();
        double limite = lim.get(moneda == 2 ? "montoLimiteDolares" : "montoLimiteBolivianos").getAsDouble();
        JsonObject t = new JsonObject();
        t.addProperty("transferenceID", s.nuevoNumero());
        t.addProperty("nick", nick);
        t.addProperty("estado", "solicitada");
        t.add("cuentaOrigen", origen.get("cuentaNumero"));
        t.add("cuentaOrigenUsuario", origen.get("usuarioNombre"));
        t.addProperty("cuentaDestino", cuentaDestino);
        t.addProperty("cuentaDestinoUsuario", destinatario);
        t.addProperty("monto", monto);
        t.addProperty("tipoCambio", moneda);
        t.addProperty("tipoCambioNombre", moneda == 2 ? "Dólares" : "Bolivianos");
        t.addProperty("glosa", glosa);
        t.addProperty("requierePCC1", monto > limite && !declarada ? "S" : "N");
        t.addProperty("guardarFavorito", false);
        return t;
    }

    private static JsonObject aceptada(JsonObject t, String descripcion) {
        JsonObject r = t.deepCopy();
        r.remove("nick");
        r.addProperty("codigo", "00");
        r.addProperty("descripcion", descripcion);
        return r;
    }

    private static boolean declarada(BankServer s, JsonObject t) {
        for (JsonElement e : s.datos.getAsJsonArray("declaracionesFondos")) {
            if (e.getAsJsonObject().get("transferenceID").getAsString().equals(t.get("transferenceID").getAsString())) return true;
        }
        return false;
    }

    /** The customer's accepted direct-debit terms, or a "01" refusal. */
    private static JsonObject terminos(BankServer s, String nick) {
        JsonObject t = buscar(s, "domiciliacionTerminos", "nick", nick);
        if (t == null) throw new BankServer.Rechazo("Debe aceptar los términos y condiciones de la domiciliación QR.");
        return t;
    }

    private static double montoMaximo(Peticion p) {
        double maximo = numero(p, "montoMaximo");
        if (maximo <= 0) throw new BankServer.Rechazo("El monto máximo debe ser mayor a cero.");
        return maximo;
    }

    private static JsonObject empresa(BankServer s, String idQr) {
        JsonObject e = buscar(s, "domiciliacionEmpresas", "idQr", idQr);
        if (e == null) throw new BankServer.Rechazo("El QR no corresponde a una domiciliación.");
        return e;
    }
}

/* Stand-in bank server (see BankServer): accounts with movements, account statement and receipts (PDFs). */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class RutasComprobantes {

    private RutasComprobantes() {
    }

    static void registrar(BankServer s) {
        // The customer's accounts (Cuenta fields), for the statement's account pager.
        s.ruta("ConsultaServicio/api/Productos/ObtenerProductosMovimientos", p -> {
            JsonObject r = BankServer.respuesta("00", "");
            JsonArray cuentas = new JsonArray();
            for (JsonElement c : s.cuentasDe(p.nick())) cuentas.add(RutasInicio.cuenta(c.getAsJsonObject()));
            r.add("cuentas", cuentas);
            return r;
        });

        // Statement of one of the customer's accounts between two dates (both included), with its PDF.
        s.ruta("ConsultaServicio/api/Productos/ObtenerExtracto", p -> {
            JsonObject c = cuentaPropia(s, p, p.texto("numeroCuenta"));
            Date inicio = BankServer.GSON.fromJson(p.datos().get("fechaInicio"), Date.class);
            Date fin = BankServer.GSON.fromJson(p.datos().get("fechaFin"), Date.class);
            if (inicio == null || fin == null) throw new BankServer.Rechazo("Debe indicar el rango de fechas.");
            SimpleDateFormat dia = new SimpleDateFormat("dd/MM/yyyy");
            JsonObject detalle = RutasInicio.cuenta(c);
            JsonArray movimientos = new JsonArray();
            List<String> lineas = new ArrayList<>();
            lineas.add("Titular: " + c.get("usuarioNombre").getAsString());
            lineas.add("Del " + dia.format(inicio) + " al " + dia.format(fin));
            for (JsonElement e : s.datos.getAsJsonArray("movimientos")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("cuenta").getAsString().equals(c.get("cuentaNumero").getAsString())) continue;
                Date fecha = dia.parse(m.get("fecha").getAsString());
                if (fecha.before(inicio) || fecha.after(fin)) continue;
                movimientos.add(RutasInicio.movimiento(m));
                lineas.add(m.get("fecha").getAsString() + " " + m.get("hora").getAsString() + " "
                        + m.get("descripcion").getAsString() + " " + (m.get("entrante").getAsBoolean() ? "+" : "-")
                        + m.get("monto").getAsString() + " " + m.get("moneda").getAsString());
            }
            lineas.add("Saldo actual: " + c.get("cuentaSaldo").getAsString());
            detalle.add("movimientos", movimientos);
            JsonObject r = BankServer.respuesta("00", "");
            r.add("detalle", detalle);
            r.addProperty("pdf", BankServer.pdf("Extracto de la cuenta " + c.get("cuentaNumero").getAsString(), lineas));
            return r;
        });

        // Receipt of one movement of the customer's account: its rows and its PDF.
        s.ruta("ConsultaServicio/api/Comprobante/GenerarComprobantePorId", p -> {
            JsonObject c = cuentaPropia(s, p, p.texto("numeroCuenta"));
            for (JsonElement e : s.datos.getAsJsonArray("movimientos")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("cuenta").getAsString().equals(c.get("cuentaNumero").getAsString())
                        || !m.get("numeroTransaccion").getAsString().equals(p.texto("numeroTransaccion"))) continue;
                JsonObject mov = RutasInicio.movimiento(m);
                JsonArray detalle = new JsonArray();
                List<String> lineas = new ArrayList<>();
                String[][] filas = {{"Número de transacción", "numeroTransaccion"}, {"Fecha y hora", null},
                        {"Descripción", "Descripcion"}, {"Importe", "Monto"}, {"Moneda", "moneda"},
                        {"Cuenta origen", "cuentaOrigen"}, {"Cuenta destino", "cuentaDestino"}, {"Glosa", "glosa"}};
                for (String[] f : filas) {
                    JsonElement v = f[1] == null ? null : mov.get(f[1]);
                    String valor = f[1] == null ? m.get("fecha").getAsString() + " " + m.get("hora").getAsString()
                            : v == null || v.isJsonNull() ? "" : f[1].equals("Monto")
                            ? String.format(java.util.Locale.US, "%.2f", v.getAsDouble()) : v.getAsString();
                    if (valor.isEmpty()) continue;
                    detalle.add(item(f[0], valor));
                    lineas.add(f[0] + ": " + valor);
                }
                detalle.add(item("descargable", "true"));
                JsonObject comprobante = new JsonObject();
                comprobante.addProperty("titulo", "Comprobante de transacción");
                comprobante.addProperty("pie", "");
                comprobante.add("detalle", detalle);
                JsonObject r = BankServer.respuesta("00", "");
                r.add("comprobante", comprobante);
                r.addProperty("pdf", BankServer.pdf("Comprobante de transacción", lineas));
                return r;
            }
            throw new BankServer.Rechazo("No se encontró la transacción.");
        });

        // PDF of a receipt shown on screen (the app sends the whole receipt model): one line per
        // filled field. A transaction of this bank must be on one of the customer's accounts.
        s.ruta("ConsultaServicio/api/Comprobante/GenerarComprobantePDF", p -> {
            String nick = p.nick();
            String numero = p.texto("transaccion");
            boolean existe = false;
            boolean propia = false;
            for (JsonElement e : s.datos.getAsJsonArray("movimientos")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("numeroTransaccion").getAsString().equals(numero)) continue;
                existe = true;
                JsonObject c = s.cuenta(m.get("cuenta").getAsString());
                propia |= c != null && c.get("titular").getAsString().equals(nick);
            }
            if (existe && !propia) throw new BankServer.Rechazo("El comprobante no corresponde a sus cuentas.");
            List<String> lineas = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : p.datos().entrySet()) {
                JsonElement v = e.getValue();
                if (e.getKey().equals("titulo") || !v.isJsonPrimitive() || !v.getAsJsonPrimitive().isString()
                        || v.getAsString().isEmpty()) continue;
                lineas.add(e.getKey() + ": " + v.getAsString());
            }
            String titulo = p.texto("titulo").isEmpty() ? "Comprobante" : p.texto("titulo");
            JsonObject r = BankServer.respuesta("00", "");
            r.addProperty("pdf", BankServer.pdf(titulo, lineas));
            return r;
        });
    }

    /** The account with this number when it is the session customer's; a "01" refusal otherwise. */
    private static JsonObject cuentaPropia(BankServer s, Peticion p, String numero) {
        JsonObject c = s.cuenta(numero);
        if (c == null || !c.get("titular").getAsString().equals(p.nick())) {
            throw new BankServer.Rechazo("La cuenta no pertenece al cliente.");
        }
        return c;
    }

    private static JsonObject item(String item, String valor) {
        JsonObject r = new JsonObject();
        r.addProperty("item", item);
        r.addProperty("valor", valor);
        return r;
    }
}

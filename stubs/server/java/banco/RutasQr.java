/* Stand-in bank server (see BankServer): QR collections and payments (generate, decode, pay), the
 * QR settings of each account and the QR movements of an account. Data: qr.json (qrBanco,
 * qrCuentas, qrCobros, qrPagos). A collection's QR is a real QR image (ZXing) whose text names the
 * collection: "<idQr>|<cuentaAbono>". */
package banco;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Base64;
import java.util.Date;

final class RutasQr {

    private RutasQr() {
    }

    /** A PNG (Base64) of the QR code carrying the text. */
    static String imagen(String texto) {
        try {
            BitMatrix m = new QRCodeWriter().encode(texto, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            javax.imageio.ImageIO.write(img, "png", png);
            return Base64.getEncoder().encodeToString(png.toByteArray());
        } catch (WriterException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The session customer's account with this number, or a "01" refusal. */
    private static JsonObject cuentaPropia(BankServer s, String numero, String nick, String mensaje) {
        JsonObject c = s.cuenta(numero);
        if (c == null || !c.get("titular").getAsString().equals(nick)) throw new BankServer.Rechazo(mensaje);
        return c;
    }

    /** The QR settings of an account (limit 0 and not the default while never saved). */
    private static JsonObject configuracion(BankServer s, String numero) {
        for (JsonElement e : s.datos.getAsJsonArray("qrCuentas")) {
            if (e.getAsJsonObject().get("cuentaNumero").getAsString().equals(numero)) return e.getAsJsonObject();
        }
        JsonObject c = new JsonObject();
        c.addProperty("cuentaNumero", numero);
        c.addProperty("limite", 0);
        c.addProperty("cuentaDefecto", false);
        return c;
    }

    /** The customer's accounts as the app's SimpleCuenta reads them. */
    private static JsonArray cuentas(BankServer s, String nick) {
        JsonArray r = new JsonArray();
        for (JsonElement e : s.cuentasDe(nick)) {
            JsonObject c = e.getAsJsonObject();
            JsonObject q = configuracion(s, c.get("cuentaNumero").getAsString());
            double saldo = c.get("cuentaSaldo").getAsDouble();
            JsonObject o = new JsonObject();
            o.add("cuentaNumero", c.get("cuentaNumero"));
            o.add("productoNombre", c.get("productoNombre"));
            o.addProperty("moneda", c.get("tipoCambio").getAsInt() == 2 ? "USD" : "Bs");
            o.add("tipoCambio", c.get("tipoCambio"));
            o.addProperty("cuentaSaldo", saldo);
            o.addProperty("cuentaSaldocentavos", String.format(java.util.Locale.US, "%.2f", saldo));
            o.add("saldoPignorado", c.get("saldoPignorado"));
            o.addProperty("saldoTotal", Math.round((saldo + c.get("saldoPignorado").getAsDouble()) * 100) / 100.0);
            o.add("limite", q.get("limite"));
            o.add("cuentaDefecto", q.get("cuentaDefecto"));
            r.add(o);
        }
        return r;
    }

    /** The collection a scanned QR text names, if it can still be paid; otherwise a "01" refusal. */
    private static JsonObject cobroVigente(BankServer s, String idQr, String cuentaAbono) {
        for (JsonElement e : s.datos.getAsJsonArray("qrCobros")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.get("idQr").getAsString().equals(idQr) || cuentaAbono != null && !c.get("cuentaAbono").getAsString().equals(cuentaAbono)) continue;
            if (LocalDate.parse(c.get("fechaVencimiento").getAsString()).isBefore(LocalDate.now())) {
                throw new BankServer.Rechazo("El QR ha vencido.");
            }
            if (c.get("pagoUnico").getAsBoolean() && c.get("pagado").getAsBoolean()) throw new BankServer.Rechazo("El QR ya fue pagado.");
            return c;
        }
        throw new BankServer.Rechazo("El QR no es válido.");
    }

    private static LocalDate fecha(Peticion p, String campo) {
        Date d = new Gson().fromJson(p.datos().get(campo), Date.class);
        if (d == null) throw new BankServer.Rechazo("Debe indicar el rango de fechas.");
        return d.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    static void registrar(BankServer s) {
        s.ruta("TransferenciaServicio/api/Simple/CuentaConsulta", p -> {
            String nick = p.nick();
            if (!p.texto("nick").equalsIgnoreCase(nick)) throw new BankServer.Rechazo("El cliente no corresponde a la sesión.");
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("cuentas", cuentas(s, nick));
            return r;
        });
        s.ruta("TransferenciaServicio/api/Simple/CuentaActualizacion", p -> {
            String nick = p.nick();
            String numero = p.texto("cuentaNumero");
            cuentaPropia(s, numero, nick, "La cuenta no pertenece al cliente.");
            int limite = p.datos().get("limiteQR").getAsInt();
            if (limite <= 0) throw new BankServer.Rechazo("El límite QR debe ser mayor a cero.");
            JsonObject q = configuracion(s, numero);
            if (!s.datos.getAsJsonArray("qrCuentas").contains(q)) s.datos.getAsJsonArray("qrCuentas").add(q);
            q.addProperty("limite", limite);
            if (p.datos().get("cuentaDefecto").getAsBoolean()) {
                for (JsonElement e : s.cuentasDe(nick)) configuracion(s, e.getAsJsonObject().get("cuentaNumero").getAsString()).addProperty("cuentaDefecto", false);
                q.addProperty("cuentaDefecto", true);
            }
            JsonObject r = BankServer.respuesta("00", "Se guardó la configuración QR de la cuenta " + numero + ".");
            r.add("cuentas", cuentas(s, nick));
            return r;
        });
        s.ruta("TransferenciaServicio/api/Simple/QR/Generar", p -> {
            String nick = p.nick();
            JsonObject cuenta = cuentaPropia(s, p.texto("cuentaAbono"), nick, "La cuenta de abono no pertenece al cliente.");
            double importe = p.datos().get("importe").getAsDouble();
            if (importe < 0) throw new BankServer.Rechazo("El importe no puede ser negativo.");
            LocalDate vence = LocalDate.parse(p.texto("fechaVencimiento"));
            if (vence.isBefore(LocalDate.now())) throw new BankServer.Rechazo("La fecha de vencimiento ya pasó.");
            int moneda = p.datos().has("codMoneda") ? p.datos().get("codMoneda").getAsInt() : 0;
            JsonObject c = new JsonObject();
            c.addProperty("idQr", "QR" + s.nuevoNumero());
            c.add("cuentaAbono", cuenta.get("cuentaNumero"));
            c.addProperty("importe", importe);
            c.addProperty("codMoneda", moneda == 1 || moneda == 2 ? moneda : cuenta.get("tipoCambio").getAsInt());
            c.addProperty("glosa", p.texto("glosa"));
            c.addProperty("fechaVencimiento", vence.toString());
            c.addProperty("pagoUnico", p.datos().has("pagoUnico") && p.datos().get("pagoUnico").getAsBoolean());
            c.addProperty("pagado", false);
            c.addProperty("ciNitDestino", p.texto("ciNitDestino"));
            s.datos.getAsJsonArray("qrCobros").add(c);
            JsonObject r = BankServer.respuesta("00", "QR generado");
            r.add("idQr", c.get("idQr"));
            r.addProperty("hash", imagen(c.get("idQr").getAsString() + "|" + c.get("cuentaAbono").getAsString()));
            return r;
        });
        s.ruta("TransferenciaServicio/api/Simple/QR/Decifrar", p -> {
            p.nick();
            String[] partes = p.texto("qr").split("\\|");
            if (partes.length != 2) throw new BankServer.Rechazo("El QR no es válido.");
            JsonObject c = cobroVigente(s, partes[0], partes[1]);
            JsonObject cuenta = s.cuenta(c.get("cuentaAbono").getAsString());
            JsonObject titular = s.cliente(cuenta.get("titular").getAsString());
            JsonObject banco = s.datos.getAsJsonObject("qrBanco");
            JsonObject r = BankServer.respuesta("00", "QR válido");
            r.add("idQr", c.get("idQr"));
            r.addProperty("codServicio", "");
            r.add("codEif", banco.get("codEif"));
            r.add("codMoneda", c.get("codMoneda"));
            r.add("cuentaDestino", c.get("cuentaAbono"));
            r.add("codDestinatario", titular.get("codigoAgenda"));
            r.add("titularDestino", cuenta.get("usuarioNombre"));
            r.add("importe", c.get("importe"));
            r.add("glosa", c.get("glosa"));
            r.add("bancoDestino", banco.get("nombre"));
            r.add("usoUnico", c.get("pagoUnico"));
            r.add("ciNitDestino", c.get("ciNitDestino").getAsString().isBlank() ? titular.get("ci") : c.get("ciNitDestino"));
            r.add("fechaVencimiento", c.get("fechaVencimiento"));
            return r;
        });
        s.ruta("TransferenciaServicio/api/Simple/QR/Pagar", p -> {
            String nick = p.nick();
            JsonObject origen = cuentaPropia(s, p.texto("cuentaOrigen"), nick, "La cuenta de origen no pertenece al cliente.");
            if (!s.codigoValido(p, p.texto("codigoVerificacion"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
            JsonObject c = cobroVigente(s, p.texto("idQr"), null);
            if (!c.get("cuentaAbono").getAsString().equals(p.texto("cuentaDestino"))) {
                throw new BankServer.Rechazo("La cuenta de destino no corresponde al QR.");
            }
            double importe = p.datos().get("importe").getAsDouble();
            if (c.get("importe").getAsDouble() > 0 && c.get("importe").getAsDouble() != importe) {
                throw new BankServer.Rechazo("El importe no corresponde al QR.");
            }
            if (origen.get("tipoCambio").getAsInt() != c.get("codMoneda").getAsInt()) {
                throw new BankServer.Rechazo("La moneda de la cuenta de origen no corresponde a la del QR.");
            }
            String numero = s.mover(origen.get("cuentaNumero").getAsString(), c.get("cuentaAbono").getAsString(), importe,
                    "Pago QR", p.texto("glosa"));
            c.addProperty("pagado", true);
            JsonObject pago = new JsonObject();
            pago.addProperty("numeroTransaccion", numero);
            pago.add("idQr", c.get("idQr"));
            pago.addProperty("fondosOrigen", p.texto("fondosOrigen"));
            pago.addProperty("fondosDestino", p.texto("fondosDestino"));
            s.datos.getAsJsonArray("qrPagos").add(pago);
            JsonObject destino = s.cuenta(c.get("cuentaAbono").getAsString());
            LocalDateTime ahora = LocalDateTime.now();
            JsonObject r = BankServer.respuesta("00", "Pago realizado");
            r.addProperty("fecha", ahora.format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
            r.addProperty("hora", ahora.format(DateTimeFormatter.ofPattern("HH:mm")));
            r.addProperty("moneda", c.get("codMoneda").getAsInt() == 2 ? "USD" : "Bs");
            r.add("cuentaOrigenUsuario", origen.get("usuarioNombre"));
            r.add("cuentaDestinoUsuario", destino.get("usuarioNombre"));
            r.add("bancoDestino", s.datos.getAsJsonObject("qrBanco").get("nombre"));
            r.add("cuentaOrigen", origen.get("cuentaNumero"));
            r.add("cuentaDestino", c.get("cuentaAbono"));
            r.addProperty("importe", importe);
            r.addProperty("glosa", p.texto("glosa"));
            r.addProperty("idTransaccion", numero);
            r.addProperty("estado", "Procesado");
            r.addProperty("descargable", true);
            return r;
        });
        s.ruta("TransferenciaServicio/api/Simple/Movimientos", p -> {
            JsonObject cuenta = s.cuenta(p.texto("numeroCuenta"));
            if (cuenta == null || !cuenta.get("titular").getAsString().equals(p.nick())) {
                JsonObject r = BankServer.respuesta("01", "La cuenta no pertenece al cliente.");
                r.add("cuenta", new JsonObject());
                r.getAsJsonObject("cuenta").add("movimientos", new JsonArray());
                return r;
            }
            LocalDate desde = fecha(p, "fechaInicio");
            LocalDate hasta = fecha(p, "fechaFin");
            JsonArray pagos = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("qrPagos")) pagos.add(e.getAsJsonObject().get("numeroTransaccion"));
            JsonArray movimientos = new JsonArray();
            for (JsonElement e : s.datos.getAsJsonArray("movimientos")) {
                JsonObject m = e.getAsJsonObject();
                if (!m.get("cuenta").getAsString().equals(cuenta.get("cuentaNumero").getAsString())
                        || !m.has("numeroTransaccion") || !pagos.contains(m.get("numeroTransaccion"))) continue;
                LocalDate dia = LocalDate.parse(m.get("fecha").getAsString(), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
                if (dia.isBefore(desde) || dia.isAfter(hasta)) continue;
                JsonObject o = new JsonObject();
                o.add("Fecha", m.get("fecha"));
                o.add("Hora", m.get("hora"));
                o.add("Descripcion", m.get("descripcion"));
                o.add("Monto", m.get("monto"));
                o.add("moneda", m.get("moneda"));
                o.add("saldoRestante", m.get("saldoRestante"));
                o.add("entrante", m.get("entrante"));
                o.add("glosa", m.get("glosa"));
                o.add("numeroTransaccion", m.get("numeroTransaccion"));
                o.add("cuentaOrigen", m.get("cuentaOrigen"));
                o.add("cuentaDestino", m.get("cuentaDestino"));
                movimientos.add(o);
            }
            int cantidad = p.datos().has("cantidad") ? p.datos().get("cantidad").getAsInt() : 0;
            while (cantidad > 0 && movimientos.size() > cantidad) movimientos.remove(0);
            JsonObject c = new JsonObject();
            c.add("cuentaNumero", cuenta.get("cuentaNumero"));
            c.add("usuarioNombre", cuenta.get("usuarioNombre"));
            c.add("movimientos", movimientos);
            JsonObject r = BankServer.respuesta("00", movimientos.size() == 0 ? "No hay movimientos QR en el rango de fechas." : "Consulta exitosa");
            r.add("cuenta", c);
            return r;
        });
    }
}

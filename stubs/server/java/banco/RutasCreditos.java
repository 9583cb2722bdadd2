/* Stand-in bank server (see BankServer): credits (payment plan, instalment payment) and credit cards
 * (balance and movements, payment, statement and invoice). Credits and cards: inicio.json; plan rates,
 * card closings, card movements and invoices: creditos.json. */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class RutasCreditos {

    private static final DateTimeFormatter DIA = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter HORA = DateTimeFormatter.ofPattern("HH:mm");

    private RutasCreditos() {
    }

    static String importe(double monto) {
        return String.format(Locale.US, "%.2f", monto);
    }

    static double redondear(double monto) {
        return Math.round(monto * 100) / 100.0;
    }

    /** The entry of a data array whose field equals the value, or null. */
    static JsonObject buscar(BankServer s, String clave, String campo, String valor) {
        for (JsonElement e : s.datos.getAsJsonArray(clave)) {
            if (e.getAsJsonObject().get(campo).getAsString().equals(valor)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The session customer's credit with this number. */
    static JsonObject credito(BankServer s, Peticion p, String numero) {
        JsonObject c = buscar(s, "creditos", "nroCredito", numero);
        if (c == null || !c.get("titular").getAsString().equals(p.nick())) throw new BankServer.Rechazo("El crédito no pertenece al cliente.");
        return c;
    }

    /** The session customer's card with this plain number. */
    static JsonObject tarjeta(BankServer s, Peticion p, String numero) {
        JsonObject t = buscar(s, "tarjetas", "NumeroTarjetaPlano", numero);
        if (t == null || !t.get("titular").getAsString().equals(p.nick())) throw new BankServer.Rechazo("La tarjeta no pertenece al cliente.");
        return t;
    }

    /** The session customer's account with this number, in the given currency (1 Bs, 2 USD). */
    static JsonObject cuentaOrigen(BankServer s, Peticion p, String numero, int moneda, double monto) {
        JsonObject c = s.cuenta(numero);
        if (c == null || !c.get("titular").getAsString().equals(p.nick())) throw new BankServer.Rechazo("La cuenta de origen no pertenece al cliente.");
        if (c.get("tipoCambio").getAsInt() != moneda) throw new BankServer.Rechazo("La cuenta de origen debe estar en la moneda del pago.");
        if (monto <= 0) throw new BankServer.Rechazo("El monto debe ser mayor a cero.");
        if (c.get("cuentaSaldo").getAsDouble() < monto) throw new BankServer.Rechazo("Saldo insuficiente.");
        return c;
    }

    /** Payments asked for and not yet confirmed, by their id (kept in the state, so a reset drops them). */
    static JsonObject pendientes(BankServer s) {
        if (!s.datos.has("pagosCreditoPendientes")) s.datos.add("pagosCreditoPendientes", new JsonObject());
        return s.datos.getAsJsonObject("pagosCreditoPendientes");
    }

    /** The pending payment the confirmation names, once its verification code is checked. */
    static JsonObject confirmar(BankServer s, Peticion p, String tipo) {
        JsonObject pago = pendientes(s).getAsJsonObject(p.texto("transferenceID"));
        if (pago == null || !pago.get("nick").getAsString().equals(p.nick()) || !pago.get("tipo").getAsString().equals(tipo)) {
            throw new BankServer.Rechazo("La operación no existe o ya fue procesada.");
        }
        if (!s.codigoValido(p, p.texto("codigoVerificacion"))) throw new BankServer.Rechazo("Código de verificación incorrecto.");
        pendientes(s).remove(p.texto("transferenceID"));
        return pago;
    }

    /** Monthly interest of a credit's balance at its plan's rate. */
    static double interes(BankServer s, JsonObject credito) {
        JsonObject plan = buscar(s, "planesPago", "nroCredito", credito.get("nroCredito").getAsString());
        double tasa = plan == null ? 0 : plan.get("tasaAnual").getAsDouble();
        return redondear(credito.get("saldoCredito").getAsDouble() * tasa / 1200);
    }

    /** The card's balance summary: its own figures plus its closing dates and status. */
    static JsonObject saldo(BankServer s, JsonObject tarjeta) {
        JsonObject dto = tarjeta.getAsJsonObject("ConsultaSaldoDTO").deepCopy();
        JsonObject cierre = buscar(s, "cierresTarjeta", "NumeroTarjeta", tarjeta.get("NumeroTarjetaPlano").getAsString());
        if (cierre != null) {
            for (String k : cierre.keySet()) if (!k.equals("NumeroTarjeta")) dto.add(k, cierre.get(k));
        }
        return dto;
    }

    /** The card's movements, most recent first. */
    static List<JsonObject> movimientosTarjeta(BankServer s, String numero) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.datos.getAsJsonArray("movimientosTarjeta")) {
            if (e.getAsJsonObject().get("NumeroTarjeta").getAsString().equals(numero)) r.add(0, e.getAsJsonObject());
        }
        return r;
    }

    /** The session customer's cards, checked against the customer code the request names. */
    static List<JsonObject> tarjetasDelCliente(BankServer s, Peticion p) {
        if (!p.cliente().get("codigoAgenda").getAsString().equals(p.texto("idCliente"))) throw new BankServer.Rechazo("Cliente no válido.");
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : s.datos.getAsJsonArray("tarjetas")) {
            if (e.getAsJsonObject().get("titular").getAsString().equals(p.nick())) r.add(e.getAsJsonObject());
        }
        return r;
    }

    static void registrar(BankServer s) {
        // Payment plan of one of the customer's credits: the remaining instalments at its rate, as a PDF
        // (base64) in descripcion.
        s.ruta("ConsultaServicio/api/Productos/ObtenerPlanDePagosPDF", p -> {
            JsonObject c = credito(s, p, p.texto("numeroProducto"));
            JsonObject plan = buscar(s, "planesPago", "nroCredito", c.get("nroCredito").getAsString());
            if (plan == null) throw new BankServer.Rechazo("El crédito no cuenta con plan de pagos.");
            double saldo = c.get("saldoCredito").getAsDouble();
            double cuota = c.get("montoPago").getAsDouble();
            double tasa = plan.get("tasaAnual").getAsDouble() / 1200;
            LocalDate fecha = LocalDate.parse(c.get("fechaPago").getAsString().substring(0, 10));
            List<String> lineas = new ArrayList<>();
            lineas.add("Titular: " + c.get("usuarioNombre").getAsString() + " - " + c.get("productoNombre").getAsString());
            lineas.add("Saldo: " + importe(saldo) + " " + c.get("monedaNombre").getAsString() + " - Tasa anual: " + importe(tasa * 1200) + "%");
            lineas.add("Cuota  Fecha  Capital  Interés  Total  Saldo");
            for (int n = c.get("cuota").getAsInt(); saldo > 0; n++, fecha = fecha.plusMonths(1)) {
                double interes = redondear(saldo * tasa);
                double capital = redondear(Math.min(cuota - interes, saldo));
                saldo = redondear(saldo - capital);
                lineas.add(n + "  " + fecha.format(DIA) + "  " + importe(capital) + "  " + importe(interes) + "  "
                        + importe(capital + interes) + "  " + importe(saldo));
            }
            return BankServer.respuesta("00", BankServer.pdf("Plan de pagos del crédito " + c.get("nroCredito").getAsString(), lineas));
        });

        // Instalment payment, step 1: the instalment due from an account of the credit's currency.
        s.ruta("TransferenciaServicio/api/Creditos/SolicitarPagoCredito", p -> {
            JsonObject c = credito(s, p, p.texto("nroCredito"));
            if (!c.get("pagoHabilitado").getAsBoolean()) throw new BankServer.Rechazo("El crédito no admite pagos por este medio.");
            double cuota = c.get("montoPago").getAsDouble();
            if (Math.abs(p.datos().get("monto").getAsDouble() - cuota) > 0.005) throw new BankServer.Rechazo("El monto no corresponde a la cuota del crédito.");
            JsonObject cuenta = cuentaOrigen(s, p, p.texto("cuentaOrigen"), c.get("codMoneda").getAsInt(), cuota);
            double interes = Math.min(interes(s, c), cuota);
            String id = s.nuevoNumero();
            JsonObject pago = new JsonObject();
            pago.addProperty("tipo", "credito");
            pago.addProperty("nick", p.nick());
            pago.addProperty("nroCredito", c.get("nroCredito").getAsString());
            pago.addProperty("cuentaOrigen", cuenta.get("cuentaNumero").getAsString());
            pago.addProperty("monto", cuota);
            pago.addProperty("interes", interes);
            pendientes(s).add(id, pago);
            return pagoCredito(c, pago, id, "Pago de cuota " + c.get("cuota").getAsInt() + " del crédito");
        });
        // Instalment payment, step 2 (verification code): debits the account, lowers the balance by the
        // capital paid, moves the next due date and leaves the payment among the credit's movements.
        s.ruta("TransferenciaServicio/api/Creditos/AplicarPagoCredito", p -> {
            JsonObject pago = confirmar(s, p, "credito");
            JsonObject c = credito(s, p, pago.get("nroCredito").getAsString());
            double monto = pago.get("monto").getAsDouble();
            double interes = pago.get("interes").getAsDouble();
            double capital = redondear(monto - interes);
            String movido = s.mover(pago.get("cuentaOrigen").getAsString(), c.get("cuentaNumero").getAsString(), monto,
                    "Pago cuota crédito " + c.get("nroCredito").getAsString(), "Pago de cuota");
            // The movement takes the number the receipt already shows (the request's).
            String numero = p.texto("transferenceID");
            for (JsonElement e : s.datos.getAsJsonArray("movimientos")) {
                JsonObject m = e.getAsJsonObject();
                if (m.has("numeroTransaccion") && m.get("numeroTransaccion").getAsString().equals(movido)) m.addProperty("numeroTransaccion", numero);
            }
            c.addProperty("saldoCredito", redondear(Math.max(0, c.get("saldoCredito").getAsDouble() - capital)));
            c.addProperty("cuentaSaldo", c.get("saldoCredito").getAsDouble());
            c.addProperty("cuota", c.get("cuota").getAsInt() + 1);
            c.addProperty("fechaPago", LocalDate.parse(c.get("fechaPago").getAsString().substring(0, 10)).plusMonths(1) + "T00:00:00");
            LocalDateTime ahora = LocalDateTime.now();
            JsonObject m = new JsonObject();
            m.addProperty("nroCredito", c.get("nroCredito").getAsString());
            m.addProperty("Fecha", ahora.format(DIA));
            m.addProperty("Hora", ahora.format(HORA));
            m.addProperty("estado", "Pagado");
            m.addProperty("codMoneda", c.get("codMoneda").getAsInt());
            m.addProperty("monedaNombre", c.get("monedaNombre").getAsString());
            m.addProperty("totalPago", importe(monto));
            m.addProperty("montoCapital", importe(capital));
            m.addProperty("montoInteres", importe(interes));
            m.addProperty("montoOtros", "0.00");
            m.addProperty("montoCondonacion", "0.00");
            m.addProperty("interesPenal", "0.00");
            m.addProperty("numeroTransaccion", numero);
            m.addProperty("cuentaOrigen", pago.get("cuentaOrigen").getAsString());
            m.addProperty("cuentaOrigenUsuario", c.get("usuarioNombre").getAsString());
            m.addProperty("descargable", true);
            c.getAsJsonArray("movimientos").asList().add(0, m);
            return pagoCredito(c, pago, numero, "Pago de cuota realizado");
        });

        // Card balance summary and latest movements.
        s.ruta("ConsultaServicio/api/Tarjetas/InformacionTarjetaCredito", p -> {
            JsonObject t = tarjeta(s, p, p.texto("NumeroTarjeta"));
            int cantidad = p.datos().has("CantidadMovimientos") ? p.datos().get("CantidadMovimientos").getAsInt() : 5;
            JsonArray movimientos = new JsonArray();
            for (JsonObject m : movimientosTarjeta(s, t.get("NumeroTarjetaPlano").getAsString())) {
                if (movimientos.size() < cantidad) movimientos.add(m);
            }
            JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
            r.add("movimientos", movimientos);
            r.add("ConsultaSaldoDTO", saldo(s, t));
            return r;
        });

        // Card payment, step 1: an amount up to the card's debt from a bolivianos account.
        s.ruta("TransferenciaServicio/api/Creditos/SolicitarPagoTarjeta", p -> {
            JsonObject t = tarjeta(s, p, p.texto("numeroTarjeta"));
            double monto = redondear(p.datos().get("monto").getAsDouble());
            JsonObject cuenta = cuentaOrigen(s, p, p.texto("cuentaOrigen"), p.datos().get("moneda").getAsInt(), monto);
            if (monto > t.getAsJsonObject("ConsultaSaldoDTO").get("PagoTotal").getAsDouble()) {
                throw new BankServer.Rechazo("El monto es mayor a la deuda de la tarjeta.");
            }
            String id = s.nuevoNumero();
            JsonObject pago = new JsonObject();
            pago.addProperty("tipo", "tarjeta");
            pago.addProperty("nick", p.nick());
            pago.addProperty("numeroTarjeta", t.get("NumeroTarjetaPlano").getAsString());
            pago.addProperty("cuentaOrigen", cuenta.get("cuentaNumero").getAsString());
            pago.addProperty("monto", monto);
            pendientes(s).add(id, pago);
            JsonObject r = pagoTarjeta(t, pago, "Pago de tarjeta pendiente de confirmación");
            r.addProperty("pagoID", id);
            return r;
        });
        // Card payment, step 2 (verification code): debits the account and lowers the card's debt.
        s.ruta("TransferenciaServicio/api/Creditos/ConfirmarPagoTarjeta", p -> {
            JsonObject pago = confirmar(s, p, "tarjeta");
            JsonObject t = tarjeta(s, p, pago.get("numeroTarjeta").getAsString());
            double monto = pago.get("monto").getAsDouble();
            String numero = s.mover(pago.get("cuentaOrigen").getAsString(), t.get("cuenta").getAsString(), monto,
                    "Pago tarjeta de crédito " + t.get("NumeroTarjeta").getAsString(), "Pago de tarjeta");
            JsonObject dto = t.getAsJsonObject("ConsultaSaldoDTO");
            double deuda = redondear(dto.get("PagoTotal").getAsDouble() - monto);
            dto.addProperty("PagoTotal", deuda);
            dto.addProperty("SaldoActual", importe(deuda));
            dto.addProperty("PagoMinimo", redondear(Math.max(0, dto.get("PagoMinimo").getAsDouble() - monto)));
            dto.addProperty("CreditoDisponible", redondear(dto.get("CreditoDisponible").getAsDouble() + monto));
            LocalDate hoy = LocalDate.now();
            JsonObject cierre = buscar(s, "cierresTarjeta", "NumeroTarjeta", t.get("NumeroTarjetaPlano").getAsString());
            if (cierre != null) cierre.addProperty("FechaUltmoPago", hoy.toString());
            JsonObject m = new JsonObject();
            m.addProperty("NumeroTarjeta", t.get("NumeroTarjetaPlano").getAsString());
            m.addProperty("FechaOrigen", hoy.toString());
            m.addProperty("DescripcionMovimiento", "PAGO RECIBIDO");
            m.addProperty("Importe", importe(-monto));
            m.addProperty("CodigoMoneda", "Bs");
            m.addProperty("TipoMovimiento", "Pago");
            m.addProperty("CodigoAutorizacion", numero);
            s.datos.getAsJsonArray("movimientosTarjeta").add(m);
            JsonObject r = pagoTarjeta(t, pago, "Pago de tarjeta realizado");
            r.addProperty("transferenceID", numero);
            return r;
        });

        // Card statement of a closed month ("yyyyMM"): the month's movements and the balance, as a PDF.
        s.ruta("ConsultaServicio/api/Productos/ObtenerEstadoTarjetaCredito", p -> {
            String periodo = p.texto("fecha");
            List<String> lineas = new ArrayList<>();
            for (JsonObject t : tarjetasDelCliente(s, p)) {
                JsonObject dto = saldo(s, t);
                String cierre = dto.has("FechaUltimoCierre") ? dto.get("FechaUltimoCierre").getAsString().replace("-", "") : "";
                List<String> del = new ArrayList<>();
                for (JsonObject m : movimientosTarjeta(s, t.get("NumeroTarjetaPlano").getAsString())) {
                    String fecha = m.get("FechaOrigen").getAsString();
                    if (fecha.replace("-", "").startsWith(periodo) && periodo.compareTo(cierre) <= 0) {
                        del.add(0, fecha + "  " + m.get("DescripcionMovimiento").getAsString() + "  " + m.get("Importe").getAsString());
                    }
                }
                if (del.isEmpty()) continue;
                lineas.add("Tarjeta " + t.get("NumeroTarjeta").getAsString() + " - " + dto.get("NombreTitular").getAsString());
                lineas.addAll(del);
                lineas.add("Límite de crédito: " + importe(dto.get("LimiteCredito").getAsDouble())
                        + "  Pago mínimo: " + importe(dto.get("PagoMinimo").getAsDouble()));
            }
            JsonObject r = BankServer.respuesta(lineas.isEmpty() ? "01" : "00", "");
            r.addProperty("mensaje", lineas.isEmpty() ? "No existe estado de cuenta para el periodo seleccionado." : "Consulta exitosa");
            if (!lineas.isEmpty()) r.addProperty("pdf", BankServer.pdf("Estado de cuenta " + periodo, lineas));
            return r;
        });
        // Card invoice of a month ("yyyy/MM") as a PDF or an XML file.
        s.ruta("ConsultaServicio/api/Tarjetas/ObtenerfacturaTarjetaCredito", p -> {
            for (JsonObject t : tarjetasDelCliente(s, p)) {
                for (JsonElement e : s.datos.getAsJsonArray("facturasTarjeta")) {
                    JsonObject f = e.getAsJsonObject();
                    if (!f.get("NumeroTarjeta").getAsString().equals(t.get("NumeroTarjetaPlano").getAsString())
                            || !f.get("periodo").getAsString().equals(p.texto("fecha"))) continue;
                    String titular = t.getAsJsonObject("ConsultaSaldoDTO").get("NombreTitular").getAsString();
                    JsonObject r = BankServer.respuesta("00", "Consulta exitosa");
                    r.addProperty("nombreArchivo", "Factura_" + f.get("numeroFactura").getAsString());
                    if (p.texto("tipoArchivo").equals("xml")) {
                        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><factura><numero>" + f.get("numeroFactura").getAsString()
                                + "</numero><nit>" + f.get("nit").getAsString() + "</nit><cliente>" + titular + "</cliente><periodo>"
                                + f.get("periodo").getAsString() + "</periodo><concepto>" + f.get("concepto").getAsString()
                                + "</concepto><importe>" + importe(f.get("importe").getAsDouble()) + "</importe></factura>";
                        r.addProperty("pdf", java.util.Base64.getEncoder().encodeToString(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
                    } else {
                        List<String> lineas = new ArrayList<>();
                        lineas.add("NIT: " + f.get("nit").getAsString() + "  Cliente: " + titular);
                        lineas.add("Periodo: " + f.get("periodo").getAsString());
                        lineas.add(f.get("concepto").getAsString() + ": " + importe(f.get("importe").getAsDouble()) + " Bs");
                        r.addProperty("pdf", BankServer.pdf("Factura " + f.get("numeroFactura").getAsString(), lineas));
                    }
                    return r;
                }
            }
            throw new BankServer.Rechazo("No existe factura para el periodo seleccionado.");
        });
    }

    /** A credit payment reply (PagoCreditoRespuesta). */
    static JsonObject pagoCredito(JsonObject c, JsonObject pago, String numero, String descripcion) {
        double monto = pago.get("monto").getAsDouble();
        double interes = pago.get("interes").getAsDouble();
        JsonObject r = BankServer.respuesta("00", descripcion);
        r.addProperty("transferenceID", Long.parseLong(numero));
        r.addProperty("numeroAuditoria", numero);
        r.addProperty("nroCredito", c.get("nroCredito").getAsString());
        r.addProperty("cuentaOrigenDebito", pago.get("cuentaOrigen").getAsString());
        r.addProperty("cuentaOrigenUsuario", c.get("usuarioNombre").getAsString());
        r.addProperty("cuentaCreditoUsuario", c.get("usuarioNombre").getAsString());
        r.addProperty("codigoAgenda", c.get("codigoAgenda").getAsString());
        r.addProperty("montoTotal", importe(monto));
        r.addProperty("montoCapital", importe(monto - interes));
        r.addProperty("montoInteres", importe(interes));
        r.addProperty("montoSeguro", "0.00");
        r.addProperty("montoOtros", "0.00");
        r.addProperty("codMoneda", c.get("codMoneda").getAsInt());
        r.addProperty("tipoCambio", c.get("codMoneda").getAsInt());
        r.addProperty("nombreMoneda", c.get("monedaNombre").getAsString());
        r.addProperty("tipoCambioNombre", c.get("monedaNombre").getAsString());
        r.addProperty("fechaPago", LocalDate.now().format(DIA));
        r.addProperty("proximoPago", LocalDate.parse(c.get("fechaPago").getAsString().substring(0, 10)).format(DIA));
        r.addProperty("montoProximoPago", c.get("montoPago").getAsDouble());
        r.addProperty("saldoCredito", c.get("saldoCredito").getAsDouble());
        return r;
    }

    /** A card payment reply (TCPagoRespuesta). */
    static JsonObject pagoTarjeta(JsonObject t, JsonObject pago, String descripcion) {
        LocalDateTime ahora = LocalDateTime.now();
        JsonObject r = BankServer.respuesta("00", descripcion);
        r.addProperty("monto", pago.get("monto").getAsDouble());
        r.addProperty("moneda", "Bolivianos");
        r.addProperty("Fecha", ahora.format(DIA));
        r.addProperty("Hora", ahora.format(HORA));
        r.addProperty("cuentaOrigen", pago.get("cuentaOrigen").getAsString());
        r.addProperty("cuentaDestino", t.get("cuenta").getAsString());
        r.addProperty("cuentaDestinoUsuario", t.getAsJsonObject("ConsultaSaldoDTO").get("NombreTitular").getAsString());
        r.addProperty("nroTarjeta", t.get("NumeroTarjeta").getAsString());
        return r;
    }
}

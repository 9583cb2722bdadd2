/* Stand-in bank server (see BankServer): fixed-term deposits (DPF) — customer check and request,
 * requirements and terms, accounts and parameters, accumulated limit, rate, residence check and
 * constitution. The deposits themselves are inicio.json's "dpfs" (the inbox route is RutasInicio's);
 * parameters, residences and open requests: dpf.json. DPF replies are {EsValido, Mensaje, Resultado}. */
package banco;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class RutasDpf {

    private RutasDpf() {
    }

    static JsonObject dpf(boolean valido, String mensaje, Object resultado) {
        JsonObject r = new JsonObject();
        r.addProperty("EsValido", valido);
        r.addProperty("Mensaje", mensaje);
        r.add("Resultado", BankServer.GSON.toJsonTree(resultado));
        return r;
    }

    static JsonObject parametros(BankServer s) {
        return s.datos.getAsJsonObject("parametrosDpf");
    }

    /** The term range with this correlativo, or null. */
    static JsonObject plazo(BankServer s, int correlativo) {
        for (JsonElement e : parametros(s).getAsJsonArray("plazos")) {
            if (e.getAsJsonObject().get("correlativo").getAsInt() == correlativo) return e.getAsJsonObject();
        }
        return null;
    }

    /** The session customer's open request with this id, or null. */
    static JsonObject solicitud(BankServer s, Peticion p, long id) {
        for (JsonElement e : s.datos.getAsJsonArray("solicitudesDpf")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("idSolicitud").getAsLong() == id && o.get("titular").getAsString().equals(p.nick())) return o;
        }
        return null;
    }

    static double numero(Peticion p, String campo) {
        try {
            return Double.parseDouble(p.texto(campo));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void registrar(BankServer s) {
        // Customer check before a new deposit: opens a request whose id the app carries on.
        s.ruta("ServicioDPF/api/Cliente/ValidacionCliente", p -> {
            JsonObject cliente = p.cliente();
            if (!cliente.get("estado").getAsString().equals("activo")) return dpf(false, "Cliente no habilitado para constituir un DPF.", null);
            long id = 0;
            for (JsonElement e : s.datos.getAsJsonArray("dpfs")) id = Math.max(id, e.getAsJsonObject().get("idSolicitud").getAsLong());
            for (JsonElement e : s.datos.getAsJsonArray("solicitudesDpf")) id = Math.max(id, e.getAsJsonObject().get("idSolicitud").getAsLong());
            JsonObject sol = new JsonObject();
            sol.addProperty("idSolicitud", id + 1);
            sol.addProperty("titular", p.nick());
            sol.addProperty("terminosAceptados", false);
            s.datos.getAsJsonArray("solicitudesDpf").add(sol);
            return dpf(true, "Cliente habilitado", id + 1);
        });
        s.ruta("ServicioDPF/api/Plantilla/ObtienePlantilla", p -> {
            p.nick();
            String codigo = p.consulta == null ? "" : p.consulta.replaceFirst("^.*codigoPlantilla=", "");
            if (codigo.equals("CondicionesPrincipalesXML")) return dpf(true, "OK", parametros(s).get("requisitos").getAsString());
            if (codigo.equals("TerminosXML")) return dpf(true, "OK", parametros(s).get("terminos").getAsString());
            return dpf(false, "Plantilla no encontrada.", null);
        });
        s.ruta("ServicioDPF/api/Cliente/TerminosContrato", p -> {
            JsonObject sol = solicitud(s, p, p.datos().has("IdSolicitud") ? p.datos().get("IdSolicitud").getAsLong() : -1);
            if (sol == null) return dpf(false, "La solicitud no existe.", null);
            boolean acepta = p.datos().has("TerminosAceptados") && p.datos().get("TerminosAceptados").getAsBoolean()
                    && p.datos().has("ReglamentoAceptado") && p.datos().get("ReglamentoAceptado").getAsBoolean();
            sol.addProperty("terminosAceptados", acepta);
            return dpf(acepta, acepta ? "Términos aceptados" : "Debe aceptar los términos.", null);
        });
        // Accounts a deposit may be funded from: the customer's accounts in bolivianos.
        s.ruta("ServicioDPF/api/Cliente/ValidacionCuenta", p -> {
            JsonArray cuentas = new JsonArray();
            for (JsonElement c : s.cuentasDe(p.nick())) {
                if (c.getAsJsonObject().get("tipoCambio").getAsInt() == 1) cuentas.add(RutasInicio.cuenta(c.getAsJsonObject()));
            }
            return dpf(cuentas.size() > 0, cuentas.size() > 0 ? "OK" : "No tiene cuentas en bolivianos.", cuentas);
        });
        // codigoParametro 6: the reference term ranges; 3 and 4: the minimum and maximum amount.
        s.ruta("ServicioDPF/api/Plantilla/ObtieneParametro", p -> {
            p.nick();
            String codigo = p.consulta == null ? "" : p.consulta.replaceFirst("^.*codigoParametro=", "");
            JsonArray lista = new JsonArray();
            if (codigo.equals("6")) {
                for (JsonElement e : parametros(s).getAsJsonArray("plazos")) {
                    JsonObject o = e.getAsJsonObject().deepCopy();
                    o.remove("tasa");
                    o.addProperty("parametro", 6);
                    o.addProperty("estado", true);
                    lista.add(o);
                }
            } else if (codigo.equals("3") || codigo.equals("4")) {
                JsonObject o = new JsonObject();
                o.addProperty("correlativo", 1);
                o.addProperty("parametro", Integer.parseInt(codigo));
                o.addProperty("estado", true);
                o.addProperty("nombre", parametros(s).get(codigo.equals("3") ? "montoMinimo" : "montoMaximo").getAsString());
                lista.add(o);
            } else {
                return dpf(false, "Parámetro no encontrado.", null);
            }
            return dpf(true, "OK", lista);
        });
        // The customer's deposits plus this one must stay within the digital channel's limit.
        s.ruta("ServicioDPF/api/ConstitucionDPF/CalculaDpfAcumulado", p -> {
            double total = numero(p, "monto");
            for (JsonElement e : s.datos.getAsJsonArray("dpfs")) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("titular").getAsString().equals(p.nick())) total += d.get("monto").getAsDouble();
            }
            boolean valido = total <= parametros(s).get("limiteAcumulado").getAsDouble();
            return dpf(valido, valido ? "OK" : "Supera el límite acumulado.", total);
        });
        // The rate of the chosen reference range, for a term within it.
        s.ruta("ServicioDPF/api/ConstitucionDPF/CalcularTasa", p -> {
            p.nick();
            JsonObject rango = plazo(s, (int) numero(p, "plazoReferencial"));
            int dias = (int) numero(p, "plazoDias");
            JsonObject r = new JsonObject();
            if (rango == null || dias < rango.get("plazoMin").getAsInt() || dias > rango.get("plazoMax").getAsInt()) {
                r.addProperty("error", 1);
                r.addProperty("msj", "El plazo no corresponde a la referencia elegida.");
                return r;
            }
            r.addProperty("error", 0);
            r.addProperty("tasa", String.format(Locale.US, "%.2f", rango.get("tasa").getAsDouble()));
            r.addProperty("plazo", dias);
            r.addProperty("fechaDeVencimiento", LocalDate.now().plusDays(dias).toString());
            return r;
        });
        s.ruta("ServicioDPF/api/ConstitucionDPF/CiudadResidenciaDPF", p -> {
            JsonObject residencias = s.datos.getAsJsonObject("residenciasDpf");
            boolean valido = residencias.has(p.nick());
            return dpf(valido, valido ? residencias.get(p.nick()).getAsString() : "Sin ciudad de residencia registrada.", null);
        });
        // Constitution: the rotating code, the accepted request, the customer's account and the
        // ranges are checked; the amount leaves the account and the deposit joins the customer's.
        s.ruta("ServicioDPF/api/ConstitucionDPF/AgregarDPF", p -> {
            String codigo = p.texto("codigoGenerado").replaceFirst("^M-", "");
            if (!s.codigoValido(p, codigo)) return dpf(false, "Clave transaccional incorrecta.", null);
            JsonObject sol = solicitud(s, p, p.datos().has("idSolicitud") ? p.datos().get("idSolicitud").getAsLong() : -1);
            if (sol == null || !sol.get("terminosAceptados").getAsBoolean()) return dpf(false, "La solicitud no existe o no aceptó los términos.", null);
            JsonObject cuenta = s.cuenta(p.texto("cuenta"));
            if (cuenta == null || !cuenta.get("titular").getAsString().equals(p.nick()) || cuenta.get("tipoCambio").getAsInt() != 1) {
                return dpf(false, "La cuenta de origen no pertenece al cliente.", null);
            }
            double monto = numero(p, "monto");
            if (monto < parametros(s).get("montoMinimo").getAsDouble() || monto > parametros(s).get("montoMaximo").getAsDouble()) {
                return dpf(false, "El monto está fuera del rango permitido.", null);
            }
            JsonObject rango = plazo(s, (int) numero(p, "plazoReferencial"));
            int dias = (int) numero(p, "plazoDias");
            if (rango == null || dias < rango.get("plazoMin").getAsInt() || dias > rango.get("plazoMax").getAsInt()) {
                return dpf(false, "El plazo no corresponde a la referencia elegida.", null);
            }
            long id = sol.get("idSolicitud").getAsLong();
            String nro = String.format("DPF-%07d", id);
            try {
                s.mover(cuenta.get("cuentaNumero").getAsString(), null, monto, "Constitución de DPF", nro);
            } catch (BankServer.Rechazo e) {
                return dpf(false, e.getMessage(), null);
            }
            LocalDateTime ahora = LocalDateTime.now().withNano(0);
            JsonObject d = new JsonObject();
            d.addProperty("titular", p.nick());
            d.addProperty("idSolicitud", id);
            d.addProperty("monto", monto);
            d.addProperty("nrodpf", nro);
            d.addProperty("cuenta", cuenta.get("cuentaNumero").getAsString());
            d.addProperty("fechaactualizacion", ahora.toString());
            d.addProperty("fechacreacion", ahora.toString());
            d.addProperty("fechavencimiento", ahora.toLocalDate().plusDays(dias).atStartOfDay().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
            d.addProperty("estado", "Vigente");
            d.addProperty("via", "Banca móvil");
            d.addProperty("moneda", "Bs");
            d.addProperty("plazodias", String.valueOf(dias));
            d.addProperty("plazopago", "Al vencimiento");
            d.addProperty("formapago", "Abono en cuenta");
            d.addProperty("interes", rango.get("tasa").getAsDouble());
            s.datos.getAsJsonArray("dpfs").add(d);
            s.datos.getAsJsonArray("solicitudesDpf").remove(sol);
            return dpf(true, "DPF constituido", nro);
        });
    }
}

/* Stand-in bank server (see BankServer): server time. */
package banco;

import com.google.gson.JsonObject;

final class RutasSesion {

    private RutasSesion() {
    }

    static void registrar(BankServer s) {
        s.ruta("LoginServicio/ConsultarHora", p -> {
            if (s.mantenimiento) return BankServer.respuesta("01", "Servicio fuera de línea por mantenimiento");
            JsonObject r = BankServer.respuesta("00", String.valueOf(s.ahora()));
            r.addProperty("debeSincronizar", false);
            return r;
        });
    }
}

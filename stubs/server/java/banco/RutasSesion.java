/* Stand-in bank server (see BankServer): server time. */
package banco;

import com.google.gson.JsonObject;

final class RutasSesion {

    private RutasSesion() {
    }

    static void registrar(BankServer s) {
        s.ruta("LoginServicio/ConsultarHora", p -> {
            JsonObject r = BankServer.respuesta("00", String.valueOf(System.currentTimeMillis() / 1000));
            r.addProperty("debeSincronizar", false);
            return r;
        });
    }
}

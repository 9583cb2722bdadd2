package bo.ecofuturo.com.API;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import banco.BankServer;
import bo.ecofuturo.com.Contratos.Respuesta.RespuestaHora;
import bo.ecofuturo.com.Contratos.Solicitud.Solicitud;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClassTest {

    @Test
    public void consultarHoraDevuelveLaHoraDelServidor() throws Exception {
        BankServer.iniciar();
        JsonObject payload = new JsonObject();
        payload.addProperty("token", new Gson().toJson(new Solicitud("", "sample")));
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        String cuerpo = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(payload.toString().getBytes(StandardCharsets.UTF_8)) + ".";
        long antes = System.currentTimeMillis() / 1000;

        Response<RespuestaHora> r = RetrofitClass.getInstance("http://127.0.0.1:" + BankServer.PUERTO + "/")
                .getuser().ConsultarHora(cuerpo).execute();

        assertEquals("00", r.body().getCodigo());
        long hora = Long.parseLong(r.body().getDescripcion());
        assertTrue(hora >= antes && hora <= antes + 5);
    }
}

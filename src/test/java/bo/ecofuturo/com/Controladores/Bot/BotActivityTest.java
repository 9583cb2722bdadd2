/*
 * Robolectric tests of the assistant chat reached from home. Each test logs in, opens the bot and
 * waits for the first suggestion button. It then drives the question box, the send button or a
 * suggestion, and reads the chat bubbles by position. Bubble 0 is the greeting, and each accepted
 * question adds two bubbles, the question and its reply, so the count goes 1, 3, 5. A blank
 * question adds none, and a missing assistant client still yields a reply bubble with the failure
 * message.
 */
package bo.ecofuturo.com.Controladores.Bot;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import bo.ecofuturo.com.Controladores.Inicio.InicioActivity;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The assistant opened from home: typed questions and suggestions answered in the chat. */
@RunWith(RobolectricTestRunner.class)
public class BotActivityTest {

    @Before
    public void servidor() throws Exception {
        // Sets up the test server before each test; its return value is not needed here.
        Prueba.servidor();
    }

    /** Home's assistant button: the chat with its greeting and the suggestions of a customer. */
    private static BotActivity bot() {
        InicioActivity inicio = Prueba.inicio("jperez", "Clave123");
        inicio.btn_bot(null);
        BotActivity bot = Prueba.siguiente(BotActivity.class);
        RecyclerView sugerencias = bot.findViewById(R.id.suggestionsList);
        // Waiting for the first suggestion's view holder ensures the suggestions have loaded
        // before a test taps one.
        Prueba.esperar(() -> sugerencias.findViewHolderForAdapterPosition(0) != null);
        return bot;
    }

    /** The text of the chat's bubble at this position. */
    private static String burbuja(BotActivity bot, int posicion) {
        // Each bubble is a child of chatContainer with its text in botTxt; this holds for both
        // questions and replies.
        return ((TextView) ((LinearLayout) bot.findViewById(R.id.chatContainer)).getChildAt(posicion).findViewById(R.id.botTxt)).getText().toString();
    }

    private static void esperaBurbujas(BotActivity bot, int cantidad) {
        // Replies arrive asynchronously, so the test polls until the chat holds exactly this many
        // bubbles.
        Prueba.esperar(() -> ((LinearLayout) bot.findViewById(R.id.chatContainer)).getChildCount() == cantidad);
    }

    @Test
    public void respondePreguntasEscritasYSugerenciasEnElChat() {
        BotActivity bot = bot();
        assertEquals("¡Hola! Soy Cumpy, ¿en qué te puedo ayudar?", burbuja(bot, 0));

        ((EditText) bot.findViewById(R.id.questionTxtBox)).setText("¿Cuál es el horario de atención?");
        bot.findViewById(R.id.questionSendBtn).performClick();
        // Three bubbles: the greeting, the question and the reply.
        esperaBurbujas(bot, 3);
        assertEquals("¿Cuál es el horario de atención?", burbuja(bot, 1));
        assertEquals("Las operaciones en la aplicación están disponibles todos los días. Los horarios de las agencias "
                + "y el tarifario vigente están en la opción Contáctanos del menú.", burbuja(bot, 2));

        RecyclerView sugerencias = bot.findViewById(R.id.suggestionsList);
        // The first suggestion is Transferencias. Tapping it sends that text as a question, which
        // adds bubbles 3 and 4.
        sugerencias.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button).performClick();
        esperaBurbujas(bot, 5);
        assertEquals("Transferencias", burbuja(bot, 3));
        assertEquals("Para transferir, entra en Transferencias desde el menú, elige la cuenta de origen, la cuenta de "
                + "destino y el monto, y confirma con tu código de verificación.", burbuja(bot, 4));
    }

    @Test
    public void unaPreguntaEnBlancoSoloPideEscribirla() {
        BotActivity bot = bot();
        ((EditText) bot.findViewById(R.id.questionTxtBox)).setText("   ");

        bot.findViewById(R.id.questionSendBtn).performClick();

        assertEquals("Por favor ingresa una pregunta", ShadowToast.getTextOfLatestToast());
        // The blank question is rejected before it is posted, so only the greeting remains.
        assertEquals(1, ((LinearLayout) bot.findViewById(R.id.chatContainer)).getChildCount());
    }

    @Test
    public void sinConexionConElAsistenteLaPreguntaTerminaConElAvisoDeFalla() throws Exception {
        BotActivity bot = bot();
        // The assistant's client could not be set up (its credentials did not load).
        Field cliente = BotActivity.class.getDeclaredField("sessionsClient");
        cliente.setAccessible(true);
        // With the client null, the question is still posted, and the reply bubble carries the
        // failure message.
        cliente.set(bot, null);

        ((EditText) bot.findViewById(R.id.questionTxtBox)).setText("Hola");
        bot.findViewById(R.id.questionSendBtn).performClick();

        esperaBurbujas(bot, 3);
        assertEquals("La comunicacion a fallado. Por favor intentalo de nuevo.", burbuja(bot, 2));
    }
}

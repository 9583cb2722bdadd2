package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertEquals;

import banco.BankServer;
import bo.ecofuturo.com.Controladores.Configuracion.ActualizacionDatosActivityTest;
import bo.ecofuturo.com.Prueba;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The confirmation of the client-data update when the bank refuses the verification code. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmacionActualizacionDatosTest {

    private BankServer servidor;

    @Before
    public void servidor() throws Exception {
        servidor = Prueba.servidor();
    }

    @Test
    public void unCodigoVencidoMuestraElRechazoYNoCambiaLosDatos() {
        ConfirmacionActualizacionDatos confirmacion = ActualizacionDatosActivityTest.confirmacion("jperez", "Clave123", "Calacoto");
        // The code the screen shows belongs to a step the bank's clock has already left behind.
        servidor.desfaseHora = 600;

        confirmacion.onConfirmar(null);

        Prueba.esperar(() -> confirmacion.dialogAlerta.mensaje.getText().length() > 0);
        assertEquals("Código de verificación incorrecto.", confirmacion.dialogAlerta.mensaje.getText().toString());
        assertEquals("Sopocachi", ActualizacionDatosActivityTest.ficha(servidor, "jperez").get("zona").getAsString());
    }
}

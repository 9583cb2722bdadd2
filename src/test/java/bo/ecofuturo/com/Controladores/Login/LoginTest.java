package bo.ecofuturo.com.Controladores.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Prueba;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void ingresaConUsuarioYContrasenaYAbreElInicio() throws Exception {
        Prueba.servidor();
        EcoApp ecoApp = Prueba.login("jperez", "Clave123");

        assertFalse(ecoApp.codigoOperacion.isEmpty());
        assertEquals("Juan Perez Rojas", ecoApp.apellido);
    }
}

/*
 * Robolectric tests of the online products screen. Opened from home's products button, it shows
 * five products from the server, and the direct-debit menu is the next screen started. When the
 * base address is changed to a local port the test expects to fail, the screen shows an alert
 * saying the operation cannot be performed.
 */
package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.Domiciliacion.DomiciliacionMenu;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductosEnLineaTest {

    @Before
    public void servidor() throws Exception {
        Prueba.servidor();
    }

    @Test
    public void elBotonDeProductosDeInicioListaLosDelServidorYDomiciliacionAbreSuMenu() {
        // Tile index 4 is chosen from home's products; DomiciliacionMenu is then expected as the
        // next started screen.
        ProductosEnLinea productos = Prueba.producto(Prueba.inicio("jperez", "Clave123"), 4);
        assertEquals(5, ((GridView) productos.findViewById(R.id.simpleGridView)).getAdapter().getCount());
        Prueba.siguiente(DomiciliacionMenu.class);
    }

    @Test
    public void sinConexionAvisaQueNoSePuedeRealizar() {
        EcoApp ecoApp = Prueba.login("jperez", "Clave123");
        ecoApp.nombre = "http://127.0.0.1:9/";
        ProductosEnLinea productos = Robolectric.buildActivity(ProductosEnLinea.class).setup().get();

        // The failure is reported after the request, so the test waits until the alert message is
        // visible before checking its text.
        Prueba.esperar(() -> productos.dialogAlerta.mensaje.isShown());
        assertEquals("No se puede realizar la operación.", productos.dialogAlerta.mensaje.getText().toString());
    }
}

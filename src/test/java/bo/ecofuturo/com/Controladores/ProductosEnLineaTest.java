package bo.ecofuturo.com.Controladores;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import bo.ecofuturo.com.Comunes.EcoApp;
import bo.ecofuturo.com.Controladores.PagoCreditos.InformacionPago;
import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ProductosEnLineaTest {

    private EcoApp ecoApp;

    @Before
    public void sesion() throws Exception {
        Prueba.servidor();
        ecoApp = Prueba.login("jperez", "Clave123");
    }

    @Test
    public void losProductosEnLineaSeListanYCadaUnoAbreSuPantalla() {
        ProductosEnLinea productos = Robolectric.buildActivity(ProductosEnLinea.class).setup().get();
        GridView grilla = productos.findViewById(R.id.simpleGridView);
        Prueba.esperar(() -> grilla.getAdapter() != null);
        assertEquals(5, grilla.getAdapter().getCount());

        grilla.performItemClick(grilla.getAdapter().getView(1, null, grilla), 1, 1);

        Intent abierta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InformacionPago.class.getName(), abierta.getComponent().getClassName());
    }

    @Test
    public void sinConexionAvisaQueNoSePuedeRealizar() {
        ecoApp.nombre = "http://127.0.0.1:9/";
        ProductosEnLinea productos = Robolectric.buildActivity(ProductosEnLinea.class).setup().get();

        Prueba.esperar(() -> productos.dialogAlerta.mensaje.isShown());
        assertEquals("No se puede realizar la operación.", productos.dialogAlerta.mensaje.getText().toString());
    }
}

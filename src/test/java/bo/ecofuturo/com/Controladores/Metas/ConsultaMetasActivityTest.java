/*
 * A Robolectric walk through the goals screens. Opening the goals list shows a four-banner
 * presentation whose page dots follow the current page. The add button then leads through three
 * information pages, including a back step, to the goal creation screen. The server is started and
 * home is logged in before the test.
 */
package bo.ecofuturo.com.Controladores.Metas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import bo.ecofuturo.com.Prueba;
import bo.ecofuturo.com.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsultaMetasActivityTest {

    @Before
    public void sesion() throws Exception {
        Prueba.servidor();
        // Home is started in setup, so the goals screen is built on an open session.
        Prueba.inicio("jperez", "Clave123");
    }

    @Test
    public void lasMetasSePresentanYLlevanPorLaInformacionHastaCrearUna() {
        ConsultaMetasActivity metas = Robolectric.buildActivity(ConsultaMetasActivity.class).setup().get();

        // The presentation shows the four banners, and its dots follow the page shown.
        Presentacion presentacion = Prueba.siguiente(Presentacion.class);
        ViewPager paginas = presentacion.findViewById(R.id.viewPager);
        assertEquals(4, paginas.getAdapter().getCount());
        java.util.Set<Integer> imagenes = new java.util.HashSet<>();
        // Only pages the ViewPager has already created are its children, so just two of the four
        // banner drawables are required.
        for (int i = 0; i < paginas.getChildCount(); i++) {
            imagenes.add(shadowOf(((ImageView) paginas.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
        assertTrue(imagenes.toString(), imagenes.contains(R.drawable.protegemostodosbanner) && imagenes.contains(R.drawable.seguronobligatorio));
        paginas.setCurrentItem(2);
        // Idling lets the page-change handling recolor the dots before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout puntos = presentacion.findViewById(R.id.dots);
        assertEquals(4, puntos.getChildCount());
        int azul = presentacion.getResources().getColor(R.color.azul_base);
        // The dot at the selected index 2 takes azul_base, and dot 0 does not.
        assertEquals(azul, ((TextView) puntos.getChildAt(2)).getCurrentTextColor());
        assertTrue(azul != ((TextView) puntos.getChildAt(0)).getCurrentTextColor());

        metas.btnAgregarMeta(null);
        MetasInfo1Activity info1 = Prueba.siguiente(MetasInfo1Activity.class);
        info1.btnSigMeta1(null);
        MetasInfo2Activity info2 = Prueba.siguiente(MetasInfo2Activity.class);
        // Back from the second page returns to the first.
        info2.btnAtrasMeta1(null);
        // Back finishes the second page rather than starting a new first page, so the same info1
        // instance is used again afterwards.
        assertTrue(info2.isFinishing());
        info1.btnSigMeta1(null);
        Prueba.siguiente(MetasInfo2Activity.class).btnSigMeta2(null);
        Prueba.siguiente(MetasInfo3Activity.class).btn_comenzar(null);
        Prueba.siguiente(CrearMetaActivity.class);
    }
}

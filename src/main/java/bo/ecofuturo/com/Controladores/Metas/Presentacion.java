/*
 * Shows a pager of slides in a window narrowed to 90% of the screen width, with a row of dot
 * indicators. onCreate sizes the window, attaches a BannerPagerAdapter, draws four dots with the
 * first highlighted and registers a DotsPageListener, which calls showDots on each page selection.
 */
package bo.ecofuturo.com.Controladores.Metas;

import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.adapters.BannerPagerAdapter;
import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class Presentacion extends MenuPrincipalActivity{
    ViewPager viewPager;
    private LinearLayout dotsLayout;

    /**
     * Rebuilds the whole row on each call, coloring every bullet blanco and then recoloring the
     * one at currentPage azul_base. For example, showDots(2, 4) shows four dots with the third
     * highlighted. currentPage must be below dotsCount, or the array access throws.
     */
    final void showDots (int currentPage, int dotsCount){
        TextView[] dots = new TextView[dotsCount];
        dotsLayout.removeAllViews();

        for (int i = 0; i < dotsCount; i++){
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(25);
            dots[i].setTextColor(getResources().getColor(R.color.blanco));
            dotsLayout.addView(dots[i]);
        }

        if (dotsCount > 0){
            dots[currentPage].setTextColor(getResources().getColor(R.color.azul_base));
        }
    }

    @Override
    protected final void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_presentacion);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        dotsLayout = findViewById(R.id.dots);
        // Truncates, so a 1080 px display gives 972 px, and the height wraps the content.
        getWindow().setLayout((int)(width * .9), ViewGroup.LayoutParams.WRAP_CONTENT);

        this.viewPager = findViewById(R.id.viewPager);
        BannerPagerAdapter adapter = new BannerPagerAdapter(getApplicationContext());
        viewPager.setAdapter(adapter);

        // dotsLayout must already be assigned here; 4 matches the four ids in pageIds.
        showDots(0, 4);

        int[] pageIds = { R.drawable.presentacion1, R.drawable.presentacion2, R.drawable.presentacion3, R.drawable.presentacion4 };

        ViewPager.OnPageChangeListener listener = new DotsPageListener(this, pageIds);
        viewPager.addOnPageChangeListener(listener);
    }
}

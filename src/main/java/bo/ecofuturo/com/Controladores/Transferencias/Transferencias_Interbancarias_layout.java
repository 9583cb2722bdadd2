/*
 * Activity for transfers to other banks. It sets the title and fills a ViewPager from
 * TransferPagerAdapter, sized by the number of tabs in the layout. Tabs and pages stay in sync
 * both ways: a selected tab moves the pager, and a swipe selects the matching tab.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

public class Transferencias_Interbancarias_layout extends MenuPrincipalActivity {
    TabLayout tabLayout;
    ViewPager viewPager;
    TransferPagerAdapter pagerAdapter;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otro_layout);
        instanceEcoapp();
        this.tabLayout = findViewById(R.id.tab_layout);
        this.viewPager = findViewById(R.id.pager);
        TabItem tabItem = findViewById(R.id.view1);
        TabItem tabItem2 = findViewById(R.id.view2);
        ((TextView) findViewById(R.id.txt_titulo_transferencia)).setText("Transferencia a otros bancos");
        // The tab count comes from the inflated layout, so it decides how many pages the adapter
        // reports.
        TransferPagerAdapter pagerAdapter = new TransferPagerAdapter(getSupportFragmentManager(), this.tabLayout.getTabCount());
        this.pagerAdapter = pagerAdapter;
        this.viewPager.setAdapter(pagerAdapter);
        this.tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                Transferencias_Interbancarias_layout.this.viewPager.setCurrentItem(tab.getPosition());
                // For positions 0 and 1 the adapter is also asked to refresh after the move. Both
                // branches do the same thing.
                if (tab.getPosition() == 0) {
                    Transferencias_Interbancarias_layout.this.pagerAdapter.notifyDataSetChanged();
                }
                if (tab.getPosition() == 1) {
                    Transferencias_Interbancarias_layout.this.pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        // Feeds pager page changes back to tabLayout, so a swipe updates the selected tab.
        this.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(this.tabLayout));
    }
}

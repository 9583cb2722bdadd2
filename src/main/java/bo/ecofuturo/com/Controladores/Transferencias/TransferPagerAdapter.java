/*
 * Builds the pages of the interbank transfer screen: position 0 gives
 * TransferenciaInterbancariaFragment and position 1 gives InterbancariaListFragment. The page
 * count is whatever the caller passes.
 */
package bo.ecofuturo.com.Controladores.Transferencias;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class TransferPagerAdapter extends FragmentPagerAdapter {
    int tabCount;

    public TransferPagerAdapter(FragmentManager fm, int NumOfTabs) {
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.tabCount = NumOfTabs;
    }

    @Override // androidx.fragment.app.FragmentPagerAdapter
    public final Fragment getItem(int position) {
        if (position != 0) {
            if (position != 1) {
                // Positions other than 0 and 1 get null, so a NumOfTabs above 2 leaves pages with
                // no fragment.
                return null;
            }
            return new InterbancariaListFragment();
        }
        return new TransferenciaInterbancariaFragment();
    }

    @Override
    public final int getCount() {
        return this.tabCount;
    }
}

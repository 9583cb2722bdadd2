/*
 * Routes DPF item taps to onItemClick4 of the stored target, which is cast to InicioActivity on
 * each click.
 */
package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import app.adapters.DpfAdapter;

// The target is an InicioActivity for DPF item clicks
public final class InicioUploadCriticalSectionWrapper implements DpfAdapter.OnDpfClickListener {
    /**
     * Because the target is held as Object, a target of another type is accepted here and fails
     * with ClassCastException only when an item is tapped.
     */
    public final Object target;

    public InicioUploadCriticalSectionWrapper(Object target) {
        this.target = target;
    }

    @Override
    public void onItemClick4(View itemView, int itemPos) {
        ((InicioActivity) target).onItemClick4(itemView, itemPos);
    }
}

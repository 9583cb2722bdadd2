package bo.ecofuturo.com.Controladores.Inicio;

import android.view.View;

import app.adapters.DpfAdapter;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

// The target is an InicioActivity for DPF item clicks, or an Uploader for the critical section
public final class InicioUploadCriticalSectionWrapper implements DpfAdapter.OnDpfClickListener, SynchronizationGuard.CriticalSection {
    public final Object target;

    public InicioUploadCriticalSectionWrapper(Object target) {
        this.target = target;
    }

    /**
     * This is valid only when target is an InicioActivity; otherwise the cast throws
     * ClassCastException.
     */
    @Override
    public void onItemClick4(View itemView, int itemPos) {
        ((InicioActivity) target).onItemClick4(itemView, itemPos);
    }
      /**
       * This is valid only when target is an Uploader; otherwise the cast throws. It always
       * returns null.
       */
      @Override
    public Object execute() {
        Uploader.i((Uploader) target);
        return null;
    }
}

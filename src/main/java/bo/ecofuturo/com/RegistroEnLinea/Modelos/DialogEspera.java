/*
 * Shows a non-cancellable, dimmed wait dialog built around one layout view. The view is inflated
 * once in the constructor and reused by every show. show closes any open dialog, detaches the view
 * from its old parent and builds a new Dialog around it. dismiss closes the current dialog if it
 * is showing.
 */
package bo.ecofuturo.com.RegistroEnLinea.Modelos;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import bo.ecofuturo.com.R;

public class DialogEspera {
        public DialogEspera(Context holder) {

            this.holder = holder;

            factory = LayoutInflater.from(this.holder);
            // Inflated with no parent so the same view can be moved into each new Dialog.
            vDialog = factory.inflate(R.layout.aaquerydialog_espera, null);
            txtTitle =  vDialog.findViewById(R.id.txtWaiting);
        }

        public void dismiss() {
            if (aDialog != null && aDialog.isShowing()) {
                try {
                    aDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        public void show() {

            dismiss();

            // A view may have only one parent. After an earlier show it still sits in the old
            // dialog, and adding it again would throw.
            ViewGroup parent = (ViewGroup) vDialog.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            aDialog = new Dialog(holder);
            aDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            aDialog.setContentView(vDialog);
            // Back presses and outside taps cannot close it, so only dismiss ends the wait.
            aDialog.setCancelable(false);
            aDialog.setCanceledOnTouchOutside(false);
            WindowManager.LayoutParams lpbg = aDialog.getWindow().getAttributes();
            lpbg.dimAmount = 0.9f;
            aDialog.getWindow().setAttributes(lpbg);
            aDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            aDialog.show();

        }

        public Context holder;
        public LayoutInflater factory;
        public View vDialog;

        private Dialog aDialog;

        public TextView txtTitle;
        public TextView txtDescription;
        private Button btnCancel;
}

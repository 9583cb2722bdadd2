/*
 * Switches a TextView to inter-word justification, stretching spaces so full lines reach both
 * edges.
 */
package bo.ecofuturo.com.RegistroEnLinea;

import android.text.Layout;
import android.widget.TextView;

public final class TextJustifier {

    public static void justify(final TextView textView) {
        textView.setJustificationMode(Layout.JUSTIFICATION_MODE_INTER_WORD);
    }
}

/*
 * On a click, lists the getValor() text of each entry of the given list in a single-choice dialog
 * and passes every tap to PreguntasSeguridadActivity.onQuestionSelected with the clicked view, the
 * dialog and the tapped index; Cancel only closes the dialog.
 */
package bo.ecofuturo.com.Controladores.Login;

import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import bo.ecofuturo.com.Contratos.Respuesta.itemPreguntas;

import java.util.ArrayList;
import java.util.List;

final class SecurityQuestionClickListener implements View.OnClickListener {
    /** Declarar variable final de tipo PreguntasSeguridadActivity */
    final PreguntasSeguridadActivity activity;
    /** Llamado preguntas de tipo List */
    final List preguntas;

    @Override
    public void onClick(View v) {
        // se registra el id del boton presionado
        Log.i("idBtn", String.valueOf(v.getId()));

        // A one-slot array lets the lambda pass a mutable selection holder; -1 leaves no item
        // checked at first.
        int[] selected = {-1};

        AlertDialog.Builder tareas1 = new AlertDialog.Builder(activity);
        tareas1.setTitle("Selecciona una pregunta");
        ArrayList<String> listItems = new ArrayList<>();
        for (int i = 0; i < preguntas.size(); i++) {
            // The list is raw, so any entry that is not itemPreguntas throws ClassCastException
            // here.
            itemPreguntas item = (itemPreguntas) preguntas.get(i);
            listItems.add(item.getValor());
        }

        // The order stays that of preguntas, so a tapped index points to the same entry in both.
        String[] finafinRespuestas = listItems.toArray(new String[listItems.size()]);

        tareas1.setSingleChoiceItems(finafinRespuestas, selected[0], (dialog, which) -> {
            PreguntasSeguridadActivity.onQuestionSelected(activity, selected, finafinRespuestas, v, dialog, which);
        });

        tareas1.setNegativeButton("Cancelar", (dialog, which) -> dialog.dismiss());

        AlertDialog tareitas = tareas1.create();
        tareitas.show();
    }

    SecurityQuestionClickListener(PreguntasSeguridadActivity activity, List preguntas) {
        //pasan variables con el mismo nombre
        this.activity = activity;
        this.preguntas = preguntas;
    }
}

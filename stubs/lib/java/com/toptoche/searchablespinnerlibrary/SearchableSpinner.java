// Stand-in for com.toptoche.searchablespinnerlibrary.SearchableSpinner (the SearchableSpinner
// library, not served by any Maven repository). A Spinner whose tap opens a dialog with the given
// title, a search field that filters the adapter's items by their text, and a closing button with
// the given label. Only the members the app calls beyond Spinner's: setTitle, setPositiveButton.
package com.toptoche.searchablespinnerlibrary;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchableSpinner extends Spinner {
    private String title = "";
    private String positiveButton = "";

    public SearchableSpinner(Context context) {
        super(context);
    }

    public SearchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchableSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitle(String strTitle) {
        this.title = strTitle;
    }

    public void setPositiveButton(String strPositiveButton) {
        this.positiveButton = strPositiveButton;
    }

    /**
     * Lists the adapter's items by their text; typing narrows the list to the items containing
     * the typed text (case ignored), and picking one selects its original position.
     */
    @Override
    public boolean performClick() {
        final SpinnerAdapter adapter = getAdapter();
        if (adapter == null) {
            return super.performClick();
        }
        final List<Integer> positions = new ArrayList<>();
        final List<String> labels = new ArrayList<>();
        final ArrayAdapter<String> listAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, labels);
        final EditText search = new EditText(getContext());
        ListView list = new ListView(getContext());
        list.setAdapter(listAdapter);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(search);
        content.addView(list);
        filter(adapter, "", positions, labels);
        listAdapter.notifyDataSetChanged();

        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(title)
                .setView(content)
                .setPositiveButton(positiveButton, null)
                .create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter(adapter, s.toString(), positions, labels);
                listAdapter.notifyDataSetChanged();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelection(positions.get(position));
                dialog.dismiss();
            }
        });
        dialog.show();
        return true;
    }

    private static void filter(SpinnerAdapter adapter, String text, List<Integer> positions, List<String> labels) {
        positions.clear();
        labels.clear();
        String wanted = text.toLowerCase(Locale.ROOT);
        for (int i = 0; i < adapter.getCount(); i++) {
            String label = String.valueOf(adapter.getItem(i));
            if (label.toLowerCase(Locale.ROOT).contains(wanted)) {
                positions.add(i);
                labels.add(label);
            }
        }
    }
}

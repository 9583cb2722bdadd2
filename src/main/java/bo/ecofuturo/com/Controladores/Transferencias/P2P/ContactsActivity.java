/*
 * Loads the device's contacts, sorted by display name, and shows the name of each contact that has
 * at least one phone row in a RecyclerView. A search box in the action bar filters that list as
 * the user types. onCreate builds the whole list once through ContentResolver queries. The
 * contacts field always holds the full list, and filterContacts hands filtered copies to the
 * adapter through updateList.
 */
package bo.ecofuturo.com.Controladores.Transferencias.P2P;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contacts.ContactItem;
import app.contacts.ContactsAdapter;

import bo.ecofuturo.com.Controladores.MenuPrincipalActivity;
import bo.ecofuturo.com.R;

import java.util.ArrayList;

public class ContactsActivity extends MenuPrincipalActivity {

    private RecyclerView recyclerView;
    private ContactsAdapter adapter;
    /**
     * Full list of loaded contacts. The adapter is created over this same list, and filterContacts
     * always builds from it, so clearing the search can bring back every name.
     */
    private ArrayList<ContactItem> contacts;

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);

        // Configurar la barra de herramientas como ActionBar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Configurar el RecyclerView
        contacts = new ArrayList<>();
        recyclerView = findViewById(R.id.recycler_view_contacts);
        adapter = new ContactsAdapter(this, contacts);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Runs during onCreate on the main thread. Sorting by DISPLAY_NAME ASC sets the order
        // shown, and filtering keeps that order.
        Cursor contactCursor = getContentResolver().query(
                ContactsContract.Contacts.CONTENT_URI,
                null,
                null,
                null,
                ContactsContract.Contacts.DISPLAY_NAME + " ASC"
        );

        if (contactCursor.getCount() > 0) {
            while (contactCursor.moveToNext()) {
                String hasPhoneNumber = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
                String contactId = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts._ID));

                // HAS_PHONE_NUMBER is read as text and parsed. A contact reporting 0 is skipped
                // without a phone query.
                if (Integer.parseInt(hasPhoneNumber) > 0) {
                    String contactName = contactCursor.getString(contactCursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                    // One phone query per contact, restricted by CONTACT_ID. Only whether a first
                    // row exists decides if the name is added, so a contact with several numbers
                    // still appears once.
                    Cursor phoneCursor = getContentResolver().query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{contactId},
                            null
                    );

                    if (phoneCursor.moveToNext()) {
                        phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        contacts.add(new ContactItem(contactName));
                    }

                    phoneCursor.close();
                }
            }
        }

        contactCursor.close();
        // Items were appended after the adapter was attached, so it must be told to redraw.
        adapter.notifyDataSetChanged();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main_menu, menu);

        // Buscar el ítem de búsqueda en el menú
        MenuItem searchItem = menu.findItem(R.id.search);

        // Obtener el SearchView del MenuItem
        SearchView searchView = (SearchView) searchItem.getActionView();

        // Configurar el listener para cambios de texto
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Quitar el foco del campo de búsqueda
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtrar los contactos con el texto en minúsculas
                filterContacts(newText.toLowerCase());
                // Every keystroke refilters from the full list, using the lower-cased text.
                return false;
            }


        });

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Matches by case-insensitive substring, and an empty query matches every name, which restores
     * the full list. When nothing matches, a toast appears and the adapter keeps its previous
     * list. For example, typing "zz" after "an" still shows the "an" matches.
     */
    private void filterContacts(String query) {
        ArrayList<ContactItem> filteredList = new ArrayList<>();
        for (ContactItem contact : contacts) {
            if (contact.getName().toLowerCase().contains(query.toLowerCase())) {
                filteredList.add(contact);
            }
        }

        if (filteredList.isEmpty()) {
            Toast.makeText(this, "No Contact Found", Toast.LENGTH_SHORT).show();
        } else {
            adapter.updateList(filteredList);
        }
    }

}

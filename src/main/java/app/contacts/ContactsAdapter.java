/*
 * RecyclerView adapter that shows contact names in the platform's one-line list layout. Each view
 * holder finds its TextView once, and onBindViewHolder only sets the name for the position.
 * updateList points the adapter at another list and redraws, which is how a filtered search result
 * replaces the full list.
 */
package app.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Recycler of contact names. updateList swaps in another list, such as the result of a search.
 */
public final class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactViewHolder> {
    private final Context context;
    private ArrayList<ContactItem> contacts;

    public ContactsAdapter(Context context, ArrayList<ContactItem> contacts) {
        this.context = context;
        this.contacts = contacts;
    }

    /**
     * The new list is kept by reference and must not be null, since getItemCount calls size on it;
     * notifyDataSetChanged rebinds every visible row because no finer change is known.
     */
    public void updateList(ArrayList<ContactItem> contacts) {
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // simple_list_item_1 provides the text1 view the holder looks up; attachToRoot is false
        // because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(this.context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        holder.nameText.setText(this.contacts.get(position).getName());
    }

    @Override
    public int getItemCount() {
        return this.contacts.size();
    }

    static final class ContactViewHolder extends RecyclerView.ViewHolder {
        final TextView nameText;

        ContactViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so later binds reuse the field instead of searching
            // the view tree again.
            this.nameText = itemView.findViewById(android.R.id.text1);
        }
    }
}

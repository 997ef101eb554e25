/*
 * Binds a list of ContactListModel entries into RecyclerView rows that show a name and a phone
 * number, with typefaces taken from the given Activity. Row taps go through each holder to the one
 * ItemClickListener set via setClickListener. That listener receives only the view and the
 * position, so it has to look up the contact itself.
 */
package com.zenvero.canvas.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.ContactListModel;
import com.zenvero.canvas.utils.Constants;

import java.util.List;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.ContactHolder> {

    private List<ContactListModel> contactListModels;

    private ItemClickListener mClickListener;
    private Activity activity;

    public ContactsAdapter(Activity activity, List<ContactListModel> contactListModels) {
        this.contactListModels = contactListModels;
        this.activity = activity;
    }

    @Override
    public ContactHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_contact_items, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContactHolder holder, int position) {
        holder.tvConName.setText(contactListModels.get(position).getName());
        holder.tvConPhone.setText(contactListModels.get(position).getPhone());

        // The name uses the bold typeface and the phone the regular one; both are set on every
        // bind because holders are recycled across rows.
        holder.tvConName.setTypeface(Constants.setTypefaceBold(activity));
        holder.tvConPhone.setTypeface(Constants.setTypefaceRegular(activity));

    }

    @Override
    public int getItemCount() {
        return contactListModels.size();
    }


    public class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvConName, tvConPhone;

        public ContactHolder(@NonNull View itemView) {
            super(itemView);
            tvConName = itemView.findViewById(R.id.tv_contact_name);
            tvConPhone = itemView.findViewById(R.id.tv_contact_phone);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // The position comes straight from getAdapterPosition, so it can be
                // RecyclerView.NO_POSITION (-1) while a row is being removed or a layout is
                // pending; a listener that indexes into the list has to check for that value.
                mClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives click events on a contact row
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}

/*
 * Shows terms-and-conditions entries, one string per row, rendered through Html.fromHtml so that
 * markup in each string appears as styled text in a bold typeface. The list is held by reference
 * and its size sets the row count.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.utils.Constants;

import java.util.List;

public class TermsAndConditionsAdapter extends RecyclerView.Adapter<TermsAndConditionsAdapter.TransactionsHolder> {

    private List<String> tncLists;
    private Context context;

    public TermsAndConditionsAdapter(List<String> tncLists) {
        this.tncLists = tncLists;
        System.out.println("LOG:: FAQ List:: " + tncLists);
    }

    /**
     * Stores the context later passed to Constants.setTypefaceBold when binding each row.
     */
    public TermsAndConditionsAdapter(List<String> tncLists, Context context) {
        this.tncLists = tncLists;
        this.context = context;
        System.out.println("LOG:: FAQ List:: " + tncLists);
    }

    @Override
    public TransactionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("LOG:: FAQ List Size:: " + tncLists.size());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tnc, parent, false);

        return new TransactionsHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionsHolder holder, int position) {

        System.out.println("LOG:: FAQ List Size:: " + tncLists.size());
        // Html.fromHtml parses each string as HTML, so tags become styling and entities become
        // characters instead of being shown literally.
        holder.tvName.setText(Html.fromHtml(tncLists.get(position)));

        holder.tvName.setTypeface(Constants.setTypefaceBold(context));

    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, read again on each call.
        return tncLists.size();
    }

    public static class TransactionsHolder extends RecyclerView.ViewHolder {
        TextView tvName;

        public TransactionsHolder(View itemView) {
            super(itemView);

            tvName = itemView.findViewById(R.id.tv_name_tnc);
        }
    }
}

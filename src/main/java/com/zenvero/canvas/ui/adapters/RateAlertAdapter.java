/*
 * Lists rate alerts, each row showing the alert's target currency code and amount with Edit and
 * Delete buttons whose labels come from the common section of the supplied LanguageContent. Both
 * buttons share one click handler in the holder. That handler looks up the item at the holder's
 * current adapter position and passes it to the registered ItemClickListener with the action
 * string Edit or Delete. With no listener, clicks are dropped; the listener can be set at any time
 * through setClickListener, because the handler reads the field on each click.
 */
package com.zenvero.canvas.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.RateAlertResponse;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.utils.Constants;

import java.util.List;

public class RateAlertAdapter extends RecyclerView.Adapter<RateAlertAdapter.TransactionsHolder> {

    /**
     * Held by reference; rows read it at bind and click time, so callers that change it need a
     * matching notify call on the adapter.
     */
    private List<RateAlertResponse> rateAlertResponseList;
    private Activity context;
    private ItemClickListener mClickListener;
    /**
     * The most recently bound item, which may belong to any row; onClick ignores clicks when the
     * holder has no adapter position instead of using it.
     */
    RateAlertResponse rateAlertResponse;
    private LanguageContent languageContent;

    public RateAlertAdapter(Activity context, List<RateAlertResponse> rateAlertResponsesalertResponses
            , LanguageContent languageContent) {
        this.rateAlertResponseList = rateAlertResponsesalertResponses;
        this.context = context;
        this.languageContent = languageContent;
        System.out.println("LOG:: Transaction List:: " + rateAlertResponsesalertResponses);
    }

    @Override
    public TransactionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("LOG:: Rate alert List Size:: " + rateAlertResponseList.size());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_rate_alert_details, parent, false);

        return new TransactionsHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionsHolder holder, int position) {

        System.out.println("LOG:: Rate alert List Size:: " + rateAlertResponseList.size());
        this.rateAlertResponse = rateAlertResponseList.get(position);

        holder.tvCur.setText(String.valueOf(rateAlertResponse.getTargetCurrenyCode()));
        holder.tvAmount.setText(String.valueOf(rateAlertResponse.getAmount()));

        // Labels are set on every bind from the LanguageContent passed at construction; the
        // adapter never replaces it afterwards.
        holder.btnEdit.setText(languageContent.getCommon().getEdit());
        holder.btnDelete.setText(languageContent.getCommon().getDelete());

        System.out.println("LOG:: Tar Cur:; " + rateAlertResponse.getTargetCurrenyCode());
        System.out.println("LOG:: Amount:; " + rateAlertResponse.getAmount());

        // Typefaces are fetched from Constants on each bind: regular for the two texts, bold for
        // both buttons.
        holder.tvCur.setTypeface(Constants.setTypefaceRegular(context));
        holder.tvAmount.setTypeface(Constants.setTypefaceRegular(context));

        holder.btnEdit.setTypeface(Constants.setTypefaceBold(context));
        holder.btnDelete.setTypeface(Constants.setTypefaceBold(context));

    }

    @Override
    public int getItemCount() {
        return rateAlertResponseList.size();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        /**
         * action is the literal string Edit or Delete, as passed by the holder's onClick.
         */
        void onItemClick(View view, int position, RateAlertResponse rateAlertResponse, String action);
    }

    public class TransactionsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCur, tvAmount;
        Button btnEdit, btnDelete;

        public TransactionsHolder(View itemView) {
            super(itemView);

            tvCur = itemView.findViewById(R.id.tv_currency_threshold);
            tvAmount = itemView.findViewById(R.id.tv_threshold);

            btnEdit = itemView.findViewById(R.id.btn_edit_threshold);
            btnDelete = itemView.findViewById(R.id.btn_delete_threshold);

            // Registering the holder itself for both buttons lets one onClick tell them apart by
            // view id.
            btnEdit.setOnClickListener(this);
            btnDelete.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Position can be NO_POSITION while a layout update is pending; the click is ignored
            // then rather than reported for another row.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            RateAlertResponse clicked = position != RecyclerView.NO_POSITION
                    ? rateAlertResponseList.get(position) : rateAlertResponse;
            // Only the two buttons are registered, so any id other than the edit button's is
            // treated as Delete. The Edit branch reports btnEdit itself while the Delete branch
            // reports the clicked view v; in both cases that is the button that was tapped.
            if (v.getId() == R.id.btn_edit_threshold) {
                if (mClickListener != null)
                    mClickListener.onItemClick(btnEdit, position, clicked, "Edit");
            } else {
                if (mClickListener != null)
                    mClickListener.onItemClick(v, position, clicked, "Delete");
            }
        }
    }
}

/*
 * Lists transactions, each row showing the reference number, the beneficiary's full name, the
 * creation time converted to Kuwait time, the amount with its source currency, the beneficiary
 * type name, a status icon and a source icon. Each holder sets its fonts once when it is created,
 * and each bind fills the texts and icons from the item at that position. A tap on a row looks up
 * the item at the holder's current adapter position and passes it to the ItemClickListener, if one
 * is set.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.utils.Constants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionsHolder> {

    /**
     * Last bound item, overwritten on each bind; onClick ignores clicks when getAdapterPosition
     * returns NO_POSITION instead of using it.
     */
    TranDetailsResponseModel tranDetailsResponseModel;
    /**
     * Held by reference; the adapter reads it during bind and click, so callers that change it
     * need to notify the adapter.
     */
    private List<TranDetailsResponseModel> tranDetailsResponseModels;
    private Context context;
    private ItemClickListener mClickListener;

    public TransactionsAdapter(Context context, List<TranDetailsResponseModel> tranDetailsResponseModels) {
        this.context = context;
        this.tranDetailsResponseModels = tranDetailsResponseModels;
    }

    @Override
    public TransactionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("LOG:: Tran List Size:: " + tranDetailsResponseModels.size());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_tran_details, parent, false);

        return new TransactionsHolder(view);
    }

    @Override
    public void onBindViewHolder(TransactionsHolder holder, int position) {

        System.out.println("LOG:: Tran List Size:: " + tranDetailsResponseModels.size());
        this.tranDetailsResponseModel = tranDetailsResponseModels.get(position);
        // tvType is hidden on every bind; INVISIBLE keeps the space it takes up in the row layout.
        holder.tvType.setVisibility(View.INVISIBLE);

        // A null entry in the list leaves the row's views as they are and shows a short No data
        // toast instead.
        if (tranDetailsResponseModel != null) {
            holder.tvAccNum.setText(tranDetailsResponseModel.getTxnRefNo());
            holder.tvName.setText(tranDetailsResponseModel.getBeneficiaryFirstName() + " " + tranDetailsResponseModel.getBeneficiaryMiddleName() + " " + tranDetailsResponseModel.getBeneficiaryLastName());
            System.out.println("LOG:: Ben Name:; " + tranDetailsResponseModel.getBeneficiaryFirstName());
            System.out.println("LOG:: Ben Name:; " + tranDetailsResponseModel.getBeneficiaryLastName());
            System.out.println("LOG:: Ben Name:; " + tranDetailsResponseModel.getBeneficiaryMiddleName());
            System.out.println("LOG:: Ben Name:; " + tranDetailsResponseModel.getBeneficiaryTypeName());
            // This parser reads createdDate as UTC text in the pattern yyyy-MM-dd'T'HH:mm:ss;
            // parse ignores extra text after the seconds, while a string that ends early throws
            // ParseException.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));


            if (tranDetailsResponseModel.getCreatedDate() != null) {
                Date date = null;
                try {
                    System.out.println("LOG:: Created date: " + tranDetailsResponseModel.getCreatedDate());
                    // The conversion parses as UTC, formats the instant in the device zone,
                    // re-parses that text with dateFormat1 in the device zone, then formats it in
                    // Asia/Kuwait. Kuwait is UTC+3, so a createdDate at 10:00:00 UTC is shown as
                    // 01:00 PM on the same day, in the dd-MMM-yyyy hh:mm aa pattern.
                    date = dateFormat.parse(tranDetailsResponseModel.getCreatedDate());
                    // Switching the same formatter to the device zone makes the next string local
                    // wall-clock time, which matches how dateFormat1, having no zone set, reads it
                    // back.
                    dateFormat.setTimeZone(TimeZone.getDefault());
                    String formattedDate = dateFormat.format(date);

                    SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                    SimpleDateFormat dateFormat2 = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa");
                    dateFormat2.setTimeZone(TimeZone.getTimeZone("Asia/Kuwait"));

                    date = null;
                    try {
                        date = dateFormat1.parse(formattedDate);
                    } catch (ParseException e) {
                        e.printStackTrace();
                        System.out.println("LOG:: Date exception:: " + e.getMessage());
                    }
                    Objects.requireNonNull(date);
                    String convertedDate = dateFormat2.format(date);
                    holder.tvDate.setText(convertedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                holder.tvDate.setText("");
            }

            // The amount and the currency code go on two lines of the same text view.
            holder.tvPrice.setText(tranDetailsResponseModel.getTotalLCAmount() + "\n" + tranDetailsResponseModel.getSourceCurrenyCode());

            holder.tvConRate.setText("" + tranDetailsResponseModel.getBeneficiaryTypeName());

            // Status 1 shows the success icon, 2 and 3 both show the failed icon and 0 shows
            // pending; any other value sets no icon.
            if (tranDetailsResponseModel != null && tranDetailsResponseModel.getStatus() == 1) {

                holder.imageStatus.setImageResource(R.drawable.ic_success_transaction);

            } else if (tranDetailsResponseModel != null && tranDetailsResponseModel.getStatus() == 2) {

                holder.imageStatus.setImageResource(R.drawable.ic_failed_transaction);

            } else if (tranDetailsResponseModel != null && tranDetailsResponseModel.getStatus() == 3) {

                holder.imageStatus.setImageResource(R.drawable.ic_failed_transaction);

            } else if (tranDetailsResponseModel != null && tranDetailsResponseModel.getStatus() == 0) {

                holder.imageStatus.setImageResource(R.drawable.ic_pending_transaction);

            }

            System.out.println("LOG:: Is Retail: " + tranDetailsResponseModel.isRetail());
            // isRetail takes precedence over loginSource. For non-retail rows, loginSource 1, 2
            // and 3 pick the web, android and ios icons. The null check comes first because
            // comparing a null Integer with == 1 would unbox it and throw NullPointerException.
            // Other or null values set no icon.
            if (tranDetailsResponseModel.isRetail()) {
                holder.imageSource.setImageResource(R.drawable.ic_retail);
            } else if (tranDetailsResponseModel != null && tranDetailsResponseModel.getLoginSource() != null && tranDetailsResponseModel.getLoginSource() == 1) {
                holder.imageSource.setImageResource(R.drawable.web);
            } else if (tranDetailsResponseModel != null && tranDetailsResponseModel.getLoginSource() != null && tranDetailsResponseModel.getLoginSource() == 2) {
                holder.imageSource.setImageResource(R.drawable.android);
            } else if (tranDetailsResponseModel != null && tranDetailsResponseModel.getLoginSource() != null && tranDetailsResponseModel.getLoginSource() == 3) {
                holder.imageSource.setImageResource(R.drawable.ios);
            }

        } else {
            Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return tranDetailsResponseModels.size();
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // implemented by the caller to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position, TranDetailsResponseModel tranDetailsResponseModel);
    }

    /**
     * Non-static so it can reach the adapter's context, list and mClickListener.
     */
    public class TransactionsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAccNum, tvName, tvType, tvDate, tvConRate, tvPrice;
        ImageView imageStatus, imageSource;

        public TransactionsHolder(View itemView) {
            super(itemView);
            tvAccNum = itemView.findViewById(R.id.tv_acc_num_tran_adapter);
            tvName = itemView.findViewById(R.id.tv_ben_name_tran_adapter);
            tvDate = itemView.findViewById(R.id.tv_date_tran_adapter);
            tvConRate = itemView.findViewById(R.id.tv_rate_tran_adapter);
            tvPrice = itemView.findViewById(R.id.tv_price_tran_adapter);
            tvType = itemView.findViewById(R.id.tv_type_tran_adapter);
            imageStatus = itemView.findViewById(R.id.imageStatus);
            imageSource = itemView.findViewById(R.id.imageSource);


            // The whole row is the click target, handled by onClick below.
            itemView.setOnClickListener(this);

            // Fonts are set once when the holder is created and kept when it is recycled, because
            // none of them depends on the item; tvType is given no typeface.
            tvAccNum.setTypeface(Constants.setTypefaceRegular(context));
            tvName.setTypeface(Constants.setTypefaceHeavy(context));
            tvDate.setTypeface(Constants.setTypefaceRegular(context));
            tvConRate.setTypeface(Constants.setTypefaceRegular(context));
            tvPrice.setTypeface(Constants.setTypefaceHeavy(context));
        }

        @Override
        public void onClick(View v) {
            // With no listener set, the tap is dropped before the position is even read.
            if (mClickListener != null) {
                // Position can be NO_POSITION while a layout update is pending; the click is ignored
                // then rather than reported for another row.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                System.out.println("LOG:: Adapter pos: " + position);
                TranDetailsResponseModel clicked = position != RecyclerView.NO_POSITION
                        ? tranDetailsResponseModels.get(position) : tranDetailsResponseModel;
                // The item is read from the list at the current position rather than from the
                // last-bound field, so the listener gets the row that was tapped.
                mClickListener.onItemClick(v, position, clicked);
            }
        }
    }
}

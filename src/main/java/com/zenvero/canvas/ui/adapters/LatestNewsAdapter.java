/*
 * Shows a list of news entries, each row pairing a model's date, event name and description with a
 * drawable taken from imagesArray at the same position. Only the list size sets the row count, so
 * imagesArray needs at least as many entries as the list.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.transactions.LatestNewsModel;
import com.zenvero.canvas.utils.Constants;

import java.util.List;

public class LatestNewsAdapter extends RecyclerView.Adapter<LatestNewsAdapter.LatestNewsHolder> {

    private List<LatestNewsModel> latestNewsModels;
    private Context context;
    /**
     * Drawable resource ids, read by row position in parallel with latestNewsModels.
     */
    private int[] imagesArray;

    public LatestNewsAdapter(Context context, List<LatestNewsModel> latestNewsModels, int[] imagesArray) {
        this.latestNewsModels = latestNewsModels;
        this.context = context;
        this.imagesArray = imagesArray;
    }

    @Override
    public LatestNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_latest_news, parent, false);

        return new LatestNewsHolder(view);
    }

    @Override
    public void onBindViewHolder(LatestNewsHolder holder, int position) {
        // Text is set before the icon, so if the array lookup fails the row keeps its new text but
        // gets neither the icon nor the typefaces below. ArrayIndexOutOfBoundsException is a
        // subclass of IndexOutOfBoundsException, so a short list and a short imagesArray both land
        // in the catch, which only prints the trace.
        try {
            holder.tvDate.setText(latestNewsModels.get(position).getDate());
            holder.tvEventName.setText(latestNewsModels.get(position).getEventName());
            holder.tvEventDesc.setText(latestNewsModels.get(position).getEventDescription());
            holder.ivIcon.setImageDrawable(context.getResources().getDrawable(imagesArray[position]));

            holder.tvDate.setTypeface(Constants.setTypefaceRegular(context));
            holder.tvEventName.setTypeface(Constants.setTypefaceBold(context));
            holder.tvEventDesc.setTypeface(Constants.setTypefaceRegular(context));

        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Counts only the models; the length of imagesArray does not limit the rows.
        return latestNewsModels.size();
    }

    public static class LatestNewsHolder extends RecyclerView.ViewHolder {
        ImageView ivIcon;
        TextView tvEventName, tvEventDesc, tvDate;

        public LatestNewsHolder(View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.id.iv_news_icon);
            tvDate = itemView.findViewById(R.id.tv_date_latest_news);
            tvEventName = itemView.findViewById(R.id.tv_event_name_latest_news);
            tvEventDesc = itemView.findViewById(R.id.tv_event_desc_latest_news);
        }
    }
}

/*
 * Shows FAQ entries as numbered question and answer pairs in a RecyclerView. onCreateViewHolder
 * inflates adapter_faq_items, and onBindViewHolder fills both texts from the list and applies the
 * bold and regular typefaces from Constants. The list is read directly at each bind.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.FaqList;
import com.zenvero.canvas.utils.Constants;

import java.util.List;

public class FAQAdapter extends RecyclerView.Adapter<FAQAdapter.FAQHolder> {

    private List<FaqList> faqLists;
    private Context context;

    public FAQAdapter(Context context, List<FaqList> faqLists) {
        this.faqLists = faqLists;
        this.context = context;
        System.out.println("LOG:: FAQ List:: " + this.faqLists);
    }

    @Override
    public FAQHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("LOG:: FAQ List Size:: " + faqLists.size());

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_faq_items, parent, false);
        return new FAQHolder(view);
    }

    @Override
    public void onBindViewHolder(FAQHolder holder, int position) {
        System.out.println("LOG:: FAQ List Size:: " + faqLists.size());
        // Numbering starts at 1: position 0 shows "1. " followed by its question.
        holder.tvFaqQues.setText((position + 1) + ". " + faqLists.get(position).getQuestion());
        holder.tvFaqAns.setText(faqLists.get(position).getAnswer());

        // Typefaces are set on every bind, so recycled holders always carry the same fonts.
        holder.tvFaqQues.setTypeface(Constants.setTypefaceBold(context));
        holder.tvFaqAns.setTypeface(Constants.setTypefaceRegular(context));

    }

    @Override
    public int getItemCount() {
        return faqLists.size();
    }

    /**
     * Static because the holder only keeps view references and needs no adapter state.
     */
    public static class FAQHolder extends RecyclerView.ViewHolder {
        TextView tvFaqQues, tvFaqAns;

        public FAQHolder(View view) {
            super(view);
            tvFaqQues = view.findViewById(R.id.tv_faq_ques);
            tvFaqAns = view.findViewById(R.id.tv_faq_ans);

        }


    }
}

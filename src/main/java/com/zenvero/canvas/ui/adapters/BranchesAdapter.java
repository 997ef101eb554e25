/*
 * Shows a list of branch records in a RecyclerView, one row per BranchLocatorModel with name,
 * address, phone and a map label supplied by the caller. The adapter reads from a list reference
 * it holds, which filterList swaps wholesale before redrawing every row. Each row holder listens
 * for taps on the whole row and on the map label, looks up the tapped branch by its current
 * adapter position, and hands it to the one ItemClickListener registered through setClickListener.
 * Taps made while no listener is set are dropped.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.BranchLocatorModel;
import com.zenvero.canvas.utils.Constants;

import java.util.ArrayList;

public class BranchesAdapter extends RecyclerView.Adapter<BranchesAdapter.BranchesHolder> {

    private ArrayList<BranchLocatorModel> branchLocatorModelss;
    private Context context;

    private ItemClickListener mClickListener;

    /**
     * Scratch reference overwritten by every bind, so it holds whichever row was bound last, not
     * the one being shown or tapped.
     */
    private BranchLocatorModel branchLocatorModel;
    /**
     * Text put in every row's map label; the same string is used for all rows.
     */
    private String viewGoogleMap;

    public BranchesAdapter(Context context, ArrayList<BranchLocatorModel> branchLocatorModelss, String viewGoogleMap) {
        this.context = context;
        this.branchLocatorModelss = branchLocatorModelss;
        this.viewGoogleMap = viewGoogleMap;
    }

    @NonNull
    @Override
    public BranchesHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        System.out.println("LOG:: Tran List Size:: "+branchLocatorModelss.size());
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_branches, parent, false);
        return new BranchesHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BranchesHolder holder, int position) {
        // A null entry still occupies a row: its views keep whatever a recycled holder showed
        // before, and a toast reports the missing data.
        branchLocatorModel = branchLocatorModelss.get(position);
        if (branchLocatorModel != null) {
            holder.tvHeadBranch.setText(branchLocatorModel.getBranchName());
            holder.tvAddr.setText(branchLocatorModel.getBranchAddress());
            holder.tvView.setText(viewGoogleMap);
            // A missing phone shows as "-" so that a recycled row never keeps the previous
            // branch's number.
            if(branchLocatorModel.getPhone() != null)
            {
                System.out.println("LOG:: Branch phone:: "+branchLocatorModel.getPhone());
                holder.tvPhone.setText(branchLocatorModel.getPhone());
            }
            else
            {
                holder.tvPhone.setText("-");
            }

            // Typefaces are reapplied on every bind through the Constants helpers, using the
            // context given to the constructor.
            holder.tvHeadBranch.setTypeface(Constants.setTypefaceHeavy(context));
            holder.tvAddr.setTypeface(Constants.setTypefaceBold(context));
            holder.tvView.setTypeface(Constants.setTypefaceBold(context));
            holder.tvPhone.setTypeface(Constants.setTypefaceBold(context));
        } else {
            Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        return branchLocatorModelss.size();
    }


    public class BranchesHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvHeadBranch, tvAddr, tvPhone, tvView;
        ImageView ivMap, ivPhone;

        public BranchesHolder(@NonNull View itemView) {
            super(itemView);
            tvHeadBranch = itemView.findViewById(R.id.tv_head_branch);
            ivMap = itemView.findViewById(R.id.iv_map_grey);
            tvAddr = itemView.findViewById(R.id.tv_address_branch);
            ivPhone = itemView.findViewById(R.id.iv_call_grey);
            tvPhone = itemView.findViewById(R.id.tv_phone_branch);
            tvView = itemView.findViewById(R.id.tv_map_branch);
            // Both the whole row and the map label route to the same onClick; the View passed on
            // tells the listener which of the two was tapped.
            itemView.setOnClickListener(this);
            tvView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mClickListener != null) {
                // pass the branch of the clicked row, not the last bound one
                int position = getAdapterPosition();
                // getAdapterPosition gives NO_POSITION (-1) while the row is being removed or a
                // layout is pending; the click is ignored then rather than reported for another row.
                if (position == RecyclerView.NO_POSITION) return;
                BranchLocatorModel clicked = position != RecyclerView.NO_POSITION
                        ? branchLocatorModelss.get(position) : branchLocatorModel;
                System.out.println("LOG:: Branch name: "+clicked.getBranchName());
                // Each tap fires both callbacks, onItemClick first, with the same view, position
                // and branch.
                mClickListener.onItemClick(v, position, clicked);
                mClickListener.onClick(v, position, clicked);
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // receives click events on a branch row
    public interface ItemClickListener {
        void onItemClick(View view, int position, BranchLocatorModel branchLocatorModel);
        void onClick(View view, int position, BranchLocatorModel branchLocatorModel);
    }


    /**
     * Keeps the passed list itself rather than copying it, so later changes the caller makes to
     * that list show up on the next bind; notifyDataSetChanged redraws every row because no
     * per-item difference is computed.
     */
    public void filterList(ArrayList<BranchLocatorModel> branchLocatorModelss)
    {
        this.branchLocatorModelss = branchLocatorModelss;
        notifyDataSetChanged();
    }
}

/*
 * Shows a list of transaction models as rows in a RecyclerView. Each bind picks one of two
 * avatars: a text badge with a coloured outline when an image name is present, otherwise a
 * circular default picture. It then fills in the name, beneficiary type, amount and a status
 * label, using label texts given to the constructor. A tap on a row reports its position and its
 * model to the listener set through setClickListener. The tranDetailsResponseModel field is shared
 * between binding and clicks.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.utils.Constants;

import java.util.List;
import java.util.Random;

public class TransactionsDashboardAdapter extends RecyclerView.Adapter<TransactionsDashboardAdapter.TransactionsHolder> {
    /**
     * Each onBindViewHolder call overwrites this with the model of the row being bound. onClick
     * uses it only when the clicked position falls outside the list.
     */
    TranDetailsResponseModel tranDetailsResponseModel;
    private Context context;
    private String repeat;
    private String pending;
    private String failure;
    private String cancel;
    private List<TranDetailsResponseModel> tranDetailsResponseModels;
    private ItemClickListener mClickListener;

    /**
     * The four strings are the status labels. pending is used for status 0, failed for 2 and
     * cancel for 3. btnRepeat covers every other status and all retail rows. The list reference is
     * stored as given, and getItemCount reads its size each time.
     */
    public TransactionsDashboardAdapter(Context context, List<TranDetailsResponseModel> tranDetailsResponseModels,
                                        String btnRepeat, String pending, String failed, String cancel) {
        this.context = context;
        this.tranDetailsResponseModels = tranDetailsResponseModels;
        this.repeat = btnRepeat;
        this.pending = pending;
        this.failure = failed;
        this.cancel = cancel;

    }


    @Override
    public TransactionsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        System.out.println("LOG:: Tran List Size:: " + tranDetailsResponseModels.size());
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_tran_details_dashboard, parent, false);
        return new TransactionsHolder(view);
    }

    @Override
    public void onBindViewHolder(final TransactionsHolder holder, int position) {

        System.out.println("LOG:: Tran List Size:: " + tranDetailsResponseModels.size());
        tranDetailsResponseModel = tranDetailsResponseModels.get(position);
        System.out.println("LOG:: Trans image name: " + tranDetailsResponseModel.getImageName());

        // Both visibilities are set on every bind because a recycled holder keeps whichever avatar
        // mode its previous row used.
        if (tranDetailsResponseModel.getImageName() != null) {
            holder.rlMain.setVisibility(View.GONE);
            holder.tvText.setVisibility(View.VISIBLE);
            holder.tvText.setText(tranDetailsResponseModel.getImageName());

            if (tranDetailsResponseModel.getRandomColour() != null) {
                // A value such as "#FF0000-#FFFFFF" gives #FF0000 for the stroke and text, and
                // #FFFFFF for the fill. Fewer than two parts, or a string parseColor rejects,
                // throws here, outside the try below.
                String[] splitColours = tranDetailsResponseModel.getRandomColour().split("-");
                int colour1 = Color.parseColor(splitColours[0]);
                int colour2 = Color.parseColor(splitColours[1]);

                Random rnd = new Random();
                // mutate gives this view its own drawable state, so recolouring one row does not
                // recolour other views that share the same background resource.
                GradientDrawable backgroundGradient = (GradientDrawable) holder.tvText.getBackground().mutate();
                backgroundGradient.setColor(colour2);
                backgroundGradient.setStroke(2, colour1);
                holder.tvText.setTextColor(colour1);


            } else {
                Random rnd = new Random();

                // Without a stored pair, the stroke and text get a random opaque colour on every
                // bind, so a row can change colour when it is rebound. The fill is not set here
                // and keeps whatever an earlier bind left on this holder.
                int colorStroke = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                GradientDrawable backgroundGradient = (GradientDrawable) holder.tvText.getBackground().mutate();
                backgroundGradient.setStroke(2, colorStroke);
                holder.tvText.setTextColor(colorStroke);
            }
        } else {
            holder.rlMain.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);

            // The default image is decoded on every bind and copied at full size before it is
            // wrapped as a circular drawable for the profile layout.
            Bitmap mBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.profile_default_image);
            RoundedBitmapDrawable roundedDrawable =
                    RoundedBitmapDrawableFactory.create(context.getResources(), Bitmap.createBitmap(mBitmap,

                            0, 0, mBitmap.getWidth(), mBitmap.getHeight()));
            roundedDrawable.setCircular(true);
            holder.ivUpload.setImageDrawable(roundedDrawable);
        }
        if (tranDetailsResponseModel != null) {
            try {

                // A null first or last name throws here; a null middle name is left out. The catch
                // then leaves the rest of this row's texts as they were from its previous binding.
                String middleName = tranDetailsResponseModel.getBeneficiaryMiddleName();
                String fullName = tranDetailsResponseModel.getBeneficiaryFirstName().trim() + " " + (middleName != null ? middleName.trim() + " " : "") + tranDetailsResponseModel.getBeneficiaryLastName().trim();
                holder.tvName.setText(fullName);
                holder.tvBenType.setText(tranDetailsResponseModel.getBeneficiaryTypeName());
                holder.tvCurrency.setText(tranDetailsResponseModel.getTotalLCAmount() + " " + tranDetailsResponseModel.getSourceCurrenyCode());
                // Statuses 0, 2 and 3 show their labels in grey. Any other value, for example 1,
                // shows the repeat label in red.
                if (tranDetailsResponseModel.getStatus() == 0) {
                    holder.tvRepeat.setText(pending);
                    holder.tvRepeat.setTextColor(context.getResources().getColor(R.color.grey));
                } else if (tranDetailsResponseModel.getStatus() == 2) {
                    holder.tvRepeat.setText(failure);
                    holder.tvRepeat.setTextColor(context.getResources().getColor(R.color.grey));
                } else if (tranDetailsResponseModel.getStatus() == 3) {
                    holder.tvRepeat.setText(cancel);
                    holder.tvRepeat.setTextColor(context.getResources().getColor(R.color.grey));
                } else {
                    holder.tvRepeat.setText(repeat);
                    holder.tvRepeat.setTextColor(context.getResources().getColor(R.color.red));
                }


                // Retail rows override the status mapping above. A retail row with status 2 shows
                // the repeat label in grey rather than the failed label.
                if (tranDetailsResponseModel.isRetail()) {
                    holder.tvRepeat.setText(repeat);
                    holder.tvRepeat.setTextColor(context.getResources().getColor(R.color.grey));
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, "No data", Toast.LENGTH_SHORT).show();
        }

        // These calls sit outside the try, so the typefaces are applied even when the text binding
        // above threw part way.
        holder.tvCurrency.setTypeface(Constants.setTypefaceHeavy(context));
        holder.tvName.setTypeface(Constants.setTypefaceHeavy(context));
        holder.tvBenType.setTypeface(Constants.setTypefaceHeavy(context));
        holder.tvRepeat.setTypeface(Constants.setTypefaceHeavy(context));

    }

    @Override
    public int getItemCount() {
        return tranDetailsResponseModels.size();
    }

    /**
     * The listener is optional. onClick reads this field at the moment of the click, so it can be
     * set or replaced after the rows are bound.
     */
    public void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position, TranDetailsResponseModel tranDetailsResponseModel);
    }

    /**
     * Looks up the row's views once, when the holder is created, and registers itself as the click
     * handler for the whole row.
     */
    public class TransactionsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvCurrency;
        TextView tvName;
        TextView tvRepeat;
        private ImageView ivUpload;
        private TextView tvBenType;
        private TextView tvText;
        private RelativeLayout rlMain;


        public TransactionsHolder(View itemView) {
            super(itemView);

            // Each id must exist in the adapter_tran_details_dashboard layout. A missing one
            // leaves its field null, and the next bind that uses it throws.
            tvCurrency = itemView.findViewById(R.id.tv_cur_tran_dash);
            tvName = itemView.findViewById(R.id.tv_name_tran_dash);
            tvBenType = itemView.findViewById(R.id.tv_ben_type_tran_dash);
            tvRepeat = itemView.findViewById(R.id.tv_repeat_tran_dash);
            tvText = itemView.findViewById(R.id.tv_name_tran);
            ivUpload = itemView.findViewById(R.id.iv_upload_tran_dash);
            rlMain = itemView.findViewById(R.id.ll_profile__tran_dash);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // This is RecyclerView.NO_POSITION (-1) while the row is not laid out; the click is
                // ignored then rather than reported for another row.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                // Pass the model of the clicked row, not the one bound last
                TranDetailsResponseModel clickedModel = position >= 0 && position < tranDetailsResponseModels.size()
                        ? tranDetailsResponseModels.get(position) : tranDetailsResponseModel;
                // The position passed on is the same index into the list that was used to pick
                // clickedModel.
                mClickListener.onItemClick(view, position, clickedModel);
            }
        }
    }

}

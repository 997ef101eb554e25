/*
 * Binds beneficiary records to grid tiles showing a name, a favourite marker, an avatar, the bank,
 * the account number and the currency. MyViewHolder looks up the views once and registers itself
 * as click listener. onBindViewHolder then fills the tile from the item at the position and
 * replaces tvName's listener with one that logs and calls the holder's onClick. Taps on the
 * avatar, badge, name, bank and currency go to onItemClick. A tap on the options view goes to
 * onViewClick with the ids of the item at the tapped position.
 */
package com.zenvero.canvas.ui.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.utils.Constants;

import java.util.List;
import java.util.Random;

public class CustomAdapterGrid extends RecyclerView.Adapter<CustomAdapterGrid.MyViewHolder> {
    Context context;
    private LayoutInflater inflater;

    private String regID;
    private int benID;
    /**
     * Same list object the caller passed in; getItemCount and every bind read it directly.
     */
    private List<BeneficiariesResponseList> benResponse;
    private ItemClickListener mClickListener;

    /**
     * If LayoutInflater.from throws, the message is printed and inflater stays null for
     * onCreateViewHolder.
     */
    public CustomAdapterGrid(Context context, List<BeneficiariesResponseList> benResponse) {
        try {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
            this.benResponse = benResponse;
        } catch (Exception e) {
            System.out.println("LOG:: Exception:: " + e.getMessage());
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.adapter_grid_view, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        System.out.println("LOG: beneficiaryDetailsModel:: " + benResponse.get(position).getBeneficiaryId());
        // Shared fields overwritten on every bind. onViewClick does not use these; it looks the
        // ids up from the clicked position.
        benID = benResponse.get(position).getBeneficiaryId();
        regID = benResponse.get(position).getRegistrationId();
        // Disabled status is only logged here; the tile's look does not change with it.
        if (benResponse.get(position).getDisable()) {
            System.out.println("LOG:: Disabled:::");
        }

        // The marker only changes visibility; ivFav has no click listener in this adapter.
        if (benResponse.get(position).getFavourite()) {
            holder.ivFav.setVisibility(View.VISIBLE);
        } else {
            holder.ivFav.setVisibility(View.GONE);
        }

        // Same avatar precedence as the list rows: a non-empty image first, then the imageName
        // badge, then the default picture.
        if (benResponse.get(position).getBeneficiaryImage() != null && (!"".equals(benResponse.get(position).getBeneficiaryImage()))) {
            System.out.println("LOG:: Ben Image:: " + benResponse.get(position).getBeneficiaryImage());
            holder.rlProfile.setVisibility(View.VISIBLE);
            holder.tvText.setVisibility(View.GONE);
            // The MIME prefix and its comma are stripped. For example
            // "data:image/jpeg;base64,QUJD" becomes "QUJD" before decoding.
            if (benResponse.get(position).getBeneficiaryImage().contains("data:image/jpeg;base64")) {
                System.out.println("LOG:: In jPEG");
                String image = benResponse.get(position).getBeneficiaryImage().replace("data:image/jpeg;base64,", "");
                // Base64.decode with DEFAULT throws IllegalArgumentException on malformed input,
                // which ends the bind.
                byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                if (decodeBuffer != null) {
                    decodeString(decodeBuffer, holder.ivUpload);
                }
            } else if (benResponse.get(position).getBeneficiaryImage().contains("data:image/png;base64")) {
                System.out.println("LOG:: In PNG");
                String image = benResponse.get(position).getBeneficiaryImage().replace("data:image/png;base64,", "");
                byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                if (decodeBuffer != null) {
                    decodeString(decodeBuffer, holder.ivUpload);
                }
            } else if (benResponse.get(position).getBeneficiaryImage().contains("data:image/jpg;base64")) {
                System.out.println("LOG:: In jpg");
                String image = benResponse.get(position).getBeneficiaryImage().replace("data:image/jpg;base64,", "");
                byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                if (decodeBuffer != null) {
                    decodeString(decodeBuffer, holder.ivUpload);
                }
            } else {
                // A value with none of the three prefixes is decoded as bare Base64.
                String image = benResponse.get(position).getBeneficiaryImage();
                if (image != null) {
                    byte[] decodeBuffer = Base64.decode(image, Base64.DEFAULT);
                    if (decodeBuffer != null) {
                        decodeString(decodeBuffer, holder.ivUpload);
                    }
                }
            }
        } else {
            if (benResponse.get(position).getImageName() != null) {
                holder.rlProfile.setVisibility(View.GONE);
                holder.tvText.setVisibility(View.VISIBLE);
                holder.tvText.setText(benResponse.get(position).getImageName());
                if (benResponse.get(position).getRandomColour() != null) {
                    String splitColor = benResponse.get(position).getRandomColour();
                    // Format is "first-second": the first colour is the text and stroke colour,
                    // the second the fill. For example "#000000-#FFFFFF" gives black text and a
                    // 2px black border on white. A missing "-" throws
                    // ArrayIndexOutOfBoundsException.
                    String[] colors = splitColor.split("-");
                    int oneColor = Color.parseColor(colors[0]);
                    int twoColor = Color.parseColor(colors[1]);
                    Random rand = new Random();
                    // mutate() keeps this tile's colours from spreading to other views built from
                    // the same background. The cast needs tvText's background to be a
                    // GradientDrawable.
                    GradientDrawable drawable = (GradientDrawable) holder.tvText.getBackground().mutate();
                    drawable.setColor(twoColor);
                    drawable.setStroke(2, oneColor); // set stroke width and stroke color
                    holder.tvText.setTextColor(oneColor);
                } else {
                    Random rand = new Random();
                    // A fresh random opaque colour is picked on each bind. Only stroke and text
                    // are set, so a recycled holder keeps its earlier fill.
                    int oneColor = Color.argb(255, rand.nextInt(256), rand.nextInt(256), rand.nextInt(256));
                    GradientDrawable drawable = (GradientDrawable) holder.tvText.getBackground().mutate();
                    drawable.setStroke(2, oneColor); // set stroke width and stroke color
                    holder.tvText.setTextColor(oneColor);
                }
            } else {
                // Both rlProfile and tvText visibility are set in every branch, because a recycled
                // holder may carry the other state.
                holder.rlProfile.setVisibility(View.VISIBLE);
                holder.tvText.setVisibility(View.GONE);
                Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.profile_default_image);
                // Makes the whole default image circular.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), bm);
                drawable.setCircular(true);
                holder.ivUpload.setImageDrawable(drawable);
            }
        }
        benResponse.get(position).getFirstName().trim().split(" ");


        // Unlike the list adapter, each name part is trimmed, so first and last names must be
        // non-null or this throws; a null middle name is left out.
        String middleName = benResponse.get(position).getMiddleName();
        // For example first " Sam ", middle " K" and last "Doe " give "Sam K Doe"; with a null
        // middle name the result is "Sam Doe".
        holder.tvName.setText(benResponse.get(position).getFirstName().trim() + " " + (middleName != null ? middleName.trim() + " " : "") + benResponse.get(position).getLastName().trim());
        // The bank line shows only a non-empty bank name; otherwise tvBank is hidden.
        if (benResponse.get(position).getBankName() != null && (!"".equalsIgnoreCase(benResponse.get(position).getBankName()))) {
            holder.tvBank.setVisibility(View.VISIBLE);
            holder.tvBank.setText(benResponse.get(position).getBankName());
        } else holder.tvBank.setVisibility(View.GONE);


        // beneficiary type 102 is a Western Union transfer
        if (benResponse.get(position).getBeneficiaryType().intValue() == 102) {
            holder.tvBank.setVisibility(View.VISIBLE);
            holder.tvBank.setText("Western Union");
        }
        // An empty or null account number hides tvAccnum rather than leaving the previous tile's
        // text.
        if (benResponse.get(position).getAccountNumber() != null && (!"".equalsIgnoreCase(benResponse.get(position).getAccountNumber()))) {
            holder.tvAccnum.setVisibility(View.VISIBLE);
            holder.tvAccnum.setText(benResponse.get(position).getAccountNumber());
        } else holder.tvAccnum.setVisibility(View.GONE);
        // trim() throws on a null currency.
        holder.tvCurrency.setText(benResponse.get(position).getCurrency().trim());
        // Typefaces are reapplied on every bind through the Constants helpers.
        holder.tvName.setTypeface(Constants.setTypefaceHeavy(context));
        holder.tvBank.setTypeface(Constants.setTypefaceRegular(context));
        holder.tvCurrency.setTypeface(Constants.setTypefaceRegular(context));

        // This replaces the holder's listener on tvName, so after binding a name tap logs the
        // country and then hands the click to the holder's dispatch.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("The country name is " + benResponse.get(position).getCountryName());
                System.out.println("The country is " + benResponse.get(position).getCountry());
                holder.onClick(view);
            }
        });
    }

    /**
     * Decodes the bytes with BaseActivity.getCorrectedBitmap and shows a full-size copy as a
     * circular drawable. A null bitmap would throw at getWidth.
     */
    private void decodeString(byte[] decodeBuffer, ImageView imageView) {
        Bitmap bitmapImage = BaseActivity.getCorrectedBitmap(decodeBuffer);
        System.out.println("LOG:: Decode byte:: " + bitmapImage);
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(),
                Bitmap.createBitmap(bitmapImage, 0, 0, bitmapImage.getWidth(), bitmapImage.getHeight(), null, false));
        drawable.setCircular(true);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public int getItemCount() {
        // Counts the live list, so changes to it need a matching notify call.
        return benResponse.size();
    }


    /**
     * tvAccnum, rlMain, cvMain and ivFav get no click listener; only the six views registered
     * below report taps.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView tvName;
        private ImageView ivUpload;
        private TextView tvBank, tvAccnum, tvCurrency;
        private RelativeLayout rlProfile;
        private TextView tvText, tvOptions;
        private RelativeLayout rlMain;
        private CardView cvMain;
        private ImageView ivFav;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_grid);
            ivUpload = (ImageView) itemView.findViewById(R.id.iv_upload_grid);
            tvName = (TextView) itemView.findViewById(R.id.tv_name_grid);
            tvBank = (TextView) itemView.findViewById(R.id.tv_bank_grid);
            tvAccnum = (TextView) itemView.findViewById(R.id.tv_accnum_grid);
            tvCurrency = (TextView) itemView.findViewById(R.id.tv_currency_grid);
            rlProfile = (RelativeLayout) itemView.findViewById(R.id.ll_profile_);
            tvText = (TextView) itemView.findViewById(R.id.tv_name);
            tvOptions = (TextView) itemView.findViewById(R.id.tv_options);
            rlMain = (RelativeLayout) itemView.findViewById(R.id.rl_main_grid);
            cvMain = (CardView) itemView.findViewById(R.id.cv_main_grid);
            ivFav = (ImageView) itemView.findViewById(R.id.iv_fav_grid);
            // All six views share this holder's onClick, which tells them apart by view id.
            // tvName's listener is replaced again at each bind.
            ivUpload.setOnClickListener(this);
            tvText.setOnClickListener(this);
            tvName.setOnClickListener(this);
            tvBank.setOnClickListener(this);
            tvCurrency.setOnClickListener(this);
            tvOptions.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            System.out.println("LOG:: View id: " + v.getId());
            System.out.println("LOG:: View id text: " + R.id.tv_name);
            System.out.println("LOG:: View id image: " + R.id.iv_upload);
            System.out.println("LOG:: View id image: " + R.id.tv_name_grid);
            // The five onItemClick branches pass getAdapterPosition without checking it, so the
            // listener can receive NO_POSITION (-1) while a layout is pending.
            if (v.getId() == R.id.iv_upload_grid) {
                if (mClickListener != null)
                    mClickListener.onItemClick(v, getAdapterPosition());
            } else if (v.getId() == R.id.tv_name_grid) {
                if (mClickListener != null)
                    mClickListener.onItemClick(v, getAdapterPosition());
            } else if (v.getId() == R.id.tv_bank_grid) {
                if (mClickListener != null)
                    mClickListener.onItemClick(v, getAdapterPosition());
            } else if (v.getId() == R.id.tv_currency_grid) {
                if (mClickListener != null)
                    mClickListener.onItemClick(v, getAdapterPosition());
            } else if (v.getId() == R.id.tv_name) {
                if (mClickListener != null)
                    mClickListener.onItemClick(v, getAdapterPosition());
            } else if (v.getId() == R.id.tv_options) {
                System.out.println("LOG:: OnClicklistener : " + mClickListener);
                // Position is read once and checked against NO_POSITION before it is used to index
                // the list. The flag passed is always false.
                int pos = getAdapterPosition();
                if (mClickListener != null && pos != RecyclerView.NO_POSITION)
                    mClickListener.onViewClick(v, pos, false, benResponse.get(pos).getBeneficiaryId(), benResponse.get(pos).getRegistrationId());
            }

        }
    }

    // allows clicks events to be caught
    public void setClickListener(ItemClickListener itemClickListener) {
        // Replaces any earlier listener; with null, every tap is ignored.
        this.mClickListener = itemClickListener;
    }

    // receives click events from the grid items
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        /**
         * Unlike the list adapter's listener, this one declares no checked exception.
         */
        void onViewClick(View v, int pos, boolean imageClicked, int benId, String regID);
    }
}

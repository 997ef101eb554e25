/*
 * Shows offers as image cells in a RecyclerView, the grid mode chosen in OffersFragment. Each bind
 * decodes the entry's base64 image, with or without a data URI prefix, through
 * BaseActivity.getCorrectedBitmap. It then scales the image so its longer side is 300 pixels,
 * starts the up_to_down animation on the cell, and sets a tap that opens OffersWebview with the
 * entry's external link. The adapter reads from the list reference it was handed, so its item
 * count follows that list.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.BaseActivity;

import java.util.List;

public class GridOffersAdapter extends RecyclerView.Adapter<GridOffersAdapter.ViewHolder> {

    Activity activity;
    List<PreLoginOffersResponse> bannerList;
    LayoutInflater inflater;
    String ViewType = "";
    int lastposition = -1;

    /**
     * The list may be null when grid mode is picked before the banner response arrives;
     * getItemCount then reports zero, so onBindViewHolder never reads it.
     */
    public GridOffersAdapter(FragmentActivity activity, List<PreLoginOffersResponse> refineList, String mViewType) {
        this.activity = activity;
        this.bannerList = refineList;
        this.ViewType = mViewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView adds the returned row to its parent itself.
        View view = inflater.inflate(R.layout.grid_offer_textview_item, parent, false);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        Bitmap correctedBitmap = null;
        byte[] image;

        // With no image, correctedBitmap stays null and the ImageView is not touched below.
        if (bannerList.get(position).getImage() != null) {

            // The data URI prefix is found with contains and removed with replace, leaving only
            // the base64 payload; android.util.Base64.decode throws IllegalArgumentException if
            // what remains is not valid base64.
            if (bannerList.get(position).getImage().contains("data:image/jpeg;base64")) {
                System.out.println("LOG:: In jPEG");
                image = Base64.decode(
                        bannerList.get(position).getImage().replace("data:image/jpeg;base64,", ""),
                        Base64.DEFAULT);

                correctedBitmap = BaseActivity.getCorrectedBitmap(image);
            } else if (bannerList.get(position).getImage().contains("data:image/png;base64")) {
                System.out.println("LOG:: In PNG");
                image = Base64.decode(
                        bannerList.get(position).getImage().replace("data:image/png;base64,", ""),
                        Base64.DEFAULT);

                correctedBitmap = BaseActivity.getCorrectedBitmap(image);
            } else if (bannerList.get(position).getImage().contains("data:image/jpg;base64")) {
                System.out.println("LOG:: In jpg");
                image = Base64.decode(
                        bannerList.get(position).getImage().replace("data:image/jpg;base64,", ""),
                        Base64.DEFAULT);

                correctedBitmap = BaseActivity.getCorrectedBitmap(image);
            } else {

                // Strings with none of the three prefixes are decoded whole as bare base64.
                image = Base64.decode(bannerList.get(position).getImage(), Base64.DEFAULT);

                correctedBitmap = BaseActivity.getCorrectedBitmap(image);
            }
        }

        // getCorrectedBitmap may return null, in which case no bitmap is set and the ImageView
        // keeps what it already shows.
        if (correctedBitmap != null) {
            Bitmap resizedbitmap1 = getResizedBitmap(correctedBitmap, 300);
            holder.imageView.setImageBitmap(resizedbitmap1);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A tap does nothing unless the entry has a non-empty link; the link travels under
                // the extra key "url", which OffersWebview reads.
                if (bannerList.get(position).getExternalUrl() != null && !bannerList.get(position).getExternalUrl().equalsIgnoreCase("")) {

                    Intent intent = new Intent(activity, OffersWebview.class);
                    intent.putExtra("url", bannerList.get(position).getExternalUrl());
                    activity.startActivity(intent);
                }
            }
        });
        // The animation restarts on every bind, so a cell scrolled back into view animates again.
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.up_to_down);
        holder.itemView.startAnimation(animation);

    }


    @Override
    public int getItemCount() {
        // the list is null until the banner offers have loaded
        return bannerList == null ? 0 : bannerList.size();
    }

    /**
     * Scales b so its longer side equals reqWidthOrHeight and keeps the aspect ratio. For 1200x800
     * the ratio is 1.5, so width is 300 and height is 300/1.5 = 200. For 400x800 the ratio 0.5
     * gives height 300 and width 150. A square image falls to the else branch and comes out
     * 300x300, and the int casts drop any fraction.
     */
    public Bitmap getResizedBitmap(Bitmap b, int reqWidthOrHeight) {
        int Width;
        int Height;
        float ratio = (float) b.getWidth() / b.getHeight();
        if (ratio > 1) {
            Width = reqWidthOrHeight;
            Height = (int) (Width / ratio);
        } else {
            Height = reqWidthOrHeight;
            Width = (int) (Height * ratio);
        }
        return Bitmap.createScaledBitmap(b, Width, Height, true);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        CardView imageCard;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Both views are looked up once per holder and reused across binds.
            imageView = itemView.findViewById(R.id.offerImage);
            imageCard = itemView.findViewById(R.id.imageCard);
        }


    }
}

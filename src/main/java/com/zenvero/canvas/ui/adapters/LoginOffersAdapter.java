/*
 * Shows offer banners whose images arrive as Base64 text, with or without a data URI prefix. Each
 * bind decodes the text into bytes and turns them into a Bitmap via
 * BaseActivity.getCorrectedBitmap. It then scales that Bitmap with getResizedBitmap so the longer
 * side is 500 pixels and shows it with a down-to-up animation. Tapping a banner with a non-empty
 * external URL opens OffersWebview with that URL as the url extra.
 */
package com.zenvero.canvas.ui.adapters;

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

import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.fragments.Offers.OffersWebview;
import com.zenvero.canvas.ui.fragments.Offers.PreLoginOffersResponse;

import java.util.List;

public class LoginOffersAdapter extends RecyclerView.Adapter<LoginOffersAdapter.LoginViewHolder> {
    Activity activity;
    List<PreLoginOffersResponse> bannerList;

    public LoginOffersAdapter(Activity activity, List<PreLoginOffersResponse> bannerList) {
        this.activity = activity;
        this.bannerList = bannerList;
    }


    @Override
    public LoginViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.login_offers, parent, false);
        return new LoginViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LoginViewHolder holder, int position) {
        // Any exception while decoding or binding is swallowed; that row's image and listener
        // are cleared and it gets no animation.
        try {
            // The checks below use contains, but replace removes only the prefix together with its
            // trailing comma, leaving the Base64 payload after it; a string with none of the three
            // prefixes is decoded whole.
            byte[] byteArray;

            // Strip the data URI prefix, if any, before decoding the Base64 image
            if (bannerList.get(position).getImage().contains("data:image/jpeg;base64")) {
                System.out.println("LOG:: In jPEG");
                byteArray = Base64.decode(bannerList.get(position).getImage().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
            } else if (bannerList.get(position).getImage().contains("data:image/png;base64")) {
                System.out.println("LOG:: In PNG");
                byteArray = Base64.decode(bannerList.get(position).getImage().replace("data:image/png;base64,", ""), Base64.DEFAULT);
            } else if (bannerList.get(position).getImage().contains("data:image/jpg;base64")) {
                System.out.println("LOG:: In jpg");
                byteArray = Base64.decode(bannerList.get(position).getImage().replace("data:image/jpg;base64,", ""), Base64.DEFAULT);
            } else {
                byteArray = Base64.decode(bannerList.get(position).getImage(), Base64.DEFAULT);
            }

            Bitmap photo1 = BaseActivity.getCorrectedBitmap(byteArray);
            Bitmap resizedBitmap = getResizedBitmap(photo1, 500);

            holder.imageView.setImageBitmap(resizedBitmap);

            // The listener captures the bind-time position and reads the list again at click time,
            // so it sees whatever item sits at that index then. A null or empty URL makes the tap
            // do nothing.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (bannerList.get(position).getExternalUrl() != null && !bannerList.get(position).getExternalUrl().equalsIgnoreCase("")) {
                        Intent intent = new Intent(activity, OffersWebview.class);
                        intent.putExtra("url", bannerList.get(position).getExternalUrl());
                        activity.startActivity(intent);
                    }
                }
            });

            // The animation is loaded and started on every bind, so it plays again whenever a
            // recycled row is rebound.
            Animation anim1 = AnimationUtils.loadAnimation(activity, R.anim.down_to_up);
            holder.imageView.startAnimation(anim1);
        } catch (Exception e) {
            holder.imageView.setImageDrawable(null);
            holder.imageView.setOnClickListener(null);

        }
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    public class LoginViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public LoginViewHolder(View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.offerImage);
        }
    }

    /**
     * Keeps the aspect ratio and makes the longer side equal to maxSize, enlarging small images as
     * well as shrinking large ones. For 1000x400 the ratio is 2.5, so the result is 500x200; for
     * 300x600 the ratio is 0.5, giving 250x500. A square image has ratio 1, takes the else branch
     * and becomes maxSize by maxSize. The int casts truncate, so 500 divided by 3.0 gives 166.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int newHeight;
        int newWidth;
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width/(float) height;
        if (bitmapRatio > 1) {
            newWidth = maxSize;
            newHeight = (int) (newWidth / bitmapRatio);
        } else {
            newHeight = maxSize;
            newWidth = (int) (newHeight * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, newWidth, newHeight, true);
    }
}

/*
 * Binds a list of offer entries into RecyclerView rows. Each row shows either just a picture or a
 * title, description and optional picture, depending on a mode string fixed when the adapter is
 * built. On each bind, onBindViewHolder decodes the entry's base64 image (with or without a
 * data-URI prefix), passes the bytes to BaseActivity.getCorrectedBitmap, shrinks the result with
 * getResizedBitmap, then fills the ViewHolder's views. The more and less labels switch the
 * description between three lines and multi-line text, and tapping a row opens the entry's
 * external URL in OffersWebview.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.InputType;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.BaseActivity;

import java.util.List;

public class TextOffersAdapter extends RecyclerView.Adapter<TextOffersAdapter.ViewHolder> {

    /**
     * Used as the Context for the OffersWebview intent and for loading the row animation.
     */
    Activity activity;
    /**
     * Held by reference; every bind and every click reads entries from it by adapter position.
     */
    List<PreLoginOffersResponse> bannerList;
    LayoutInflater inflater;
    /**
     * Compared case-insensitively with "image" on each bind; any other value, including the empty
     * default, selects the text layout.
     */
    String ViewType = "";
    int lastposition = -1;

    public TextOffersAdapter(FragmentActivity activity, List<PreLoginOffersResponse> data, String viewType) {
        this.activity = activity;
        this.bannerList = data;
        this.ViewType = viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reassigned from the parent's context on every call; only this method reads it.
        inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.offer_textview_item,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TextOffersAdapter.ViewHolder holder, int position) {
        // Starts empty so the variable is defined when the entry has no image; in that case no
        // bitmap is built below.
        byte[] decodedString = new byte[0];
        if (bannerList.get(position).getImage() != null) {
            // A known data-URI prefix is stripped, comma included, before decoding, so
            // "data:image/png;base64,AAAA" decodes only "AAAA". Strings without one of the three
            // prefixes are decoded whole as plain base64.
            if (bannerList.get(position).getImage().contains("data:image/jpeg;base64")) {
                System.out.println("LOG:: In jPEG");
                decodedString = Base64.decode(bannerList.get(position).getImage().replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);

            } else if (bannerList.get(position).getImage().contains("data:image/png;base64")) {
                System.out.println("LOG:: In PNG");
                decodedString = Base64.decode(bannerList.get(position).getImage().replace("data:image/png;base64,", ""), Base64.DEFAULT);
            } else if (bannerList.get(position).getImage().contains("data:image/jpg;base64")) {
                System.out.println("LOG:: In jpg");
                decodedString = Base64.decode(bannerList.get(position).getImage().replace("data:image/jpg;base64,", ""), Base64.DEFAULT);
            } else {
                decodedString = Base64.decode(bannerList.get(position).getImage(), Base64.DEFAULT);

            }
        }
        Bitmap bitmap = null;

        // Only entries with an image string reach getCorrectedBitmap; otherwise bitmap stays null
        // and both layouts take their no-image branch.
        if (bannerList.get(position).getImage() != null) {
            bitmap = BaseActivity.getCorrectedBitmap(decodedString);
        }

        // Image mode shows the picture card alone and hides the text block and both toggles; an
        // entry without a bitmap hides the whole row container.
        if(ViewType.equalsIgnoreCase("image")){
            if(bitmap != null){
                holder.mainCD.setVisibility(View.VISIBLE);
                holder.childItems.setVisibility(View.GONE);
                Bitmap resized = getResizedBitmap(bitmap, 300);
                holder.imageView.setImageBitmap(resized);
                holder.lessRead.setVisibility(View.GONE);
                holder.moreRead.setVisibility(View.GONE);
                // Zero margins and wrap-content sizing let the card fit the resized picture, whose
                // longer side is 300 pixels.
                LinearLayout.LayoutParams llParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                llParams.setMargins(0, 0, 0, 0);
                holder.imageView.setLayoutParams(llParams);
                holder.imageCard.setLayoutParams(llParams);
            }else{
                holder.mainCD.setVisibility(View.GONE);
            }
        }else{
            // Holders are recycled, so a row left expanded by an earlier bind (less label visible)
            // is put back to three lines. Both labels and both texts are then cleared before this
            // entry's values are set.
            if (holder.lessRead.getVisibility() == View.VISIBLE) {
                holder.tvOfferDescription.setLines(3);
            }
            holder.lessRead.setVisibility(View.GONE);
            holder.moreRead.setVisibility(View.GONE);
            holder.tvOfferDescription.setText("");
            holder.tvOfferHeader.setText("");
            String description = "N/A";
            if (bannerList.get(position).getDescription() != null) {
                description = Html.fromHtml(bannerList.get(position).getDescription()).toString();
                holder.tvOfferDescription.setText(description);
                // The more label appears only for descriptions of 81 characters or more after HTML
                // is stripped; an 80-character text shows no toggle.
                if(description.length() < 81) {
                    holder.moreRead.setVisibility(View.GONE);
                }else{
                    holder.moreRead.setVisibility(View.VISIBLE);
                }
            }
            String title = null;

            if (bannerList.get(position).getTitle() != null) {
                title = Html.fromHtml(bannerList.get(position).getTitle()).toString();
                holder.tvOfferHeader.setText(title);
            }
            // The text-and-image block is shown when a bitmap exists; without one the image view
            // is cleared, so a recycled row does not keep an earlier picture.
            if(bitmap != null){
                Bitmap resized = getResizedBitmap(bitmap, 300);
                holder.imageView.setImageBitmap(resized);
                holder.childItems.setVisibility(View.VISIBLE);
            }else{
                holder.imageView.setImageBitmap(null);
            }
            // Forces the text-and-image container to full width by changing its existing layout
            // params object.
            holder.textWithImageLL.getLayoutParams().width = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rows whose URL is null or empty do nothing on tap; others start OffersWebview
                // with the URL under the "url" extra.
                if (bannerList.get(position).getExternalUrl() != null && !bannerList.get(position).getExternalUrl().equalsIgnoreCase("")) {
                    Intent intent = new Intent(activity, OffersWebview.class);
                    intent.putExtra("url", bannerList.get(position).getExternalUrl());
                    activity.startActivity(intent);
                }
            }
        });

        holder.moreRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding switches the description to multi-line mode and swaps the more label
                // for the less label. The visible less label is what marks the row as expanded for
                // the reset at the start of the next bind.
                holder.tvOfferDescription.setElegantTextHeight(true);
                holder.tvOfferDescription.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                holder.tvOfferDescription.setSingleLine(false);
                holder.lessRead.setVisibility(View.VISIBLE);
                holder.moreRead.setVisibility(View.GONE);
            }
        });

        holder.lessRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing sets the description back to exactly three lines and shows the more
                // label again.
                holder.tvOfferDescription.setLines(3);
                holder.lessRead.setVisibility(View.GONE);
                holder.moreRead.setVisibility(View.VISIBLE);
            }
        });
        // The animation is loaded and started on every bind, so rows animate again whenever they
        // are re-bound while scrolling.
        Animation animation = AnimationUtils.loadAnimation(activity,R.anim.up_to_down);
        holder.itemView.startAnimation(animation);
    }

    @Override
    public int getItemCount() {
        return bannerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        TextView tvOfferDescription;
        TextView tvOfferHeader;
        LinearLayout childItems;
        TextView moreRead;
        TextView lessRead;
        LinearLayout textWithImageLL;
        CardView imageCard;
        LinearLayout mainCD;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.offerImage);
            tvOfferDescription = itemView.findViewById(R.id.tvOfferDescription);
            tvOfferHeader = itemView.findViewById(R.id.tvOfferHeader);
            childItems = itemView.findViewById(R.id.childItems);
            moreRead = itemView.findViewById(R.id.moreRead);
            lessRead = itemView.findViewById(R.id.lessRead);
            textWithImageLL = itemView.findViewById(R.id.textWithImageLL);
            imageCard = itemView.findViewById(R.id.imageCard);
            mainCD = itemView.findViewById(R.id.mainCD);
        }
    }

    /**
     * Scales the image so its longer side equals maxSize and keeps the aspect ratio: 600x400 has
     * ratio 1.5 and becomes 300x200, and 400x800 has ratio 0.5 and becomes 150x300. Square images
     * take the else branch, so 500x500 becomes 300x300. Smaller images are enlarged the same way,
     * so 100x50 becomes 300x150.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        // The int casts below truncate, so 700x300 (ratio about 2.333) gets a height of 128 rather
        // than 128.57.
        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}

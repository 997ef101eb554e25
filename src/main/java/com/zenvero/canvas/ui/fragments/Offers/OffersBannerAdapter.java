/*
 * Supplies the pages of the offers banner ViewPager from the filtered list that OffersFragment
 * builds. instantiateItem inflates offer_banner_item and decodes the entry's base64 image the same
 * way GridOffersAdapter does. It scales the image so its longer side is 600 pixels, adds the page
 * to the container and makes a tap open OffersWebview with the entry's link. destroyItem removes
 * that same view, and isViewFromObject matches a page by identity, because the key returned from
 * instantiateItem is the page view itself.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.BaseActivity;

import java.util.List;
import java.util.Objects;

public class OffersBannerAdapter extends PagerAdapter {

    Activity activity;
    List<PreLoginOffersResponse> bannerList;
    LayoutInflater inflater;

    public OffersBannerAdapter(FragmentActivity activity, List<PreLoginOffersResponse> bannerList) {
        this.activity = activity;
        this.bannerList = bannerList;
        // The inflater is taken once from the activity and reused for every page.
        inflater = LayoutInflater.from(activity);
    }


    @Override
    public int getCount() {
        // The count is read live from the list, so it follows any change made to that list.
        return bannerList.size();
    }

    @Override
    public boolean isViewFromObject( View view, Object object) {
        // The key is the very view instantiateItem returned, so reference equality pairs a page
        // with its key; the cast expects the layout's root to be a LinearLayout.
        return view==((LinearLayout)object);
    }

    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, final int position) {

        // Inflated with no parent, so the root's layout_ attributes are not resolved against the
        // container; the page is added to the container further down.
        View view= inflater.inflate(R.layout.offer_banner_item,null);

        ImageView bannerImage = view.findViewById(R.id.bannerImage);

        byte[] image;
        Bitmap correctedBitmap;
        // Only an entry with an image gets a bitmap, is added to the container and receives a
        // click handler.
        if (bannerList.get(position).getImage() != null) {
            // Prefixes are matched with contains and stripped with replace before decoding; a
            // string with none of the three prefixes is decoded whole.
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
            } else if(bannerList.get(position).getImage().contains("data:image/jpg;base64")){
                System.out.println("LOG:: In jpg");
                image = Base64.decode(
                        bannerList.get(position).getImage().replace("data:image/jpg;base64,", ""),
                        Base64.DEFAULT);

                correctedBitmap = BaseActivity.getCorrectedBitmap(image);
            }else{

                image = Base64.decode(bannerList.get(position).getImage(), Base64.DEFAULT);

                correctedBitmap = BaseActivity.getCorrectedBitmap(image);
            }

            // 600 is the target for the longer side; a 1200x600 image has ratio 2 and becomes
            // 600x300.
            Bitmap resizedbitmap1 = getResizedBitmap(correctedBitmap, 600);
            bannerImage.setImageBitmap(resizedbitmap1);


            Objects.requireNonNull(container).addView(view);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the grid, only a null link is skipped here, so an empty string still
                    // opens OffersWebview.
                    if (bannerList.get(position).getExternalUrl() != null) {
                        Intent intent = new Intent(activity, OffersWebview.class);
                        intent.putExtra("url",bannerList.get(position).getExternalUrl());
                        activity.startActivity(intent);
                    }
                }
            });
        }
        return view;
    }
    /**
     * Same scaling as GridOffersAdapter.getResizedBitmap: a wider-than-tall image fixes width,
     * every other case, square included, fixes height, and the other side is truncated to an int.
     */
    public Bitmap getResizedBitmap(Bitmap b, int reqWidthOrHeight){
        int Width;
        int Height;
        float ratio = (float) b.getWidth() / b.getHeight();
        if(ratio>1){
            Width = reqWidthOrHeight;
            Height = (int) (Width / ratio);
        }
        else{
            Height = reqWidthOrHeight;
            Width = (int) (Height * ratio);
        }
        return Bitmap.createScaledBitmap(b, Width, Height, true);
    }

}

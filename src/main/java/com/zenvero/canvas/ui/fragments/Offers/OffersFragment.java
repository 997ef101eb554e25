/*
 * Shows the offers screen: an auto-advancing image banner with page dots, and a list of offers
 * that can switch between a text list and an image grid. onCreateView binds the views, starts in
 * list mode and fires two requests to the same offers endpoint. One response fills the text list;
 * the other is filtered into refineList, which feeds the banner, its dots and the grid. A Timer
 * advances the banner every three seconds through a main-thread Handler, and onDestroyView cancels
 * it.
 */
package com.zenvero.canvas.ui.fragments.Offers;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OffersFragment extends Fragment {

    ViewPager vpOffersBanner;
    LinearLayout layout_dot;
    /**
     * Index of the next page the auto-scroll will show; it rises by one per tick and wraps to 0
     * after the last page.
     */
    private int currentPage = 0;
    TextView[] dot;
    /**
     * Raw banner response; only refineList, derived from it, is shown.
     */
    List<PreLoginOffersResponse> bannerList;
    /**
     * Starts as an empty list, so choosing list mode before the text response arrives shows
     * nothing.
     */
    List<PreLoginOffersResponse> offerImageDescriptiionList;
    ProgressDialog progressDialog;
    RecyclerView rvTextOffers;
    ImageView ivGridView, ivListView;
    private BaseActivity activity;
    private LanguageContent languageContent;
    Bundle bundle;
    /**
     * Null until the banner response arrives; it then holds only offers that have an image,
     * reduced to image and link.
     */
    List<PreLoginOffersResponse> refineList;
    NavigationDrawerActivity navactivity;
    /**
     * Kept as a field so onDestroyView can stop it.
     */
    private Timer swipeTimer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_offers, container, false);
        vpOffersBanner = view.findViewById(R.id.vpOffersBanner);
        layout_dot = view.findViewById(R.id.slider_dots);
        rvTextOffers = view.findViewById(R.id.rvTextOffers);
        ivGridView = view.findViewById(R.id.iv_grid_view);
        ivListView = view.findViewById(R.id.iv_list_view);
        // The starting icons mark list mode as active, matching the LinearLayoutManager set below.
        ivGridView.setImageDrawable(getResources().getDrawable(R.drawable.gridview_grey));
        ivListView.setImageDrawable(getResources().getDrawable(R.drawable.listview_active));
        // Both casts use the same host, so the fragment needs an activity that is a
        // NavigationDrawerActivity and a BaseActivity; the language content is read once here and
        // reused by both requests.
        activity = (BaseActivity) getActivity();
        bannerList = new ArrayList<>();
        offerImageDescriptiionList = new ArrayList<>();
        bundle = getArguments();

        navactivity = (NavigationDrawerActivity) getActivity();
        languageContent = navactivity.getLanguageContent();

        // The constructor asks for a reversed layout but the next line turns it off, so items run
        // top to bottom.
        LinearLayoutManager linearLayoutManagercategory2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
        linearLayoutManagercategory2.setReverseLayout(false);
        rvTextOffers.setLayoutManager(linearLayoutManagercategory2);
        rvTextOffers.setHasFixedSize(true);

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");

        ivGridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivGridView.setImageDrawable(getResources().getDrawable(R.drawable.gridview_active));
                ivListView.setImageDrawable(getResources().getDrawable(R.drawable.listview_grey_));

                // Two columns; a fresh layout manager and adapter are built on every tap.
                GridLayoutManager linearLayoutManagercategory2 = new GridLayoutManager(getActivity(), 2);
                linearLayoutManagercategory2.setReverseLayout(false);
                rvTextOffers.setLayoutManager(linearLayoutManagercategory2);
                rvTextOffers.setHasFixedSize(true);
                // refineList is null until the banner response arrives. GridOffersAdapter then
                // reports zero items. Its entries hold the image and link copied in BannerOffers.
                GridOffersAdapter gridOffersAdapter = new GridOffersAdapter(getActivity(), refineList, "image");
                rvTextOffers.setAdapter(gridOffersAdapter);

            }
        });

        ivListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ivGridView.setImageDrawable(getResources().getDrawable(R.drawable.gridview_grey));
                ivListView.setImageDrawable(getResources().getDrawable(R.drawable.listview_active));

                // Rebuilds list mode from whatever text entries are held at this moment, including
                // the empty starting list.
                LinearLayoutManager linearLayoutManagercategory2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, true);
                linearLayoutManagercategory2.setReverseLayout(false);
                rvTextOffers.setLayoutManager(linearLayoutManagercategory2);
                rvTextOffers.setHasFixedSize(true);
                TextOffersAdapter adapter2 = new TextOffersAdapter(getActivity(), offerImageDescriptiionList, "Text");
                rvTextOffers.setAdapter(adapter2);
            }
        });

        // Both requests go out at once and run independently, so their responses can arrive in
        // either order.
        TextOffers();
        BannerOffers();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stopping the timer ends the ticks that post page changes to vpOffersBanner once the view
        // is gone; swipeTimer is still null if the banner response never arrived.
        if (swipeTimer != null) {
            swipeTimer.cancel();
        }
        super.onDestroyView();
    }

    private void TextOffers() {

        // The dialog is shared with BannerOffers, so the first of the two callbacks to finish
        // dismisses it for both.
        progressDialog.show();
        LanguageApi languageApi = Constants.getBaseInterface();

        PostLoginOfferRequest offerImageRequest = new PostLoginOfferRequest();
        // Offer type 0 and device type 2 match the banner request, so the two calls send identical
        // bodies.
        offerImageRequest.setOfferType(0);
        offerImageRequest.setDeviceType(2);
        // getLoginVerificationResponseModel must return a non-null model here, or this line
        // throws.
        offerImageRequest.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());
        offerImageRequest.setLanguage(languageContent.getLanguageCode());


        Call<PostLoginOfferResponse> call = languageApi.menuOfferDetails(offerImageRequest);
        call.enqueue(new Callback<PostLoginOfferResponse>() {
            @Override
            public void onResponse(Call<PostLoginOfferResponse> call, Response<PostLoginOfferResponse> response) {

                progressDialog.dismiss();
                if (response.body() != null) {
                    // The field is replaced by the response's list, which is what later list-mode
                    // taps show.
                    offerImageDescriptiionList = response.body().getListOffersResponseModel();

                    // An empty list leaves the RecyclerView without an adapter.
                    if (offerImageDescriptiionList.size() > 0) {
                        TextOffersAdapter adapter = new TextOffersAdapter(getActivity(), offerImageDescriptiionList, "Text");
                        rvTextOffers.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<PostLoginOfferResponse> call, Throwable t) {

                progressDialog.dismiss();
            }
        });
    }

    private void BannerOffers() {

        progressDialog.show();
        LanguageApi languageApi = Constants.getBaseInterface();

        PostLoginOfferRequest offerImageRequest = new PostLoginOfferRequest();
        offerImageRequest.setOfferType(0);
        offerImageRequest.setDeviceType(2);
        offerImageRequest.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());
        offerImageRequest.setLanguage(languageContent.getLanguageCode());


        Call<PostLoginOfferResponse> call = languageApi.menuOfferDetails(offerImageRequest);
        call.enqueue(new Callback<PostLoginOfferResponse>() {
            @Override
            public void onResponse(Call<PostLoginOfferResponse> call, Response<PostLoginOfferResponse> response) {

                progressDialog.dismiss();
                // The response can land after the view is destroyed; the activity and view checks
                // keep the pager and dots from being touched then.
                if (response.body() != null && getActivity() != null && getView() != null) {
                    bannerList = response.body().getListOffersResponseModel();

                    refineList = new ArrayList<>();

                    // Only offers with an image are kept, with their image and link. Banner
                    // pages and grid cells therefore index into this filtered list, not
                    // bannerList.
                    for (int i = 0; i < bannerList.size(); i++) {
                        if (bannerList.get(i).getImage() != null) {
                            PreLoginOffersResponse offersResponse = new PreLoginOffersResponse();
                            offersResponse.setImage(bannerList.get(i).getImage());
                            offersResponse.setExternalUrl(bannerList.get(i).getExternalUrl());
                            refineList.add(offersResponse);
                        }
                    }

                    // A new adapter replaces any earlier one on the pager.
                    OffersBannerAdapter adapter = new OffersBannerAdapter(getActivity(), refineList);
                    vpOffersBanner.setAdapter(adapter);


                    // Dots are drawn only for a non-empty list, because addDot indexes the dot for
                    // the given page.
                    if (refineList.size() > 0 && getActivity() != null) {
                        addDot(0, refineList.size());
                    }


                    // The Handler is created in this callback, which Retrofit runs on the main
                    // thread on Android, so Update changes the pager on that thread even though
                    // the Timer fires on its own thread.
                    final Handler handler = new Handler();
                    final Runnable Update = new Runnable() {
                        public void run() {

                            // With three pages, ticks show pages 0, 1 and 2 while currentPage
                            // climbs to 3; the next tick sees 3 equal to the size, resets to 0 and
                            // shows page 0 again.
                            if (currentPage != 0) {
                                if (currentPage == refineList.size()) {
                                    currentPage = 0;
                                }
                            }
                            vpOffersBanner.setCurrentItem(currentPage++, true);
                        }
                    };

                    swipeTimer = new Timer();
                    // First tick after one second, then one every three seconds.
                    swipeTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(Update);
                        }
                    }, 1000, 3000);

                    vpOffersBanner.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int i, float v, int i1) {


                        }

                        @Override
                        public void onPageSelected(int i) {
                            // Manual swipes and auto-scroll both land here, so the white dot
                            // follows whichever page is shown; currentPage is not updated, so
                            // auto-scroll carries on from its own counter.
                            if (getActivity() != null) {
                                addDot(i, refineList.size());
                            }
                        }

                        @Override
                        public void onPageScrollStateChanged(int i) {

                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<PostLoginOfferResponse> call, Throwable t) {

                progressDialog.dismiss();
            }
        });
    }

    /**
     * Rebuilds every dot on each call instead of recoloring: count grey bullet TextViews with
     * 5-pixel side margins, after which the dot at page turns white. page must be below count, or
     * dot[page] is out of range.
     */
    public void addDot(int page, int count) {
        dot = new TextView[count];
        layout_dot.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 0, 5, 0);

        for (int i = 0; i < dot.length; i++) {
            dot[i] = new TextView(getActivity());
            dot[i].setText(Html.fromHtml("&#9679;"));
            dot[i].setTextSize(9);
            dot[i].setLayoutParams(params);
            dot[i].setTextColor(getResources().getColor(R.color.light_grey));
            layout_dot.addView(dot[i]);
        }
        dot[page].setTextColor(getResources().getColor(R.color.white));
    }

}

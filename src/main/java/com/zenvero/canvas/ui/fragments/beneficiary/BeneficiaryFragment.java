/*
 * Shows the beneficiary screen: three tabbed child pages in a ViewPager, a grid/list toggle, an
 * add button and a first-run guided tour. When the view is created it sets up the shared logout
 * icon and the tabs, and if the remitter status is 1 it requests the beneficiary list. The
 * response is split into shared lists on NavigationDrawerActivity, and the page on screen is told
 * to refresh using the current view type. The add button either opens AddBeneficiaryActivity with
 * the tab index or, on the third tab, fetches terms text and shows a dialog whose OK adds
 * WUDirectFragment. The listeners share state through viewType, pos and the static viewPager, and
 * setPageRefresh reads all three.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.zenvero.canvas.ui.fragments.WUDirectFragment;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.Strings;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works only inside NavigationDrawerActivity, because onCreateView casts the host to it and every
 * later step reads that activity's language content, login model and helper methods.
 */
public class BeneficiaryFragment extends Fragment {

    private View viewParent;
    TabLayout tabLayout;
    /**
     * Static, so it can be reached without a reference to this fragment; each onViewCreated
     * replaces it with the pager from the newly inflated view.
     */
    public static ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Index of the selected tab, written only in onTabSelected. The add button reads it: 2 starts
     * the terms flow and any other value opens AddBeneficiaryActivity.
     */
    private int pos = 0;
    FloatingActionButton fabAddBen;
    private ImageView ivGridView;
    private ImageView ivListView;
    /**
     * Set in onCreateView, so it is null until the view is inflated; onViewCreated and both
     * network callbacks depend on it.
     */
    private NavigationDrawerActivity activity;
    /**
     * The three page fragments are created in onViewCreated before the adapter is built, and
     * setPageRefresh reaches them by pager index.
     */
    private BankTransferFragment bankTransferFragment;
    private CashTransferFragment cashTransferFragment;
    private WUTransferFragment wuTransferFragment;
    /**
     * Either "Grid" or "List", and passed unchanged to the page's refresh method; it starts as
     * "Grid" to match the icons set in onViewCreated.
     */
    private String viewType = "Grid";
    private LanguageContent languageContent;
    /**
     * An ImageView rather than a ProgressBar, which Glide animates. It is shown before the list
     * request and hidden in both the response and the failure callback.
     */
    private ImageView progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        viewParent = inflater.inflate(R.layout.fragment_beneficiary, container, false);
        // Throws ClassCastException if the host is any other activity.
        activity = (NavigationDrawerActivity) getActivity();
        return viewParent;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // ivLogout is a static view on NavigationDrawerActivity, so each time this view is created
        // it takes over that icon's click listener.
        NavigationDrawerActivity.ivLogout.setVisibility(View.VISIBLE);
        NavigationDrawerActivity.ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                alertDialogBuilder.setTitle(activity.getLanguageContent().getCommon().getLogout());

                alertDialogBuilder
                        .setMessage(activity.getLanguageContent().getCommon().getLogoutConfirm())
                        .setPositiveButton(activity.getLanguageContent().getCommon().getYes(), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                // Yes opens LoginActivity and finishes the drawer activity, so
                                // Back cannot return to this screen.
                                Intent i = new Intent(activity, LoginActivity.class);
                                startActivity(i);
                                activity.finish();
                            }
                        })

                        .setNegativeButton(activity.getLanguageContent().getCommon().getNo(), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.dismiss();
                            }
                        });


                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();

            }
        });

        // Cached here because the tab titles below read it; it must be set before the addFrag
        // calls.
        languageContent = activity.getLanguageContent();

        progressBar = viewParent.findViewById(R.id.pb_ben);
        // Glide loads the raw resource into the ImageView, which plays it as the loading
        // animation.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        viewPager = viewParent.findViewById(R.id.viewPager);
        tabLayout = viewParent.findViewById(R.id.tabs);
        // Linked before the adapter exists; TabLayout builds its tabs from the adapter's page
        // titles once the adapter is set further down.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
        //Customizing tabs
        tabLayout.setTabTextColors(getResources().getColor(R.color.brown), getResources().getColor(R.color.red));

        System.out.println("LOG:: Tab position on create:: " + tabLayout.getSelectedTabPosition());

        ivGridView = viewParent.findViewById(R.id.iv_grid_view);
        ivListView = viewParent.findViewById(R.id.iv_list_view);

        ivGridView.setImageResource(R.drawable.gridview_active);
        ivListView.setImageResource(R.drawable.listview_grey_);

        // Any other status skips the request and leaves the spinner as the layout defines it; the
        // add button then shows the status message instead of opening a form.
        if (activity.getLoginVerificationResponseModel().getRemitterStatus() == 1) {

            try {
                progressBar.setVisibility(View.VISIBLE);
                // The call is asynchronous. The adapter and page fragments below are created
                // before its response arrives on the main thread, so setPageRefresh in the
                // callback finds them set.
                getBeneficiaryList();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Uses the child fragment manager so the pages are owned by this fragment rather than by
        // the activity.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), 1);
        bankTransferFragment = new BankTransferFragment();
        cashTransferFragment = new CashTransferFragment();
        wuTransferFragment = new WUTransferFragment();
        // The order of addFrag sets the page indices (0 bank, 1 cash, 2 the third list), which
        // setPageRefresh and the pos == 2 check depend on.
        viewPagerAdapter.addFrag(bankTransferFragment, languageContent.getUserManagement().getBeneficiaryList().getBank());
        viewPagerAdapter.addFrag(cashTransferFragment, languageContent.getUserManagement().getBeneficiaryList().getCash());
        viewPagerAdapter.addFrag(wuTransferFragment, languageContent.getUserManagement().getBeneficiaryList().getWesternUnion());
        viewPager.setCurrentItem(0, false);
        // With three pages a limit of 3 keeps every page fragment attached when it is off screen
        // instead of letting it be destroyed.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(viewPagerAdapter);

        ivGridView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the visible page is refreshed here; other pages pick up the new viewType
                // when selected, through the listener added after the list response.
                ivGridView.setImageDrawable(getResources().getDrawable(R.drawable.gridview_active));
                ivListView.setImageDrawable(getResources().getDrawable(R.drawable.listview_grey_));

                viewType = "Grid";

                setPageRefresh();

            }
        });

        ivListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The key lives in a separate preferences file, "BeneficiaryList"; a null value
                // means this tour step has never been completed.
                String name = "beneficiaryListViewed";
                SharedPreferences prefs = activity.getSharedPreferences("BeneficiaryList", Context.MODE_PRIVATE);
                String beneficiaryListViewed = prefs.getString(name, null);

                // The step shows only when Strings.isInstalled is true, the global tour flag is
                // unset and the key is absent. The toggle switches to list mode whether or not the
                // tour starts.
                if (Strings.isInstalled && !Strings.isGuidedTourViewed && beneficiaryListViewed == null) {

                    //----------------------------- Guided Tour 27 ---------------------------//

                    TapTargetView.showFor(Objects.requireNonNull(getActivity()),
                            TapTarget.forView(viewParent.findViewById(R.id.viewPager),
                                    activity.getLanguageContent().getGuidedTour().getGuidedTour27(),
                                    activity.getLanguageContent().getGuidedTour().getGuidedTour28())
                                    .outerCircleColor(R.color.red)
                                    .outerCircleAlpha(0.96f)
                                    .targetCircleColor(R.color.white)
                                    .titleTextSize(20)
                                    .titleTextColor(R.color.white)
                                    .descriptionTextSize(10)
                                    .descriptionTextColor(R.color.red)
                                    .textColor(R.color.white)
                                    .textTypeface(Constants.setTypefaceBold(activity))
                                    .dimColor(R.color.grey)
                                    .drawShadow(true)
                                    .cancelable(false)
                                    .tintTarget(true)
                                    .transparentTarget(false)
                                    .icon(getResources().getDrawable(R.drawable.edit_ben_with_txt))
                                    .targetRadius(60),
                            new TapTargetView.Listener() {
                                @Override
                                public void onTargetClick(TapTargetView view) {
                                    // Only tapping the target counts as completion, because the
                                    // tour is not cancelable.
                                    super.onTargetClick(view);

                                    // Setting the global flag also stops the other tour checks in
                                    // this screen for the rest of the process, and storing
                                    // "Viewed" stops this step after a restart.
                                    Strings.isGuidedTourViewed = true;
                                    activity.getSharedPreferences("BeneficiaryList", Context.MODE_PRIVATE).edit().putString(name, "Viewed").apply();

                                }

                            });

                }
                // The list toggle mirrors the grid toggle: icons swap, viewType becomes "List" and
                // only the current page refreshes.
                ivGridView.setImageDrawable(getResources().getDrawable(R.drawable.gridview_grey));
                ivListView.setImageDrawable(getResources().getDrawable(R.drawable.listview_active));

                viewType = "List";

                setPageRefresh();

            }
        });

        // Swiping the pager moves the tab selection, which fires onTabSelected below, so pos
        // follows swipes as well as taps.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                System.out.println("LOG:: Tab position:: " + tab.getPosition());

                // For example, tapping the third tab sets pos to 2, so the next tap on the add
                // button fetches the terms dialog instead of opening AddBeneficiaryActivity.
                pos = tab.getPosition();
                if (viewPager != null) {
                    viewPager.setCurrentItem(tab.getPosition());
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        fabAddBen = viewParent.findViewById(R.id.fab);

        // The remitter status is checked again at tap time, so a status other than 1 always gives
        // an alert instead of either add flow.
        fabAddBen.setOnClickListener(v -> {

            if (activity.getLoginVerificationResponseModel().getRemitterStatus() == 1) {

                if (pos == 2) {

                    // The network is checked before the terms request; without a connection the
                    // user gets the no_internet_connection alert and no request is made.
                    if (activity.isNetworkAvailable()) {

                        try {
                            getTnCDataOne();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }


                } else {
                    // Here pos is 0 or 1, and AddBeneficiaryActivity receives it as the "Position"
                    // extra.
                    Intent intent = new Intent(getActivity(), AddBeneficiaryActivity.class);
                    intent.putExtra("Position", pos);
                    startActivity(intent);
                }
            } else {

                // The alert text comes from the login response, so the server decides what the
                // user is told.
                activity.createAlert(activity, activity.getLoginVerificationResponseModel().getRemitterStatusMessage());
            }
        });


        // The root view must be focusable in touch mode and hold focus to receive key events; if a
        // child takes focus, the key listener below stops firing.
        viewParent.setFocusableInTouchMode(true);
        viewParent.requestFocus();
        viewParent.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Acting only on ACTION_UP handles one Back press once, not once for the down
                // event and again for the up event.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {

                    System.out.println("LOG:: Back pressed");
                    // The back-stack count is read only for the log line and does not change what
                    // happens.
                    int count = getFragmentManager().getBackStackEntryCount();

                    System.out.println("LOG:: Count:: " + count);
                    // CLEAR_TOP removes any activities above an existing NavigationDrawerActivity
                    // in the task; returning true stops the default Back handling.
                    Intent intent = new Intent(getActivity(), NavigationDrawerActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);

                    return true;
                }
                return false;
            }
        });

        // The main tour uses its own file, "Beneficiary", and key, separate from the list-view
        // step.
        String name = "beneficiaryViewed";
        SharedPreferences prefs = activity.getSharedPreferences("Beneficiary", Context.MODE_PRIVATE);
        String beneficiaryViewed = prefs.getString(name, null);

        System.out.println("LOG:: isInstalled: " + Strings.isInstalled);

        // Four steps are chained: add button, tabs, list toggle, pager. Each step is started from
        // the previous step's onTargetClick, and since none can be cancelled the user must tap
        // every target to advance.
        if (Strings.isInstalled && !Strings.isGuidedTourViewed && beneficiaryViewed == null) {

            //----------------------------- Guided Tour 1----------------------------//

            TapTargetView.showFor(activity,
                    TapTarget.forView(viewParent.findViewById(R.id.fab),
                            activity.getLanguageContent().getGuidedTour().getGuidedTour1(),
                            activity.getLanguageContent().getGuidedTour().getGuidedTour2())
                            .outerCircleColor(R.color.red)
                            .outerCircleAlpha(0.96f)
                            .targetCircleColor(R.color.white)
                            .titleTextSize(20)
                            .titleTextColor(R.color.white)
                            .descriptionTextSize(10)
                            .descriptionTextColor(R.color.red)
                            .textColor(R.color.white)
                            .textTypeface(Constants.setTypefaceBold(activity))
                            .dimColor(R.color.grey)
                            .drawShadow(true)
                            .cancelable(false)
                            .tintTarget(true)
                            .transparentTarget(false)
                            .icon(getResources().getDrawable(R.drawable.addbeneficiary))
                            .targetRadius(60),
                    new TapTargetView.Listener() {
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            // The tabs step starts only after the add-button target is tapped.
                            super.onTargetClick(view);

                            //---------------------------- Guided Tour 3 -----------------------------------//
                            TapTargetView.showFor(activity,
                                    TapTarget.forView(viewParent.findViewById(R.id.tabs),
                                            activity.getLanguageContent().getGuidedTour().getGuidedTour3(),
                                            activity.getLanguageContent().getGuidedTour().getGuidedTour4())
                                            .outerCircleColor(R.color.red)
                                            .outerCircleAlpha(0.96f)
                                            .targetCircleColor(R.color.white)
                                            .titleTextSize(20)
                                            .titleTextColor(R.color.white)
                                            .descriptionTextSize(10)
                                            .descriptionTextColor(R.color.red)
                                            .textColor(R.color.white)
                                            .textTypeface(Constants.setTypefaceBold(activity))
                                            .dimColor(R.color.grey)
                                            .drawShadow(true)
                                            .cancelable(false)
                                            .tintTarget(true)
                                            .transparentTarget(false)
                                            .targetRadius(60),
                                    new TapTargetView.Listener() {
                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            // The list-toggle step follows the tabs step.
                                            super.onTargetClick(view);

                                            //---------------------------- Guided Tour 5 -----------------------------------//
                                            TapTargetView.showFor(activity,
                                                    TapTarget.forView(viewParent.findViewById(R.id.iv_list_view),
                                                            activity.getLanguageContent().getGuidedTour().getGuidedTour5(),
                                                            activity.getLanguageContent().getGuidedTour().getGuidedTour6())
                                                            .outerCircleColor(R.color.red)
                                                            .outerCircleAlpha(0.96f)
                                                            .targetCircleColor(R.color.white)
                                                            .titleTextSize(20)
                                                            .titleTextColor(R.color.white)
                                                            .descriptionTextSize(10)
                                                            .descriptionTextColor(R.color.red)
                                                            .textColor(R.color.white)
                                                            .textTypeface(Constants.setTypefaceBold(activity))
                                                            .dimColor(R.color.grey)
                                                            .drawShadow(true)
                                                            .cancelable(false)
                                                            .tintTarget(true)
                                                            .transparentTarget(false)
                                                            .icon(getResources().getDrawable(R.drawable.listview))
                                                            .targetRadius(60),
                                                    new TapTargetView.Listener() {
                                                        @Override
                                                        public void onTargetClick(TapTargetView view) {
                                                            // The pager step is the last of the chain.
                                                            super.onTargetClick(view);

                                                            //---------------------------- Guided Tour 7 -----------------------------------//
                                                            TapTargetView.showFor(activity,
                                                                    TapTarget.forView(viewParent.findViewById(R.id.viewPager),
                                                                            activity.getLanguageContent().getGuidedTour().getGuidedTour7(),
                                                                            activity.getLanguageContent().getGuidedTour().getGuidedTour8())
                                                                            .outerCircleColor(R.color.red)
                                                                            .outerCircleAlpha(0.96f)
                                                                            .targetCircleColor(R.color.white)
                                                                            .titleTextSize(20)
                                                                            .titleTextColor(R.color.white)
                                                                            .descriptionTextSize(10)
                                                                            .descriptionTextColor(R.color.red)
                                                                            .textColor(R.color.white)
                                                                            .textTypeface(Constants.setTypefaceBold(activity))
                                                                            .dimColor(R.color.grey)
                                                                            .drawShadow(true)
                                                                            .cancelable(false)
                                                                            .tintTarget(true)
                                                                            .transparentTarget(false)
                                                                            .icon(getResources().getDrawable(R.drawable.dotted_colon))
                                                                            .targetRadius(60),
                                                                    new TapTargetView.Listener() {
                                                                        @Override
                                                                        public void onTargetClick(TapTargetView view) {
                                                                            super.onTargetClick(view);

                                                                            // The flags are written only after the final step.
                                                                            // Leaving the screen partway leaves the key unset,
                                                                            // so the tour starts again from the first step next
                                                                            // time.
                                                                            Strings.isGuidedTourViewed = true;
                                                                            activity.getSharedPreferences("Beneficiary", Context.MODE_PRIVATE).edit().putString(name, "Viewed").apply();

                                                                        }


                                                                    });

                                                        }
                                                    });
                                        }
                                    });

                        }
                    });

        }
    }

    /**
     * Builds a JSON body from the login's registration ID with zero and empty values for the other
     * fields and posts it through an interface built with the login token. The response is
     * delivered on the main thread, where it fills the shared lists and refreshes the visible
     * page.
     */
    private void getBeneficiaryList() throws JSONException {

        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonParams.put("beneficiaryId", 0);
        jsonParams.put("remID", "");
        jsonParams.put("disbursalMode", "");
        jsonParams.put("requestType", 0);

        // The body is sent as a plain JSON string, and the response is read back as a raw string
        // and parsed by hand.
        Call<String> call = beneficiaryInterface.getBeneficiaries(jsonParams.toString());
        System.out.println("LOG:: Param string ben list:: " + jsonParams.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call1, Response<String> response) {

                String strResponseBody = response.body();
                System.out.println("LOG:: Response body ben list:; " + strResponseBody);
                System.out.println("LOG:: Response body ben list bank:; " + response);

                // The spinner is hidden before parsing, so it goes away even when parsing throws
                // or a session alert follows.
                progressBar.setVisibility(View.GONE);

                try {
                    // A null body and a non-2xx code are handled the same way: both show the
                    // session-expired alert that sends the user to login.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());

                        // getString and getBoolean throw JSONException if a key is missing; the
                        // catch below only logs it, and the pages are not refreshed.
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        List<BeneficiariesResponseList> beneficiaryDetailsModels = new ArrayList<>();
                        boolean status = jsonObject.getBoolean("status");

                        if (status) {

                            Gson gson = new Gson();
                            // Gson parses the whole object only to check whether the list is
                            // empty; the entries themselves are parsed one by one from the
                            // JSONArray below.
                            BeneficiaryResponseModel model = gson.fromJson(String.valueOf(jsonObject), BeneficiaryResponseModel.class);
                            JSONArray jsonArray = jsonObject.getJSONArray("beneficiariesResponseList");

                            // For example, a list of three entries produces three
                            // BeneficiariesResponseList objects in the same order. A null or empty
                            // list leaves the empty ArrayList created above.
                            if (model.getBeneficiariesResponseList() != null && !model.getBeneficiariesResponseList().isEmpty()) {
                                beneficiaryDetailsModels = new ArrayList<>();
                                BeneficiariesResponseList beneficiaryDetailsModel;

                                System.out.println("LOG:: Field length:: " + jsonArray.length());
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        beneficiaryDetailsModel = gson.fromJson(String.valueOf((JSONObject) jsonArray.get(i)), BeneficiariesResponseList.class);
                                        beneficiaryDetailsModels.add(beneficiaryDetailsModel);
                                    }
                                }
                            }

                            // A successful response with no beneficiaries leaves all three
                            // shared lists empty.
                            NavigationDrawerActivity.setBeneficiaryDetailsModelsByType(beneficiaryDetailsModels);

                            // The three shared lists are logged by size after
                            // setBeneficiaryDetailsModelsByType has split the combined list.
                            System.out.println("LOG:: Map List bank:: " + NavigationDrawerActivity.getBeneficiaryDetailsModelsBank().size());
                            System.out.println("LOG:: Map List cash:: " + NavigationDrawerActivity.getBeneficiaryDetailsModelsCash().size());
                            System.out.println("LOG:: Map List wu:: " + NavigationDrawerActivity.getBeneficiaryDetailsModelsWu().size());

                            // Refreshes the page on screen now that the shared lists hold data.
                            setPageRefresh();

                            // This listener is added only after data arrives, so later page
                            // changes refresh the newly selected page with the current viewType.
                            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int i, float v, int i1) {

                                }

                                @Override
                                public void onPageSelected(int i) {

                                    setPageRefresh();
                                }

                                @Override
                                public void onPageScrollStateChanged(int i) {

                                }
                            });


                        } else if (!messageCode.equals("R111") && !messageCode.equals("R115")) {

                            // Status false shows the server's statusMessage, except for message
                            // codes R111 and R115, which show nothing.
                            activity.createAlert(activity, statusMessage);
                        }
                    } else {
                        // Passes the activity as context; the alert checks for null before
                        // building.
                        showSessionAlert(activity);
                    }
                } catch (JSONException e) {
                    // A malformed body is only logged, so the user sees no message and the pages
                    // keep their previous state.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // A transport failure hides the spinner and shows no alert.
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Maps the pager index to its page fragment: 0 bank, 1 cash, 2 the third list; any other index
     * does nothing. It needs the page fragments created in onViewCreated.
     */
    private void setPageRefresh() {

        if (viewPager.getCurrentItem() == 0) {
            bankTransferFragment.refresh(viewType);
        } else if (viewPager.getCurrentItem() == 1) {
            cashTransferFragment.refresh(viewType);
        } else if (viewPager.getCurrentItem() == 2) {
            wuTransferFragment.refresh(viewType);
        }
    }

    /**
     * Requests terms text for the current language code with type 601, through
     * Constants.getInterface, which takes no login token. On success it shows a non-cancelable
     * dialog whose OK opens WUDirectFragment.
     */
    private void getTnCDataOne() throws JSONException {

        LanguageApi tnCInterface = Constants.getInterface();
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonParams.put("type", 601);

        Call<String> call = tnCInterface.fetchTnC(jsonParams.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                String strResponseBody = response.body();

                System.out.println("LOG:: Response body:: " + strResponseBody);

                // A null body or an unsuccessful response shows nothing. The alert at 669 covers
                // transport failures.
                if (response.body() != null && response.isSuccessful()) {

                    try {
                        JSONObject jsonObject = new JSONObject(strResponseBody);

                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        // Success here is decided by statusMessage equal to "Success", not by a
                        // status boolean as in getBeneficiaryList.
                        if (statusMessage.equals("Success")) {

                            JSONArray tnCArray = jsonObject.getJSONArray("termsAndConditions");
                            // An empty terms array shows alert Am114 and returns, so the get(0)
                            // calls below always find an entry.
                            if (tnCArray.length() == 0) {
                                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
                                return;
                            }

                            TnCModel tnCModel;
                            List<TnCModel> tnCModels = new ArrayList<>();

                            if (tnCArray.length() > 0) {
                                for (int i = 0; i < tnCArray.length(); i++) {

                                    // Each entry must have all four keys; a missing key throws
                                    // JSONException, which is only logged, and no dialog appears.
                                    JSONObject jsonObject1 = (JSONObject) tnCArray.get(i);
                                    tnCModel = new TnCModel();
                                    tnCModel.setType(jsonObject1.getInt("type"));
                                    tnCModel.setHeader(jsonObject1.getString("header"));
                                    tnCModel.setLanguageCode(jsonObject1.getString("languageCode"));
                                    tnCModel.setProtectYourselfFromFraud(jsonObject1.getString("protectYourselfFromFraud"));

                                    tnCModels.add(tnCModel);
                                }
                            }

                            // Only the first entry is used; Constants.getDataList turns its
                            // protectYourselfFromFraud text into a list of strings.
                            List<String> dataList = Constants.getDataList(tnCModels.get(0).getProtectYourselfFromFraud());

                            System.out.println("LOG:: Values size: " + dataList.size());

                            // Not cancelable, so only the cancel text or the OK button can close
                            // it.
                            final Dialog dialog = new Dialog(Objects.requireNonNull(activity));
                            dialog.setCancelable(false);

                            // Inflated with no parent; the window is then set to full width with
                            // content height after setContentView.
                            final View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_tnc_dialog_one, null);
                            dialog.setContentView(dialogView);

                            Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            TextView tvHeader = dialogView.findViewById(R.id.tv_tnc_header);
                            TextView tvCancel = dialogView.findViewById(R.id.tv_tnc_cancel);
                            TextView tvData = dialogView.findViewById(R.id.tv_tnc_data);
                            Button btnOk = dialogView.findViewById(R.id.btn_ok_tnc);
                            btnOk.setText(activity.getLanguageContent().getCommon().getOk());
                            // The dialog is shown before its texts and typefaces are applied, and
                            // they are set while it is on screen.
                            dialog.show();
                            tvHeader.setText(tnCModels.get(0).getHeader());
                            tvHeader.setTypeface(Constants.setTypefaceHeavy(activity));
                            tvCancel.setTypeface(Constants.setTypefaceBold(activity));
                            btnOk.setTypeface(Constants.setTypefaceBold(activity));
                            tvData.setTypeface(Constants.setTypefaceRegular(activity));

                            tvCancel.setOnClickListener(v -> dialog.dismiss());

                            btnOk.setOnClickListener(v -> {
                                // Uses add, not replace, so WUDirectFragment sits in
                                // frag_beneficiary above the current content; because it is on the
                                // back stack, Back removes it.
                                FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                                fragmentTransaction.add(R.id.frag_beneficiary, new WUDirectFragment(), "wuDirectFragment")
                                        .addToBackStack("wuDirectFragment");

                                fragmentTransaction.commit();
                                dialog.dismiss();
                            });

                            System.out.println("LOG:: Values size: " + dataList.size());
                            // Only the first string from dataList is displayed.
                            tvData.setText(dataList.get(0));

                        } else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {

                            // Any other statusMessage shows the activity's mapped text for
                            // messageCode, and shows nothing when that mapping is null or empty.
                            activity.createAlert(getActivity(), Objects.requireNonNull(activity.getErrorCode(messageCode)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // A transport failure shows the same Am114 alert as an empty terms array.
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Shows a non-cancelable alert whose OK opens LoginActivity with CLEAR_TOP and NEW_TASK. A
     * null context does nothing, and the title and message come from the cached activity's
     * language content.
     */
    private void showSessionAlert(Context context) {

        if (context != null) {

            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(context);
            alertDialogBuilder.setCancelable(false);

            alertDialogBuilder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
            alertDialogBuilder
                    .setMessage(activity.getLanguageContent().getAlerts().getAm124())
                    .setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            dialog.dismiss();
                            Intent intent = new Intent(context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // NEW_TASK allows startActivity from a context that is not an
                            // Activity, which this method accepts.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    });

            // Nothing is shown while the activity is finishing. A BadTokenException from a window
            // that is already gone is caught and logged instead of crashing.
            if (!activity.isFinishing()) {
                try {
                    alertDialogBuilder.show();
                } catch (WindowManager.BadTokenException e) {
                    Log.e("WindowManagerBad ", e.toString());
                }
            }
        }

    }
}

package com.zenvero.canvas.ui.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.transactions.LatestNewsModel;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.LatestNewsAdapter;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.zenvero.canvas.utils.HeightWrappingViewPager;
import com.zenvero.canvas.utils.Strings;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import org.json.JSONException;

/**
 * This is the dashboard screen: profile header, transaction and favourite lists, news list, rate
 * calculator tabs, two date-range charts and a one-time guided tour.
 */
public class DashboardFragment extends Fragment {
    private final List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    final List<LatestNewsModel> latestNewsModelList = new ArrayList<>();
    HeightWrappingViewPager viewPager;
    TabLayout tabLayout;
    private View view;
    private NavigationDrawerActivity activity;
    private LanguageContent languageContent;
    private ImageView progressBar;
    private RecyclerView recyclerView, myRecyclerView;
    private LinearLayout llTranDetails;
    private TextView tvID, tvBenID, tvTranDetHead, tvChartHead,
            tvFavHead, tvTranNoContent, tvFavNoContent, tvTranInsights, tvRatePat, tvConvRate,
            tvRateCalcHead, tvYouSend_, tvTheyReceive_;
    private EditText etYouSend, etTheyReceive;
    private EditText tvFromDateValue, tvToDateValue, tvFromDateValueRP, tvToDateValueRP;
    private ImageView ivLineChart, ivSourFlag, ivTargFlag;
    private Button btnSetAlert;
    private AutoCompleteTextView actvLineChart;
    private AutoCompleteTextView spCoun, spCounTar;
    private String selectedItem;
    BarChart barChart;
    LineChart lineChart;
    ViewPagerAdapter viewPagerAdapter;

    private final int[] images = new int[]{
            R.drawable.news_image_01,
            R.drawable.news_image_02,
            R.drawable.news_image_03};

    /**
     * This binds every dashboard view and starts its requests. It needs view, activity and
     * languageContent assigned first, and NavigationDrawerActivity's static header views must
     * already exist, since they are written directly.
     */
    private void initUI() {
        NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblDashboard());
        NavigationDrawerActivity.tvHeader.setVisibility(View.GONE);
        NavigationDrawerActivity.rlProfile.setVisibility(View.VISIBLE);
        NavigationDrawerActivity.llWelName.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.pb_tran_details_dashboard);
        // The spinner is an animated raw resource loaded by Glide. It stays hidden until a request
        // shows it.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.GONE);
        tvID = view.findViewById(R.id.tv_id_tran_details_dashboard);
        tvBenID = view.findViewById(R.id.tv_ben_id_tran_details_dashboard);
        tvTranDetHead = view.findViewById(R.id.tv_tran_details_dashboard_head);
        tvChartHead = view.findViewById(R.id.tv_chart_dashboard_head);
        barChart = view.findViewById(R.id.BarChart);
        lineChart = view.findViewById(R.id.lineChart);
        ivLineChart = view.findViewById(R.id.iv_line_chart);
        ivLineChart.setVisibility(View.GONE);
        btnSetAlert = view.findViewById(R.id.btn_set_alert);

        llTranDetails = view.findViewById(R.id.ll_tran_details_dashboard);
        llTranDetails.setVisibility(View.GONE);

        TextView tvYouSend = view.findViewById(R.id.tv_you_send_tran_money);
        TextView tvTheyReceive = view.findViewById(R.id.tv_they_receive_tran_money);
        tvYouSend.setText(languageContent.getUserManagement().getBeneficiaryList().getSourceAmount());
        tvTheyReceive.setText(languageContent.getUserManagement().getBeneficiaryList().getTargetAmount());

        etYouSend = view.findViewById(R.id.et_you_send);
        etYouSend.setFocusableInTouchMode(true);
        etYouSend.requestFocus();
        etTheyReceive = view.findViewById(R.id.et_they_receive);
        tvYouSend_ = view.findViewById(R.id.tv_you_send_tran_money);
        tvTheyReceive_ = view.findViewById(R.id.tv_they_receive_tran_money);

        tvTranNoContent = view.findViewById(R.id.tv_no_content_tran_details_dashboard);
        tvFavNoContent = view.findViewById(R.id.tv_no_content_dashboard);
        tvTranNoContent.setText(activity.getLanguageContent().getCommon()
                .getNoRecordsFound());
        tvFavNoContent.setText(activity.getLanguageContent().getCommon().getNoRecordsFound());
        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(10)});
        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3), new InputFilter.LengthFilter(19)});
        tvYouSend_.setText(activity.getLanguageContent().getUserManagement()
                .getRateCalculatorForm().getYouSend());
        tvTheyReceive_.setText(activity.getLanguageContent().getUserManagement()
                .getRateCalculatorForm().getYouRecieve());
        // setFilters replaces the whole filter array, so these are the limits in force for both
        // fields: a DecimalDigitsInputFilter built with 6 and a 13-character cap.
        etYouSend.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6), new InputFilter.LengthFilter(13)});
        etTheyReceive.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(6), new InputFilter.LengthFilter(13)});

        etYouSend.setText(activity.getLanguageContent().getUserManagement()
                .getRateCalculatorForm().getYouSend());
        etTheyReceive.setText(activity.getLanguageContent().getUserManagement()
                .getRateCalculatorForm().getYouRecieve());
        spCoun = view.findViewById(R.id.sp_coun);
        spCounTar = view.findViewById(R.id.sp_coun_target);
        spCoun.setFocusable(true);
        spCoun.setFocusableInTouchMode(true);
        // spCoun requests focus after etYouSend, so spCoun ends up holding the initial focus.
        spCoun.requestFocus();
        TextInputLayout til = view.findViewById(R.id.til_line_chart);
        til.setHint(activity.getLanguageContent().getUserManagement().getTransactions()
                .getTableTargentCurrency());
        til.setTypeface(Constants.setTypefaceBold(activity));
        actvLineChart = view.findViewById(R.id.actv_line_chart);
        Constants.setNonEditable(actvLineChart);
        actvLineChart.setTypeface(Constants.setTypefaceBold(activity));
        tvConvRate = view.findViewById(R.id.tv_convert_tran_money);
        tvConvRate.setVisibility(View.GONE);
        tvFavHead = view.findViewById(R.id.tv_fav_dashboard_head);
        tvTranInsights = view.findViewById(R.id.tv_bar_chart_dashboard_head);
        tvRatePat = view.findViewById(R.id.tv_line_chart_dashboard_head);
        btnSetAlert = view.findViewById(R.id.btn_set_alert);
        tvRateCalcHead = view.findViewById(R.id.tv_rate_calc_dashboard_head_demo);
        ivSourFlag = view.findViewById(R.id.iv_sour_cur_flag);
        ivTargFlag = view.findViewById(R.id.iv_tar_cur_flag);

        // Only the display name is null-guarded. From here on the login model itself is
        // dereferenced directly, so it must be set before initUI runs.
        if (activity.getLoginVerificationResponseModel() != null
                && activity.getLoginVerificationResponseModel().getDisplayName() != null) {
            NavigationDrawerActivity.tvProName.setText(activity.getLoginVerificationResponseModel().getDisplayName());
        }

        // A present, non-empty image string takes priority over initials. The image card is shown
        // and the initials view hidden before decoding starts.
        if ((activity.getLoginVerificationResponseModel()).getProfileImage() != null
                && !"".equals(activity.getLoginVerificationResponseModel().getProfileImage())) {
            NavigationDrawerActivity.cvProfileDash.setVisibility(View.VISIBLE);
            NavigationDrawerActivity.tvNameNavPro.setVisibility(View.GONE);
            try {
                System.out.println("LOG:: Profile Image in if:: " +
                        (activity.getLoginVerificationResponseModel()).getProfileImage());
                byte[] decodedString;

                // Strip a data URI prefix, if any, before decoding the Base64 image
                if (activity.getLoginVerificationResponseModel().getProfileImage()
                        .contains("data:image/jpeg;base64")) {
                    System.out.println("LOG:: In jPEG");
                    // The replace removes the prefix together with its comma, so
                    // "data:image/jpeg;base64,<payload>" becomes "<payload>". If the prefix
                    // appears without the comma, nothing is removed and decoding fails into the
                    // catch below.
                    decodedString = Base64.decode(activity.getLoginVerificationResponseModel()
                            .getProfileImage()
                            .replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);
                } else if (activity.getLoginVerificationResponseModel().getProfileImage()
                        .contains("data:image/png;base64")) {
                    System.out.println("LOG:: In PNG");
                    decodedString = Base64.decode(activity.getLoginVerificationResponseModel()
                            .getProfileImage()
                            .replace("data:image/png;base64,", ""), Base64.DEFAULT);
                } else if (activity.getLoginVerificationResponseModel().getProfileImage()
                        .contains("data:image/jpg;base64")) {
                    System.out.println("LOG:: In jpg");
                    decodedString = Base64.decode(activity.getLoginVerificationResponseModel()
                            .getProfileImage()
                            .replace("data:image/jpg;base64,", ""), Base64.DEFAULT);
                } else {
                    System.out.println("LOG:: In else image format");
                    // Without a known prefix, the whole string is treated as raw Base64. Malformed
                    // input makes Base64.decode throw IllegalArgumentException, which the catch
                    // below handles.
                    decodedString = Base64.decode(activity.getLoginVerificationResponseModel()
                            .getProfileImage(), Base64.DEFAULT);
                }
                // A null bitmap here surfaces as NullPointerException at getWidth and also ends in
                // the catch.
                Bitmap decodedByte = BaseActivity.getCorrectedBitmap(decodedString);
                System.out.println("LOG:: Decode byte:: " + decodedByte);

                // The region spans the whole bitmap with no matrix, so the drawable keeps the
                // decoded size. setCircular then clips it to a circle.
                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                        Bitmap.createBitmap(decodedByte, 0, 0, decodedByte.getWidth(), decodedByte.getHeight(),
                                null, false));
                roundedBitmapDrawable.setCircular(true);
                NavigationDrawerActivity.ivProfile.setImageDrawable(roundedBitmapDrawable);
            } catch (Exception e) {
                System.out.println("LOG:: Exception in profile image:: " + e.getMessage());
                e.printStackTrace();
            }
        } else {
            if (((activity.getLoginVerificationResponseModel()).getImageName() != null)) {
                NavigationDrawerActivity.cvProfileDash.setVisibility(View.GONE);
                NavigationDrawerActivity.tvNameNavPro.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvNameNavPro
                        .setText(activity.getLoginVerificationResponseModel().getImageName());
                if (activity.getLoginVerificationResponseModel().getRandomColour() != null) {
                    // Colour string holds "<text/stroke colour>-<fill colour>"
                    String[] strings = activity.getLoginVerificationResponseModel().getRandomColour().split("-");

                    // For "#FFFFFF-#3366CC", text and stroke get #FFFFFF and the fill gets
                    // #3366CC. Without a "-", strings[1] throws ArrayIndexOutOfBoundsException,
                    // and an unknown colour makes Color.parseColor throw IllegalArgumentException.
                    // Neither is caught here.
                    int mColor = Color.parseColor(strings[0]);
                    int mFillColor = Color.parseColor(strings[1]);

                    Random rnd = new Random();
                    // The view's background must be a GradientDrawable, or this cast throws
                    // ClassCastException; the same holds in the branch below.
                    GradientDrawable drawable = (GradientDrawable) NavigationDrawerActivity
                            .tvNameNavPro.getBackground();
                    drawable.setColor(mFillColor);
                    // The stroke width is 2 pixels.
                    drawable.setStroke(2, mColor);
                    NavigationDrawerActivity.tvNameNavPro.setTextColor(mColor);
                } else {
                    Random rnd = new Random();
                    // Each channel is drawn from 0 to 255, since nextInt's bound is exclusive, at
                    // full alpha, so the colour differs on every initUI call. Only stroke and text
                    // change; the fill is left untouched.
                    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                    GradientDrawable drawable = (GradientDrawable) NavigationDrawerActivity
                            .tvNameNavPro.getBackground();
                    drawable.setStroke(2, color);
                    NavigationDrawerActivity.tvNameNavPro.setTextColor(color);
                }

            } else {
                // With neither an image nor a name, the bundled default picture is used.
                NavigationDrawerActivity.cvProfileDash.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvNameNavPro.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.profile_default_image);

                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                        Bitmap.createScaledBitmap(bitmap, 100, 100, false));
                roundedBitmapDrawable.setCircular(true);
                NavigationDrawerActivity.ivProfile.setImageDrawable(roundedBitmapDrawable);
            }
        }

        recyclerView = view.findViewById(R.id.rv_tran_details_dashboard);
        // The size is fixed, so changes to the adapter's content do not relayout the list itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        myRecyclerView = view.findViewById(R.id.rv_fav_dashboard);
        myRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager)mLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        myRecyclerView.setLayoutManager(mLayoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());

        RecyclerView latestNewsRecyclerView = view.findViewById(R.id.rv_latest_news);
        latestNewsRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager newsLayoutManager = new LinearLayoutManager(activity);
        latestNewsRecyclerView.setLayoutManager(newsLayoutManager);
        latestNewsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The news entries are built in code each time initUI runs. latestNewsModelList is a field
        // not cleared here, so a second initUI on the same instance adds three more. The three
        // entries match in count the three drawables in images.
        LatestNewsModel latestNewsModel1 = new LatestNewsModel();
        latestNewsModel1.setImageString("1");
        latestNewsModel1.setDate("Fri 25 Sep 2020");
        latestNewsModel1.setEventName("International Mashaer event");
        latestNewsModel1.setEventDescription("International Mashaer event in Kuwait Medical Association");
        latestNewsModelList.add(latestNewsModel1);

        LatestNewsModel latestNewsModel2 = new LatestNewsModel();
        latestNewsModel2.setImageString("2");
        latestNewsModel2.setDate("Sat 26 Sep 2020");
        latestNewsModel2.setEventName("Hubbulrrasool event by Kerala Islamic Group");
        latestNewsModel2.setEventDescription("Kerala Islamic group has conducted Hubbulrrasool event");
        latestNewsModelList.add(latestNewsModel2);

        LatestNewsModel latestNewsModel3 = new LatestNewsModel();
        latestNewsModel3.setImageString("3");
        latestNewsModel3.setDate("Sun 27 Sep 2020");
        latestNewsModel3.setEventName("Avenues 2nd branch is now open");
        latestNewsModel3.setEventDescription("Avenue 2nd branch is now open is phase 4");
        latestNewsModelList.add(latestNewsModel3);

        latestNewsRecyclerView.setAdapter(new LatestNewsAdapter(activity
                .getApplicationContext(), latestNewsModelList, images));

        viewPager = view.findViewById(R.id.viewPager_rate_calc_dash);
        tabLayout = view.findViewById(R.id.tabs_rate_calc_dash);
        // The tabs are linked before the adapter exists. TabLayout rebuilds its tabs when
        // setAdapter is called below, taking the titles given to addFrag.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
        tabLayout.setTabTextColors(getResources().getColor(R.color.brown),
                getResources().getColor(R.color.red));
        // No tabs exist yet at this point, so this logs -1.
        System.out.println("LOG:: Tab position on create:: " + tabLayout.getSelectedTabPosition());

        // The child manager ties both calculator pages to this fragment's lifecycle rather than
        // the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        viewPagerAdapter = new ViewPagerAdapter(fragmentManager, 1);

        // Page order fixes tab order: the first page added is tab 0, the second is tab 1.
        viewPagerAdapter.addFrag(new RateCalculatorBankFragment(true),
                activity.getLanguageContent().getCommonNew().getLblCommon1());
        viewPagerAdapter.addFrag(new RateCalculatorFCFragment(true),
                activity.getLanguageContent().getCommon().getForeignCurrency());
        viewPager.setCurrentItem(0, false);
        // With two pages, a limit of 2 keeps both attached once created, so switching tabs does
        // not recreate either calculator.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout
                .TabLayoutOnPageChangeListener(tabLayout));
        // Tab taps move the pager. The page-change listener above covers the other direction,
        // where swipes select the tab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("LOG:: Tab position:: " + tab.getPosition());
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Account data loads only when remitterStatus is 1. Any other value shows the server's
        // status message and the no-records placeholders. The insights and rate-pattern requests
        // further down run either way.
        if ((activity.getLoginVerificationResponseModel()).getRemitterStatus() == 1) {
            // Each request checks connectivity on its own, so when offline this block raises the
            // same alert once per request.
            if (activity.isNetworkAvailable()) {
                try {
                    // One spinner is shared by every request started in initUI.
                    progressBar.setVisibility(View.VISIBLE);
                    getBeneficiaryList();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
            if (activity.isNetworkAvailable()) {
                try {
                    // The list is cleared before fetching so the reload replaces earlier
                    // transactions instead of appending to them.
                    transactionResponseModels.clear();
                    progressBar.setVisibility(View.VISIBLE);
                    getTransactionDetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
            if (activity.isNetworkAvailable()) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    getCountries();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(activity, getString(R.string.no_internet_connection));
            }
        } else {
            activity.createAlert(activity, activity.getLoginVerificationResponseModel()
                    .getRemitterStatusMessage());
            recyclerView.setVisibility(View.GONE);
            tvTranNoContent.setVisibility(View.VISIBLE);
            myRecyclerView.setVisibility(View.GONE);
            tvFavNoContent.setVisibility(View.VISIBLE);
        }
        // add, not replace, keeps the dashboard underneath in R.id.frag_beneficiary, and Back pops
        // the threshold screen. getTag() is still null here because the fragment has not been
        // added, so the back-stack entry is unnamed.
        btnSetAlert.setOnClickListener(view -> {
            ThresholdFragment thresholdFragment = new ThresholdFragment();
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, thresholdFragment).
                    addToBackStack(thresholdFragment.getTag()).commit();
        });

        // Transaction insights (bar chart)
        tvFromDateValue = view.findViewById(R.id.tv_from_date_value);
        tvToDateValue = view.findViewById(R.id.tv_to_date_value);

        tvFromDateValue.addTextChangedListener(Constants.getDateFormatEditText(tvFromDateValue));
        tvFromDateValue.setText("DD/MM/YYYY");
        tvToDateValue.addTextChangedListener(Constants.getDateFormatEditText(tvToDateValue));
        tvToDateValue.setText("DD/MM/YYYY");

        TextView tvFromDateLabel = view.findViewById(R.id.tv_from_date);
        TextView tvToDateLabel = view.findViewById(R.id.tv_to_date);

        tvFromDateLabel.setTypeface(Constants.setTypefaceBold(activity));
        tvFromDateValue.setTypeface(Constants.setTypefaceBold(activity));
        tvToDateLabel.setTypeface(Constants.setTypefaceBold(activity));
        tvToDateValue.setTypeface(Constants.setTypefaceBold(activity));

        // Both windows end today and are computed in yyyy-MM-dd. Despite their names, calFromDate
        // moves back 6 days for the rate-pattern start, and calToDate moves back 10 days for the
        // insights start. Calendar.add rolls across month and year boundaries.
        SimpleDateFormat sdfFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calFromDate = Calendar.getInstance(Locale.US);
        Calendar calToDate = Calendar.getInstance(Locale.US);
        String todayDate = sdfFormatDate.format(calFromDate.getTime());
        calFromDate.add(Calendar.DATE, -6);
        String sixDaysAgoDate = sdfFormatDate.format(calFromDate.getTime());
        calToDate.add(Calendar.DATE, -10);
        String tenDaysAgoDate = sdfFormatDate.format(calToDate.getTime());

        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getTransactionInsights(tenDaysAgoDate, todayDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        ImageView ivFromDate = view.findViewById(R.id.iv_from_date);
        ImageView ivToDate = view.findViewById(R.id.iv_to_date);
        ivFromDate.setOnClickListener(v -> {
            new SelectDateFragment(tvFromDateValue, "ShowPastDate").
                    show(activity.getSupportFragmentManager(), "DatePicker");
        });
        ivToDate.setOnClickListener(v -> {
            new SelectDateFragment(tvToDateValue, "ShowPastDate").
                    show(activity.getSupportFragmentManager(), "DatePicker");
        });
        // These defaults are written before the two range watchers below are attached, so filling
        // them starts no second insights request. Moving these calls after the watchers would fire
        // one extra request per field.
        tvFromDateValue.setText(Constants.convertDateReverse(tenDaysAgoDate));
        tvToDateValue.setText(Constants.convertDateReverse(todayDate));

        tvToDateValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs only for a complete 10-character value with no placeholder letters
                // left, and only when the from field also holds a real date. Partial typing and
                // the "DD/MM/YYYY" placeholder never reach the parse.
                if (s.toString().length() == 10
                        && !s.toString().contains("M")
                        && !s.toString().contains("D")
                        && !s.toString().contains("Y")
                        && !"".equals(tvFromDateValue.getText().toString())
                        && !"DD/MM/YYYY".equals(tvFromDateValue.getText().toString())
                        && !"DD/MM/YYYY".equals(tvToDateValue.getText().toString())) {

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    SimpleDateFormat sdfFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar calFrom = Calendar.getInstance(Locale.US);
                    String toDate = sdfFormatDate.format(calFrom.getTime());
                    calFrom.add(Calendar.MONTH, -6);
                    // Despite its name, this holds the date six months before today, in
                    // yyyy-MM-dd. It is the earliest date the range check below accepts.
                    // Calendar.add clamps the day, so the 31st maps to the last day of a shorter
                    // month.
                    String tenDaysAgoDate = sdfFormatDate.format(calFrom.getTime());
                    Date fromDate = null;
                    Date dToDate = null;
                    Date d = null;
                    // SimpleDateFormat is lenient by default, so an out-of-range day such as 31/02
                    // rolls into the next month instead of failing. If a parse does fail, the Date
                    // stays null and the comparison below throws NullPointerException, which
                    // nothing here catches.
                    try {
                        fromDate = sdf.parse(tvFromDateValue.getText().toString());
                        dToDate = sdf.parse(tvToDateValue.getText().toString());
                        // convertDateReverse must yield dd/MM/yyyy text, since its result is read
                        // back with sdf.
                        d = sdf.parse(Constants.convertDateReverse(tenDaysAgoDate));
                    } catch (ParseException f) {
                        f.printStackTrace();
                    }

                    // The range is accepted only when the from-date is strictly before the to-date
                    // and the to-date is not earlier than the six-month limit. Equal dates fail
                    // and clear the to field. Only the edited field is checked against the limit.
                    if (fromDate.before(dToDate) && !(dToDate.before(d))) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getTransactionInsights(Constants.convertDate(tvFromDateValue.getText()
                                        .toString()), Constants.convertDate(tvToDateValue.getText()
                                        .toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    } else {
                        // Clearing re-enters afterTextChanged with empty text. That text fails the
                        // length check, so the watcher does not loop.
                        tvToDateValue.getText().clear();
                    }

                }

            }
        });
        tvFromDateValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                System.out.println("LOG:: From date: " + tvFromDateValue.getText().toString());
                System.out.println("LOG:: To date: " + tvToDateValue.getText().toString());
                System.out.println("LOG:: To date length: " + s.toString());
                // This mirrors the to-date watcher: it needs a complete from-date and a real
                // to-date before comparing.
                if (s.toString().length() == 10
                        && !s.toString().contains("M")
                        && !s.toString().contains("D")
                        && !s.toString().contains("Y")
                        && !"".equals(tvToDateValue.getText().toString())
                        && !"DD/MM/YYYY".equals(tvToDateValue.getText().toString())
                        && !"DD/MM/YYYY".equals(tvFromDateValue.getText().toString())) {

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    SimpleDateFormat sdfFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar calFrom = Calendar.getInstance(Locale.ENGLISH);
                    String toDate = sdfFormatDate.format(calFrom.getTime());
                    calFrom.add(Calendar.MONTH, -6);
                    String tenDaysAgoDate = sdfFormatDate.format(calFrom.getTime());
                    Date fromDate = null;
                    Date dToDate = null;
                    Date d = null;
                    try {
                        fromDate = sdf.parse(tvFromDateValue.getText().toString());
                        dToDate = sdf.parse(tvToDateValue.getText().toString());
                        d = sdf.parse(Constants.convertDateReverse(tenDaysAgoDate));
                    } catch (ParseException f) {
                        f.printStackTrace();
                    }

                    // The range is accepted when the to-date is strictly after the from-date and
                    // the from-date is not earlier than the six-month limit. Otherwise the from
                    // field is cleared, which re-enters this watcher with empty text and stops at
                    // the length check.
                    if (dToDate.after(fromDate) && !(fromDate.before(d))) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getTransactionInsights(Constants.convertDate(tvFromDateValue.getText()
                                        .toString()), Constants.convertDate(tvToDateValue.getText()
                                        .toString()));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    } else {
                        tvFromDateValue.getText().clear();
                    }
                }
            }
        });

        // Rate patterns (line chart)

        tvFromDateValueRP = view.findViewById(R.id.tv_from_date_value_rp);
        tvToDateValueRP = view.findViewById(R.id.tv_to_date_value_rp);

        tvFromDateValueRP.addTextChangedListener(Constants.getDateFormatEditText(tvFromDateValueRP));
        tvFromDateValueRP.setText("DD/MM/YYYY");
        tvToDateValueRP.addTextChangedListener(Constants.getDateFormatEditText(tvToDateValueRP));
        tvToDateValueRP.setText("DD/MM/YYYY");

        TextView tvFromDateLabelRP = view.findViewById(R.id.tv_from_date_rp);
        TextView tvToDateLabelRP = view.findViewById(R.id.tv_to_date_rp);

        tvFromDateLabelRP.setTypeface(Constants.setTypefaceBold(activity));
        tvFromDateValueRP.setTypeface(Constants.setTypefaceBold(activity));
        tvToDateLabelRP.setTypeface(Constants.setTypefaceBold(activity));
        tvToDateValueRP.setTypeface(Constants.setTypefaceBold(activity));

        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getCountriesLineChart(sixDaysAgoDate, todayDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        ImageView ivFromDateRP = view.findViewById(R.id.iv_from_date_rp);
        ImageView ivToDateRP = view.findViewById(R.id.iv_to_date_rp);
        ivFromDateRP.setOnClickListener(v ->
                new SelectDateFragment(tvFromDateValueRP, "ShowPastDate")
                        .show(activity.getSupportFragmentManager(), "DatePicker"));
        ivToDateRP.setOnClickListener(v -> new SelectDateFragment(tvToDateValueRP, "ShowPastDate")
                .show(activity.getSupportFragmentManager(), "DatePicker"));

        // The defaults are written before the rate-pattern watchers exist, so
        // getCountriesLineChart above is the only rate-pattern request at start-up.
        tvFromDateValueRP.setText(Constants.convertDateReverse(sixDaysAgoDate));
        tvToDateValueRP.setText(Constants.convertDateReverse(todayDate));

        tvToDateValueRP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 10
                        && !s.toString().contains("M")
                        && !s.toString().contains("D")
                        && !s.toString().contains("Y")
                        && !"".equals(tvFromDateValueRP.getText().toString())
                        && !"DD/MM/YYYY".equals(tvFromDateValueRP.getText().toString())
                        && !"DD/MM/YYYY".equals(tvToDateValueRP.getText().toString())) {

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    SimpleDateFormat sdfFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar calFrom = Calendar.getInstance(Locale.ENGLISH);
                    String toDate = sdfFormatDate.format(calFrom.getTime());
                    calFrom.add(Calendar.MONTH, -6);
                    String tenDaysAgoDate = sdfFormatDate.format(calFrom.getTime());
                    Date fromDate = null;
                    Date dToDate = null;
                    Date d = null;
                    try {
                        fromDate = sdf.parse(tvFromDateValueRP.getText().toString());
                        dToDate = sdf.parse(tvToDateValueRP.getText().toString());
                        d = sdf.parse(Constants.convertDateReverse(tenDaysAgoDate));
                    } catch (ParseException f) {
                        f.printStackTrace();
                    }

                    // This uses the same rule as the insights to-date watcher, but an accepted
                    // range reloads rate patterns.
                    if (fromDate.before(dToDate) && !(dToDate.before(d))) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                // selectedItem is passed as it stands. initUI never assigns it, so
                                // it can still be null when the first range is accepted.
                                getRatePatterns(selectedItem, Constants.convertDate(tvFromDateValueRP.getText()
                                                .toString()),
                                        Constants.convertDate(tvToDateValueRP.getText().toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    } else {
                        tvToDateValueRP.getText().clear();
                    }
                }
            }
        });
        tvFromDateValueRP.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 10
                        && !s.toString().contains("M")
                        && !s.toString().contains("D")
                        && !s.toString().contains("Y")
                        && !"".equals(tvToDateValueRP.getText().toString())
                        && !"DD/MM/YYYY".equals(tvToDateValueRP.getText().toString())
                        && !"DD/MM/YYYY".equals(tvFromDateValueRP.getText().toString())) {

                    SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                    SimpleDateFormat sdfFormatDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                    Calendar calFrom = Calendar.getInstance(Locale.ENGLISH);
                    String toDate = sdfFormatDate.format(calFrom.getTime());
                    calFrom.add(Calendar.MONTH, -6);
                    String tenDaysAgoDate = sdfFormatDate.format(calFrom.getTime());
                    Date fromDate = null;
                    Date dToDate = null;
                    Date d = null;
                    try {
                        fromDate = sdf.parse(tvFromDateValueRP.getText().toString());
                        dToDate = sdf.parse(tvToDateValueRP.getText().toString());
                        d = sdf.parse(Constants.convertDateReverse(tenDaysAgoDate));
                    } catch (ParseException f) {
                        f.printStackTrace();
                    }

                    // This uses the same rule as the insights from-date watcher, applied to the
                    // rate-pattern fields.
                    if (dToDate.after(fromDate) && !(fromDate.before(d))) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getRatePatterns(selectedItem, Constants.convertDate(tvFromDateValueRP.getText()
                                                .toString()),
                                        Constants.convertDate(tvToDateValueRP.getText().toString()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    } else {
                        tvFromDateValueRP.getText().clear();
                    }
                }
            }
        });

        // This stays null until the tour's last step is tapped. Any non-null value suppresses the
        // tour.
        String dashboardViewed = activity.getSharedPreferences("Dashboard",
                Context.MODE_PRIVATE).getString("dashboardViewed", null);

        // Guided tour, shown once: each step opens the next when its target is tapped
        if (Strings.isInstalled && !Strings.isDashboardGuidedTourViewed && dashboardViewed == null) {
            // The tour runs only while all three flags allow it.
            // Strings.isDashboardGuidedTourViewed covers this process, and the "dashboardViewed"
            // preference survives restarts. Both are set only when the third step's target is
            // tapped. cancelable(false) stops taps outside the circle from dismissing a step, so
            // leaving part-way shows the full tour again next time.
            TapTargetView.showFor(activity, TapTarget.forView(view.findViewById(
                    R.id.tv_tran_details_dashboard_head),
                    activity.getLanguageContent().getGuidedTour().getGuidedTour15(),
                    activity.getLanguageContent().getGuidedTour().getGuidedTour16())

                    .outerCircleColor(R.color.red)      // Specify a color for the outer circle
                    .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                    .targetCircleColor(R.color.white)   // Specify a color for the target circle
                    .titleTextSize(20)                  // Specify the size (in sp) of the title text
                    .titleTextColor(R.color.white)      // Specify the color of the title text
                    .descriptionTextSize(10)            // Specify the size (in sp) of the description text
                    .descriptionTextColor(R.color.red)  // Specify the color of the description text
                    .textColor(R.color.white)            // Specify a color for both the title and description text
                    .textTypeface(Constants.setTypefaceBold(activity))  // Specify a typeface for the text
                    .dimColor(R.color.grey)            // Specify a color to dim the background
                    .drawShadow(true)                   // Whether to draw a drop shadow or not
                    .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                    .tintTarget(true)                   // Whether to tint the target view's color
                    .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                    .targetRadius(60),                  // Specify the target radius (in dp)
                    new TapTargetView.Listener() {      // The listener can listen for regular clicks, long clicks or cancels

                        @Override
                        public void onTargetClick(TapTargetView view) {
                            super.onTargetClick(view);
                            // DashboardFragment.this.view is needed because the listener's
                            // parameter, also named view, shadows the fragment's root view field.
                            TapTargetView.showFor(activity, TapTarget.forView(DashboardFragment.this.view.findViewById(
                                    R.id.tv_fav_dashboard_head), activity.getLanguageContent().getGuidedTour()
                                            .getGuidedTour17(),
                                    activity.getLanguageContent().getGuidedTour().getGuidedTour18())

                                            .outerCircleColor(R.color.red)      // Specify a color for the outer circle
                                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                                            .titleTextColor(R.color.white)      // Specify the color of the title text
                                            .descriptionTextSize(10)            // Specify the size (in sp) of the description text
                                            .descriptionTextColor(R.color.red)  // Specify the color of the description text
                                            .textColor(R.color.white)            // Specify a color for both the title and description text
                                            .textTypeface(Constants.setTypefaceBold(activity))  // Specify a typeface for the text
                                            .dimColor(R.color.grey)            // Specify a color to dim the background
                                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                            .tintTarget(true)                   // Whether to tint the target view's color
                                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                            .targetRadius(60),                  // Specify the target radius (in dp)
                                    new TapTargetView.Listener() {      // The listener can listen for regular clicks, long clicks or cancels

                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            super.onTargetClick(view);
                                            TapTargetView.showFor(activity, TapTarget.forView(DashboardFragment.this.view.findViewById(
                                                    R.id.tv_rate_calc_dashboard_head_demo), activity.getLanguageContent()
                                                            .getGuidedTour().getGuidedTour19(),
                                                    activity.getLanguageContent().getGuidedTour().getGuidedTour20())

                                                            .outerCircleColor(R.color.red)      // Specify a color for the outer circle
                                                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                                                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                                                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                                                            .titleTextColor(R.color.white)      // Specify the color of the title text
                                                            .descriptionTextSize(10)            // Specify the size (in sp) of the description text
                                                            .descriptionTextColor(R.color.red)  // Specify the color of the description text
                                                            .textColor(R.color.white)            // Specify a color for both the title and description text
                                                            .textTypeface(Constants.setTypefaceBold(activity))  // Specify a typeface for the text
                                                            .dimColor(R.color.grey)            // Specify a color to dim the background
                                                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                                                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                                            .tintTarget(true)                   // Whether to tint the target view's color
                                                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                                            .targetRadius(60),                  // Specify the target radius (in dp)
                                                    new TapTargetView.Listener() {      // The listener can listen for regular clicks, long clicks or cancels

                                                        @Override
                                                        public void onTargetClick(TapTargetView view) {
                                                            super.onTargetClick(view);
                                                            // The static flag stops a repeat within this process
                                                            // at once, while apply() writes the preference
                                                            // asynchronously.
                                                            Strings.isDashboardGuidedTourViewed = true;
                                                            activity.getSharedPreferences("Dashboard", Context.MODE_PRIVATE)
                                                                    .edit().putString("dashboardViewed", "Viewed").apply();
                                                        }
                                                    });
                                        }
                                    });
                        }
                    });
        }

    }


}

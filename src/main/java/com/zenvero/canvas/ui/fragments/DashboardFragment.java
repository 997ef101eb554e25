/*
 * Builds the signed-in home screen. onCreateView inflates the layout and caches the host
 * NavigationDrawerActivity, and almost every method reads the login model, language content,
 * network check and alert helpers from it. initUI then binds the views, fills the activity's
 * shared profile header and starts the requests. When the remitter status is 1 it loads the
 * beneficiary grid, recent transactions and calculator countries; the transaction-count bar chart
 * and the rate-pattern line chart load for default date ranges in every case. Most requests send
 * org.json bodies through Retrofit interfaces from Constants, and a reply counts only when its
 * statusMessage is "Success"; otherwise messageCode goes through the activity's getErrorCode to
 * pick an alert. Single-beneficiary lookups rebuild beneficiaryDetailsModels and purposeTypes,
 * hand them to the activity and add TransferMoneyFragment over frag_beneficiary, sometimes after a
 * terms dialog.
 */
package com.zenvero.canvas.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Build;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.Manifest;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.app.AlertDialog;
import androidx.annotation.NonNull;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.transactions.LatestNewsModel;
import com.zenvero.canvas.models.transactions.RatePatternModel;
import com.zenvero.canvas.models.transactions.TransactionInsights;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.adapters.CustomAdapter;
import com.zenvero.canvas.ui.adapters.CustomAdapterGrid;
import com.zenvero.canvas.ui.adapters.CountryRateAdapter;
import com.zenvero.canvas.ui.adapters.CountryFlagAdapter;
import com.zenvero.canvas.ui.adapters.TransactionsDashboardAdapter;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.zenvero.canvas.ui.adapters.LatestNewsAdapter;
import com.zenvero.canvas.ui.fragments.Offers.OffersWebview;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferRequest;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferResponse;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.HeightWrappingViewPager;
import com.zenvero.canvas.utils.DecimalDigitsInputFilter;
import com.zenvero.canvas.utils.Strings;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.bumptech.glide.Glide;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Random;
import java.util.Objects;
import java.util.Set;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import org.json.JSONException;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the dashboard screen: profile header, transaction and favourite lists, news list, rate
 * calculator tabs, two date-range charts and a one-time guided tour.
 *
 * Screen that quotes a rate for a saved beneficiary, shows it in a full-screen dialog and posts
 * the transfer. All network calls are asynchronous Retrofit calls whose callbacks run on the main
 * thread, so they may touch views directly.
 *
 * This is the dashboard screen. It shows favourite beneficiaries in a grid with edit, favourite
 * and disable actions. On API 23 and above, it sets up its views only after both storage
 * permissions are granted.
 *
 * Dashboard screen that sends terms, beneficiary, favourite and rate requests through Retrofit.
 * Each callback runs on the main thread and hides its spinner first, so the spinner clears on
 * every outcome, including parse failures. The activity field and the spinners must be set before
 * any request method is called.
 *
 * Dashboard with a bar chart of transaction counts per day and a line chart of rate amounts. Both
 * are filled from asynchronous calls authorised with the host activity's login token.
 */
@SuppressWarnings({"FieldCanBeLocal", "unused", "ConstantConditions"})
public class DashboardFragment extends Fragment {

    private int Fdate;
    // Line-chart currency picker. getCountriesLineChart fills it with CountryRateAdapter entries
    // shown as "code - name". getRatePatterns splits this text on '-' when it is given an empty
    // currency code.
    private AutoCompleteTextView actvLineChart;
    // Purpose dropdown of whichever rate dialog was built most recently; showRateDialog and
    // showWURateDialog both reassign it. postTransaction and wupostTransaction use its text as the
    // key into purposeTypes, so only a text that is one of that map's keys gets a purpose value
    // sent.
    private AutoCompleteTextView actvPurTran;
    ArrayAdapter<String> arrayAdapter;
    // Bar chart of transaction counts. getTransactionInsights replaces barEntries, barDataSet and
    // barData together on each reply that has rows, so the chart only ever shows the latest
    // accepted range.
    BarChart barChart;
    BarData barData;
    BarDataSet barDataSet;
    ArrayList<BarEntry> barEntries;
    // Beneficiaries from the most recent single-beneficiary lookup, getBeneficiaryList(int) or
    // getBeneficiaryListByID, and each successful lookup assigns a fresh list. postTransaction
    // reads index 0 and wupostTransaction reads the position it is given, so a lookup must have
    // succeeded before either runs.
    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * This list backs the favourites grid, and the click listeners read it by adapter position.
     *
     * getBeneficiaryListByID indexes this list by position, so it must be non-empty and the
     * position must be in range.
     */
    public List<BeneficiariesResponseList> beneficiaryDetailsModelsOld;
    private Button btnSetAlert;
    CustomAdapter customAdapter;
    CustomAdapterGrid customAdapterGrid;
    Dialog dialog;
    private EditText etTheyReceive;
    private EditText etTheyReceiveCurName;
    // Calculator amount fields. getTTRateCalculator writes the server's lcAmount into etYouSend
    // for type "LC" and fcAmount into etTheyReceive otherwise. The country picker reads etYouSend
    // to decide whether to ask for a quote at all.
    private EditText etYouSend;
    private FieldLengths fieldLengths;
    private ImageView ivSourFlag;
    private ImageView ivTargFlag;
    private LanguageContent languageContent;
    LineChart lineChart;
    LineData lineData;
    LineDataSet lineDataSet;
    ArrayList<Entry> lineEntries;
    ArrayAdapter<String> linearrayAdapter;
    private LinearLayout llTranDetails;
    private RecyclerView myRecyclerView;
    private ImageView pbdialog;
    // Spinner inside the rate dialog that is currently open. Each dialog build reassigns it, the
    // Transfer button shows it, and the post-transaction callbacks hide it on reply or failure.
    private ImageView pbratedialog;
    private ImageView progressBar;
    // Last successful getRates reply, parsed by Gson. showRateDialog displays its strings and
    // postTransaction parses them as doubles, so it must be non-null and hold numeric text before
    // either runs; any later quote replaces it.
    private RateResponseModel rateResponseModel;
    private RadioButton rbBranch;
    // Transfer-mode buttons of the current rate dialog. Both stay null until a dialog is built,
    // and getBeneficiaryConfigs labels them only when rbOnline is non-null, so the configs request
    // can also finish with no dialog present.
    private RadioButton rbOnline;
    private RecyclerView recyclerView;
    // Currency code chosen in the line-chart picker. getCountriesLineChart sets it to the first
    // sorted entry and its item listener updates it afterwards. The rate-pattern date watchers
    // pass it to getRatePatterns; before the countries reply arrives it is null.
    private String selectedItem;
    // Target side of the calculator. Picking a source entry writes the matching currency code
    // here, and getTTRateCalculator appends this field's text to the "1 KWD = ..." label.
    private AutoCompleteTextView spCounTar;
    private Spinner spLineChart;
    TabLayout tabLayout;
    //view ref
    private TextInputEditText tieSourCurCode;
    // Together with tieSourCurCode, this field receives the quoted amount from both getRates
    // variants and from getWURates. A KWD source writes here and any other source writes to
    // tieSourCurCode.
    private TextInputEditText tieTargCurCode;
    // Recent transaction that was tapped last. The list's click listener sets it before any
    // lookup, and getBeneficiaryList(int) reads its beneficiaryId and remID, so that method can
    // only run after a tap.
    private TranDetailsResponseModel tranDetailsResponseModel2;
    private TransactionsDashboardAdapter transactionsAdapter;
    private TextView tvAmount;
    private TextView tvBenID;
    private TextView tvChartHead;
    private TextView tvConvRate;
    private TextView tvDate;
    private TextView tvFavHead;
    private TextView tvFavNoContent;
    // Bar-chart range in dd/MM/yyyy. Each field carries the formatting watcher from Constants,
    // plus a range watcher that reloads getTransactionInsights once both fields hold complete
    // dates.
    private EditText tvFromDateValue;
    // Line-chart range fields, set up like the bar-chart pair. Their range watchers reload
    // getRatePatterns for selectedItem instead of the insights.
    private EditText tvFromDateValueRP;
    //TextView
    private TextView tvID;
    private TextView tvRateCalcHead;
    private TextView tvRatePat;
    private TextView tvRecentTranHead;
    private TextView tvTheyReceive_;
    private EditText tvToDateValue;
    private EditText tvToDateValueRP;
    private TextView tvTranDetHead;
    private TextView tvTranInsights;
    private TextView tvTranNoContent;
    private TextView tvYouSend_;
    HeightWrappingViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    private WURateResponseModel wurateResponseModel;
    // benConfigs, postTranConfigs and transMap are replaced whole by getBeneficiaryConfigs, built
    // through Constants.getDataMap from string fields of the reply. Until that reply arrives they
    // are the empty maps created here.
    Map<String, String> benConfigs = new HashMap<>();
    Map<String, String> postTranConfigs = new HashMap<>();
    Map<String, String> transMap = new HashMap<>();
    /**
     * Maps purpose name to value. It is filled from every beneficiary's purposeList and read by
     * showRateDialog.
     *
     * Maps the purpose text shown in the dropdown to the value sent to the server. Its keys are
     * the dropdown entries, so a selection from the list always has a mapping.
     *
     * Purpose name to value pairs gathered from beneficiary responses. The first value seen for a
     * name is kept. Each beneficiary lookup starts a new map.
     */
    Map<String, String> purposeTypes = new HashMap<>();
    // Recent transactions in reply order. The list is final, so initUI clears it before fetching
    // and the callback only appends. The adapter's click positions index straight into it.
    private final List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    // News cards built in initUI. The list is final and LatestNewsAdapter receives it directly.
    final List<LatestNewsModel> latestNewsModelList = new ArrayList<>();
    // Three drawables that are handed to LatestNewsAdapter together with the news list.
    private final int[] images = {R.drawable.news_image_01, R.drawable.news_image_02, R.drawable.news_image_03};
    /**
     * countries maps currencyName to countryName, countriesByCode maps countryCode to countryName,
     * and currencyNames maps countryName to countryCurrency.
     */
    // Maps currency name to country name.
    private final HashMap<String, String> countries = new HashMap<>();
    private final HashMap<String, String> currencyNames = new HashMap<>();
    private final HashMap<String, String> countriesByCode = new HashMap<>();
    // Line-chart lookups keyed by country name: countriesLineChart gives the currency code and
    // currencyNamesLineChart the currency name. getRatePatterns searches the latter by value when
    // it has no code.
    private final HashMap<String, String> countriesLineChart = new HashMap<>();
    private final HashMap<String, String> currencyNamesLineChart = new HashMap<>();
    // Root of the inflated layout. initUI and the tour listeners find their views through it, so
    // initUI must run after inflation.
    private View view;
    // Host activity, cast in onCreateView; a host of any other class makes that cast throw
    // ClassCastException. The login model, language content, network check and alert helpers all
    // come from it.
    private NavigationDrawerActivity activity;
    // Source side of the calculator. getCountries fills it with a CountryFlagAdapter and makes a
    // tap or focus open the dropdown.
    private AutoCompleteTextView spCoun;


    // Placeholder shown in place of the line chart when a rate-pattern reply is empty or not
    // "Success". It is hidden again whenever data is drawn.
    private ImageView ivLineChart;



    /**
     * These hold the last amounts returned by getRates: fc when the source was KWD, lc otherwise.
     *
     * Last amounts returned by getWURates, kept as the server's formatted strings, which may
     * contain commas. Only one of the two is updated per quote, depending on the source currency.
     *
     * Latest rate results. Each rate response updates only one of these two, depending on the
     * source currency.
     */
    private String fcAmount = "";
    private String lcAmount = "";
    // Gate for the "No data found" toast in getRatePatterns. The toast shows only when check
    // exceeds 1, and check starts at 0.
    private int check = 0;

    // External link from the last offer reply. The offer image's click listener reads it at click
    // time and opens OffersWebview only when it is neither null nor empty.
    private String OfferURL = "";

    // Inflates the layout and caches activity, languageContent and fieldLengths before anything
    // else, because initUI dereferences all three. setTextToLabels and setTypeface come after
    // initUI because they use the views it finds. The offer overlay is requested only while
    // Constants.DisplyDashboardOffer is true. Closing the overlay, by tap or by timeout, sets that
    // flag false, so later visits skip the request.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_chart, container, false);
        activity = (NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();
        fieldLengths = activity.getFieldLengths();
        initUI();
        setTextToLabels();
        setTypeface();



        if(Constants.DisplyDashboardOffer){
            OfferesDialog();
        }
        return view;
    }

    // Shows a loading dialog and posts an offer request for this registration id and language. If
    // the reply has an image, the image is decoded, its longer side is scaled to 500 pixels and it
    // appears in a non-cancelable overlay. The loading dialog is dismissed on every reply and on
    // failure. A reply without an image leaves the display flag set, so the next dashboard visit
    // asks again.
    private void OfferesDialog() {
       // This local dialog shadows the dialog field and only covers the network wait. offerDialog,
       // created below, is the overlay itself.
       final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        Dialog offerDialog = new Dialog(getActivity());
        offerDialog.setContentView(R.layout.dashboard_offer);
        // A transparent window background leaves only the offer layout visible, without the
        // default dialog frame behind it.
        offerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        offerDialog.setCancelable(false);
        final ImageView offerImage = offerDialog.findViewById(R.id.promotionImageView);
        TextView closeOfferView = offerDialog.findViewById(R.id.closeOffer);

        LanguageApi baseInterface = Constants.getBaseInterface();
        PostLoginOfferRequest request = new PostLoginOfferRequest();
        request.setOfferType(2);
        request.setDeviceType(2);
        request.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());
        request.setLanguage(languageContent.getLanguageCode());
        baseInterface.postLoginOfferRequest(request).enqueue(new Callback<PostLoginOfferResponse>() {
            @Override
            public void onResponse(Call<PostLoginOfferResponse> call, Response<PostLoginOfferResponse> response) {
               if(response.body() !=null){

                   //Set Image
                   if(response.body().getImage()!=null) {
                       // Stored before decoding. The click listener registered further down runs
                       // later, at tap time, so it opens the link from this reply.
                       OfferURL = response.body().getExternalUrl();


                       byte[] decodedBytes = null;
                       if (response.body().getImage() != null) {
                           // The image may carry a data-URI prefix for jpeg, png or jpg. The
                           // matching prefix and its comma are removed so that Base64.decode sees
                           // bare data, and any other string is decoded whole. Flag 0 is
                           // Base64.DEFAULT. Example: "data:image/png;base64,<data>" is decoded
                           // from "<data>" alone.
                           if (response.body().getImage().contains("data:image/jpeg;base64")) {
                               System.out.println("LOG:: In jPEG");

                               decodedBytes = Base64.decode(response.body().getImage().replace("data:image/jpeg;base64,", ""), 0);
                           } else if (response.body().getImage().contains("data:image/png;base64")) {
                               System.out.println("LOG:: In PNG");
                               decodedBytes = Base64.decode(response.body().getImage().replace("data:image/png;base64,", ""), 0);
                           } else if (response.body().getImage().contains("data:image/jpg;base64")) {
                               System.out.println("LOG:: In jpg");
                               decodedBytes = Base64.decode(response.body().getImage().replace("data:image/jpg;base64,", ""), 0);
                           } else {
                               decodedBytes = Base64.decode(response.body().getImage(), 0);
                           }

                       }

                       // BaseActivity.getCorrectedBitmap builds the bitmap from the decoded bytes,
                       // and getResizedBitmap then fits it so that its longer side is 500 pixels.
                       Bitmap bitmap = BaseActivity.getCorrectedBitmap(decodedBytes);
                       bitmap = getResizedBitmap(bitmap, 500);


                       offerImage.setImageBitmap(bitmap);
                       offerDialog.show();

                       // Auto-closes the overlay after 10000 ms and clears the display flag. new
                       // Handler() binds to the current thread's looper, which is the main one
                       // here because Retrofit delivers callbacks on the main thread on Android.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               Constants.DisplyDashboardOffer = false;
                               offerDialog.dismiss();
                           }
                       }, 10000);
                   }



               }else{
                   dialog.dismiss();
               }
               dialog.dismiss();
            }

            @Override
            public void onFailure(Call<PostLoginOfferResponse> call, Throwable t) {
                dialog.dismiss();
            }
        });


        offerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty link leaves the tap with no effect. Otherwise the web view
                // activity receives the link as its "url" extra.
                if (OfferURL == null || OfferURL.equalsIgnoreCase("")) {

                } else {
                    Intent intent = new Intent(activity, OffersWebview.class);
                    intent.putExtra("url", OfferURL);
                    activity.startActivity(intent);
                }

            }
        });

        // Closing by hand clears the flag as well, matching the timeout path.
        closeOfferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerDialog.dismiss();
                Constants.DisplyDashboardOffer = false;


            }
        });


    }

    // Scales image so that its longer side equals maxSize, keeps the aspect ratio and truncates
    // the other side to an int. Example: 1000x400 has ratio 2.5 and becomes 500 by 200; 300x600
    // has ratio 0.5 and becomes 250 by 500. A square image takes the else branch and becomes
    // maxSize by maxSize. Smaller images are scaled up the same way, with filtering on.
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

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

    // Binds every dashboard view, fills the profile header in the activity's static views, sets up
    // the three lists and the two calculator tabs, starts the data requests, installs the four
    // date-range watchers and shows the one-time guided tour. The activity's static header views
    // must already exist. Each request checks the network on its own and raises its own
    // no-internet alert, so without a connection several identical alerts can appear.
    private void initUI() {
        // The dashboard title is set but hidden; the profile block and the welcome name show in
        // the header instead.
        NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblDashboard());
        NavigationDrawerActivity.tvHeader.setVisibility(View.GONE);
        NavigationDrawerActivity.rlProfile.setVisibility(View.VISIBLE);
        NavigationDrawerActivity.llWelName.setVisibility(View.VISIBLE);
        progressBar = view.findViewById(R.id.pb_tran_details_dashboard);
        // Glide plays an animated raw resource in this ImageView, which serves as the shared
        // dashboard spinner. Most requests show it before they start, and their callbacks hide it
        // on reply or failure.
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

        // etYouSend takes focus here. spCoun requests focus a few lines further down, so focus
        // ends on spCoun.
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
        // These filters replace the pair set a few lines above, because setFilters swaps in a
        // whole new array. Both amount fields end up with DecimalDigitsInputFilter(6) and a
        // 13-character limit.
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
        spCoun.requestFocus();
        // The line-chart picker's hint is the localized target-currency label, and both hint and
        // picker use the bold typeface.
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

        // The welcome name is written only when the login model and its display name are both
        // present.
        if (activity.getLoginVerificationResponseModel() != null
                && activity.getLoginVerificationResponseModel().getDisplayName() != null) {
            NavigationDrawerActivity.tvProName.setText(activity.getLoginVerificationResponseModel().getDisplayName());
        }

        // The header has three modes. A non-empty profileImage gives a Base64 photo. Otherwise an
        // imageName gives a text badge with its colours. Otherwise the default drawable is scaled
        // to 100x100 and clipped to a circle. The photo and default modes show cvProfileDash and
        // hide the badge; the badge mode does the reverse.
        if ((activity.getLoginVerificationResponseModel()).getProfileImage() != null
                && !"".equals(activity.getLoginVerificationResponseModel().getProfileImage())) {
            NavigationDrawerActivity.cvProfileDash.setVisibility(View.VISIBLE);
            NavigationDrawerActivity.tvNameNavPro.setVisibility(View.GONE);
            // Any failure while decoding or drawing the photo is caught and logged, and ivProfile
            // keeps whatever image it had before.
            try {
                System.out.println("LOG:: Profile Image in if:: " +
                        (activity.getLoginVerificationResponseModel()).getProfileImage());
                byte[] decodedString;

                // Strip a data URI prefix, if any, before decoding the Base64 image
                if (activity.getLoginVerificationResponseModel().getProfileImage()
                        .contains("data:image/jpeg;base64")) {
                    System.out.println("LOG:: In jPEG");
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
                    decodedString = Base64.decode(activity.getLoginVerificationResponseModel()
                            .getProfileImage(), Base64.DEFAULT);
                }
                Bitmap decodedByte = BaseActivity.getCorrectedBitmap(decodedString);
                System.out.println("LOG:: Decode byte:: " + decodedByte);

                // createBitmap over the full width and height with no matrix gives a bitmap of the
                // same size. RoundedBitmapDrawable then draws it as a circle through setCircular.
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

                    // Example: "#AA0000-#FFEEEE" gives the text and a 2-pixel stroke the colour
                    // #AA0000 and the badge fill #FFEEEE. Color.parseColor accepts forms such as
                    // "#RRGGBB" and throws IllegalArgumentException for text it cannot read.
                    int mColor = Color.parseColor(strings[0]);
                    int mFillColor = Color.parseColor(strings[1]);

                    Random rnd = new Random();
                    GradientDrawable drawable = (GradientDrawable) NavigationDrawerActivity
                            .tvNameNavPro.getBackground();
                    drawable.setColor(mFillColor);
                    drawable.setStroke(2, mColor);
                    NavigationDrawerActivity.tvNameNavPro.setTextColor(mColor);
                } else {
                    // With no stored colour pair, a random opaque colour with each channel from 0
                    // to 255 goes to the text and to a 2-pixel stroke, and the badge keeps its
                    // current fill. The badge background must be a GradientDrawable for this cast
                    // to work.
                    Random rnd = new Random();
                    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                    GradientDrawable drawable = (GradientDrawable) NavigationDrawerActivity
                            .tvNameNavPro.getBackground();
                    drawable.setStroke(2, color);
                    NavigationDrawerActivity.tvNameNavPro.setTextColor(color);
                }

            } else {
                NavigationDrawerActivity.cvProfileDash.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvNameNavPro.setVisibility(View.GONE);
                Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.profile_default_image);

                RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(),
                        Bitmap.createScaledBitmap(bitmap, 100, 100, false));
                roundedBitmapDrawable.setCircular(true);
                NavigationDrawerActivity.ivProfile.setImageDrawable(roundedBitmapDrawable);
            }
        }

        // Recent transactions scroll horizontally. Fixed size tells RecyclerView that item changes
        // do not resize the list view itself.
        recyclerView = view.findViewById(R.id.rv_tran_details_dashboard);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager)layoutManager).setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // The favourites list also scrolls horizontally, with the same fixed-size and animator
        // setup.
        myRecyclerView = view.findViewById(R.id.rv_fav_dashboard);
        myRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(activity);
        ((LinearLayoutManager)mLayoutManager).setOrientation(RecyclerView.HORIZONTAL);
        myRecyclerView.setLayoutManager(mLayoutManager);
        myRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The news list keeps the default vertical orientation of LinearLayoutManager.
        RecyclerView latestNewsRecyclerView = view.findViewById(R.id.rv_latest_news);
        latestNewsRecyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager newsLayoutManager = new LinearLayoutManager(activity);
        latestNewsRecyclerView.setLayoutManager(newsLayoutManager);
        latestNewsRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // The three news items are built in code, not fetched. Their imageString values "1" to "3"
        // go to the adapter together with the three drawables.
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

        // Tabs and pager are linked both ways: TabLayoutOnPageChangeListener moves the tab
        // indicator on swipes, and the tab-selected listener below moves the pager on taps. Tab
        // titles come from the adapter, which is attached after this call.
        viewPager = view.findViewById(R.id.viewPager_rate_calc_dash);
        tabLayout = view.findViewById(R.id.tabs_rate_calc_dash);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
        tabLayout.setTabTextColors(getResources().getColor(R.color.brown),
                getResources().getColor(R.color.red));
        System.out.println("LOG:: Tab position on create:: " + tabLayout.getSelectedTabPosition());

        FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager ties the two calculator tabs to this fragment's lifecycle.
        // The first tab is titled with getLblCommon1 and the second with getForeignCurrency.
        viewPagerAdapter = new ViewPagerAdapter(fragmentManager, 1);

        viewPagerAdapter.addFrag(new RateCalculatorBankFragment(true),
                activity.getLanguageContent().getCommonNew().getLblCommon1());
        viewPagerAdapter.addFrag(new RateCalculatorFCFragment(true),
                activity.getLanguageContent().getCommon().getForeignCurrency());
        viewPager.setCurrentItem(0, false);
        // With two pages, an offscreen limit of 2 keeps both calculator fragments alive while the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayout
                .TabLayoutOnPageChangeListener(tabLayout));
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

        // Remitter status 1 is the only state that loads beneficiaries, recent transactions and
        // countries. Any other status shows the server's status message and the empty-state text
        // for both lists. The three requests run independently and may reply in any order, and
        // each one hides the shared spinner on its own reply.
        if ((activity.getLoginVerificationResponseModel()).getRemitterStatus() == 1) {
            if (activity.isNetworkAvailable()) {
                try {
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
                    // Cleared before the fetch because the list is final and the callback only
                    // appends to it.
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
        // Set Alert adds ThresholdFragment over frag_beneficiary and onto the back stack. getTag()
        // is still null at this point because the fragment has not been added yet, so the back
        // stack entry has no name.
        btnSetAlert.setOnClickListener(view -> {
            ThresholdFragment thresholdFragment = new ThresholdFragment();
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, thresholdFragment).
                    addToBackStack(thresholdFragment.getTag()).commit();
        });

        // Transaction insights (bar chart)
        tvFromDateValue = view.findViewById(R.id.tv_from_date_value);
        tvToDateValue = view.findViewById(R.id.tv_to_date_value);

        // Each field first gets the shared formatting watcher and a DD/MM/YYYY placeholder. The
        // range watchers are attached only after the default dates are written below, so writing
        // those defaults starts no extra requests.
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

        // Default ranges: the bar chart spans ten days back to today and the line chart six days
        // back to today, all formatted yyyy-MM-dd in Locale.US. Example: on the 20th of a month
        // the bar chart starts on the 10th and the line chart on the 14th; Calendar moves into the
        // previous month when needed.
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
                // The bar chart loads for the ten-day default range whatever the remitter status
                // is.
                getTransactionInsights(tenDaysAgoDate, todayDate);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        ImageView ivFromDate = view.findViewById(R.id.iv_from_date);
        ImageView ivToDate = view.findViewById(R.id.iv_to_date);
        // The date picker receives the field it serves. The range watchers then react to whatever
        // text lands in that field.
        ivFromDate.setOnClickListener(v -> {
            new SelectDateFragment(tvFromDateValue, "ShowPastDate").
                    show(activity.getSupportFragmentManager(), "DatePicker");
        });
        ivToDate.setOnClickListener(v -> {
            new SelectDateFragment(tvToDateValue, "ShowPastDate").
                    show(activity.getSupportFragmentManager(), "DatePicker");
        });
        // The defaults are shown as dd/MM/yyyy through Constants.convertDateReverse, while the
        // range watchers do not exist yet.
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
                // Acts only on a complete ten-character date with no placeholder letters, and only
                // when the from field also holds a real date. Both fields are reparsed from their
                // text rather than taken from s.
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
                    // The lower limit is today minus six months. It is written as yyyy-MM-dd and
                    // converted back to dd/MM/yyyy so it parses with the same sdf as the fields.
                    // Calendar clamps the day when the target month is shorter.
                    calFrom.add(Calendar.MONTH, -6);
                    String tenDaysAgoDate = sdfFormatDate.format(calFrom.getTime());
                    Date fromDate = null;
                    Date dToDate = null;
                    Date d = null;
                    // SimpleDateFormat is lenient by default, so an out-of-range day such as 31/02
                    // rolls into the next month instead of failing. If a parse does fail, the check
                    // ends there.
                    try {
                        fromDate = sdf.parse(tvFromDateValue.getText().toString());
                        dToDate = sdf.parse(tvToDateValue.getText().toString());
                        d = sdf.parse(Constants.convertDateReverse(tenDaysAgoDate));
                    } catch (ParseException f) {
                        f.printStackTrace();
                        return;
                    }

                    // Accepted when from is strictly before to and to is not before the six-month
                    // limit. Otherwise the to field is cleared, and that empty text fails the
                    // length check when the watcher fires again. Example: from 05/03 and to 01/03
                    // clears the to field, and equal dates clear it as well.
                    if (fromDate.before(dToDate) && !(dToDate.before(d))) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                // Constants.convertDate converts each field's dd/MM/yyyy text
                                // before it goes into the request.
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
                // Mirror of the to-field watcher. It needs the to field filled, checks the from
                // date against the six-month limit and clears the from field when the pair is
                // rejected. Equal dates fail here too, because dToDate.after(fromDate) is false
                // for them.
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
                        return;
                    }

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

        // Only the currency list is requested here. Its reply picks the first sorted currency and
        // then issues the first rate-pattern request itself, reading the range from the RP fields.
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

        // The line-chart defaults are written here on the main thread. The countries reply is
        // handled only after initUI returns, so it finds these dates when it issues the first
        // getRatePatterns.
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
                // Same acceptance rules as the bar-chart to-watcher: a full date, no placeholder,
                // the from field filled, from strictly before to, and to no earlier than six
                // months back. A rejected pair clears the to field.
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
                        return;
                    }

                    // On acceptance the chart reloads for selectedItem, the currency last chosen
                    // in the picker.
                    if (fromDate.before(dToDate) && !(dToDate.before(d))) {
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
                        return;
                    }

                    // From-side rule: to must be after from, and from must not be earlier than six
                    // months back. A rejected pair clears the from field.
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

        // The tour runs only when Strings.isInstalled is true, the in-memory viewed flag is false
        // and the "Dashboard" preferences have no dashboardViewed value.
        String dashboardViewed = activity.getSharedPreferences("Dashboard",
                Context.MODE_PRIVATE).getString("dashboardViewed", null);

        // Guided tour, shown once: each step opens the next when its target is tapped
        if (Strings.isInstalled && !Strings.isDashboardGuidedTourViewed && dashboardViewed == null) {
            // Three chained steps: the recent-transactions header, then the favourites header,
            // then the rate-calculator header. Only a tap on the third target records the tour as
            // seen, so leaving midway shows the whole tour again next time.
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
                            // Inside the listener, view names the TapTargetView parameter, so the
                            // fragment's root has to be reached as DashboardFragment.this.view.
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
                                                            // Sets the flag for this process and stores "Viewed"
                                                            // in preferences. apply() writes to disk
                                                            // asynchronously, and the in-memory flag covers the
                                                            // time until that write lands.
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

    //Get list of countries for line chart
    private void getCountriesLineChart(final String fromDate, final String toDate) throws JSONException {

        // Requests the country list with type 1 for the line-chart picker. On success it sorts the
        // models by currency name, shows the first one as "code - name", loads that currency's
        // rate pattern for the RP fields' current dates and makes the picker reload on each
        // choice. The two lookup maps are filled from the same rows.
        LanguageApi languageApi = Constants.getInterface();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", languageContent.getLanguageCode());
        jsonObject.put("type", 1);

        Call<String> call = languageApi.fetchCountries(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // Hidden before parsing, so it clears even when the reply is an error or fails to
                // parse. The rate-pattern request below shows it again.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            // getString throws JSONException when statusMessage or messageCode is
                            // missing, and the catch below only prints it, leaving the picker
                            // empty.
                            JSONObject jObjError = new JSONObject(response.body());
                            String statusMessage = jObjError.getString("statusMessage");
                            String messageCode = jObjError.getString("messageCode");
                            if ("Success".equals(statusMessage)) {
                                JSONArray jsonArray = jObjError.getJSONArray("countriesList");

                                // Each model keeps the country name, currency code, country code
                                // and currency name. Only currencyCode and currencyName are read
                                // back in this method.
                                ArrayList<CountryFlagModel> countryFlagModels = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Keyed by country name; a repeated country name keeps the
                                    // code of the last one in the response.
                                    countriesLineChart.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("countryCurrency"));

                                    final CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryName");
                                    countryFlagModel.currencyCode = jsonArray.getJSONObject(i).getString("countryCurrency");
                                    countryFlagModel.countryCode = jsonArray.getJSONObject(i).getString("countryCode");
                                    countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    countryFlagModels.add(countryFlagModel);

                                }
                                // Ascending by currencyName with String.compareTo, which compares
                                // UTF-16 code units. Uppercase letters therefore sort before
                                // lowercase, so "Xyz" comes before "abc".
                                Collections.sort(countryFlagModels, new Comparator<CountryFlagModel>() {
                                    public int compare(CountryFlagModel obj1, CountryFlagModel obj2) {
                                        // ## Ascending order
                                        return obj1.currencyName.compareTo(obj2.currencyName); // To compare string values
                                    }
                                });
                                final CountryRateAdapter countryAdapter = new CountryRateAdapter(activity, countryFlagModels);
                                actvLineChart.setAdapter(countryAdapter);

                                // A tap with text present calls the adapter's resetFilters and
                                // selects all the text so that typing replaces it. Every tap then
                                // opens the dropdown.
                                actvLineChart.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (!actvLineChart.getText().toString().isEmpty()) {
                                            countryAdapter.resetFilters();
                                            actvLineChart.setSelection(0, actvLineChart.getText().toString().length());

                                        }
                                        actvLineChart.showDropDown();
                                    }
                                });

                                // Shows the first sorted entry as "code - name". The false
                                // argument stops this programmatic text from filtering the
                                // dropdown.
                                actvLineChart.setSelection(0);
                                actvLineChart.setText(countryAdapter.getCurrencyName(0).currencyCode + " - " + countryAdapter.getCurrencyName(0).currencyName, false);

                                if (activity.isNetworkAvailable()) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        // selectedItem is set before the request, so later date
                                        // edits reuse the same currency.
                                        selectedItem = countryAdapter.getCurrencyName(0).currencyCode;
                                        getRatePatterns(selectedItem, Constants.convertDate(tvFromDateValueRP.getText().toString()), Constants.convertDate(tvToDateValueRP.getText().toString()));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                }

                                // Choosing an entry stores its code in selectedItem, shows "code -
                                // name" and reloads the chart for the current RP dates.
                                actvLineChart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        selectedItem = countryAdapter.getCurrencyName(position).currencyCode;
                                        String currentName = countryAdapter.getCurrencyName(position).currencyName;

                                        actvLineChart.setText(selectedItem + " - " + currentName);
                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getRatePatterns(selectedItem, Constants.convertDate(tvFromDateValueRP.getText().toString()), Constants.convertDate(tvToDateValueRP.getText().toString()));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }
                                    }
                                });

                                // A second pass writes the same country-to-code pairs again, and
                                // then currencyNamesLineChart is filled. A country name repeated
                                // in the reply keeps its last row in both maps.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    countriesLineChart.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("countryCurrency"));
                                }

                                for (int i = 0; i < jsonArray.length(); i++) {
                                    currencyNamesLineChart.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("currencyName"));
                                }

                            } else {
                                // A non-success status shows a fixed English toast, but only when
                                // the activity has non-empty text for messageCode.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    Toast.makeText(activity, "No date available for line chart", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Quotes a rate for the dashboard calculator. A KWD source sends the target code with calcType
    // "FC"; any other source sends the source code with "LC". Commas are stripped before parsing,
    // so "1,250.5" is sent as 1250.5, and branchCode goes empty. On success lcAmount and fcAmount
    // are stored, and type decides which field shows one of them.
    private void getTTRateCalculator(final String sourceCurrency, final String targetCurrency, String amount, final String type) throws JSONException {

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        if (sourceCurrency.equals("KWD")) {
            jsonObject.put("currenyCode", targetCurrency);
        } else {
            jsonObject.put("currenyCode", sourceCurrency);
        }
        // Double.parseDouble throws NumberFormatException for text that is not a number once
        // commas are removed, for example an empty string or a lone ".".
        jsonObject.put("amount", Double.parseDouble(amount.replace(",", "")));
        if (sourceCurrency.equals("KWD"))
            jsonObject.put("calcType", "FC");
        else
            jsonObject.put("calcType", "LC");

        jsonObject.put("branchCode", "");

        Call<String> call = languageApi.getTTRateCalculator(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jObj = new JSONObject(response.body());
                            String statusMessage = jObj.getString("statusMessage");
                            String messageCode = jObj.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                String currenyCode = jObj.getString("currenyCode");
                                String rate = jObj.getString("rate");
                                // Both amounts are stored as the server's strings and replace the
                                // previous quote, whichever field gets written.
                                lcAmount = jObj.getString("lcAmount");
                                fcAmount = jObj.getString("fcAmount");

                                // Type "LC" writes lcAmount into the send field; any other type
                                // writes fcAmount into the receive field. Both branches then show
                                // fc divided by lc, rounded by Constants.round to three places, as
                                // "1 KWD = rate target". Example: lc 100 and fc 327.45 give 3.2745
                                // before rounding. The country picker passes "FC", so its quote
                                // lands in etTheyReceive.
                                if (type.equals("LC") && spCoun.getText() != null) {
                                    etYouSend.setText(lcAmount);
                                    tvConvRate.setVisibility(View.VISIBLE);

                                    double exc = Double.parseDouble(fcAmount) / Double.parseDouble(lcAmount);
                                    tvConvRate.setText(("1 KWD = " + Constants.round(exc, 3) + " " + spCounTar.getText().toString()));
                                } else if (spCoun.getText() != null) {
                                    etTheyReceive.setText(fcAmount);
                                    tvConvRate.setVisibility(View.VISIBLE);
                                    double exc = Double.parseDouble(fcAmount) / Double.parseDouble(lcAmount);
                                    tvConvRate.setText(("1 KWD = " + Constants.round(exc, 3) + " " + spCounTar.getText().toString()));
                                }

                            } else {
                                // Error replies raise an alert only when the activity maps
                                // messageCode to non-empty text; codes it does not know stay
                                // silent.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Returns today moved by month months, formatted yyyy-MM-dd; a negative count goes back.
    // Calendar.add clamps the day, so going back three months from a 31st into a 30-day month
    // gives the 30th.
    public static String SubtractMonths(int month) {
        SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, month);
        return timestampFormat.format(cal.getTime());
    }

    //Get recent transaction details hit api
    private void getTransactionDetails() throws JSONException {

        // Loads up to ten recent transactions from three months ago to today (filterType 3, period
        // 0). It appends them to transactionResponseModels, shares the list with the activity and
        // shows it in the horizontal list. A row tap then leads to a notice, a terms dialog or a
        // beneficiary lookup that opens the transfer screen.
        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = new Date();
        System.out.println("Todays Date is: " + dateFormat.format(date));

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("filterType", 3);
        // The range starts three months before today through SubtractMonths(-3) and ends today,
        // both as yyyy-MM-dd.
        jsonObject.put("fromDate", SubtractMonths(-3));
        jsonObject.put("toDate", dateFormat.format(date));
        jsonObject.put("period", 0);
        jsonObject.put("recordCount", 10);

        Call<String> call = languageApi.getTransactionFilter(jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject jObject = new JSONObject(response.body());
                            String statusMessage = jObject.getString("statusMessage");
                            String messageCode = jObject.getString("messageCode");
                            if ("Success".equals(statusMessage)) {
                                JSONArray jsonArray = jObject.getJSONArray("transactionHistory");
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        // Each field is read with getString, getInt or getBoolean,
                                        // which throw JSONException on a missing key and abandon
                                        // the remaining rows; only exchangeRate, loginSource and
                                        // isRetail are checked first. Rows parsed before a failure
                                        // stay in the list but are not shown, because the adapter
                                        // is set only after the loop.
                                        JSONObject history = (JSONObject) jsonArray.get(i);

                                        TranDetailsResponseModel transactionHistory = new TranDetailsResponseModel();
                                        transactionHistory.setId(history.getInt("id"));
                                        transactionHistory.setRemID(history.getString("remID"));
                                        transactionHistory.setRegistrationId(history.getString("registrationId"));
                                        transactionHistory.setBeneficiaryId(history.getInt("beneficiaryId"));
                                        transactionHistory.setBeneficiaryFirstName(history.getString("beneficiaryFirstName"));
                                        transactionHistory.setBeneficiaryLastName(history.getString("beneficiaryLastName"));
                                        transactionHistory.setBeneficiaryMiddleName(history.getString("beneficiaryMiddleName"));
                                        transactionHistory.setBeneficiaryType(history.getInt("beneficiaryType"));
                                        transactionHistory.setBeneficiaryTypeName(history.getString("beneficiaryTypeName"));
                                        transactionHistory.setBeneficiaryCountry(history.getString("beneficiaryCountry"));
                                        transactionHistory.setBankName(history.getString("bankName"));
                                        transactionHistory.setTxnRefNo(history.getString("txnRefNo"));
                                        transactionHistory.setStatus(history.getInt("status"));
                                        transactionHistory.setStatusName(history.getString("statusName"));
                                        transactionHistory.setPostTransactionType(history.getInt("postTransactionType"));
                                        transactionHistory.setFcAmount(history.getString("fcAmount"));
                                        transactionHistory.setLcAmount(history.getString("lcAmount"));
                                        transactionHistory.setTotalLCAmount(history.getString("totalLCAmount"));
                                        transactionHistory.setCommission(history.getString("commission"));
                                        transactionHistory.setRate(history.getString("rate"));
                                        transactionHistory.setSourceCurrenyCode(history.getString("sourceCurrenyCode"));
                                        transactionHistory.setTargetCurrenyCode(history.getString("targetCurrenyCode"));
                                        transactionHistory.setCalcType(history.getString("calcType"));
                                        transactionHistory.setCreatedDate(history.getString("createdDate"));
                                        transactionHistory.setNewTnxRef(history.getString("newTnxRef"));
                                        transactionHistory.setMtcn(history.getString("mtcn"));
                                        transactionHistory.setNewMtcn(history.getString("newMtcn"));
                                        // has plus isNull skips both a missing key and a JSON null
                                        // before the value is read.
                                        if (history.has("exchangeRate") && !history.isNull("exchangeRate"))
                                            transactionHistory.setExchangeRate(history.getString("exchangeRate"));
                                        transactionHistory.setReminder(history.getBoolean("isReminder"));
                                        transactionHistory.setAccountNumber(history.getString("accountNumber"));
                                        transactionHistory.setBranchName(history.getString("branchName"));
                                        transactionHistory.setImageName(history.getString("imageName"));
                                        transactionHistory.setRandomColour(history.getString("randomColour"));
                                        transactionHistory.setTxnStatus(history.getString("txnStatus"));
                                        transactionHistory.setTxnType(history.getString("txnType"));
                                        transactionHistory.setProduct(history.getString("product"));
                                        transactionHistory.setTtRefNo(history.getString("ttRefNo"));
                                        transactionHistory.setReceiveCountry(history.getString("receiveCountry"));
                                        transactionHistory.setNationality(history.getString("nationality"));
                                        transactionHistory.setAmountInWords(history.getString("amountInWords"));
                                        transactionHistory.setPaymentId(history.getString("paymentId"));
                                        transactionHistory.setTransId(history.getString("transId"));
                                        transactionHistory.setAuth(history.getString("auth"));
                                        transactionHistory.setPot(history.getString("pot"));
                                        transactionHistory.setPotName(history.getString("potName"));
                                        transactionHistory.setLoginSourceName(history.getString("loginSourceName"));
                                        if (history.has("loginSource") && !history.isNull("loginSource"))
                                            transactionHistory.setLoginSource(history.getInt("loginSource"));
                                        transactionHistory.setRemitterEmail(history.getString("remitterEmail"));
                                        if (history.has("isRetail"))
                                            transactionHistory.setRetail(history.getBoolean("isRetail"));
                                        transactionResponseModels.add(transactionHistory);
                                    }

                                    // The list goes to the activity before the adapter is built,
                                    // so the activity receives the same rows the list shows.
                                    activity.setTransactionResponseModels(transactionResponseModels);

                                    if (transactionResponseModels.size() > 0) {
                                        recyclerView.setVisibility(View.VISIBLE);
                                        tvTranNoContent.setVisibility(View.GONE);
                                        // The adapter receives the localized repeat label and
                                        // three more localized labels for its rows.
                                        transactionsAdapter = new TransactionsDashboardAdapter(activity, transactionResponseModels, activity.getLanguageContent().getCommon().getRepeat(),
                                                activity.getLanguageContent().getCommonNew().getLblCommon18(), activity.getLanguageContent().getCommonNew().getLblCommon22(), activity.getLanguageContent().getCommonNew().getLblCommon65());
                                        recyclerView.setAdapter(transactionsAdapter);

                                        transactionsAdapter.setClickListener(new TransactionsDashboardAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position, TranDetailsResponseModel transactionResponseModel) {

                                                // position comes from the adapter, which shows this
                                                // same list, so get(position) reaches the tapped
                                                // row. Retail rows only show an availability notice.
                                                // Status 1 continues to the lookup, going through
                                                // the terms dialog first for beneficiary type 102.
                                                // Statuses 0 and 2 show their own alerts, and any
                                                // other status does nothing.
                                                tranDetailsResponseModel2 = transactionResponseModels.get(position);
                                                if (tranDetailsResponseModel2.isRetail()) {
                                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getRepeatAvailability());
                                                } else {

                                                    if (tranDetailsResponseModel2.getStatus() == 1) {
                                                        if (tranDetailsResponseModel2.getBeneficiaryType() == 102) {
                                                            if (activity.isNetworkAvailable()) {
                                                                try {
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                    getTnCDataOne(position, "Transactions");
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        } else {
                                                            if (activity.isNetworkAvailable()) {
                                                                progressBar.setVisibility(View.VISIBLE);
                                                                try {
                                                                    getBeneficiaryList(position);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        }
                                                    } else if (tranDetailsResponseModel2.getStatus() == 0) {
                                                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm120());
                                                    } else if (tranDetailsResponseModel2.getStatus() == 2) {
                                                        activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm119());
                                                    }
                                                }
                                            }
                                        });
                                    }

                                } else {
                                    // An empty transactionHistory array shows the no-content text
                                    // instead of the list.
                                    recyclerView.setVisibility(View.GONE);
                                    tvTranNoContent.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                }
                            }

                            // The section becomes visible after any reply that parsed, success or
                            // error, including an empty list. A parse failure or an HTTP error
                            // leaves it hidden.
                            llTranDetails.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Fetches the beneficiary behind the tapped transaction, sending its beneficiaryId and remID
    // with requestType 0. On success it rebuilds beneficiaryDetailsModels and purposeTypes and
    // passes both to the activity. Unless the first result is disabled, it then adds
    // TransferMoneyFragment with FromScreen "Transactions" and the list position.
    // tranDetailsResponseModel2 must be set first.
    private void getBeneficiaryList(int position) throws JSONException {

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject1.put("beneficiaryId", tranDetailsResponseModel2.getBeneficiaryId());
        jsonObject1.put("remID", tranDetailsResponseModel2.getRemID());
        jsonObject1.put("disbursalMode", "");
        jsonObject1.put("requestType", 0);

        Call<String> call = languageApi.getBeneficiaries(jsonObject1.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject object = new JSONObject(response.body());

                        String statusM = object.getString("statusMessage");
                        String StatusC = object.getString("messageCode");

                        if ("Success".equals(statusM)) {


                            Gson gson = new Gson();
                            // The whole reply goes to the activity through Gson. The list below is
                            // parsed row by row from the raw JSON so that each row's purposeList
                            // is gathered in the same pass.
                            BeneficiaryResponseModel responseModel = gson.fromJson(String.valueOf(object), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(responseModel);

                            JSONArray beneficiariesArray = object.getJSONArray("beneficiariesResponseList");
                            beneficiaryDetailsModels = new ArrayList<>();
                            purposeTypes = new HashMap<>();
                            List<BeneficiariesResponseList> beneficiaries = new ArrayList<>();
                            // The Gson model only gates the loop. When its list is null or empty,
                            // beneficiaries stays empty and the "no beneficiaries" alert is shown.
                            if (responseModel.getBeneficiariesResponseList()!=null && !responseModel.getBeneficiariesResponseList().isEmpty()) {

                                beneficiaries = new ArrayList<>();
                                if (beneficiariesArray.length() > 0) {
                                    for (int j = 0; j < beneficiariesArray.length(); j++) {
                                        JSONObject getBeneficiaries = (JSONObject) beneficiariesArray.get(j);

                                        JSONArray beneficiariesObject = getBeneficiaries.getJSONArray("purposeList");
                                        if (beneficiariesObject.length()>0) {
                                            for (int i = 0; i < beneficiariesObject.length(); i++) {
                                                JSONObject benObj = (JSONObject) beneficiariesObject.get(i);
                                                // For a duplicate purpose name, the first value seen
                                                // is kept. The map is renewed for each lookup.
                                                if (!purposeTypes.containsKey(benObj.getString("name"))) {
                                                    purposeTypes.put(benObj.getString("name"), benObj.getString("value"));
                                                }
                                            }
                                        }
                                        Gson gson1 = new Gson();
                                        BeneficiariesResponseList beneficiariesResponseList = gson1.fromJson(String.valueOf(getBeneficiaries), BeneficiariesResponseList.class);
                                        beneficiaries.add(beneficiariesResponseList);
                                    }

                                }
                            }
                            // Only the rows parsed above are added, so a reply whose Gson list is
                            // empty leaves this list empty.
                            beneficiaryDetailsModels.addAll(beneficiaries);
                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);

                            activity.setPurposeTypes(purposeTypes);

                            // Only the first result's disabled flag is checked. An empty result
                            // shows the generic no-beneficiary alert.
                            if (beneficiaryDetailsModels.size() > 0) {
                                if (beneficiaryDetailsModels.get(0).getDisable()) {
                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                } else {
                                    FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();

                                    Bundle bundle = new Bundle();
                                    bundle.putString("FromScreen", "Transactions");
                                    bundle.putInt("Position", position);
                                    TransferMoneyFragment transferMoneyFragment = new TransferMoneyFragment();
                                    transferMoneyFragment.setArguments(bundle);
                                    // add keeps the dashboard under the transfer screen, and the
                                    // back stack entry returns to it on Back.
                                    fragmentTransaction.add(R.id.frag_beneficiary, transferMoneyFragment, "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                    fragmentTransaction.commit();
                                }
                            } else {
                                activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon43());
                            }

                        } else {

                            if (StatusC.equals("R111") || StatusC.equals("R115")) {
                                // no alert is shown for these codes
                            }
                            else if (activity.getErrorCode(StatusC) != null && !(activity.getErrorCode(StatusC).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(StatusC));
                            }

                            }
                        }

                } catch (Exception e) {
                    // Catches any Exception, so a parse or cast failure only logs its message; the
                    // spinner is already hidden by then.
                    System.out.println("LOG: Exception:: " + e.getMessage());
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
  }

    // Loads the calculator country list with type 0. Rows with an empty currencyName are left out
    // of the picker and out of countries and countriesByCode, but currencyNames takes every row.
    // The picker is sorted by currency name. Picking an entry fills the target code, sets both
    // flags and, when an amount is present, asks getTTRateCalculator for a quote.
    private void getCountries() throws JSONException {
        LanguageApi languageApi = Constants.getInterface();

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode",languageContent.getLanguageCode());
        jsonObject.put("type",0);

        Call<String> call = languageApi.fetchCountries(jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                try {

                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject object = new JSONObject(response.body());

                        String statusM = object.getString("statusMessage");
                        String StatusC = object.getString("messageCode");

                        if ("Success".equals(statusM)) {

                            JSONArray jsonArray = object.getJSONArray("countriesList");

                            ArrayList<CountryFlagModel> countryFlagModels = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                // countries is keyed by currency name, so when two rows share a
                                // currency name only the later country is kept, while the picker
                                // still lists both rows.
                                if (!"".equals(jsonArray.getJSONObject(i).getString("currencyName"))) {
                                    countries.put(jsonArray.getJSONObject(i).getString("currencyName"),
                                            jsonArray.getJSONObject(i).getString("countryName"));
                                    countriesByCode.put(jsonArray.getJSONObject(i).getString("countryCode"),jsonArray.getJSONObject(i).getString("countryName"));
                                    CountryFlagModel countryFlagModel = new CountryFlagModel();
                                    // In this model countryName holds the country code, which the
                                    // item listener later turns into a flag file name.
                                    countryFlagModel.countryName = jsonArray.getJSONObject(i).getString("countryCode");
                                    countryFlagModel.currencyName = jsonArray.getJSONObject(i).getString("currencyName");
                                    countryFlagModels.add(countryFlagModel);
                                }
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {

                                // Every row, including those with an empty currency name, maps its
                                // country name to its currency code here.
                                currencyNames.put(jsonArray.getJSONObject(i).getString("countryName"), jsonArray.getJSONObject(i).getString("countryCurrency"));
                            }

                            List<String> currencyKey = new ArrayList<>(countries.keySet());
                            Collections.sort(currencyKey);

                            // Ascending by currency name with String.compareTo, so the order is
                            // case-sensitive, as in the line-chart list.
                            Collections.sort(countryFlagModels, new Comparator<CountryFlagModel>() {
                                @Override
                                public int compare(CountryFlagModel o1, CountryFlagModel o2) {
                                    return o1.currencyName.compareTo(o2.currencyName);
                                }
                            });

                            CountryFlagAdapter countryFlagAdapter = new CountryFlagAdapter(activity, countryFlagModels, new CountryFlagAdapter.FilterData() {
                                @Override
                                public void onData() {

                                }

                                @Override
                                public void onNoData() {

                                }
                            });


                            spCoun.setAdapter(countryFlagAdapter);

                            // A tap always opens the dropdown, even when text is already present.
                            spCoun.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    spCoun.showDropDown();
                                }
                            });

                            // Gaining focus opens the dropdown and losing it closes it. The
                            // listener exists only after this reply, so earlier focus changes open
                            // nothing.
                            spCoun.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                @Override
                                public void onFocusChange(View v, boolean hasFocus) {
                                    if (hasFocus) {
                                        spCoun.showDropDown();
                                        spCoun.requestFocus();
                                    } else {
                                        spCoun.dismissDropDown();
                                    }
                                }
                            });

                            spCoun.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Lookup chain: the picked currency name gives a country name
                                    // through countries, and that country name gives a currency
                                    // code through currencyNames. Example: a row with currencyName
                                    // "Abc", countryName "X" and countryCurrency "ABC" puts "ABC"
                                    // into the target field.
                                    String selectedItem = countryFlagAdapter.getCurrencyName(i).currencyName;
                                    String countryName = countryFlagAdapter.getCurrencyName(i).countryName;
                                    spCoun.setText(selectedItem);
                                    spCounTar.setText(currencyNames.get(countries.get(selectedItem)));
                                    spCounTar.setText(currencyNames.get(countries.get(selectedItem)));

                                    // When the name maps to a country, both flags are loaded from
                                    // assets. The source is always kw.png, and the target file is
                                    // the country code lowercased with spaces and dots turned into
                                    // '-', so "AB" gives "ab.png". Otherwise both flags become
                                    // INVISIBLE and keep their space.
                                    if(countries.get(selectedItem)!=null) {
                                        ivSourFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode
                                                (Objects.requireNonNull(activity).getApplicationContext(), "kw.png"));
                                        ivTargFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode
                                                (Objects.requireNonNull(activity).getApplicationContext(), countryName.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
                                    }else{
                                        ivSourFlag.setVisibility(View.INVISIBLE);
                                        ivTargFlag.setVisibility(View.INVISIBLE);
                                    }

                                    // A quote is requested only when the send field holds
                                    // something other than empty text or a lone ".". It uses KWD
                                    // as the source with type "FC", so the reply's fcAmount fills
                                    // the receive field.
                                    if(!"".equals(etYouSend.getText().toString()) && !".".equals(etYouSend.getText().toString())){
                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getTTRateCalculator("KWD",currencyNames.get(countries.get(selectedItem)),etYouSend.getText().toString(),"FC");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }
                                    }

                                }
                            });
                        } else {

                            if (activity.getErrorCode(StatusC) != null && !(activity.getErrorCode(StatusC).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(StatusC));
                            }
                        }
                    }
                }

                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });

    }

    // Asks getRates2 for the quote that the rate dialog uses. With a KWD source the amount goes in
    // lcAmount with fcAmount 0 and calcType "FC"; otherwise it goes in fcAmount with lcAmount 0
    // and "LC". oldTnxRef is a fixed value. On success rateResponseModel is replaced and the
    // quoted amount goes to one rate field. The method returns before the reply arrives, so its
    // result is always the empty starting string.
    private String getRates(String sourCode, String targCode, String amount,int flag) throws JSONException {

        String[] rate={""};

        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("sourceCurrenyCode", sourCode);
        jsonObject1.put("targetCurrenyCode",targCode);
        jsonObject1.put("oldTnxRef","202010130000474");

        if(sourCode.equals("KWD")){
            jsonObject1.put("fcAmount",0);
            jsonObject1.put("lcAmount",Double.parseDouble(amount.replace(",","")));
            jsonObject1.put("calcType","FC");
        }
        else{
            jsonObject1.put("fcAmount",Double.parseDouble(amount.replace(",","")));
            jsonObject1.put("lcAmount",0);
            jsonObject1.put("calcType","LC");
        }

        Call<String> call = languageApi.getRates2(jsonObject1.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                pbdialog.setVisibility(View.GONE);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject getRatesRespObj = new JSONObject(response.body());

                        String statusMessageDe = getRatesRespObj.getString("statusMessage");
                        String statusCodeDe = getRatesRespObj.getString("messageCode");

                        if ("Success".equals(statusMessageDe)) {

                            Gson gson = new Gson();
                            rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);

                            // The same split as the request: a KWD source fills the target field
                            // with the FC amount, and any other source fills the source field with
                            // the LC amount. The other field keeps its earlier text.
                            if(sourCode.equals("KWD")){
                                tieTargCurCode.setText(rateResponseModel.getFc());
                                fcAmount = rateResponseModel.getFc();
                            }
                            else{
                                tieSourCurCode.setText(rateResponseModel.getLc());
                                lcAmount = rateResponseModel.getLc();

                            }


                        } else {
                            if (activity.getErrorCode(statusCodeDe) != null && !(activity.getErrorCode(statusCodeDe).equals(""))) {
                                activity.createAlert(activity, activity.getErrorCode(statusCodeDe));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbdialog.setVisibility(View.GONE);
            }
        });


        return rate[0];
    }

    // Shows the last rateResponseModel in a full-screen, non-cancelable dialog, offers the
    // purposes from purposeTypes and starts getBeneficiaryConfigs to label the transfer-mode
    // buttons. Transfer requires a chosen purpose and then calls postTransaction with the
    // arguments given here. Cancel only closes the dialog.
    private void showRateDialog(String sourcode,String tarcode,String amount,int benID,int position){
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        // Inflated with a null parent because the dialog supplies the window. The root's layout
        // parameters are therefore dropped, and the window size is set explicitly below.
        View view=activity.getLayoutInflater().inflate(R.layout.fragment_rate_response,null);
        dialog.setContentView(view);
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        pbratedialog = view.findViewById(R.id.pb_rate_dialog);
        // Stays hidden until Transfer is pressed; Glide plays the spinner animation in it.
        pbratedialog.setVisibility(View.GONE);
        Glide.with(activity).load(R.raw.amec_spinner).into(pbratedialog);

        TextView tvRateHdr = view.findViewById(R.id.tv_rate_resp_header);
        tvRateHdr.setText("Rate details");

        TextView tvRateCancel = view.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRate = view.findViewById(R.id.tv_rate_resp);
        TextView tvComm = view.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRate = view.findViewById(R.id.tv_net_rate_resp);
        TextView tvFc = view.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLc = view.findViewById(R.id.tv_lc_rate_resp);

        TextView tvRateVal = view.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommVal = view.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRateVal = view.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcVal = view.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcVal = view.findViewById(R.id.tv_lc_rate_resp_value);
 
 
        TextInputLayout tilPurTran = view.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = view.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = view.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran,tvPurTran);

        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));
 
        // The choices are the keys of purposeTypes in HashMap iteration order, which is
        // unspecified. The chosen text is looked up in the same map when posting.
        Set<String> keys = purposeTypes.keySet();
        ArrayList<String> list = new ArrayList<>(keys);
        Constants.setAdapterList(activity,list,actvPurTran);

        Button btnTrans = view.findViewById(R.id.btn_transfer_rate_resp);

        rbOnline = view.findViewById(R.id.rb_transfer_online);
        rbBranch = view.findViewById(R.id.rb_transfer_branch);

        // The configs callback hides the dashboard spinner, not the dialog's, and labels this
        // dialog's radio buttons through rbOnline and rbBranch.
        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        
        tvRate.setText(languageContent.getUserManagement().getTransactions().getDetailsRate());
        tvComm.setText(languageContent.getUserManagement().getTransactions().getDetailsCommission());
        tvNetRate.setText(languageContent.getUserManagement().getTransactions().getDetailsTotalAmount());
        tvFc.setText(languageContent.getUserManagement().getTransactions().getDetailsFcAmount());
        tvLc.setText(languageContent.getUserManagement().getTransactions().getDetailsLcAmount());

        tvRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvComm.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvFc.setTypeface(Constants.setTypefaceRegular(activity));
        tvLc.setTypeface(Constants.setTypefaceRegular(activity));

        tvRateVal.setTypeface(Constants.setTypefaceBold(activity));
        tvCommVal.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRateVal.setTypeface(Constants.setTypefaceBold(activity));
        tvFcVal.setTypeface(Constants.setTypefaceBold(activity));
        tvLcVal.setTypeface(Constants.setTypefaceBold(activity));
 
  
        // The values are the server's strings as received. rateResponseModel must already be set,
        // or these calls throw NullPointerException.
        tvRateVal.setText(rateResponseModel.getRate());
        tvCommVal.setText(rateResponseModel.getCommAmount());
        tvNetRateVal.setText(rateResponseModel.getNetLCAmt());
        tvFcVal.setText(rateResponseModel.getFc());
        tvLcVal.setText(rateResponseModel.getLc());

        btnTrans.setTypeface(Constants.setTypefaceBold(activity));

        btnTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // An empty purpose shows the required-field text and posts nothing. Otherwise the
            // dialog spinner shows until postTransaction's callback hides it.
            if("".equals(actvPurTran.getText().toString())){
                tvPurTran.setVisibility(View.VISIBLE);
            }
            else if (activity.isNetworkAvailable()) {
                try {
                    pbratedialog.setVisibility(View.VISIBLE);
                    postTransaction(sourcode,tarcode,amount,benID,position);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                activity.createAlert(getActivity(), getString(R.string.no_internet_connection));}}
        });

        tvRateCancel.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    // Posts a transfer built from index 0 of beneficiaryDetailsModels and from rateResponseModel's
    // amounts, with the chosen purpose's value as pot. On success it adds WebViewFragment with a
    // payment URL built from the reply's txnRefNo, that reference as TransactionId and benID as
    // BeneficiaryId.
    private void postTransaction(String sourcode, String tarcode, String amount, int benID, int position) throws JSONException {

        LanguageApi transactionInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        params.put("beneficiaryId", beneficiaryDetailsModels.get(0).getBeneficiaryId());
        params.put("beneficiaryType", beneficiaryDetailsModels.get(0).getBeneficiaryType());
        params.put("oldTnxRef", beneficiaryDetailsModels.get(0).getTxnRef());
        params.put("remID", beneficiaryDetailsModels.get(0).getRemID());
        // getBenID is parsed with Integer.parseInt and the quote strings with Double.parseDouble,
        // so text that is not a number throws NumberFormatException, which the caller's
        // JSONException catch does not cover.
        params.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(0).getBenID()));
        params.put("fcAmount", Double.parseDouble(rateResponseModel.getFc()));
        params.put("lcAmount", Double.parseDouble(rateResponseModel.getLc()));
        params.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt()));
        params.put("commission", Double.parseDouble(rateResponseModel.getCommAmount()));
        params.put("rate", Double.parseDouble(rateResponseModel.getRate()));
        params.put("sourceCurrenyCode", sourcode);
        params.put("targetCurrenyCode", tarcode);
        params.put("distributorRef", "10000000000000000001");
        params.put("getUserDetails", 1);
        params.put("dump", "Y");
        params.put("soi", beneficiaryDetailsModels.get(0).getSourceOfIncome());
        // pot is the value mapped from the chosen purpose text. potName, set further down, takes
        // the beneficiary's default purpose name instead.
        params.put("pot", purposeTypes.get(actvPurTran.getText().toString()));
        params.put("disbursalMode", beneficiaryDetailsModels.get(0).getDisbursalMode());
        params.put("postTransactionType", 2);
        // calcType follows the same rule as the quote: "FC" for a KWD source, "LC" otherwise.
        if (sourcode.equals("KWD")) {
            params.put("calcType", "FC");
        } else {
            params.put("calcType", "LC");
        }

        params.put("accountNumber", beneficiaryDetailsModels.get(0).getAccountNumber());
        params.put("branchName", beneficiaryDetailsModels.get(0).getBranchName());
        params.put("potName", beneficiaryDetailsModels.get(0).getDefaultPurposeName());

        Call<String> transactionResponseModelCall = transactionInterface.postTransaction(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        transactionResponseModelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbratedialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        String txnRefNo = jsonObject.getString("txnRefNo");
                        if ("Success".equals(statusMessage)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", "https://online1.payments.example/paygate/paymentrequest?tid=" + txnRefNo);
                            bundle.putString("TransactionId", txnRefNo);
                            bundle.putInt("BeneficiaryId",benID);
                            WebViewFragment webViewFragment = new WebViewFragment();
                            webViewFragment.setArguments(bundle);
                            activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbratedialog.setVisibility(View.GONE);
            }
        });
    }

    // Loads beneficiary configs in the current language. It replaces benConfigs, postTranConfigs
    // and transMap through Constants.getDataMap, from the reply's transactionFilterTypes,
    // postTransactionTypes and transactionPeriods strings.
    private void getBeneficiaryConfigs() throws JSONException {

        LanguageApi beneficiaryConfigsInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject params = new JSONObject();
        params.put("languageCode", languageContent.getLanguageCode());

        Call<String> beneficiaryConfigsResponseModel = beneficiaryConfigsInterface.getBeneficiaryConfigs(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        beneficiaryConfigsResponseModel.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                // Hides the dashboard spinner even when a rate dialog started this request.
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());

                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            String beneficiaryTypes = jsonObject.getString("transactionFilterTypes");
                            benConfigs = Constants.getDataMap(beneficiaryTypes);
                            Set<String> benTypes = benConfigs.keySet();

                            // rbOnline is set only once a rate dialog exists. The labels follow
                            // the key set's array order, index 1 for online and index 0 for
                            // branch. postTransactionTypes must therefore hold at least two
                            // entries, and their order depends on the map type that
                            // Constants.getDataMap returns.
                            if (rbOnline != null) {
                                String postTranTypes = jsonObject.getString("postTransactionTypes");
                                postTranConfigs = Constants.getDataMap(postTranTypes);
                                Set<String> postTranTypesList = postTranConfigs.keySet();
                                rbOnline.setText((String) postTranTypesList.toArray()[1]);
                                rbBranch.setText((String) postTranTypesList.toArray()[0]);
                            }
                            // postTranConfigs is replaced only inside that branch, so without a
                            // dialog it keeps its earlier content.
                            String transTypes = jsonObject.getString("transactionPeriods");
                            transMap = Constants.getDataMap(transTypes);
                            Set<String> transTypesList = transMap.keySet();
                            ArrayList<String> transTypeListArray = new ArrayList<>(transTypesList);
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Asks getWURateCalculator for a quote for the beneficiary at index 0 of the list passed in.
    // sendAmount is the comma-stripped amount, conversionType is "LC" for a KWD source and "FC"
    // otherwise, and the country and currency come from that beneficiary, with an empty promo
    // code. On success wurateResponseModel is replaced and one amount field and its stored amount
    // are updated. The method returns its empty starting value before the reply arrives.
    private String getWURates(String sourcode, String tarcode, String amount, int pos,
                              List<BeneficiariesResponseList> beneficiaryDetailsModels) throws JSONException {
        final String[] countryCode = {""};
        LanguageApi wuRateInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        System.out.println("LOG:: Country code:; " + beneficiaryDetailsModels.get(0).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiaryDetailsModels.get(0).getCurrency());
        JSONObject params = new JSONObject();
        params.put("sendAmount", Double.parseDouble(amount.replace(",", "")));
        if (sourcode.equals("KWD")) {
            params.put("conversionType", "LC");
        } else {
            params.put("conversionType", "FC");
        }
        params.put("receiverCountryCode", beneficiaryDetailsModels.get(0).getCountry());
        params.put("receiverCurrencyCode", beneficiaryDetailsModels.get(0).getCurrency());
        params.put("promoCode", "");

        Call<String> wuRateInterfaceCall = wuRateInterface.getWURateCalculator(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        wuRateInterfaceCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbdialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);
                            // A KWD source shows the destination amount and stores it in fcAmount.
                            // Any other source puts the originator amount into the source field
                            // and into lcAmount.
                            if (sourcode.equals("KWD")) {
                                tieTargCurCode.setText(wurateResponseModel.getDestinationPrincipalAmount());
                                fcAmount = wurateResponseModel.getDestinationPrincipalAmount();
                            } else {
                                tieSourCurCode.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
                                lcAmount = wurateResponseModel.getOriginatorsPrincipalAmount();
                            }
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbdialog.setVisibility(View.GONE);
            }
        });
        return countryCode[0];
    }

    // Uses the same layout as showRateDialog, relabelled for wurateResponseModel: the five value
    // rows show originator amount, conversion rate, destination amount, sender fee and gross
    // total. The transfer-mode row is hidden, yet getBeneficiaryConfigs still labels its buttons.
    // Transfer requires a purpose and then calls wupostTransaction.
    private void showWURateDialog(String sourcode, String tarcode, String amount, int benID, int position) {
        Dialog dialog = new Dialog(Objects.requireNonNull(activity));
        // Not cancelable, so Back does not close it; only the cancel label does.
        dialog.setCancelable(false);

        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(dialogView);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //view refs
        pbratedialog = dialogView.findViewById(R.id.pb_rate_dialog);
        TextView tvHeaderPop = dialogView.findViewById(R.id.tv_rate_resp_header);
        tvHeaderPop.setText("Rate details");
        TextView tvRateCancel = dialogView.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRate = dialogView.findViewById(R.id.tv_rate_resp);
        TextView tvCommRate = dialogView.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRate = dialogView.findViewById(R.id.tv_net_rate_resp);
        TextView tvFC = dialogView.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLC = dialogView.findViewById(R.id.tv_lc_rate_resp);
        TextView tvRatePop = dialogView.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRatePop = dialogView.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRatePop = dialogView.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFCPop = dialogView.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLCPop = dialogView.findViewById(R.id.tv_lc_rate_resp_value);

        TextInputLayout tilPurseTran = dialogView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = dialogView.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTranRequired = dialogView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTranRequired.setVisibility(View.INVISIBLE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTranRequired);
        tilPurseTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTranRequired.setTypeface(Constants.setTypefaceBold(activity));

        // The purpose choices come from the keys of purposeTypes, as in showRateDialog.
        Set<String> set = purposeTypes.keySet();
        ArrayList<String> purTypes = new ArrayList<>(set);
        Constants.setAdapterList(activity, purTypes, actvPurTran);

        Button btnRateTransfer = dialogView.findViewById(R.id.btn_transfer_rate_resp);

        LinearLayout llrbTransfer = dialogView.findViewById(R.id.ll_transfer_mode);
        llrbTransfer.setVisibility(View.GONE);
        rbOnline = dialogView.findViewById(R.id.rb_transfer_online);
        rbBranch = dialogView.findViewById(R.id.rb_transfer_branch);

        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else
            activity.createAlert(activity, getString(R.string.no_internet_connection));

        tvRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getConversionRate());
        tvNetRate.setText(languageContent.getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFC.setText(languageContent.getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLC.setText(languageContent.getUserManagement().getRateCalculatorForm().getGrossTotalAmount());

        tvRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvCommRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRate.setTypeface(Constants.setTypefaceRegular(activity));
        tvFC.setTypeface(Constants.setTypefaceRegular(activity));
        tvLC.setTypeface(Constants.setTypefaceRegular(activity));

        tvRatePop.setTypeface(Constants.setTypefaceBold(activity));
        tvCommRatePop.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRatePop.setTypeface(Constants.setTypefaceBold(activity));
        tvFCPop.setTypeface(Constants.setTypefaceBold(activity));
        tvLCPop.setTypeface(Constants.setTypefaceBold(activity));

        // wurateResponseModel must be set before this dialog is built, or these calls throw
        // NullPointerException.
        tvRatePop.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
        tvCommRatePop.setText(wurateResponseModel.getConversionRate());
        tvNetRatePop.setText(wurateResponseModel.getDestinationPrincipalAmount());
        tvFCPop.setText(wurateResponseModel.getSenderFee());
        tvLCPop.setText(wurateResponseModel.getGrossTotalAmount());

        btnRateTransfer.setTypeface(Constants.setTypefaceBold(activity));

        btnRateTransfer.setOnClickListener(v -> {
            if ("".equals(actvPurTran.getText().toString())) {
                tvPurTranRequired.setVisibility(View.VISIBLE);
            } else {
                if (activity.isNetworkAvailable()) {
                    try {
                        pbratedialog.setVisibility(View.VISIBLE);
                        wupostTransaction(sourcode, tarcode, amount, benID, position);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });

        tvRateCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    // Posts a transfer built from beneficiaryDetailsModels at position and from the last
    // wurateResponseModel. sendAmount and receiveAmount depend on the source currency: a KWD
    // source sends the originator amount and receives the destination amount, and any other source
    // does the reverse. On success it adds WebViewFragment for the reply's newTnxRef.
    private void wupostTransaction(String sourcode, String tarcode, String amount, int benID, int position) throws JSONException {

        LanguageApi wuTransactionInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject params = new JSONObject();
        params.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        params.put("beneficiaryId", beneficiaryDetailsModels.get(position).getBeneficiaryId());
        params.put("beneficiaryType", beneficiaryDetailsModels.get(position).getBeneficiaryType());
        params.put("remID", beneficiaryDetailsModels.get(position).getRemID());
        params.put("oldTnxRef", beneficiaryDetailsModels.get(position).getTxnRef());

        // The remitter identity fields go as empty strings, as do the state code, occupation and
        // promo code further down.
        params.put("remitterId", "");
        params.put("remitterCard", "");
        params.put("remitterIdType", "");

        // The amounts are comma-stripped before parsing. The rate, fee and gross total below are
        // parsed as received, so a comma in any of them throws NumberFormatException.
        if (sourcode.equals("KWD")) {
            params.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        } else {
            params.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        }
        params.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));
        if (sourcode.equals("KWD")) {
            params.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",", "")));
        } else {
            params.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",", "")));
        }
        params.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        params.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));
        params.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        params.put("receiverState", beneficiaryDetailsModels.get(position).getState());
        params.put("receiverStateCode", "");
        params.put("receiverCity", beneficiaryDetailsModels.get(position).getCity());
        params.put("receiverCurrency_code", tarcode);
        params.put("receiverFirstName", beneficiaryDetailsModels.get(position).getFirstName());
        params.put("receiverMiddleName", beneficiaryDetailsModels.get(position).getMiddleName());
        params.put("receiverLastName", beneficiaryDetailsModels.get(position).getLastName());
        // purposeOfTransfer is the mapped value of the chosen purpose, and potName at the end is
        // the chosen text itself.
        params.put("purposeOfTransfer", purposeTypes.get(actvPurTran.getText().toString()));
        if (sourcode.equals("KWD")) {
            params.put("conversionType", "FC");
        } else {
            params.put("conversionType", "LC");
        }
        params.put("sourceOfIncome", beneficiaryDetailsModels.get(position).getSourceOfIncome());
        params.put("occupation", "");
        params.put("promoCode", "");
        params.put("postTransactionType", 2);
        params.put("isNewBeneficiary", false);
        params.put("potName", actvPurTran.getText().toString());

        Call<String> transactionResponseModelCall = wuTransactionInterface.wuPostTransaction(params.toString());

        System.out.println("LOG:: Param string:: " + params.toString());

        transactionResponseModelCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                pbratedialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            // This endpoint returns the new reference under "newTnxRef", while
                            // postTransaction reads "txnRefNo". The reference becomes both the
                            // payment URL's tid and the TransactionId argument.
                            String newTnxRef = jsonObject.getString("newTnxRef");
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", "https://online1.payments.example/paygate/paymentrequest?tid=" + newTnxRef);
                            bundle.putString("TransactionId", newTnxRef);
                            bundle.putInt("BeneficiaryId",benID);
                            WebViewFragment webViewFragment = new WebViewFragment();
                            webViewFragment.setArguments(bundle);
                            activity.getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();
                        } else if(activity.getErrorCode(messageCode)!=null && !activity.getErrorCode(messageCode).equals("")){
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                pbratedialog.setVisibility(View.GONE);
            }
        });
    }

    // Fills the section headers from languageContent. initUI must have found these views first.
    private void setTextToLabels() {
        tvFavHead.setText(languageContent.getUserManagement().getBeneficiaryList().getFavouriteBeneficiaries());
        tvTranInsights.setText(languageContent.getUserManagement().getDashboard().getTransactionInsights());
        tvRatePat.setText(languageContent.getUserManagement().getDashboard().getRatePatternHeader());
        tvTranDetHead.setText(languageContent.getUserManagement().getTransactions().getRecentTransactions());
        btnSetAlert.setText(languageContent.getUserManagement().getDashboard().getSetAlert());
        tvRateCalcHead.setText(languageContent.getUserManagement().getRateCalculatorForm().getRateCalculator());
    }

    // Applies the bold and heavy typefaces from Constants to the labels that initUI found.
    private void setTypeface() {
        tvID.setTypeface(Constants.setTypefaceBold(activity));
        tvBenID.setTypeface(Constants.setTypefaceBold(activity));
        tvTranDetHead.setTypeface(Constants.setTypefaceHeavy(activity));
        tvChartHead.setTypeface(Constants.setTypefaceHeavy(activity));
        tvFavHead.setTypeface(Constants.setTypefaceHeavy(activity));
        tvTranInsights.setTypeface(Constants.setTypefaceHeavy(activity));
        tvRatePat.setTypeface(Constants.setTypefaceHeavy(activity));
        tvTranDetHead.setTypeface(Constants.setTypefaceHeavy(activity));
        btnSetAlert.setTypeface(Constants.setTypefaceBold(activity));
        tvRateCalcHead.setTypeface(Constants.setTypefaceHeavy(activity));
    }

    // On API 23 and above, view setup waits for checkPermission. Older versions grant permissions
    // at install, so setup runs at once.
    private void checkAndroidVersion() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }else {
            initUI();
            setTextToLabels();
            setTypeface();
        }
    }

    private void checkPermission() {
        int permission1 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE);

        int permission2 = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when both are
        // granted. A single denial gives -1 and enters the request branch.
        if (permission1 + permission2 != 0) { // Checks permissions are enabled

            System.out.println("LOG:: In If zero");

            // The rationale snackbar appears only when both permissions ask for a rationale;
            // otherwise the request goes straight out. Request code 123 ties the answer to
            // onRequestPermissionsResult.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                System.out.println("LOG:: In If one");
                Snackbar.make(activity.findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                123);
                                    }
                                }).show();
            } else {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                System.out.println("LOG:: In If two");
            }
        } else {
            initUI();
            setTextToLabels();
            setTypeface();
        }
    }

    // Results come in request order, so index 0 is read storage and index 1 is write storage.
    // Setup runs only when both are granted. Otherwise the snackbar offers to ask again, with no
    // limit on retries.
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 123 && grantResults.length > 0) {
            boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (readAccepted && writeAccepted) {
                initUI();
                setTextToLabels();
                setTypeface();
            }else {
                Snackbar.make(activity.findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                123);
                                    }
                                }).show();
            }
        }
    }

    // Fills barEntries with twelve fixed points at x 1 to 12, with the values 0, 1, 1, 3, 4, 3
    // repeated twice.
    private void getEntries() {
        barEntries = new ArrayList<>();
        barEntries.add(new BarEntry(1f, 0f));
        barEntries.add(new BarEntry(2f, 1f));
        barEntries.add(new BarEntry(3f, 1f));
        barEntries.add(new BarEntry(4f, 3f));
        barEntries.add(new BarEntry(5f, 4f));
        barEntries.add(new BarEntry(6f, 3f));
        barEntries.add(new BarEntry(7f, 0f));
        barEntries.add(new BarEntry(8f, 1f));
        barEntries.add(new BarEntry(9f, 1f));
        barEntries.add(new BarEntry(10f, 3f));
        barEntries.add(new BarEntry(11f, 4f));
        barEntries.add(new BarEntry(12f, 3f));
    }

    // The same twelve fixed points for the line chart, as plain Entry objects.
    private void getLineEntries() {
        lineEntries = new ArrayList<>();
        lineEntries.add(new Entry(1f, 0f));
        lineEntries.add(new Entry(2f, 1f));
        lineEntries.add(new Entry(3f, 1f));
        lineEntries.add(new Entry(4f, 3f));
        lineEntries.add(new Entry(5f, 4f));
        lineEntries.add(new Entry(6f, 3f));
        lineEntries.add(new Entry(7f, 0f));
        lineEntries.add(new Entry(8f, 1f));
        lineEntries.add(new Entry(9f, 1f));
        lineEntries.add(new Entry(10f, 3f));
        lineEntries.add(new Entry(11f, 4f));
        lineEntries.add(new Entry(12f, 3f));
    }

    // Loads the beneficiary list for the favourites grid with beneficiaryId 0, an empty remID and
    // requestType 1, and rebuilds the grid adapter on each success. disableAddBen and getFavourite
    // call it again after a change so the grid matches the server. Item taps lead to a
    // single-beneficiary lookup, and the options view opens a popup with edit, favourite and
    // enable actions.
    private void getBeneficiaryList() throws JSONException {
        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        int requestType = 1;
        JSONObject paramnew = new JSONObject();
        paramnew.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        paramnew.put("beneficiaryId", 0);
        paramnew.put("remID", "");
        paramnew.put("disbursalMode", "");
        paramnew.put("requestType", requestType);

        //Retrofit2 method to post data
        Call<String> call = languageApi.getBeneficiaries(paramnew.toString());
        System.out.println("LOG:: Param string:: " + paramnew.toString());
        //calling the api
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Favourite Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        // If either key is missing, getString throws, and the catch only prints
                        // the trace; the progress bar is already hidden.
                        String statusMessage = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            // The whole reply goes to the activity. Rows are parsed one by one
                            // from the raw array below, and only when the Gson list is non-empty.
                            BeneficiaryResponseModel responseModel = gson.fromJson(String.valueOf(jObj), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(responseModel);

                            JSONArray jsonArrayNew = jObj.getJSONArray("beneficiariesResponseList");

                            // Replaced on each success and handed to a new CustomAdapterGrid, so
                            // click positions always index the list that the grid shows.
                            beneficiaryDetailsModelsOld = new ArrayList<BeneficiariesResponseList>();

                            List<BeneficiariesResponseList> maplists = new ArrayList<>();
                            if (responseModel.getBeneficiariesResponseList() != null && !responseModel.getBeneficiariesResponseList().isEmpty()) {
                                maplists = new ArrayList<>();
                                // Reads the username max length through activity.getFieldLengths,
                                // so the activity's field lengths must be loaded before this reply
                                // arrives.
                                System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());
                                //Parsing Json to Model class
                                if (jsonArrayNew.length() > 0) {
                                    for (int lcv = 0; lcv < jsonArrayNew.length(); lcv++) {
                                        JSONObject jObjtt = (JSONObject) jsonArrayNew.get(lcv);
                                        Gson gson1 = new Gson();
                                        BeneficiariesResponseList beneficiary = gson1.fromJson(String.valueOf(jObjtt), BeneficiariesResponseList.class);
                                        maplists.add(beneficiary);
                                    }
                                }
                            }

                            beneficiaryDetailsModelsOld.clear();
                            beneficiaryDetailsModelsOld.addAll(maplists);

                            progressBar.setVisibility(View.GONE);

                            // An empty result hides the grid and shows the no-content text.
                            if(beneficiaryDetailsModelsOld.size() > 0) {
                                myRecyclerView.setVisibility(View.VISIBLE);
                                tvFavNoContent.setVisibility(View.GONE);
                                // set up the RecyclerView
                                System.out.println("LOG:: Map List:: " + maplists.size());
                                customAdapterGrid = new CustomAdapterGrid(activity, beneficiaryDetailsModelsOld);
                                myRecyclerView.setAdapter(customAdapterGrid);
                                myRecyclerView.invalidate();

                                customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                                    @Override
                                    public void onItemClick(View view, int position) {

                                        // A disabled beneficiary only raises an alert. Type 102
                                        // goes through the terms dialog before
                                        // getBeneficiaryListByID, and every other type calls it
                                        // directly.
                                        BeneficiariesResponseList beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                        if (beneficiariesResponseList.getDisable()) {
                                            activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                        } else {

                                            if( beneficiariesResponseList.getBeneficiaryType() == 102){
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getTnCDataOne(position,"Favourites");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }else{
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getBeneficiaryListByID(position);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }
                                        }
                                    }

                                    @Override
                                    public void onViewClick(View view, int position, boolean isLongClick, int flag, String compFlag) {
                                        System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                                        // Titles are set by index 0, 1 and 2 while clicks are
                                        // matched by the ids menu1, menu2 and menu3, so the menu
                                        // resource must list those ids in that order. Item 1 reads
                                        // Unfavourite or Favorite and item 2 reads Enable or
                                        // Disable, following the current flags.
                                        BeneficiariesResponseList beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                        // getFavourite() returns a Boolean that is unboxed here
                                        // and below, so a null flag throws NullPointerException.
                                        beneficiariesResponseList.getFavourite().booleanValue();

                                        final PopupMenu popup;
                                        popup = new PopupMenu(activity, view);
                                        //inflating menu from xml resource
                                        popup.inflate(R.menu.options_menu);

                                        Menu popupMenu = popup.getMenu();
                                        MenuItem item = popupMenu.getItem(0);
                                        item.setTitle(activity.getLanguageContent().getCommon().getEdit());

                                        popupMenu.findItem(R.id.menu2);
                                        if (beneficiariesResponseList.getFavourite()) {
                                            popupMenu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                                        } else {
                                            popupMenu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                                        }

                                        popupMenu.findItem(R.id.menu3);
                                        if (beneficiariesResponseList.getDisable()) {
                                            popupMenu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                                        } else {
                                            popupMenu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                                        }

                                        //adding click listener
                                        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                            @Override
                                            public boolean onMenuItemClick(MenuItem item) {
                                                switch (item.getItemId()) {
                                                    case R.id.menu1:

                                                        // Edit opens AddBeneficiaryActivity with Position 0,
                                                        // 1 or 2 for beneficiary types 100, 101 and 102,
                                                        // with the id as BenID. Any other type does nothing
                                                        // but still consumes the click.
                                                        if(beneficiariesResponseList.getBeneficiaryType() == 100){
                                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                                            intent.putExtra("Position", 0);
                                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                                            startActivity(intent);
                                                        }else if(beneficiariesResponseList.getBeneficiaryType() == 101){

                                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                                            intent.putExtra("Position", 1);
                                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                                            startActivity(intent);
                                                        }else if(beneficiariesResponseList.getBeneficiaryType() == 102){

                                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                                            intent.putExtra("Position", 2);
                                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                                            startActivity(intent);
                                                        }

                                                        return true;
                                                    case R.id.menu2:

                                                        // Sends the opposite of the current favourite flag;
                                                        // a successful reply reloads the grid.
                                                        if (beneficiariesResponseList.getFavourite()) {
                                                            if (activity.isNetworkAvailable()) {
                                                                try {
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                    getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId() , beneficiariesResponseList.getBeneficiaryId(), false);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }

                                                        } else {
                                                            if (activity.isNetworkAvailable()) {
                                                                try {
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                    getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId() , beneficiariesResponseList.getBeneficiaryId(), true);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        }
                                                        return true;
                                                    case R.id.menu3:

                                                        // Sends the opposite of the current disabled flag; a
                                                        // successful reply reloads the grid.
                                                        if (beneficiariesResponseList.getDisable()) {
                                                            if (activity.isNetworkAvailable()) {
                                                                try {
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                    disableAddBen(beneficiariesResponseList.getBeneficiaryId(), false);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        } else {
                                                            if (activity.isNetworkAvailable()) {
                                                                try {
                                                                    progressBar.setVisibility(View.VISIBLE);
                                                                    disableAddBen(beneficiariesResponseList.getBeneficiaryId(), true);
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            } else {
                                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                            }
                                                        }
                                                        return true;
                                                    default:
                                                        return false;
                                                }
                                            }
                                        });
                                        //displaying the popup
                                        popup.show();
                                    }
                                });
                            }else{
                                myRecyclerView.setVisibility(View.GONE);
                                tvFavNoContent.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Codes R111 and R115 stay silent here, as in the single-beneficiary
                            // lookups. Other codes raise an alert only when the activity has text
                            // for them.
                            progressBar.setVisibility(View.GONE);
                            if (!(messageCode.equals("R111")) && !(messageCode.equals("R115")) && activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    } else {
                        // Any HTTP error or missing body counts as an expired session and leads to
                        // the login alert.
                        showSessionAlert(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Loads terms of type 601 and shows a non-cancelable dialog with the first entry's header and
    // the first item of its protectYourselfFromFraud list. OK continues the flow named by fromView
    // and then closes: "Transactions" calls getBeneficiaryList(position), anything else calls
    // getBeneficiaryListByID(position). Cancel only closes. An HTTP error shows the session alert,
    // and a network failure shows the am114 alert.
    private void getTnCDataOne(int position, String fromView) throws JSONException {

        LanguageApi lang = Constants.getInterface();

        JSONObject jsonTnC = new JSONObject();
        jsonTnC.put("languageCode", activity.getLanguageContent().getLanguageCode());
        jsonTnC.put("type", 601);

        retrofit2.Call<String> call = lang.fetchTnC(jsonTnC.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:: " + response.body());

                if (response.body() != null && response.isSuccessful()) {

                    JSONObject responseJson;
                    JSONArray tncJSONArray;
                    String statusMessage;
                    String messageCode;
                    try {
                        responseJson = new JSONObject(response.body());
                        // termsAndConditions is read before the status check, so a reply that
                        // lacks the array ends in the catch without any alert.
                        tncJSONArray = responseJson.getJSONArray("termsAndConditions");
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if (statusMessage.equals("Success")) {

                            List<TnCModel> tncModelList = new ArrayList();
                            if (tncJSONArray.length() > 0) {

                                for (int i = 0; i < tncJSONArray.length(); i++) {

                                    JSONObject JSONObjectTnC = (JSONObject) tncJSONArray.get(i);

                                    TnCModel tnCModel = new TnCModel();

                                    tnCModel.setType(JSONObjectTnC.getInt("type"));
                                    tnCModel.setHeader(JSONObjectTnC.getString("header"));
                                    tnCModel.setLanguageCode(JSONObjectTnC.getString("languageCode"));
                                    tnCModel.setTermsAndsConditions(JSONObjectTnC.getString("termsAndsConditions"));
                                    tnCModel.setProtectYourselfFromFraud(JSONObjectTnC.getString("protectYourselfFromFraud"));
                                    tnCModel.setWuPrivacy(JSONObjectTnC.getString("wuPrivacy"));
                                    tnCModel.setWuMoneyTransfer(JSONObjectTnC.getString("wuMoneyTransfer"));

                                    tncModelList.add(tnCModel);

                                }

                            }

                            // An empty terms list ends here silently, and the flow does not
                            // continue.
                            if (tncModelList.isEmpty()) {
                                return;
                            }

                            // Only item 0 of Constants.getDataList's result is displayed, so that
                            // list must not be empty.
                            List<String> valuesList = Constants.getDataList(tncModelList.get(0).getProtectYourselfFromFraud());
                            System.out.println("LOG:: Values size: " + valuesList.size());

// custom dialog
                            final Dialog dialog = new Dialog(Objects.requireNonNull(activity));
                            // Not cancelable: Back and outside taps do not close it, only the
                            // cancel label or OK.
                            dialog.setCancelable(false);

                            LayoutInflater layoutInflater = activity.getLayoutInflater();
                            View view = layoutInflater.inflate(R.layout.fragment_tnc_dialog_one, null);
                            dialog.setContentView(view);
                            Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                            final TextView tvHeader = view.findViewById(R.id.tv_tnc_header);
                            final TextView tvCancel = view.findViewById(R.id.tv_tnc_cancel);
                            final TextView tvTnCData = view.findViewById(R.id.tv_tnc_data);
                            final Button btnoK = view.findViewById(R.id.btn_ok_tnc);

                            btnoK.setText(activity.getLanguageContent().getCommon().getOk());

                            // Shown before its texts and listeners are set, but all of this runs
                            // in one main-thread pass, so the first frame already has them.
                            dialog.show();

                            tvHeader.setText(tncModelList.get(0).getHeader());
                            tvHeader.setTypeface(Constants.setTypefaceHeavy(activity));

                            tvCancel.setTypeface(Constants.setTypefaceBold(activity));
                            btnoK.setTypeface(Constants.setTypefaceBold(activity));
                            tvTnCData.setTypeface(Constants.setTypefaceRegular(activity));

                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            btnoK.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // The dialog is dismissed right after the lookup starts. The
                                    // lookup's callback uses fragment fields, not the dialog.
                                    if (fromView.equals("Transactions")) {

                                        if (activity.isNetworkAvailable()) {
                                            progressBar.setVisibility(View.VISIBLE);
                                            try {
                                                getBeneficiaryList(position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }

                                    } else {

                                        if (activity.isNetworkAvailable()) {
                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getBeneficiaryListByID(position);
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }

                                    }

                                    dialog.dismiss();


                                }
                            });

                            System.out.println("LOG:: Values size: " + valuesList.size());

                            tvTnCData.setText(valuesList.get(0));


                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(getActivity(), Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }

                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                } else
                    showSessionAlert(activity);

            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());

            }
        });

    }

    // Sends the new disabled flag for a beneficiary. Both "Success" and "Beneficiary updated
    // successfully" reload the favourites grid, showing the spinner again first. Other statuses
    // raise an alert for known codes, and a network failure shows the am114 alert.
    private void disableAddBen(int ben_id, boolean disable) throws JSONException {

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", ben_id);
        jsonObject.put("disable", disable);

        retrofit2.Call<String> call = lang.disableBeneficiary(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                JSONObject responseJson;
                String statusMessage;
                String messageCode;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else if ("Beneficiary updated successfully".equals(statusMessage)) {

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }

                        }

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());

            }
        });

    }

    // Looks up one favourite by grid position, with beneficiaryId and remID from
    // beneficiaryDetailsModelsOld.get(position) and requestType 0. On success it rebuilds
    // beneficiaryDetailsModels and purposeTypes and passes both to the activity. Unless the first
    // result is disabled, it then adds TransferMoneyFragment with no arguments.
    private void getBeneficiaryListByID(int position) throws JSONException {

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.get(0).getFirstName());

        JSONObject postBody = new JSONObject();
        postBody.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        postBody.put("beneficiaryId", beneficiaryDetailsModelsOld.get(position).getBeneficiaryId());
        postBody.put("remID", beneficiaryDetailsModelsOld.get(position).getRemID());
        postBody.put("requestType", 0);
        postBody.put("disbursalMode", "");

        retrofit2.Call<String> call = lang.getBeneficiaries(postBody.toString());
        System.out.println("LOG:: Param string:: " + postBody.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                JSONObject responseJson;
                String statusMessage;
                String messageCode;
                JSONArray beneficiariesResponseList;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(responseJson), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);

                            beneficiariesResponseList = responseJson.getJSONArray("beneficiariesResponseList");

                            beneficiaryDetailsModels = new ArrayList();
                            purposeTypes = new HashMap<>();

                            List<BeneficiariesResponseList> beneficiaryDetailsModelsTemp = new ArrayList<>();

                            if (beneficiaryResponseModel.getBeneficiariesResponseList() != null && !beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {

                                beneficiaryDetailsModelsTemp = new ArrayList();
                                // Logs through fieldLengths, so the value cached in onCreateView
                                // must be non-null.
                                System.out.println("LOG:: Field length:: " + fieldLengths.getRegister().getUsername().getMaxLength());
                                if (beneficiariesResponseList.length() > 0) {

                                    for (int i = 0; i < beneficiariesResponseList.length(); i++) {

                                        JSONObject JSONObjectTnC = (JSONObject) beneficiariesResponseList.get(i);

                                        JSONArray purposeList = JSONObjectTnC.getJSONArray("purposeList");

                                        System.out.println("LOG:: Purpose list:: " + purposeList);

                                        if (purposeList.length() > 0) {

                                            for (int j = 0; j < purposeList.length(); j++) {

                                                JSONObject JSONObjectTnC1 = (JSONObject) purposeList.get(j);

                                                if (!purposeTypes.containsKey(JSONObjectTnC1.getString("name"))) {
                                                    purposeTypes.put(JSONObjectTnC1.getString("name"), JSONObjectTnC1.getString("value"));
                                                }

                                            }

                                        }

                                        Gson gson1 = new Gson();
                                        BeneficiariesResponseList beneficiariesResponseListModel = gson1.fromJson(String.valueOf(JSONObjectTnC), BeneficiariesResponseList.class);
                                        beneficiaryDetailsModelsTemp.add(beneficiariesResponseListModel);

                                    }

                                }
                            }

                            // Copies the parsed rows into the fresh list. A Gson list that is null
                            // or empty leaves it empty, which leads to the no-beneficiary alert.
                            for (BeneficiariesResponseList model : beneficiaryDetailsModelsTemp) {

                                beneficiaryDetailsModels.add(model);

                            }

                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);
                            activity.setPurposeTypes(purposeTypes);

                            if (beneficiaryDetailsModels.size() > 0) {

                                if (beneficiaryDetailsModels.get(0).getDisable()) {

                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());

                                } else {

                                    // The commit is posted to the main looper and runs on a later
                                    // pass. getActivity() must still return the host then, or the
                                    // Runnable throws NullPointerException.
                                    new Handler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                                            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                                            TransferMoneyFragment frag1 = new TransferMoneyFragment();
                                            fragmentTransaction.add(R.id.frag_beneficiary, frag1, "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                            fragmentTransaction.commit();
                                        }
                                    });

                                }

                            } else {

                                activity.createAlert(activity, activity.getLanguageContent().getCommonNew().getLblCommon43());

                            }

                        } else {

                            // R111 and R115 show nothing.
                            if (!messageCode.equals("R111") && !messageCode.equals("R115")) {

                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                }

                            }

                        }
                    } else
                        showSessionAlert(activity);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    // Sets isFavourite for a beneficiary. On either success message it stores the reply model in
    // the activity and reloads the favourites grid. Other statuses raise an alert for known codes,
    // and a network failure only hides the spinner.
    private void getFavourite(String registrationId, int favbeneficiaryId, boolean isFavourite) throws JSONException {

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", registrationId);
        jsonObject.put("beneficiaryId", favbeneficiaryId);
        jsonObject.put("isFavourite", isFavourite);

        retrofit2.Call<String> call = lang.getFavourites(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());

                JSONObject responseJson;
                String statusMessage;
                String messageCode;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(responseJson), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else if ("Beneficiary updated successfully".equals(statusMessage)) {

                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(responseJson), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(beneficiaryResponseModel);

                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }


                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

            }
        });

    }

    // Same request and success handling as the four-argument getRates, with the same fixed
    // oldTnxRef. This variant also shows the session alert when the HTTP reply fails or has no
    // body.
    private String getRates(String sCurId, String targetId, String amount, int position, final List<BeneficiariesResponseList> beneficiaryDetailsModels) throws JSONException {

        final String[] result = {""};

        LanguageApi lang = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();

        jsonObject.put("sourceCurrenyCode", sCurId);
        jsonObject.put("targetCurrenyCode", targetId);
        jsonObject.put("oldTnxRef", "202010130000474");

        if (sCurId.equals("KWD")) {

            jsonObject.put("fcAmount", 0);
            jsonObject.put("lcAmount", Double.parseDouble(amount.replace(",", "")));
            jsonObject.put("calcType", "FC");

        } else {

            jsonObject.put("fcAmount", Double.parseDouble(amount.replace(",", "")));
            jsonObject.put("lcAmount", 0);
            jsonObject.put("calcType", "LC");

        }

        retrofit2.Call<String> call = lang.getRates2(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());

        call.enqueue(new retrofit2.Callback<String>() {

            @Override
            public void onResponse(final retrofit2.Call<String> call, retrofit2.Response<String> response) {

                pbdialog.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                JSONObject responseJson;
                String statusMessage;
                String messageCode;

                try {

                    if (response.body() != null && response.isSuccessful()) {

                        responseJson = new JSONObject(response.body());
                        statusMessage = responseJson.getString("statusMessage");
                        messageCode = responseJson.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson1 = new Gson();
                            rateResponseModel = gson1.fromJson(response.body(), RateResponseModel.class);

                            if (sCurId.equals("KWD")) {

                                tieTargCurCode.setText(rateResponseModel.getFc());
                                fcAmount = rateResponseModel.getFc();

                            } else {

                                tieSourCurCode.setText(rateResponseModel.getLc());
                                lcAmount = rateResponseModel.getLc();

                            }

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }

                        }
                    } else {

                        showSessionAlert(activity);

                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(retrofit2.Call<String> call, Throwable t) {
                pbdialog.setVisibility(View.GONE);

            }
        });

        // The rate request is asynchronous, so this is always the initial empty value
        return result[0];

    }

    // Loads per-day transaction counts for the range with filterType 1 through the profile
    // interface. It then draws one bar per row at x = index, labelled MM-dd from createdDate. An
    // empty list or a non-success status leaves the previous chart as it was, and an HTTP error
    // shows the session alert.
    private void getTransactionInsights(String from, String toString) throws JSONException {
        LanguageApi transferApi = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject param = new JSONObject();
        param.put("fromDate", from);
        param.put("toDate", toString);
        param.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        param.put("filterType", 1);
        Call<String> listCall = transferApi.getTransactionInsights(param.toString());
        System.out.println("LOG:: Param string insights:: " + param.toString());
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject restRoot = new JSONObject(response.body());
                        String statusTxt = restRoot.getString("statusMessage");
                        // messageCode is read but not kept; a reply without it still throws here.
                        restRoot.getString("messageCode");
                        if ("Success".equals(statusTxt)) {
                            JSONArray response_list = restRoot.getJSONArray("transactionInsightList");
                            List<TransactionInsights> transactionInsights = new ArrayList<>();
                            if (response_list.length() > 0) {
                                for (int i = 0; i < response_list.length(); i++) {
                                    JSONObject response_object = (JSONObject) response_list.get(i);
                                    TransactionInsights transactionInsightsModel = new TransactionInsights();
                                    transactionInsightsModel.setTransactionCount(response_object.getInt("transactionCount"));
                                    transactionInsightsModel.setAmount(response_object.getDouble("amount"));
                                    transactionInsightsModel.setCreatedDate(response_object.getString("createdDate"));
                                    transactionInsightsModel.setCreatedMonth(response_object.getString("createdMonth"));
                                    transactionInsights.add(transactionInsightsModel);
                                }
                                if (transactionInsights.size() > 0) {
                                    barEntries = new ArrayList<>();
                                    ArrayList<String> xAxisLabels = new ArrayList<>();
                                    for (int i = 0; i < transactionInsights.size(); i++) {
                                        TransactionInsights transactionInsightsModel = transactionInsights.get(i);
                                        // x is the row index, not a date, so the formatter maps
                                        // each index back to its label. Counts become ints through
                                        // intValue.
                                        barEntries.add(new BarEntry(i, transactionInsightsModel.getTransactionCount().intValue()));

                                        // createdDate must match yyyy-MM-dd'T'HH:mm:ss. Text that
                                        // does not parse leaves date null, and requireNonNull then
                                        // throws NullPointerException, which the JSONException
                                        // catch does not cover. Both formats use the default
                                        // locale.
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                        SimpleDateFormat expformat = new SimpleDateFormat("MM-dd");
                                        Date date = null;
                                        try {
                                            date = sdf.parse(transactionInsightsModel.getCreatedDate());
                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        Objects.requireNonNull(date);
                                        String xAxisTxt = expformat.format(date);
                                        xAxisLabels.add(xAxisTxt);
                                    }
                                    System.out.println("LOG:: Bar entris:: " + barEntries.size());
                                    System.out.println("LOG:: X Axis labels Bar:: " + xAxisLabels.size());
                                    //style x axis of chart
                                    XAxis xAxis = barChart.getXAxis();
                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                    ValueFormatter tickIndexValueFormatter = new ValueFormatter() {
                                        @Override
                                        public String getFormattedValue(float value) {
                                            // Labels exist for indexes 0 to size-1, and larger
                                            // axis values get an empty label. Example: with three
                                            // rows, the values 0, 1 and 2 show their dates and 3
                                            // shows nothing. Granularity 1 keeps the ticks on
                                            // whole indexes.
                                            if (value < xAxisLabels.size())
                                                return xAxisLabels.get((int) value);
                                            else
                                                return "";
                                        }
                                    };
                                    xAxis.setGranularity(1f);
                                    xAxis.setValueFormatter(tickIndexValueFormatter);

                                    // The empty label leaves the data set unnamed, and
                                    // Constants.MyValueFormatter formats the bar values.
                                    barDataSet = new BarDataSet(barEntries, "");
                                    barData = new BarData(barDataSet);
                                    barData.setValueFormatter(new Constants.MyValueFormatter());
                                    barChart.getAxisLeft().setDrawGridLines(false);
                                    barChart.getAxisLeft().setDrawAxisLine(false);
                                    barChart.getAxisRight().setDrawGridLines(false);
                                    barChart.getAxisRight().setDrawAxisLine(false);
                                    barChart.getXAxis().setDrawGridLines(false);
                                    barChart.getXAxis().setDrawAxisLine(false);
                                    barChart.setData(barData);
                                    barChart.getDescription().setEnabled(false);
                                    barChart.getLegend().setEnabled(false);
                                    barChart.getAxisRight().setEnabled(false);
                                    // The bar colour needs the activity's resources, so it is set
                                    // only while activity is non-null.
                                    if (activity != null)
                                        barDataSet.setColor(activity.getResources().getColor(R.color.red));
                                    barDataSet.setValueTextColor(Color.BLACK);
                                    barDataSet.setValueTextSize(11f);
                                    barChart.invalidate();
                                }
                            }


                        }
                    } else {
                        showSessionAlert(activity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Loads rate history for a target currency and date range through the profile interface and
    // draws one point per row at x = index, with MM-dd labels. An empty list or a non-success
    // status swaps the chart for ivLineChart, and an HTTP error shows the session alert.
    private void getRatePatterns(String targetCurrency, String fromDateValue, String toDateValue) throws JSONException {
        LanguageApi transferApi = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject param = new JSONObject();
        // With an empty code, the picker text after the first '-' is passed to
        // Constants.getKeyByValue on currencyNamesLineChart, and the key found is then looked up
        // in countries. Example: "ABC - Name" yields " Name", leading space included.
        if (!"".equals(targetCurrency)) {
            param.put("targetCurrenyCode", targetCurrency);
        } else {
            if (actvLineChart.getText().toString() != null)
                param.put("targetCurrenyCode", countries.get(Constants.getKeyByValue(currencyNamesLineChart, actvLineChart.getText().toString().split("-")[1])));
            else
                param.put("targetCurrenyCode", "INR");
        }

        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        String toDate = targetFormat.format(cal.getTime());
        cal.add(Calendar.DATE, -6);
        String fromDate = targetFormat.format(cal.getTime());
        System.out.println("LOG: Current date: " + toDate);
        System.out.println("LOG: Last month date: " + fromDate);

        param.put("fromDate", fromDateValue);
        param.put("toDate", toDateValue);
        Call<String> listCall = transferApi.getRatePatterns(param.toString());
        System.out.println("LOG:: Param string rate pettern:: " + param.toString());
        listCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject restRoot = new JSONObject(response.body());
                        String statusTxt = restRoot.getString("statusMessage");
                        restRoot.getString("messageCode");
                        if ("Success".equals(statusTxt)) {
                            JSONArray response_list = restRoot.getJSONArray("ratePatternList");
                            List<RatePatternModel> transactionInsights = new ArrayList<>();
                            // A non-empty list brings the chart back and hides the placeholder
                            // before the rows are parsed.
                            if (response_list.length() > 0) {
                                lineChart.setVisibility(View.VISIBLE);
                                ivLineChart.setVisibility(View.GONE);
                                for (int i = 0; i < response_list.length(); i++) {
                                    JSONObject response_object = (JSONObject) response_list.get(i);
                                    RatePatternModel transactionInsightsModel = new RatePatternModel();
                                    transactionInsightsModel.setSourceCurrenyCode(response_object.getString("sourceCurrenyCode"));
                                    transactionInsightsModel.setTargetCurrenyCode(response_object.getString("targetCurrenyCode"));
                                    transactionInsightsModel.setAmount(response_object.getDouble("amount"));
                                    transactionInsightsModel.setCreatedDate(response_object.getString("createdDate"));
                                    transactionInsights.add(transactionInsightsModel);
                                }

                                if (transactionInsights.size() > 0) {
                                    try {
                                        lineEntries = new ArrayList<>();
                                        ArrayList<String> xAxisLabels = new ArrayList<>();
                                        for (int i = 0; i < transactionInsights.size(); i++) {
                                            RatePatternModel transactionInsightsModel = transactionInsights.get(i);

                                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                                            SimpleDateFormat expformat = new SimpleDateFormat("MM-dd");
                                            Date date = null;
                                            try {
                                                date = sdf.parse(transactionInsightsModel.getCreatedDate());
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            Objects.requireNonNull(date);
                                            String xAxisTxt = expformat.format(date);


                                            // The double amount reaches the chart as a float
                                            // through its string form, so any precision beyond
                                            // what a float holds is lost.
                                            lineEntries.add(new Entry(i, (Float.parseFloat("" + transactionInsightsModel
                                                    .getAmount()))));

                                            xAxisLabels.add(xAxisTxt);

                                            System.out.println("LOG:: Line entry size: " + lineEntries.size());
                                        }

                                        //style x axis of chart
                                        XAxis xAxis = lineChart.getXAxis();
                                        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                        lineChart.getAxisRight().setEnabled(false);

                                        System.out.println("LOG:: X axis length: " + xAxisLabels.size());
                                        try {
                                            ValueFormatter tickIndexValueFormatter = new ValueFormatter() {
                                                @Override
                                                public String getFormattedValue(float value) {
                                                    // -1 and indexes past the end get an empty label.
                                                    // Fractional values are truncated by the int cast,
                                                    // so 1.7 shows the label at index 1.
                                                    if (xAxisLabels.size() > 0 && value != -1) {


                                                        System.out.println("LOG:: Value before: " + value);
                                                        int newval;
                                                        if (value == 0) {
                                                            newval = 0;
                                                        } else
                                                            newval = ((int) value);
                                                        System.out.println("LOG:: Value: " + newval);

                                                        if (newval < xAxisLabels.size())
                                                            return xAxisLabels.get(newval);
                                                    }


                                                    return "";
                                                }
                                            };
                                            xAxis.setGranularity(1f);
                                            xAxis.setValueFormatter(tickIndexValueFormatter);
                                        } catch (ArrayIndexOutOfBoundsException ex) {
                                            ex.printStackTrace();
                                        }

                                        lineDataSet = new LineDataSet(lineEntries, "");
                                        lineData = new LineData(lineDataSet);
                                        lineData.setValueFormatter(new Constants.MyDoubleValueFormatter());
                                        lineChart.setData(lineData);
                                        lineChart.getAxisLeft().setDrawGridLines(false);
                                        lineChart.getAxisLeft().setDrawAxisLine(false);
                                        lineChart.getAxisRight().setDrawGridLines(false);
                                        lineChart.getAxisRight().setDrawAxisLine(false);
                                        lineChart.getXAxis().setDrawGridLines(false);
                                        lineChart.getXAxis().setDrawAxisLine(false);
                                        lineChart.getDescription().setEnabled(false);
                                        if (activity != null)
                                            lineDataSet.setColor(activity.getResources().getColor(R.color.red));
                                        lineDataSet.setValueTextColor(Color.BLACK);
                                        lineDataSet.setValueTextSize(11f);
                                        lineChart.getLegend().setEnabled(false);
                                        lineChart.invalidate();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            } else {
                                lineChart.setVisibility(View.GONE);
                                ivLineChart.setVisibility(View.VISIBLE);
                            }


                        } else {
                            lineChart.setVisibility(View.GONE);
                            ivLineChart.setVisibility(View.VISIBLE);

                            // The toast also needs check above 1; otherwise the placeholder alone
                            // shows that no data came back.
                            if (check > 1)
                                Toast.makeText(activity, "No data found for selected country", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showSessionAlert(activity);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    // Non-cancelable alert whose only button dismisses it and starts LoginActivity with CLEAR_TOP
    // and NEW_TASK. NEW_TASK lets context be any Context, not only an Activity.
    private void showSessionAlert(Context context) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
        builder.setMessage(activity.getLanguageContent().getAlerts().getAm124());
        builder.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.show();
    }

}

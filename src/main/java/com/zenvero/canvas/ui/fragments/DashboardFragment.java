package com.zenvero.canvas.ui.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.models.beneficiaries.TranDetailsResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.transactions.LatestNewsModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CustomAdapter;
import com.zenvero.canvas.ui.adapters.CustomAdapterGrid;
import com.zenvero.canvas.ui.adapters.TransactionsDashboardAdapter;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.zenvero.canvas.ui.fragments.Offers.OffersWebview;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferRequest;
import com.zenvero.canvas.ui.fragments.Offers.PostLoginOfferResponse;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.HeightWrappingViewPager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends Fragment {

    private int Fdate;
    private AutoCompleteTextView actvLineChart;
    private AutoCompleteTextView actvPurTran;
    ArrayAdapter<String> arrayAdapter;
    BarChart barChart;
    BarData barData;
    BarDataSet barDataSet;
    ArrayList<BarEntry> barEntries;
    List<BeneficiariesResponseList> beneficiaryDetailsModels;
    public List<BeneficiariesResponseList> beneficiaryDetailsModelsOld;
    private Button btnSetAlert;
    CustomAdapter customAdapter;
    CustomAdapterGrid customAdapterGrid;
    Dialog dialog;
    private EditText etTheyReceive;
    private EditText etTheyReceiveCurName;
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
    private ImageView pbratedialog;
    private ImageView progressBar;
    private RateResponseModel rateResponseModel;
    private RadioButton rbBranch;
    private RadioButton rbOnline;
    private RecyclerView recyclerView;
    private String selectedItem;
    private AutoCompleteTextView spCounTar;
    private Spinner spLineChart;
    TabLayout tabLayout;
    private TextInputEditText tieSourCurCode;
    private TextInputEditText tieTargCurCode;
    private TranDetailsResponseModel tranDetailsResponseModel2;
    private TransactionsDashboardAdapter transactionsAdapter;
    private TextView tvAmount;
    private TextView tvBenID;
    private TextView tvChartHead;
    private TextView tvConvRate;
    private TextView tvDate;
    private TextView tvFavHead;
    private TextView tvFavNoContent;
    private EditText tvFromDateValue;
    private EditText tvFromDateValueRP;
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
    Map<String, String> benConfigs = new HashMap<>();
    Map<String, String> postTranConfigs = new HashMap<>();
    Map<String, String> transMap = new HashMap<>();
    Map<String, String> purposeTypes = new HashMap<>();
    private final List<TranDetailsResponseModel> transactionResponseModels = new ArrayList<>();
    final List<LatestNewsModel> latestNewsModelList = new ArrayList<>();
    private final int[] images = {R.drawable.news_image_01, R.drawable.news_image_02, R.drawable.news_image_03};
    private final HashMap<String, String> countries = new HashMap<>();
    private final HashMap<String, String> currencyNames = new HashMap<>();
    private final HashMap<String, String> countriesByCode = new HashMap<>();
    private final HashMap<String, String> countriesLineChart = new HashMap<>();
    private final HashMap<String, String> currencyNamesLineChart = new HashMap<>();
    private View view;
    private NavigationDrawerActivity activity;
    private AutoCompleteTextView spCoun;


    private ImageView ivLineChart;



    private String fcAmount = "";
    private String lcAmount = "";
    private int check = 0;

    private String OfferURL = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_chart, container, false);
        // The hosting activity must be a NavigationDrawerActivity, or this cast throws
        // ClassCastException.
        activity = (NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();
        fieldLengths = activity.getFieldLengths();
        initUI();
        setTextToLabels();
        setTypeface();



        // Constants.DisplyDashboardOffer is static, so it stays false for the rest of the process
        // once any offer dialog has been closed.
        if(Constants.DisplyDashboardOffer){
            OfferesDialog();
        }
        return view;
    }

    /**
     * Shows a loading dialog while the post-login offer is requested. The offer dialog opens only
     * when the body has a non-null image.
     */
    private void OfferesDialog() {
       final ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.show();
        Dialog offerDialog = new Dialog(getActivity());
        offerDialog.setContentView(R.layout.dashboard_offer);
        // A transparent window background lets the dialog layout's own shape show without the
        // default frame.
        offerDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Back presses and taps outside do not close the offer, so only the close view or the
        // timer can.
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
                       // The URL is kept in a field because the tap listener reads it later, when
                       // the response has arrived.
                       OfferURL = response.body().getExternalUrl();


                       byte[] decodedBytes = null;
                       if (response.body().getImage() != null) {
                           // A data URI prefix is stripped together with its comma so that only
                           // the Base64 payload reaches the decoder. Anything without a known
                           // prefix is decoded as raw Base64. Flag 0 is Base64.DEFAULT, and text
                           // that is not valid Base64 makes decode throw IllegalArgumentException.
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

                       // decodedBytes is non-null here because the image was checked above.
                       Bitmap bitmap = BaseActivity.getCorrectedBitmap(decodedBytes);
                       getResizedBitmap(bitmap, 500);


                       offerImage.setImageBitmap(bitmap);
                       offerDialog.show();

                       // The offer closes itself after 10000 ms (10 s), with the same effect as
                       // pressing close.
                       new Handler().postDelayed(new Runnable() {
                           @Override
                           public void run() {
                               // Clearing the static flag here or on close is the only way the
                               // offer stops showing. A null body or a failed call leaves it set,
                               // so the request runs again the next time this view is created.
                               Constants.DisplyDashboardOffer = false;
                               offerDialog.dismiss();
                           }
                       }, 10000);
                   }



               }else{
                   dialog.dismiss();
               }
               // The loading dialog is dismissed after every response, whether or not it carried
               // an image.
               dialog.dismiss();
            }

            @Override
            public void onFailure(Call<PostLoginOfferResponse> call, Throwable t) {
                // A network or parsing failure only hides the loader, and no offer is shown.
                dialog.dismiss();
            }
        });


        // The listener is attached before the response arrives. It reads OfferURL at tap time, not
        // at registration.
        offerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null or empty URL makes a tap on the image do nothing.
                if (OfferURL == null || OfferURL.equalsIgnoreCase("")) {

                } else {
                    Intent intent = new Intent(activity, OffersWebview.class);
                    intent.putExtra("url", OfferURL);
                    activity.startActivity(intent);
                }

            }
        });

        closeOfferView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                offerDialog.dismiss();
                Constants.DisplyDashboardOffer = false;


            }
        });


    }

    /**
     * Scales so the longer side equals maxSize and the aspect ratio is kept. Smaller images are
     * enlarged too. With maxSize 500, 1000x500 gives ratio 2.0 and becomes 500x250, 400x800 gives
     * 0.5 and becomes 250x500, and a square goes to the else branch as 500x500.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float)width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            // The int cast truncates: 700x300 has ratio 2.333, and 500 / 2.333 = 214.28 becomes
            // 214.
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        // Passing true applies bilinear filtering while scaling.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }


}

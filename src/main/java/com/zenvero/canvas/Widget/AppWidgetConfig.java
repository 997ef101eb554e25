/*
 * Configuration activity for a home-screen widget. The user picks a country and currency and a
 * transfer type, and each add fetches a rate from the server, keeping at most three rows. A
 * background label and an opacity value choose the widget's background colour. Rows and the
 * requests that produced them are stored as one JSON model under "storedData" in the "Widget"
 * preferences, beside the colour label, colour value and opacity; the spinner, seek bar, refresh
 * callback and confirm step all read and write these through one shared editor. The country picker
 * sets the selection fields that the add button checks. confirmConfiguration draws the widget from
 * the rows and stored colours, schedules an hourly job and returns RESULT_OK, but only for a valid
 * widget id that onCreate found.
 */
package com.zenvero.canvas.Widget;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import java.text.SimpleDateFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RemoteViews;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.AllCountriesResponse;
import com.zenvero.canvas.models.CountryDataRequest;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.SplashActivity;
import com.zenvero.canvas.utils.Constants;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.stream.Collectors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The configuration screen for the app widget.
 */
public class AppWidgetConfig extends AppCompatActivity implements RefreshList
{
    /**
     * Name of the private preferences file that holds every widget setting written here: rows
     * under "storedData", a copy under "refreshData", the last request per transfer type, the
     * colour label, the colour value and the opacity.
     */
    public static final String WidgetSDB = "Widget";
    /**
     * Stays INVALID_APPWIDGET_ID unless the launching intent carries an id; onCreate closes the
     * screen in that case, and confirmConfiguration uses the id to address the update and the
     * reopen intent.
     */
    private int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    Button add;
    ListView listView;
    /**
     * Rows currently shown and stored, capped at three by the add callback; replaced by the stored
     * model's list when one is restored.
     */
    List<WidgetAddModelList> list;
    Spinner backGroundColor;
    /**
     * Background label, such as "Select", "Dark" or another background array entry; SetOpacity
     * uses the B colour resources only for "Dark" and the L resources otherwise, and
     * confirmConfiguration picks white or black text from it.
     */
    String BackGroundColor="Light";
    /**
     * ARGB colour int for the widget background, computed by SetOpacity and written under
     * SHARED_PREFS_BKey.
     */
    int WBackGroundColor;
    List<AllCountries> allCountries;
    WidgetCountrisAdapter adapter;
    /**
     * Preference key under which the background colour int is stored, inside the WidgetSDB file.
     */
    public static final String SHARED_PREFS_BKey = "prefs";
    /**
     * Filled by the country picker; the add button refuses to send a request while
     * selectedCurrency is empty.
     */
    private String selectedCurrency = "";
    private String SelectedCountryCode = "";
    private String SelectedCurrencyName = "";
    ProgressDialog progressDialog;
    TextView currencyType;
    ImageView iv_country_name;
    SeekBar seekBar;
    TextView opecityPercentage;
    WidgetAddModel widgetAddModel;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Requests that produced each row; the add callback appends to this and to list in the same
     * step, so index i of both comes from one add.
     */
    List<WidgetCalculatorRequest> wRequestList;

    @Override
    protected void onCreate(Bundle icicle)
    {
        super.onCreate(icicle);
        //Set the view layout resource to use.
        setContentView(R.layout.activity_app_widget_config);
        // getColor with a theme argument exists from API 23; the older overload covers API 21 and
        // 22, and below 21 the status bar colour is left alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.hwid_auth_button_color_black, getTheme()));

        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.hwid_auth_button_color_black));
        }

        currencyType = (TextView)findViewById(R.id.selectCurrency);
        iv_country_name = (ImageView)findViewById(R.id.iv_country_name);
        backGroundColor = (Spinner)findViewById(R.id.backGroundColor);
        listView = (ListView)findViewById(R.id.listView);
        add = (Button)findViewById(R.id.add);
        seekBar = (SeekBar)findViewById(R.id.seekBar);
        opecityPercentage = (TextView) findViewById(R.id.opecityPercentage);


        // One editor is kept for the whole activity; every write path ends with apply, which
        // commits to storage asynchronously.
        sharedPreferences = getSharedPreferences(WidgetSDB, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        list = new ArrayList<>();
        wRequestList = new ArrayList<>();
        widgetAddModel = new WidgetAddModel();
        Gson storedGson = new Gson();
        String storedJson = sharedPreferences.getString("storedData", "");
        widgetAddModel = storedGson.fromJson(storedJson, WidgetAddModel.class);
        // If no model is restored, the else branch starts from an empty model, list and
        // wRequestList stay the empty lists created above, and the list view gets no adapter.
        if (widgetAddModel!=null)
        {
            list = widgetAddModel.getAddModelLists();
            wRequestList = widgetAddModel.getWidgetRequest();
            // The activity is passed both as context and as the RefreshList callback, along with
            // the same list and request list references the activity keeps.
            ListItemAdapter listItemAdapter = new ListItemAdapter(this,list,this, wRequestList);
            listView.setAdapter(listItemAdapter);
        }
        else
        {
            widgetAddModel = new WidgetAddModel();
        }


        allCountries = new ArrayList<>();
        // One non-cancelable progress dialog serves both the add request and the countries
        // request; each of their callbacks dismisses it on success and on failure.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        //Get the array values for the currency type and transfer type.
        String[] types = getResources().getStringArray(R.array.currency);
        ArrayAdapter arrayAdapter = new ArrayAdapter(this, androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, types);
        String[] transferTypes = getResources().getStringArray(R.array.transferType);
        Spinner transferType = (Spinner)findViewById(R.id.transferType);
        // Transfer types come from a resource array; the add button compares the selected item
        // with "Select", "Transfers", "FC" and "WU".
        transferType.setAdapter(new ArrayAdapter(this,R.layout.spinner_item,R.id.list_item,transferTypes));
        //Set the default background color by reading the preferences from the sharedPreferences storage.
        BackGroundColor = sharedPreferences.getString("TextColor","Select");
        CharSequence[] tranfersTypes = getResources().getTextArray(R.array.background);
        // The first background entry is replaced by the stored label in bold, so a returning user
        // sees the last choice, or "Select" when none is stored; on selection toString of the
        // styled text gives the plain label.
        tranfersTypes[0] = Html.fromHtml("<b>" + BackGroundColor + "</b>");
        ArrayAdapter arrayAdapter1 = new ArrayAdapter(this, R.layout.spinner_item, R.id.list_item, tranfersTypes);
        backGroundColor.setAdapter(arrayAdapter1);
        //Set the onItemSelectedListener for getting the data from the spinner.
        backGroundColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Every branch below relies on SetOpacity having already run with this new label,
                // which is why the opacity steps come first.
                BackGroundColor = parent.getItemAtPosition(position).toString();
                // Only a placeholder; SetOpacity overwrites it for any stored opacity from 0 to
                // 100, the default opacity being 0.
                WBackGroundColor = -1;
                int opacity = sharedPreferences.getInt("opacity",0);
                // setProgress also fires onProgressChanged when the value differs, which calls
                // SetOpacity; the explicit call below covers an unchanged value.
                seekBar.setProgress(opacity); //Set the selected value of the seekbar.
                opecityPercentage.setText(opacity+"%"); //Set the value to the Seekbar opecity.
                SetOpacity(opacity);
                // For "Select" nothing is written: the colour comes back from storage, where
                // SetOpacity has just put it, and the label falls back to the stored text colour,
                // or "Dark" when none is stored.
                if (BackGroundColor.trim().equalsIgnoreCase("Select".trim()))
                {
                    WBackGroundColor = sharedPreferences.getInt(SHARED_PREFS_BKey, WBackGroundColor); //Get the stored background color, falling back to the current one.
                    BackGroundColor = sharedPreferences.getString("TextColor","Dark"); //Read the stored text color, Dark by default.
                }
                else if (BackGroundColor.trim().equalsIgnoreCase("Dark".trim()))
                {
                    // The Dark branch and the final branch do the same work: reread the colour
                    // SetOpacity just stored and save the chosen label as TextColor, which
                    // confirmConfiguration and the next visit read.
                    WBackGroundColor = sharedPreferences.getInt(SHARED_PREFS_BKey, WBackGroundColor);
                    editor.putInt(SHARED_PREFS_BKey, WBackGroundColor); //set the background color of the widget.
                    editor.putString("TextColor",BackGroundColor); //Update the value of the text color.
                    editor.apply(); //apply the value to the sharedPreferences storage.
                }
                else
                {
                    WBackGroundColor = sharedPreferences.getInt(SHARED_PREFS_BKey, WBackGroundColor);
                    editor.putInt(SHARED_PREFS_BKey, WBackGroundColor);
                    editor.putString("TextColor",BackGroundColor);
                    editor.apply();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }

        });
        //Set the color of the SeekBar.
        seekBar.getProgressDrawable().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);
        //Set the onSeekBarChangeListener for detecting the value of the SeekBar.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each change, whether dragged or set by setProgress, updates the percentage text
                // and recomputes and stores the background colour for the current label.
                opecityPercentage.setText(progress+"%");
                SetOpacity(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //Set the onClick listener for selecting the countries in the TextView.
        currencyType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the country picker; its item click sets selectedCurrency,
                // SelectedCountryCode and SelectedCurrencyName, which the add button reads.
                getCountries();

            }
        });
        //Set the onClick listener for getting the values from the Spinner and TextView.
        add.setOnClickListener(v->{
            // A country and a transfer type other than "Select" are both required before anything
            // is sent.
            if (selectedCurrency.isEmpty())
            {
                Toast.makeText(getApplicationContext(), "Please Select Country", Toast.LENGTH_LONG).show();
            }
            else if (transferType.getSelectedItem().toString().equalsIgnoreCase("Select"))
            {
                Toast.makeText(getApplicationContext(), "Please Select Transfer Type", Toast.LENGTH_LONG).show();
            }
            else
            {
                progressDialog.show();
                // The request built here is sent for every type, and each type also saves it as
                // JSON under a key equal to the type name, overwriting the previous request of
                // that type.
                LanguageApi languageApi = Constants.getUserInterface();
                WidgetCalculatorRequest widgetCalculatorRequest = new WidgetCalculatorRequest();
                if (transferType.getSelectedItem().toString().equalsIgnoreCase("Transfers"))
                {
                    // Transfers asks for the rate of one unit from KWD to the chosen currency and
                    // country, with type 100 and calc type FC sent as fixed values.
                    widgetCalculatorRequest.setSourceCurrenyCode("KWD");
                    widgetCalculatorRequest.setReceiverCountryCode(SelectedCountryCode);
                    widgetCalculatorRequest.setCurrenyCode(selectedCurrency);
                    widgetCalculatorRequest.setTransferAmount(1);
                    widgetCalculatorRequest.setType(100);
                    widgetCalculatorRequest.setBranchCode("");
                    widgetCalculatorRequest.setCalcType("FC");
                    widgetCalculatorRequest.setCurrencyName(SelectedCurrencyName);
                    Gson gson = new Gson();
                    String json = gson.toJson(widgetCalculatorRequest);
                    editor.putString("Transfers",json);
                    editor.apply();
                }
                else if (transferType.getSelectedItem().toString().equalsIgnoreCase("FC"))
                {
                    // FC fills the target currency and fCamount fields instead of the currency and
                    // transfer amount fields, and sends type 101.
                    widgetCalculatorRequest.setSourceCurrenyCode("KWD");
                    widgetCalculatorRequest.setTargetCurrenyCode(selectedCurrency);
                    widgetCalculatorRequest.setReceiverCountryCode(SelectedCountryCode);
                    widgetCalculatorRequest.setfCamount(1);
                    widgetCalculatorRequest.setType(101);
                    widgetCalculatorRequest.setCurrencyName(SelectedCurrencyName);
                    Gson gson = new Gson();
                    String json = gson.toJson(widgetCalculatorRequest);
                    editor.putString("FC",json);
                    editor.apply();
                }
                else if (transferType.getSelectedItem().toString().equalsIgnoreCase("WU"))
                {
                    // For WU no field is set, so the request is stored and sent with whatever
                    // defaults WidgetCalculatorRequest has.
                    Gson gson = new Gson();
                    String json = gson.toJson(widgetCalculatorRequest);
                    editor.putString("WU",json);
                    editor.apply();
                }

                // Rows change only when the server answers with status Success; any other answer
                // just closes the progress dialog.
                languageApi.getWidgetCalculator(widgetCalculatorRequest).enqueue(new Callback<WidgetCalculatorResponse>() {
                    @Override
                    public void onResponse(Call<WidgetCalculatorResponse> call, Response<WidgetCalculatorResponse> response) {
                        progressDialog.dismiss();
                        if (response.body()!=null && response.body().getStatusMessage().equalsIgnoreCase("Success"))
                        {
                            WidgetAddModelList widgetAddModelList =  new WidgetAddModelList();
                            // The new row is built in widgetAddModelList and kept unless an
                            // existing row matches it on both currency and transfer type, compared
                            // trimmed and case-insensitively.
                            if (list.size()<3)
                            {

                                if (response.body()!=null)
                                {
                                    // The three filled branches cover every mix in which currency
                                    // or transfer type differs; only an equal pair reaches the
                                    // else, which drops the candidate. Example: with a stored row
                                    // USD/Transfers, a USD/FC answer takes the second branch and
                                    // is kept, while USD/Transfers is dropped. Once dropped, the
                                    // null checks send every later iteration to the else as well.
                                    for (int i = 0; i <list.size(); i++) {
                                            if (!list.get(i).getCurrency().trim().equalsIgnoreCase(response.body().getTargetCurrency().trim()) &&
                                                    !list.get(i).getTransferType().trim().equalsIgnoreCase(response.body().getTransferType().trim()) &&
                                                    widgetAddModelList!=null)
                                            {
                                                widgetAddModelList.setCurrency(response.body().getTargetCurrency());
                                                widgetAddModelList.setTransferType(response.body().getTransferType());
                                                widgetAddModelList.setRate(response.body().getTransferCurrency());
                                                widgetAddModelList.setCountryCode(SelectedCountryCode);
                                                widgetAddModelList.setCurrencyName(SelectedCurrencyName);

                                            }
                                        else if (list.get(i).getCurrency().trim().equalsIgnoreCase(response.body().getTargetCurrency().trim()) &&
                                                !list.get(i).getTransferType().trim().equalsIgnoreCase(response.body().getTransferType().trim()) &&
                                                widgetAddModelList!=null)
                                        {
                                            widgetAddModelList.setCurrency(response.body().getTargetCurrency());
                                            widgetAddModelList.setTransferType(response.body().getTransferType());
                                            widgetAddModelList.setRate(response.body().getTransferCurrency());
                                            widgetAddModelList.setCountryCode(SelectedCountryCode);
                                            widgetAddModelList.setCurrencyName(SelectedCurrencyName);

                                        }
                                        else if (!list.get(i).getCurrency().trim().equalsIgnoreCase(response.body().getTargetCurrency().trim()) &&
                                                list.get(i).getTransferType().trim().equalsIgnoreCase(response.body().getTransferType().trim()) &&
                                                widgetAddModelList!=null)
                                        {
                                            widgetAddModelList.setCurrency(response.body().getTargetCurrency());
                                            widgetAddModelList.setTransferType(response.body().getTransferType());
                                            widgetAddModelList.setRate(response.body().getTransferCurrency());
                                            widgetAddModelList.setCountryCode(SelectedCountryCode);
                                            widgetAddModelList.setCurrencyName(SelectedCurrencyName);

                                        }
                                        else
                                            {
                                                widgetAddModelList = null;
                                                Toast.makeText(getApplicationContext(), "Your selected values are already added", Toast.LENGTH_LONG).show();
                                            }


                                    }

                                }

                            }
                            else
                            {
                                // With three rows nothing is added; neither add branch below runs,
                                // because size is not below three.
                                Toast.makeText(getApplicationContext(), "You can't add More than 3 records", Toast.LENGTH_LONG).show();
                            }

                            // An empty list skips the loop above, so the candidate is filled here
                            // before the model is saved as storedData.
                            if (list.size()==0)
                            {
                                widgetAddModelList.setCurrency(response.body().getTargetCurrency());
                                widgetAddModelList.setTransferType(response.body().getTransferType());
                                widgetAddModelList.setRate(response.body().getTransferCurrency());
                                widgetAddModelList.setCountryCode(SelectedCountryCode);
                                widgetAddModelList.setCurrencyName(SelectedCurrencyName);
                                list.add(widgetAddModelList);
                                // The request is appended at the same index as its row, keeping
                                // the two lists aligned.
                                wRequestList.add(widgetCalculatorRequest);
                                widgetAddModel.setAddModelLists(list);
                                widgetAddModel.setWidgetRequest(wRequestList);
                                Gson gson = new Gson();
                                String json = gson.toJson(widgetAddModel);
                                editor.putString("storedData",json);
                                editor.apply();
                            }
                            else if (list.size()<3 && widgetAddModelList!=null){
                                list.add(widgetAddModelList);
                                wRequestList.add(widgetCalculatorRequest);
                                widgetAddModel.setAddModelLists(list);
                                widgetAddModel.setWidgetRequest(wRequestList);
                                Gson gson = new Gson();
                                String json = gson.toJson(widgetAddModel);
                                editor.putString("storedData",json);
                                editor.apply();

                            }





                            // A new adapter is set after any answer that leaves rows, so the list
                            // view shows the new row; with zero rows the view is left as it was.
                            if (list.size()>0 && list.size()<=3)
                            {
                                ListItemAdapter listItemAdapter = new ListItemAdapter(AppWidgetConfig.this,list, AppWidgetConfig.this, wRequestList);
                                listView.setAdapter(listItemAdapter);
                            }


                        }
                    }

                    @Override
                    public void onFailure(Call<WidgetCalculatorResponse> call, Throwable t) {
                        // The request already saved under its type key remains, but no row is
                        // added.
                        progressDialog.dismiss();
                        Toast.makeText(AppWidgetConfig.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();

                    }
                });
            }
        });
        // Find the widget id from the intent.
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Android passes the widget id as EXTRA_APPWIDGET_ID when it launches a configuration
        // activity; an intent without extras keeps the invalid id.
        if (extras != null)
        {
            appWidgetId = extras.getInt(
                    AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        }

        // If this activity was started with an intent without an app widget ID, finish with an error.
        Intent resultValue = new Intent();
        resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // RESULT_CANCELED is set first, so leaving the screen in any way other than a completed
        // confirmConfiguration reports cancellation to the widget host; confirmConfiguration
        // replaces it with RESULT_OK.
        setResult(RESULT_CANCELED, resultValue);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID)
        {
            // Without a valid id there is no widget to configure, so the screen closes at once.
            finish();
        }
    }

    /**
     * Schedules the SheduleWidget job service to run about once an hour on any network, persisted
     * across reboots; scheduling again with the same job id 123 replaces the earlier job.
     */
    private void SheduleJob() {
        ComponentName componentName = new ComponentName(this, SheduleWidget.class);
        JobInfo info;
        // From API 24 a flex window is given: a period of 60*60*1000 = 3,600,000 ms and a flex of
        // 59*60*1000 = 3,540,000 ms, so the job may run anywhere in the last 59 minutes of each
        // one-hour period.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            info = new JobInfo.Builder(123, componentName)
                    .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                    .setPersisted(true)
                    .setPeriodic(60 * 60 * 1000, 59 * 60 * 1000)
                    .build();
        } else {
            // Older versions accept only the one-hour period, without a flex window.
            info = new JobInfo.Builder(123, componentName)
            .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
            .setPersisted(true)
            .setPeriodic(60 * 60 * 1000)
            .build();
        }
        JobScheduler scheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        int resultCode = scheduler.schedule(info);
        // The outcome is only logged; a failed schedule does not stop the configuration.
        if (resultCode == JobScheduler.RESULT_SUCCESS) {
            Log.d("TAG", "Job scheduled");
        } else {
            Log.d("TAG", "Job scheduling failed");
        }
    }

    /**
     * Maps the opacity percentage to one of eleven colour resources per label, in steps of ten,
     * storing the colour under SHARED_PREFS_BKey and the percentage under "opacity". Example: 35
     * falls in the 31 to 40 step and gives B40transparent for "Dark" or L40transparent for any
     * other label. A value below 0 or above 100 matches no step, writes nothing and leaves
     * WBackGroundColor unchanged.
     */
    private void SetOpacity(int opecity)
    {
        // 0 gives the transparent color for either label and, like every other range, stores
        // "opacity".
        if (opecity==0){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else{
                WBackGroundColor = getResources().getColor(R.color.transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>0 && opecity<=10){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B10transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L10transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>10 && opecity<=20){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B20transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L20transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>20 && opecity<=30){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B30transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L30transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>30 && opecity<=40){
            // The two keys are written in a different order here, but both land in one apply, so
            // the stored result is the same.
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B40transparent);
                editor.putInt("opacity",opecity);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L40transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>40 && opecity<=50){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B50transparent);
                editor.putInt("opacity",opecity);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L50transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>50 && opecity<=60){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B60transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L60transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>60 && opecity<=70){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B70transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L70transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>70 && opecity<=80){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B80transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L80transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if (opecity>80 && opecity<=90){
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.B90transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.L90transparent);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        } else if(opecity>90 && opecity<=100){
            // The top step uses hwid_auth_button_color_black for Dark and white otherwise, the
            // same resources as the status bar colour and the seek bar tint.
            if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
                WBackGroundColor = getResources().getColor(R.color.hwid_auth_button_color_black);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();

            } else {
                WBackGroundColor = getResources().getColor(R.color.white);
                editor.putInt(SHARED_PREFS_BKey,WBackGroundColor);
                editor.putInt("opacity",opecity);
                editor.apply();
            }
        }

    }

    /**
     * Works only with a connection; without one it shows a toast and the screen stays open. Any
     * exception inside is caught and reported with a toast, leaving the screen open with
     * RESULT_CANCELED.
     */
    public void confirmConfiguration(View view) throws Exception
    {
        try {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected)
        {
            Gson gson = new Gson();
            // The model is reloaded from storage and copied unchanged under "refreshData"; the
            // rows drawn below come from the in-memory list, which each add and each refresh saves
            // as storedData.
            widgetAddModel = gson.fromJson(sharedPreferences.getString("storedData", ""), WidgetAddModel.class);
            String json1 = gson.toJson(widgetAddModel);
            editor.putString("refreshData",json1);
            editor.apply();
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);


        // Construct the RemoteViews object
        // When user click on widget, open app
        PendingIntent appPendingIntent = PendingIntent.getActivity(this,0, new Intent(this, SplashActivity.class), 0);
        Intent intent1 = new Intent(this, AppWidgetConfig.class);
        intent1.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        // The widget id serves as request code, so each widget gets its own PendingIntent for
        // reopening this screen, and FLAG_UPDATE_CURRENT puts the current extras into it.
        PendingIntent pendingIntent1 = PendingIntent.getActivity(this,appWidgetId, intent1, PendingIntent.FLAG_UPDATE_CURRENT);

        Intent intent = new Intent(this, AppWidgetProvider.class);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
        intent.setAction(AppWidgetProvider.ACTION_REFRESH);
        // Broadcast to AppWidgetProvider with ACTION_REFRESH and this widget's id, used below as
        // the template for the collection view.
        PendingIntent pendingIntent =PendingIntent.getBroadcast(this,0, intent, 0);
        // Built fresh on each confirm, so every view's text, colour and visibility is set
        // explicitly below.
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.widget_screen);
        // In case user click on widget, open app
        rv.setOnClickPendingIntent(R.id.openApp, appPendingIntent);
        // The settings control reopens this activity for the same widget id.
        rv.setOnClickPendingIntent(R.id.openConfig,pendingIntent1);

      // The label is still "Select" when no label was stored and no spinner selection has replaced
      // it; the stored colour int and label are then read, otherwise the colour SetOpacity last
      // computed is used.
      if (BackGroundColor.trim().equalsIgnoreCase("Select")){
          int BG = sharedPreferences.getInt(SHARED_PREFS_BKey,0);
          BackGroundColor = sharedPreferences.getString("TextColor","");
          rv.setInt(R.id.widgetBackground,"setBackgroundColor", BG);
      } else {
        rv.setInt(R.id.widgetBackground,"setBackgroundColor", WBackGroundColor);
      }


      // Dark gets white text and divider lines; every other label gets black.
      if (BackGroundColor.trim().equalsIgnoreCase("Dark")){
        rv.setInt(R.id.transferType, "setTextColor", Color.WHITE);
        rv.setInt(R.id.transferType2, "setTextColor", Color.WHITE);
        rv.setInt(R.id.transferType3, "setTextColor", Color.WHITE);
        rv.setInt(R.id.currencyType, "setTextColor", Color.WHITE);
        rv.setInt(R.id.currencyType2, "setTextColor", Color.WHITE);
        rv.setInt(R.id.currencyType3, "setTextColor", Color.WHITE);
        rv.setInt(R.id.currencyName, "setTextColor", Color.WHITE);
        rv.setInt(R.id.currencyName2, "setTextColor", Color.WHITE);
        rv.setInt(R.id.currencyName3, "setTextColor", Color.WHITE);
        rv.setInt(R.id.rate, "setTextColor", Color.WHITE);
        rv.setInt(R.id.rate2, "setTextColor", Color.WHITE);
        rv.setInt(R.id.rate3, "setTextColor", Color.WHITE);
        rv.setInt(R.id.UpdatedDateTime,"setTextColor", Color.WHITE);
        rv.setInt(R.id.kwd,"setTextColor", Color.WHITE);

        rv.setInt(R.id.line,"setBackgroundColor", Color.WHITE);
        rv.setInt(R.id.line2,"setBackgroundColor", Color.WHITE);
        rv.setInt(R.id.line3,"setBackgroundColor", Color.WHITE);
        rv.setInt(R.id.baseCurrency,"setTextColor", Color.WHITE);
        rv.setInt(R.id.rateConverterHeader,"setTextColor", Color.WHITE);

      } else {
          rv.setInt(R.id.transferType, "setTextColor", Color.BLACK);
          rv.setInt(R.id.transferType2, "setTextColor", Color.BLACK);
          rv.setInt(R.id.transferType3, "setTextColor", Color.BLACK);
          rv.setInt(R.id.kwd,"setTextColor", Color.BLACK);

          rv.setInt(R.id.line,"setBackgroundColor", Color.BLACK);
          rv.setInt(R.id.line2,"setBackgroundColor", Color.BLACK);
          rv.setInt(R.id.line3,"setBackgroundColor", Color.BLACK);
          rv.setInt(R.id.baseCurrency,"setTextColor", Color.BLACK);

          rv.setInt(R.id.currencyType, "setTextColor", Color.BLACK);
          rv.setInt(R.id.currencyType2, "setTextColor", Color.BLACK);
          rv.setInt(R.id.currencyType3, "setTextColor", Color.BLACK);

          rv.setInt(R.id.currencyName, "setTextColor", Color.BLACK);
          rv.setInt(R.id.currencyName2, "setTextColor", Color.BLACK);
          rv.setInt(R.id.currencyName3, "setTextColor", Color.BLACK);

          rv.setInt(R.id.rate, "setTextColor", Color.BLACK);
          rv.setInt(R.id.rate2, "setTextColor", Color.BLACK);
          rv.setInt(R.id.rate3, "setTextColor", Color.BLACK);
          rv.setInt(R.id.UpdatedDateTime,"setTextColor", Color.BLACK);
          rv.setInt(R.id.rateConverterHeader,"setTextColor", Color.BLACK);

      }

      // The collection's empty view shows the label text.
      rv.setTextViewText(R.id.example_widget_empty_view, BackGroundColor);


      // Fills up to three fixed rows from list; unused rows have their texts cleared and their
      // flag, divider or type views hidden, and rows beyond the third are never drawn.
      if (list.size()==0){

                rv.setTextViewText(R.id.transferType,"");
                rv.setTextViewText(R.id.currencyType,"");
                rv.setTextViewText(R.id.rate,"");
                rv.setTextViewText(R.id.currencyName,"");
                rv.setViewVisibility(R.id.iv_country_name, View.GONE);
                rv.setViewVisibility(R.id.line2,View.GONE);
                rv.setTextViewText(R.id.transferType2,"");
                rv.setTextViewText(R.id.currencyType2,"");
                rv.setTextViewText(R.id.rate2,"");
                rv.setTextViewText(R.id.currencyName2,"");
                rv.setViewVisibility(R.id.iv_country_name2, View.GONE);
                rv.setTextViewText(R.id.transferType3,"");
                rv.setTextViewText(R.id.currencyType3,"");
                rv.setTextViewText(R.id.rate3,"");
                rv.setTextViewText(R.id.currencyName3,"");
                rv.setViewVisibility(R.id.iv_country_name3, View.GONE);
                rv.setViewVisibility(R.id.line3,View.GONE);

      } else if (list.size()==1){
                rv.setTextViewText(R.id.transferType,list.get(0).getTransferType());
                rv.setTextViewText(R.id.currencyType,list.get(0).getCurrency());
                rv.setTextViewText(R.id.currencyName,list.get(0).getCurrencyName());
                rv.setTextViewText(R.id.rate,list.get(0).getRate());
                rv.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                String cCode = list.get(0).getCountryCode();
                // The flag asset name comes from the country code: lower-cased, spaces and dots
                // turned into hyphens, plus ".png"; for example "US" becomes "us.png".
                String imagrUrl = cCode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png";
                // Each flag is cut to a circle by getCroppedBitmap; if the asset helper returns
                // null, getCroppedBitmap throws and the catch below reports it.
                rv.setImageViewBitmap(R.id.iv_country_name, getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl)));
                rv.setViewVisibility(R.id.transferType2,View.GONE);
                rv.setTextViewText(R.id.currencyType2,"");
                rv.setTextViewText(R.id.rate2,"");
                rv.setTextViewText(R.id.currencyName2,"");
                rv.setViewVisibility(R.id.iv_country_name2, View.GONE);
                rv.setViewVisibility(R.id.line2,View.GONE);
                rv.setViewVisibility(R.id.transferType3,View.GONE);
                rv.setTextViewText(R.id.currencyType3,"");
                rv.setTextViewText(R.id.rate3,"");
                rv.setTextViewText(R.id.currencyName3,"");
                rv.setViewVisibility(R.id.iv_country_name3, View.GONE);
                rv.setViewVisibility(R.id.line3,View.GONE);
      }
      if (list.size()==2){

                rv.setTextViewText(R.id.transferType,list.get(0).getTransferType());
                rv.setTextViewText(R.id.currencyType,list.get(0).getCurrency());
                rv.setTextViewText(R.id.rate,list.get(0).getRate());
                rv.setTextViewText(R.id.currencyName,list.get(0).getCurrencyName());
                rv.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                    String cCode = list.get(0).getCountryCode();
                    String imagrUrl = cCode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png";
                    rv.setImageViewBitmap(R.id.iv_country_name, getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl)));

                rv.setTextViewText(R.id.transferType2,list.get(1).getTransferType());
                rv.setTextViewText(R.id.currencyType2,list.get(1).getCurrency());
                rv.setTextViewText(R.id.rate2,list.get(1).getRate());
                rv.setTextViewText(R.id.currencyName2,list.get(1).getCurrencyName());
                rv.setViewVisibility(R.id.transferType2,View.VISIBLE);
                rv.setViewVisibility(R.id.iv_country_name2, View.VISIBLE);
                rv.setViewVisibility(R.id.line2,View.VISIBLE);
                String cCode2 = list.get(1).getCountryCode();
                String imagrUrl2 = cCode2.toLowerCase().replace(" ", "-").replace(".", "-") + ".png";
                rv.setImageViewBitmap(R.id.iv_country_name2, getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl2)));
                rv.setViewVisibility(R.id.transferType3,View.GONE);
                rv.setTextViewText(R.id.currencyType3,"");
                rv.setTextViewText(R.id.rate3,"");
                rv.setTextViewText(R.id.currencyName3,"");
                rv.setViewVisibility(R.id.iv_country_name3, View.GONE);
                rv.setViewVisibility(R.id.line3,View.GONE);
      }
      if (list.size()==3){

                rv.setTextViewText(R.id.transferType,list.get(0).getTransferType());
                rv.setTextViewText(R.id.currencyType,list.get(0).getCurrency());
                rv.setTextViewText(R.id.rate,list.get(0).getRate());
                rv.setTextViewText(R.id.currencyName,list.get(0).getCurrencyName());
                rv.setViewVisibility(R.id.iv_country_name, View.VISIBLE);
                    String cCode = list.get(0).getCountryCode();
                    String imagrUrl = cCode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png";
                    rv.setImageViewBitmap(R.id.iv_country_name, getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl)));

                rv.setTextViewText(R.id.transferType2,list.get(1).getTransferType());
                rv.setTextViewText(R.id.currencyType2,list.get(1).getCurrency());
                rv.setTextViewText(R.id.rate2,list.get(1).getRate());
                rv.setTextViewText(R.id.currencyName2,list.get(1).getCurrencyName());
                rv.setViewVisibility(R.id.iv_country_name2, View.VISIBLE);
                rv.setViewVisibility(R.id.transferType2,View.VISIBLE);
                rv.setViewVisibility(R.id.line2,View.VISIBLE);
                String cCode2 = list.get(1).getCountryCode();
                String imagrUrl2 = cCode2.toLowerCase().replace(" ", "-").replace(".", "-") + ".png";
                rv.setImageViewBitmap(R.id.iv_country_name2, getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl2)));

                rv.setTextViewText(R.id.transferType3,list.get(2).getTransferType());
                rv.setTextViewText(R.id.currencyType3,list.get(2).getCurrency());
                rv.setTextViewText(R.id.rate3,list.get(2).getRate());
                rv.setTextViewText(R.id.currencyName3,list.get(2).getCurrencyName());
                rv.setViewVisibility(R.id.iv_country_name3, View.VISIBLE);
                rv.setViewVisibility(R.id.transferType3,View.VISIBLE);
                rv.setViewVisibility(R.id.line3,View.VISIBLE);
                String cCode3 = list.get(2).getCountryCode();
                String imagrUrl3 = cCode3.toLowerCase().replace(" ", "-").replace(".", "-") + ".png";
                rv.setImageViewBitmap(R.id.iv_country_name3, getCroppedBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl3)));
      }
            Intent intent2 = new Intent(this, AppWidgetProvider.class);
            intent2.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // Tapping the refresh view broadcasts ACTION_APPWIDGET_UPDATE to AppWidgetProvider.
            PendingIntent refresh = PendingIntent.getBroadcast(this,0,intent2,PendingIntent.FLAG_UPDATE_CURRENT);
            rv.setOnClickPendingIntent(R.id.refreshWidget,refresh);

      rv.setPendingIntentTemplate( R.id.example_widget_empty_view, pendingIntent );
      // The timestamp is shown as day/month/two-digit year with 24-hour time, formatted in the
      // device locale.
      rv.setTextViewText(R.id.UpdatedDateTime,"Updated: "+new SimpleDateFormat("dd/MM/yy HH:mm", Locale.getDefault()).format(new Date()));
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, rv);
            // The widget is drawn before the hourly job is scheduled; RESULT_OK with the same id
            // then tells the host that configuration is complete.
            SheduleJob();
            // Make sure we pass back the original appWidgetId
            Intent resultValue = new Intent();
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
            setResult(RESULT_OK, resultValue);
            finish();
        } else {
            Toast.makeText(this, "There is no internet connection available. Please enable to access features", Toast.LENGTH_LONG).show();
        }


    }catch (Exception e) {
        Log.e("TAG", "Widget configuration failed", e);
        Toast.makeText(this, "Unable to update the widget. Please try again", Toast.LENGTH_LONG).show();
    }

    }
    /**
     * Closes this screen and then ends the whole app process; the result stays RESULT_CANCELED
     * from onCreate.
     */
    public void BackToHomeScreen(View view) {
        finish();
        System.exit(0);
    }

    /**
     * Returns a same-size ARGB_8888 copy in which only a centred circle of the bitmap is kept and
     * everything else is transparent. The radius is a third of the width, so a 90-pixel-wide flag
     * keeps a 60-pixel disc with 15 pixels cut on each side; integer division rounds the centre
     * and radius down. A null bitmap throws NullPointerException.
     */
    public Bitmap getCroppedBitmap(Bitmap bitmap) throws Exception {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        // Starts fully transparent, so pixels outside the circle stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);

        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                bitmap.getWidth() / 3, paint);

        // SRC_IN draws the source bitmap only where the destination already has coverage, that is
        // inside the circle, so the circle's own colour never shows.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Called through RefreshList; saves the current list and request list as storedData and gives
     * the list view a new adapter over them, so storage and view both match the lists' present
     * state.
     */
    @Override
    public void refresh(){
        widgetAddModel.setAddModelLists(list);
        widgetAddModel.setWidgetRequest(wRequestList);
        Gson gson = new Gson();
        String json = gson.toJson(widgetAddModel);
        editor.putString("storedData",json);
        editor.apply();
        ListItemAdapter listItemAdapter = new ListItemAdapter(AppWidgetConfig.this,list,this, wRequestList);
        listView.setAdapter(listItemAdapter);
    }
    /**
     * Shows the picker dialog at once and fills it when the countries request returns, with the
     * progress dialog covering the wait.
     */
    private void getCountries() {
        progressDialog.show();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.widget_countris, null);
        EditText searchCountry = (EditText) view.findViewById(R.id.searchCountry);
        ListView countryList =  (ListView) view.findViewById(R.id.countryList);

        builder.setView(view);

        // The only button is labelled "Cancel" and just closes the dialog, leaving the current
        // selection unchanged.
        builder.setPositiveButton("Cancel", (dialog, which) -> {

            dialog.dismiss();

        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Uses Constants.getInterface rather than the getUserInterface client the add button uses;
        // countries are requested in English with type 0.
        LanguageApi languageApi = Constants.getInterface();
        CountryDataRequest countryDataRequest = new CountryDataRequest();
        countryDataRequest.setLanguageCode("en");
        countryDataRequest.setType(0);
        languageApi.getCountries(countryDataRequest).enqueue(new Callback<AllCountriesResponse>() {
            @Override
            public void onResponse(Call<AllCountriesResponse> call, Response<AllCountriesResponse> response) {
                progressDialog.dismiss();
                // On a non-success answer the dialog stays open with an empty list.
                if (response.body() != null && response.body().getStatusMessage().equalsIgnoreCase("Success")) {
                    allCountries = response.body().getCountriesList();
                    Log.d("Widget Countries",allCountries.toString());
                    allCountries.toString();
                    // Reversing first matters for the dedupe: a TreeSet keeps the first element
                    // added for each currency, so the one kept is the last for that currency in
                    // server order. Example: [A USD, B EUR, C USD] reversed is [C, B, A]; C and B
                    // enter, A is rejected, and the result is sorted by currency as [B EUR, C
                    // USD].
                    Collections.reverse(allCountries);
                    // Both branches build the same list; streams and Comparator.comparing need API
                    // 24.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Keep one country per currency
                        List<AllCountries> uniqueNumbers = allCountries.stream().collect(Collectors.collectingAndThen(
                                Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(AllCountries::getCountryCurrency))),
                                ArrayList::new)
                        );
                        allCountries = uniqueNumbers;
                        allCountries.toString();
                        adapter = new WidgetCountrisAdapter(AppWidgetConfig.this,allCountries);
                        countryList.setAdapter(adapter);
                    } else {
                        // Keep one country per currency
                        TreeSet<AllCountries> uniqueSet = new TreeSet<>(new Comparator<AllCountries>() {
                            @Override
                            public int compare(AllCountries a, AllCountries b) {
                                return a.getCountryCurrency().compareTo(b.getCountryCurrency());
                            }
                        });
                        uniqueSet.addAll(allCountries);
                        allCountries = new ArrayList<>(uniqueSet);
                        adapter = new WidgetCountrisAdapter(AppWidgetConfig.this,allCountries);
                        countryList.setAdapter(adapter);
                    }

                }
            }

            @Override
            public void onFailure(Call<AllCountriesResponse> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(getApplicationContext(), t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
            }
        });
        searchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing before the response arrives does nothing, because no adapter exists yet.
                if (adapter != null) {
                    adapter.filterData(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // position is looked up directly in allCountries, the deduplicated list sorted by currency
        // that was given to the adapter.
        countryList.setOnItemClickListener((parent, view1, position, id) -> {
            iv_country_name.setVisibility(View.VISIBLE);
            String cCode = allCountries.get(position).getCountryCode();
            // SelectedCountryCode is what the add request sends and the row stores, so the
            // substitutions below change both the flag and the request, while the currency stays
            // the one chosen.
            SelectedCountryCode = allCountries.get(position).getCountryCode();
            SelectedCurrencyName = allCountries.get(position).getCurrencyName();
            if (cCode.equalsIgnoreCase("ZW")) { //Replace the Zimbabwe country code to United States country code.
                cCode = "US";
                SelectedCountryCode = "US";
            }
            if (cCode.equalsIgnoreCase("SZ")) { //Replace the Eswatini country code to France country code.
                cCode = "FR";
                SelectedCountryCode = "FR";
            }

            currencyType.setText(allCountries.get(position).getCountryCurrency()+"\n"+allCountries.get(position).getCurrencyName());
            String imagrUrl = cCode.toLowerCase().replace(" ", "-").replace(".","-") + ".png";
            iv_country_name.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(getApplicationContext(),imagrUrl));
            // Setting selectedCurrency is what lets the add button pass its first check.
            selectedCurrency = allCountries.get(position).getCountryCurrency();
            dialog.dismiss();

        });

    }
}

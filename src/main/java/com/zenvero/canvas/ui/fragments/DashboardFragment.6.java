package com.zenvero.canvas.ui.fragments;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CustomAdapterGrid;
import com.zenvero.canvas.utils.Constants;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This is the dashboard screen. It shows favourite beneficiaries in a grid with edit, favourite
 * and disable actions. On API 23 and above, it sets up its views only after both storage
 * permissions are granted.
 */
public class DashboardFragment extends Fragment {

    private NavigationDrawerActivity activity;
    private View view;
    private LanguageContent languageContent;

    //TextView
    private TextView tvID, tvBenID, tvFavHead, tvTranInsights, tvRatePat, tvTranDetHead,tvFavNoContent;
    private TextView tvChartHead, tvRateCalcHead;

    /**
     * This list backs the favourites grid, and the click listeners read it by adapter position.
     */
    public List<BeneficiariesResponseList> beneficiaryDetailsModelsOld;
    private Button btnSetAlert;
    CustomAdapterGrid customAdapterGrid;

    private RecyclerView myRecyclerView;
    private ImageView progressBar;
    ArrayList<BarEntry> barEntries;

    ArrayList<Entry> lineEntries;


    /**
     * Every nested getter on languageContent must return non-null, or this throws before the later
     * labels are set.
     */
    private void setTextToLabels() {
        tvFavHead.setText(languageContent.getUserManagement().getBeneficiaryList().getFavouriteBeneficiaries());
        tvTranInsights.setText(languageContent.getUserManagement().getDashboard().getTransactionInsights());
        tvRatePat.setText(languageContent.getUserManagement().getDashboard().getRatePatternHeader());
        tvTranDetHead.setText(languageContent.getUserManagement().getTransactions().getRecentTransactions());
        btnSetAlert.setText(languageContent.getUserManagement().getDashboard().getSetAlert());
        tvRateCalcHead.setText(languageContent.getUserManagement().getRateCalculatorForm().getRateCalculator());
    }

    /**
     * IDs and the alert button get the bold face, and section headers get the heavy face.
     */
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


    private void checkAndroidVersion() {

        // Below API 23, permissions are granted at install time, so the UI is set up without
        // asking.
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
        // granted and is -1 or -2 otherwise.
        if (permission1 + permission2 != 0) { // Checks permissions are enabled

            System.out.println("LOG:: In If zero");

            // The rationale snackbar is shown only when both permissions want a rationale; in
            // every other case the system dialog is requested straight away.
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                    ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                System.out.println("LOG:: In If one");
                Snackbar.make(activity.findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE)
                        .setAction("ENABLE",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Request code 123 must match the check in
                                        // onRequestPermissionsResult, which ignores any other
                                        // code.
                                        requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                123);
                                    }
                                }).show();
            } else {
                // Fragment.requestPermissions is used so the result comes back to this fragment's
                // onRequestPermissionsResult.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        123);
                System.out.println("LOG:: In If two");
            }
        } else {
            // setTextToLabels and setTypeface dereference the view fields, so they run after
            // initUI on every path.
            initUI();
            setTextToLabels();
            setTypeface();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // When the request is cancelled, grantResults is empty and nothing runs, so the dashboard
        // stays without its views set up until permissions are requested again.
        if (requestCode == 123 && grantResults.length > 0) {
            // Indexes 0 and 1 follow the order of the requested array, READ first and WRITE
            // second.
            boolean readAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeAccepted = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            if (readAccepted && writeAccepted) {
                initUI();
                setTextToLabels();
                setTypeface();
            }else {
                // A denial shows an indefinite snackbar whose action asks again, so the UI is set
                // up only once both permissions are granted.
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


    private void getEntries() {
        // There are twelve bars at x = 1 to 12, and their heights repeat 0, 1, 1, 3, 4, 3 twice.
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

    private void getLineEntries() {
        // These are the same twelve x and y pairs as the bar entries, so the two charts match
        // point for point.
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

    private void getBeneficiaryList() throws JSONException {
        // The beneficiary interface is built with the token from the login response, so this call
        // needs a completed login.
        LanguageApi languageApi = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        int requestType = 1;
        // The body uses beneficiaryId 0, empty remID and disbursalMode, and requestType 1 for the
        // list request.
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
                System.out.println("LOG:: Favourite Response body:; " + response.body());
                try {
                    // Retrofit delivers this callback on the main thread on Android, so views are
                    // changed directly.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jObj = new JSONObject(response.body());
                        // If either key is missing, getString throws, the catch only prints the
                        // trace, and the progress bar keeps its current visibility.
                        String statusMessage = jObj.getString("statusMessage");
                        String messageCode = jObj.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            // The whole response is parsed once into the model kept on the
                            // activity; the list shown here is rebuilt below from the raw JSON
                            // array, one element at a time.
                            BeneficiaryResponseModel responseModel = gson.fromJson(String.valueOf(jObj), BeneficiaryResponseModel.class);
                            activity.setBeneficiaryResponseModel(responseModel);

                            // getJSONArray throws if the key is absent, even when the model's list
                            // is empty, and the catch below then only prints the trace.
                            JSONArray jsonArrayNew = jObj.getJSONArray("beneficiariesResponseList");

                            // A new list is made on each successful response and handed to a new
                            // adapter, so the list the listeners index into is always the one the
                            // adapter displays.
                            beneficiaryDetailsModelsOld = new ArrayList<BeneficiariesResponseList>();

                            List<BeneficiariesResponseList> maplists = new ArrayList<>();
                            // The raw array is read only when the parsed model has a non-empty
                            // list; otherwise maplists stays empty and the no-content view is
                            // shown.
                            if (responseModel.getBeneficiariesResponseList() != null && !responseModel.getBeneficiariesResponseList().isEmpty()) {
                                maplists = new ArrayList<>();
                                System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());
                                //Parsing Json to Model class
                                if (jsonArrayNew.length() > 0) {
                                    for (int lcv = 0; lcv < jsonArrayNew.length(); lcv++) {
                                        JSONObject jObjtt = (JSONObject) jsonArrayNew.get(lcv);
                                        Gson gson1 = new Gson();
                                        BeneficiariesResponseList generatedTansaction = gson1.fromJson(String.valueOf(jObjtt), BeneficiariesResponseList.class);
                                        maplists.add(generatedTansaction);
                                    }
                                }
                            }

                            beneficiaryDetailsModelsOld.clear();
                            beneficiaryDetailsModelsOld.addAll(maplists);

                            progressBar.setVisibility(View.GONE);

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

                                        // position comes from the adapter, which was built on this
                                        // same list, so the two stay aligned.
                                        BeneficiariesResponseList beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                        // A disabled beneficiary only gets an alert; no request is
                                        // made.
                                        if (beneficiariesResponseList.getDisable()) {
                                            activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                        } else {

                                            // Type 102 goes to getTnCDataOne with the "Favourites"
                                            // tag, and every other type is fetched by its ID.
                                            if( beneficiariesResponseList.getBeneficiaryType() == 102){
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        // The progress bar is shown before the request
                                                        // starts and is hidden again by that request's
                                                        // handling.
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
                                        BeneficiariesResponseList beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                        // getFavourite returns a Boolean that is unboxed here and
                                        // again below, so it must not be null for any listed item.
                                        beneficiariesResponseList.getFavourite().booleanValue();

                                        final PopupMenu popup;
                                        popup = new PopupMenu(activity, view);
                                        //inflating menu from xml resource
                                        popup.inflate(R.menu.options_menu);

                                        // Titles are set by position 0, 1 and 2, but clicks are
                                        // matched by menu1, menu2 and menu3, so options_menu must
                                        // list those items in that order.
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

                                                        // Types 100, 101 and 102 open AddBeneficiaryActivity
                                                        // with Position 0, 1 and 2. Any other type opens
                                                        // nothing, but the click is still consumed.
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

                                                        // The flag sent is the opposite of the current
                                                        // state: a favourite is sent false, and a
                                                        // non-favourite is sent true.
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

                                                        // This toggles the same way: a disabled beneficiary
                                                        // is sent false, and an enabled one is sent true.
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
                                // With no beneficiaries, the grid is hidden and the no-content
                                // text is shown instead.
                                myRecyclerView.setVisibility(View.GONE);
                                tvFavNoContent.setVisibility(View.VISIBLE);
                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                            // Codes R111 and R115 never raise an alert, and other codes do so only
                            // when the activity maps them to non-empty text.
                            if (!(messageCode.equals("R111")) && !(messageCode.equals("R115")) && activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    } else {
                        // A null body or a non-2xx response is treated as an ended session.
                        showSessionAlert(activity);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A network failure only hides the progress bar, with no alert.
                progressBar.setVisibility(View.GONE);
            }
        });
    }


}

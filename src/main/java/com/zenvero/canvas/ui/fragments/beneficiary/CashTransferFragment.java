/*
 * Lists the user's saved beneficiaries, filtered to one beneficiary type, in a RecyclerView, and
 * runs each row's actions against the beneficiary web service. Rows come from refresh, which reads
 * the activity's shared static list, or from getBeneficiaryList after a delete. Both paths store
 * them in beneficiaryDetailsModelsOld, which every click, swipe and popup handler indexes by
 * adapter position. Favourite, disable and delete are asynchronous Retrofit calls whose callbacks
 * run on the main thread, hide the spinner, and on success either patch the shared list and redraw
 * or reload it. Tapping an enabled row fetches that beneficiary's details and purposes, stores
 * them on the activity and adds the transfer screen to the frag_beneficiary container.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.beneficiaries.AddBeneficiaryModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.RateResponseModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CustomAdapter;
import com.zenvero.canvas.ui.adapters.CustomAdapterGrid;
import com.zenvero.canvas.ui.fragments.RateCalculatorFragment;
import com.zenvero.canvas.ui.fragments.TransactionDetailsFragment;
import com.zenvero.canvas.ui.fragments.TransferMoneyFragment;
import com.zenvero.canvas.ui.fragments.WebViewFragment;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity and view fields are assigned in onCreateView, and every request and callback
 * dereferences them, so no network method or refresh call can do its work before the view has been
 * created.
 */
public class CashTransferFragment extends Fragment {

    /**
     * Read by nearly every method for the login token, the registration id, language texts,
     * error-code mapping and network checks, so it has to be a NavigationDrawerActivity.
     */
    private NavigationDrawerActivity activity;
    /**
     * An ImageView used as the spinner. Callers make it VISIBLE just before a request, and each
     * reply or failure handler sets it GONE again as its first step.
     */
    private ImageView progressBar;
    /**
     * Whichever list adapter and grid adapter were last built stay referenced here.
     * updateFavourite and updateDisability notify both when they are non-null, so an adapter that
     * is no longer on screen is redrawn as well.
     */
    CustomAdapter customAdapter;
    CustomAdapterGrid customAdapterGrid;
    /**
     * Kept so that enableSwipe and the grid branch of refresh can detach the previous helper.
     * Through this field, at most one helper is attached to myRecyclerView at a time.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * The row last opened through the popup or swiped right. The popup menu listener and
     * getFavourite's reply read it after the user has acted, so it must be assigned before those
     * requests start.
     */
    private BeneficiariesResponseList beneficiariesResponseList;

    private RateResponseModel rateResponseModel;
    private final Paint paint = new Paint();
    private TextInputEditText tieSourCurCode, tieTargCurCode;
    /**
     * beneficiaryDetailsModelsOld is the list on screen, which every click handler indexes with
     * adapter positions. The field beneficiaryDetailsModels is filled only by
     * getBeneficiaryListByID with the tapped beneficiary's detail records, because
     * getBeneficiaryList declares a local variable of the same name.
     */
    private List<BeneficiariesResponseList> beneficiaryDetailsModels, beneficiaryDetailsModelsOld;
    /**
     * Gets a linear layout manager in onCreateView; only refresh replaces it with a grid or a new
     * linear manager.
     */
    RecyclerView myRecyclerView;
    private TextView tvNoContent;
    private RadioButton rbOnline, rbBranch;
    private AutoCompleteTextView actvPurTran;
    /**
     * The edit dialog built by addBeneficiary, kept in a field so its Back button can dismiss it.
     * Each call to addBeneficiary replaces it with a new dialog.
     */
    Dialog dialog;

    private Map<String, String> benConfigs = new HashMap<>();
    /**
     * Maps a purpose name to its value. Each successful getBeneficiaryListByID rebuilds it and
     * hands it to the activity.
     */
    Map<String, String> purposeTypes = new HashMap<>();

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them after a
     * configuration change; all setup happens in onCreateView.
     */
    public CashTransferFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container, as onCreateView requires; the fragment
        // manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_list, container, false);
        // The cast throws ClassCastException if the host is any other activity type, and it yields
        // null if called while the fragment is detached.
        activity = (NavigationDrawerActivity) getActivity();
        progressBar = v.findViewById(R.id.pb_ben_list);
        // Glide plays a raw animated resource into the ImageView so it can serve as a progress
        // indicator. Whether it shows depends on the layout's initial visibility and on later
        // setVisibility calls.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        myRecyclerView = v.findViewById(R.id.rv_benf);
        // Starts as a vertical list. refresh replaces the layout manager when it switches between
        // grid and list mode.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Declares that adapter changes never resize the RecyclerView itself, so it can update
        // rows without a full relayout of its parent.
        myRecyclerView.setHasFixedSize(true);

        Button btnGetTrans = v.findViewById(R.id.btn_get_trans);
        // Both action buttons are hidden but keep their click listeners, so making either one
        // visible is enough to make it work.
        btnGetTrans.setVisibility(View.GONE);
        btnGetTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add, not replace, keeps this fragment alive under the new one. The back-stack
                // entry lets Back pop TransactionDetailsFragment and show this list again.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, new TransactionDetailsFragment(), "transactions").addToBackStack("transactions").commit();
            }
        });

        Button btnTTRate = v.findViewById(R.id.btn_tt_rate);
        btnTTRate.setVisibility(View.GONE);
        btnTTRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens RateCalculatorFragment the same way, on top of this fragment and with its
                // own back-stack entry.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, new RateCalculatorFragment(), "rateCalculatorFragment").addToBackStack("rateCalculatorFragment").commit();
            }
        });

        tvNoContent = v.findViewById(R.id.tv_no_content);
        // Stays hidden until a load or refresh ends with no rows to show.
        tvNoContent.setVisibility(View.GONE);
        // The text comes from the activity's downloaded language content, not from string
        // resources, so it follows the language the app has loaded.
        tvNoContent.setText(activity.getLanguageContent().getCommon().getNoRecordsFound());
        tvNoContent.setTypeface(Constants.setTypefaceRegular(activity));

        // No data is requested here. Rows first appear when refresh is called from outside, or
        // when a successful delete triggers getBeneficiaryList.
        return v;
    }

    /**
     * Used by refresh's Grid mode. A new two-column manager is built on each call, because a
     * LayoutManager can belong to only one RecyclerView.
     */
    GridLayoutManager getGridLayoutManager(){
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        gridLayoutManager.setSmoothScrollbarEnabled(true);
        gridLayoutManager.setAutoMeasureEnabled(true);
        // Repeats the span count already passed to the constructor, so the grid keeps two columns.
        gridLayoutManager.setSpanCount(2);

        return gridLayoutManager;
    }

    /**
     * Adds nothing beyond the superclass, because all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Attaches swipe handling for the vertical list only. A left swipe opens the edit activity for
     * that row, and a right swipe asks the server to flip its favourite flag. The row is never
     * removed from the list. Called after each new CustomAdapter is set, because onSwiped reports
     * back through customAdapter.
     */
    private void enableSwipe() {
        // 0 drag directions plus LEFT and RIGHT swipe directions; with onMove returning false,
        // rows can be swiped but never reordered.
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // This position indexes beneficiaryDetailsModelsOld, which is the list the
                // CustomAdapter was built from, so the two must stay in step.
                int id = viewHolder.getAdapterPosition();

                if (direction == ItemTouchHelper.LEFT){
                    // Same extras as the popup's Edit item: Position 1 and the row's beneficiary
                    // id, for AddBeneficiaryActivity to read.
                    int benID = beneficiaryDetailsModelsOld.get(id).getBeneficiaryId();

                    Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                    intent.putExtra("Position", 1);
                    intent.putExtra("BenID", benID);
                    startActivity(intent);
                }else if (direction == ItemTouchHelper.RIGHT){
                    int benID = beneficiaryDetailsModelsOld.get(id).getBeneficiaryId();

                    // Stored in the field so that getFavourite's reply can choose its toast from
                    // the flag as it was before the change.
                    beneficiariesResponseList = beneficiaryDetailsModelsOld.get(id);
                    // Sends the opposite of the current flag. For example, a row whose
                    // getFavourite() is true leads to getFavourite(regId, benID, false), and any
                    // other row sends true.
                    if (beneficiariesResponseList.getFavourite()){
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), benID,false);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        } else {
                            // With no connection only an alert appears and no request is sent; the
                            // row is still redrawn below.
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    } else {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), benID,true);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                    // The row stays in the adapter; its favourite flag changes only when the
                    // server confirms the request.
                    customAdapter.notifyItemChanged(id);
                }
                // ItemTouchHelper leaves a swiped row out of view until the adapter reports a
                // change. Rebinding it here slides it back after either direction.
                customAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {
                // While a row is being swiped, a red rounded strip and an action icon are painted
                // behind it; other action states skip straight to the default drawing at the end.
                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE){
                    Bitmap icon;
                    View itemView = viewHolder.itemView;
                    // One third of the row height. The icon box is inset by height/1.5 from the
                    // row's top and bottom. Example: a 120 px row gives 40, so the box runs from
                    // top+26.7 to bottom-26.7, about 66.7 px tall.
                    float height = ((float)itemView.getBottom() - (float)itemView.getTop()) / 3;
                    // Positive dX is a right swipe, which shows the favourite action. Zero or
                    // negative dX takes the else branch, which draws the edit strip at the right
                    // edge.
                    if (dX > 0){
                        paint.setColor(getResources().getColor(R.color.red));
                        // The strip runs from the row's left edge to x = dX/2, matching the halved
                        // offset passed to super below. It is inset 10 px at top and bottom and
                        // drawn with corner radius 6.
                        RectF background = new RectF((float)itemView.getLeft(), (float)itemView.getTop() + 10, dX/2,
                                (float)itemView.getBottom() - 10);
                       c.drawRoundRect(background,(float)6,(float)6,paint);

                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.fav_with_txt);
                        // The icon is scaled into a box from left+10 to left+iconWidth+45, which
                        // is 35 px wider than the bitmap; a 100 px wide bitmap fills 135 px.
                        RectF icon_dest = new RectF((float)itemView.getLeft() + 10,(float)itemView.getTop() + height / 1.5f,(float)itemView.getLeft()+ icon.getWidth() + 45,(float)itemView.getBottom() - height / 1.5f);
                        c.drawBitmap(icon, null,icon_dest, paint);
                    }else {

                        paint.setColor(getResources().getColor(R.color.red));
                        // Mirror of the right swipe. dX is negative here, so right + dX/2 lies
                        // half the swipe distance inside the right edge, and the strip ends at the
                        // right edge.
                        RectF background = new RectF((float)itemView.getRight() + dX / 2,(float)itemView.getTop() + 10,(float)itemView.getRight(),
                                (float)itemView.getBottom() - 10);
                        c.drawRoundRect(background,(float)6,(float)6,paint);
                        icon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_ben_with_txt);
                        // The icon box spans from right-iconWidth-45 to right-10, with the same 35
                        // px widening as the favourite icon.
                        RectF icon_dest = new RectF((float)itemView.getRight() - icon.getWidth() - 45,(float)itemView.getTop() + height / 1.5f,(float)itemView.getRight() - 10,(float)itemView.getBottom() - height / 1.5f);
                        c.drawBitmap(icon, null,icon_dest, paint);


                    }
                }
                // Passing dX/2 makes the row move half as far as the finger, which leaves the
                // painted strip visible in the gap beside it.
                super.onChildDraw(c, recyclerView, viewHolder, dX/2, dY, actionState, isCurrentlyActive);
            }
        };

        // Detaching the old helper first means repeated calls, such as each list-mode refresh,
        // never leave two helpers and two callbacks reacting to the same swipe.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(simpleCallback);
        itemTouchHelper.attachToRecyclerView(myRecyclerView);
    }

    /**
     * The popup's delete item, which only the beneficiary tabs show: removes the beneficiary and
     * reloads the list.
     */
    private boolean delete(int benId) {
        // Returns true whether or not a request was sent, so the popup always treats the item as
        // handled. The spinner is shown here and hidden by deleteBeneficiary's reply.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                deleteBeneficiary(benId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }
        return true;
    }

    /**
     * Sends the registration and beneficiary ids. Only a reply whose statusMessage is exactly
     * "Success" triggers a reload of the whole list through getBeneficiaryList. The spinner is
     * shown again for that second call because this reply has just hidden it.
     */
    private void deleteBeneficiary(int id) throws JSONException {
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", id);
        Call<String> call = beneficiaryInterface.deleteBeneficiary(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    // An HTTP error or an empty body is dropped with no message. A body missing
                    // statusMessage or messageCode throws JSONException, which is only printed.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            progressBar.setVisibility(View.VISIBLE);
                            getBeneficiaryList();
                        } else {
                            // The activity turns messageCode into display text. When that text is
                            // null or empty, no alert appears and the failure passes silently; the
                            // other handlers follow the same rule.
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only hides the spinner; a failed delete shows no alert.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * fav is the new flag to store, not the current one. The spinner is shown by callers, and this
     * callback hides it.
     */
    private void getFavourite(String registrationId, int benID, boolean fav) throws JSONException {
        // Follows the same pattern as the other requests: an interface built by Constants with the
        // login token, a JSON string body, and an enqueued asynchronous call.
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", registrationId);
        jsonObject.put("beneficiaryId", benID);
        jsonObject.put("isFavourite", fav);
        Call<String> call = beneficiaryInterface.getFavourites(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    // Success is judged by the boolean status field here, not by statusMessage. A
                    // reply without a status key throws, and the exception is only printed.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean statusBool = jsonObject.getBoolean("status");
                        if (statusBool) {
                            Gson gson = new Gson();
                            if (beneficiariesResponseList != null) {
                                // The toast reflects the flag before updateFavourite runs: a row
                                // that was a favourite gets lblCommon52 and any other gets
                                // lblCommon51. If the field is null, no toast appears but the flag
                                // is still updated.
                                if(beneficiariesResponseList != null && beneficiariesResponseList.getFavourite()){
                                    Toast.makeText(activity, activity.getLanguageContent().getCommonNew().getLblCommon52(), Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(activity, activity.getLanguageContent().getCommonNew().getLblCommon51(), Toast.LENGTH_SHORT).show();
                                }
                            }
                            // Passes the requested flag, so the list ends up holding the value
                            // that was sent, not a value read back from the reply.
                            updateFavourite(benID, fav);
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // Unlike deleteBeneficiary, a transport failure here raises the activity's am114
                // alert.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Scans the activity's static cash list and sets the flag on the first item whose id matches,
     * then stops; an id with no match changes nothing. It then redraws whichever adapters exist,
     * with no new request.
     */
    private void updateFavourite(int id, boolean status){
        for (BeneficiariesResponseList item : NavigationDrawerActivity.getBeneficiaryDetailsModelsCash()){
            if(item.getBeneficiaryId() == id){
                item.setFavourite(status);
                break;
            }
        }
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
        if (customAdapterGrid != null) {
            customAdapterGrid.notifyDataSetChanged();
        }
    }

    /**
     * Reloads every beneficiary through the same getBeneficiaries call that getBeneficiaryListByID
     * uses, here with id 0, an empty remID and disbursalMode, and requestType 0. The reply
     * rebuilds beneficiaryDetailsModelsOld and installs a new grid adapter, so positions captured
     * before the reload no longer match the rows.
     */
    private void getBeneficiaryList() throws JSONException {
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", 0);
        jsonObject.put("remID", "");
        jsonObject.put("disbursalMode", "");
        jsonObject.put("requestType", 0);
        Call<String> call = beneficiaryInterface.getBeneficiaries(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response body ben list cash:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            // Gson parses the whole body only to test whether the list is present
                            // and non-empty. The item models are built below from the JSONArray,
                            // with one Gson parse per element.
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(jsonObject), BeneficiaryResponseModel.class);
                            // getJSONArray throws when the key is absent. The handler then ends in
                            // the catch block, and the old rows remain on screen.
                            JSONArray jsonArray = jsonObject.getJSONArray("beneficiariesResponseList");
                            // A new list object, not a cleared one, so an adapter built earlier
                            // keeps its own list until it is replaced below.
                            beneficiaryDetailsModelsOld = new ArrayList<>();
                            // This local shadows the field of the same name, so a full reload
                            // never touches the detail records kept in the field.
                            List<BeneficiariesResponseList> beneficiaryDetailsModels = new ArrayList<>();
                            if (beneficiaryResponseModel.getBeneficiariesResponseList() != null && !beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {
                                beneficiaryDetailsModels = new ArrayList<>();
                                System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObject = (JSONObject) jsonArray.get(i);
                                        gson = new Gson();

                                        beneficiaryDetailsModels.add(gson.fromJson(String.valueOf(jObject), BeneficiariesResponseList.class));
                                    }
                                }

                            }

                            // Only items whose beneficiary type equals 101 are kept on this screen;
                            // the shared tab lists are refilled from this reply, as
                            // BeneficiaryFragment fills them. An empty result after filtering shows
                            // the no-records text even when the server returned beneficiaries.
                            NavigationDrawerActivity.setBeneficiaryDetailsModelsByType(beneficiaryDetailsModels);
                            for (BeneficiariesResponseList item : beneficiaryDetailsModels) {
                                if (item.getBeneficiaryType() == 101) {
                                    beneficiaryDetailsModelsOld.add(item);
                                }
                            }

                            // When filtering leaves no rows, the else branch shows the no-content
                            // text instead.
                            if (beneficiaryDetailsModelsOld.size() > 0) {
                                tvNoContent.setVisibility(View.GONE);
                                System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld);
                                System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.size());
                                String viewType = "Grid";
                                System.out.println("LOG:: View type:: " + viewType);
                                // Grid rows have no swipe handling; their actions go through the
                                // popup opened by onViewClick.
                                if("Grid".equals(viewType)){
                                    customAdapterGrid = new CustomAdapterGrid(activity,beneficiaryDetailsModelsOld);
                                    myRecyclerView.setAdapter(customAdapterGrid);
                                    customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            // A disabled row only raises an alert. An enabled row
                                            // loads its details by position and, on success, opens
                                            // the transfer screen.
                                            if(beneficiaryDetailsModelsOld.get(position).getDisable()){
                                                activity.createAlert(activity,activity.getLanguageContent().getCommon().getSelBenDisabled());

                                            }else{
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getBeneficiaryListByID(position);
                                                    } catch (JSONException jsonException) {
                                                        jsonException.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onViewClick(View view, int position, boolean fav, int id, String regID) {
                                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                                            // Captured into the field because the menu listener
                                            // fires later and reads the row then.
                                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                            boolean imgFav = beneficiariesResponseList.getFavourite();
                                            //Creating the instance of PopupMenu
                                            PopupMenu popup = new PopupMenu(activity, view);
                                            //Inflating the Popup using xml file
                                            popup.inflate(R.menu.options_menu);
                                            Menu pm = popup.getMenu();
                                            // Titles are set by menu position 0, 1 and 2, while
                                            // the listener switches on the ids menu1 to menu3.
                                            // options_menu must therefore list those ids in that
                                            // order, or titles and actions will not match.
                                            MenuItem menuItem1 = pm.getItem(0);
                                            menuItem1.setTitle(activity.getLanguageContent().getCommon().getEdit());
                                            MenuItem menuItem2 = pm.findItem(R.id.menu2);
                                            if(beneficiariesResponseList.getFavourite()){
                                                pm.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                                            }else{
                                                pm.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                                            }
                                            MenuItem menuItem3 = pm.findItem(R.id.menu3);
                                            if(beneficiariesResponseList.getDisable()){
                                                pm.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                                            }else{
                                                pm.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                                            }
                                            // menu4 is made visible and given the delete title
                                            // here, as in refresh's grid popup.
                                            pm.findItem(R.id.menu4).setVisible(true).setTitle(activity.getLanguageContent().getCommon().getDelete());
                                            //registering popup with OnMenuItemClickListener
                                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    switch (item.getItemId()){
                                                        case R.id.menu1:
                                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                                            intent.putExtra("Position", 1);
                                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                                            startActivity(intent);
                                                            return true;
                                                        case R.id.menu2:
                                                            // Sends the opposite of the current favourite flag,
                                                            // as a right swipe does. The spinner is shown first,
                                                            // and getFavourite's reply hides it.
                                                            if(beneficiariesResponseList.getFavourite()){
                                                                if (activity.isNetworkAvailable()) {
                                                                    try {
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(),false);
                                                                    } catch (JSONException jsonException) {
                                                                        jsonException.printStackTrace();
                                                                    }
                                                                } else {
                                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                }
                                                            }else{
                                                                if (activity.isNetworkAvailable()) {
                                                                    try {
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(),true);
                                                                    } catch (JSONException jsonException) {
                                                                        jsonException.printStackTrace();
                                                                    }
                                                                } else {
                                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                }
                                                            }
                                                            return true;
                                                        case R.id.menu3:
                                                            // disableAddBen receives the opposite of the disable
                                                            // flag: a disabled row asks for false, to enable it,
                                                            // and an enabled row asks for true.
                                                            if(beneficiariesResponseList.getDisable()){
                                                                if (activity.isNetworkAvailable()) {
                                                                    try {
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        disableAddBen(beneficiariesResponseList.getBeneficiaryId(), false);
                                                                    } catch (JSONException jsonException) {
                                                                        jsonException.printStackTrace();
                                                                    }
                                                                } else {
                                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                }
                                                            }else{
                                                                if (activity.isNetworkAvailable()) {
                                                                    try {
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        disableAddBen(beneficiariesResponseList.getBeneficiaryId(), true);
                                                                    } catch (JSONException jsonException) {
                                                                        jsonException.printStackTrace();
                                                                    }
                                                                } else {
                                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                }
                                                            }
                                                            return true;
                                                        case R.id.menu4:
                                                            // delete always returns true, so the popup closes
                                                            // with the item handled.
                                                            return delete(beneficiariesResponseList.getBeneficiaryId());
                                                        default:
                                                            // Any other item id is reported as not handled.
                                                            return false;
                                                    }
                                                }
                                            });
                                            //Showing the popup menu
                                            popup.show();
                                        }
                                    });

                                } else{
                                    customAdapter = new CustomAdapter(activity, beneficiaryDetailsModelsOld);
                                    myRecyclerView.setAdapter(customAdapter);
                                    customAdapter.notifyDataSetChanged();
                                    enableSwipe();
                                    customAdapter.setClickListener(new CustomAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            if(beneficiaryDetailsModelsOld.get(position).getDisable()){
                                                activity.createAlert(activity,activity.getLanguageContent().getCommon().getSelBenDisabled());

                                            }else {
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getBeneficiaryListByID(position);
                                                    } catch (JSONException jsonException) {
                                                        jsonException.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onViewClick(View view, int position, boolean fav, int id, String regID) throws JSONException {
                                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                            if (activity.isNetworkAvailable()) {
                                                getFavourite(regID, id, fav);
                                            } else {
                                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                                            }
                                        }

                                        @Override
                                        public void onEditClick(View view, int position, int benId, String regId) {
                                            System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModelsOld.size());
                                            addBeneficiary(beneficiaryDetailsModelsOld, position);

                                        }
                                    });
                                }
                            } else {
                                // Removing the adapter clears rows left from an earlier load, so
                                // only the no-content text remains.
                                tvNoContent.setVisibility(View.VISIBLE);
                                myRecyclerView.setAdapter(null);
                            }
                        } else {
                            // Errors raise an alert only while BeneficiaryFragment's static
                            // viewPager is on index 1; the alert is suppressed when the pager
                            // shows any other page.
                            if (BeneficiaryFragment.viewPager.getCurrentItem() == 1) {
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, activity.getErrorCode(messageCode));
                                }
                            }
                        }
                    } else {
                        // Here, unlike the favourite, disable and delete calls, an HTTP error or
                        // empty body ends in showSessionAlert, which leads to the login screen.
                        showSessionAlert(activity);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only hides the spinner, and the previous rows stay on
                // screen.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * status is the disable flag to store. As in getFavourite, success is judged by the boolean
     * status field, and the local list is then patched through updateDisability without a reload.
     */
    private void disableAddBen(int id, boolean status) throws JSONException {
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", id);
        jsonObject.put("disable", status);
        Call<String> call = beneficiaryInterface.disableBeneficiary(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        boolean statusBool = jsonObject.getBoolean("status");
                        if (statusBool) {
                            // Passes the requested flag, so the next tap on the row takes the
                            // disabled-alert path or the transfer path according to that value.
                            updateDisability(id, status);
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                // As with favourites, a transport failure raises the am114 alert.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Does for the disable flag what updateFavourite does for the favourite flag: it changes the
     * first id match in the activity's static cash list, then redraws whichever adapters exist.
     */
    private void updateDisability(int id, boolean status){
        for (BeneficiariesResponseList item : NavigationDrawerActivity.getBeneficiaryDetailsModelsCash()){
            if(item.getBeneficiaryId() == id){
                item.setDisable(status);
                break;
            }
        }
        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }
        if (customAdapterGrid != null) {
            customAdapterGrid.notifyDataSetChanged();
        }
    }

    /**
     * The argument is an index into beneficiaryDetailsModelsOld, not an id. Callers pass the
     * tapped adapter position, and the real beneficiary id and remID are read from that row. An
     * out-of-range value throws IndexOutOfBoundsException before any request is sent.
     */
    private void getBeneficiaryListByID(int beneficiaryId) throws JSONException {
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryDetailsModelsOld.get(beneficiaryId).getBeneficiaryId());
        jsonObject.put("remID", beneficiaryDetailsModelsOld.get(beneficiaryId).getRemID());
        // Unlike getBeneficiaryList, this request names one beneficiary, and the reply's list
        // becomes the detail records for the transfer screen.
        jsonObject.put("disbursalMode", "");
        jsonObject.put("requestType", 0);
        Call<String> call = beneficiaryInterface.getBeneficiaries(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(String.valueOf(jsonObject), BeneficiaryResponseModel.class);
                            JSONArray jsonArray = jsonObject.getJSONArray("beneficiariesResponseList");
                            // Both containers are replaced before parsing. A reply with an empty
                            // list therefore leaves no detail records and no purposes, yet both
                            // are still handed to the activity and the transfer screen still
                            // opens.
                            beneficiaryDetailsModels = new ArrayList<>();
                            purposeTypes = new HashMap<>();
                            List<BeneficiariesResponseList> beneficiaryDetailsModelsTemp = new ArrayList<>();
                            if (beneficiaryResponseModel.getBeneficiariesResponseList() != null && !beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {
                                beneficiaryDetailsModelsTemp = new ArrayList<>();
                                System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());
                                if (jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jObject = (JSONObject) jsonArray.get(i);
                                        // Every element must carry purposeList. If one lacks it,
                                        // getJSONArray throws, the catch prints the exception, and
                                        // the transfer screen is not opened.
                                        JSONArray jArray = jObject.getJSONArray("purposeList");
                                        System.out.println("LOG:: Purpose list:: " + jArray);
                                        if (jArray.length() > 0) {
                                            for (int k = 0; k < jArray.length(); k++) {
                                                // Purposes from all elements merge into one map.
                                                // Example: names P, P, Q with values 1, 2, 3 give
                                                // {P=1, Q=3}.
                                                JSONObject purposeJson = (JSONObject) jArray.get(k);
                                                // The first value seen for a purpose name wins, and
                                                // later duplicates are ignored. purposeTypes is
                                                // replaced on each successful lookup, so it holds
                                                // only this beneficiary's purposes.
                                                if (!purposeTypes.containsKey(purposeJson.getString("name")))
                                                    purposeTypes.put(purposeJson.getString("name"), purposeJson.getString("value"));

                                            }
                                        }
                                        // Each element is parsed into a model separately, after
                                        // its purposes have been collected.
                                        gson = new Gson();
                                        beneficiaryDetailsModelsTemp.add(gson.fromJson(String.valueOf(jObject), BeneficiariesResponseList.class));
                                    }
                                }

                            }

                            // The detail list is emptied before it is filled; the displayed list
                            // that the click handlers index into is left as is.
                            beneficiaryDetailsModels.clear();

                            for (BeneficiariesResponseList item : beneficiaryDetailsModelsTemp) {
                                beneficiaryDetailsModels.add(item);
                            }
                            // The detail records and the purpose map are stored on the activity
                            // before the transfer fragment is added, so both are set by the time
                            // that transaction commits.
                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);

                            activity.setPurposeTypes(purposeTypes);
                            // getActivity() returns null once the fragment is detached, for
                            // example when the user leaves before the reply arrives. In that case
                            // the data is still stored, but no screen opens.
                            if (getActivity() != null && getActivity().getSupportFragmentManager() != null) {
                                FragmentManager fm = getActivity().getSupportFragmentManager();
                                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                                // Added on top of this fragment with a back-stack entry, so Back
                                // returns to the list.
                                fragmentTransaction.add(R.id.frag_beneficiary, new TransferMoneyFragment(), "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                fragmentTransaction.commit();
                            }
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }else{
                        // Same session handling as a full list reload: an HTTP error or empty body
                        // leads to the login prompt.
                        showSessionAlert(activity);
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only hides the spinner, so the tap has no visible result.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private String getRates(String sourCur, String targCur, String amt, int ID) throws JSONException {
        final String[] calcType = {""};
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("sourceCurrenyCode", sourCur);
        jsonObject.put("targetCurrenyCode", targCur);
        jsonObject.put("oldTnxRef", "202010130000474");
        if (sourCur.equals("KWD")) {
            jsonObject.put("fcAmount", 0);
            jsonObject.put("lcAmount", Integer.parseInt(amt));
            jsonObject.put("calcType", "FC");
        } else {
            jsonObject.put("fcAmount", Integer.parseInt(amt));
            jsonObject.put("lcAmount", 0);
            jsonObject.put("calcType", "LC");
        }

        Call<String> call = beneficiaryInterface.getRates2(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);
                            if (sourCur.equals("KWD")) {
                                tieTargCurCode.setText(rateResponseModel.getFc());
                            } else {
                                tieSourCurCode.setText(rateResponseModel.getLc());
                            }
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
        return calcType[0];
    }

    /**
     * Opens a full-screen edit dialog prefilled from row pos of the given list. The list adapter's
     * edit action passes beneficiaryDetailsModelsOld and the tapped position. The Update button
     * checks both address lines, then sends the edited record to updateBeneficiary; Back closes
     * the dialog without sending anything.
     */
    private void addBeneficiary(List<BeneficiariesResponseList> beneficiaryDetailsModels, int pos) {
        dialog = new Dialog(activity);
        // Not cancelable, so the Back key and taps outside do not close it; only the dialog's own
        // Back button does.
        dialog.setCancelable(false);
        View addBenView = activity.getLayoutInflater().inflate(R.layout.fragment_add_ben_cash, null);
        dialog.setContentView(addBenView);
        // getWindow() is present once a Dialog has been created. The window is stretched to match
        // the parent in both directions so the dialog fills the screen.
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnAdd = addBenView.findViewById(R.id.btn_add_ben_cash);
        Button btnBack = addBenView.findViewById(R.id.btn_back_cash);
        TextInputEditText tieFirstName = addBenView.findViewById(R.id.tie_first_name_cash);
        TextInputEditText tieLastName = addBenView.findViewById(R.id.tie_last_name_cash);
        TextInputEditText tieMiddleName = addBenView.findViewById(R.id.tie_mid_name_cash);
        TextInputEditText tieAddrOne = addBenView.findViewById(R.id.tie_addr_one_cash);
        TextInputEditText tieAddrTwo = addBenView.findViewById(R.id.tie_addr_two_cash);
        TextInputEditText tieCity = addBenView.findViewById(R.id.tie_city_cash);
        TextInputEditText tieState = addBenView.findViewById(R.id.tie_state_cash);
        TextInputEditText tieZipCode = addBenView.findViewById(R.id.tie_zipcode_cash);
        TextInputEditText tieBankName = addBenView.findViewById(R.id.tie_bank_name_cash);
        TextInputEditText tieBranchName = addBenView.findViewById(R.id.tie_branch_name_cash);
        TextInputEditText tieIFSCCode = addBenView.findViewById(R.id.tie_ifsc_cash);
        TextInputEditText tieSwiftCode = addBenView.findViewById(R.id.tie_swift_cash);
        TextInputEditText tieIbanCode = addBenView.findViewById(R.id.tie_iban_cash);
        TextInputEditText tieCnicNo = addBenView.findViewById(R.id.tie_cnic_cash);
        TextInputEditText tieTelephone = addBenView.findViewById(R.id.tie_telephone_cash);
        TextInputEditText tieDistrict = addBenView.findViewById(R.id.tie_district_cash);
        TextInputEditText tieBenId = addBenView.findViewById(R.id.tie_ben_id_cash);
        TextInputEditText tieBranchAddrOne = addBenView.findViewById(R.id.tie_bran_addr_cash);
        TextInputEditText tieBranchAddrTwo = addBenView.findViewById(R.id.tie_bran_addr_two_cash);
        AutoCompleteTextView actvCountry = addBenView.findViewById(R.id.atv_country_cash);
        AutoCompleteTextView actvNation = addBenView.findViewById(R.id.atv_nation_cash);
        AutoCompleteTextView actvBenType = addBenView.findViewById(R.id.atv_ben_type_cash);
        AutoCompleteTextView actvAccType = addBenView.findViewById(R.id.atv_acc_type_cash);
        TextInputEditText tieMobile = addBenView.findViewById(R.id.tie_mob_cash);

        TextInputLayout tilFirstName = addBenView.findViewById(R.id.til_first_name_cash);
        TextInputLayout tilLastName = addBenView.findViewById(R.id.til_last_name_cash);
        TextInputLayout tilMiddleName = addBenView.findViewById(R.id.til_mid_name_cash);
        TextInputLayout tilCity = addBenView.findViewById(R.id.til_city_cash);
        TextInputLayout tilState = addBenView.findViewById(R.id.til_state_cash);
        TextInputLayout tilZipCode = addBenView.findViewById(R.id.til_zipcode_cash);
        TextInputLayout tilCountry = addBenView.findViewById(R.id.til_country_cash);
        TextInputLayout tilCurrency = addBenView.findViewById(R.id.til_currency_cash);
        TextInputLayout tilMobNo = addBenView.findViewById(R.id.til_mob_cash);
        TextInputLayout tilBankName = addBenView.findViewById(R.id.til_bank_name_cash);
        TextInputLayout tilBranchName = addBenView.findViewById(R.id.til_branch_name_cash);
        TextInputLayout tilIfscCode = addBenView.findViewById(R.id.til_ifsc_cash);
        TextInputLayout tilSwiftCode = addBenView.findViewById(R.id.til_swift_cash);
        TextInputLayout tilIbanCode = addBenView.findViewById(R.id.til_iban_cash);
        TextInputLayout tilCnic = addBenView.findViewById(R.id.til_cnic_cash);
        TextInputLayout tilTelephone = addBenView.findViewById(R.id.til_telephone_cash);
        TextInputLayout tilNationality = addBenView.findViewById(R.id.til_nation_cash);
        TextInputLayout tilDistrict = addBenView.findViewById(R.id.til_district_cash);
        TextInputLayout tilBenType = addBenView.findViewById(R.id.til_ben_type_cash);
        TextInputLayout tilBenID = addBenView.findViewById(R.id.til_ben_id_cash);
        TextInputLayout tilBenAccountId = addBenView.findViewById(R.id.til_ben_rel_cash);
        TextInputLayout tilAccType = addBenView.findViewById(R.id.til_acc_type_cash);
        TextInputLayout tilBranchAddOne = addBenView.findViewById(R.id.til_bran_addr_cash);
        TextInputLayout tilBranchAddrTwo = addBenView.findViewById(R.id.til_bran_addr_two_cash);
        TextView tvAddrOne = addBenView.findViewById(R.id.tv_addr_one_cash);
        TextView tvAddrTwo = addBenView.findViewById(R.id.tv_addr_two_cash);
        // Both address hints stay hidden until the Update button finds an address line empty.
        tvAddrOne.setVisibility(View.GONE);
        tvAddrTwo.setVisibility(View.GONE);

        // Every field except the two address lines and the zip code goes through Constants'
        // setNonEditable helpers.
        Constants.setNonEditableTextInput(tieFirstName);
        Constants.setNonEditableTextInput(tieLastName);
        Constants.setNonEditableTextInput(tieMiddleName);
        Constants.setNonEditableTextInput(tieCity);
        Constants.setNonEditableTextInput(tieState);

        Constants.setNonEditable(actvCountry);
        Constants.setNonEditableTextInput(tieMobile);
        Constants.setNonEditableTextInput(tieBankName);
        Constants.setNonEditableTextInput(tieBranchName);
        Constants.setNonEditableTextInput(tieIFSCCode);
        Constants.setNonEditableTextInput(tieSwiftCode);
        Constants.setNonEditableTextInput(tieIbanCode);
        Constants.setNonEditableTextInput(tieCnicNo);
        Constants.setNonEditableTextInput(tieTelephone);
        Constants.setNonEditableTextInput(tieDistrict);
        Constants.setNonEditableTextInput(tieBenId);
        Constants.setNonEditableTextInput(tieBranchAddrOne);
        Constants.setNonEditableTextInput(tieBranchAddrTwo);

        Constants.setNonEditable(actvNation);
        Constants.setNonEditable(actvBenType);
        Constants.setNonEditable(actvAccType);

        // requireNonNull(getContext()) throws if the fragment has been detached by the time the
        // edit action fires.
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilFirstName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilLastName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilMiddleName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCity);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilState);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCountry);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilZipCode);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCurrency);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilMobNo);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBankName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBranchName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilIfscCode);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilSwiftCode);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilIbanCode);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCnic);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilTelephone);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilNationality);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilDistrict);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBenType);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBenID);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBenAccountId);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBranchAddOne);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilBranchAddrTwo);

        System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModels.size());
        // Fields are prefilled only when the list is non-empty, and pos must then be a valid
        // index. District and account type are always set empty instead of being read from the
        // row. Beneficiary type and id are shown as plain numbers.
        if (beneficiaryDetailsModels.size() > 0) {
            Gson gson = new Gson();
            tieFirstName.setText(beneficiaryDetailsModels.get(pos).getFirstName());
            tieLastName.setText(beneficiaryDetailsModels.get(pos).getLastName());
            tieMiddleName.setText(beneficiaryDetailsModels.get(pos).getMiddleName());
            tieAddrOne.setText(beneficiaryDetailsModels.get(pos).getAddress1());
            tieAddrTwo.setText(beneficiaryDetailsModels.get(pos).getAddress2());
            tieCity.setText(beneficiaryDetailsModels.get(pos).getCity());
            tieState.setText(beneficiaryDetailsModels.get(pos).getState());
            tieZipCode.setText(beneficiaryDetailsModels.get(pos).getPostCode());
            actvCountry.setText(beneficiaryDetailsModels.get(pos).getCountry());
            tieMobile.setText(beneficiaryDetailsModels.get(pos).getMobileNo());
            tieBankName.setText(beneficiaryDetailsModels.get(pos).getBankName());
            tieBranchName.setText(beneficiaryDetailsModels.get(pos).getBranchName());
            tieIFSCCode.setText(beneficiaryDetailsModels.get(pos).getIfscCode());
            tieSwiftCode.setText(String.valueOf(beneficiaryDetailsModels.get(pos).getSwiftCode()));
            tieIbanCode.setText(beneficiaryDetailsModels.get(pos).getIbanCode());
            tieCnicNo.setText(beneficiaryDetailsModels.get(pos).getCnicno());
            tieTelephone.setText(beneficiaryDetailsModels.get(pos).getTelePhone());
            actvNation.setText(beneficiaryDetailsModels.get(pos).getNationality());
            tieDistrict.setText("");
            actvBenType.setText(String.valueOf(beneficiaryDetailsModels.get(pos).getBeneficiaryType()));
            tieBenId.setText(String.valueOf(beneficiaryDetailsModels.get(pos).getBeneficiaryId()));
            actvAccType.setText("");
            tieBranchAddrOne.setText(beneficiaryDetailsModels.get(pos).getBranchAddress1());
            tieBranchAddrTwo.setText(beneficiaryDetailsModels.get(pos).getBranchAddress2());

        }

        ExpandableRelativeLayout erlIdDetails = addBenView.findViewById(R.id.erl_identity_details);
        ExpandableRelativeLayout erlBankDetails = addBenView.findViewById(R.id.erl_add_ben_bank_details);
        // Both sections start expanded, and each header button toggles its own section
        // independently.
        erlIdDetails.setExpanded(true);
        erlBankDetails.setExpanded(true);
        Button ebIdDetails = addBenView.findViewById(R.id.eb_identity_details);
        Button ebBankDetails = addBenView.findViewById(R.id.eb_bank_cash);
        ebIdDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erlIdDetails.toggle();
            }
        });
        ebBankDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                erlBankDetails.toggle();
            }
        });
        // The label is fixed text and does not come from the language content, unlike most other
        // labels in this fragment.
        btnAdd.setText("Update");
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // requireNonNull guards the getText() calls, whose result is declared nullable; a
                // blank field still gives an empty string, which the address checks below rely on.
                String firstName = Objects.requireNonNull(tieFirstName.getText()).toString();
                String lastName = Objects.requireNonNull(tieLastName.getText()).toString();
                String midName = Objects.requireNonNull(tieMiddleName.getText()).toString();

                String addOne = Objects.requireNonNull(tieAddrOne.getText()).toString();
                String addTwo = Objects.requireNonNull(tieAddrTwo.getText()).toString();

                String city = Objects.requireNonNull(tieCity.getText()).toString();
                String state = Objects.requireNonNull(tieState.getText()).toString();
                String zipCode = Objects.requireNonNull(tieZipCode.getText()).toString();
                String country = Objects.requireNonNull(actvCountry.getText()).toString();
                String mobile = Objects.requireNonNull(tieMobile.getText()).toString();

                // Address lines are checked in order, and each tap reveals at most one hint: an
                // empty first line shows tvAddrOne, otherwise an empty second line shows
                // tvAddrTwo. Only when both lines are filled are the hints hidden and the request
                // sent.
                if ("".equals(addOne)) {
                    tvAddrOne.setVisibility(View.VISIBLE);
                } else if ("".equals(addTwo)) {
                    tvAddrTwo.setVisibility(View.VISIBLE);
                } else {
                    tvAddrOne.setVisibility(View.GONE);
                    tvAddrTwo.setVisibility(View.GONE);
                    // Only the names, the address lines, city, state, postcode, country and mobile
                    // are copied, along with the row's existing beneficiary id and the user's
                    // registration id. The bank and identity fields shown in the dialog are not
                    // sent.
                    AddBeneficiaryModel addBeneficiaryModel = new AddBeneficiaryModel();
                    addBeneficiaryModel.setBeneficiaryId(beneficiaryDetailsModels.get(pos).getBeneficiaryId());
                    addBeneficiaryModel.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());
                    addBeneficiaryModel.setFirstName(firstName);
                    addBeneficiaryModel.setLastName(lastName);
                    addBeneficiaryModel.setMiddleName(midName);
                    addBeneficiaryModel.setAddress1(addOne);
                    addBeneficiaryModel.setAddress2(addTwo);
                    addBeneficiaryModel.setCity(city);
                    addBeneficiaryModel.setState(state);
                    addBeneficiaryModel.setPostCode(zipCode);
                    addBeneficiaryModel.setCountry(country);
                    addBeneficiaryModel.setMobile(mobile);
                    // Gson serializes the model into the JSON string that updateBeneficiary posts
                    // as its body.
                    String data = new Gson().toJson(addBeneficiaryModel);
                    if (activity.isNetworkAvailable()) {
                        // The dialog stays open while the request runs; only the spinner shows
                        // that something is happening.
                        progressBar.setVisibility(View.VISIBLE);
                        updateBeneficiary(data);
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                    System.out.println("LOG:: Beneficiary request built");
                }
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing here sends nothing and leaves the list as it was.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the edited record through the addBeneficiaryCash call of Constants' add-beneficiary
     * interface. Only a reply whose statusMessage is exactly "Success" leads on, and then the
     * whole screen is rebuilt instead of the row being patched.
     */
    private void updateBeneficiary(String data) {
        Call<String> call = Constants.getAddBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken()).addBeneficiaryCash(data);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            // A new NavigationDrawerActivity is started and the current one is
                            // finished, so the host activity is built again from scratch.
                            Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                            startActivity(intent);
                            Objects.requireNonNull(activity).finish();
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                progressBar.setVisibility(View.GONE);
                // A transport failure raises the am114 alert, and the dialog stays open so the
                // user can try again.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    private void showRateDialog(String sourcode, String tarcode, String amount, int benID, int position) {
        Dialog customDialog = new Dialog(activity);
        customDialog.setCancelable(false);
        View rateResponse = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        customDialog.setContentView(rateResponse);
        Objects.requireNonNull(customDialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvHeader = rateResponse.findViewById(R.id.tv_rate_resp_header);
        tvHeader.setText("Rate details");
        TextView tvCancel = rateResponse.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRateLabel = rateResponse.findViewById(R.id.tv_rate_resp);
        TextView tvCommRateLabel = rateResponse.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRateLabel = rateResponse.findViewById(R.id.tv_net_rate_resp);
        TextView tvFCLabel = rateResponse.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLCLabel = rateResponse.findViewById(R.id.tv_lc_rate_resp);

        TextView tvRate = rateResponse.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRate = rateResponse.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRate = rateResponse.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFC = rateResponse.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLC = rateResponse.findViewById(R.id.tv_lc_rate_resp_value);

        Button btnTransfer = rateResponse.findViewById(R.id.btn_transfer_rate_resp);
        btnTransfer.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTransfer());
        rbOnline = rateResponse.findViewById(R.id.rb_transfer_online);
        rbBranch = rateResponse.findViewById(R.id.rb_transfer_branch);

        if (activity.isNetworkAvailable()) {
            try {
                getBeneficiaryConfigs();
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        tvRateLabel.setTypeface(Constants.setTypefaceRegular(activity));
        tvCommRateLabel.setTypeface(Constants.setTypefaceRegular(activity));
        tvNetRateLabel.setTypeface(Constants.setTypefaceRegular(activity));
        tvFCLabel.setTypeface(Constants.setTypefaceRegular(activity));
        tvLCLabel.setTypeface(Constants.setTypefaceRegular(activity));

        tvRate.setTypeface(Constants.setTypefaceBold(activity));
        tvCommRate.setTypeface(Constants.setTypefaceBold(activity));
        tvNetRate.setTypeface(Constants.setTypefaceBold(activity));
        tvFC.setTypeface(Constants.setTypefaceBold(activity));
        tvLC.setTypeface(Constants.setTypefaceBold(activity));

        tvRate.setText(rateResponseModel.getRate());
        tvCommRate.setText(rateResponseModel.getCommAmount());
        tvNetRate.setText(rateResponseModel.getNetLCAmt());
        tvFC.setText(rateResponseModel.getFc());
        tvLC.setText(rateResponseModel.getLc());

        TextInputLayout tilPurTran = rateResponse.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = rateResponse.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = rateResponse.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setText(activity.getLanguageContent().getUserManagement().getTransactions().getModeOfTransfer());
        tvPurTran.setVisibility(View.GONE);

        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);
        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));

        Set<String> set = purposeTypes.keySet();
        ArrayList<String> list = new ArrayList<>(set);
        Constants.setAdapterList(activity, list, actvPurTran);

        btnTransfer.setTypeface(Constants.setTypefaceBold(activity));
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tran = actvPurTran.getText().toString();
                if ("".equals(tran)) {
                    tvPurTran.setVisibility(View.VISIBLE);
                } else {
                    if (activity.isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            postTransaction(sourcode, tarcode, amount, benID, position);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }
                }
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customDialog.dismiss();
            }
        });
        customDialog.show();
    }


    private void getBeneficiaryConfigs() throws JSONException {
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        Call<String> call = beneficiaryInterface.getBeneficiaryConfigs(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        if ("Success".equals(statusMessage)) {
                            String configsString = jsonObject.getString("postTransactionTypes");
                            benConfigs = Constants.getDataMap(configsString);
                            Set<String> set = benConfigs.keySet();
                            rbOnline.setText((String) set.toArray()[1]);
                            rbBranch.setText((String) set.toArray()[0]);
                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    private void postTransaction(String sourCode, String targCode, String amt, int ID, int pos) throws JSONException {
        LanguageApi beneficiaryInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryDetailsModels.get(pos).getBeneficiaryId());
        jsonObject.put("beneficiaryType", beneficiaryDetailsModels.get(pos).getBeneficiaryType());
        jsonObject.put("oldTnxRef", beneficiaryDetailsModels.get(pos).getTxnRef());
        jsonObject.put("remID", beneficiaryDetailsModels.get(pos).getRemID());
        jsonObject.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(pos).getBenID()));
        jsonObject.put("fcAmount", Double.parseDouble(rateResponseModel.getFc()));
        jsonObject.put("lcAmount", Double.parseDouble(rateResponseModel.getLc()));
        jsonObject.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt()));
        jsonObject.put("commission", Double.parseDouble(rateResponseModel.getCommAmount()));
        jsonObject.put("rate", Double.parseDouble(rateResponseModel.getRate()));
        jsonObject.put("sourceCurrenyCode", sourCode);
        jsonObject.put("targetCurrenyCode", targCode);
        jsonObject.put("distributorRef", beneficiaryDetailsModels.get(pos).getReferenceId());
        jsonObject.put("getUserDetails", 1);
        jsonObject.put("dump", "Y");
        jsonObject.put("soi", beneficiaryDetailsModels.get(pos).getSourceOfIncome());
        jsonObject.put("pot", beneficiaryDetailsModels.get(pos).getDefaultPurposeCode());
        jsonObject.put("disbursalMode", beneficiaryDetailsModels.get(pos).getDisbursalMode());
        jsonObject.put("postTransactionType", 2);
        jsonObject.put("calcType", "");
        jsonObject.put("accountNumber", "");
        jsonObject.put("branchName", "");
        jsonObject.put("potName", actvPurTran.getText().toString());
        Call<String> call = beneficiaryInterface.postTransaction(jsonObject.toString());
        System.out.println("LOG:: Param string:: " + jsonObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body());
                        String statusMessage = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");
                        String transactionId = jsonObject.getString("txnRefNo");
                        if ("Success".equals(statusMessage)) {
                            Bundle bundle = new Bundle();
                            bundle.putString("Url", "https://payments.example/paygate/paymentrequest?tid=" + transactionId);
                            bundle.putString("TransactionId", transactionId);
                            bundle.putInt("BeneficiaryId", ID);
                            WebViewFragment webViewFragment = new WebViewFragment();
                            webViewFragment.setArguments(bundle);
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();

                        } else {
                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a non-cancelable alert with the am125 title and am124 message from the language
     * content. Its single button dismisses the alert and starts LoginActivity.
     */
    private void showSessionAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
        builder.setMessage(activity.getLanguageContent().getAlerts().getAm124());
        // The only button is the negative one. Because the alert cannot be cancelled, Back cannot
        // get around it.
        builder.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                // CLEAR_TOP brings an existing LoginActivity in the task forward and closes the
                // activities above it. NEW_TASK lets the start work from any Context, since the
                // parameter is typed as Context.
                Intent intent = new Intent(context, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Public entry point that rebuilds the list from the activity's static cash list in the mode
     * named by viewType. Exactly "Grid" gives a two-column grid with a popup per row; any other
     * value gives a vertical list with swipes, favourite toggles and an in-place edit dialog.
     * Unlike getBeneficiaryList, nothing is fetched and no type filter is applied.
     */
    public void refresh(String viewType) {
        // Any exception inside this block is swallowed without logging, including one from a null
        // viewType or a null list from the getter, and the screen stays as it was.
        try {
            // Every handler built below indexes this field, so the getter's list and the adapter
            // positions must line up.
            beneficiaryDetailsModelsOld = NavigationDrawerActivity.getBeneficiaryDetailsModelsCash();
            if (beneficiaryDetailsModelsOld.size() > 0) {
                // refresh is public and may run before the view exists, so the text view is
                // checked for null before use.
                if (tvNoContent != null) {
                    tvNoContent.setVisibility(View.GONE);
                }

                if(viewType.equals("Grid")){
                    // The grid takes no swipes, so the current helper is detached before the grid
                    // layout manager is set.
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView(null);
                    }
                    // A new GridLayoutManager on each call, because the previous one may still be
                    // attached to this RecyclerView.
                    myRecyclerView.setLayoutManager(getGridLayoutManager());
                    myRecyclerView.setHasFixedSize(true);
                    customAdapterGrid = new CustomAdapterGrid(activity,beneficiaryDetailsModelsOld);
                    myRecyclerView.setAdapter(customAdapterGrid);
                    customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            // Same tap rule as the initial load: a disabled row only raises an
                            // alert, and an enabled row loads its details by position and opens
                            // the transfer screen.
                            if(beneficiaryDetailsModelsOld.get(position).getDisable()){
                                activity.createAlert(activity,activity.getLanguageContent().getCommon().getSelBenDisabled());

                            }else{
                                if (activity.isNetworkAvailable()) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        getBeneficiaryListByID(position);
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                } else {
                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                }
                            }
                        }

                        @Override
                        public void onViewClick(View view, int position, boolean fav, int id, String regID) {
                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                            // The popup below matches the one built in getBeneficiaryList,
                            // including the rule that options_menu lists menu1 to menu3 at
                            // positions 0 to 2.
                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                            boolean imgFav = beneficiariesResponseList.getFavourite();
                            //Creating the instance of PopupMenu
                            PopupMenu popup = new PopupMenu(activity, view);
                            //Inflating the Popup using xml file
                            popup.inflate(R.menu.options_menu);
                            Menu pm = popup.getMenu();
                            MenuItem menuItem1 = pm.getItem(0);
                            menuItem1.setTitle(activity.getLanguageContent().getCommon().getEdit());
                            MenuItem menuItem2 = pm.findItem(R.id.menu2);
                            if(beneficiariesResponseList.getFavourite()){
                                pm.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                            }else{
                                pm.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                            }
                            MenuItem menuItem3 = pm.findItem(R.id.menu3);
                            if(beneficiariesResponseList.getDisable()){
                                pm.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                            }else{
                                pm.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                            }
                            pm.findItem(R.id.menu4).setVisible(true).setTitle(activity.getLanguageContent().getCommon().getDelete());
                            //registering popup with OnMenuItemClickListener
                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()){
                                        case R.id.menu1:
                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                            intent.putExtra("Position", 1);
                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                            startActivity(intent);
                                            return true;
                                        case R.id.menu2:
                                            if(beneficiariesResponseList.getFavourite()){
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(),false);
                                                    } catch (JSONException jsonException) {
                                                        jsonException.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }else{
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(),true);
                                                    } catch (JSONException jsonException) {
                                                        jsonException.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }
                                            return true;
                                        case R.id.menu3:
                                            if(beneficiariesResponseList.getDisable()){
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        disableAddBen(beneficiariesResponseList.getBeneficiaryId(), false);
                                                    } catch (JSONException jsonException) {
                                                        jsonException.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }else{
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        disableAddBen(beneficiariesResponseList.getBeneficiaryId(), true);
                                                    } catch (JSONException jsonException) {
                                                        jsonException.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }
                                            return true;
                                        case R.id.menu4:
                                            return delete(beneficiariesResponseList.getBeneficiaryId());
                                        default:
                                            return false;
                                    }
                                }
                            });
                            //Showing the popup menu
                            popup.show();
                        }
                    });
                }else {
                    // List mode puts back a vertical layout manager, in case a previous call
                    // installed the grid.
                    myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    myRecyclerView.setHasFixedSize(true);
                    customAdapter = new CustomAdapter(activity, beneficiaryDetailsModelsOld);
                    myRecyclerView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                    // Called after customAdapter is assigned, because onSwiped calls
                    // notifyItemChanged on it.
                    enableSwipe();
                    customAdapter.setClickListener(new CustomAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if(beneficiaryDetailsModelsOld.get(position).getDisable()){
                                activity.createAlert(activity,activity.getLanguageContent().getCommon().getSelBenDisabled());

                            }else {
                                if (activity.isNetworkAvailable()) {
                                    try {
                                        progressBar.setVisibility(View.VISIBLE);
                                        getBeneficiaryListByID(position);
                                    } catch (JSONException jsonException) {
                                        jsonException.printStackTrace();
                                    }
                                } else {
                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                }
                            }
                        }

                        // fav and id are passed through as the adapter reports them. The spinner
                        // is not shown before this call, although getFavourite's reply hides it.
                        @Override
                        public void onViewClick(View view, int position, boolean fav, int id, String regID) throws JSONException {
                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                            if (activity.isNetworkAvailable()) {
                                getFavourite(regID, id, fav);
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }

                        // Opens the in-place edit dialog on the tapped row, whereas the grid
                        // popup's Edit item and a left swipe start AddBeneficiaryActivity instead.
                        @Override
                        public void onEditClick(View view, int position, int benId, String regId) {
                            System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModelsOld.size());
                            addBeneficiary(beneficiaryDetailsModelsOld, position);

                        }
                    });
                }
            } else {
                if (tvNoContent != null) {
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){

        }
    }
}

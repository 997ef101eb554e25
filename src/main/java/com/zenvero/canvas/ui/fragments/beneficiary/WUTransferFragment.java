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
import android.view.Window;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.TnCModel;
import com.zenvero.canvas.models.beneficiaries.AddBeneficiaryModel;
import com.zenvero.canvas.models.beneficiaries.BeneficiariesResponseList;
import com.zenvero.canvas.models.beneficiaries.BeneficiaryResponseModel;
import com.zenvero.canvas.models.beneficiaries.WURateResponseModel;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.CustomAdapter;
import com.zenvero.canvas.ui.adapters.CustomAdapterGrid;
import com.zenvero.canvas.ui.fragments.TransferMoneyFragment;
import com.zenvero.canvas.ui.fragments.WUDirectFragment;
import com.zenvero.canvas.ui.fragments.WebViewFragment;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host must be a NavigationDrawerActivity, because onCreateView casts getActivity() to it, and
 * every request reads the login token, registration id and language texts from that activity.
 * Child screens are added on top in the frag_beneficiary container with back-stack entries, so
 * this fragment stays alive underneath them and Back returns to it.
 */
public class WUTransferFragment extends Fragment {

    /**
     * The single list view of this tab. refresh swaps both its layout manager and its adapter
     * between grid and list form, while getBeneficiaryList replaces only the adapter and keeps
     * whatever layout manager is installed.
     */
    RecyclerView myRecyclerView;
    /**
     * List-form adapter, null until a list-form adapter has been built. updateFavourite and
     * updateDisability redraw it whenever it is non-null, even if the grid is what is currently
     * shown.
     */
    CustomAdapter customAdapter;
    /**
     * Grid-form adapter. An older instance can remain after the view switches to list form, and
     * the patch methods redraw it too when it is non-null.
     */
    CustomAdapterGrid customAdapterGrid;
    /**
     * Last request created. Each network method assigns its new call here before enqueuing, so the
     * field holds only the most recent one.
     */
    Call<String> call;
    /**
     * ImageView that plays the spinner loaded by Glide. Callers make it visible before a request
     * and the response and failure callbacks set it back to GONE.
     */
    private ImageView progressBar;
    private TextView tvNoContent;
    /**
     * Host activity, set in onCreateView. It supplies the token, the registration id, the language
     * content, the error-code texts, the network check and the shared beneficiary lists.
     */
    private NavigationDrawerActivity activity;
    /**
     * Purpose dropdown of the rate dialog. showRateDialog assigns it and postTransaction reads its
     * text, so postTransaction has to run after showRateDialog has built the dialog.
     */
    private AutoCompleteTextView actvPurTran;
    /**
     * beneficiaryDetailsModelsOld is the filtered tab list behind the adapters and every adapter
     * position. beneficiaryDetailsModels holds the reply of getBeneficiaryListByID, and
     * postTransaction indexes it by position.
     */
    private List<BeneficiariesResponseList> beneficiaryDetailsModels, beneficiaryDetailsModelsOld;
    /**
     * Edit dialog built by addBeneficiary. getTnCDataOne and showRateDialog use local variables of
     * the same name that shadow this field.
     */
    Dialog dialog;
    /**
     * Row last picked by a swipe, a popup or an icon tap. The popup actions read its id and flags
     * after the menu opens, and getFavourite's reply reads its favourite flag to choose the toast.
     */
    private BeneficiariesResponseList beneficiariesResponseList;
    /**
     * Last successful rate reply from getRates, null until one arrives. showRateDialog fills its
     * value fields from it and postTransaction takes every amount from it.
     */
    private WURateResponseModel wurateResponseModel;
    /**
     * One Paint reused for every swipe frame. Its colour is set again before each backdrop is
     * drawn.
     */
    private Paint paint=new Paint();
    /**
     * Swipe helper currently attached to myRecyclerView, or null if none was ever built. It is
     * kept so that it can be detached before a new one is attached, or when the grid is shown.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * Post-transaction types from getBeneficiaryConfigs, replaced by each successful reply. Its
     * first two keys become the labels of the two radio buttons.
     */
    private Map<String, String> benConfigs= new HashMap<>();
    /**
     * Maps purpose name to purpose value. getBeneficiaryListByID rebuilds it and hands it to the
     * activity, its keys fill the rate dialog dropdown, and postTransaction looks up the chosen
     * name's value in it.
     */
    Map<String,String> purposeTypes = new HashMap<>();
    /**
     * Transfer-mode radio buttons of the rate dialog. getBeneficiaryConfigs' reply writes their
     * labels, so they must be found before that request is sent.
     */
    private RadioButton rbOnline, rbBranch;
    /**
     * Amount fields that getRates' reply fills: the target field when sourCC is "KWD" and the
     * source field for any other value.
     */
    private TextInputEditText tieSourCurCode, tieTargCurCode;

    /**
     * Builds the list view, the spinner and two hidden shortcut buttons but loads no data. Rows
     * arrive later, through refresh or through a reload after a delete.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without attaching, because the framework adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_list,container,false);
        // If the host is of any other type, this cast throws ClassCastException.
        activity = (NavigationDrawerActivity) getActivity();
        progressBar = view.findViewById(R.id.pb_ben_list);
        // Glide plays the raw spinner resource inside the ImageView, so from here on its
        // visibility alone decides whether the spinner is seen.
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        myRecyclerView = view.findViewById(R.id.rv_benf);
        // The view starts in list form; refresh later installs either the grid or the list
        // manager.
        myRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        myRecyclerView.setHasFixedSize(true);

        // The button is hidden at creation, but its listener is still wired, so making it visible
        // again is enough to bring its action back.
        Button btnGetTrans = view.findViewById(R.id.btn_get_trans);
        btnGetTrans.setText("Direct transfer");
        btnGetTrans.setVisibility(View.GONE);
        btnGetTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // add rather than replace keeps this fragment alive below WUDirectFragment, and
                // the back-stack entry lets Back return here.
                FragmentTransaction ftMoneyTrans = getActivity().getSupportFragmentManager().beginTransaction();
                ftMoneyTrans.add(R.id.frag_beneficiary, new WUDirectFragment(), "wuDirectFragment")
                        .addToBackStack("wuDirectFragment");
                ftMoneyTrans.commit();
            }
        });

        // Second hidden button with the same action as btnGetTrans, written as one chained
        // transaction.
        Button btnTTRate = view.findViewById(R.id.btn_tt_rate);
        btnTTRate.setText("Direct transfer");
        btnTTRate.setVisibility(View.GONE);
        btnTTRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, new WUDirectFragment(), "wuDirectFragment").addToBackStack("wuDirectFragment").commit();
            }
        });

        tvNoContent = view.findViewById(R.id.tv_no_content);
        // The empty-state text stays hidden until a load finds no rows. Its wording and typeface
        // come from the activity's language content and Constants.
        tvNoContent.setVisibility(View.GONE);

        tvNoContent.setText(activity.getLanguageContent().getCommon().getNoRecordsFound());
        tvNoContent.setTypeface(Constants.setTypefaceRegular(activity));

        return view;
    }

    /**
     * Returns a new two-column grid manager on every call. The span count is given in the
     * constructor and then set again to the same value, 2.
     */
    GridLayoutManager getGridLayoutManager() {

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        mLayoutManager.setSpanCount(2);

        return mLayoutManager;
    }

    /**
     * Adds nothing beyond the base call; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    // Left swipe opens the beneficiary editor, right swipe toggles the favourite flag
    private void enableSwipe(){

        // Swipe flags allow left and right swipes, and drag flags of 0 allow no drag moves.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT) {

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false refuses every move; with drag flags of 0 no move is started
                // anyway.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

                // Index into beneficiaryDetailsModelsOld, the list the adapter was built from.
                int position = viewHolder.getAdapterPosition();
                int beneID;
                if(direction == ItemTouchHelper.LEFT){

                    // Opens the editor for the swiped beneficiary, passing its id as BenID and the
                    // value 2 as Position, the same extras as the popup's edit item.
                    beneID = beneficiaryDetailsModelsOld.get(position).getBeneficiaryId();

                    Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                    intent.putExtra("Position", 2);
                    intent.putExtra("BenID", beneID);
                    startActivity(intent);
                }

                else if(direction == ItemTouchHelper.RIGHT){

                    // The swiped entry is stored in beneficiariesResponseList so that
                    // getFavourite's reply can read its flag when it picks the toast.
                    beneID = beneficiaryDetailsModelsOld.get(position).getBeneficiaryId();
                    beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);

                    // The request sends the opposite of the current flag: a favourite row is sent
                    // false and any other row is sent true.
                    if(beneficiariesResponseList.getFavourite()){

                        if(activity.isNetworkAvailable()){
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneID, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When offline, a swipe only shows the alert; the row is still redrawn
                            // below.
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }

                    } else {

                        if(activity.isNetworkAvailable()){
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneID, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                    // The swiped row stays in the adapter; its flag changes when the response
                    // arrives.
                    customAdapter.notifyItemChanged(position);
                }
                // This runs for both directions, so a left swipe also gets its row rebound and
                // drawn back in place.
                customAdapter.notifyItemChanged(viewHolder.getAdapterPosition());
            }

            @Override
            public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

                // Only swipe frames get the custom backdrop; any other action state goes straight
                // to the default drawing.
                if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE){

                    View itemView = viewHolder.itemView;
                    // Worked example: a row 150 px tall gives width 50, so the icon is inset
                    // 50/1.5 ≈ 33.3 px from the top and the bottom, while the backdrop is inset 10
                    // px and drawn with 6 px corners.
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    // Positive dX is a right swipe. The favourite backdrop spans from the row's
                    // left edge to dX/2, and the icon starts 10 px in and is as wide as its bitmap
                    // plus 35 px.
                    if(dX>0){

                        paint.setColor(getResources().getColor(R.color.red));
                        RectF back1 = new RectF((float) itemView.getLeft(), (float) itemView.getTop()+10, dX/2, (float) itemView.getBottom()-10);
                        c.drawRoundRect(back1, 6, 6, paint);
                        Bitmap bitmap1 = BitmapFactory.decodeResource(getResources(), R.drawable.fav_with_txt);
                        RectF icon_dest1 = new RectF((float) itemView.getLeft() + 10, (float) itemView.getTop()+(width/1.5f), (float) itemView.getLeft()+bitmap1.getWidth()+45, (float) itemView.getBottom()-(width/1.5f));
                        c.drawBitmap(bitmap1, null, icon_dest1, paint);

                    } else {

                        // Left swipe: the edit backdrop grows from the right edge by half the
                        // swipe distance, and the icon's right edge sits 10 px inside the row.
                        paint.setColor(getResources().getColor(R.color.red));
                        RectF back = new RectF((float) itemView.getRight()+dX/2, (float) itemView.getTop()+10, (float) itemView.getRight(), (float) itemView.getBottom()-10);
                        c.drawRoundRect(back, 6, 6, paint);
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edit_ben_with_txt);
                        RectF icon_dest = new RectF((float) itemView.getRight()-bitmap.getWidth()-45, (float) itemView.getTop()+(width/1.5f), (float) itemView.getRight()-10, (float) itemView.getBottom()-(width/1.5f));
                        c.drawBitmap(bitmap, null, icon_dest, paint);
                    }

                }
                // The row is moved by half the finger's offset so that it lines up with the
                // backdrop; for example, a 200 px drag moves the row 100 px.
                super.onChildDraw(c, recyclerView, viewHolder,dX/ 2, dY/2, actionState, isCurrentlyActive);
            }
        };

        // Detaching any earlier helper first stops repeated calls from stacking several swipe
        // handlers on the same RecyclerView.
        if (itemTouchHelper != null) {
            itemTouchHelper.attachToRecyclerView(null);
        }
        itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(myRecyclerView);
    }

    /**
     * The popup's delete item, which only the beneficiary tabs show: removes the beneficiary and
     * reloads the list.
     */
    private boolean delete(int benId) {
        // Returns true in every case, so the menu treats the click as handled even when nothing is
        // sent because the device is offline.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                // The spinner is shown before the call, and deleteBeneficiary's callbacks hide it.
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
     * Asks the server to delete one beneficiary of the logged-in user. On success the reply
     * triggers a full reload through getBeneficiaryList rather than a local removal.
     */
    private void deleteBeneficiary(int beneficiaryId) throws JSONException {

        // Authenticated interface built from the login token; the body names the beneficiary under
        // the user's registration id.
        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryId);

        // Stored in the shared call field, replacing whichever request was there before.
        call = apiInterface.deleteBeneficiary(jsonObject.toString());

        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                // The spinner is hidden first on every reply and shown again below only when a
                // reload follows.
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    // A null body or a non-2xx status is dropped without any message.
                    if (response.body() != null) {
                        if (response.isSuccessful()) {;
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            // On success the whole list is fetched again, and getBeneficiaryList
                            // rebuilds the adapter from that reply.
                            if ("Success".equals(statusMessage)) {

                                progressBar.setVisibility(View.VISIBLE);
                                getBeneficiaryList();
                            }  else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                // A transport failure only hides the spinner; no alert is shown for deletes.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Sends a new favourite flag for one beneficiary; isFav is the value to store, not the current
     * one. registrationId is sent exactly as given, so each caller decides where it comes from.
     */
    private void getFavourite(String registrationId, int beneID, boolean isFav) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", registrationId);
        jsonObject.put("beneficiaryId", beneID);
        jsonObject.put("isFavourite", isFav);

        call = apiInterface.getFavourites(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {;
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            // Unlike the delete and list replies, success here is read from the
                            // boolean status field rather than from statusMessage.
                            if (respObj.getBoolean("status")) {

                                Gson gson = new Gson();
                                // The favourite reply replaces the BeneficiaryResponseModel stored
                                // on the activity.
                                activity.setBeneficiaryResponseModel(gson.fromJson(String.valueOf(respObj), BeneficiaryResponseModel.class));

                                // The toast reads beneficiariesResponseList's flag before
                                // updateFavourite runs below: a row that was a favourite gets the
                                // first text and any other row gets the second.
                                if(beneficiariesResponseList != null){

                                    if(beneficiariesResponseList != null && beneficiariesResponseList.getFavourite()){
                                        Toast.makeText(activity, activity.getLanguageContent().getCommonNew().getLblCommon52(), Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(activity, activity.getLanguageContent().getCommonNew().getLblCommon51(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                // Patches the shared list in place instead of reloading it from
                                // the server.
                                updateFavourite(beneID, isFav);

                            }  else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                progressBar.setVisibility(View.GONE);
                // Unlike delete, a failed favourite request shows the activity's generic alert
                // text.
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Sets isFav on the entry with the matching id in the activity's shared WU list, then redraws
     * whichever adapters exist. An id with no match changes nothing, but the adapters are still
     * refreshed. Rows built from a different list change only if they hold the same objects.
     */
    private void updateFavourite(int beneID, boolean isFav){

        List<BeneficiariesResponseList> benList = NavigationDrawerActivity.getBeneficiaryDetailsModelsWu();

        for(BeneficiariesResponseList beneficiariesResponseList : benList) {

            if(beneficiariesResponseList.getBeneficiaryId() == beneID){

                beneficiariesResponseList.setFavourite(isFav);
                // break stops at the first match, so when an id appears twice only its first entry
                // is updated.
                break;
            }
        }
        if(customAdapter != null){
            customAdapter.notifyDataSetChanged();
        }

        if(customAdapterGrid != null){
            customAdapterGrid.notifyDataSetChanged();
        }
    }

    /**
     * Fetches all of the user's beneficiaries. beneficiaryId 0, an empty remID and disbursalMode,
     * and requestType 0 are sent as fixed values.
     */
    private void getBeneficiaryList() throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", 0);
        jsonObject.put("remID", "");
        jsonObject.put("disbursalMode", "");
        jsonObject.put("requestType", 0);

        call = apiInterface.getBeneficiaries(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                // The reply can arrive after the fragment has been detached. The isAdded() check
                // keeps the callback from touching views, the pager or the activity at that point.
                if(activity != null && isAdded()){

                    progressBar.setVisibility(View.GONE);

                    System.out.println("LOG:: Response body:; " + response.body());
                    System.out.println("LOG:: Response body ben list wu:; " + response);

                    try {
                        // A null body or a non-2xx status goes to the session alert in the else
                        // branch, which sends the user back to login.
                        if (response.body() != null && response.isSuccessful()) {
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            if ("Success".equals(statusMessage)) {

                                Gson gson = new Gson();
                                // The whole reply is stored on the activity first. The check below
                                // reads that stored model, and the JSON array is then parsed
                                // again, one entry at a time.
                                activity.setBeneficiaryResponseModel(gson.fromJson(String.valueOf(respObj), BeneficiaryResponseModel.class));

                                // getJSONArray throws if the key is missing, and the catch below
                                // then leaves the list and the adapter unchanged.
                                JSONArray jsonArray = respObj.getJSONArray("beneficiariesResponseList");
                                beneficiaryDetailsModelsOld = new ArrayList<>();

                                List<BeneficiariesResponseList> benList = new ArrayList<>();
                                // benList stays empty when the stored model has no entries, and an
                                // empty benList leads to the empty-state view below.
                                if(activity.getBeneficiaryResponseModel().getBeneficiariesResponseList() != null && !activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().isEmpty()) {

                                    benList = new ArrayList<>();
                                    System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());

                                    if (jsonArray.length() > 0) {

                                        for (int i = 0; i < jsonArray.length(); i++) {

                                            JSONObject beneficiaryObject = (JSONObject) jsonArray.get(i);
                                            gson = new Gson();
                                            benList.add(gson.fromJson(String.valueOf(beneficiaryObject), BeneficiariesResponseList.class));
                                        }
                                    }
                                }

                                if (beneficiaryDetailsModelsOld.size() > 0) {

                                    beneficiaryDetailsModelsOld.clear();
                                }

                                // The unfiltered list goes to the activity before the filtering
                                // below.
                                NavigationDrawerActivity.setBeneficiaryDetailsModelsByType(benList);
                                for(BeneficiariesResponseList beneficiaryResponseList : benList) {

                                    System.out.println("LOG:: Ben type wu: " + beneficiaryResponseList.getBeneficiaryType());

                                    // Only beneficiaries whose type is 102 are kept for this tab,
                                    // and the positions the adapters report index into this
                                    // filtered list. The shared tab lists are refilled from this
                                    // reply, as BeneficiaryFragment fills them.
                                    if(beneficiaryResponseList.getBeneficiaryType() == 102){
                                        System.out.println("LOG:: Ben names :: " + beneficiaryResponseList.getBeneficiaryType());
                                        System.out.println("LOG:: Ben names :: " + beneficiaryResponseList.getFirstName());
                                        System.out.println("LOG:: getCountryName names :: " + beneficiaryResponseList.getCountryName());
                                        beneficiaryDetailsModelsOld.add(beneficiaryResponseList);
                                    }
                                }

                                // Worked example: a reply with five beneficiaries, two of them of
                                // type 102, yields two rows, and adapter positions 0 and 1 map to
                                // those two entries.
                                if (beneficiaryDetailsModelsOld.size() > 0) {

                                    tvNoContent.setVisibility(View.GONE);

                                    System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld);
                                    System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.size());
                                    System.out.println("LOG:: View type:: " + "Grid");

                                    if("Grid".equals("Grid")){

                                        // Same wiring as the grid branch of refresh, except that
                                        // the layout manager already installed is kept.
                                        customAdapterGrid = new CustomAdapterGrid(activity, beneficiaryDetailsModelsOld);
                                        myRecyclerView.setAdapter(customAdapterGrid);

                                        customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {

                                                // Grid taps go straight to the terms dialog; the
                                                // disabled check happens later, on that dialog's OK
                                                // button.
                                                if(activity.isNetworkAvailable()){

                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getTnCDataOne(position);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else{
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }

                                            @Override
                                            public void onViewClick(View v, int position,
                                                                    boolean isFav,
                                                                    int regID, String txnID) {

                                                System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                                                // The tapped row is stored in the field because the
                                                // menu callbacks below run later and act on it.
                                                beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                                boolean isFavou = beneficiariesResponseList.getFavourite();

                                                PopupMenu popup = new PopupMenu(activity, v);
                                                popup.inflate(R.menu.options_menu);

                                                Menu menu = popup.getMenu();
                                                // The first three items are addressed by index and
                                                // relabelled from the language content to match the
                                                // row's state; the delete item is found by id and
                                                // forced visible.
                                                MenuItem menuItem1 = menu.getItem(0);
                                                menuItem1.setTitle(activity.getLanguageContent().getCommon().getEdit());

                                                MenuItem menuItem2 = menu.findItem(R.id.menu2);
                                                // The label names the action a tap will take:
                                                // Unfavourite for a favourite row and Favorite for
                                                // any other.
                                                if(beneficiariesResponseList.getFavourite()){
                                                    menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                                                }else{
                                                    menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                                                }

                                                MenuItem menuItem3 = menu.findItem(R.id.menu3);
                                                // Disabled rows offer Enable and the rest offer
                                                // Disable, matching the flag that the menu3 case
                                                // sends.
                                                if(beneficiariesResponseList.getDisable()){
                                                    menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                                                }else{
                                                    menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                                                }
                                                menu.findItem(R.id.menu4).setVisible(true).setTitle(activity.getLanguageContent().getCommon().getDelete());

                                                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                    @Override
                                                    public boolean onMenuItemClick(MenuItem item) {
                                                        switch (item.getItemId()) {
                                                            case R.id.menu1:
                                                                // The edit item opens AddBeneficiaryActivity with
                                                                // the same extras as a left swipe.
                                                                Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                                                intent.putExtra("Position", 2);
                                                                intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                                                startActivity(intent);


                                                                return true;
                                                            case R.id.menu2:

                                                                // Sends the inverse of the stored flag, just as the
                                                                // right swipe does.
                                                                if(beneficiariesResponseList.getFavourite()){

                                                                    if(activity.isNetworkAvailable()){
                                                                        try {
                                                                            progressBar.setVisibility(View.VISIBLE);
                                                                            getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(), false);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } else {
                                                                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                    }

                                                                } else {

                                                                    if(activity.isNetworkAvailable()){
                                                                        try {
                                                                            progressBar.setVisibility(View.VISIBLE);
                                                                            getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(), true);
                                                                        } catch (JSONException e) {
                                                                            e.printStackTrace();
                                                                        }
                                                                    } else {
                                                                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                    }
                                                                }

                                                                return true;
                                                            case R.id.menu3:

                                                                // disableAddBen is sent false for a disabled row, to
                                                                // enable it again, and true for any other row.
                                                                if(beneficiariesResponseList.getDisable()){

                                                                    if(activity.isNetworkAvailable()){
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

                                                                    if(activity.isNetworkAvailable()){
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
                                                            case R.id.menu4:
                                                                // delete returns true, so this click counts as
                                                                // handled.
                                                                return delete(beneficiariesResponseList.getBeneficiaryId());
                                                            default:
                                                                // Any other item id is reported as not handled.
                                                                return false;
                                                        }
                                                    }
                                                });
                                                popup.show();
                                            }
                                        });
                                    }else {

                                        // List form: swipe is enabled together with this adapter.
                                        customAdapter = new CustomAdapter(activity, beneficiaryDetailsModelsOld);
                                        myRecyclerView.setAdapter(customAdapter);
                                        customAdapter.notifyDataSetChanged();
                                        enableSwipe();

                                        customAdapter.setClickListener(new CustomAdapter.ItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {

                                                // List taps refuse disabled beneficiaries before any
                                                // request is made; the terms dialog checks the flag
                                                // again on OK.
                                                if(beneficiaryDetailsModelsOld.get(position).getDisable()){

                                                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                                } else if(activity.isNetworkAvailable()){

                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getTnCDataOne(position);

                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else{
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }

                                            @Override
                                            public void onViewClick(View v, int position,
                                                                    boolean isFav,
                                                                    int regID, String txnID) throws JSONException {

                                                System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                                                // The adapter's txnID is passed to getFavourite as
                                                // its registration id and regID as the beneficiary
                                                // id, with isFav as the value to store.
                                                beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);

                                                if(activity.isNetworkAvailable()){
                                                    getFavourite(txnID, regID, isFav);
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }

                                            @Override
                                            public void onEditClick(View v, int position, int beneficiaryId, String remID) {

                                                System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModelsOld.size());
                                                // Opens the edit dialog for the tapped row of the
                                                // tab list.
                                                addBeneficiary(beneficiaryDetailsModelsOld, position);
                                            }
                                        });
                                    }

                                } else {
                                    // With no type 102 rows, the empty text is shown and the
                                    // adapter is removed so that old rows disappear.
                                    tvNoContent.setVisibility(View.VISIBLE);
                                    myRecyclerView.setAdapter(null);
                                }

                            }  else {

                                // Error alerts appear only while the shared pager's current page
                                // index is 2.
                                if(BeneficiaryFragment.viewPager.getCurrentItem() == 2){

                                    if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {

                                        activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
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
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                // A transport failure only hides the spinner; no alert is shown.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the terms text in the current language and shows it in a modal dialog whose OK button
     * continues to getBeneficiaryListByID for the same position. It uses the interface without a
     * token and sends the value 601 as type.
     */
    private void getTnCDataOne(int position) throws JSONException {

        LanguageApi apiService = Constants.getInterface();

        JSONObject paramObject = new JSONObject();
        paramObject.put("languageCode", activity.getLanguageContent().getLanguageCode());
        paramObject.put("type", 601);

        call = apiService.fetchTnC(paramObject.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:: " + response.body());

                if (response.body() != null) {

                    if (response.isSuccessful()) {

                        try {

                            String jString = response.body();
                            JSONObject object = new JSONObject(jString);
                            // The array is read before the status check, so a reply without
                            // termsAndConditions throws JSONException and nothing is shown, even
                            // for an error reply.
                            JSONArray jsonArray = object.getJSONArray("termsAndConditions");

                            String statusMessage = object.getString("statusMessage");
                            String messageCode = object.getString("messageCode");

                            if (statusMessage.equals("Success")) {

                                List<TnCModel> dataList = new ArrayList<>();

                                if (jsonArray.length() > 0) {

                                    // Each item must carry all seven fields; a single missing
                                    // field throws and stops the whole dialog.
                                    for (int j = 0; j < jsonArray.length(); j++) {

                                        JSONObject object1 = (JSONObject) jsonArray.get(j);
                                        TnCModel data = new TnCModel();
                                        data.setType(object1.getInt("type"));
                                        data.setHeader(object1.getString("header"));
                                        data.setLanguageCode(object1.getString("languageCode"));
                                        data.setTermsAndsConditions(object1.getString("termsAndsConditions"));
                                        data.setProtectYourselfFromFraud(object1.getString("protectYourselfFromFraud"));
                                        data.setWuPrivacy(object1.getString("wuPrivacy"));
                                        data.setWuMoneyTransfer(object1.getString("wuMoneyTransfer"));

                                        dataList.add(data);
                                    }
                                }

                                // An empty list returns silently here, since the spinner was
                                // already hidden above.
                                if (dataList.isEmpty()) return;
                                // Only the first item is used. Its fraud-protection text is split
                                // by Constants.getDataList and only the first piece is displayed
                                // at the end, so that list needs at least one entry.
                                List<String> values = Constants.getDataList(dataList.get(0).getProtectYourselfFromFraud());

                                System.out.println("LOG:: Values size: " + values.size());

                                Dialog dialog = new Dialog(Objects.requireNonNull(activity));
                                // Not cancelable, so Back and taps outside do nothing; only the
                                // cancel text or OK closes the dialog.
                                dialog.setCancelable(false);
                                View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_tnc_dialog_one, null);
                                dialog.setContentView(dialogView);
                                Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                                TextView tvTnCheader = dialogView.findViewById(R.id.tv_tnc_header);
                                TextView tvTnCCancel = dialogView.findViewById(R.id.tv_tnc_cancel);
                                TextView tvTnCdata = dialogView.findViewById(R.id.tv_tnc_data);
                                Button btnOk = dialogView.findViewById(R.id.btn_ok_tnc);
                                btnOk.setText(activity.getLanguageContent().getCommon().getOk());

                                // The dialog is shown before its texts and typefaces are set, and
                                // those settings apply to the visible dialog.
                                dialog.show();

                                tvTnCheader.setText(dataList.get(0).getHeader());
                                tvTnCheader.setTypeface(Constants.setTypefaceHeavy(activity));
                                tvTnCCancel.setTypeface(Constants.setTypefaceBold(activity));
                                btnOk.setTypeface(Constants.setTypefaceBold(activity));
                                tvTnCdata.setTypeface(Constants.setTypefaceRegular(activity));

                                tvTnCCancel.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // position was captured when the row was tapped and is
                                        // read again against the current
                                        // beneficiaryDetailsModelsOld, so a reload in between
                                        // makes it point into the new list.
                                        if(beneficiaryDetailsModelsOld.get(position).getDisable()){

                                            activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                        } else if(activity.isNetworkAvailable()){

                                            try {
                                                progressBar.setVisibility(View.VISIBLE);
                                                getBeneficiaryListByID(position);

                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        } else{
                                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                                        }
                                        // The dialog closes whichever branch ran, including after
                                        // the disabled alert and the offline alert.
                                        dialog.dismiss();
                                    }
                                });
                                System.out.println("LOG:: Values size: " + values.size());
                                tvTnCdata.setText(values.get(0));
                            } else {

                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(getActivity(), Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                // A transport failure shows the generic alert text.
                activity.createAlert(getActivity(), activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Sends a new disabled flag; isDisable is the value to store. As in getFavourite, success is
     * judged by the boolean status field, and the shared list is patched rather than reloaded.
     */
    private void disableAddBen(int beneficiaryId, boolean isDisable) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryId);
        jsonObject.put("disable", isDisable);

        call = apiInterface.disableBeneficiary(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {;
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            if (respObj.getBoolean("status")) {

                                // The local flag changes only when status is true.
                                updateDisability(beneficiaryId, isDisable);

                            }  else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Same in-place patch as updateFavourite, but for the disabled flag: the first matching id in
     * the shared WU list is updated, then both adapters redraw.
     */
    private void updateDisability(int beneficiaryId, boolean isDisable){

        List<BeneficiariesResponseList> benList = NavigationDrawerActivity.getBeneficiaryDetailsModelsWu();

        for(BeneficiariesResponseList beneficiariesResponseList : benList) {

            if(beneficiariesResponseList.getBeneficiaryId() == beneficiaryId){

                beneficiariesResponseList.setDisable(isDisable);
                break;
            }
        }
        if(customAdapter != null){
            customAdapter.notifyDataSetChanged();
        }

        if(customAdapterGrid != null){
            customAdapterGrid.notifyDataSetChanged();
        }
    }

    /**
     * Fetches one beneficiary by the id and remID of the tab row at position, stores it and its
     * purpose names on the activity, and then opens TransferMoneyFragment. position must be valid
     * in beneficiaryDetailsModelsOld when this runs.
     */
    private void getBeneficiaryListByID(int position) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryDetailsModelsOld.get(position).getBeneficiaryId());
        jsonObject.put("remID", beneficiaryDetailsModelsOld.get(position).getRemID());
        jsonObject.put("disbursalMode", "");
        jsonObject.put("requestType", 0);

        call = apiInterface.getBeneficiaries(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    // A non-2xx status or an empty body leads to the login alert, as in
                    // getBeneficiaryList.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject respObj = new JSONObject(response.body());
                        String statusMessage = respObj.getString("statusMessage");
                        String messageCode = respObj.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            Gson gson = new Gson();
                            activity.setBeneficiaryResponseModel(gson.fromJson(String.valueOf(respObj), BeneficiaryResponseModel.class));

                            JSONArray jsonArray = respObj.getJSONArray("beneficiariesResponseList");
                            // Both collections are replaced before parsing, so even a reply with
                            // no entries leaves an empty list and an empty map on the activity.
                            beneficiaryDetailsModels = new ArrayList<>();
                            purposeTypes = new HashMap<>();

                            List<BeneficiariesResponseList> benList = new ArrayList<>();
                            if(activity.getBeneficiaryResponseModel().getBeneficiariesResponseList() != null && !activity.getBeneficiaryResponseModel().getBeneficiariesResponseList().isEmpty()) {

                                benList = new ArrayList<>();
                                System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());

                                if (jsonArray.length() > 0) {

                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject beneficiaryObject = (JSONObject) jsonArray.get(i);

                                        // Every entry must carry purposeList; if one is missing,
                                        // the parse throws and the transfer screen is not opened.
                                        JSONArray jsonArrayPurp = beneficiaryObject.getJSONArray("purposeList");
                                        System.out.println("LOG:: Purpose list:: " + jsonArrayPurp);

                                        if(jsonArrayPurp.length() > 0){

                                            for(int j=0; j< jsonArrayPurp.length(); j++){

                                                JSONObject purposeObj = (JSONObject) jsonArrayPurp.get(j);
                                                // The first value seen for a purpose name is kept,
                                                // and later duplicates are ignored. purposeTypes is
                                                // rebuilt for each response, so only this
                                                // beneficiary's names reach the dropdown.
                                                if(!purposeTypes.containsKey(purposeObj.getString("name")))
                                                    purposeTypes.put(purposeObj.getString("name"), purposeObj.getString("value"));
                                            }
                                        }

                                        gson = new Gson();
                                        benList.add(gson.fromJson(String.valueOf(beneficiaryObject), BeneficiariesResponseList.class));
                                    }
                                }
                            }

                            // Unlike getBeneficiaryList, no type filter is applied here; every
                            // returned entry is kept.
                            for(BeneficiariesResponseList beneficiaryResponseList : benList) {

                                System.out.println("LOG:: BEn Types:: " + beneficiaryResponseList.getBeneficiaryType());
                                beneficiaryDetailsModels.add(beneficiaryResponseList);
                            }

                            // These setters run before TransferMoneyFragment is added, so that
                            // fragment can read the beneficiary and the purposes from the
                            // activity.
                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);
                            activity.setPurposeTypes(purposeTypes);

                            // Added on top with a back-stack entry, so Back returns to this list.
                            FragmentTransaction ftMoneyTrans = getActivity().getSupportFragmentManager().beginTransaction();
                            ftMoneyTrans.add(R.id.frag_beneficiary, new TransferMoneyFragment(), "transferMoneyFragment")
                                    .addToBackStack("transferMoneyFragment");
                            ftMoneyTrans.commit();

                        }  else {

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
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the rate calculator to convert amount for the beneficiary at position in the given
     * list. The reply is stored in wurateResponseModel and written into one of the two amount
     * fields.
     */
    private String getRates(String sourCC, String sourCur, String amount, int benID, List<BeneficiariesResponseList> beneficiaryDetailsModels, int position) throws JSONException {

        String[] strRate = new String[] {""};

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        System.out.println("LOG:: Country code:; " + beneficiaryDetailsModels.get(position).getCountry());
        System.out.println("LOG:: Currency code:; " + beneficiaryDetailsModels.get(position).getCurrency());

        JSONObject jsonObject = new JSONObject();
        // Thousands separators are stripped before parsing, so "1,250.500" becomes 1250.5. Text
        // that is still not a number throws NumberFormatException, which this method does not
        // catch.
        jsonObject.put("sendAmount", Double.parseDouble(amount.replace(",","")));

        // sourCC "KWD" selects conversion type LC and any other value selects FC; the same test
        // later decides which amount field receives the result.
        if(sourCC.equals("KWD")){
            jsonObject.put("conversionType", "LC");
        } else {
            jsonObject.put("conversionType", "FC");
        }

        jsonObject.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        jsonObject.put("receiverCurrencyCode", beneficiaryDetailsModels.get(position).getCurrency());
        jsonObject.put("promoCode", "");

        call = apiInterface.getWURateCalculator(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            if ("Success".equals(statusMessage)) {

                                Gson gson = new Gson();
                                // The raw body is parsed straight into the model, replacing any
                                // earlier rate.
                                wurateResponseModel = gson.fromJson(response.body(), WURateResponseModel.class);

                                // For "KWD" the destination amount goes to the target field; for
                                // any other value the originator amount goes to the source field.
                                if(sourCC.equals("KWD")){

                                    tieTargCurCode.setText(wurateResponseModel.getDestinationPrincipalAmount());
                                } else {

                                    tieSourCurCode.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
                                }

                            } else {

                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                }
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                progressBar.setVisibility(View.GONE);

                // Failures are only logged, and wurateResponseModel keeps its previous value.
                System.out.println("LOG:: Failure:: " + t.getMessage());
            }
        });
        return strRate[0];
    }

    /**
     * Shows a full-screen summary of wurateResponseModel with a purpose dropdown, and posts the
     * transfer when Transfer is pressed. It also starts getBeneficiaryConfigs to label the
     * transfer-mode buttons, whose row is hidden.
     */
    private void showRateDialog(String sourCur, String tarCur, String amount, int benID, int position) throws JSONException {

        Dialog dialog = new Dialog(Objects.requireNonNull(activity));
        dialog.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(dialogView);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        TextView tvRateHeader = dialogView.findViewById(R.id.tv_rate_resp_header);
        tvRateHeader.setText("Rate details");
        TextView tvRateCancel = dialogView.findViewById(R.id.tv_rate_resp_cancel);
        TextView tvRate = dialogView.findViewById(R.id.tv_rate_resp);
        TextView tvCommRate = dialogView.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetRate = dialogView.findViewById(R.id.tv_net_rate_resp);
        TextView tvFCRate = dialogView.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLCRate = dialogView.findViewById(R.id.tv_lc_rate_resp);
        TextView tvRateValue = dialogView.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommRateValue = dialogView.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetRateValue = dialogView.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFCRateValue = dialogView.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLCRateValue = dialogView.findViewById(R.id.tv_lc_rate_resp_value);

        TextInputLayout tilPurTran = dialogView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = dialogView.findViewById(R.id.actv_pur_tran_rate_response);
        // The dropdown cannot be typed into, so its text can only be one of the purposeTypes names
        // it lists.
        Constants.setNonEditable(actvPurTran);
        TextView tvPurTran = dialogView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTran.setText(activity.getLanguageContent().getUserManagement().getTransactions().getModeOfTransfer());
        // tvPurTran acts as the purpose error label here: hidden now and shown when Transfer is
        // pressed with no purpose picked.
        tvPurTran.setVisibility(View.GONE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTran);

        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTran.setTypeface(Constants.setTypefaceBold(activity));

        // purposeTypes is always created as a HashMap in this class, so the dropdown follows hash
        // order rather than the order the server sent.
        Set<String> keys = purposeTypes.keySet();
        ArrayList<String> purpList = new ArrayList<>(keys);
        Constants.setAdapterList(activity, purpList, actvPurTran);

        Button btnTransfer = dialogView.findViewById(R.id.btn_transfer_rate_resp);
        btnTransfer.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTransfer());

        LinearLayout llTrans = dialogView.findViewById(R.id.ll_transfer_mode);
        llTrans.setVisibility(View.GONE);
        rbOnline = dialogView.findViewById(R.id.rb_transfer_online);
        rbBranch = dialogView.findViewById(R.id.rb_transfer_branch);

        // rbOnline and rbBranch are assigned just above, before this request, because its reply
        // writes their labels.
        getBeneficiaryConfigs();

        tvRate.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getOriginatorAmount());
        tvCommRate.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getConversionRate());
        tvNetRate.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getDestinationAmount());
        tvFCRate.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getSenderFee());
        tvLCRate.setText(activity.getLanguageContent().getUserManagement().getRateCalculatorForm().getGrossTotalAmount());
        tvRate.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvCommRate.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvNetRate.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvFCRate.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvLCRate.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvRateValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvCommRateValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvNetRateValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvFCRateValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvLCRateValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));

        // When no rate has arrived yet, the value fields stay blank but the dialog still opens.
        if(wurateResponseModel != null){

            tvRateValue.setText(wurateResponseModel.getOriginatorsPrincipalAmount());
            tvCommRateValue.setText(wurateResponseModel.getConversionRate());
            tvNetRateValue.setText(wurateResponseModel.getDestinationPrincipalAmount());
            tvFCRateValue.setText(wurateResponseModel.getSenderFee());
            tvLCRateValue.setText(wurateResponseModel.getGrossTotalAmount());
        }

        btnTransfer.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty purpose only reveals the error label; nothing is sent.
                if("".equals(actvPurTran.getText().toString())){
                    tvPurTran.setVisibility(View.VISIBLE);
                } else if(wurateResponseModel != null && activity.isNetworkAvailable()){

                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        // Argument order: this dialog's sourCur becomes postTransaction's sourCC,
                        // and tarCur becomes its sourCur.
                        postTransaction(sourCur, tarCur, amount, benID, position);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else{
                    // This branch is reached when the rate is missing or when the device is
                    // offline.
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }
            }
        });

        tvRateCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the transfer built from the cached rate and the beneficiary at position in
     * beneficiaryDetailsModels, then opens the payment web view. It needs wurateResponseModel to
     * be non-null and actvPurTran to have been set by showRateDialog.
     */
    private void postTransaction(String sourCC, String sourCur, String amount, int benID, int position) throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("beneficiaryId", beneficiaryDetailsModels.get(position).getBeneficiaryId());
        jsonObject.put("beneficiaryType", beneficiaryDetailsModels.get(position).getBeneficiaryType());
        jsonObject.put("remID", beneficiaryDetailsModels.get(position).getRemID());
        jsonObject.put("oldTnxRef", beneficiaryDetailsModels.get(position).getTxnRef());
        jsonObject.put("remitterId", "");
        jsonObject.put("remitterCard", "");
        jsonObject.put("remitterIdType", "");
        // With sourCC "KWD" the originator amount is sent as sendAmount and the destination amount
        // as receiveAmount; any other sourCC swaps them. Commas are stripped, so "2,000.000"
        // becomes 2000.0.
        if(sourCC.equals("KWD")){
            jsonObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",","")));
        } else {
            jsonObject.put("sendAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",","")));
        }
        // conversionRate, senderFee and grossTotalAmount are parsed as they arrive, with no commas
        // stripped.
        jsonObject.put("conversionRate", Double.parseDouble(wurateResponseModel.getConversionRate()));
        if(sourCC.equals("KWD")){
            jsonObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getDestinationPrincipalAmount().replace(",","")));
        } else {
            jsonObject.put("receiveAmount", Double.parseDouble(wurateResponseModel.getOriginatorsPrincipalAmount().replace(",","")));
        }
        jsonObject.put("senderFee", Double.parseDouble(wurateResponseModel.getSenderFee()));
        jsonObject.put("grossTotalAmount", Double.parseDouble(wurateResponseModel.getGrossTotalAmount()));
        jsonObject.put("receiverCountryCode", beneficiaryDetailsModels.get(position).getCountry());
        jsonObject.put("receiverState", beneficiaryDetailsModels.get(position).getState());
        jsonObject.put("receiverStateCode", "");
        jsonObject.put("receiverCity", beneficiaryDetailsModels.get(position).getCity());
        jsonObject.put("receiverCurrency_code", sourCur);
        jsonObject.put("receiverFirstName", beneficiaryDetailsModels.get(position).getFirstName());
        jsonObject.put("receiverMiddleName", beneficiaryDetailsModels.get(position).getMiddleName());
        jsonObject.put("receiverLastName", beneficiaryDetailsModels.get(position).getLastName());
        // The chosen name is looked up in purposeTypes and its value is sent. A name that is not
        // in the map gives null, and JSONObject.put with a null value removes the key.
        jsonObject.put("purposeOfTransfer", purposeTypes.get(actvPurTran.getText().toString()));
        // Here "KWD" maps to FC and any other value maps to LC.
        if(sourCC.equals("KWD")){
            jsonObject.put("conversionType", "FC");
        } else {
            jsonObject.put("conversionType", "LC");
        }
        jsonObject.put("sourceOfIncome", beneficiaryDetailsModels.get(position).getSourceOfIncome());
        jsonObject.put("occupation", "");
        jsonObject.put("promoCode", "");
        jsonObject.put("postTransactionType", 2);
        jsonObject.put("isNewBeneficiary", false);
        // The display name of the chosen purpose is sent as well as its value.
        jsonObject.put("potName", actvPurTran.getText().toString());

        call = apiInterface.wuPostTransaction(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    // Only a null body is filtered out; success is then decided by the parsed
                    // statusMessage, without checking the HTTP status.
                    if (response.body() != null) {
                        JSONObject respObj = new JSONObject(response.body());
                        String statusMessage = respObj.getString("statusMessage");
                        String messageCode = respObj.getString("messageCode");

                        if ("Success".equals(statusMessage)) {

                            // The new transaction reference is passed along both in the page
                            // address and as its own argument.
                            String txnID = respObj.getString("newTnxRef");

                            Bundle bundle = new Bundle();
                            //Pass TxnID to web view
                            bundle.putString("Url", "https://online1.payments.example/paygate/paymentrequest?tid=" + txnID);
                            bundle.putString("TransactionId", txnID);
                            bundle.putInt("BeneficiaryId", benID);
                            WebViewFragment webViewFragment = new WebViewFragment();
                            webViewFragment.setArguments(bundle);
                            // Added above this list with a back-stack entry; getActivity() must
                            // still return the host when the reply arrives.
                            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();

                        } else {

                            if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {

                                // The alert shows the server's statusMessage text, but only when
                                // messageCode maps to a non-empty error text on the activity.
                                activity.createAlert(activity, statusMessage);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Fetches the beneficiary configuration for the current language and labels the two
     * transfer-mode radio buttons from its postTransactionTypes map.
     */
    private void getBeneficiaryConfigs() throws JSONException {

        LanguageApi apiInterface = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("languageCode", activity.getLanguageContent().getLanguageCode());

        call = apiInterface.getBeneficiaryConfigs(jsonObject.toString());
        System.out.println("LOG:: Param string:: " +  jsonObject.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(@NotNull Call<String> call, @NotNull Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {;
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            if ("Success".equals(statusMessage)) {

                                String jString = respObj.getString("postTransactionTypes");
                                // Constants.getDataMap turns the string into a map, which replaces
                                // benConfigs.
                                benConfigs = Constants.getDataMap(jString);

                                Set<String> keyList = benConfigs.keySet();
                                // Needs at least two keys: with fewer, the array index throws
                                // ArrayIndexOutOfBoundsException, which the JSONException catch
                                // does not handle. The second key in the key set's iteration order
                                // labels rbOnline and the first labels rbBranch.
                                rbOnline.setText((String) keyList.toArray()[1]);
                                rbBranch.setText((String) keyList.toArray()[0]);

                            }  else {

                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {

                                    activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                }
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                // On failure the radio buttons keep the labels they were inflated with.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows a full-screen edit form for the row at position in the given list, prefilled from that
     * row, and sends the update through updateBeneficiary.
     */
    private void addBeneficiary(List<BeneficiariesResponseList> beneficiaryDetailsModels, int position){

        dialog = new Dialog(Objects.requireNonNull(activity));
        dialog.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_add_ben_wu, null);
        dialog.setContentView(dialogView);
        Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        Button btnAddBen = dialogView.findViewById(R.id.btn_add_ben_wu);
        Button btnBack = dialogView.findViewById(R.id.btn_back_wu);

        TextInputEditText etFirstName = dialogView.findViewById(R.id.tie_first_name_wu);
        TextInputEditText etLastName = dialogView.findViewById(R.id.tie_last_name_wu);
        TextInputEditText etMidName = dialogView.findViewById(R.id.tie_mid_name_wu);
        TextInputEditText etAddrOne = dialogView.findViewById(R.id.tie_addr_one_wu);
        TextInputEditText etAddrTwo = dialogView.findViewById(R.id.tie_addr_two_wu);
        TextInputEditText etCity = dialogView.findViewById(R.id.tie_city_wu);
        TextInputEditText etState = dialogView.findViewById(R.id.tie_state_wu);
        TextInputEditText etZipCode = dialogView.findViewById(R.id.tie_zipcode_wu);
        AutoCompleteTextView actvCountry = dialogView.findViewById(R.id.atv_country_wu);
        TextInputEditText etCurrency = dialogView.findViewById(R.id.tie_currency_wu);
        TextInputEditText etMobNum = dialogView.findViewById(R.id.tie_mob_wu);

        TextInputLayout tilFirstName = dialogView.findViewById(R.id.til_first_name_wu);
        TextInputLayout tilLastName = dialogView.findViewById(R.id.til_last_name_wu);
        TextInputLayout tilMidName = dialogView.findViewById(R.id.til_mid_name_wu);
        TextInputLayout tilCity = dialogView.findViewById(R.id.til_city_wu);
        TextInputLayout tilState = dialogView.findViewById(R.id.til_state_wu);
        TextInputLayout tilZipCode = dialogView.findViewById(R.id.til_zipcode_wu);
        TextInputLayout tilCountry = dialogView.findViewById(R.id.til_country_wu);
        TextInputLayout tilCurrency = dialogView.findViewById(R.id.til_currency_wu);
        TextInputLayout tilMob = dialogView.findViewById(R.id.til_mob_wu);

        TextView tvAddrOne = dialogView.findViewById(R.id.tv_addr_one_wu);
        TextView tvAddrTwo = dialogView.findViewById(R.id.tv_addr_two_wu);

        tvAddrOne.setVisibility(View.GONE);
        tvAddrTwo.setVisibility(View.GONE);

        // Names, city, state, country, currency and mobile are locked; the two address lines and
        // the postcode stay editable.
        Constants.setNonEditableTextInput(etFirstName);
        Constants.setNonEditableTextInput(etLastName);
        Constants.setNonEditableTextInput(etMidName);
        Constants.setNonEditableTextInput(etCity);
        Constants.setNonEditableTextInput(etState);
        Constants.setNonEditable(actvCountry);
        Constants.setNonEditableTextInput(etCurrency);
        Constants.setNonEditableTextInput(etMobNum);

        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilFirstName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilLastName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilMidName);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCity);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilState);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCountry);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilZipCode);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilCurrency);
        Constants.setBackgroundColor(Objects.requireNonNull(getContext()), tilMob);

        System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModels.size());
        // An empty list leaves every field blank.
        if(beneficiaryDetailsModels.size() > 0){
            Gson gson = new Gson();
            etFirstName.setText(beneficiaryDetailsModels.get(position).getFirstName());
            etLastName.setText(beneficiaryDetailsModels.get(position).getLastName());
            etMidName.setText(beneficiaryDetailsModels.get(position).getMiddleName());
            etAddrOne.setText(beneficiaryDetailsModels.get(position).getAddress1());
            etAddrTwo.setText(beneficiaryDetailsModels.get(position).getAddress2());
            etCity.setText(beneficiaryDetailsModels.get(position).getCity());
            etState.setText(beneficiaryDetailsModels.get(position).getState());
            etZipCode.setText(beneficiaryDetailsModels.get(position).getPostCode());
            actvCountry.setText(beneficiaryDetailsModels.get(position).getCountry());
            etCurrency.setText(beneficiaryDetailsModels.get(position).getCurrency());
            etMobNum.setText(beneficiaryDetailsModels.get(position).getMobileNo());
        }

        // The add layout is reused for editing, so its button is relabelled.
        btnAddBen.setText("Update");
        btnAddBen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every field is read, locked ones included, so the request carries the whole
                // record.
                String strFirstName = Objects.requireNonNull(etFirstName.getText()).toString();
                String strLastName = Objects.requireNonNull(etLastName.getText()).toString();
                String strMidName = Objects.requireNonNull(etMidName.getText()).toString();
                String strAddrOne = Objects.requireNonNull(etAddrOne.getText()).toString();
                String strAddrTwo = Objects.requireNonNull(etAddrTwo.getText()).toString();
                String strCity = Objects.requireNonNull(etCity.getText()).toString();
                String strState = Objects.requireNonNull(etState.getText()).toString();
                String strZipCode = Objects.requireNonNull(etZipCode.getText()).toString();
                String strCountry = Objects.requireNonNull(actvCountry.getText()).toString();
                String strCurrency = Objects.requireNonNull(etCurrency.getText()).toString();
                String strMobNum = Objects.requireNonNull(etMobNum.getText()).toString();

                // The address lines are checked in order, and each tap shows only the first empty
                // one's label; with both empty, only the first line's error appears.
                if ("".equals(strAddrOne)) {
                    tvAddrOne.setVisibility(View.VISIBLE);

                } else if ("".equals(strAddrTwo)) {
                    tvAddrTwo.setVisibility(View.VISIBLE);

                } else {
                    tvAddrOne.setVisibility(View.GONE);
                    tvAddrTwo.setVisibility(View.GONE);
                    AddBeneficiaryModel addBenModel = new AddBeneficiaryModel();

                    // The id from the list row and the registration id from the login model
                    // identify the record being updated.
                    addBenModel.setBeneficiaryId(beneficiaryDetailsModels.get(position).getBeneficiaryId());
                    addBenModel.setRegistrationId(activity.getLoginVerificationResponseModel().getRegistrationId());
                    addBenModel.setFirstName(strFirstName);
                    addBenModel.setLastName(strLastName);
                    addBenModel.setMiddleName(strMidName);
                    addBenModel.setAddress1(strAddrOne);
                    addBenModel.setAddress2(strAddrTwo);
                    addBenModel.setCity(strCity);
                    addBenModel.setState(strState);
                    addBenModel.setPostCode(strZipCode);
                    addBenModel.setCountry(strCountry);
                    addBenModel.setCurrency(strCurrency);
                    addBenModel.setMobile(strMobNum);

                    Gson gson = new Gson();
                    // Serialised by Gson from the model's fields and sent as the raw request body.
                    String jsonRequest = gson.toJson(addBenModel);

                    progressBar.setVisibility(View.VISIBLE);

                    if(activity.isNetworkAvailable()){
                        progressBar.setVisibility(View.VISIBLE);
                        updateBeneficiary(jsonRequest);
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

                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Sends the edited record through the add-beneficiary interface with the login token. On
     * success the screen is rebuilt rather than patched.
     */
    private void updateBeneficiary(String jsonRequest){

        LanguageApi apiService = Constants.getAddBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        call = apiService.addBeneficiaryWU(jsonRequest);

        call.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {;
                            JSONObject respObj = new JSONObject(response.body());
                            String statusMessage = respObj.getString("statusMessage");
                            String messageCode = respObj.getString("messageCode");

                            // Success starts a new NavigationDrawerActivity and finishes the
                            // current host.
                            if ("Success".equals(statusMessage)) {
                                Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                startActivity(intent);
                                Objects.requireNonNull(activity).finish();

                            }  else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NotNull Call<String> call, @NotNull Throwable t) {

                progressBar.setVisibility(View.GONE);
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Blocking alert used when a list reply is empty or not successful; it cannot be dismissed
     * except by OK, which opens the login screen.
     */
    private void showSessionAlert(Context context){

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
        builder.setMessage(activity.getLanguageContent().getAlerts().getAm124());
        builder.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.dismiss();

                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TOP removes activities above an existing LoginActivity in the task, and
                // NEW_TASK lets the start work from any Context passed in.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Redisplays this tab from the activity's shared WU list in the requested form: "Grid" gives a
     * two-column grid without swipe, and any other value gives a list with swipe. The shared list
     * is used unfiltered as beneficiaryDetailsModelsOld, so later in-place patches to it show up
     * here directly.
     */
    public void refresh(String viewType) {

        try {
            // The whole body runs inside a catch-all, so any exception, such as a null list or a
            // view not yet created, is swallowed and the display stays as it was.
            beneficiaryDetailsModelsOld = NavigationDrawerActivity.getBeneficiaryDetailsModelsWu();

            if (beneficiaryDetailsModelsOld.size() > 0) {

                // tvNoContent is still null when refresh runs before onCreateView.
                if(tvNoContent !=null){
                    tvNoContent.setVisibility(View.GONE);
                }

                System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld);
                System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.size());
                System.out.println("LOG:: View type:: " + viewType);

                if(viewType.equals("Grid")){

                    // With the swipe helper detached, the grid's popup menu is the only way to act
                    // on a row.
                    if (itemTouchHelper != null) {
                        itemTouchHelper.attachToRecyclerView(null);
                    }
                    myRecyclerView.setLayoutManager(getGridLayoutManager());
                    myRecyclerView.setHasFixedSize(true);

                    customAdapterGrid = new CustomAdapterGrid(activity, beneficiaryDetailsModelsOld);
                    myRecyclerView.setAdapter(customAdapterGrid);

                    // These grid listeners match the ones in getBeneficiaryList's grid branch.
                    customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            if(activity.isNetworkAvailable()){

                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getTnCDataOne(position);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else{
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }

                        @Override
                        public void onViewClick(View v, int position,
                                                boolean isFav,
                                                int regID, String txnID) {

                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                            boolean isFavou = beneficiariesResponseList.getFavourite();

                            PopupMenu popup = new PopupMenu(activity, v);
                            popup.inflate(R.menu.options_menu);

                            Menu menu = popup.getMenu();
                            MenuItem menuItem1 = menu.getItem(0);
                            menuItem1.setTitle(activity.getLanguageContent().getCommon().getEdit());

                            MenuItem menuItem2 = menu.findItem(R.id.menu2);
                            if(beneficiariesResponseList.getFavourite()){
                                menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                            }else{
                                menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                            }

                            MenuItem menuItem3 = menu.findItem(R.id.menu3);
                            if(beneficiariesResponseList.getDisable()){
                                menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                            }else{
                                menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                            }
                            menu.findItem(R.id.menu4).setVisible(true).setTitle(activity.getLanguageContent().getCommon().getDelete());

                            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.menu1:
                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                            intent.putExtra("Position", 2);
                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                            startActivity(intent);

                                            return true;
                                        case R.id.menu2:

                                            if(beneficiariesResponseList.getFavourite()){

                                                if(activity.isNetworkAvailable()){
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(), false);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }

                                            } else {

                                                if(activity.isNetworkAvailable()){
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), beneficiariesResponseList.getBeneficiaryId(), true);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }

                                            return true;
                                        case R.id.menu3:

                                            if(beneficiariesResponseList.getDisable()){

                                                if(activity.isNetworkAvailable()){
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

                                                if(activity.isNetworkAvailable()){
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
                                        case R.id.menu4:
                                            return delete(beneficiariesResponseList.getBeneficiaryId());
                                        default:
                                            return false;
                                    }
                                }
                            });
                            popup.show();
                        }
                    });
                }else {

                    // The list form gets a fresh linear manager, then the adapter, then
                    // enableSwipe, in that order, so the new helper attaches to the list that now
                    // holds this adapter.
                    myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    myRecyclerView.setHasFixedSize(true);

                    customAdapter = new CustomAdapter(activity, beneficiaryDetailsModelsOld);
                    myRecyclerView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                    enableSwipe();

                    customAdapter.setClickListener(new CustomAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            // Disabled rows are refused here before any request; grid taps rely
                            // instead on the check in the terms dialog.
                            if(beneficiaryDetailsModelsOld.get(position).getDisable()){

                                activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                            } else if(activity.isNetworkAvailable()){

                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    getTnCDataOne(position);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else{
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }

                        @Override
                        public void onViewClick(View v, int position,
                                                boolean isFav,
                                                int regID, String txnID) throws JSONException {

                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                            // As in the other list branch, txnID is passed as the registration id
                            // and regID as the beneficiary id.
                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);

                            if(activity.isNetworkAvailable()){
                                getFavourite(txnID, regID, isFav);
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }

                        @Override
                        public void onEditClick(View v, int position, int beneficiaryId, String remID) {

                            System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModelsOld.size());

                            addBeneficiary(beneficiaryDetailsModelsOld, position);
                        }
                    });
                }

            } else {
                if(tvNoContent !=null){
                    tvNoContent.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){}
    }
}

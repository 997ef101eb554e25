/*
 * Lists the signed-in user's beneficiaries of type 100 and runs every action on them through JSON
 * requests to a remote service. refresh takes the bank list shared through
 * NavigationDrawerActivity and binds it either as a two-column grid, whose items open a popup
 * menu, or as a vertical list with swipe actions. Each request is a Retrofit Call<String> with an
 * org.json body built here. Its callback hides the spinner, parses the reply, and then updates the
 * shared list, refetches it or stacks another fragment. Tapping an enabled row loads its details
 * and purposes into the activity and opens TransferMoneyFragment.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.app.Activity;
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
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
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
 * Fields below are shared across the asynchronous callbacks. beneficiaryDetailsModelsOld holds the
 * rows on screen. beneficiariesResponseList holds the row last picked from a popup or swiped
 * right. beneficiaryDetailsModels and purposeTypes hold the last detail reply, and
 * rateResponseModel the last rate reply. Each callback reads these fields when its reply arrives,
 * not when its request was sent, so a later action can change what an earlier reply sees.
 */
public class BankTransferFragment extends Fragment {

    /**
     * Filled from the detail reply in getBeneficiaryListByID and read later by postTransaction at
     * a position index. It is replaced by a new list on each successful detail lookup before that
     * reply's rows are added.
     */
    public List<BeneficiariesResponseList> beneficiaryDetailsModels;
    /**
     * Rows the adapters show. refresh points it at whatever getBeneficiaryDetailsModelsBank
     * returns, while getBeneficiaryList replaces it with a new list holding only the type 100
     * entries of its reply. Every click, popup and swipe handler indexes it by adapter position,
     * so it must stay the list the current adapter was built on.
     */
    public List<BeneficiariesResponseList> beneficiaryDetailsModelsOld;

    /**
     * Last row acted on. The grid popup and a right swipe set it. The menu handlers read it, and
     * so does getFavourite's reply when choosing the toast text, so it has to be set before any of
     * those run.
     */
    private BeneficiariesResponseList beneficiariesResponseList;

    /**
     * Set in onAttach. Every method below reads language texts, the login token, the registration
     * id and network state from it, and uses it as the Context for dialogs, toasts and intents.
     */
    private NavigationDrawerActivity activity;
    /**
     * ImageView that plays the spinner animation. Each user action makes it visible before its
     * request is enqueued, and each callback, on success or failure, hides it again as its first
     * step.
     */
    private ImageView progressBar;
    /**
     * Set only by a successful getRates reply. showRateDialog and postTransaction read its rate,
     * commission, net, fc and lc strings, so both need such a reply first; before one arrives the
     * field is null.
     */
    private RateResponseModel rateResponseModel;

    private TextView tvNoContent;
    private Button btnGetTrans, btnTTRate;

    /**
     * customAdapter serves list mode and customAdapterGrid serves grid mode. updateFavourite and
     * updateDisability notify whichever of them is non-null, so both may be redrawn after one
     * change.
     */
    CustomAdapter customAdapter;
    CustomAdapterGrid customAdapterGrid;
    Dialog dialog;

    /**
     * Any Activity host is cast to NavigationDrawerActivity, so attaching this fragment to another
     * activity type throws ClassCastException. A non-Activity context leaves activity null, and
     * the first method that reads it then throws NullPointerException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            activity = (NavigationDrawerActivity) context;
        }
    }

    /**
     * Reused by onChildDraw on every swipe frame. Only its colour is set there, and always to the
     * red resource, so no other paint state carries over between frames.
     */
    private final Paint paint = new Paint();
    /**
     * The ItemTouchHelper attached to the recycler, or null. It is kept so that enableSwipe and
     * the grid branch of refresh can detach it before another helper or a grid takes over the
     * recycler.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Replaced on each right swipe by a new map holding a single entry: the swiped beneficiary's
     * id mapped to its disable flag.
     */
    private Map<Integer, Boolean> favsMap;
    RecyclerView myRecyclerView;
    public Context mContext;
    private RadioButton rbOnline, rbBranch;

    /**
     * Inflates the list layout, starts the spinner and wires the two header buttons, which both
     * start hidden. It binds no rows; onViewCreated does that through refresh. container is
     * dereferenced for mContext, so the fragment must be placed in a container view, not added
     * without one.
     */
    @Override
    public
    View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list, container, false);
        mContext = container.getContext();

        progressBar = view.findViewById(R.id.pb_ben_list);
        // Glide decodes the raw resource and plays it in the ImageView, which is how the spinner
        // animates. Glide.with(activity) ties the load to the host activity's lifecycle.
        Glide.with(activity)
                .load(R.raw.amec_spinner)
                .into(progressBar);

        btnGetTrans = (Button) view.findViewById(R.id.btn_get_trans);
        btnGetTrans.setVisibility(View.GONE);
        btnGetTrans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // add, not replace: this list stays in frag_beneficiary under
                // TransactionDetailsFragment. The back-stack entry lets Back pop the new fragment
                // and show this list again.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, new TransactionDetailsFragment(), "transactions").addToBackStack("transactions").commit();
            }
        });

        btnTTRate = (Button) view.findViewById(R.id.btn_tt_rate);
        btnTTRate.setVisibility(View.GONE);
        btnTTRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same stacking as the transactions button, here with RateCalculatorFragment under
                // its own tag and back-stack name.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, new RateCalculatorFragment(), "rateCalculatorFragment").addToBackStack("rateCalculatorFragment").commit();
            }
        });

        myRecyclerView = (RecyclerView) view.findViewById(R.id.rv_benf);

        tvNoContent = (TextView) view.findViewById(R.id.tv_no_content);
        tvNoContent.setVisibility(View.GONE);
        // The empty-list text comes from the activity's language content, so it follows the chosen
        // language. It stays hidden until refresh or getBeneficiaryList finds no rows.
        tvNoContent.setText(activity.getLanguageContent().getCommon().getNoRecordsFound());
        tvNoContent.setTypeface(Constants.setTypefaceRegular(activity));

        return view;
    }

    /**
     * Only the exact string "Grid" selects the two-column grid. Any other value, including "grid",
     * gives a vertical LinearLayoutManager, and a null value throws NullPointerException. It swaps
     * only the layout manager and leaves the adapter and any swipe helper as they are.
     */
    private void changeViewType(String viewtype) {
        if (viewtype.equals("Grid")) {
            myRecyclerView.setLayoutManager(getGridLayoutManager());
            myRecyclerView.setHasFixedSize(true);
        } else {
            myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
            myRecyclerView.setHasFixedSize(true);
        }
    }

    /**
     * Builds a new two-column manager on each call. A LayoutManager can belong to only one
     * RecyclerView at a time, so callers get a fresh one rather than a shared instance.
     */
    GridLayoutManager getGridLayoutManager() {
        GridLayoutManager glm = new GridLayoutManager(getContext(), 2);
        glm.setSmoothScrollbarEnabled(true);
        glm.setAutoMeasureEnabled(true);
        final int spanCount = 2;
        // The constructor already set a span count of 2, so this call with the same value changes
        // nothing.
        glm.setSpanCount(spanCount);
        return glm;
    }

    /**
     * Transaction types from the configs reply, keyed by the labels that name the two radio
     * buttons. It is also handed to the activity through setBenConfigs.
     */
    private Map<String, String> benConfigs = new HashMap<String, String>();

    /**
     * Requests the post-transaction types for the current language code. On "Success" it parses
     * postTransactionTypes into benConfigs and labels rbOnline and rbBranch from its keys, so both
     * buttons must already be bound; showRateDialog binds them before calling here. A map with
     * fewer than two keys throws ArrayIndexOutOfBoundsException in the callback, and the
     * JSONException handler does not catch it.
     */
    private void getBeneficiaryConfigs() throws JSONException {
        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("languageCode", activity.getLanguageContent().getLanguageCode());

        Call<String> call = client.getBeneficiaryConfigs(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                // Hiding the spinner comes first, so it goes away whichever branch below runs,
                // including a JSONException.
                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");

                            // Success here means the literal statusMessage "Success". Any other
                            // text takes the else branch, which alerts only when
                            // activity.getErrorCode gives a non-empty text for messageCode. An
                            // HTTP error or a null body ends silently once the spinner is hidden.
                            if ("Success".equals(statusMessage)) {

                                String jsonString = mainJsonObject.getString("postTransactionTypes");

                                benConfigs = Constants.getDataMap(jsonString);
                                activity.setBenConfigs(benConfigs);
                                Set<String> keys = benConfigs.keySet();
                                rbOnline.setText((String) keys.toArray()[1]);
                                rbBranch.setText((String) keys.toArray()[0]);

                            } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            // A transport failure here only hides the spinner and shows no alert, so the radio
            // buttons keep their layout labels.
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Runs after onCreateView has bound myRecyclerView and tvNoContent, so refresh can reach both
     * views at this point.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pager creates this first page at its first layout, which the list fetched by
        // BeneficiaryFragment may beat; its refresh then finds no view, so the page binds here.
        refresh("Grid");
    }

    /**
     * Builds a swipe-only callback and attaches it to myRecyclerView. The first argument, 0,
     * allows no drag directions, and swipes work to either side. A left swipe opens the row for
     * editing, and a right swipe flips its favourite flag through getFavourite. onChildDraw paints
     * a red backdrop and an icon behind the row while it moves.
     */
    private void enableSwipe() {
        ItemTouchHelper.SimpleCallback simpleCallback = new ItemTouchHelper.SimpleCallback(0,
                ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
                // Returning false refuses every move. With no drag directions set, no drag starts
                // anyway.
                return false;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
                // position indexes beneficiaryDetailsModelsOld, the list that the swiped adapter
                // was built on.
                int position = viewHolder.getAdapterPosition();

                if ((direction == ItemTouchHelper.LEFT)) {
                    int benId = beneficiaryDetailsModelsOld.get(position).getBeneficiaryId();
                    Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                    // Position 0 and BenID are the extras sent to AddBeneficiaryActivity. The
                    // popup's edit item sends the same pair, so both routes open the same screen
                    // for the same beneficiary.
                    intent.putExtra("Position", 0);
                    intent.putExtra("BenID", benId);
                    startActivity(intent);

                } else if ((direction == ItemTouchHelper.RIGHT)) {
                    beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                    favsMap = new HashMap<>();
                    favsMap.put(beneficiariesResponseList.getBeneficiaryId(), beneficiaryDetailsModelsOld.get(position).getDisable());
                    int benId = beneficiariesResponseList.getBeneficiaryId();
                    // The request asks for the opposite of the current flag: a favourite row is
                    // sent false and any other row is sent true. The flag in the shared list
                    // changes only after the server confirms, inside updateFavourite.
                    if(beneficiariesResponseList.getFavourite()) {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), benId, false);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // When offline, no request is made and the spinner is never shown, so
                            // only the alert appears.
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }else {
                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(), benId, true);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }

                }

                // ItemTouchHelper keeps a swiped row translated off screen until the adapter
                // reports a change. Notifying the row brings it back, because neither swipe action
                // removes it. customAdapter is the list-mode adapter, and list mode is the only
                // mode in which this helper gets attached.
                customAdapter.notifyItemChanged(viewHolder.getAdapterPosition());

            }

            // Paints behind the row only while swiping; idle and drag states draw nothing extra.
            // For a row 300 px tall, width is 100. The backdrop is inset 10 px top and bottom with
            // 6 px corners, and the icon is inset 100 / 1.5 ≈ 66.7 px top and bottom, which leaves
            // it about 166.7 px tall. A dX of exactly 0 takes the left branch, where the backdrop
            // has zero width.
            @Override
            public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView,
                                    @NonNull RecyclerView.ViewHolder viewHolder, float dX, float dY,
                                    int actionState, boolean isCurrentlyActive) {

                if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                    View itemView = viewHolder.itemView;
                    float height = (float) itemView.getBottom() - (float) itemView.getTop();
                    float width = height / 3;

                    if (dX > 0) {
                        // swipe to right
                        paint.setColor(getResources().getColor(R.color.red));
                        // The backdrop's right edge is dX / 2, the same half distance that the row
                        // is moved by in the super call below.
                        RectF background = new RectF((float) itemView.getLeft(), (float) itemView.getTop() + 10, dX / 2, (float) itemView.getBottom() - 10);
                        c.drawRoundRect(background, 6, 6, paint);

                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.fav_with_txt);
                        // The icon spans from 10 px inside the row's left edge to 45 px past the
                        // bitmap's own width, so it is drawn 35 px wider than the bitmap. Its
                        // height comes from the insets above, not from the bitmap.
                        RectF icon_dest = new RectF((float) itemView.getLeft() + 10f, (float) itemView.getTop() + width / 1.5f, (float) itemView.getLeft() + (float) icon.getWidth() + 45f, (float) itemView.getBottom() - width / 1.5f);
                        c.drawBitmap(icon, null, icon_dest, paint);

                    } else {
                        // swipe to left
                        paint.setColor(getResources().getColor(R.color.red));
                        RectF background = new RectF((float) itemView.getRight() + dX / 2, (float) itemView.getTop() + 10, (float) itemView.getRight(), (float) itemView.getBottom() - 10);
                        c.drawRoundRect(background, 6, 6, paint);

                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.edit_ben_with_txt);
                        // Mirror of the right swipe: the icon runs from its width plus 45 px
                        // inside the right edge to 10 px inside it, again 35 px wider than the
                        // bitmap.
                        RectF icon_dest = new RectF((float) itemView.getRight() - (float) icon.getWidth() - 45f, (float) itemView.getTop() + width / 1.5f, (float) itemView.getRight() - 10f, (float) itemView.getBottom() - width / 1.5f);
                        c.drawBitmap(icon, null, icon_dest, paint);
                    }
                }

                // Passing dX / 2 and dY / 2 moves the row half as far as the finger. A 200 px drag
                // moves it 100 px, and the backdrops above are sized to that same half.
                super.onChildDraw(c, recyclerView, viewHolder, dX / 2, dY / 2, actionState, isCurrentlyActive);
            }
        };

        ItemTouchHelper helper = new ItemTouchHelper(simpleCallback);
        // Detaching the old helper first leaves at most one helper on the recycler. With two
        // attached, both would react to the same swipe.
        if (touchHelper != null)
            touchHelper.attachToRecyclerView(null);
        touchHelper = helper;
        helper.attachToRecyclerView(myRecyclerView);

    }

    /**
     * The popup's delete item, which only the beneficiary tabs show: removes the beneficiary and
     * reloads the list.
     */
    private boolean delete(int benId) {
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
        // Returns true whether the request went out, failed while building its body or was skipped
        // offline, so the popup always treats the delete click as handled.
        return true;
    }

    /**
     * Sends the registration id and the beneficiary id. On "Success" the spinner is shown again
     * and getBeneficiaryList refetches every beneficiary, so the removed row disappears only after
     * that second reply has been bound.
     */
    private void deleteBeneficiary(int benId) throws JSONException {
        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        obj.put("beneficiaryId", benId);

        Call<String> call = client.deleteBeneficiary(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");

                            // The spinner is shown again because getBeneficiaryList's callback is
                            // the one that will hide it.
                            if ("Success".equals(statusMessage)) {
                                progressBar.setVisibility(View.VISIBLE);
                                getBeneficiaryList();

                            } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    /**
     * Sends the wanted favourite flag as isFavourite for one beneficiary. Success here is the
     * boolean status, not statusMessage. A transport failure alerts Am114.
     */
    private void getFavourite(String regsId,
                                 int benID, boolean imageClicked) throws JSONException {
        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("registrationId", regsId);
        obj.put("beneficiaryId", benID);
        obj.put("isFavourite", imageClicked);

        Call<String> call = client.getFavourites(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");
                            boolean status = mainJsonObject.getBoolean("status");

                            // On true status, the toast text is chosen from
                            // beneficiariesResponseList's flag as it was before the change, and
                            // updateFavourite then writes the new flag. For example, a favourite
                            // row is sent false, shows LblCommon52 and is then set to false.
                            if (status) {
                                Gson gson = new Gson();
                                BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(
                                        String.valueOf(mainJsonObject), BeneficiaryResponseModel.class);

                                // With no row picked yet, the toast is skipped but updateFavourite
                                // still runs with the requested flag.
                                if (beneficiariesResponseList != null) {
                                    if (beneficiariesResponseList.getFavourite()) {
                                        Toast.makeText(activity, activity.getLanguageContent().getCommonNew().getLblCommon52(), Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(activity, activity.getLanguageContent().getCommonNew().getLblCommon51(), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                updateFavourite(benID, imageClicked);


                            } else if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());
            }
        });
    }

    /**
     * Walks the shared bank list and sets the flag on the first row whose id equals benID. Later
     * rows with the same id are left unchanged, and an id that isn't present changes nothing. Both
     * adapters are then redrawn in full. The change shows only where an adapter's rows are the
     * same objects as the shared list's, as after refresh.
     */
    private void updateFavourite(int benID, boolean fav) {
        List<BeneficiariesResponseList> beneficiariesResponseLists
                = NavigationDrawerActivity.getBeneficiaryDetailsModelsBank();

        for (int k = 0; k < beneficiariesResponseLists.size(); k++) {
            if (beneficiariesResponseLists.get(k).getBeneficiaryId() == benID) {
                beneficiariesResponseLists.get(k).setFavourite(fav);
                break;
            }
        }

        if (customAdapter != null)
            customAdapter.notifyDataSetChanged();

        if (customAdapterGrid != null)
            customAdapterGrid.notifyDataSetChanged();
    }

    /**
     * Requests every beneficiary, with beneficiaryId 0, empty remID and disbursalMode, and
     * requestType 0. It rebuilds beneficiaryDetailsModelsOld from the type 100 entries and binds a
     * new grid adapter with its popup menu. Success here is the boolean status.
     */
    private void getBeneficiaryList() throws JSONException {
        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        obj.put("beneficiaryId", 0);
        obj.put("remID", "");
        obj.put("disbursalMode", "");
        obj.put("requestType", 0);

        Call<String> call = client.getBeneficiaries(obj.toString());

        System.out.println("LOG:: Param string ben list:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body ben list:; " + response.body());
                System.out.println("LOG:: Response body ben list bank:; " + response);

                try {
                    // Unlike most requests here, a null body or an HTTP error is treated as an
                    // ended session: the outer else branch opens showSessionAlert, which leads
                    // back to login.
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject mainJsonObject = new JSONObject(response.body());
                        final String statusMessage = mainJsonObject.getString("statusMessage");
                        String messageCode = mainJsonObject.getString("messageCode");
                        boolean status = mainJsonObject.getBoolean("status");

                        if (status) {
                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(
                                    String.valueOf(mainJsonObject), BeneficiaryResponseModel.class);
                            // Rows are parsed one by one from the raw JSON array. The Gson model
                            // is used only to check that the list is present and non-empty. A
                            // reply without beneficiariesResponseList throws JSONException here,
                            // which is caught below with nothing bound.
                            JSONArray beneficiariesArray = mainJsonObject.getJSONArray("beneficiariesResponseList");
                            beneficiaryDetailsModelsOld = new ArrayList<>();
                            List<BeneficiariesResponseList> beneficiariesResponseLists = new ArrayList<>();
                            if (beneficiaryResponseModel.getBeneficiariesResponseList() != null) {
                                if (!beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {
                                    beneficiariesResponseLists = new ArrayList<>();

                                    System.out.println("LOG:: Field length:: " + beneficiariesArray.length());

                                    if (beneficiariesArray.length() > 0) {
                                        for (int j = 0; j < beneficiariesArray.length(); j++) {
                                            beneficiariesResponseLists.add(gson.fromJson(String.valueOf((JSONObject) beneficiariesArray.get(j)), BeneficiariesResponseList.class));
                                        }
                                    }
                                }
                            }

                            beneficiaryDetailsModelsOld.clear();
                            // Type 100 goes both to this fragment's own list and to the shared bank
                            // list; the shared lists are refilled from this reply, as
                            // BeneficiaryFragment fills them.
                            NavigationDrawerActivity.setBeneficiaryDetailsModelsByType(beneficiariesResponseLists);
                            for (BeneficiariesResponseList beneficiariesResponseList : beneficiariesResponseLists) {
                                // Only entries whose beneficiaryType is exactly 100 are shown.
                                // Other types in the same reply are skipped by this filter, so a
                                // reply of 5 rows with 2 of type 100 shows 2.
                                if (beneficiariesResponseList.getBeneficiaryType() == 100) {
                                    beneficiaryDetailsModelsOld.add(beneficiariesResponseList);
                                }
                            }

                            System.out.println("LOG:: Map List bank:: " + NavigationDrawerActivity.getBeneficiaryDetailsModelsBank().size());
                            System.out.println("LOG:: Map List cash:: " + NavigationDrawerActivity.getBeneficiaryDetailsModelsCash().size());
                            System.out.println("LOG:: Map List wu:: " + NavigationDrawerActivity.getBeneficiaryDetailsModelsWu().size());

                            if (beneficiaryDetailsModelsOld.size() > 0) {
                                tvNoContent.setVisibility(View.GONE);
                                System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.get(0).getFirstName());
                                System.out.println("LOG:: Map List:: " + beneficiariesResponseLists.size());

                                System.out.println("LOG:: View type:: " + "Grid");

                                if ("Grid".equals("Grid")) {
                                    // A new grid adapter replaces the current one. The same
                                    // listeners are built in the grid branch of refresh, so a
                                    // change to one copy needs the same change in the other.
                                    customAdapterGrid = new CustomAdapterGrid(activity, beneficiaryDetailsModelsOld);
                                    myRecyclerView.setAdapter(customAdapterGrid);
                                    customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {

                                            // A disabled row stops at an alert and sends no
                                            // request.
                                            if (beneficiaryDetailsModelsOld.get(position).getDisable()) {
                                                activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                                return;
                                            }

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

                                        @Override
                                        public void onViewClick(View view, int position, boolean isTransClick, int benId, String remId) {
                                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");

                                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                                            // Asks the host to rebuild its options menu,
                                            // separately from the popup built next.
                                            activity.invalidateOptionsMenu();
                                            PopupMenu popupMenu = new PopupMenu(activity, view);
                                            popupMenu.inflate(R.menu.options_menu);

                                            Menu menu = popupMenu.getMenu();
                                            // Items 0, 1 and 2 are addressed by position, so
                                            // options_menu must keep edit, favourite and
                                            // enable/disable as its first three items in that
                                            // order. The delete item menu4 is found by id, made
                                            // visible and titled.
                                            menu.getItem(0).setTitle(activity.getLanguageContent().getCommon().getEdit());
                                            MenuItem menuItem = menu.findItem(R.id.menu2);

                                            if (beneficiariesResponseList.getFavourite()) {
                                                menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                                            } else {
                                                menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                                            }

                                            MenuItem menuItem2 = menu.findItem(R.id.menu3);

                                            if (beneficiariesResponseList.getDisable()) {
                                                menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                                            } else {
                                                menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                                            }
                                            menu.findItem(R.id.menu4).setVisible(true).setTitle(activity.getLanguageContent().getCommon().getDelete());

                                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                                public boolean onMenuItemClick(MenuItem item) {
                                                    switch (item.getItemId()) {
                                                        case R.id.menu1:

                                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                                            intent.putExtra("Position", 0);
                                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());
                                                            startActivity(intent);

                                                            return true;
                                                        case R.id.menu2:

                                                            // Same flip as the right swipe: a favourite row is
                                                            // sent false, and any other row is sent true.
                                                            if (beneficiariesResponseList.getFavourite()) {
                                                                if (activity.isNetworkAvailable()) {
                                                                    try {
                                                                        progressBar.setVisibility(View.VISIBLE);
                                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(),
                                                                                beneficiariesResponseList.getBeneficiaryId(), false);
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
                                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(),
                                                                                beneficiariesResponseList.getBeneficiaryId(), true);
                                                                    } catch (JSONException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                } else {
                                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                                }
                                                            }

                                                            return true;
                                                        case R.id.menu3:

                                                            // A disabled row is sent false to enable it, and any
                                                            // other row is sent true. updateDisability applies
                                                            // the flag locally only after the reply's status is
                                                            // true.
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
                                                        case R.id.menu4:
                                                            // delete starts the request and always returns true,
                                                            // which closes the popup as handled.
                                                            return delete(beneficiariesResponseList.getBeneficiaryId());
                                                        default:
                                                            return false;
                                                    }
                                                }
                                            });

                                            popupMenu.show();

                                        }
                                    });
                                } else {
                                    customAdapter = new CustomAdapter(activity, beneficiaryDetailsModelsOld);
                                    myRecyclerView.setAdapter(customAdapter);
                                    customAdapter.notifyDataSetChanged();
                                    enableSwipe();
                                    customAdapter.setClickListener(new CustomAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {

                                            if (beneficiaryDetailsModelsOld.get(position).getDisable()) {
                                                activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                                return;
                                            }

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

                                        @Override
                                        public void onViewClick(View view, int position, boolean isTransClick, int benId, String remId) throws JSONException {
                                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                                        }

                                        @Override
                                        public void onEditClick(View view, int position, int benId, String remId) {
                                            System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModelsOld.size());
                                        }
                                    });
                                }
                            } else {
                                // An empty result shows the no-records text but leaves the
                                // previous adapter on the recycler.
                                tvNoContent.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // A false status alerts statusMessage only while BeneficiaryFragment's
                            // static viewPager is on page 0. On other pages the message is
                            // dropped.
                            if (BeneficiaryFragment.viewPager.getCurrentItem() == 0) {
                                activity.createAlert(activity, statusMessage);
                            }
                        }
                    } else {
                        // Also reached when the body is null, so any non-success HTTP reply ends
                        // the session from the user's view.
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

    /**
     * Sends the wanted disable flag for one beneficiary. Success is the boolean status, and on
     * success updateDisability writes the flag into the shared list without refetching. A
     * transport failure alerts Am114, while HTTP errors and null bodies end silently.
     */
    private void disableAddBen(int benId, boolean isDisabled) throws JSONException {
        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        obj.put("beneficiaryId", benId);
        obj.put("disable", isDisabled);

        Call<String> call = client.disableBeneficiary(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");
                            boolean status = mainJsonObject.getBoolean("status");

                            // No refetch follows: the local flag is trusted once status is true,
                            // so the list reflects the request, not a fresh server copy.
                            if (status) {
                                updateDisability(benId, isDisabled);
                            } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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
                activity.createAlert(activity, activity.getLanguageContent().getAlerts().getAm114());

            }
        });
    }

    /**
     * Same search and redraw as updateFavourite, but it writes the disable flag. A row disabled
     * here then fails the getDisable check in the click listeners, which alert instead of fetching
     * details.
     */
    private void updateDisability(int benId, boolean isDisabled) {
        List<BeneficiariesResponseList> beneficiariesResponseLists
                = NavigationDrawerActivity.getBeneficiaryDetailsModelsBank();

        for (int k = 0; k < beneficiariesResponseLists.size(); k++) {
            if (beneficiariesResponseLists.get(k).getBeneficiaryId() == benId) {
                beneficiariesResponseLists.get(k).setDisable(isDisabled);
                break;
            }
        }

        if (customAdapter != null)
            customAdapter.notifyDataSetChanged();

        if (customAdapterGrid != null)
            customAdapterGrid.notifyDataSetChanged();
    }

    /**
     * Requests one beneficiary by the id and remID of the row at position in
     * beneficiaryDetailsModelsOld. On "Success" it rebuilds beneficiaryDetailsModels and
     * purposeTypes from the reply, stores both on the activity and stacks TransferMoneyFragment.
     * The log line reads element 0, so the list must be non-empty; each caller is a row click,
     * where it always is.
     */
    private void getBeneficiaryListByID(int position) throws JSONException {
        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());
        System.out.println("LOG:: Map List:: " + beneficiaryDetailsModelsOld.get(0).getFirstName());
        JSONObject obj = new JSONObject();
        obj.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        obj.put("beneficiaryId", beneficiaryDetailsModelsOld.get(position).getBeneficiaryId());
        obj.put("remID", beneficiaryDetailsModelsOld.get(position).getRemID());
        obj.put("disbursalMode", "");
        obj.put("requestType", 0);

        Call<String> call = client.getBeneficiaries(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject mainJsonObject = new JSONObject(response.body());
                        final String statusMessage = mainJsonObject.getString("statusMessage");
                        String messageCode = mainJsonObject.getString("messageCode");

                        if ("Success".equals(statusMessage)) {
                            Gson gson = new Gson();
                            BeneficiaryResponseModel beneficiaryResponseModel = gson.fromJson(
                                    String.valueOf(mainJsonObject), BeneficiaryResponseModel.class);

                            JSONArray beneficiariesArray = mainJsonObject.getJSONArray("beneficiariesResponseList");

                            // Both are replaced before parsing. A reply that fails part-way leaves
                            // them holding only what was parsed up to that point, and the activity
                            // setters further down are never reached.
                            beneficiaryDetailsModels = new ArrayList<>();
                            purposeTypes = new HashMap<String, String>();

                            List<BeneficiariesResponseList> beneficiariesResponseLists = new ArrayList<>();
                            if (beneficiaryResponseModel.getBeneficiariesResponseList() != null) {
                                if (!beneficiaryResponseModel.getBeneficiariesResponseList().isEmpty()) {
                                    beneficiariesResponseLists = new ArrayList<>();

                                    System.out.println("LOG:: Field length:: " + activity.getFieldLengths().getRegister().getUsername().getMaxLength());

                                    if (beneficiariesArray.length() > 0) {
                                        for (int j = 0; j < beneficiariesArray.length(); j++) {
                                            JSONObject singleObject = (JSONObject) beneficiariesArray.get(j);
                                            // Every entry must carry a purposeList array. An entry
                                            // without one throws JSONException, which stops the
                                            // parse and skips the fragment change.
                                            JSONArray purposeList = singleObject.getJSONArray("purposeList");
                                            System.out.println("LOG:: Purpose list:: " + purposeList);

                                            if (purposeList.length() > 0) {
                                                for (int k = 0; k < purposeList.length(); k++) {
                                                    JSONObject purposeObject = (JSONObject) purposeList.get(k);
                                                    // purposeTypes maps a purpose name to its value and
                                                    // is rebuilt for each lookup. When a name appears
                                                    // again in this response, the first value seen
                                                    // is kept.
                                                    if (!purposeTypes.containsKey(purposeObject.getString("name"))) {
                                                        purposeTypes.put(purposeObject.getString("name"), purposeObject.getString("value"));
                                                    }
                                                }
                                            }

                                            Gson gsonBen = new Gson();
                                            beneficiariesResponseLists.add(gson.fromJson(String.valueOf(singleObject), BeneficiariesResponseList.class));
                                            System.out.println("LOG:: Purpose types: " + purposeTypes);

                                        }
                                    }
                                }
                            }

                            // The detail list and purposes are stored on the activity before the
                            // transaction below is posted, so both are set by the time
                            // TransferMoneyFragment is stacked.
                            beneficiaryDetailsModels.addAll(beneficiariesResponseLists);
                            activity.setBeneficiaryDetailsModels(beneficiaryDetailsModels);
                            activity.setPurposeTypes(purposeTypes);

                            // Handler() with no argument uses the current thread's looper, and
                            // Retrofit on Android delivers callbacks on the main thread. The
                            // fragment transaction is therefore committed on a later pass of the
                            // main loop, after this callback returns.
                            new Handler().post(new Runnable() {
                                @Override
                                public void run() {
                                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                    ft.add(R.id.frag_beneficiary, new TransferMoneyFragment(), "transferMoneyFragment").addToBackStack("transferMoneyFragment");
                                    ft.commit();
                                }
                            });

                        } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                            activity.createAlert(activity, activity.getErrorCode(messageCode));
                        }

                    } else {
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

    /**
     * Requests a rate between the two currency codes. With source "KWD" the amount goes out as
     * lcAmount with fcAmount 0 and calcType "FC", and the reply's fc fills the target field. Any
     * other source sends it as fcAmount with lcAmount 0 and calcType "LC", and lc fills the source
     * field. The call is asynchronous, so rateResponseModel is set only later, in the callback.
     */
    private String getRates(String sourCode, String targCode,
                          String amount, int benId, List<BeneficiariesResponseList> beneficiariesResponseLists) throws JSONException {
        final String[] mAuthResponse = {""};

        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("sourceCurrenyCode", sourCode);
        obj.put("targetCurrenyCode", targCode);
        obj.put("oldTnxRef", "202010130000474");

        if (sourCode.equals("KWD")) {
            obj.put("fcAmount", 0);
            // Commas are stripped as thousands separators, so "1,250.50" is sent as 1250.5. Other
            // non-numeric text throws NumberFormatException, which is unchecked, before any
            // request is made.
            obj.put("lcAmount", Double.parseDouble(amount.replace(",", "")));
            obj.put("calcType", "FC");
        } else {
            obj.put("fcAmount", Double.parseDouble(amount.replace(",", "")));
            obj.put("lcAmount", 0);
            obj.put("calcType", "LC");
        }

        Call<String> call = client.getRates2(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                Gson gson = new Gson();
                                // The model is parsed from the raw body rather than from
                                // mainJsonObject. Both hold the same JSON, and the parse replaces
                                // any earlier rate reply.
                                rateResponseModel = gson.fromJson(response.body(), RateResponseModel.class);

                                if (sourCode.equals("KWD")) {
                                    tieTargCurCode.setText(rateResponseModel.getFc());
                                } else {
                                    tieSourCurCode.setText(rateResponseModel.getLc());
                                }
                            } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

        return mAuthResponse[0];
    }

    private TextInputEditText tieSourCurCode, tieTargCurCode;
    private AutoCompleteTextView actvPurTran;
    /**
     * Maps a purpose name to its value and is filled by getBeneficiaryListByID. showRateDialog
     * offers its keys as the choices, and postTransaction sends the value for the chosen name.
     */
    Map<String, String> purposeTypes = new HashMap<String, String>();
    private boolean isFav = false;

    /**
     * Posts a ready-made JSON body through the add-beneficiary interface. Other statuses alert as
     * elsewhere, and transport failures only hide the spinner.
     */
    private void updateBeneficiary(String addBenJson) {

        Call<String> call = Constants.getAddBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken())
                .addBeneficiaryBank(addBenJson);

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");

                            if ("Success".equals(statusMessage)) {
                                Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                                startActivity(intent);
                                // A new NavigationDrawerActivity was started above, and finishing
                                // the current host keeps Back from returning to it. This fragment
                                // goes away with it.
                                Objects.requireNonNull(activity).finish();
                            } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    /**
     * Builds a full-screen dialog showing the last rate reply and asking for a purpose, then posts
     * the transfer from its button. It needs rateResponseModel from a getRates reply and
     * purposeTypes from a detail reply. The local dialog shadows the field of the same name, and
     * Cancel dismisses the local one.
     */
    private void showRateDialog(String sourCode, String targCode,
                                String amount, int benId, int position) throws JSONException {

        Dialog dialog = new Dialog(Objects.requireNonNull(activity));
        // Back and outside taps don't close the dialog; only the cancel text does.
        dialog.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.fragment_rate_response, null);
        dialog.setContentView(dialogView);
        // MATCH_PARENT in both directions makes the dialog window fill the screen.
        Objects.requireNonNull(dialog.getWindow()).setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        TextView tvBenDetHeader = (TextView) dialogView.findViewById(R.id.tv_rate_resp_header);
        // This header is a fixed English string, unlike the other labels, which come from the
        // activity's language content.
        tvBenDetHeader.setText("Rate details");
        TextView tvCancel = (TextView) dialogView.findViewById(R.id.tv_rate_resp_cancel);

        TextView tvRate = (TextView) dialogView.findViewById(R.id.tv_rate_resp);
        TextView tvCommAmount = (TextView) dialogView.findViewById(R.id.tv_comm_rate_resp);
        TextView tvNetAmount = (TextView) dialogView.findViewById(R.id.tv_net_rate_resp);
        TextView tvFc = (TextView) dialogView.findViewById(R.id.tv_fc_rate_resp);
        TextView tvLc = (TextView) dialogView.findViewById(R.id.tv_lc_rate_resp);

        TextView tvRateValue = (TextView) dialogView.findViewById(R.id.tv_rate_resp_value);
        TextView tvCommAmountValue = (TextView) dialogView.findViewById(R.id.tv_comm_rate_resp_value);
        TextView tvNetAmountValue = (TextView) dialogView.findViewById(R.id.tv_net_rate_resp_value);
        TextView tvFcValue = (TextView) dialogView.findViewById(R.id.tv_fc_rate_resp_value);
        TextView tvLcValue = (TextView) dialogView.findViewById(R.id.tv_lc_rate_resp_value);

        Button btnTransfer = (Button) dialogView.findViewById(R.id.btn_transfer_rate_resp);
        btnTransfer.setText(activity.getLanguageContent().getUserManagement().getTransactions().getTransfer());

        // The radio buttons are bound before getBeneficiaryConfigs is called, because its callback
        // writes their labels. Bound afterwards, that callback could find the fields unset or
        // pointing at an older dialog's buttons.
        rbOnline = (RadioButton) dialogView.findViewById(R.id.rb_transfer_online);
        rbBranch = (RadioButton) dialogView.findViewById(R.id.rb_transfer_branch);
        if (activity.isNetworkAvailable()) {
            getBeneficiaryConfigs();
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        tvRate.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvCommAmount.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvNetAmount.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvFc.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));
        tvLc.setTypeface(Constants.setTypefaceRegular(Objects.requireNonNull(activity)));

        tvRateValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvCommAmountValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvNetAmountValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvFcValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));
        tvLcValue.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));

        // These values come from the last getRates reply. With none received yet,
        // rateResponseModel is null and this line throws NullPointerException before the dialog is
        // shown.
        tvRateValue.setText(rateResponseModel.getRate());
        tvCommAmountValue.setText(rateResponseModel.getCommAmount());
        tvNetAmountValue.setText(rateResponseModel.getNetLCAmt());
        tvFcValue.setText(rateResponseModel.getFc());
        tvLcValue.setText(rateResponseModel.getLc());

        TextInputLayout tilPurTran = (TextInputLayout) dialogView.findViewById(R.id.til_pur_tran_rate_response);
        actvPurTran = (AutoCompleteTextView) dialogView.findViewById(R.id.actv_pur_tran_rate_response);
        Constants.setNonEditable(actvPurTran);

        TextView tvPurTranErr = (TextView) dialogView.findViewById(R.id.tv_pur_tran_rate_response);
        tvPurTranErr.setText(activity.getLanguageContent().getUserManagement().getTransactions().getModeOfTransfer());
        tvPurTranErr.setVisibility(View.GONE);
        Constants.setTextWatcherAutoComplete(actvPurTran, tvPurTranErr);

        tilPurTran.setTypeface(Constants.setTypefaceRegular(activity));
        actvPurTran.setTypeface(Constants.setTypefaceBold(activity));
        tvPurTranErr.setTypeface(Constants.setTypefaceBold(activity));
        // Choices are the keys of purposeTypes. A HashMap keeps no order, so the list order may
        // differ from the order in the reply.
        Set<String> purposeTrans = purposeTypes.keySet();

        ArrayList<String> purposeTransL = new ArrayList<>(purposeTrans);
        Constants.setAdapterList(activity, purposeTransL, actvPurTran);


        btnTransfer.setTypeface(Constants.setTypefaceBold(Objects.requireNonNull(activity)));

        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty purpose reveals the error text and sends nothing. Any chosen text goes
                // on to postTransaction, where it is looked up in purposeTypes.
                if ("".equals(actvPurTran.getText().toString())) {
                    tvPurTranErr.setVisibility(View.VISIBLE);
                } else {
                    if (activity.isNetworkAvailable()) {
                        try {
                            progressBar.setVisibility(View.VISIBLE);
                            postTransaction(sourCode, targCode, amount, benId, position);

                        } catch (JSONException e) {
                            e.printStackTrace();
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
                // Only the dialog closes. Fields it set, such as actvPurTran, rbOnline and
                // rbBranch, keep pointing at its views.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Posts the transfer using the latest rate response, the chosen purpose and the row at
     * position in beneficiaryDetailsModels. On success it opens the payment screen with txnRefNo
     * and benId as arguments.
     */
    private void postTransaction(String sourCode, String targCode,
                                 String amount, int benId, int position) throws JSONException {

        LanguageApi client = Constants.getBeneficiaryInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject obj = new JSONObject();
        obj.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        // position indexes beneficiaryDetailsModels, the detail reply's list, and must be within
        // it. That row's benID must parse as an int, or Integer.parseInt throws
        // NumberFormatException. The same happens for the rate strings with Double.parseDouble.
        obj.put("beneficiaryId", beneficiaryDetailsModels.get(position).getBeneficiaryId());
        obj.put("beneficiaryType", beneficiaryDetailsModels.get(position).getBeneficiaryType());
        obj.put("oldTnxRef", beneficiaryDetailsModels.get(position).getTxnRef());
        obj.put("remID", beneficiaryDetailsModels.get(position).getRemID());
        obj.put("benID", Integer.parseInt(beneficiaryDetailsModels.get(position).getBenID()));
        obj.put("fcAmount", Double.parseDouble(rateResponseModel.getFc()));
        obj.put("lcAmount", Double.parseDouble(rateResponseModel.getLc()));
        obj.put("totalLCAmount", Double.parseDouble(rateResponseModel.getNetLCAmt()));
        obj.put("commission", Double.parseDouble(rateResponseModel.getCommAmount()));

        obj.put("rate", Double.parseDouble(rateResponseModel.getRate()));

        obj.put("sourceCurrenyCode", sourCode);
        obj.put("targetCurrenyCode", targCode);

        obj.put("distributorRef", "10000000000000000001");

        obj.put("getUserDetails", 1);
        obj.put("dump", "Y");

        obj.put("soi", beneficiaryDetailsModels.get(position).getSourceOfIncome());
        // pot is the value mapped to the chosen purpose name, and potName further down is the name
        // itself. Both come from the same text field.
        obj.put("pot", purposeTypes.get(actvPurTran.getText().toString()));
        obj.put("disbursalMode", beneficiaryDetailsModels.get(position).getDisbursalMode());
        obj.put("postTransactionType", 2);

        // calcType is chosen as in getRates: a "KWD" source gives "FC", and any other source gives
        // "LC".
        if (sourCode.equals("KWD")) {
            obj.put("calcType", "FC");
        } else {
            obj.put("calcType", "LC");
        }

        obj.put("accountNumber", "");
        obj.put("branchName", "");
        obj.put("potName", actvPurTran.getText().toString());

        Call<String> call = client.postTransaction(obj.toString());

        System.out.println("LOG:: Param string:: " + obj.toString());

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                progressBar.setVisibility(View.GONE);

                System.out.println("LOG:: Response body:; " + response.body());
                System.out.println("LOG:: Response:; " + response);

                try {
                    if (response.body() != null) {
                        if (response.isSuccessful()) {
                            JSONObject mainJsonObject = new JSONObject(response.body());
                            final String statusMessage = mainJsonObject.getString("statusMessage");
                            String messageCode = mainJsonObject.getString("messageCode");
                            // txnRefNo is read before the status check, so a refusal carries it
                            // too (empty), and the error alert shows its messageCode's text.
                            String txnId = mainJsonObject.getString("txnRefNo");

                            if ("Success".equals(statusMessage)) {

                                Bundle bundle = new Bundle();
                                // WebViewFragment receives the Url with txnId appended, plus txnId
                                // and benId. It is stacked over this list with a back-stack entry.
                                bundle.putString("Url", "https://online1.payments.example/paygate/paymentrequest?tid=" + txnId);
                                bundle.putString("TransactionId", txnId);
                                bundle.putInt("BeneficiaryId", benId);
                                WebViewFragment webViewFragment = new WebViewFragment();
                                webViewFragment.setArguments(bundle);
                                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frag_beneficiary, webViewFragment, "webViewFragment").addToBackStack("webViewFragment").commit();

                            } else if (activity.getErrorCode(messageCode)!= null && !activity.getErrorCode(messageCode).equals("")) {
                                activity.createAlert(activity, activity.getErrorCode(messageCode));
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

    /**
     * Shows an alert that can't be cancelled, whose only button dismisses it and opens
     * LoginActivity. Callers pass the host activity as context.
     */
    private void showSessionAlert(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(false);
        builder.setTitle(activity.getLanguageContent().getAlerts().getAm125());
        builder.setMessage(activity.getLanguageContent().getAlerts().getAm124());

        builder.setNegativeButton(activity.getLanguageContent().getCommon().getOk(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                Intent intent = new Intent(context, LoginActivity.class);
                // CLEAR_TOP finishes activities above an existing LoginActivity in its task.
                // NEW_TASK allows the start even from a context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });

        AlertDialog alert = builder.show();
    }

    /**
     * Rebinds the recycler from getBeneficiaryDetailsModelsBank. The exact string "Grid" builds
     * the grid with popup menus and detaches any swipe helper, and any other value builds the list
     * with swipes. An empty list shows the no-records text and keeps the old adapter. Every
     * exception is caught and ignored, so a call made before onCreateView, or with a null shared
     * list, leaves the screen unchanged.
     */
    public void refresh(String actionBar) {
        try {
            beneficiaryDetailsModelsOld = NavigationDrawerActivity.getBeneficiaryDetailsModelsBank();

            if (beneficiaryDetailsModelsOld.size() > 0) {

                // tvNoContent is null when refresh runs before onCreateView. The check skips the
                // view, but myRecyclerView below is then null too, and the catch absorbs that
                // failure.
                if (tvNoContent != null)
                    tvNoContent.setVisibility(View.GONE);

                if (actionBar.equals("Grid")) {
                    // Grid items are not swipeable, so a helper left from list mode is detached
                    // before the grid manager is set.
                    if (touchHelper != null)
                        touchHelper.attachToRecyclerView(null);
                    myRecyclerView.setLayoutManager(getGridLayoutManager());
                    myRecyclerView.setHasFixedSize(true);
                    customAdapterGrid = new CustomAdapterGrid(activity, beneficiaryDetailsModelsOld);
                    myRecyclerView.setAdapter(customAdapterGrid);
                    // Same listeners as the grid branch of getBeneficiaryList. A change made to
                    // one copy needs the same change in the other.
                    customAdapterGrid.setClickListener(new CustomAdapterGrid.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            if (beneficiaryDetailsModelsOld.get(position).getDisable()) {
                                activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                return;
                            }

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

                        @Override
                        public void onViewClick(View view, int position, boolean isTransClick, int benId, String remId) {
                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");

                            beneficiariesResponseList = beneficiaryDetailsModelsOld.get(position);
                            activity.invalidateOptionsMenu();
                            PopupMenu popupMenu = new PopupMenu(activity, view);
                            popupMenu.inflate(R.menu.options_menu);

                            Menu menu = popupMenu.getMenu();
                            menu.getItem(0).setTitle(activity.getLanguageContent().getCommon().getEdit());
                            MenuItem menuItem = menu.findItem(R.id.menu2);

                            if(beneficiariesResponseList.getFavourite()){
                                menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getUnfavourite());
                            }else {
                                menu.getItem(1).setTitle(activity.getLanguageContent().getCommon().getFavorite());
                            }

                            MenuItem menuItem2 = menu.findItem(R.id.menu3);

                            if(beneficiariesResponseList.getDisable()){
                                menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getEnable());
                            }else {
                                menu.getItem(2).setTitle(activity.getLanguageContent().getCommon().getDisable());
                            }
                            menu.findItem(R.id.menu4).setVisible(true).setTitle(activity.getLanguageContent().getCommon().getDelete());

                            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                                public boolean onMenuItemClick(MenuItem item) {
                                    switch (item.getItemId()) {
                                        case R.id.menu1:

                                            Intent intent = new Intent(activity, AddBeneficiaryActivity.class);
                                            intent.putExtra("Position", 0);
                                            intent.putExtra("BenID", beneficiariesResponseList.getBeneficiaryId());

                                            startActivity(intent);

                                            return true;
                                        case R.id.menu2:

                                            if(beneficiariesResponseList.getFavourite()) {
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(),
                                                                beneficiariesResponseList.getBeneficiaryId(), false);
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                                                }
                                            }else {
                                                if (activity.isNetworkAvailable()) {
                                                    try {
                                                        progressBar.setVisibility(View.VISIBLE);
                                                        getFavourite(activity.getLoginVerificationResponseModel().getRegistrationId(),
                                                                beneficiariesResponseList.getBeneficiaryId(), true);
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
                                            }else {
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
                                        case R.id.menu4:
                                            return delete(beneficiariesResponseList.getBeneficiaryId());
                                        default:
                                            return false;
                                    }
                                }
                            });

                            popupMenu.show();
                        }
                    });
                } else {
                    // List mode is the only place swipes are attached. Each call to enableSwipe
                    // builds and attaches a new ItemTouchHelper and detaches the previous one.
                    myRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
                    myRecyclerView.setHasFixedSize(true);
                    customAdapter = new CustomAdapter(activity, beneficiaryDetailsModelsOld);
                    myRecyclerView.setAdapter(customAdapter);
                    customAdapter.notifyDataSetChanged();
                    enableSwipe();
                    // In list mode onViewClick and onEditClick only log, so edit and favourite are
                    // reached by swiping. onItemClick still opens the transfer flow for enabled
                    // rows.
                    customAdapter.setClickListener(new CustomAdapter.ItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {

                            if (beneficiaryDetailsModelsOld.get(position).getDisable()) {
                                activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelBenDisabled());
                                return;
                            }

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

                        @Override
                        public void onViewClick(View view, int position, boolean isTransClick, int benId, String remId) throws JSONException {
                            System.out.println("LOG:: View clicked>>>>>>>>>>>>>>>>>>>>");
                        }

                        @Override
                        public void onEditClick(View view, int position, int benId, String remId) {
                            System.out.println("LOG:: Ben Size:; " + beneficiaryDetailsModelsOld.size());
                        }
                    });
                }
            } else {
                if (tvNoContent != null)
                    tvNoContent.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {

        }
    }

}

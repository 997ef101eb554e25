/*
 * Builds the signed-in main screen: a toolbar, a left navigation drawer with a user header and
 * language spinner, and a content_frame that holds the current fragment. onCreate reads the
 * language labels and login model kept by BaseActivity, fills the header, builds ten drawer rows
 * and picks the first fragment from string extras on the launching Intent. Drawer taps run through
 * DrawerItemClickListener, selectItem and loadFragment, which replace the content and push a
 * back-stack entry named after the fragment tag. onBackPressed pops those entries or, when the
 * dashboard is showing, offers to log out. Picking another language runs fetchLabels, which stores
 * new labels, starts getRegConfigs and restarts this activity so every label is rebuilt.
 */
package com.zenvero.canvas.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.FieldLengths;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityQuestion;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.adapters.DataModel;
import com.zenvero.canvas.ui.adapters.DrawerItemCustomAdapter;
import com.zenvero.canvas.ui.fragments.BeneficiaryMainFragment;
import com.zenvero.canvas.ui.fragments.DashboardFragment;
import com.zenvero.canvas.ui.fragments.ProfileFragment;
import com.zenvero.canvas.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the spinner's item-selected callback itself, so onItemSelected and onNothingSelected
 * below serve the language spinner in the drawer.
 */
public class NavigationDrawerActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Drawer rows; selectItem keeps its checked row in step with the clicked position.
     */
    private ListView mDrawerList;
    private DrawerLayout mDrawerLayout;
    /**
     * Last title handed to setTitle, mirrored into the support action bar.
     */
    private CharSequence mTitle;

    Toolbar toolbar;
    /**
     * Indexed by drawer position in selectItem and onCreate, so the resource array needs an entry
     * for each of the ten rows built in onCreate.
     */
    private String[] mNavigationDrawerItemTitles;
    /**
     * Despite its name this is the ll_profile view, given full-size, start-gravity drawer layout
     * params in onCreate.
     */
    private RelativeLayout linearLayout;
    ActionBarDrawerToggle mDrawerToggle;
    private ImageView ivUpload;
    private TextView tvName, tvLastLogin,tvEditProfile,tvNameNav;

    private TextView tvVersionName;
    /**
     * Static header views are reachable without an instance and keep pointing at the views from
     * the most recent onCreate.
     */
    public static TextView tvHeader, tvProWel, tvProName, tvNameNavPro;
    public static ImageView ivLogout, ivReminders, ivProfile,ivLangChange;

    private String profileImage;
    private CardView cvProfile, cvImage;
    public static CardView cvProfileDash;
    /**
     * 5120 * 1024 = 5,242,880 bytes, that is 5 MiB.
     */
    private long MAX_IMAGE_SIZE = 5120 * 1024;
    public static LinearLayout rlProfile, llWelName;
    private Button btnUpdate, btnChangePass,btnFeedback;
    private String baseString = null;
    private ImageView progressBar;
    public Spinner spLangChange;
    /**
     * Counts onItemSelected callbacks; the spinner reports its initial selection once, so only the
     * second and later callbacks mean the user picked a language.
     */
    private int check = 0;
    private String frag=null;



    /**
     * Builds the whole screen in one pass; every step after the early return dereferences the
     * language content, and the login model is read as non-null throughout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset here because a language change restarts this activity through a fresh Intent, and
        // the first callback of the new spinner must again be ignored.
        check=0;
        // Runs before setContentView so the locale is in place before the layout is inflated.
        Constants.setLocale(this);
        setContentView(R.layout.activity_drawable_layout);
        // Without label content no view can be labelled, so the activity closes at once instead of
        // showing empty text.
        if(getLanguageContent()==null) {
            finish();
            return;
        }
        progressBar = (ImageView)findViewById(R.id.pb_nav_drawer);
        Glide.with(this).load(R.raw.amec_spinner).into(progressBar);

        linearLayout = findViewById(R.id.ll_profile);
        ivUpload = (ImageView) findViewById(R.id.iv_upload);
        tvHeader = (TextView) findViewById(R.id.tv_header_toolbar);
        tvNameNav = findViewById(R.id.tv_name_nav);
        cvProfile = findViewById(R.id.cv_profile);
        rlProfile = findViewById(R.id.rl_dashboard);
        ivProfile = findViewById(R.id.iv_upload_dash);
        tvProWel = findViewById(R.id.tv_profile_welcome);
        tvProName = findViewById(R.id.tv_profile_name);
        tvNameNavPro = findViewById(R.id.tv_name_dash);
        cvProfileDash = findViewById(R.id.cv_profile_dash);
        llWelName = findViewById(R.id.ll_wel_name);


        // The dashboard welcome block starts hidden and the plain header shows; the Intent
        // handling further down flips this for the dashboard case.
        rlProfile.setVisibility(View.GONE);
        llWelName.setVisibility(View.GONE);
        tvHeader.setVisibility(View.VISIBLE);
        tvName = (TextView) findViewById(R.id.tv_name_menu);
        tvLastLogin = (TextView) findViewById(R.id.tv_last_login);
        tvEditProfile=findViewById(R.id.tv_edit_profile);
        // Any missing label section throws into the empty catch, leaving the welcome and
        // edit-profile texts as the layout set them.
        try {
            if (getLanguageContent() != null) {
                if (getLanguageContent().getCommon() != null) {
                    tvProWel.setText(getLanguageContent().getCommon().getWelcome());
                }
                tvEditProfile.setText(getLanguageContent().getCommonNew().getLblCommon64());
            }
        } catch (Exception ex) {

        }
        tvName.setTypeface(Constants.setTypefaceBold(this));
        tvLastLogin.setTypeface(Constants.setTypefaceRegular(this));
        tvEditProfile.setTypeface(Constants.setTypefaceRegular(this));
        tvVersionName=(TextView)findViewById(R.id.tv_version);
        tvVersionName.setText(getLanguageContent().getCommon().getVersionName()+" ");

            // The spinner lists the keys of getAllLanguages, which are language titles;
            // onItemSelected maps the chosen title back to its code through the same map.
            Spinner spinner = (Spinner)findViewById(R.id.sp_lang_change_nav);
            spinner.setVisibility(View.VISIBLE);
            List<String> strings = new ArrayList<String>(getAllLanguages().keySet());
            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, strings);
            // Drop down layout style - list view with radio button
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // indexOf gives -1 when the current title is not among the keys; any exception here
            // leaves the spinner without its adapter and listener.
            try {
                int selectedLang = strings.indexOf(getLanguageContent().getLangTitle());
                spinner.setAdapter(dataAdapter);
                spinner.setSelection(selectedLang);
                spinner.setOnItemSelectedListener(this);
            } catch (Exception e) {

            }



        // The display name fills both the drawer header and the dashboard welcome line.
        if (getLoginVerificationResponseModel().getDisplayName() != null) {
            tvName.setText(getLoginVerificationResponseModel().getDisplayName());
            tvProName.setText(getLoginVerificationResponseModel().getDisplayName());
        }
        // The server's last-login time has no zone marker and is read as UTC; the text finally
        // shown is rendered in the Asia/Kuwait zone as dd-MMM-yyyy hh:mm:ss aa, so for example a
        // UTC time of 09:30:00 shows as 09... no, as 12:30:00 PM because that zone is three hours
        // ahead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (getLoginVerificationResponseModel().getLastLogin() != null) {
            try {
                System.out.println();
                Date date = sdf.parse(getLoginVerificationResponseModel().getLastLogin());
                // Reformatting the parsed instant in the device zone and parsing it back with a
                // default-zone formatter yields the same instant, which outputFormat then renders
                // in the Kuwait zone.
                sdf.setTimeZone(TimeZone.getDefault());
                String jPDatestr = sdf.format(date);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                Date dateFormat = null;

                // Locale.US keeps month abbreviations and the AM/PM marker in English whatever the
                // device language.
                SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa",Locale.US);
                outputFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kuwait"));
                try {
                    dateFormat = simpleDateFormat.parse(jPDatestr);
                } catch (ParseException e) {
                    e.printStackTrace();
                    System.out.println("LOG:: Date exception:: " + e.getMessage());
                }
                String kuwaitDate = outputFormat.format(dateFormat);
                SimpleDateFormat kuwaitFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm:ss aa",Locale.US);
                kuwaitFormat.setTimeZone(TimeZone.getTimeZone("Asia/Kuwait"));

                try {
                    dateFormat = simpleDateFormat.parse(kuwaitDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    System.out.println("LOG:: Date exception:: " + e.getMessage());
                }
                String dateFor = kuwaitFormat.format(dateFormat);

                // The localized last-login label is prefixed with one space before the formatted
                // time.
                tvLastLogin.setText(getLanguageContent().getCommon().getLastLogin() + " " + dateFor);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            tvLastLogin.setText("");
        }
        // Three avatar paths: an encoded profile image, else initials text from imageName on a
        // coloured circle, else the bundled default picture.
        if (getLoginVerificationResponseModel().getProfileImage() != null && !"".equals(getLoginVerificationResponseModel().getProfileImage())) {
            cvProfile.setVisibility(View.VISIBLE);
            tvNameNav.setVisibility(View.GONE);

            cvProfileDash.setVisibility(View.VISIBLE);
            tvNameNavPro.setVisibility(View.GONE);
            try {
                byte[] decodeString = null;
                // A data-URL header is removed before decoding so only the Base64 payload remains;
                // anything without a known header is decoded as plain Base64. Flag 0 is
                // Base64.DEFAULT.
                if (getLoginVerificationResponseModel().getProfileImage().contains("data:image/jpeg;base64")) {
                    System.out.println("LOG:: In jPEG");
                    decodeString = Base64.decode(getLoginVerificationResponseModel().getProfileImage().replace("data:image/jpeg;base64,", ""), 0);
                } else if (getLoginVerificationResponseModel().getProfileImage().contains("data:image/png;base64")) {
                    System.out.println("LOG:: In PNG");
                    decodeString = Base64.decode(getLoginVerificationResponseModel().getProfileImage().replace("data:image/png;base64,", ""), 0);
                } else if (getLoginVerificationResponseModel().getProfileImage().contains("data:image/jpg;base64")) {
                    System.out.println("LOG:: In jpg");
                    decodeString = Base64.decode(getLoginVerificationResponseModel().getProfileImage().replace("data:image/jpg;base64,", ""), 0);
                } else {
                    System.out.println("LOG:: In else image format");
                    decodeString = Base64.decode(getLoginVerificationResponseModel().getProfileImage(), 0);
                }
                Bitmap decodeByte = getCorrectedBitmap(decodeString);

                System.out.println("LOG:: Decode byte:: " + decodeByte);
                // The decoded bitmap is scaled to 45 by 45 pixels and made circular, and the same
                // drawable fills both the drawer and the dashboard avatar.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(),
                        Bitmap.createScaledBitmap(decodeByte, 45, 45, false));
                drawable.setCircular(true);
                ivUpload.setImageDrawable(drawable);
                ivProfile.setImageDrawable(drawable);
            } catch (Exception e) {
                System.out.println("LOG:: Exception in profile image:: " + e.getMessage());
                e.printStackTrace();
            }
        } else if (getLoginVerificationResponseModel().getImageName() != null) {
            cvProfile.setVisibility(View.GONE);
            tvNameNav.setVisibility(View.VISIBLE);
            tvNameNav.setText(getLoginVerificationResponseModel().getImageName());
            cvProfileDash.setVisibility(View.GONE);
            tvNameNavPro.setVisibility(View.VISIBLE);
            tvNameNavPro.setText(getLoginVerificationResponseModel().getImageName());
            // randomColour holds two colours joined by a dash: the first is the ring and text
            // colour, the second the fill, so "#FF0000-#FFFFFF" gives red initials on a white
            // circle with a 2-pixel red ring.
            if (getLoginVerificationResponseModel().getRandomColour() != null) {
                String[] colors = getLoginVerificationResponseModel().getRandomColour().split("-");
                int borderColor = Color.parseColor(colors[0]);
                int backColor = Color.parseColor(colors[1]);
                Random rnd = new Random();
                // The casts assume both initials views have a GradientDrawable background; the
                // ring and fill are changed on that drawable in place.
                GradientDrawable shape = (GradientDrawable) tvNameNav.getBackground();
                GradientDrawable shapeDash = (GradientDrawable) tvNameNavPro.getBackground();
                shape.setColor(backColor);
                shape.setStroke(2, borderColor);
                shapeDash.setColor(backColor);
                shapeDash.setStroke(2, borderColor);
                tvNameNav.setTextColor(borderColor);
                tvNameNavPro.setTextColor(borderColor);
            } else {
                // With no colour from the server an opaque colour is picked at random, each
                // channel from 0 to 255, and used for ring and text while the fill stays as
                // inflated.
                Random rnd = new Random();
                int borderColor = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                GradientDrawable shape = (GradientDrawable) tvNameNav.getBackground();
                GradientDrawable shapeDash = (GradientDrawable) tvNameNavPro.getBackground();
                shape.setStroke(2, borderColor);
                shapeDash.setStroke(2, borderColor);
                tvNameNav.setTextColor(borderColor);
                tvNameNavPro.setTextColor(borderColor);
            }
        } else {

            cvProfile.setVisibility(View.VISIBLE);
            tvNameNav.setVisibility(View.GONE);

            cvProfile.setVisibility(View.VISIBLE);
            tvNameNav.setVisibility(View.GONE);
            // The default picture is scaled to 100 by 100 pixels before being made circular.
            Bitmap b = BitmapFactory.decodeResource(this.getResources(), R.drawable.profile_default_image);

            RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(),
                    Bitmap.createScaledBitmap(b, 100, 100, false));
            drawable.setCircular(true);
            ivUpload.setImageDrawable(drawable);
            ivProfile.setImageDrawable(drawable);
        }
        ivLangChange = findViewById(R.id.iv_lang_change_nav);
        ivLogout = findViewById(R.id.iv_logout);
        ivReminders = findViewById(R.id.reminders);

        mTitle = getTitle();
        mNavigationDrawerItemTitles = getResources().getStringArray(R.array.navigation_drawer_items_array);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        // Making the header panel match the parent with START gravity turns it into the left
        // drawer of the DrawerLayout.
        DrawerLayout.LayoutParams layoutParams = new DrawerLayout.LayoutParams(DrawerLayout.LayoutParams.MATCH_PARENT, DrawerLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.START;
        mDrawerLayout.updateViewLayout(linearLayout, layoutParams);

        // Must run before setupDrawerToggle, which wires the toggle to this toolbar, and before
        // any setTitle call, which writes to the support action bar.
        setupToolbar();

        // Row order here is the position contract for selectItem: 0 dashboard, 1 beneficiaries, 2
        // transactions, 3 contact, 4 chat, 5 rate calculator, 6 branches, 7 FAQs, 8 offers, 9 rate
        // this app.
        DataModel[] drawerItem = new DataModel[10];

        drawerItem[0] = new DataModel(R.drawable.dashboard, getLanguageContent().getMenuLabels().getLblDashboard());
        drawerItem[1] = new DataModel(R.drawable.beneficiaries, getLanguageContent().getMenuLabels().getLblBenefeciaries());
        drawerItem[2] = new DataModel(R.drawable.transactions, getLanguageContent().getMenuLabels().getLblTransactions());
        drawerItem[3] = new DataModel(R.drawable.contact_us_menu, getLanguageContent().getMenuLabels().getLblContact());
        drawerItem[4] = new DataModel(R.drawable.chat_menu, getLanguageContent().getUserManagement().getLoginScreen().getLoginChat());
        drawerItem[5] = new DataModel(R.drawable.rate_calc_menu, getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        drawerItem[6] = new DataModel(R.drawable.branches_menu, getLanguageContent().getUserManagement().getLoginScreen().getLoginBranches());
        drawerItem[7] = new DataModel(R.drawable.faqs_menu, getLanguageContent().getFooterContent().getFaqs());
        drawerItem[8] = new DataModel(R.drawable.gift, getLanguageContent().getMenuLabels().getLbl_offers());
        drawerItem[9] = new DataModel(R.drawable.ic_rate_this_app, getLanguageContent().getMenuLabels().getLblRateThisApp());
        // Up navigation is off; the home button becomes the drawer indicator once the toggle is
        // attached.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setHomeButtonEnabled(true);
        DrawerItemCustomAdapter adapter = new DrawerItemCustomAdapter(this, R.layout.list_item_view_row, drawerItem);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        // mDrawerLayout must be assigned before the toggle is built, since the toggle is bound to
        // it.
        setupDrawerToggle();
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        System.out.println("LOG:: Titles:; " + mNavigationDrawerItemTitles[2]);
        // The first fragment is chosen from string extras whose value equals their key; each
        // branch adds exactly one fragment to content_frame, which onBackPressed depends on.
        if (getIntent() != null) {
            System.out.println("LOG:: Transactions intent: " + getIntent().getExtras());
            if (getIntent().getExtras() != null) {
                if (getIntent().getExtras() != null && getIntent().getExtras().getString("beneficiaries") != null &&
                        getIntent().getExtras().getString("beneficiaries").equals("beneficiaries")) {
                    rlProfile.setVisibility(View.GONE);
                    llWelName.setVisibility(View.GONE);
                    tvHeader.setVisibility(View.VISIBLE);
                    // The arguments bundle carries the same tag as key and value, the convention
                    // BeneficiaryMainFragment reads to decide its inner screen.
                    BeneficiaryMainFragment fragment = new BeneficiaryMainFragment();
                    Bundle args = new Bundle();
                    args.putString("beneficiaries", "beneficiaries");
                    fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                } else if (getIntent().getExtras() != null && getIntent().getExtras().getString("transactions") != null &&
                        getIntent().getExtras().getString("transactions").equals("transactions")) {
                    rlProfile.setVisibility(View.GONE);
                    llWelName.setVisibility(View.GONE);
                    tvHeader.setVisibility(View.VISIBLE);
                    BeneficiaryMainFragment fragment = new BeneficiaryMainFragment();
                    Bundle args = new Bundle();
                    args.putString("transactions", "transactions");
                    fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                }else if (getIntent().getExtras() != null && getIntent().getExtras().getString("editProfile") != null &&
                        getIntent().getExtras().getString("editProfile").equals("editProfile")) {
                    rlProfile.setVisibility(View.GONE);
                    llWelName.setVisibility(View.GONE);
                    tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(getLanguageContent().getMenuLabels().getLblProfile());
                    ProfileFragment fragment = new ProfileFragment();
                    Bundle args = new Bundle();
                    args.putString("editProfile", "editProfile");
                    fragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                } else {
                    rlProfile.setVisibility(View.VISIBLE);
                    llWelName.setVisibility(View.VISIBLE);
                    tvHeader.setVisibility(View.GONE);
                    BeneficiaryMainFragment benFragment = new BeneficiaryMainFragment();
                    Bundle args = new Bundle();
                    args.putString("chartActivity", "chartActivity");
                    benFragment.setArguments(args);
                    getSupportFragmentManager().beginTransaction().add(R.id.content_frame, benFragment).commit();
                }
            } else {
                rlProfile.setVisibility(View.VISIBLE);
                llWelName.setVisibility(View.VISIBLE);
                tvHeader.setVisibility(View.GONE);
                BeneficiaryMainFragment benFragment = new BeneficiaryMainFragment();
                Bundle args = new Bundle();
                args.putString("chartActivity", "chartActivity");
                benFragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, benFragment).commit();
            }
        } else {
            rlProfile.setVisibility(View.VISIBLE);
            llWelName.setVisibility(View.VISIBLE);
            tvHeader.setVisibility(View.GONE);
            BeneficiaryMainFragment benFragment = new BeneficiaryMainFragment();
            Bundle args = new Bundle();
            args.putString("chartActivity", "chartActivity");
            benFragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, benFragment).commit();
        }
        // Initial state: first row checked, its title in the action bar, drawer closed.
        mDrawerList.setItemChecked(0, true);
        mDrawerList.setSelection(0);
        setTitle(mNavigationDrawerItemTitles[0]);
        mDrawerLayout.closeDrawer(Gravity.START);
        // Adds a further fragment on top of content_frame with the edit-profile tag; being an add
        // without a back-stack entry, it is not undone by popBackStack.
        tvEditProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BeneficiaryMainFragment fragment = new BeneficiaryMainFragment();
                Bundle args = new Bundle();
                args.putString("editProfile", "editProfile");
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
                mDrawerLayout.closeDrawer(Gravity.START);
            }
        });
    }

    /**
     * Asks the profile endpoint, authorised by the session token, for the record of the current
     * registrationId and refreshes only the drawer avatar from it.
     */
    private void getProfileDetails2() throws JSONException {
        LanguageApi restService = Constants.getProfileInterface(getLoginVerificationResponseModel().getToken());
        JSONObject postDataParams = new JSONObject();
        postDataParams.put("registrationId", getLoginVerificationResponseModel().getRegistrationId());
        Call<String> call = restService.getProfileDetails(postDataParams.toString());
        System.out.println("LOG:: Param string:: " + postDataParams.toString());
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner image is hidden on both success and failure before the body is
                // inspected.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body in navigation profile:; " + response.body());
                try {
                    if (response.body() != null && response.isSuccessful()) {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        String statusMessage = jsonResponse.getString("statusMessage");
                        String messageCode = jsonResponse.getString("messageCode");

                        // On anything other than "Success" an alert appears only when the message
                        // code maps to a non-empty error text.
                        if ("Success".equals(statusMessage)) {
                        profileImage=jsonResponse.getString("profileImage");
                        String firstName=jsonResponse.getString("firstName");
                        String middleName=jsonResponse.getString("middleName");
                        String lastName=jsonResponse.getString("lastName");

                            // A JSON null comes back from getString as the text "null", which
                            // selects the default picture here, as does an empty string below.
                            if (profileImage.equals("null")) {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_image);
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(),
                                        Bitmap.createScaledBitmap(b, 100, 100, false));
                                drawable.setCircular(true);
                                ivUpload.setImageDrawable(drawable);
                            } else if (!"".equals(profileImage)) {
                                try {
                                    byte[] decodeString = null;
                                    if (profileImage.contains("data:image/jpeg;base64")) {
                                        System.out.println("LOG:: In jPEG");
                                        decodeString = Base64.decode(profileImage.replace("data:image/jpeg;base64,", ""), 0);
                                    } else if (profileImage.contains("data:image/png;base64")) {
                                        System.out.println("LOG:: In PNG");
                                        decodeString = Base64.decode(profileImage.replace("data:image/png;base64,", ""), 0);
                                    } else if (profileImage.contains("data:image/jpg;base64")) {
                                        System.out.println("LOG:: In jpg");
                                        decodeString = Base64.decode(profileImage.replace("data:image/jpg;base64,", ""), 0);
                                    }
                                    Bitmap decodeByte = getCorrectedBitmap(decodeString);

                                    System.out.println("LOG:: Decode byte:: " + decodeByte);
                                    // Unlike onCreate, this path keeps the decoded bitmap at full
                                    // size instead of scaling it to 45 pixels.
                                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(),
                                            Bitmap.createBitmap(decodeByte, 0, 0, decodeByte.getWidth(), decodeByte.getHeight(), null, false));
                                    drawable.setCircular(true);
                                    ivUpload.setImageDrawable(drawable);
                                } catch (Exception e) {
                                    System.out.println("LOG:: Exception in profile image:: " + e.getMessage());
                                }
                            } else {
                                Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_image);
                                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(b, 100, 100, false));
                                drawable.setCircular(true);
                                ivUpload.setImageDrawable(drawable);
                            }
                        } else if (getErrorCode(messageCode) != null && !getErrorCode(messageCode).equals("")) {
                            createAlert(NavigationDrawerActivity.this, getErrorCode(messageCode));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Profile failure:: " + t.getMessage());
            }
        });
    }

    /**
     * Fires for the spinner's own first selection as well as for user picks; the pre-increment
     * makes the first call yield 1 and be skipped, while the second yields 2 and fetches labels.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getSelectedItem().toString();
        System.out.println("LOG:: Item:: " + item);
        System.out.println("LOG:: Check: " + check);
        if(++check > 1) {
            System.out.println("LOG:: Item:: " + item);
            System.out.println("LOG:: Item:: " + getAllLanguages().get(item));
            // The selected title is looked up in getAllLanguages to get the language code sent to
            // the server.
            fetchLabels(getAllLanguages().get(item));
        }
    }
    /**
     * Downloads labels for langCode and, on success, swaps the shared language content, saves the
     * choice and restarts this activity so onCreate relabels everything.
     */
    private void fetchLabels(String langCode) {
        LanguageApi apiService = Constants.getInterface();
        Call<String> call = null;
        Map<String,String> data = new HashMap<>();
        data.put("languageCode", langCode);
        try {
            // createJsonBody may throw JSONException, caught at the bottom, in which case no
            // request is sent.
            call = apiService.postData(Constants.createJsonBody(data));
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    System.out.println("LOG: String data response: " + response.body());
                    if (response.body() == null) {
                        return;
                    }
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        String languageContent = jsonResponse.getString("languageContent");
                        String statusMessage = jsonResponse.getString("statusMessage");
                        String messageCode = jsonResponse.getString("messageCode");
                        System.out.println("LOG: Langauage count:: " + languageContent);
                        if(statusMessage.equals("Success")) {
                            Gson gson = new Gson();
                            // languageContent arrives as a JSON string that Gson maps onto
                            // LanguageContent, replacing the shared content used by every screen.
                            setLanguageContent(gson.fromJson(languageContent, LanguageContent.class));
                            Constants.lang = langCode;
                            getLanguageContent().setLanguageCode(langCode);
                            getLanguageContent().setLangTitle(Constants.getKeyByValue(getAllLanguages(), langCode));
                            // getRegConfigs is asynchronous; the restart below does not wait for
                            // it to finish.
                            getRegConfigs(getLanguageContent().getLanguageCode());
                            // Both preference keys receive the same code in LangPref, mode 0
                            // (private).
                            SharedPreferences.Editor editor = getSharedPreferences("LangPref", 0).edit();
                            editor.putString("language", langCode);
                            editor.putString("selLang", langCode);
                            editor.apply();
                            // Restarting with the same Intent keeps its extras, so the new
                            // instance opens on the same first fragment in the new language.
                            Intent i = getIntent();
                            finish();
                            startActivity(i);
                        }else {
                            if(getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals("")) {
                                createAlert(NavigationDrawerActivity.this, getErrorCode(messageCode));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                    // Network failure shows the shared alert text held under getAm114.
                    createAlert(NavigationDrawerActivity.this, getLanguageContent().getAlerts().getAm114());
                }
            });
        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
    /**
     * Reloads registration reference data for langCode: scalar fields are read on the calling
     * thread, while the lists are built on a single background thread.
     */
    private void getRegConfigs(String langCode) throws JSONException {
        LanguageApi restService = Constants.getInterface();
        Call<String> call = null;

        Map<String, String> data = new HashMap<>();
        data.put("languageCode", langCode);
        call = restService.verifyRegConfigs(Constants.createJsonBody(data));

        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response.body());
                        String statusMessage = jsonResponse.getString("statusMessage");
                        String messageCode = jsonResponse.getString("messageCode");
                        // getString and getJSONArray throw when a key is missing, and that
                        // JSONException skips all updates below, so every key listed must be in
                        // the response.
                        if(statusMessage.equals("Success")) {

                            JSONArray arraySecurityQuestion = jsonResponse.getJSONArray("masterSecurityQuestions");
                            JSONArray arraySecurityImages = jsonResponse.getJSONArray("masterSecurityImages");
                            String allLanguagesString = jsonResponse.getString("allLanguages");
                            String sourceOfIncomeString = jsonResponse.getString("sourceOfIncome");
                            String purposeOfTransferString = jsonResponse.getString("purposeOfTransfer");
                            String serviceTypesString = jsonResponse.getString("serviceTypes");
                            String identityTypesString = jsonResponse.getString("identityTypes");
                            String salutationsString = jsonResponse.getString("salutations");
                            String residentTypesString = jsonResponse.getString("residentTypes");
                            String occupationsString = jsonResponse.getString("occupations");
                            String documentConfigurationString = jsonResponse.getString("documentConfiguration");
                            String fieldLengthtsString = jsonResponse.getString("fieldLengths");
                            String genderTypesString = jsonResponse.getString("genderTypes");
                            String politicalScopesString = jsonResponse.getString("politicalScopes");
                            String pepRelationshipsString = jsonResponse.getString("pepRelationships");
                            String remitterCategoryString = jsonResponse.getString("remitterCategory");
                            String politicallyExposedString = jsonResponse.getString("politicallyExposed");
                            setVideoPath(jsonResponse.getString("sampleVideoPath"));

                            Gson gson = new Gson();
                            // Field lengths are set right away on the callback thread, before the
                            // background task fills the other lists.
                            setFieldLengths(gson.fromJson(fieldLengthtsString, FieldLengths.class));

                            // shutdown lets the one queued task finish and then releases the
                            // thread; no result is awaited here.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {

                                    // An empty questions array leaves the stored questions list
                                    // untouched; otherwise it is replaced by a new list, skipping
                                    // any entry that fails to parse.
                                    if(arraySecurityQuestion.length()>0){
                                        ArrayList<MasterSecurityQuestion> masterSecurityQuestionsList = new ArrayList<>();
                                        for (int i = 0; i < arraySecurityQuestion.length(); i++){
                                            try {
                                                JSONObject object =  (JSONObject) arraySecurityQuestion.get(i);
                                                MasterSecurityQuestion masterSecurityQuestion = new MasterSecurityQuestion();
                                                masterSecurityQuestion.setQuestion(object.getString("question"));
                                                masterSecurityQuestionsList.add(masterSecurityQuestion);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                        setMasterSecurityQuestions(masterSecurityQuestionsList);
                                    }

                                    // The list returned by getMasterSecurityImages is cleared and
                                    // refilled rather than stored as a new list.
                                    if (arraySecurityImages.length() > 0){
                                        getMasterSecurityImages().clear();
                                        for (int i = 0; i < arraySecurityImages.length(); i++){
                                            try {
                                                JSONObject object =  (JSONObject) arraySecurityImages.get(i);
                                                MasterSecurityImage masterSecurityImage = new MasterSecurityImage();
                                                masterSecurityImage.setImageData(object.getString("imageData"));
                                                getMasterSecurityImages().add(masterSecurityImage);
                                            } catch (Exception e){
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                    // Each remaining string is turned into a map or list by
                                    // Constants helpers and stored through BaseActivity setters,
                                    // from the background thread.
                                    setAllLangList(Constants.getDataMap(allLanguagesString));
                                    setSourceofIncomeList(Constants.getDataMap(sourceOfIncomeString));
                                    setPurposeofTransferList(Constants.getDataMap(purposeOfTransferString));
                                    setServiceTypesList(Constants.getDataMap(serviceTypesString));
                                    setIdentityTypesList(Constants.getDataMap(identityTypesString));
                                    setSalutationsList(Constants.getDataMapSalutations(salutationsString));
                                    setOccuList(Constants.getDataMap(occupationsString));
                                    setDocConfigList(Constants.getDocumentConfig(documentConfigurationString));
                                    setGenderTypes(Constants.getDataMap(genderTypesString));
                                    setPoliticalScopes(Constants.getDataMap(politicalScopesString));
                                    setPepRelationships(Constants.getDataMap(pepRelationshipsString));
                                    setResidentTypesList(Constants.getDataMap(residentTypesString));
                                    setRemitCatList(Constants.getDataMap(remitterCategoryString));
                                    BaseActivity.setPolExposedList(Constants.getDataMap(politicallyExposedString));

                                }
                            });
                            executor.shutdown();

                        } else {

                            if(getErrorCode(messageCode)!=null && !getErrorCode(messageCode).equals("")) {
                                createAlert(NavigationDrawerActivity.this, getErrorCode(messageCode));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Same shared alert text as the label fetch failure.
                createAlert(NavigationDrawerActivity.this, getLanguageContent().getAlerts().getAm114());
            }
        });
    }
    /**
     * Routes drawer row clicks to selectItem with the row position.
     */
    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    /**
     * Maps a drawer position to its screen; most rows reload BeneficiaryMainFragment with a
     * different tag, row 4 opens ChartBoardActivity and row 9 starts the in-app review flow.
     */
    private void selectItem(int position) {
        switch (position) {
            case 0:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(),
                        "chartActivity");
                break;
            case 1:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(),
                        "beneficiaries");

                break;
            case 2:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(),
                        "transactions");
                break;
            case 3:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(),
                        "contactus");
                break;
            case 4:
                startActivity(new Intent(NavigationDrawerActivity.this, ChartBoardActivity.class));
                break;
            case 5:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(), "ratecalculator");
                break;
            case 6:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(), "branchlocater");
                break;
            case 7:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(), "faq");
                break;
            case 8:
                loadFragment(getApplicationContext(), new BeneficiaryMainFragment(), "offers");
                break;
            case 9:
                // The review manager needs this Activity as context, since launchReviewFlow is
                // handed the same object cast to Activity.
                Context context = this;
                ReviewManager manager = ReviewManagerFactory.create(context);
                Task<ReviewInfo> request = manager.requestReviewFlow();
                // The review request completes asynchronously, so its outcome is handled in the listener
                request.addOnCompleteListener(task -> {
                    // A failed review request shows a short toast with the shared text under
                    // getAm123; a successful one launches the review flow, whose completion is
                    // only logged.
                    if (task.isSuccessful()) {
                        ReviewInfo reviewInfo = task.getResult();
                        Task<Void> flow = manager.launchReviewFlow((Activity) context, reviewInfo);
                        flow.addOnCompleteListener(task2 -> {
                            System.out.println("LOG:: Flow completed::::: ");
                        });
                    } else {
                        System.out.println("LOG:: Review manager failure::::: ");
                        Toast.makeText(context,getLanguageContent().getAlerts().getAm123(),Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            default:
                break;
        }
        // Runs for every position, including the chat and review rows that leave the content
        // unchanged, so the checked row and title always follow the last tap.
        mDrawerList.setItemChecked(position, true);
        mDrawerList.setSelection(position);
        setTitle(mNavigationDrawerItemTitles[position]);
        mDrawerLayout.closeDrawer(Gravity.START);

    }

    /**
     * Replaces whatever is in content_frame with fragment and names the back-stack entry after
     * fragTag, so each drawer tap is undone by one back press; the context argument is not used.
     */
    private void loadFragment(Context context, Fragment fragment, String fragTag) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        Bundle args = new Bundle();
        // Key and value are both the tag, matching the bundles built in onCreate.
        args.putString(fragTag, fragTag);
        fragment.setArguments(args);
        transaction.replace(R.id.content_frame, fragment).addToBackStack(fragTag).commit();
    }

    /**
     * The toggle consumes the home button press to open or close the drawer; other items fall
     * through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets the text on the support action bar, so it relies on setupToolbar having run first.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle = title;
        getSupportActionBar().setTitle(mTitle);
    }

    /**
     * Syncing after restore makes the drawer indicator match whether the drawer is open or closed.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    void setupDrawerToggle() {
        // app_name serves as both the open and close accessibility descriptions; the toolbar and
        // drawer layout must already be assigned.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.app_name, R.string.app_name);

        mDrawerToggle.syncState();
    }
    /**
     * Looks up frag_beneficiary both inside the fragment in content_frame and at activity level;
     * it assumes content_frame always holds a fragment.
     */
    @Override
    public void onBackPressed() {
        Fragment childFrag = getSupportFragmentManager().findFragmentById(R.id.content_frame).getChildFragmentManager().findFragmentById(R.id
                .frag_beneficiary);
        Fragment childFragment = getSupportFragmentManager().findFragmentById(R.id.frag_beneficiary);
        System.out.println("LOG:: Child fragment: " + childFragment);
        // Only when the nested child is the dashboard and no top-level frag_beneficiary exists
        // does Back ask to log out; otherwise it unwinds the back stack.
        if (childFrag != null && childFrag instanceof DashboardFragment && childFragment == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getLanguageContent().getCommon().getLogout());
            builder.setMessage(getLanguageContent().getCommon().getLogoutConfirm());
            builder.setPositiveButton(getLanguageContent().getCommon().getYes(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Confirming sets the flag to show the dashboard offer again and returns to
                    // LoginActivity, clearing activities above it and closing this one.
                    Constants.DisplyDashboardOffer = true;
                    Intent loginIntent = new Intent(NavigationDrawerActivity.this, LoginActivity.class);
                    loginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginIntent);
                    finish();
                }
            });
            builder.setNegativeButton(getLanguageContent().getCommon().getNo(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        } else  {
            // With no back-stack entries, Back uses the default behaviour; otherwise it undoes the
            // latest loadFragment transaction.
            if(getSupportFragmentManager().getBackStackEntryCount() == 0) {
                super.onBackPressed();
            }else {
                getSupportFragmentManager().popBackStack();
            }
        }
    }

}

/*
 * Shows the current user's profile screen. It loads the profile from the server and draws either a
 * circular avatar or a coloured initials badge. It lets the user replace the avatar from the
 * gallery or camera, or delete it, and it keeps a biometric-login flag both in a local table and
 * on the server. onCreateView inflates the layout and, through checkAndroidVersion, runs initUI,
 * which wires every listener, restores the switch from the local row, starts getProfileDetails and
 * builds the two tabs. Picked images return through onActivityResult, are Base64-encoded and sent
 * by uploadProfile, whose response triggers getProfileDetails again so the drawn avatar follows
 * the server copy.
 */
package com.zenvero.canvas.ui.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.zenvero.canvas.R;
import com.zenvero.canvas.databases.ZenveroDatabase;
import com.zenvero.canvas.databases.dao.BiometricDAO;
import com.zenvero.canvas.databases.dto.BiometricDTO;
import com.zenvero.canvas.models.profile.ProfileDetails;
import com.zenvero.canvas.network.LanguageApi;
import com.zenvero.canvas.ui.activities.BaseActivity;
import com.zenvero.canvas.ui.activities.EditProfileActivity;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.zenvero.canvas.utils.Constants;
import com.zenvero.canvas.utils.Strings;
import com.bumptech.glide.Glide;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for four views: the avatar image, the edit icon, the
 * change-password button and the initials badge. onClick tells them apart by view id. The host
 * must be a NavigationDrawerActivity, because the fragment casts to it and uses its static header
 * views, language strings, login model and network and alert helpers.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Request codes handed to startActivityForResult and matched again in onActivityResult. The
     * permission request uses the separate literal 123.
     */
    private static final int GALLERY_PICTURE = 100;
    private static final int CAMERA_REQUEST = 101;
    /**
     * Cast from getActivity() in onCreateView. Every listener and network callback below reads it,
     * so nothing here works before onCreateView has run.
     */
    private NavigationDrawerActivity activity;
    /**
     * progressBar is an ImageView, not a ProgressBar. Glide plays an animated raw resource in it,
     * and each network call shows it before enqueueing and hides it again in both callbacks.
     */
    private ImageView ivUpload, progressBar;
    /**
     * Raw profileImage text from the last successful profile response, which may be a data URI or
     * plain Base64.
     */
    private String profileImage;
    /**
     * tvNamePro is the initials badge. It is shown when there is no image and hidden whenever
     * cvProfile is shown.
     */
    private TextView tvEnaBio, tvNamePro;
    /**
     * Written by setImageUri and returned by getImagePath; nothing else in this class reads it.
     */
    private String imgPath;
    ViewPager viewPager;
    /**
     * Root view kept from onCreateView. initUI finds every child through it, and the tour listener
     * reaches it as ProfileFragment.this.view because its own parameter is also named view.
     */
    private View view;
    private CardView cvProfile;
    TabLayout tabLayout;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * Local biometric rows for the current registration id, loaded once near the end of initUI.
     */
    List<BiometricDTO> biometricDTOS;

    /**
     * 5 × 1024 × 1024 = 5242880 bytes. It is passed to the picker as a size hint and enforced
     * again in onActivityResult.
     */
    private long MAX_IMAGE_SIZE = 5242880;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The locale call comes before the inflate, so the layout is built after whatever the
        // helper changes on the activity.
        Constants.setLocale(getActivity());
        view = inflater.inflate(R.layout.activity_profile, container, false);
        // Throws ClassCastException if the fragment is hosted by any other activity type.
        activity = (NavigationDrawerActivity) getActivity();

        checkAndroidVersion();

        // A View only receives key events through OnKeyListener while it holds focus, so the root
        // is made focusable and asks for focus here.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back arrives as both ACTION_DOWN and ACTION_UP, and acting on UP alone handles
                // one press once. Instead of popping the back stack, it starts a fresh
                // NavigationDrawerActivity; the entry count is only logged.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    System.out.println("LOG:: Back pressed");

                    int count = getFragmentManager().getBackStackEntryCount();

                    System.out.println("LOG:: Count:: " + count);
                    Intent intent = new Intent(activity, NavigationDrawerActivity.class);
                    startActivity(intent);
                    // Returning true consumes the back key so the default back handling does not
                    // also run.
                    return true;

                }
                // Other keys, and the back key's DOWN event, pass through to normal handling.
                return false;
            }
        });

        return view;
    }

    /**
     * Both branches run the same three calls, so the SDK level does not change what happens. Setup
     * order is initUI first, because the label and typeface methods use tvEnaBio, which initUI
     * assigns.
     */
    private void checkAndroidVersion() {
        int currentapiVersion = Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.M) {
            initUI();
            setTextToLabels();
            setTypeface();
        } else {
            initUI();
            setTextToLabels();
            setTypeface();
        }
    }

    /**
     * Setup runs in a fixed order. Views are looked up first, the biometric listener is attached
     * before the stored state is applied, and the pager adapter is set last. A later call from
     * onRequestPermissionsResult or checkPermission repeats all of it, including the profile
     * request.
     */
    private void initUI() {
        // declaring views
        ivUpload = view.findViewById(R.id.iv_upload);
        ImageView ivEdit = view.findViewById(R.id.iv_edit);
        // The default avatar is decoded, scaled to 50×50 px without filtering and made circular,
        // so something is drawn before the server answers.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_image);
        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(bitmap, 50, 50, false));
        roundedBitmapDrawable.setCircular(true);
        ivUpload.setImageDrawable(roundedBitmapDrawable);
        // tvHeader and ivLogout are static views on the host activity. This fragment overwrites
        // their text and click listener each time initUI runs.
        NavigationDrawerActivity.tvHeader.setText(activity.getLanguageContent().getMenuLabels().getLblProfile());
        NavigationDrawerActivity.ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(activity));
                builder.setTitle(activity.getLanguageContent().getCommon().getLogout());
                builder.setMessage(activity.getLanguageContent().getCommon().getLogoutConfirm());
                builder.setPositiveButton(activity.getLanguageContent().getCommon().getYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Yes opens the login screen and finishes the host activity. Nothing
                        // local, such as the biometric row, is cleared here.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        Objects.requireNonNull(activity).finish();

                    }
                });
                builder.setNegativeButton(activity.getLanguageContent().getCommon().getNo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.show();
            }
        });

        progressBar = view.findViewById(R.id.pb_profile);
        // The spinner starts hidden; each request shows it just before it starts.
        progressBar.setVisibility(View.GONE);
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);

        Button btnChangePass = view.findViewById(R.id.btn_change_pass);
        Button btn_feedback_profile = view.findViewById(R.id.btn_feedback_profile);

        Button btnUpdateProfile = view.findViewById(R.id.btn_update_profile);

        // The feedback button is hidden, so its listener set further down only fires if something
        // makes it visible again.
        btn_feedback_profile.setVisibility(View.GONE);

        tvEnaBio = view.findViewById(R.id.tv_enable_biomet);

        viewPager = view.findViewById(R.id.viewPager_profile);

        tabLayout = view.findViewById(R.id.tabs_profile);

        // Called before the adapter exists. setupWithViewPager makes the TabLayout track the
        // pager's adapter, so the tabs are created when setAdapter runs further down.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
        // Unselected tab text is brown and the selected tab is red, the same red as the indicator.
        tabLayout.setTabTextColors(getResources().getColor(R.color.brown), getResources().getColor(R.color.red));

        tvNamePro = view.findViewById(R.id.tv_name_profile);
        cvProfile = view.findViewById(R.id.cv_profile);

        TextView tv_edit_profile = view.findViewById(R.id.tv_edit_profile);

        // INVISIBLE keeps the label's space in the layout while hiding it and its click target.
        tv_edit_profile.setVisibility(View.INVISIBLE);

        tv_edit_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, EditProfileActivity.class);
                startActivity(intent);
            }
        });

        tv_edit_profile.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEditProfile());
        tv_edit_profile.setTypeface(Constants.setTypefaceHeavy(activity));

        SwitchMaterial switchMaterial = view.findViewById(R.id.sw_biometric);

        // Both branches follow one pattern: build a DTO with the registration id and the text flag
        // "true" or "false", update the local row if the list holds one or else insert it, then
        // tell the server if online. Because this listener is attached before the stored state is
        // applied below, a stored "true" triggers it once during initUI and repeats the update and
        // server call.
        switchMaterial.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // biometricDTOS is assigned later in initUI, before any setChecked call, so it is
                // non-null by the time this runs. It is loaded once; a row inserted below is added
                // to it, so a later change on the same view updates that row.
                System.out.println("LOG:: Size:: " + biometricDTOS.size());

                if (isChecked) {
                    System.out.println("LOG:: Enabled:: ");

                    // The device's ANDROID_ID is sent as identityId only when enabling; disabling
                    // sends an empty string instead.
                    String android_id = Settings.Secure.getString(Objects.requireNonNull(activity).getContentResolver(),
                            Settings.Secure.ANDROID_ID);

                    BiometricDTO biometricDTO = new BiometricDTO();
                    biometricDTO.setRegID(activity.getLoginVerificationResponseModel().getRegistrationId());
                    // The flag is stored as text, and initUI reads it back with equals("true"), so
                    // any other stored text counts as off.
                    biometricDTO.setBiometricEnabled("true");

                    ZenveroDatabase ZenveroDatabase = new ZenveroDatabase(activity);
                    BiometricDAO biometricDAO = new BiometricDAO();

                    if (biometricDTOS.size() > 0) {

                        // Whether to update or insert depends only on whether the list is
                        // non-empty, not on its contents.
                        biometricDAO.update(ZenveroDatabase.getWritableObj(), biometricDTO);

                    } else {

                        biometricDAO.insert(ZenveroDatabase.getWritableObj(), biometricDTO);
                        biometricDTOS.add(biometricDTO);
                    }

                    // If offline, the local row is already changed but the server is not told;
                    // only the alert is shown.
                    if (activity.isNetworkAvailable()) {
                        progressBar.setVisibility(View.VISIBLE);
                        updateBiometric(android_id, true);
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }

                } else {
                    System.out.println("LOG:: Disabled:: ");

                    BiometricDTO biometricDTO = new BiometricDTO();
                    biometricDTO.setRegID(activity.getLoginVerificationResponseModel().getRegistrationId());
                    biometricDTO.setBiometricEnabled("false");

                    ZenveroDatabase ZenveroDatabase = new ZenveroDatabase(activity);
                    BiometricDAO biometricDAO = new BiometricDAO();

                    if (biometricDTOS.size() > 0) {

                        biometricDAO.update(ZenveroDatabase.getWritableObj(), biometricDTO);

                    } else {

                        biometricDAO.insert(ZenveroDatabase.getWritableObj(), biometricDTO);
                        biometricDTOS.add(biometricDTO);
                    }

                    if (activity.isNetworkAvailable()) {
                        progressBar.setVisibility(View.VISIBLE);
                        // Disabling sends an empty identityId together with biometricStatus false.
                        updateBiometric("", false);
                    } else {
                        activity.createAlert(activity, getString(R.string.no_internet_connection));
                    }

                }
            }
        });

        btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, EditProfileActivity.class);
                startActivity(intent);
            }
        });
        ivUpload.setOnClickListener(this);
        ivEdit.setOnClickListener(this);
        btnChangePass.setOnClickListener(this);
        tvNamePro.setOnClickListener(this);

        ZenveroDatabase ZenveroDatabase = new ZenveroDatabase(activity);
        BiometricDAO biometricDAO = new BiometricDAO();

        // Rows are fetched by the registration id from the login model. The listener above depends
        // on this list to choose between update and insert.
        biometricDTOS = biometricDAO.getUserRecords(ZenveroDatabase.getReadableObj(), activity.getLoginVerificationResponseModel().getRegistrationId());

        // Only the first row decides the switch. With no rows, no setChecked call is made, so the
        // switch keeps its layout default and the listener does not fire.
        if (biometricDTOS.size() > 0) {
            if (biometricDTOS.get(0).getBiometricEnabled().equals("true")) {
                switchMaterial.setChecked(true);
            } else {
                switchMaterial.setChecked(false);
            }
        }

        // The profile is requested only when online. The JSONException comes from building the
        // request body, not from the response, which is handled asynchronously.
        if (activity.isNetworkAvailable()) {
            try {
                progressBar.setVisibility(View.VISIBLE);
                getProfileDetails();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            activity.createAlert(activity, getString(R.string.no_internet_connection));
        }

        System.out.println("LOG:: Tab position on create:: " + tabLayout.getSelectedTabPosition());
        // Selecting a tab moves the pager to the same index; the other two callbacks do nothing.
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

        // Page order fixes tab order: index 0 is EditProfileFragment and index 1 is
        // ChangePasswordFragment, each added with its localized menu label.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), 1);
        viewPagerAdapter.addFrag(new EditProfileFragment(), activity.getLanguageContent().getMenuLabels().getLblProfile());
        viewPagerAdapter.addFrag(new ChangePasswordFragment(), activity.getLanguageContent().getMenuLabels().getLblChangePassword());
        viewPager.setCurrentItem(0, false);
        // Setting the adapter is what fills the tabs that were linked to the pager above.
        viewPager.setAdapter(viewPagerAdapter);

        btn_feedback_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new FeedbackFragment();
                // FeedbackFragment is added over content_frame rather than replacing it, under the
                // back-stack name "Profile", so back removes it and shows this screen again.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack("Profile").commit();
            }
        });

        // The "Profile" preferences key holds "Viewed" once the tour has finished; null means the
        // tour has not been completed on this install.
        String profileViewed = activity.getSharedPreferences("Profile", Context.MODE_PRIVATE).getString("profileViewed", null);

        // The tour needs three things: the isInstalled flag set, the in-memory viewed flag unset,
        // and no stored key. It has two steps, first the biometric switch and then the tabs.
        if (Strings.isInstalled && !Strings.isProfileGuidedTourViewed && profileViewed == null) {

            TapTargetView.showFor(activity,
                    TapTarget.forView(view.findViewById(R.id.sw_biometric), activity.getLanguageContent().getGuidedTour().getGuidedTour9(), activity.getLanguageContent().getGuidedTour().getGuidedTour10())
                            .outerCircleColor(R.color.red)      // Specify a color for the outer circle
                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                            .titleTextColor(R.color.white)      // Specify the color of the title text
                            .descriptionTextSize(10)            // Specify the size (in sp) of the description text
                            .descriptionTextColor(R.color.red)  // Specify the color of the description text
                            .textColor(R.color.white)            // Specify a color for both the title and description text
                            .textTypeface(Constants.setTypefaceBold(activity))     // Typeface for both title and description
                            .dimColor(R.color.grey)            // Dim behind the view with the given color
                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                            .tintTarget(true)                   // Whether to tint the target view's color
                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                            .targetRadius(60), new TapTargetView.Listener() {          // Specify the target radius (in dp)
                        @Override
                        public void onTargetClick(TapTargetView view) {
                            // Tapping the first target opens the second, which points at the tab
                            // bar. Because cancelable is false, tapping outside does not close
                            // either step.
                            super.onTargetClick(view);

                            TapTargetView.showFor(activity,
                                    TapTarget.forView(ProfileFragment.this.view.findViewById(R.id.tabs_profile), activity.getLanguageContent().getGuidedTour().getGuidedTour11(), activity.getLanguageContent().getGuidedTour().getGuidedTour12())
                                            .outerCircleColor(R.color.red)      // Specify a color for the outer circle
                                            .outerCircleAlpha(0.96f)            // Specify the alpha amount for the outer circle
                                            .targetCircleColor(R.color.white)   // Specify a color for the target circle
                                            .titleTextSize(20)                  // Specify the size (in sp) of the title text
                                            .titleTextColor(R.color.white)      // Specify the color of the title text
                                            .descriptionTextSize(10)            // Specify the size (in sp) of the description text
                                            .descriptionTextColor(R.color.red)  // Specify the color of the description text
                                            .textColor(R.color.white)            // Specify a color for both the title and description text
                                            .textTypeface(Constants.setTypefaceBold(activity))     // Typeface for both title and description
                                            .dimColor(R.color.grey)            // Dim behind the view with the given color
                                            .drawShadow(true)                   // Whether to draw a drop shadow or not
                                            .cancelable(false)                  // Whether tapping outside the outer circle dismisses the view
                                            .tintTarget(true)                   // Whether to tint the target view's color
                                            .transparentTarget(false)           // Specify whether the target is transparent (displays the content underneath)
                                            .targetRadius(60), new TapTargetView.Listener() {          // Specify the target radius (in dp)
                                        @Override
                                        public void onTargetClick(TapTargetView view) {
                                            super.onTargetClick(view);

                                            // Only finishing the second step records completion,
                                            // in memory for this process and in preferences so
                                            // later launches skip the tour.
                                            Strings.isProfileGuidedTourViewed = true;
                                            activity.getSharedPreferences("Profile", Context.MODE_PRIVATE).edit().putString("profileViewed", "Viewed").apply();
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Sends the biometric flag to the server with the login token. The body holds registrationId,
     * identityId, loginSource as the constant 2 and biometricStatus as a JSON boolean. The outcome
     * reaches the user only as an error alert; success shows nothing beyond hiding the spinner.
     */
    private void updateBiometric(String android_id, boolean bioMetricStatus) {

        LanguageApi profile = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());
        // The outer catch covers building the body. Response parsing has its own catch inside
        // onResponse, because it runs later on the callback.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
            jsonObject.put("identityId", android_id);
            jsonObject.put("loginSource", 2);
            jsonObject.put("biometricStatus", bioMetricStatus);
            System.out.println("LOG:: Param String:: " + jsonObject.toString());

            Call<String> profileCall = profile.updateBiometric(jsonObject.toString());
            profileCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data response: " + response.body());
                    System.out.println("LOG: String data response: " + response);

                    // A null body or a non-2xx status is ignored here apart from hiding the
                    // spinner, unlike getProfileDetails, which shows the session alert in that
                    // case.
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = null;

                        try {
                            jsonObject = new JSONObject(response.body());

                            // getString throws JSONException if either key is missing, which skips
                            // the alert and only prints the trace.
                            String resultStatus = jsonObject.getString("statusMessage");
                            String messageCode = jsonObject.getString("messageCode");

                            // The match is exact and case-sensitive. For example, "success" is
                            // treated as a failure and goes to the error-code lookup.
                            if (!"Success".equals(resultStatus)) {

                                // A server code that maps to null or to an empty message produces
                                // no alert at all.
                                if (activity.getErrorCode(messageCode) != null && !activity.getErrorCode(messageCode).equals("")) {
                                    activity.createAlert(activity, Objects.requireNonNull(activity.getErrorCode(messageCode)));
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    System.out.println("LOG: String data failure response: " + t.getMessage());
                }
            });


        } catch (JSONException e) {
            System.out.println("LOG: String data response: " + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Fetches the profile for the current registration id and redraws the avatar area. The same
     * body is parsed twice: as a JSONObject for statusMessage, messageCode and profileImage, and
     * with Gson into ProfileDetails, which is stored on the activity for other screens. Called
     * from initUI and after every upload or delete.
     */
    private void getProfileDetails() throws JSONException {

        LanguageApi profile = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());

        Call<String> profileCall = profile.getProfileDetails(jsonObject.toString());

        System.out.println("LOG:: Param string profile:: " + jsonObject.toString());
        profileCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // The spinner is hidden first, so it disappears even when parsing below throws.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Response body profile:; " + response.body());

                try {
                    // A null body or an HTTP error status is taken as an expired session and leads
                    // to the login prompt in showSessionAlert.
                    if (response.body() != null && response.isSuccessful()) {

                        JSONObject jsonObject = new JSONObject(response.body());

                        String resultStatus = jsonObject.getString("statusMessage");
                        String messageCode = jsonObject.getString("messageCode");

                        if ("Success".equals(resultStatus)) {

                            // Android's org.json returns a JSON null as the text "null", and
                            // getString throws rather than returning null when the key is missing.
                            // That is why the check below compares against the string "null".
                            profileImage = Objects.requireNonNull(jsonObject.getString("profileImage"));

                            System.out.println("LOG:: Profile image: " + profileImage);

                            ProfileDetails profileDetails = new Gson().fromJson(response.body(), ProfileDetails.class);

                            // Stored before any drawing, so the activity holds the new details
                            // even if decoding the image fails below.
                            activity.setProfileDetails(profileDetails);

                            System.out.println("LOG:: Verification response:: " + activity.getLoginVerificationResponseModel().getImageName());

                            // A real image needs all three checks to pass: not null, not empty and
                            // not the literal text "null". Anything else goes to the initials or
                            // default-image branch.
                            if (profileImage != null && !"".equals(profileImage) && !profileImage.equals("null")) {

                                // The card is shown before decoding, so a failed decode leaves the
                                // card visible with whatever image it already had.
                                cvProfile.setVisibility(View.VISIBLE);
                                tvNamePro.setVisibility(View.GONE);

                                System.out.println("LOG:: Profile Image in if:: " + profileImage);

                                try {

                                    byte[] bytes;

                                    // A data-URI prefix for jpeg, png or jpg is stripped before
                                    // decoding, and any other text is decoded as raw Base64.
                                    // Example: "data:image/png;base64,AAAA" becomes "AAAA".
                                    // Base64.DEFAULT also accepts the line breaks that
                                    // Base64.DEFAULT encoding adds on upload.
                                    if (profileImage.contains("data:image/jpeg;base64")) {

                                        System.out.println("LOG:: In jPEG");

                                        bytes = Base64.decode(profileImage.replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);

                                    } else if (profileImage.contains("data:image/png;base64")) {

                                        System.out.println("LOG:: In PNG");

                                        bytes = Base64.decode(profileImage.replace("data:image/png;base64,", ""), Base64.DEFAULT);

                                    } else if (profileImage.contains("data:image/jpg;base64")) {

                                        System.out.println("LOG:: In jpg");

                                        bytes = Base64.decode(profileImage.replace("data:image/jpg;base64,", ""), Base64.DEFAULT);

                                    } else {

                                        bytes = Base64.decode(profileImage, Base64.DEFAULT);

                                    }

                                    // The decoded bitmap is scaled to 60×60 px, 10 px larger than
                                    // the initial default, and made circular before replacing the
                                    // avatar.
                                    Bitmap decodeByte = BaseActivity.getCorrectedBitmap(bytes);

                                    System.out.println("LOG:: Decode byte:: " + decodeByte);

                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(decodeByte, 60, 60, false));
                                    roundedBitmapDrawable.setCircular(true);
                                    ivUpload.setImageDrawable(roundedBitmapDrawable);

                                } catch (Exception e) {
                                    System.out.println("LOG:: Exception in profile image:: " + e.getLocalizedMessage());
                                    e.printStackTrace();
                                }
                            } else {

                                // With no image, a non-null imageName switches to the text badge.
                                // If imageName is also null, the default picture is drawn instead.
                                if (profileDetails != null && profileDetails.getImageName() != null) {

                                    cvProfile.setVisibility(View.GONE);
                                    tvNamePro.setVisibility(View.VISIBLE);

                                    tvNamePro.setText(profileDetails.getImageName());

                                    if (profileDetails.getRandomColour() != null) {

                                        // randomColour is expected as two colour strings joined by
                                        // '-'. The first becomes the 2 px stroke and the text
                                        // colour, the second the fill. Example: "#112233-#445566"
                                        // gives a stroke and text of #112233 on a #445566 fill.
                                        String[] colors = profileDetails.getRandomColour().split("-");

                                        int colorOne = Color.parseColor(colors[0]);
                                        int colorTwo = Color.parseColor(colors[1]);

                                        // The badge's background must be a GradientDrawable (a
                                        // shape) for this cast to succeed; its colours are changed
                                        // in place.
                                        GradientDrawable drawable = (GradientDrawable) tvNamePro.getBackground();

                                        drawable.setColor(colorTwo);
                                        drawable.setStroke(2, colorOne);
                                        tvNamePro.setTextColor(colorOne);

                                    } else {
                                        // Without a stored pair, the code picks one fully opaque
                                        // random colour, alpha 255 with each channel 0 to 255, for
                                        // stroke and text. The fill is left as the layout defines
                                        // it, and the colour changes on every load.
                                        Random rnd = new Random();
                                        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

                                        GradientDrawable drawable = (GradientDrawable) tvNamePro.getBackground();
                                        drawable.setStroke(2, color);
                                        tvNamePro.setTextColor(color);
                                    }
                                } else {
                                    // The default picture is drawn at 60×60 px. Card and badge
                                    // visibility are left unchanged in this case.
                                    Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.profile_default_image);
                                    RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(bitmap, 60, 60, false));
                                    roundedBitmapDrawable.setCircular(true);
                                    ivUpload.setImageDrawable(roundedBitmapDrawable);
                                }

                            }
                        } else {

                            // The server answered but reported failure; its messageCode is mapped
                            // to a localized message, and nothing is shown if that message is null
                            // or empty.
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
            public void onFailure(Call<String> call, Throwable t) {
                // A transport failure only hides the spinner and logs, so the screen keeps
                // whatever it showed before.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Profile failure:: " + t.getMessage());
            }
        });
    }

    private void setTextToLabels() {
        // The label comes from the host's language content rather than string resources, so it
        // follows the language the activity loaded.
        tvEnaBio.setText(activity.getLanguageContent().getUserManagement().getNewAccountSetup().getEnableBiometric());
    }

    private void setTypeface() {
        tvEnaBio.setTypeface(Constants.setTypefaceBold(activity));
    }

    /**
     * Asks the content provider for the OpenableColumns.SIZE column. It returns 0 when the cursor
     * is null, empty or has a null size. try-with-resources skips close for a null cursor and
     * closes a real one on every path.
     */
    private long getContentSize(Uri uri) {
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        }
        return 0;
    }

    /**
     * Reading is delegated to Constants.readAll, and the finally block closes the stream even when
     * reading throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            return Constants.readAll(in);
        } finally {
            in.close();
        }
    }

    /**
     * The MIME list, the intent and both dialog builders are created on every click. The dialog
     * listeners capture them, and only the builder for the clicked view is ever shown.
     */
    @Override
    public void onClick(View v) {

        String[] mimeTypes =
                {"image/jpeg", "image/jpg", "image/png"};

        Intent intent = new Intent();
        AlertDialog.Builder builder = new AlertDialog.Builder(Objects.requireNonNull(activity));

        AlertDialog.Builder tvNameBuilder = new AlertDialog.Builder(Objects.requireNonNull(activity));

        switch (v.getId()) {

            // The initials badge offers the same three choices as the avatar: gallery, camera and
            // delete.
            case R.id.tv_name_profile:

                tvNameBuilder.setTitle(activity.getLanguageContent().getCommonNew().getLblCommon27());
                tvNameBuilder.setMessage(activity.getLanguageContent().getCommonNew().getLblCommon28());
                tvNameBuilder.setPositiveButton(activity.getLanguageContent().getCommonNew().getLblCommon29(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        intent.setType("*/*");
                        intent.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                        intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_IMAGE_SIZE);

                        startActivityForResult(Intent.createChooser(intent, activity.getLanguageContent().getCommonNew().getLblCommon50()), GALLERY_PICTURE);

                    }
                });
                tvNameBuilder.setNegativeButton(activity.getLanguageContent().getCommonNew().getLblCommon30(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        startActivityForResult(captureIntent, CAMERA_REQUEST);
                    }
                });
                // The profile is reloaded once the delete is answered (uploadProfile).
                tvNameBuilder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        if (activity.isNetworkAvailable()) {
                            try {
                                progressBar.setVisibility(View.VISIBLE);
                                // With null, org.json's put removes the key, so the request body
                                // holds only registrationId and no profileImage field.
                                uploadProfile(null);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }
                    }
                });

                tvNameBuilder.show();
                break;

            case R.id.iv_upload:

                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum of the three
                // results is 0 only when all three are granted. Otherwise it is between -1 and -3.
                int permissionReadExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                int permissionWriteExternalStorage = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permissionCamera = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);

                if (permissionReadExternalStorage + permissionWriteExternalStorage + permissionCamera != PackageManager.PERMISSION_GRANTED) {

                    String[] permissions = {
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    };

                    // Code 123 is matched in onRequestPermissionsResult. A full grant there
                    // re-runs initUI rather than opening this dialog, so the user taps the avatar
                    // again to choose.
                    requestPermissions(permissions, 123);
                } else {

                    builder.setTitle(activity.getLanguageContent().getCommon().getUploadPictureOption());
                    builder.setMessage(activity.getLanguageContent().getCommonNew().getLblCommon28());
                    builder.setPositiveButton(activity.getLanguageContent().getCommonNew().getLblCommon29(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            intent.setType("*/*");
                            intent.setAction(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE);
                            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
                            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, MAX_IMAGE_SIZE);

                            startActivityForResult(Intent.createChooser(intent, activity.getLanguageContent().getCommonNew().getLblCommon50()), GALLERY_PICTURE);

                        }
                    });
                    builder.setNegativeButton(activity.getLanguageContent().getCommonNew().getLblCommon30(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // This local intent shadows the outer one, which is left for the
                            // gallery button.
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, CAMERA_REQUEST);
                        }
                    });
                    builder.setNeutralButton("Delete", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if (activity.isNetworkAvailable()) {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    uploadProfile(null);
                                    // Here the local image also resets at once.
                                    ivUpload.setImageResource(R.drawable.profile_default_image);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                activity.createAlert(activity, getString(R.string.no_internet_connection));
                            }
                        }
                    });

                    builder.show();

                }

                break;
            // Same as the Delete button in the tv_name_profile dialog: the image is cleared and
            // the profile reloaded once the request is answered.
            case R.id.iv_edit:

                if (activity.isNetworkAvailable()) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        uploadProfile(null);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));

                }

                break;

            // Unlike the second tab, this button adds a separate ChangePasswordFragment over
            // content_frame under the back-stack name "Profile".
            case R.id.btn_change_pass:

                Fragment fragment = new ChangePasswordFragment();
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).addToBackStack("Profile").commit();

                break;

            default:
                break;

        }

    }

    /**
     * Handles the gallery and camera results. Both show a preview straight away and send Base64
     * image data through uploadProfile, whose response reloads the profile. Cancelled picks, other
     * request codes and non-OK results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GALLERY_PICTURE && resultCode == Activity.RESULT_OK) {

            if (null != data) {

                // The MIME type is mapped to a file extension only for the log line below; it does
                // not affect the upload.
                String type = Objects.requireNonNull(activity).getContentResolver().getType(Objects.requireNonNull(data.getData()));
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(type);

                // For a content URI the path is usually not a real file, and File.length returns 0
                // for a missing file, so the provider's size decides. Example: a size of 6,000,000
                // is larger than 5,242,880, so the toast appears; 3,000,000 passes.
                File file = new File(Objects.requireNonNull(data.getData().getPath()));

                if (Math.max(file.length(), getContentSize(data.getData())) > MAX_IMAGE_SIZE) {

                    Toast.makeText(activity, "Cannot select file greater 5 MB", Toast.LENGTH_SHORT).show();

                } else {
                    cvProfile.setVisibility(View.VISIBLE);
                    tvNamePro.setVisibility(View.GONE);

                    // The URI is shown at once as a quick preview and is replaced by the circular
                    // 60×60 drawable after the bytes are read.
                    ivUpload.setImageURI(data.getData());

                    System.out.println("LOG:: File extension:: " + extension);

                    InputStream iStream = null;
                    try {
                        iStream = this.activity.getContentResolver().openInputStream(Objects.requireNonNull(data.getData()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // If the stream cannot be opened, the method returns after the card and
                        // preview have already switched, and nothing is uploaded.
                        return;
                    }

                    byte[] inputData = new byte[0];
                    try {
                        inputData = new byte[iStream.available()];
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        // readAll also closes the stream, so no close is needed on this path.
                        inputData = readAll(iStream);

                        // The same Base64.DEFAULT string, which includes line breaks, is decoded
                        // for the local preview and sent unchanged to the server.
                        String base64Image = Base64.encodeToString(inputData, Base64.DEFAULT);

                        System.out.println("LOG: Base 64 Image:: " + base64Image);

                        Bitmap decodeByte = BaseActivity.getCorrectedBitmap(Base64.decode(base64Image, Base64.DEFAULT));

                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(getResources(), Bitmap.createScaledBitmap(decodeByte, 60, 60, false));
                        roundedBitmapDrawable.setCircular(true);
                        ivUpload.setImageDrawable(roundedBitmapDrawable);

                        // The preview stays even when offline; only the upload is skipped, with an
                        // alert.
                        if (activity.isNetworkAvailable()) {

                            progressBar.setVisibility(View.VISIBLE);
                            uploadProfile(base64Image);

                        } else {
                            activity.createAlert(activity, getString(R.string.no_internet_connection));
                        }

                    } catch (IOException | JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        } else if (requestCode == CAMERA_REQUEST && resultCode == Activity.RESULT_OK) {
            // ACTION_IMAGE_CAPTURE without EXTRA_OUTPUT returns a small thumbnail bitmap under the
            // "data" extra, and that thumbnail is what gets uploaded.
            System.out.println("LOG:: Data: " + data);

            Bitmap photo = (Bitmap) data.getExtras().get("data");
            ivUpload.setImageBitmap(photo);

            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect on the output.
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);

            byte[] byteArray = stream.toByteArray();

            String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);
            progressBar.setVisibility(View.VISIBLE);

            try {
                uploadProfile(encoded);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the avatar for the current registration id. A null argument drops the profileImage
     * key, which is how the delete actions call it. The response body is not inspected: any HTTP
     * answer leads to a fresh getProfileDetails when online, so the avatar is redrawn from the
     * server's copy.
     */
    private void uploadProfile(String encoded) throws JSONException {

        LanguageApi getLoginMethods = Constants.getProfileInterface(activity.getLoginVerificationResponseModel().getToken());

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("registrationId", activity.getLoginVerificationResponseModel().getRegistrationId());
        jsonObject.put("profileImage", encoded);

        System.out.println("LOG:: Json string:: " + jsonObject.toString());

        Call<String> stringCall = getLoginMethods.uploadProfile(jsonObject.toString());
        stringCall.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {

                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Success response in Upload profile:; " + response.body());

                if (activity.isNetworkAvailable()) {

                    try {

                        // The spinner, hidden just above, is shown again for the follow-up profile
                        // request.
                        progressBar.setVisibility(View.VISIBLE);
                        getProfileDetails();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    activity.createAlert(activity, getString(R.string.no_internet_connection));
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

                // On a transport failure no reload happens, so the local preview stays even though
                // the server may not have it.
                progressBar.setVisibility(View.GONE);
                System.out.println("LOG:: Fail Response:: " + t.getMessage());
            }
        });
    }

    /**
     * Builds a file URI under the external storage's DCIM folder with a name made of "image", the
     * current epoch milliseconds and ".png". The absolute path is kept in imgPath for
     * getImagePath. Only the path is computed; no file is created here.
     */
    public Uri setImageUri() {
        // Store image in dcim
        File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/", "image" + new Date().getTime() + ".png");
        Uri imgUri = Uri.fromFile(file);
        this.imgPath = file.getAbsolutePath();
        return imgUri;
    }

    public String getImagePath() {
        return imgPath;
    }

    /**
     * Four results are summed here, the three used elsewhere plus RECORD_AUDIO, and any missing
     * one makes the total non-zero. The snackbar is shown only when the rationale flag is true for
     * all three storage and camera permissions; otherwise those three are requested without audio.
     * With everything granted, the UI is built.
     */
    private void checkPermission() {
        int readExternalStoragePermission = ContextCompat.checkSelfPermission(Objects.requireNonNull(this.activity), Manifest.permission.READ_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.CAMERA);

        int writeExternalStoragePermission = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int audioPermission = ContextCompat.checkSelfPermission(this.activity, Manifest.permission.RECORD_AUDIO);

        if (readExternalStoragePermission + writeExternalStoragePermission + cameraPermission + audioPermission != PackageManager.PERMISSION_GRANTED) {

            System.out.println("LOG:: In If zero");

            if (ActivityCompat.shouldShowRequestPermissionRationale(Objects.requireNonNull(this.activity), Manifest.permission.READ_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ActivityCompat.shouldShowRequestPermissionRationale(this.activity, Manifest.permission.CAMERA)) {

                System.out.println("LOG:: In If one");
                ShowSnackbar();

            } else {

                String[] permissions = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                };

                requestPermissions(permissions, 123);
                System.out.println("LOG:: In If two");

            }
        } else {
            System.out.println("LOG:: In If three");

            initUI();
            setTextToLabels();
            setTypeface();
        }
    }

    /**
     * Method to Get NavBar Height
     */
    public static int getNavBarHeight(Context context) {
        // Looks up the platform dimension named navigation_bar_height. getIdentifier returns 0
        // when it is absent, and then the method returns 0 px.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Indexes 0, 1 and 2 follow the order of the requested array: read storage, write storage,
        // camera. The length check skips the empty result that arrives when the request is
        // interrupted.
        if (requestCode == 123 && grantResults.length > 0) {
            boolean readExternal = grantResults[0] == PackageManager.PERMISSION_GRANTED;
            boolean writeExternal = grantResults[1] == PackageManager.PERMISSION_GRANTED;
            boolean media = grantResults[2] == PackageManager.PERMISSION_GRANTED;

            // Only a full grant rebuilds the screen; any single denial shows the settings snackbar
            // instead.
            if (readExternal && writeExternal && media) {
                initUI();
                setTextToLabels();
                setTypeface();

            } else {
                ShowSnackbar();
            }
        }
    }

    /**
     * Shows an indefinite snackbar on the activity's content root with a custom two-action layout.
     * Enable sends the user to this app's system settings page; Deny only dismisses. It stays
     * until one of the two is tapped.
     */
    private void ShowSnackbar() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        final Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content), "Please Grant Permissions", Snackbar.LENGTH_INDEFINITE);
        Snackbar.SnackbarLayout layout = (Snackbar.SnackbarLayout) snackbar.getView();

        int navBarHeight = getNavBarHeight(getActivity());

        FrameLayout.LayoutParams params1 = (FrameLayout.LayoutParams) layout.getLayoutParams();
        // The bottom margin is 50 minus the navigation bar height, in pixels. Example: a 126 px
        // bar gives -76, pulling the snackbar down over the bar area; a missing bar gives +50.
        params1.setMargins(0, 0, 0, 0 - navBarHeight + 50);
        layout.setLayoutParams(params1);
        layout.setPadding(0, 0, 0, 0);

        layout.setLayoutParams(params1);

        final LayoutInflater inflater = getLayoutInflater();

        View sanckView = inflater.inflate(R.layout.my_snackbar, null);

        TextView textView = sanckView.findViewById(R.id.message_text_view);
        textView.setText("Please Grant Permissions");

        TextView firstText = sanckView.findViewById(R.id.first_text_view);
        firstText.setText("Enable");
        firstText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Log.d("Allow", "showTwoButtonSnackbar() : allow clicked");
                snackbar.dismiss();

                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // ACTION_APPLICATION_DETAILS_SETTINGS needs a "package:" URI naming the app whose
                // details page should open.
                intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                // The settings screen opens in its own task, leaves no history entry and stays out
                // of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                getActivity().startActivity(intent);

            }
        });

        TextView secondText = sanckView.findViewById(R.id.second_text_view);
        secondText.setText("DENY");
        secondText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Deny", "showTwoButtonSnackbar() : deny clicked");
                snackbar.dismiss();
            }
        });

        // The inflated view is added into the snackbar's own layout with match-parent parameters,
        // next to the snackbar's built-in text and action views.
        layout.addView(sanckView, params);
        snackbar.show();
    }

    /**
     * A non-cancelable alert, so only its single OK button closes it. OK opens LoginActivity with
     * CLEAR_TOP and NEW_TASK. NEW_TASK lets the passed Context start it even if it is not an
     * activity, and the host is not finished here.
     */
    private void showSessionAlert(final Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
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

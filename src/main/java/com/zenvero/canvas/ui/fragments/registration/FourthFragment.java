/*
 * Runs the last registration step: it shows up to six security images, lets the user pick one, and
 * allows submission only after a "not a robot" check and a server-side reCAPTCHA check. Checking
 * the box asks SafetyNet for a token. handleSiteVerify posts that token to the siteverify endpoint
 * and sets isCaptchaSuccess when the reply succeeds. The submit handler then reads that flag along
 * with selectedImage, which the image click handler sets. It stores the chosen image on the
 * new-user or existing-user model and starts SignupActivity. The back button and the hardware back
 * key both pop the back stack and reset the step indicators.
 */
package com.zenvero.canvas.ui.fragments.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.existingusermodel.PostExistingDataModel;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.models.registrationconfigsmodels.MasterSecurityImage;
import com.zenvero.canvas.ui.activities.SignupActivity;
import com.zenvero.canvas.ui.activities.TabLayoutActivity;
import com.zenvero.canvas.utils.Constants;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.checkbox.MaterialCheckBox;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

//Security image selection and Google reCaptcha check box in this fragment.
public class FourthFragment extends Fragment implements View.OnClickListener {
    /**
     * True while the extra section rl_CaptureTwo is hidden; the show-more label flips it on each
     * tap.
     */
    private boolean showMore = true;
    private View view;
    private TextView tvCircleFour;
    private TextView tvCircleThree;
    private ImageView ivImage1;
    private ImageView ivImage2;
    private ImageView ivImage3;
    private ImageView ivImage4;
    private ImageView ivImage5;
    private ImageView ivImage6;
    private Button btnSubmit;
    private Button btnBack;
    private ImageView progressBar;
    private TextView tvSecAccess;
    private TextView tvShowMore;
    private TextView tvTncOne;
    private TextView tvTncTwo;
    private TextView tvRobot;
    private RelativeLayout rl_CaptureTwo;
    /**
     * Raw image strings in the order of the activity's master security images, so index i belongs
     * to the view numbered i+1. Stays null when the activity supplies no images.
     */
    private List<String> images;
    /**
     * The full string taken from images, including any data-URI prefix. Null until the user taps
     * an image whose index exists in images.
     */
    private String selectedImage;
    private TabLayoutActivity activity;
    /**
     * Read from the "ThirdFragment" argument; when it is non-null, submit takes the new-user
     * branch instead of the existing-user branch.
     */
    private String fragmentName;
    private PostExistingDataModel postExistingDataModel;
    private LanguageContent languageContent;

    /**
     * Set to true only by a siteverify reply whose "success" is true; nothing in this class sets
     * it back to false.
     */
    private boolean isCaptchaSuccess = false;//for google ReCaptcha
    /**
     * Created in onCreateView, used by handleSiteVerify, and stopped in onDestroyView.
     */
    RequestQueue queue;
    /**
     * Passed to verifyWithRecaptcha when the box is checked.
     */
    String SITE_KEY = "RECAPTCHA_SITE_KEY_PLACEHOLDER";
    /**
     * Sent as the "secret" form field in handleSiteVerify.
     */
    String SECRET_KEY = "RECAPTCHA_SECRET_KEY_PLACEHOLDER";

    /**
     * activity must be set before initUI, which uses it for lookups and fonts. initUI must run
     * before the images are loaded and before the labels are set, because it assigns every view
     * field those steps use.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_verification_four, container, false);
        activity = (TabLayoutActivity) getActivity();
        languageContent = activity.getLanguageContent();

        // Hides a static label owned by the activity while this step is shown.
        TabLayoutActivity.tvBasicDet.setVisibility(View.GONE);

        // With no arguments, both postExistingDataModel and fragmentName stay null, which sends
        // submit into the existing-user branch.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            postExistingDataModel = (PostExistingDataModel) bundle.getSerializable("CivilDetails");
            fragmentName = bundle.getString("ThirdFragment");
        }
        System.out.println("LOG: Fragment name:: " + fragmentName);
        // Throws if the fragment is no longer attached to an activity.
        queue = Volley.newRequestQueue(Objects.requireNonNull(getActivity()));


        initUI();

        // With no master images, images stays null, so no image views are filled and taps never
        // set selectedImage.
        if (activity.getMasterSecurityImages() != null && activity.getMasterSecurityImages().size() > 0) {
            images = new ArrayList<>();
            for (MasterSecurityImage masterSecurityImage : activity.getMasterSecurityImages()) {
                images.add(masterSecurityImage.getImageData());
            }

            if (images.size() > 0) {
                // Only the JPEG data-URI prefix is stripped before decoding; any other prefix is
                // passed through unchanged. The log line decodes the first image a second time,
                // separately from the setImageBitmap call.
                System.out.println("LOG:: Bitmap data:: " + Constants.convertBase64tImage(images.get(0).replace("data:image/jpeg;base64,", "")));
                ivImage1.setImageBitmap(Constants.convertBase64tImage(images.get(0).replace("data:image/jpeg;base64,", "")));
                // Each slot is filled only if the list reaches that index. With four images, the
                // fifth and sixth views keep their layout content, and any images past the sixth
                // are ignored.
                if (images.size() > 1)
                    ivImage2.setImageBitmap(Constants.convertBase64tImage(images.get(1).replace("data:image/jpeg;base64,", "")));
                if (images.size() > 2)
                    ivImage3.setImageBitmap(Constants.convertBase64tImage(images.get(2).replace("data:image/jpeg;base64,", "")));
                if (images.size() > 3)
                    ivImage4.setImageBitmap(Constants.convertBase64tImage(images.get(3).replace("data:image/jpeg;base64,", "")));
                if (images.size() > 4)
                    ivImage5.setImageBitmap(Constants.convertBase64tImage(images.get(4).replace("data:image/jpeg;base64,", "")));
                if (images.size() > 5)
                    ivImage6.setImageBitmap(Constants.convertBase64tImage(images.get(5).replace("data:image/jpeg;base64,", "")));
            }
        }

        setTextToLabels();
        setTypeface();

        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the queue's dispatchers so requests still queued from handleSiteVerify are not
        // processed after the view is gone.
        if (queue != null) {
            queue.stop();
        }
        super.onDestroyView();
    }

    /**
     * The two step-indicator circles are looked up on the activity, not on the fragment view,
     * because they belong to the activity's layout.
     */
    private void initUI() {
        Objects.requireNonNull(activity);
        tvCircleFour = activity.findViewById(R.id.tv_circle_four);

        Objects.requireNonNull(activity);
        tvCircleThree = activity.findViewById(R.id.tv_circle_three);

        progressBar = view.findViewById(R.id.pb_newuser);
        Glide.with(activity).load(R.raw.amec_spinner).into(progressBar);
        progressBar.setVisibility(View.GONE);

        tvSecAccess = view.findViewById(R.id.tv_sec_access);
        tvShowMore = view.findViewById(R.id.tv_show_more);
        tvTncOne = view.findViewById(R.id.tv_tnc_one);
        tvTncTwo = view.findViewById(R.id.tv_tnc_two);
        tvRobot = view.findViewById(R.id.tv_robot);
        ivImage1 = view.findViewById(R.id.ivImage1);
        ivImage2 = view.findViewById(R.id.ivImage2);
        ivImage3 = view.findViewById(R.id.ivImage3);
        ivImage4 = view.findViewById(R.id.ivImage4);
        ivImage5 = view.findViewById(R.id.ivImage5);
        ivImage6 = view.findViewById(R.id.ivImage6);

        ivImage1.setOnClickListener(this);
        ivImage2.setOnClickListener(this);
        ivImage3.setOnClickListener(this);
        ivImage4.setOnClickListener(this);
        ivImage5.setOnClickListener(this);
        ivImage6.setOnClickListener(this);

        Constants.disableFocus(ivImage1);
        Constants.disableFocus(ivImage2);
        Constants.disableFocus(ivImage3);
        Constants.disableFocus(ivImage4);
        Constants.disableFocus(ivImage5);
        Constants.disableFocus(ivImage6);

        btnSubmit = view.findViewById(R.id.btn_Submit_frag_four);
        btnBack = view.findViewById(R.id.btn_Back_frag_four);

        // A local variable that the submit listener captures and the checked-change listener below
        // is attached to.
        MaterialCheckBox cbRobot = view.findViewById(R.id.cb_robot);

        rl_CaptureTwo = view.findViewById(R.id.rl_capture_two);

        // The checks run in a fixed order: box checked, then captcha verified, then image chosen.
        // The first one that fails shows its alert and nothing else happens.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG:: Selected image: " + selectedImage);

                if (!cbRobot.isChecked()) {
                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getSelRecaptcha());

                } else if (!isCaptchaSuccess) {
                    activity.createAlert(activity, activity.getLanguageContent().getCommon().getCaptchaFail());

                } else if (selectedImage == null) {
                    activity.createAlert(getActivity(), activity.getLanguageContent().getCommon().getSelSecurityImage());

                } else if (fragmentName != null) {
                    tvCircleFour.setBackground(getResources().getDrawable(R.drawable.green_check));
                    tvCircleFour.setText("");
                    activity.getNewUserDataModel().setSecurityImage(selectedImage);
                    System.out.println("LOG:: New user model:: " + selectedImage);
                    Intent newUserIntent = new Intent(getActivity(), SignupActivity.class);
                    newUserIntent.putExtra("CivilDetails", postExistingDataModel);
                    startActivity(newUserIntent);

                } else {
                    tvCircleFour.setBackground(getResources().getDrawable(R.drawable.green_check));
                    tvCircleFour.setText("");
                    postExistingDataModel.setSecurityImage(selectedImage);
                    System.out.println("LOG: Post data: " + postExistingDataModel);
                    Intent intent = new Intent(getActivity(), SignupActivity.class);
                    intent.putExtra("CivilDetails", postExistingDataModel);
                    startActivity(intent);
                }
            }
        });

        // Pops only when the back stack has entries, but always resets the indicators: step three
        // gets its plain circle and the text "3" again, and step four returns to the tab
        // background.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = getFragmentManager().getBackStackEntryCount();
                System.out.println("LOG:: Count:: " + count);
                if (count > 0) {
                    getFragmentManager().popBackStack();
                }
                tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circle_background));
                tvCircleThree.setText("3");
                tvCircleFour.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
            }
        });

        tvShowMore.setFocusable(false);
        tvShowMore.setFocusableInTouchMode(false);
        // Each tap swaps the label text and the visibility of rl_CaptureTwo, keeping both in step
        // with showMore.
        tvShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("LOG:: In Clickable");
                if (showMore) {
                    showMore = false;
                    tvShowMore.setText(activity.getLanguageContent().getCommon().getShowLess());
                    rl_CaptureTwo.setVisibility(View.VISIBLE);
                } else {
                    showMore = true;
                    tvShowMore.setText(activity.getLanguageContent().getCommon().getShowMore());
                    rl_CaptureTwo.setVisibility(View.GONE);
                }
            }
        });

        // Only a change to checked starts verification, and every new check starts a new SafetyNet
        // request. Unchecking does nothing here, so an earlier success stays recorded.
        cbRobot.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    Objects.requireNonNull(activity);
                    SafetyNet.getClient(activity).verifyWithRecaptcha(SITE_KEY)
                            .addOnSuccessListener(activity, new OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>() {
                                @Override
                                public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
                                    // An empty token skips the server check, so isCaptchaSuccess
                                    // stays false and submit shows the captcha-failure alert.
                                    if (!response.getTokenResult().isEmpty()) {
                                        handleSiteVerify(response.getTokenResult());
                                    }
                                }
                            })
                            .addOnFailureListener(activity, new OnFailureListener() {
                                @Override
                                public void onFailure(Exception e) {
                                    // A SafetyNet failure is only logged; the box stays checked
                                    // while the flag stays false.
                                    System.out.println("LOG:: Error Message: " + e.getMessage());
                                }
                            });
                } else {
                    System.out.println("LOG: In else checked");
                }
            }
        });

        // The root view must be focusable and focused to receive key events; otherwise this
        // listener never sees the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles one press once, not once for down and once for
                // up. Returning true consumes the event so it is not handled again elsewhere.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    System.out.println("LOG:: Back pressed");
                    int count = getFragmentManager().getBackStackEntryCount();
                    System.out.println("LOG:: Count:: " + count);
                    if (count > 0) {
                        getFragmentManager().popBackStack();
                    }
                    tvCircleThree.setBackground(getResources().getDrawable(R.drawable.circle_background));
                    tvCircleThree.setText("3");
                    tvCircleFour.setBackground(getResources().getDrawable(R.drawable.circular_tab_background));
                    return true;

                } else {
                    return false;
                }
            }
        });
    }

    private void setTextToLabels() {

        tvSecAccess.setText(languageContent.getUserManagement().getExistAccountSetup().getLblHeader4());
        tvShowMore.setText(languageContent.getCommon().getShowMore());
        tvTncTwo.setText(languageContent.getFooterContent().getTerms());
        tvRobot.setText(languageContent.getCommon().getImNotRobot());
        btnSubmit.setText(languageContent.getCommon().getSubmit());
        btnBack.setText(languageContent.getCommon().getBack());
    }

    private void setTypeface() {
        tvCircleFour.setTypeface(Constants.setTypefaceBold(activity));
        tvCircleThree.setTypeface(Constants.setTypefaceBold(activity));

        tvSecAccess.setTypeface(Constants.setTypefaceHeavy(activity));
        tvShowMore.setTypeface(Constants.setTypefaceBold(activity));
        tvTncOne.setTypeface(Constants.setTypefaceBold(activity));
        tvTncTwo.setTypeface(Constants.setTypefaceBold(activity));
        tvRobot.setTypeface(Constants.setTypefaceBold(activity));

        btnSubmit.setTypeface(Constants.setTypefaceHeavy(activity));
        btnBack.setTypeface(Constants.setTypefaceHeavy(activity));
    }

    /**
     * Outlines the tapped image with the back drawable and clears the other five. selectedImage
     * changes only if images has that index. For example, with three images, tapping the fifth
     * view highlights it but keeps the earlier selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivImage1:
                ivImage1.setBackground(getResources().getDrawable(R.drawable.back));
                ivImage2.setBackground(null);
                ivImage3.setBackground(null);
                ivImage4.setBackground(null);
                ivImage5.setBackground(null);
                ivImage6.setBackground(null);
                if (images != null && images.size() > 0)
                    selectedImage = images.get(0);
                break;

            case R.id.ivImage2:
                ivImage1.setBackground(null);
                ivImage2.setBackground(getResources().getDrawable(R.drawable.back));
                ivImage3.setBackground(null);
                ivImage4.setBackground(null);
                ivImage5.setBackground(null);
                ivImage6.setBackground(null);
                if (images != null && images.size() > 1)
                    selectedImage = images.get(1);
                break;

            case R.id.ivImage3:
                ivImage1.setBackground(null);
                ivImage2.setBackground(null);
                ivImage3.setBackground(getResources().getDrawable(R.drawable.back));
                ivImage4.setBackground(null);
                ivImage5.setBackground(null);
                ivImage6.setBackground(null);
                if (images != null && images.size() > 2)
                    selectedImage = images.get(2);
                break;

            case R.id.ivImage4:
                ivImage1.setBackground(null);
                ivImage2.setBackground(null);
                ivImage3.setBackground(null);
                ivImage4.setBackground(getResources().getDrawable(R.drawable.back));
                ivImage5.setBackground(null);
                ivImage6.setBackground(null);
                if (images != null && images.size() > 3)
                    selectedImage = images.get(3);
                break;

            case R.id.ivImage5:
                ivImage1.setBackground(null);
                ivImage2.setBackground(null);
                ivImage3.setBackground(null);
                ivImage4.setBackground(null);
                ivImage5.setBackground(getResources().getDrawable(R.drawable.back));
                ivImage6.setBackground(null);
                if (images != null && images.size() > 4)
                    selectedImage = images.get(4);
                break;

            case R.id.ivImage6:
                ivImage1.setBackground(null);
                ivImage2.setBackground(null);
                ivImage3.setBackground(null);
                ivImage4.setBackground(null);
                ivImage5.setBackground(null);
                ivImage6.setBackground(getResources().getDrawable(R.drawable.back));
                if (images != null && images.size() > 5)
                    selectedImage = images.get(5);
                break;

            default:
                break;
        }
    }

    /**
     * On a reply with success true, it sets isCaptchaSuccess. On false, it shows the "error-codes"
     * value in a toast. A missing key, bad JSON, or network error is only logged, and the flag
     * keeps its value.
     */
    protected void handleSiteVerify(final String responseToken) {
        String url = "https://www.google.com/recaptcha/api/siteverify";

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        isCaptchaSuccess = true;
                    } else {
                        // "error-codes" is a JSON array in the reply, so getString returns its
                        // JSON text.
                        Toast.makeText(activity, jsonObject.getString("error-codes"), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    System.out.println("LOG:: Error Message: " + e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("LOG:: Error Message: " + error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("secret", SECRET_KEY);
                params.put("response", responseToken);
                return params;
            }
        };

        // The first attempt waits 50000 ms for a reply.
        int socketTimeOut = 50000; // 50 seconds

        // Allows one retry with a backoff multiplier of 1.0, so the timeout grows by itself: 50000
        // ms for the first attempt, then 100000 ms for the retry.
        RetryPolicy retryPolicy = new DefaultRetryPolicy(socketTimeOut, 1, 1.0f);

        stringRequest.setRetryPolicy(retryPolicy);

        // Volley delivers the reply listeners on the main thread, so the flag and the toast are
        // updated there.
        queue.add(stringRequest);
    }
}

/*
 * Shows one reference screen chosen by the "fromScreen" extra. It sets a localized header, then
 * either starts a branch locator activity or adds an FAQ, rate calculator or contact fragment into
 * frag_reference. A language spinner is filled from getAllLanguages() and preselected with the
 * current language title; the spinner is held in a public static field that onDestroy clears. The
 * "fromActivity" extra picks where back navigation leads (forgot-username, forgot-password or
 * login) and is also handed to each fragment in its arguments.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.fragments.ContactUsFragment;
import com.zenvero.canvas.ui.fragments.FAQFragment;
import com.zenvero.canvas.ui.fragments.RateCalculator2Fragment;
import com.zenvero.canvas.utils.Constants;

import java.util.ArrayList;

public class ReferenceActivity extends BaseActivity {
    /**
     * Shared by every instance of this activity; onDestroy clears it only while it still belongs
     * to the instance being destroyed, so a newer instance keeps its own spinner.
     */
    public static Spinner spLangChange;
    private String fromActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so any locale it applies is already in
        // place when the layout is inflated.
        Constants.setLocale(ReferenceActivity.this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reference);

        ImageView ivBack = findViewById(R.id.iv_back_refer);
        TextView tvHeader = findViewById(R.id.tv_header_refer);
        tvHeader.setTypeface(Constants.setTypefaceHeavy(ReferenceActivity.this));
        spLangChange = findViewById(R.id.sp_lang_change_ref);
        spLangChange.setVisibility(View.VISIBLE);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null checks are needed because fromActivity stays null when the intent has no
                // extras or no such key; any value other than the two names falls through to
                // LoginActivity.
                if (fromActivity != null && fromActivity.equals("ForgotUsername")) {
                    Intent in = new Intent(ReferenceActivity.this, ForgotUsernameActivity.class);
                    startActivity(in);
                } else if (fromActivity != null && fromActivity.equals("ForgotPassword")) {
                    Intent in = new Intent(ReferenceActivity.this, ForgotPasswordActivity.class);
                    startActivity(in);
                } else {
                    Intent in = new Intent(ReferenceActivity.this, LoginActivity.class);
                    startActivity(in);
                }
            }
        });

        spLangChange.setVisibility(View.VISIBLE);

        // The spinner items are the keys of getAllLanguages(), in that map's iteration order; none
        // while the map is not loaded.
        ArrayList<String> list = new ArrayList<>();
        try {
            if (getAllLanguages().keySet() != null)
                list = new ArrayList<>(getAllLanguages().keySet());
        } catch (Exception e) {

        }
        // An empty list still yields a working adapter, so the spinner shows no choices instead of
        // failing.
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // The adapter is attached only when a current title exists; indexOf returns -1 when that
        // title is not among the keys.
        if (getLanguageContent().getLangTitle() != null) {
            int defaultPos = list.indexOf(getLanguageContent().getLangTitle());
            spLangChange.setAdapter(dataAdapter);
            System.out.println("LOG:: Title:: " + getLanguageContent().getLangTitle());
            spLangChange.setSelection(defaultPos);
        }


        // Without extras the header keeps its layout text and nothing is added to the container.
        if (getIntent() != null && getIntent().getExtras() != null) {
            String fromScreen = getIntent().getExtras().getString("fromScreen");
            fromActivity = getIntent().getExtras().getString("fromActivity");
            switch (fromScreen) {
                case "Our branches":
                    tvHeader.setText(getLanguageContent().getUserManagement().getLoginScreen().getLoginBranches());
                    // Huawei devices get a separate locator activity. In this case the header is
                    // set, but no fragment is added here.
                    if (Build.MANUFACTURER.equals("HUAWEI")) {
                        startActivity(new Intent(ReferenceActivity.this, BranchLocatorHuaweiActivity.class));
                    } else {
                        startActivity(new Intent(ReferenceActivity.this, BranchLocatorActivity.class));
                    }
                    break;
                case "FAQ":
                    tvHeader.setText(getLanguageContent().getFooterContent().getFaqs());
                    loadFragment(new FAQFragment());
                    break;
                case "RateCalculator":
                    tvHeader.setText(getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
                    loadFragment(new RateCalculator2Fragment());
                    break;
                case "ContactUs":
                    tvHeader.setText(getLanguageContent().getMenuLabels().getLblContact());
                    loadFragment(new ContactUsFragment());
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Comparing the context ensures that only the spinner inflated by this instance is
        // dropped. Releasing it stops the static field from holding a destroyed activity.
        if (spLangChange != null && spLangChange.getContext() == this) {
            spLangChange = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Uses the same routing as the back icon, so the hardware back key and the icon lead to
        // the same screen.
        if (fromActivity != null && fromActivity.equals("ForgotUsername")) {
            Intent in = new Intent(ReferenceActivity.this, ForgotUsernameActivity.class);
            startActivity(in);
        } else if (fromActivity != null && fromActivity.equals("ForgotPassword")) {
            Intent in = new Intent(ReferenceActivity.this, ForgotPasswordActivity.class);
            startActivity(in);
        } else {
            Intent in = new Intent(ReferenceActivity.this, LoginActivity.class);
            startActivity(in);
        }
        // super only pops a fragment shown here; the screen itself goes too
        finish();
    }

    /**
     * The fragment receives the "Main" marker and fromActivity as arguments.
     */
    private void loadFragment(Fragment fragment) {
        Bundle bundle = new Bundle();
        bundle.putString("Main", "Main");
        bundle.putString("fromActivity", fromActivity);
        fragment.setArguments(bundle);
        // The transaction adds rather than replaces and goes onto the back stack. getTag() is
        // still null before commit, so the back stack entry is unnamed.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.frag_reference, fragment)
                .addToBackStack(fragment.getTag())
                .commit();
    }
}

/*
 * Shows either the rate calculator or the branch locator list in content_frame_branch, chosen by
 * whether the launching intent carries a "RateCalculator" extra. The header text is taken from the
 * current language content. The back arrow and the system back button both open ForgotUsername,
 * ForgotPassword or Login, according to the "fromActivity" extra. The language spinner is filled
 * and preselected here without a selection listener. It is kept in a static field that onDestroy
 * clears only when it still belongs to this instance.
 */
package com.zenvero.canvas.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.fragments.BranchLocaterListFragment;
import com.zenvero.canvas.ui.fragments.RateCalculator2Fragment;
import com.zenvero.canvas.utils.Constants;

import java.util.ArrayList;

public class OurBranchesActivity extends BaseActivity {
  private String fromActivity;
  /**
   * Static, so it outlives this instance. onDestroy checks the spinner's context before clearing
   * it, so a spinner owned by a newer instance is kept.
   */
  public static Spinner spLangChange;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    Constants.setLocale(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_our_branches);

    ImageView backButton = (ImageView) findViewById(R.id.iv_back_bran);
    TextView tvHeader = (TextView) findViewById(R.id.tv_header_bran);
    tvHeader.setTypeface(Constants.setTypefaceHeavy(this));
    spLangChange = (Spinner) findViewById(R.id.sp_lang_change_bran);
    spLangChange.setVisibility(View.VISIBLE);
    backButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // fromActivity is read at click time, so the value assigned later in onCreate from the
            // extras is the one used.
            if (fromActivity != null && fromActivity.equals("ForgotUsername")) {
              Intent intent = new Intent(OurBranchesActivity.this, ForgotUsernameActivity.class);
              startActivity(intent);
            } else if (fromActivity != null && fromActivity.equals("ForgotPassword")) {
              Intent intent = new Intent(OurBranchesActivity.this, ForgotPasswordActivity.class);
              startActivity(intent);
            } else {
              Intent intent = new Intent(OurBranchesActivity.this, LoginActivity.class);
              startActivity(intent);
            }
          }
        });

    // Any exception here is swallowed. For example, a null language map leaves langArrList null,
    // indexOf throws before setAdapter, and the spinner stays empty.
    try {
      ArrayList<String> langArrList = null;
      if (getAllLanguages() != null) langArrList = new ArrayList<String>(getAllLanguages().keySet());

      ArrayAdapter adapter =
          new ArrayAdapter(
              this, android.R.layout.simple_spinner_item, langArrList);
      adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

      int i = langArrList.indexOf(getLanguageContent().getLangTitle());
      spLangChange.setAdapter(adapter);
      spLangChange.setSelection(i);
    } catch (Exception e) {
    }

    // Without extras no fragment is added and the header keeps its layout text.
    if (getIntent() != null && getIntent().getExtras() != null) {

      fromActivity = getIntent().getExtras().getString("fromActivity");

      // Any non-null string under "RateCalculator" selects the calculator; otherwise the branch
      // list is shown.
      if (getIntent().getExtras().getString("RateCalculator") != null) {
        tvHeader.setText(
            getLanguageContent().getUserManagement().getRateCalculatorForm().getRateCalculator());
        Bundle bundle = new Bundle();
        // Both fragments receive the same "Main" marker and the caller's fromActivity, so they can
        // tell where the user came from.
        bundle.putString("Main", "Main");
        bundle.putString("fromActivity", fromActivity);

        RateCalculator2Fragment newFragment = new RateCalculator2Fragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        newFragment.setArguments(bundle);
        ft.replace(R.id.content_frame_branch, newFragment).commit();
      } else {
        tvHeader.setText(
            getLanguageContent().getUserManagement().getLoginScreen().getLoginBranches());
        Bundle bundle = new Bundle();
        bundle.putString("Main", "Main");
        bundle.putString("fromActivity", fromActivity);

        BranchLocaterListFragment newFragment = new BranchLocaterListFragment();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        newFragment.setArguments(bundle);
        ft.replace(R.id.content_frame_branch, newFragment).commit();
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (spLangChange != null && spLangChange.getContext() == this) {
      spLangChange = null;
    }
  }

  @Override
  public void onBackPressed() {
    // The default handling runs first. The fragments here are never added to the back stack, so it
    // finishes the activity before the target screen is started.
    super.onBackPressed();

    if (fromActivity != null && fromActivity.equals("ForgotUsername")) {
      Intent intent = new Intent(OurBranchesActivity.this, ForgotUsernameActivity.class);
      startActivity(intent);
    } else if (fromActivity != null && fromActivity.equals("ForgotPassword")) {
      Intent intent = new Intent(OurBranchesActivity.this, ForgotPasswordActivity.class);
      startActivity(intent);
    } else {
      Intent intent = new Intent(OurBranchesActivity.this, LoginActivity.class);
      startActivity(intent);
    }
  }
}

/*
 * Runs a bottom-tab screen whose four tab labels (dashboard, beneficiaries, transactions, profile)
 * swap child fragments in the frag_beneficiary container through this fragment's child fragment
 * manager. onCreateView reads the fragment arguments to pick the first screen. It also installs
 * click handlers on the host activity's reminders and logout icons. State is shared with
 * NavigationDrawerActivity through its static views: the dashboard shows rlProfile and llWelName
 * and hides tvHeader, while every other screen does the opposite and puts a localized title in
 * tvHeader. initUI must run before any code that touches the tab views.
 */
package com.zenvero.canvas.ui.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.ui.activities.LoginActivity;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.fragments.Offers.OffersFragment;
import com.zenvero.canvas.ui.fragments.Reminders.ReminderFragment;
import com.zenvero.canvas.ui.fragments.beneficiary.BeneficiaryFragment;
import com.zenvero.canvas.utils.Constants;

/**
 * Implements View.OnClickListener so that all four tab labels share the one onClick, which
 * dispatches on the tapped view's id.
 */
public class BeneficiaryMainFragment extends Fragment implements View.OnClickListener {

    /**
     * Tab icons; onClick sets the tapped tab's icon to its active drawable and the others to their
     * inactive ones, while onCreateView only ever sets the dashboard icon active.
     */
    private ImageView ivDashboard, ivBeneficiaries, ivQuickSend, ivProfile;
    /**
     * Tab labels, which are the actual click targets; the selected tab is marked through the
     * label's background.
     */
    private TextView tvDashboard, tvBeneficiaries, tvQuickSend, tvProfile;
    /**
     * Root of the inflated layout; initUI looks its children up here, so it must be assigned
     * before initUI runs.
     */
    private View view;
    /**
     * Host activity; the cast in onCreateView throws ClassCastException if this fragment is hosted
     * anywhere other than NavigationDrawerActivity.
     */
    private NavigationDrawerActivity activity;
    /**
     * Same object as the activity's static tvHeader, so text set through this field or through the
     * static field lands on the same view.
     */
    private TextView tvHeader;
    private LinearLayout llFooter, llFooterText;
    /**
     * Localized strings from the host activity; every label and dialog text on this screen is read
     * from it.
     */
    private LanguageContent languageContent;


    /**
     * Inflates the layout, wires the activity's icons and the tabs, then loads the initial child
     * screen chosen from the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_beneficiary_main, container, false);
        activity=(NavigationDrawerActivity)getActivity();
        languageContent = activity.getLanguageContent();
        tvHeader = NavigationDrawerActivity.tvHeader;
        // The logout icon is made visible each time this fragment builds its view.
        NavigationDrawerActivity.ivLogout.setVisibility(View.VISIBLE);

        // Setting a listener on the activity's shared icon replaces whatever listener was there
        // before, so the latest created instance of this fragment handles reminders taps.
        NavigationDrawerActivity.ivReminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.tvHeader.setText(languageContent.getMenuLabels().getLbl_reminders());
                Fragment fragment = new ReminderFragment();
                // The transaction is not added to the back stack, so Back does not return to the
                // previous child screen.
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frag_beneficiary, fragment)
                        .commit();

            }
        });


        // Logout asks for confirmation in a dialog whose title, message and button texts all come
        // from languageContent.
        NavigationDrawerActivity.ivLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(languageContent.getCommon().getLogout());
                builder.setMessage(languageContent.getCommon().getLogoutConfirm());
                builder.setPositiveButton(languageContent.getCommon().getYes(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Yes opens the login screen and then finishes the host activity, so
                        // pressing Back from the login screen does not return here.
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                        activity.finish();
                    }
                });
                builder.setNegativeButton(languageContent.getCommon().getNo(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No only closes the dialog and leaves the session and screen unchanged.
                        dialog.dismiss();
                    }
                });
                builder.show();
            }
        });

        // Order matters: setTexttoLabels, setTypeface and the branches below dereference the tab
        // views that initUI looks up, and calling them first would throw NullPointerException.
        initUI();
        setTexttoLabels();
        setTypeface();
        // A child screen is loaded only when the inflated layout contains the container; otherwise
        // the view is returned with an empty content area.
        if (view.findViewById(R.id.frag_beneficiary) != null) {
            System.out.println("LOG:: In If condition ben main:::::::::::");
            // getArguments returns null when the fragment was created without arguments, and that
            // case falls to the outer else, which opens the dashboard.
            Bundle bundle = getArguments();

            // The argument key picks the child screen; the dashboard is the default
            if (bundle !=null) {
                // Only the presence of a key is checked and its value is ignored; keys are tested
                // in a fixed order and the first match wins, so a bundle holding both "faq" and
                // "offers" opens the FAQ screen.
                if (bundle.getString("chartActivity")!=null) {
                    // Dashboard mode shows the profile and welcome area and hides the header; the
                    // header text is still set so it is correct once another screen shows it.
                    NavigationDrawerActivity.rlProfile.setVisibility(View.VISIBLE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.VISIBLE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.GONE);
                    tvHeader.setText(languageContent.getMenuLabels().getLblDashboard());


                    ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard_active));
                    tvDashboard.setBackgroundColor(getResources().getColor(R.color.grey_background));
                    // setBackground replaces the color set just above, so the dashboard label ends
                    // up with the selection drawable, not the grey color.
                    tvDashboard.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bottom_navigation_selection_background));
                    tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                    tvQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                    tvProfile.setBackgroundColor(getResources().getColor(R.color.white));
                    Fragment fragment = new DashboardFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("transactions")!=null) {
                    // The transactions, beneficiaries and editProfile branches mark their tab with
                    // a plain grey background and do not change any icons.
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getMenuLabels().getLblTransactions());

                    tvDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                    tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                    tvQuickSend.setBackgroundColor(getResources().getColor(R.color.grey_background));
                    tvProfile.setBackgroundColor(getResources().getColor(R.color.white));
                    Fragment fragment = new TransactionDetailsFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();

                }else if (bundle.getString("beneficiaries")!=null) {
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getMenuLabels().getLblBenefeciaries());

                    tvDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                    tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.grey_background));
                    tvQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                    tvProfile.setBackgroundColor(getResources().getColor(R.color.white));
                    Fragment fragment = new BeneficiaryFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("contactus")!=null) {
                    // The contact, rate calculator, branch locator, FAQ, offers and reminders
                    // screens leave the tab backgrounds and icons as the layout defines them,
                    // because no tab stands for them.
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getMenuLabels().getLblContact());
                    Fragment fragment = new ContactUsFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("ratecalculator")!=null) {
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    // Unlike the other titles, this one and the branch locator title come from the
                    // user-management strings, not the menu labels.
                    tvHeader.setText(languageContent.getUserManagement().getRateCalculatorForm().getRateCalculator());
                    Fragment fragment = new RateCalculator2Fragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("branchlocater")!=null) {
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getUserManagement().getLoginScreen().getLoginBranches());
                    Fragment fragment = new BranchLocaterListFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("faq")!=null) {
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getFooterContent().getFaqs());
                    Fragment fragment = new FAQFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("offers")!=null) {
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getMenuLabels().getLbl_offers());
                    Fragment fragment = new OffersFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("reminders")!=null) {
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getMenuLabels().getLbl_reminders());
                    Fragment fragment = new ReminderFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }else if (bundle.getString("editProfile")!=null) {

                    // editProfile opens the profile screen and marks the profile tab as selected.
                    NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                    tvHeader.setText(languageContent.getMenuLabels().getLblProfile());

                    tvDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                    tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                    tvQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                    tvProfile.setBackgroundColor(getResources().getColor(R.color.grey_background));
                    Fragment fragment = new ProfileFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }
                else {
                    // An unrecognized key falls back to the dashboard, like a missing bundle, but
                    // it only sets the dashboard label's background and leaves the other tabs'
                    // backgrounds unchanged.
                    NavigationDrawerActivity.rlProfile.setVisibility(View.VISIBLE);
                    NavigationDrawerActivity.llWelName.setVisibility(View.VISIBLE);
                    NavigationDrawerActivity.tvHeader.setVisibility(View.GONE);
                    tvHeader.setText(languageContent.getMenuLabels().getLblDashboard());


                    ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard_active));

                    tvDashboard.setBackgroundColor(getResources().getColor(R.color.grey_background));
                    Fragment fragment = new DashboardFragment();
                    getChildFragmentManager()
                            .beginTransaction()
                            .replace(R.id.frag_beneficiary, fragment)
                            .commit();
                }
            }else {
                // With no arguments at all, the dashboard is the starting screen.
                NavigationDrawerActivity.rlProfile.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.llWelName.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvHeader.setVisibility(View.GONE);
                tvHeader.setText(languageContent.getMenuLabels().getLblDashboard());


                ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard_active));

                tvDashboard.setBackgroundColor(getResources().getColor(R.color.grey_background));
                Fragment fragment = new DashboardFragment();
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(R.id.frag_beneficiary, fragment)
                        .commit();
            }
        }
        // The view is returned whether or not a child fragment was loaded.
        return view;
    }

    /**
     * Looks up all tab views and the footer layouts from the inflated root, then registers this
     * fragment as click listener on the four labels only, so tapping an icon does nothing.
     */
    private void initUI() {
        ivDashboard = (ImageView) view.findViewById(R.id.iv_dashboard);
        ivBeneficiaries = (ImageView) view.findViewById(R.id.iv_beneficiaries);
        ivQuickSend = (ImageView) view.findViewById(R.id.iv_quick_send);
        ivProfile = (ImageView) view.findViewById(R.id.iv_profile);
        tvDashboard = (TextView) view.findViewById(R.id.tv_dashboard);
        tvBeneficiaries = (TextView) view.findViewById(R.id.tv_beneficiaries);
        tvQuickSend = (TextView) view.findViewById(R.id.tv_quick_send);
        tvProfile = (TextView) view.findViewById(R.id.tv_profile);
        llFooter = (LinearLayout) view.findViewById(R.id.ll_ben_footer);
        llFooterText = (LinearLayout) view.findViewById(R.id.ll_options_text);


        tvDashboard.setOnClickListener(this);
        tvBeneficiaries.setOnClickListener(this);
        tvQuickSend.setOnClickListener(this);
        tvProfile.setOnClickListener(this);
    }

    /**
     * The quick-send tab shows the transactions label, matching the screen that onClick opens for
     * it.
     */
    private void setTexttoLabels() {
        tvDashboard.setText(languageContent.getMenuLabels().getLblDashboard());
        tvBeneficiaries.setText(languageContent.getMenuLabels().getLblBenefeciaries());
        tvQuickSend.setText(languageContent.getMenuLabels().getLblTransactions());
        tvProfile.setText(languageContent.getMenuLabels().getLblProfile());
    }

    /**
     * Each tab label gets the heavy typeface that Constants builds using the host activity as
     * context.
     */
    private void setTypeface(){
        tvDashboard.setTypeface(Constants.setTypefaceHeavy(activity));
        tvBeneficiaries.setTypeface(Constants.setTypefaceHeavy(activity));
        tvQuickSend.setTypeface(Constants.setTypefaceHeavy(activity));
        tvProfile.setTypeface(Constants.setTypefaceHeavy(activity));
    }

    /**
     * Each case sets the activity's header state, sets exactly one icon active, highlights the
     * tapped label and replaces the child screen with a back-stack entry; ids other than the four
     * tabs fall through without effect.
     */
    @Override
    public void onClick(View v) {
        FragmentTransaction ft;
        // The transaction is begun before the switch, so for an unmatched id it is created but
        // never committed.
        ft = getChildFragmentManager().beginTransaction();
        switch (v.getId()) {
            case R.id.tv_dashboard:
                NavigationDrawerActivity.rlProfile.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.llWelName.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvHeader.setVisibility(View.GONE);
                NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblDashboard());

                ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard_active));
                ivBeneficiaries.setImageDrawable(getResources().getDrawable(R.drawable.beneficiaries));
                ivQuickSend.setImageDrawable(getResources().getDrawable(R.drawable.transactions));
                ivProfile.setImageDrawable(getResources().getDrawable(R.drawable.profile_));

                // Only the dashboard case sets icon backgrounds; the other cases leave the icon
                // backgrounds as they were.
                ivDashboard.setBackgroundColor(getResources().getColor(R.color.grey_background));
                ivBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                ivQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                ivProfile.setBackgroundColor(getResources().getColor(R.color.white));


                // The selection drawable replaces any background color set earlier, for example
                // the grey set in onCreateView.
                tvDashboard.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bottom_navigation_selection_background));
                tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                tvQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                tvProfile.setBackgroundColor(getResources().getColor(R.color.white));
                // The tag and the back stack entry name are the same literal, so the entry can be
                // found by either.
                ft.replace(R.id.frag_beneficiary, new DashboardFragment(), "ChartActivity").addToBackStack("ChartActivity");
                ft.commit();
                // commit only schedules the child transaction, while popBackStackImmediate acts at
                // once on the fragment manager that holds this fragment, not on the child manager,
                // and pops its top entry if there is one.
                getFragmentManager().popBackStackImmediate();
                break;
            case R.id.tv_beneficiaries:
                NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblBenefeciaries());

                ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard));
                ivBeneficiaries.setImageDrawable(getResources().getDrawable(R.drawable.beneficiaries_active));
                ivQuickSend.setImageDrawable(getResources().getDrawable(R.drawable.transactions));
                ivProfile.setImageDrawable(getResources().getDrawable(R.drawable.profile_));

                tvDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                tvBeneficiaries.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bottom_navigation_selection_background));
                tvQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                tvProfile.setBackgroundColor(getResources().getColor(R.color.white));
                BeneficiaryFragment beneficiaryFragment = new BeneficiaryFragment();
                // getTag is read before the transaction runs, and a fragment only gets its tag
                // once it is added, so this entry is named null rather than "beneficiaryFragment".
                ft.replace(R.id.frag_beneficiary, beneficiaryFragment, "beneficiaryFragment").addToBackStack(beneficiaryFragment.getTag());
                ft.commit();
                getFragmentManager().popBackStackImmediate();
                break;
            case R.id.tv_quick_send:
                NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                // The header shows the transactions label for this tab.
                NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblTransactions());
                ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard));
                ivBeneficiaries.setImageDrawable(getResources().getDrawable(R.drawable.beneficiaries));
                ivQuickSend.setImageDrawable(getResources().getDrawable(R.drawable.transactions_active));
                ivProfile.setImageDrawable(getResources().getDrawable(R.drawable.profile_));

                tvDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                tvQuickSend.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bottom_navigation_selection_background));
                tvProfile.setBackgroundColor(getResources().getColor(R.color.white));
                TransactionDetailsFragment mainFragment = new TransactionDetailsFragment();
                // As with beneficiaries, the back stack entry takes the tag before it is assigned,
                // so it carries no name.
                ft.replace(R.id.frag_beneficiary, mainFragment, "transactions").addToBackStack(mainFragment.getTag());
                ft.commit();
                getFragmentManager().popBackStackImmediate();
                break;
            case R.id.tv_profile:
                NavigationDrawerActivity.rlProfile.setVisibility(View.GONE);
                NavigationDrawerActivity.llWelName.setVisibility(View.GONE);
                NavigationDrawerActivity.tvHeader.setVisibility(View.VISIBLE);
                NavigationDrawerActivity.tvHeader.setText(languageContent.getMenuLabels().getLblProfile());
                ivDashboard.setImageDrawable(getResources().getDrawable(R.drawable.dashboard));
                ivBeneficiaries.setImageDrawable(getResources().getDrawable(R.drawable.beneficiaries));
                ivQuickSend.setImageDrawable(getResources().getDrawable(R.drawable.transactions));
                ivProfile.setImageDrawable(getResources().getDrawable(R.drawable.profile_active));

                tvDashboard.setBackgroundColor(getResources().getColor(R.color.white));
                tvBeneficiaries.setBackgroundColor(getResources().getColor(R.color.white));
                tvQuickSend.setBackgroundColor(getResources().getColor(R.color.white));
                tvProfile.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.bottom_navigation_selection_background));

                // The profile screen uses the same literal for its tag and its back stack name, as
                // the dashboard case does.
                ft.replace(R.id.frag_beneficiary, new ProfileFragment(), "profileActivity").addToBackStack("profileActivity");
                ft.commit();
                getFragmentManager().popBackStackImmediate();
                break;
        }
    }
}

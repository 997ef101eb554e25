package com.zenvero.canvas.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.languagemodels.LanguageContent;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;
import com.zenvero.canvas.ui.adapters.ViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * The transactions screen: the history by period and the history between two dates, as two tabs.
 * It also holds the show and hide animation that both tabs use for their export buttons.
 */
public class TransactionDetailsFragment extends Fragment {

    private View view;
    private NavigationDrawerActivity activity;
    private LanguageContent languageContent;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewPagerAdapter viewPagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_transaction_details, container, false);
        // The host must be a NavigationDrawerActivity, or this cast throws ClassCastException.
        activity = (NavigationDrawerActivity) getActivity();
        languageContent = activity.getLanguageContent();

        viewPager = view.findViewById(R.id.viewPager_tran_details);
        tabLayout = view.findViewById(R.id.tabs_tran_details);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.red));
        tabLayout.setTabTextColors(getResources().getColor(R.color.brown), getResources().getColor(R.color.red));

        // The pages live in this fragment's child manager. Tab 0 is the history by period, tab 1
        // the history between two dates.
        viewPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPagerAdapter.addFrag(new PeriodFragment(), languageContent.getUserManagement().getTransactions().getTransactionByPeriod());
        viewPagerAdapter.addFrag(new FromToDateFragment(), languageContent.getUserManagement().getTransactions().getTransactionByDate());
        viewPager.setAdapter(viewPagerAdapter);
        return view;
    }

    /**
     * Shows v, sliding it up into place while it fades in.
     */
    public static void showIn(final View v) {
        v.setVisibility(View.VISIBLE);
        v.setAlpha(0f);
        v.setTranslationY(v.getHeight());
        // The listener is cleared so an earlier showOut's listener cannot hide v again.
        v.animate().setDuration(200).setListener(null).translationY(0).alpha(1f);
    }

    /**
     * Slides v down while it fades out, then hides it.
     */
    public static void showOut(final View v) {
        v.animate().setDuration(200).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setVisibility(View.GONE);
            }
        }).translationY(v.getHeight()).alpha(0f);
    }
}

package com.zenvero.canvas.ui.fragments.registration.newuser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.zenvero.canvas.R;

/**
 * Host of the registration steps. Its view is the frag_container that the steps replace in turn
 * (IdentityFragment, PersonalFragment, EmploymentFragment, NewRemittanceFragment). It shows the
 * first step, IdentityFragment, with the arguments it received: the intent extras for a new
 * customer, or civilID, mobile, email and CivilDetails for an existing one (whose data the steps
 * read from BaseActivity.getExistingDataModel()).
 */
public class RegisterOneFragment extends Fragment {

    /**
     * Name of the first step, used as its fragment tag. Null when created without one.
     */
    private String firstStep;

    public RegisterOneFragment() {
    }

    public RegisterOneFragment(String firstStep) {
        this.firstStep = firstStep;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_one, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The steps move on with getFragmentManager() and use both frag_container and the
        // activity's fragment_container, so the first step goes into the same (activity's) manager
        // this host was added to, not a child manager.
        if (savedInstanceState != null) {
            return;
        }
        IdentityFragment identityFragment = new IdentityFragment();
        identityFragment.setArguments(getArguments());
        getParentFragmentManager().beginTransaction()
                .add(R.id.frag_container, identityFragment, firstStep).commit();
    }
}

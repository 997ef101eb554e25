/*
 * Hosts the beneficiary-type screen and, as soon as its view is built, forwards to the bank, cash
 * or Western Union add-beneficiary fragment chosen by the "Position" argument. onCreateView reads
 * the arguments, then checkAndroidVersion asks for the contacts permission on API 23 and later
 * before initUI sets the header and commits the fragment transaction. onItemClick runs a similar
 * switch for list clicks but passes no beneficiary ID. When the view is rebuilt from saved state,
 * the header is still set but no transaction is committed.
 */
package com.zenvero.canvas.ui.fragments.beneficiary;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.AddBeneficiaryActivity;
import com.zenvero.canvas.ui.adapters.MyRecyclerViewAdapter;
import com.zenvero.canvas.ui.fragments.WUDirectFragment;
import com.zenvero.canvas.utils.Constants;

import java.util.Objects;

import org.json.JSONException;

public class BeneficiaryTypeFragment extends Fragment implements MyRecyclerViewAdapter.ItemClickListener{

    MyRecyclerViewAdapter adapter;
    private View view;
    private String transferType = null;
    /**
     * Defaults to 0, so missing arguments lead to the bank branch in initUI.
     */
    private int pos=0;
    /**
     * Stays 0 unless a "BenID" argument is present; in the Western Union case, 0 sends the user to
     * WUDirectFragment instead.
     */
    private int benID;
    /**
     * True when the view is rebuilt from saved state; initUI then stops after setting the header.
     */
    private boolean restored;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        view = inflater.inflate(R.layout.fragment_beneficiary_type, container, false);
        restored = savedInstanceState != null;
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            transferType = bundle.getString("TransferType");
            // Bundle.getInt returns 0 for an absent key, so "Position" and "BenID" both fall back
            // to 0.
            pos = bundle.getInt("Position");
            benID = bundle.getInt("BenID");
        }
        // initUI runs inside this call, so any transaction is committed during onCreateView.
        try {
            checkAndroidVersion();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }

    private void initUI() {
        // The cast means this fragment only works when hosted in AddBeneficiaryActivity; all
        // labels come from that activity's language content.
        AddBeneficiaryActivity activity = (AddBeneficiaryActivity) getActivity();
        String bank = activity.getLanguageContent().getUserManagement().getBeneficiaryList().getBank();
        String cash = activity.getLanguageContent().getUserManagement().getBeneficiaryList().getCash();
        String wu  = activity.getLanguageContent().getUserManagement().getBeneficiaryList().getWesternUnion();

        TextView textView = view.findViewById(R.id.tv_add_ben_type_header);
        textView.setText(activity.getLanguageContent().getUserManagement().getBeneficiaryList().getSelectBeneficiaryType());
        textView.setTypeface(Constants.setTypefaceBold(getActivity()));
        // Returning here keeps a second destination fragment from being committed on top of the
        // one restored with the saved back stack.
        if (restored) {
            return;
        }
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        // Positions 0, 1 and 2 map to bank, cash and Western Union; any other value commits
        // nothing. Each branch replaces frag_add_ben and adds itself to the back stack under its
        // own tag, so Back pops it off again.
        switch (pos){
            case 0:{
                AddBeneficiaryBankFragment addBeneficiaryBankFragment = new AddBeneficiaryBankFragment();
                bundle.putString("TransferType", transferType);
                bundle.putInt("BenID", benID);
                addBeneficiaryBankFragment.setArguments(bundle);
                mFragmentTransaction.replace(R.id.frag_add_ben, addBeneficiaryBankFragment, "addBeneficiaryFragment");
                mFragmentTransaction.addToBackStack("addBeneficiaryFragment");
                mFragmentTransaction.commit();
                break;
            }
            case 1:{
                AddBeneficiaryCashFragment addBeneficiaryWuFragment = new AddBeneficiaryCashFragment();
                bundle.putString("TransferType", transferType);
                bundle.putInt("BenID", benID);
                addBeneficiaryWuFragment.setArguments(bundle);
                mFragmentTransaction.replace(R.id.frag_add_ben, addBeneficiaryWuFragment, "addBeneficiaryCashFragment");
                mFragmentTransaction.addToBackStack("addBeneficiaryCashFragment");
                mFragmentTransaction.commit();
                break;
            }
            case 2:{
                // A non-zero beneficiary ID opens the Western Union form with that ID. With 0, the
                // activity's own fragment manager adds WUDirectFragment into frag_beneficiary
                // instead of replacing inside frag_add_ben, and the first transaction is left
                // uncommitted.
                if (benID != 0) {
                    AddBeneficiaryWuFragment addBeneficiaryWuFragment = new AddBeneficiaryWuFragment();
                    bundle.putString("TransferType", transferType);
                    bundle.putInt("BenID", benID);
                    addBeneficiaryWuFragment.setArguments(bundle);
                    mFragmentTransaction.replace(R.id.frag_add_ben, addBeneficiaryWuFragment, "addBeneficiaryWuFragment");
                    mFragmentTransaction.addToBackStack("addBeneficiaryWuFragment");
                    mFragmentTransaction.commit();
                }
                else {
                    FragmentManager  mFragmentManager2 = getActivity().getSupportFragmentManager();
                    FragmentTransaction mFragmentTransaction2 = mFragmentManager2.beginTransaction();
                    Fragment wuFrag = new WUDirectFragment();
                    mFragmentTransaction2.add(R.id.frag_beneficiary, wuFrag, "wuDirectFragment");
                    mFragmentTransaction2.addToBackStack("wuDirectFragment");
                    mFragmentTransaction2.commit();
                }
                break;
            }
            default:{
                break;
            }
        }
    }

    /**
     * Uses the same mapping as initUI for clicks from the type list, but BenID is not passed and
     * position 2 always opens AddBeneficiaryWuFragment.
     */
    @Override
    public void onItemClick(View view, int position) {
        Log.i("TAG", "You clicked number " + adapter.getItem(position) + ", which is at cell position " + position);
        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        Bundle bundle = new Bundle();
        switch (position){
            case 0:{
                AddBeneficiaryBankFragment addBeneficiaryBankFragment = new AddBeneficiaryBankFragment();
                bundle.putString("TransferType", transferType);
                addBeneficiaryBankFragment.setArguments(bundle);
                mFragmentTransaction.replace(R.id.frag_add_ben, addBeneficiaryBankFragment, "addBeneficiaryFragment");
                mFragmentTransaction.addToBackStack("addBeneficiaryFragment");
                mFragmentTransaction.commit();
                break;
            }
            case 1:{
                AddBeneficiaryCashFragment addBeneficiaryWuFragment = new AddBeneficiaryCashFragment();
                bundle.putString("TransferType", transferType);
                addBeneficiaryWuFragment.setArguments(bundle);
                mFragmentTransaction.replace(R.id.frag_add_ben, addBeneficiaryWuFragment, "addBeneficiaryCashFragment");
                mFragmentTransaction.addToBackStack("addBeneficiaryCashFragment");
                mFragmentTransaction.commit();
                break;
            }
            case 2:{
                AddBeneficiaryWuFragment addBeneficiaryWuFragment = new AddBeneficiaryWuFragment();
                bundle.putString("TransferType", transferType);
                addBeneficiaryWuFragment.setArguments(bundle);
                mFragmentTransaction.replace(R.id.frag_add_ben, addBeneficiaryWuFragment, "addBeneficiaryWuFragment");
                mFragmentTransaction.addToBackStack("addBeneficiaryWuFragment");
                mFragmentTransaction.commit();
                break;
            }
            default:{
                break;
            }
        }

    }

    /**
     * Leaves the contacts permission result unhandled; screen setup does not wait for it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    /**
     * The permission request is only made on API 23 and above. initUI runs afterwards on every
     * version without waiting for the user's answer.
     */
    private void checkAndroidVersion() throws JSONException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermission();
        }
        initUI();
    }
    private void checkPermission(){
        FragmentActivity activity = getActivity();
        // Throws NullPointerException when the fragment is not attached to an activity, before any
        // permission check.
        Objects.requireNonNull(activity);
        if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
            // Request code 123 is what onRequestPermissionsResult receives for this request.
            requestPermissions(
                    new String[]{"android.permission.READ_CONTACTS"},
                    123);
        }
    }

}

/*
 * Shows countries as a flag beside a currency label and narrows the rows in place as the user
 * types. The constructor copies every entry into a full-set list. filterData rebuilds the
 * displayed list from that copy and triggers a redraw, while getCount and getView read only the
 * displayed list.
 */
package com.zenvero.canvas.Widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.registrationconfigsmodels.AllCountries;
import com.zenvero.canvas.utils.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WidgetCountrisAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied, so the clear and re-add in filterData change the
     * caller's list too.
     */
    List<AllCountries> allCountriesArrayList;
    LayoutInflater inflater;
    Activity activity;

    List<AllCountries> FilterallCountriesArrayList;

    public WidgetCountrisAdapter(Activity parentActivity, List<AllCountries> allCountriesArrayList) {
        this.activity = parentActivity;
        this.allCountriesArrayList = allCountriesArrayList;

        inflater = LayoutInflater.from(parentActivity);
        this.FilterallCountriesArrayList = new ArrayList<AllCountries>();
        this.FilterallCountriesArrayList.addAll(allCountriesArrayList);
    }

    @Override
    public int getCount() {
        return allCountriesArrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        view = inflater.inflate(R.layout.adapter_country_flag, null);

        TextView txtName = (TextView) view.findViewById(R.id.tv_country_name);
        ImageView ivFlag = (ImageView) view.findViewById(R.id.iv_country_name);

        String countryCode = allCountriesArrayList.get(i).getCountryCode();
        // Substitutes the code used to pick the flag file; for example, ZW becomes US, which is
        // later lowercased to us.png. The label still uses the entry's own currency fields.
        if (countryCode.equalsIgnoreCase("ZW")) {
            countryCode = "US";
        }
        if (countryCode.equalsIgnoreCase("SZ")) {
            countryCode = "FR";
        }

        String countryNameWithCurrencyCode = allCountriesArrayList.get(i).getCurrencyName() + " - " + allCountriesArrayList.get(i).getCountryCurrency();

        txtName.setText(countryNameWithCurrencyCode);
        // The asset name is the code lowercased with spaces and dots turned into hyphens, so A B.C
        // gives a-b-c.png.
        ivFlag.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, countryCode.toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));

        return view;
    }

    // Filters the list by currency name or country currency
    public void filterData(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        allCountriesArrayList.clear();
        // Empty text restores every entry in its original order. Otherwise an entry stays if
        // either field contains the text, ignoring case.
        if (charText.length() == 0) {
            allCountriesArrayList.addAll(FilterallCountriesArrayList);
        } else {
            for (AllCountries wp : FilterallCountriesArrayList) {
                if (wp.getCurrencyName().toLowerCase().contains(charText) ||
                        wp.getCountryCurrency().toLowerCase().contains(charText)) {
                    allCountriesArrayList.add(wp);
                }
            }
        }
        notifyDataSetChanged();
    }
}

/*
 * Supplies rows for a filterable currency list, each labelled with a currency code and an
 * uppercased country prefix next to a flag bitmap loaded from assets. countries holds what is
 * currently shown and mOriginalValues a copy of the starting list. The nested filter searches the
 * copy by currency name or code, swaps the matching list into countries and reports through
 * FilterData whether anything matched. resetFilters restores the full copy directly, without a
 * FilterData call.
 */
package com.zenvero.canvas.ui.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.models.CountryFlagModel;
import com.zenvero.canvas.utils.Constants;

import java.util.ArrayList;

public class CountryFlagWUAdapter extends ArrayAdapter<CountryFlagModel> implements Filterable {

    private LayoutInflater inflater;
    
    private Activity activity;
    private ArrayList<CountryFlagModel> countries;
    private ArrayList<CountryFlagModel> mOriginalValues; // Original Values
    private CountryFlagWUAdapter.ArrayFilter mFilter;
    /**
     * Has to be non-null whenever a filter publishes results, because publishResults calls it on
     * every pass.
     */
    private FilterData filterData;

    public CountryFlagWUAdapter(Activity activity, ArrayList<CountryFlagModel> countries, FilterData filterData) {
        super(activity, R.layout.adapter_country_flag, countries);
        this.activity = activity;
        this.countries = countries;
        this.inflater = LayoutInflater.from(activity);
        this.filterData = filterData;
        mOriginalValues = new ArrayList<CountryFlagModel>();
        mOriginalValues.addAll(countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row; convertView is ignored.
        View view = inflater.inflate(R.layout.adapter_country_flag, parent, false);
        TextView countryName = view.findViewById(R.id.tv_country_name);
        ImageView countryImage = view.findViewById(R.id.iv_country_name);
        // The flag asset is named after the country name, lowercased with spaces and dots turned
        // into hyphens, so "Costa Rica" becomes "costa-rica.png".
        String iso = countries.get(position).countryName;

        // The label joins the currency code with the part of countryCode before its first hyphen,
        // uppercased: code "EUR" with countryCode "de-be" shows "EUR - DE", and a countryCode
        // without a hyphen is used whole.
        countryName.setText(countries.get(position).currencyCode+" - " +countries.get(position).countryCode.split("-")[0].toUpperCase());
        Bitmap bitmap = Constants.getBitmapFromAssetByCountryCode(activity, iso.toLowerCase().replace(" ", "-").replace(".", "-")+".png");
        countryImage.setImageBitmap(bitmap);
        return view;
    }

    public int getCount() {
        return countries.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CountryFlagWUAdapter.ArrayFilter();
        }
        return mFilter;
    }

    public CountryFlagModel getCurrencyName(int position) {
        return countries.get(position);
    }


    /**
     * Makes countries the very list object held in mOriginalValues, so the widget shows every
     * original item again.
     */
    public void resetFilters() {
        countries = mOriginalValues;
        notifyDataSetChanged();
    }



    /**
     * Told after each filter pass whether it produced rows: onData for one or more, onNoData for
     * none.
     */
    public interface FilterData
    {
        void onData();
        void onNoData();
    }


    /**
     * <p>An array filter constrains the content of the array adapter.
     * Each item whose currency name and currency code do not contain
     * the supplied text is removed from the list.</p>
     */
    private class ArrayFilter extends Filter {
        private final Object lock = new Object();

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            if (mOriginalValues == null) {
                synchronized (lock) {
                    mOriginalValues = new ArrayList<CountryFlagModel>(countries);
                }
            }

            // A null or empty query returns a copy of all original items, so clearing the search
            // restores the whole list.
            if (prefix == null || prefix.length() == 0) {
                synchronized (lock) {
                    ArrayList<CountryFlagModel> list = new ArrayList<CountryFlagModel>(mOriginalValues);
                    results.values = list;
                    results.count = list.size();
                }
            } else {
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<CountryFlagModel> values = mOriginalValues;
                int count = values.size();

                ArrayList<CountryFlagModel> newValues = new ArrayList<CountryFlagModel>(count);

                for (int i = 0; i < count; i++) {
                    CountryFlagModel value = values.get(i);

                    // The search text is checked against the currency name and code, not against
                    // the country prefix shown in the label, so typing "de" matches only where a
                    // currency name or code contains it.
                    if (value.currencyName.toLowerCase().contains(prefixString) || value.currencyCode.toLowerCase().contains(prefixString)) {
                        newValues.add(value);
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            if (results.values != null)
                countries = (ArrayList<CountryFlagModel>) results.values;
            else
                countries = mOriginalValues;

            // The callback runs before the notify call, so the screen learns of an empty result
            // before the list redraws.
            if (results.count > 0) {
                filterData.onData();
                notifyDataSetChanged();
            } else {
                filterData.onNoData();
                notifyDataSetInvalidated();
            }
        }
    }
}

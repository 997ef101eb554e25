/*
 * Supplies rows for a filterable list widget, each labelled "currency code - currency name" next
 * to a flag bitmap loaded from assets. countries holds the rows currently shown and
 * mOriginalValues a copy of the starting list. The nested filter searches that copy by country
 * name and swaps the matches into countries, and resetFilters points countries back at the copy.
 * getCount and getView read only countries, so the widget shows whatever the last filter or reset
 * left there.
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

public class CountryRateAdapter extends ArrayAdapter<CountryFlagModel> implements Filterable {

    private LayoutInflater inflater;
    
    private Activity activity;
    private ArrayList<CountryFlagModel> countries;
    private ArrayList<CountryFlagModel> mOriginalValues; // Original Values
    private CountryRateAdapter.ArrayFilter mFilter;

    public CountryRateAdapter(Activity activity, ArrayList<CountryFlagModel> countries) {
        super(activity, R.layout.adapter_country_flag, countries);
        this.activity = activity;
        this.countries = countries;
        this.inflater = LayoutInflater.from(activity);
        mOriginalValues = new ArrayList<CountryFlagModel>();
        mOriginalValues.addAll(countries);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each row shown
        // decodes its bitmap again.
        View view = inflater.inflate(R.layout.adapter_country_flag, parent, false);
        TextView countryName = view.findViewById(R.id.tv_country_name);
        ImageView countryImage = view.findViewById(R.id.iv_country_name);

        String currencyName = countries.get(position).currencyName;
        String countryCode = countries.get(position).countryCode;

        countryName.setText(countries.get(position).currencyCode+" - " +countries.get(position).currencyName);
        // Unlike the label, the flag asset is keyed by countryCode: lowercased, spaces and dots
        // turned into hyphens, plus ".png", so "gb" loads "gb.png".
        Bitmap bitmap = Constants.getBitmapFromAssetByCountryCode(activity, countryCode.toLowerCase().replace(" ", "-").replace(".", "-")+".png");
        countryImage.setImageBitmap(bitmap);
        return view;
    }

    public int getCount() {
        return countries.size();
    }

    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new CountryRateAdapter.ArrayFilter();
        }
        return mFilter;
    }

    public CountryFlagModel getCurrencyName(int position) {
        return countries.get(position);
    }


    /**
     * Afterwards countries and mOriginalValues are the same list object.
     */
    public void resetFilters() {
        countries = mOriginalValues;
        notifyDataSetChanged();
    }


    /**
     * <p>An array filter constrains the content of the array adapter.
     * Each item whose country name does not contain the supplied text
     * is removed from the list.</p>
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

            // A null or empty query returns a copy of every original item, so clearing the search
            // brings back the full list.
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

                    // The query is matched against the country name, which is not part of the
                    // visible label: typing "kingdom" keeps a row whose country name contains that
                    // word even though its label shows only the currency.
                    if (value.countryName.toLowerCase().contains(prefixString)) {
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

            // With no matches the widget is told its data is invalid rather than changed;
            // countries is then the empty result, so getCount returns 0.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}

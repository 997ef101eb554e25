/*
 * Backs the list of saved widget rows on the configuration screen; each row shows transfer type,
 * currency, rate and a flag, plus a delete control. Row data and the saved requests live in two
 * lists kept index-aligned. Deleting a row removes the same index from both lists, notifies the
 * RefreshList listener, then redraws the list.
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
import com.zenvero.canvas.utils.Constants;

import java.util.List;

public class ListItemAdapter extends BaseAdapter {
    Activity activity;
    List<WidgetAddModelList> list;
    LayoutInflater inflater;
    RefreshList refreshList;
    List<WidgetCalculatorRequest> wRequestList;

    /**
     * The third argument is stored as the RefreshList listener, so AppWidgetConfig must implement
     * it. Both lists are kept by reference, so deletions here change the caller's lists.
     */
    public ListItemAdapter(Activity activity, List<WidgetAddModelList> list, AppWidgetConfig refreshList, List<WidgetCalculatorRequest> request) {
        this.activity = activity;
        this.list = list;
        this.wRequestList = request;
        this.refreshList = refreshList;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * No item object or stable id is offered; the adapter works by position only.
     */
    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(final int position, View arg1, ViewGroup arg2) {

        // A fresh row view is inflated on every call instead of reusing the recycled one, so after
        // a redraw each captured position matches the current data.
        View myView = inflater.inflate(R.layout.widget_list_item, null);

        TextView transferTypeTV = (TextView) myView.findViewById(R.id.transferType);
        TextView currencyTypeTV = (TextView) myView.findViewById(R.id.currencyType);
        TextView rateTV = (TextView) myView.findViewById(R.id.rate);
        TextView deleteTV = (TextView) myView.findViewById(R.id.delete);
        ImageView country = (ImageView) myView.findViewById(R.id.iv_country_name);

        // The flag is set only when a country code exists; the file name is built as in the
        // widget, so "Ab Cd" becomes "ab-cd.png".
        if (list.get(position).getCountryCode()!=null) {
            country.setImageBitmap(Constants.getBitmapFromAssetByCountryCode(activity, list.get(position).getCountryCode().toLowerCase().replace(" ", "-").replace(".", "-") + ".png"));
        }

        transferTypeTV.setText(list.get(position).getTransferType());
        currencyTypeTV.setText(list.get(position).getCurrency());
        rateTV.setText(list.get(position).getRate());

        deleteTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Removing the same index from both lists keeps them aligned. The listener runs
                // before notifyDataSetChanged, so the caller sees the shortened lists first.
                list.remove(position);
                wRequestList.remove(position);
                refreshList.refresh();
                notifyDataSetChanged();
            }
        });

        return myView;
    }

}

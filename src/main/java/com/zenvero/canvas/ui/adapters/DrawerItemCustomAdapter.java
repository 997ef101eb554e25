/*
 * Fills a navigation drawer list from an array of DataModel entries, each giving an icon resource
 * and a name. getView inflates a new row from layoutResourceId on every call without reusing
 * convertView, then sets the icon and text. The layout must contain imageViewIcon and
 * textViewName.
 */
package com.zenvero.canvas.ui.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvero.canvas.R;

public class DrawerItemCustomAdapter extends ArrayAdapter<DataModel> {

    final int layoutResourceId;
    DataModel[] data = null;
    private final Context mContext;

    public DrawerItemCustomAdapter(Context context, int layoutResourceId, DataModel[] data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.mContext = context;
        this.data = data;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The context must be an Activity, or this cast throws ClassCastException.
        LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
        @SuppressLint({"ViewHolder", "InflateParams"}) View rowView = inflater.inflate(layoutResourceId, parent, false);
        ImageView imageViewIcon = rowView.findViewById(R.id.imageViewIcon);
        TextView textViewName = rowView.findViewById(R.id.textViewName);
        // position indexes the array directly, so it must be within 0..data.length-1.
        DataModel folder = data[position];
        imageViewIcon.setImageResource(folder.icon);
        textViewName.setText(folder.name);
        return rowView;
    }
}

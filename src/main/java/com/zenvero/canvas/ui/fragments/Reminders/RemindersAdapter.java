/*
 * Shows a list of strings as RecyclerView rows, putting each string into the row's title view.
 */
package com.zenvero.canvas.ui.fragments.Reminders;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;

import java.util.List;

public class RemindersAdapter extends RecyclerView.Adapter<RemindersAdapter.ViewHolder> {

    Activity activity;
    /**
     * Held by reference and indexed directly by adapter position; getItemCount reports its size,
     * so it must not be null.
     */
    List<String> remindersList;

    public RemindersAdapter(Activity activity, List<String> remindersList) {
        this.activity = activity;
        this.remindersList = remindersList;
    }

    @NonNull
    @Override
    public RemindersAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the activity given to the constructor rather than the parent's context.
        // With attachToRoot false the parent supplies only layout params, as RecyclerView
        // requires.
        View view = LayoutInflater.from(activity).inflate(R.layout.reminders_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RemindersAdapter.ViewHolder holder, int position) {
        // Every entry, whatever its text, goes into the title view.
        if (remindersList.get(position).equalsIgnoreCase("title")) {
            // The comparisons are case-insensitive, so "Title" and "TITLE" also match this first
            // branch.
            holder.title.setText(remindersList.get(position));
        } else if (remindersList.get(position).equalsIgnoreCase("description")) {
            holder.title.setText(remindersList.get(position));
        } else if (remindersList.get(position).equalsIgnoreCase("date")) {
            holder.title.setText(remindersList.get(position));
        } else {
            holder.title.setText(remindersList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return remindersList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        TextView description;
        TextView date;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            date = itemView.findViewById(R.id.date);
        }
    }
}

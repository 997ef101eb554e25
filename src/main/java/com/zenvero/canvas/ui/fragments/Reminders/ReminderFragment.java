/*
 * onCreateView builds the reminders screen: it inflates the layout and gives the RecyclerView a
 * vertical LinearLayoutManager and a RemindersAdapter over remindersList. Nothing adds to
 * remindersList here, so the adapter starts with zero rows.
 */
package com.zenvero.canvas.ui.fragments.Reminders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvero.canvas.R;
import com.zenvero.canvas.ui.activities.NavigationDrawerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The reminders list. No endpoint and no local table holds reminders, so the list is empty.
 */
public class ReminderFragment extends Fragment {

    private View view;
    private NavigationDrawerActivity activity;
    private RecyclerView recyclerView;
    private List<String> remindersList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_reminders, container, false);
        // The host must be a NavigationDrawerActivity or this cast throws ClassCastException; the
        // activity is also the adapter's context.
        activity = (NavigationDrawerActivity) getActivity();
        recyclerView = view.findViewById(R.id.rv_reminders);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RemindersAdapter(activity, remindersList));
        return view;
    }
}

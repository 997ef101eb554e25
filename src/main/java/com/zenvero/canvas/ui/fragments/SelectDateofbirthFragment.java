/*
 * A DialogFragment whose state lives in three fields: the mode string, the age string and the
 * target field. The target is handed in through the constructor, but Android recreates a fragment
 * with its no-argument constructor. For that reason the mode, the age and the target's view id
 * travel through the saved-state Bundle, and onDateSet finds the view again by that id in the
 * activity. onCreateDialog reads the mode to place and limit the picker, and onDateSet formats the
 * pick into the target.
 */
package com.zenvero.canvas.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

/**
 * Date of birth picker that writes the chosen date as dd/MM/yyyy into the view passed in.
 * "ShowPastDate" allows only dates at least minimumAge years back from today; any other value sets
 * no limit.
 */
public class SelectDateofbirthFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    String showPastDate;
    String minimumAge;
    TextInputEditText textInputEditText;
    private int textInputEditTextId = View.NO_ID;

    public SelectDateofbirthFragment() {
    }

    public SelectDateofbirthFragment(TextInputEditText textInputEditText, String showPastDate, String minimumAge) {
        this.textInputEditText = textInputEditText;
        this.showPastDate = showPastDate;
        this.minimumAge = minimumAge;
    }

    Calendar calendar = Calendar.getInstance();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            showPastDate = savedInstanceState.getString("showPastDate");
            minimumAge = savedInstanceState.getString("minimumAge");
            textInputEditTextId = savedInstanceState.getInt("textInputEditTextId", View.NO_ID);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("showPastDate", showPastDate);
        outState.putString("minimumAge", minimumAge);
        // When the field is still held, its current id is saved; otherwise the id restored earlier
        // is saved again, so it survives repeated recreations. A field with no id saves View.NO_ID
        // and cannot be found later.
        outState.putInt("textInputEditTextId", textInputEditText != null ? textInputEditText.getId() : textInputEditTextId);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Calendar dobCal = Calendar.getInstance();
        // minimumAge must then parse as a whole number, or Integer.parseInt throws
        // NumberFormatException; "18" moves the date 18 years back.
        if ("ShowPastDate".equals(showPastDate)) {
            // The latest selectable day is today minimumAge years ago, which is also where the
            // picker opens.
            dobCal.add(Calendar.YEAR, -Integer.parseInt(minimumAge));
        }
        int year = dobCal.get(Calendar.YEAR);
        int month = dobCal.get(Calendar.MONTH);
        int day = dobCal.get(Calendar.DAY_OF_MONTH);

        // requireNonNull throws if the fragment is no longer attached to an activity.
        DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), this, year, month, day);
        if ("ShowPastDate".equals(showPastDate)) {
            datePickerDialog.getDatePicker().setMaxDate(dobCal.getTimeInMillis());
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months are zero-based.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        calendar.set(Calendar.DATE, day);
        // Locale.US keeps the digits in ASCII whatever the device locale is.
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
        // Only a recreated fragment has a null field together with a saved id; the lookup searches
        // the whole activity view tree.
        if (textInputEditText == null && textInputEditTextId != View.NO_ID && getActivity() != null) {
            textInputEditText = (TextInputEditText) getActivity().findViewById(textInputEditTextId);
        }
        if (textInputEditText != null) {
            textInputEditText.setText(sdf.format(calendar.getTime()));
        }
    }

}

/*
 * Shows a date picker that opens on today and writes the chosen date as dd/MM/yyyy into whichever
 * text field it was built with. The showPastDate value sets the range: "HidePastDate" allows only
 * dates after today, "ShowPastDate" allows dates up to now, and any other value sets no limit.
 */
package com.zenvero.canvas.ui.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class SelectDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    String showPastDate;
    TextView textView;
    TextInputEditText textInputEditText;

    /**
     * With the no-argument constructor both targets stay null, so a chosen date is formatted but
     * written nowhere.
     */
    public SelectDateFragment() {
    }

    public SelectDateFragment(TextView textView, String showPastDate) {
        this.textView = textView;
        this.showPastDate = showPastDate;
    }

    public SelectDateFragment(TextInputEditText textInputEditText, String showPastDate) {
        this.textInputEditText = textInputEditText;
        this.showPastDate = showPastDate;
    }

    /**
     * Created with the fragment and reused for every selection. Only year, month and day are
     * overwritten, which the date-only format ignores.
     */
    Calendar calendar = Calendar.getInstance();

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        Calendar dobCal = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        int year = dobCal.get(Calendar.YEAR);
        int month = dobCal.get(Calendar.MONTH);
        int day = dobCal.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(Objects.requireNonNull(getActivity()), this, year, month, day);
        if ("HidePastDate".equals(showPastDate)) {
            // The minimum is tomorrow at the current time plus one second, so today cannot be
            // picked.
            dobCal.add(Calendar.DATE, 1);
            datePickerDialog.getDatePicker().setMinDate(dobCal.getTimeInMillis() + 1000);
        }else if("ShowPastDate".equals(showPastDate)){
            // The maximum is one second before now, so today can be picked but no later date.
            datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
        }

        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        System.out.println("LOG:: Day-month-year:: " + day + " " + month + " " + year);
        // The picker's months are zero-based. For example, March arrives as 2, becomes 3 here, and
        // populateSetDate subtracts 1 again for Calendar.
        month = month + 1;
        populateSetDate(year, month, day);
    }

    /**
     * Accepts a one-based month. It writes to both targets if both are set; with neither set,
     * nothing is shown.
     */
    public void populateSetDate(int year, int month, int day) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, day);
        String myFormat = "dd/MM/yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        if (textInputEditText != null) {
            textInputEditText.setText(sdf.format(calendar.getTime()));
        }
        if (textView != null) {
            textView.setText(sdf.format(calendar.getTime()));
        }
    }

}

// Stand-in for the host app's date picker: a tap on a text opens android.app.DatePickerDialog
// and hands the chosen date (month 1-based) to the listener.
package com.yy.mobile.ui.widget.datetimepicker;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DatePickerDialog {

    public interface OnDateSetListener {
        /** month is 1-based. */
        void onDateSet(DatePickerDialog dialog, int year, int month, int day);
    }

    private android.app.DatePickerDialog mShown;

    public DatePickerDialog() {
    }

    /**
     * Taps on textView open a picker limited to minYear..maxYear that starts at the text's date
     * when it reads yyyy-MM-dd, else at today.
     */
    public void setDateOnClickListener(final OnDateSetListener listener, final Activity activity,
                                       final TextView textView, final int minYear, final int maxYear) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(listener, activity != null ? activity : textView.getContext(), textView, minYear, maxYear);
            }
        });
    }

    /** The picker opened by the last tap, or null. */
    public android.app.DatePickerDialog getShownDialog() {
        return mShown;
    }

    private void show(final OnDateSetListener listener, Context context, TextView textView, int minYear, int maxYear) {
        Calendar start = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            start.setTime(format.parse(textView.getText().toString()));
        } catch (ParseException e) {
            // not a date: start at today
        }
        android.app.DatePickerDialog dialog = new android.app.DatePickerDialog(context,
                new android.app.DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        if (listener != null) {
                            listener.onDateSet(DatePickerDialog.this, year, month + 1, dayOfMonth);
                        }
                    }
                },
                start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        Calendar min = Calendar.getInstance();
        min.clear();
        min.set(minYear, Calendar.JANUARY, 1);
        Calendar max = Calendar.getInstance();
        max.clear();
        max.set(maxYear, Calendar.DECEMBER, 31, 23, 59, 59);
        dialog.getDatePicker().setMinDate(min.getTimeInMillis());
        dialog.getDatePicker().setMaxDate(max.getTimeInMillis());
        mShown = dialog;
        dialog.show();
    }
}

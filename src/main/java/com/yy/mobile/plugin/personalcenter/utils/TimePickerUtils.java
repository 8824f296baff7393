/*
 * Shows a dialog whose number picker offers hours 0 to 23 as two-digit text and starts at the
 * current hour. On "完成" the chosen hour is appended to selectDate as " HH:00:00" and compared with
 * the present moment, with both converted by ShenquUtils.formatTimeOutPut. A hour that is not
 * later than now is written to textView; a later one leaves textView unchanged and shows a toast.
 */
package com.yy.mobile.plugin.personalcenter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.yy.mobile.plugin.pluginunionpersonalcenter.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.TimeUtils;
import com.garvato.core.shenqu.ShenquUtils;

/**
 * 描述：此类用于通用时间选择器显示
 */
 public final class TimePickerUtils {
    /**
     * 显示时间选择器(仅仅显示时刻)
     */
    public static void showTimePickerDialog(final Context context, final TextView textView, final String selectDate) {
        final NumberPicker picker = new NumberPicker(context);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                String tmpStr = String.valueOf(value);
                // Values below 10 get a leading zero, so 7 is shown as "07" and every row is two
                // digits wide.
                if (value < 10) {
                    tmpStr = "0" + tmpStr;
                }
                return tmpStr;
            }
        });
        // 得到小时
        int currentHour = TimeUtils.getHourOf24HClock(System.currentTimeMillis());

        picker.setMinValue(0);
        picker.setMaxValue(23);
        picker.setValue(currentHour);
        AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("设置时间（单位小时）").setView(picker).setPositiveButton("完成", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The present time is read again at click time, not when the dialog opened, so the
                // check uses the moment of confirmation.
                String currentTimeFor = TimeUtils.getFormatTimeString(System.currentTimeMillis(), "year-mon-day hour:min:sec");
                long currentTimeSec = ShenquUtils.formatTimeOutPut(currentTimeFor);
                String tmpStr = String.valueOf(picker.getValue());
                if (picker.getValue() < 10) {
                    tmpStr = "0" + tmpStr;
                }
                // With hour 9 the string becomes selectDate plus " 09:00:00", so the selection
                // always falls on the hour.
                long selectTimeSec = ShenquUtils.formatTimeOutPut(selectDate + " " + tmpStr + ":00:00");
                // Only a strictly later time is rejected; a selection equal to now is accepted.
                if (selectTimeSec > currentTimeSec) {
                    Toast.makeText(context, context.getString(R.string.str_set_invalid_date), 0).show();
                } else {
                    textView.setText(tmpStr);
                }

            }
        }).create();
        alertDialog.show();
    }
}

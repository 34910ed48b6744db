/*
 * Lets the user pick a date and time no earlier than a given minimum, then reports the choice. The
 * pickers call onDateChanged and onTimeChanged, which keep the static day, month, year, hour and
 * minute current by checking them against a Calendar set to the minimum. OK passes these values to
 * the listener and dismisses the dialog. onCreateView must run before either change callback,
 * because it sets up that Calendar and the pickers.
 */
package prisavio.sms.app.utils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import prisavio.sms.app.R;

/**
 * Date picker plus 24-hour time picker; OK passes the chosen values to the listener given to
 * show(). The values given to show() are static, so show() must run before the dialog is
 * displayed, and a later show() overwrites them.
 */
public class CustomDateTimeDialog extends DialogFragment implements DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener, View.OnClickListener {

    private static OnTimeSelectListener mOnTimeSelectListener;
    private static int mDay;
    private static int mMonth;
    private static int mYear;
    private static int mHourOfDay;
    private static String textFromSpinner;
    private static int min;
    /**
     * Set only in onTimeChanged, to the clock's current second at that moment. If the time is
     * never changed, it keeps its earlier static value, which is 0 on first use.
     */
    private static int sec;
    private View rootView;
    private DatePicker dp_date;
    private TimePicker tp_time;
    private Button btn_ok;
    /**
     * The earliest allowed moment in milliseconds. It sets the date picker's lower bound and fills
     * calendar for the same-day time checks.
     */
    private static long minDateTime;
    private Calendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_custom_date_and_time_picker, container);
        Calendar mCalendar = Calendar.getInstance();
        dp_date = rootView.findViewById(R.id.dp_date);
        tp_time = rootView.findViewById(R.id.tp_time);
        btn_ok = rootView.findViewById(R.id.btn_ok);
        dp_date.setMinDate(minDateTime);
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(minDateTime);
        // The month uses DatePicker's 0-based numbering, and this call registers the dialog for
        // date changes.
        dp_date.init(mYear, mMonth, mDay, this);
        tp_time.setIs24HourView(true);
        btn_ok.setOnClickListener(this);
        // setHour and setMinute exist only from API 23 onward, so older releases use the
        // deprecated setCurrentHour and setCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {
            tp_time.setHour(mHourOfDay);
            tp_time.setMinute(min);
        }
        else
        {
            tp_time.setCurrentHour(mHourOfDay);
            tp_time.setCurrentMinute(min);
        }
        btn_ok.setOnClickListener(this);
        // Registered after the first hour and minute are set, so setting them does not trigger
        // onTimeChanged.
        tp_time.setOnTimeChangedListener(this);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.datepicker);

    }

    /**
     * Only stores the values and returns a new instance, so the caller still has to show it
     * through a FragmentManager. The hour runs 0 to 23 and the month is 0-based, because both go
     * straight to the pickers.
     */
    public static CustomDateTimeDialog show(Context mContext, int day, int month, int year, int hourOfDay, int minute, OnTimeSelectListener onTimeSelectedListener, long minDateTim) {
        CustomDateTimeDialog dateTimeDialog = new CustomDateTimeDialog();
        mDay = day;
        min = minute;
        mMonth = month;
        mYear = year;
        mHourOfDay = hourOfDay;
        mOnTimeSelectListener = onTimeSelectedListener;
        minDateTime = minDateTim;
        return dateTimeDialog;
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        mDay = dayOfMonth;
        mMonth = monthOfYear;
        mYear = year;
        // Both dates are formatted as dd/MM/yyyy before comparing, so only the calendar day
        // counts, not the time of day.
        Calendar calendarTemp = Calendar.getInstance();
        calendarTemp.set(year, monthOfYear, dayOfMonth);
        // Back on the minimum date, a time chosen for a later date that is not after the minimum
        // time is raised to the minimum time.
        if (new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()).equals(new SimpleDateFormat("dd/MM/yyyy").format(calendarTemp.getTime()))
                && !(mHourOfDay > calendar.get(Calendar.HOUR_OF_DAY) || mHourOfDay == calendar.get(Calendar.HOUR_OF_DAY) && min > calendar.get(Calendar.MINUTE))) {
            mHourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
            min = calendar.get(Calendar.MINUTE);
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar calendarTemp = Calendar.getInstance();
        sec = calendarTemp.get(Calendar.SECOND);
        calendarTemp.set(dp_date.getYear(), dp_date.getMonth(), dp_date.getDayOfMonth());
        // on the minimum date, only times after the minimum time are accepted
        if (new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime()).equals(new SimpleDateFormat("dd/MM/yyyy").format(calendarTemp.getTime()))) {
            // Example: with a minimum of 14:30, picking 14:20 fails both tests and the stored time
            // is left unchanged, while 14:31 or 15:00 is stored.
            if (hourOfDay > calendar.get(Calendar.HOUR_OF_DAY) || hourOfDay == calendar.get(Calendar.HOUR_OF_DAY) && minute > calendar.get(Calendar.MINUTE)) {
                mHourOfDay = hourOfDay;
                min = minute;
            }
        } else {
            mHourOfDay = hourOfDay;
            min = minute;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (mOnTimeSelectListener != null) {
                    // Reports the stored values, not the pickers' current state.
                    mOnTimeSelectListener.onTimeSet(mDay, mMonth, mYear, mHourOfDay, min, sec);
                }
                dismiss();
                break;
        }
    }
}

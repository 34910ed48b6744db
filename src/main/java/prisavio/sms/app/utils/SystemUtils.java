package prisavio.sms.app.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import prisavio.sms.app.MainApplication;

/**
 * Static helpers shared by the screens: connectivity, keyboard, loader, alerts and the date-time
 * picker.
 */
public class SystemUtils {

    /**
     * How an inspection template's questions are answered, from its response type text.
     */
    public enum Response_Type {
        RADIO_BUTTON,
        CHECK_BOX,
        RANGE,
        Passed_Partial_Failed_NA
    }

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) MainApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Hides the soft keyboard of the activity's window.
     */
    public static void hideKeyboard(Activity activity, Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view the keyboard is closed through the window's decor view.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows a loading dialog with the message and returns it; the caller cancels it when done.
     */
    public static Dialog setLoader(Activity activity, String message) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    /**
     * An alert with an OK button that only closes it.
     */
    public static void showAlert(String title, String message, Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * An alert whose OK button calls onAlertCallBack.
     */
    public static void showAlert(String title, String message, Activity activity, final OnAlertCallBack onAlertCallBack) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onAlertCallBack.OnAlertOkListener();
                    }
                })
                .show();
    }

    /**
     * Shows CustomDateTimeDialog at the given date and time (month zero-based); OK passes the
     * chosen values to the listener. Dates before minDateTime cannot be picked.
     */
    public static void openTimePicker(FragmentActivity activity, int day, int month, int year, int hourOfDay, int minute,
                                      OnTimeSelectListener onTimeSelectListener, long minDateTime) {
        CustomDateTimeDialog.show(activity, day, month, year, hourOfDay, minute, onTimeSelectListener, minDateTime)
                .show(activity.getSupportFragmentManager(), "CustomDateTimeDialog");
    }
}

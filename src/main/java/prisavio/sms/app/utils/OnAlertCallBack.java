package prisavio.sms.app.utils;

/**
 * Callback with a single method, run when an alert is confirmed with OK.
 */
public interface OnAlertCallBack {
    void OnAlertOkListener();
}

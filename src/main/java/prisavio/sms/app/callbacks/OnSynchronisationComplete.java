/*
 * Callback reporting a failed synchronisation, or success with an updated flag.
 */
package prisavio.sms.app.callbacks;

public interface OnSynchronisationComplete {
    void onFailed();

    void onSynchronisationSucceeded(boolean updated);
}

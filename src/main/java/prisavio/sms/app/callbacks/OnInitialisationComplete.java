/*
 * Callback pair reporting whether initialisation failed or succeeded.
 */
package prisavio.sms.app.callbacks;

public interface OnInitialisationComplete {
    void onInitialisationFailed();
    void onInitialisationSucceeded();
}

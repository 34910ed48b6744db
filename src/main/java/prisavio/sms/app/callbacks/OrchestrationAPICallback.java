/*
 * Callback reporting success, or failure with an integer code.
 */
package prisavio.sms.app.callbacks;

public interface OrchestrationAPICallback {
    void onSucceeded();

    void onFailed(int code);
}

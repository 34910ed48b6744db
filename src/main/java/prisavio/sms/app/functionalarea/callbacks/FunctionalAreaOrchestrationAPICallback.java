/*
 * Callback contract that reports whether a functional-area sync down succeeded or failed, along
 * with the HTTP response code.
 */
package prisavio.sms.app.functionalarea.callbacks;

public interface FunctionalAreaOrchestrationAPICallback {

    void onFailedFunctionalArea(int httpResponseCode);

    void onSucceededFunctionalArea();
}

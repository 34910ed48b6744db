/*
 * Callback for the outcome of a ContentVersion sync down: success, or failure with the sync id.
 */
package prisavio.sms.app.file.callbakcs;

public interface ContentVersionOrchestrationAPICallback {
    void onSucceededContentVersion();
    void onFailedContentVersion(int syncId);
}

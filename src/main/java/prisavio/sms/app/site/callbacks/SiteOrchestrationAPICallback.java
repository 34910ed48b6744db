/*
 * Receives the outcome of a site sync: success, or failure with an error code.
 */
package prisavio.sms.app.site.callbacks;

public interface SiteOrchestrationAPICallback {

    void onSucceededSite();

    void onFailedSite(int errorCode);
}

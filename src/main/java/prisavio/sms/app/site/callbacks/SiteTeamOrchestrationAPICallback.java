/*
 * Receives the outcome of a site-team sync: success, or failure with an error code.
 */
package prisavio.sms.app.site.callbacks;

public interface SiteTeamOrchestrationAPICallback {

    void onSucceededSiteTeam();

    void onFailedSiteTeam(int errorCode);
}

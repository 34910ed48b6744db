/*
 * Downloads Account records into the sites soup through the shared synchronisation client, then
 * relays the generic outcome to the site-specific callback. syncSiteDown passes the same soup
 * name, index specs and field list that Site defines and that SiteSoupManager queries against.
 * syncSiteTeamDown has an empty body in this class.
 */
package prisavio.sms.app.site.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.site.callbacks.SiteOrchestrationAPICallback;
import prisavio.sms.app.site.callbacks.SiteTeamOrchestrationAPICallback;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class SiteClient implements ISiteClient {

    private SynchronisationClient synchronisationClient;


    public SiteClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }

    @Override
    public void syncSiteDown(final SiteOrchestrationAPICallback siteOrchestrationAPICallback) {

        synchronisationClient.syncDown(
                "Account",
                Site.SITE_SOUP,
                Site.SITE_INDEX_SPEC,
                Site.SITE_FIELDS_SYNC_DOWN,
                new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        siteOrchestrationAPICallback.onSucceededSite();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // The error code is forwarded unchanged, so its meaning is whatever the
                        // synchronisation client reports.
                        siteOrchestrationAPICallback.onFailedSite(errorCode);
                    }
                });
    }

    @Override
    public void syncSiteTeamDown(SiteTeamOrchestrationAPICallback siteTeamOrchestrationAPICallback) {

    }




}

/*
 * Downloads Account records into the separate team-member soup, using the same object type, index
 * specs and field list as the sites soup, and relays the outcome to the site-team callback.
 * setSiteChildrentoSoup later copies these rows into the main sites soup and drops the team-member
 * soup. syncSiteDown has an empty body in this class.
 */
package prisavio.sms.app.site.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.site.callbacks.SiteOrchestrationAPICallback;
import prisavio.sms.app.site.callbacks.SiteTeamOrchestrationAPICallback;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class SiteTeamClient implements ISiteClient {

    private final SynchronisationClient synchronisationClient;

    public SiteTeamClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }

    @Override
    public void syncSiteTeamDown(final SiteTeamOrchestrationAPICallback siteTeamOrchestrationAPICallback) {

        synchronisationClient.syncDown(
                "Account",
                Site.SITE_SOUP_TEAM_MEMBER,
                Site.SITE_INDEX_SPEC,
                Site.SITE_FIELDS_SYNC_DOWN,
                new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        siteTeamOrchestrationAPICallback.onSucceededSiteTeam();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        // The error code is forwarded unchanged from the synchronisation client.
                        siteTeamOrchestrationAPICallback.onFailedSiteTeam(errorCode);
                    }
                });

    }


    @Override
    public void syncSiteDown(SiteOrchestrationAPICallback siteOrchestrationAPICallback) {

    }
}

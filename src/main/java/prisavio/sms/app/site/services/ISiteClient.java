/*
 * Contract for starting a server download of sites or of site-team records, each reporting through
 * its own callback interface.
 */
package prisavio.sms.app.site.services;

import prisavio.sms.app.site.callbacks.SiteOrchestrationAPICallback;
import prisavio.sms.app.site.callbacks.SiteTeamOrchestrationAPICallback;

public interface ISiteClient {

    void syncSiteDown(SiteOrchestrationAPICallback siteOrchestrationAPICallback);

    void syncSiteTeamDown(SiteTeamOrchestrationAPICallback siteTeamOrchestrationAPICallback);
}

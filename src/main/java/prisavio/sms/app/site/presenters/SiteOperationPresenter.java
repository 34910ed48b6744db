/*
 * Supplies a site detail screen with its site record and header counters. getSite reads one site
 * by id from the local store. populateHeader formats the open inspection count and the open
 * corrective-action count into localized strings and pushes them to the fragment. Both methods
 * read the local stores synchronously on the calling thread.
 */
package prisavio.sms.app.site.presenters;

import android.content.Context;

import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.roominspection.services.RoomInspectionSoupManager;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.site.views.ISiteOperationFragment;
import prisavio.sms.app.task.services.TaskSoupManager;

public class SiteOperationPresenter {

    private final ISiteOperationFragment iSiteOperationFragment;
    public SiteOperationPresenter(ISiteOperationFragment iSiteOperationFragment) {
        this.iSiteOperationFragment = iSiteOperationFragment;

    }

    public Site getSite(String siteId) {
        return SiteSoupManager.getSiteFromSoup(siteId);
    }

    public void populateHeader(Site site, Context context) {

        // With a null site, neither counter is set and the header keeps whatever it showed before.
        if(site != null){

            List<String> numberOfScheduledAndSubmittedRoomInspectionInTheSiteList = RoomInspectionSoupManager.getNumberOfScheduledAndSubmittedRoomInspectionOftheSiteFromSoup(site.getID());
            // The second element of the returned list, the Scheduled count, is shown as open inspections.
            String inspectionOuverte = numberOfScheduledAndSubmittedRoomInspectionInTheSiteList.get(1);
            iSiteOperationFragment.setInspectionOuverte(context.getString(R.string.open_inspections,inspectionOuverte));
            // The count comes back already as text and is placed into the open_actions string
            // resource.
            String numberOfCorrectionActionOpen = TaskSoupManager.getCorrectionActionOpen(site.getID());
            iSiteOperationFragment.setActionOuverte(context.getString(R.string.open_actions,numberOfCorrectionActionOpen));
        }
    }
}

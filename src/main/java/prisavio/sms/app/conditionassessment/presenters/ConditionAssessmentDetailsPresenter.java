/*
 * Fills the condition assessment details view from local storage. Populating looks up the
 * assessment by id, resolves its site record to get the display name, then pushes each field to
 * the view interface given at construction.
 */
package prisavio.sms.app.conditionassessment.presenters;

import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;
import prisavio.sms.app.conditionassessment.views.IConditionAssessmentDetailsFragment;
import prisavio.sms.app.site.services.SiteSoupManager;

public class ConditionAssessmentDetailsPresenter {

    private final IConditionAssessmentDetailsFragment iConditionAssessmentDetailsFragment;

    public ConditionAssessmentDetailsPresenter(IConditionAssessmentDetailsFragment iConditionAssessmentDetailsFragment) {
        this.iConditionAssessmentDetailsFragment = iConditionAssessmentDetailsFragment;
    }

    /**
     * Both lookups are dereferenced directly, so the id must match a stored assessment whose site
     * is also in the site soup. The site name comes from the site record, while the address and
     * manager come from the copies held on the assessment itself.
     */
    public void popoulteTheDetails(String conditionAssessementId) {
        ConditionAssessment conditionAssessment = ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionAssessementId);
        String siteName = SiteSoupManager.getSiteFromSoup(conditionAssessment.getSite()).getSiteName();
        iConditionAssessmentDetailsFragment.setSiteName(siteName);
        iConditionAssessmentDetailsFragment.setSiteAddress(conditionAssessment.getSiteAddress());
        iConditionAssessmentDetailsFragment.setSiteManager(conditionAssessment.getSiteManager());
        iConditionAssessmentDetailsFragment.setDateOfVisit(conditionAssessment.getDateOfVisit());
        iConditionAssessmentDetailsFragment.setDoneBy(conditionAssessment.getDoneBy());
        iConditionAssessmentDetailsFragment.setAttendees(conditionAssessment.getAttendees());
        iConditionAssessmentDetailsFragment.setVersion(conditionAssessment.getVersionNumber());

    }
}

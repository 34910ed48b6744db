/*
 * Setters a presenter uses to fill the condition assessment details header; the details fragment
 * implements them.
 */
package prisavio.sms.app.conditionassessment.views;

public interface IConditionAssessmentDetailsFragment {

    void  setSiteName(String siteName);
    void  setSiteAddress(String siteAddress);
    void  setSiteManager(String siteManager);
    void  setDateOfVisit(String dateOfVisit);
    void  setDoneBy(String doneBy);
    void  setAttendees(String attendees);
    void  setVersion(String version);

}

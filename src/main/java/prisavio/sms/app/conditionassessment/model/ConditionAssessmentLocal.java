/*
 * Mutable holder for the header fields of a condition assessment edited in the app. Every field is
 * a plain String with no validation, and the no-argument constructor leaves all of them null.
 * ConditionAssessment.getConditionAssessmentFieldsSyncUp reads seven of these getters to build the
 * sync-up map. siteAddress, lastModifcation, conditionAssessmentId and versionNumber are not part
 * of that map.
 */
package prisavio.sms.app.conditionassessment.model;

public class ConditionAssessmentLocal {

    private String doneBy;
    private String siteId;
    private String service;
    /**
     * Sent under the ClientsApproval__c key when the sync-up map is built.
     */
    private String clientKeyContact;
    private String siteAddress;
    /**
     * Sent as dateOfVisit__c exactly as stored, with no format conversion.
     */
    private String dateDeVisite;
    private String lastModifcation;
    private String attendees;
    private String siteManager;
    /**
     * Not copied into the sync-up map. Any use of it happens outside
     * getConditionAssessmentFieldsSyncUp.
     */
    private String conditionAssessmentId;
    private String versionNumber;


    /**
     * Leaves every field null until a setter runs. A null that is never set is written as a null
     * value into the sync-up map.
     */
    public ConditionAssessmentLocal() {

    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getDoneBy() {
        return doneBy;
    }

    public void setDoneBy(String doneBy) {
        this.doneBy = doneBy;
    }

    public String getClientKeyContact() {
        return clientKeyContact;
    }

    public void setClientKeyContact(String clientKeyContact) {
        this.clientKeyContact = clientKeyContact;
    }

    public String getAttendees() {
        return attendees;
    }

    public void setAttendees(String attendees) {
        this.attendees = attendees;
    }

    public String getLastModifcation() {
        return lastModifcation;
    }

    public void setLastModifcation(String lastModifcation) {
        this.lastModifcation = lastModifcation;
    }

    public String getDateDeVisite() {
        return dateDeVisite;
    }

    public void setDateDeVisite(String dateDeVisite) {
        this.dateDeVisite = dateDeVisite;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getSiteManager() {
        return siteManager;
    }

    public void setSiteManager(String siteManager) {
        this.siteManager = siteManager;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    public String getConditionAssessmentId() {
        return conditionAssessmentId;
    }

    public void setConditionAssessmentId(String conditionAssessmentId) {
        this.conditionAssessmentId = conditionAssessmentId;
    }


}

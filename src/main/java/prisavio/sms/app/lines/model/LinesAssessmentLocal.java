/*
 * Stores each value of one assessment line as a String, with no parsing, checks or conversion, so
 * dates, cost and priority keep exactly the text they were given. A caller builds an instance,
 * fills it through the setters and reads it back through the getters, and nothing else links one
 * field to another. The class has no behaviour beyond that: no equals, hashCode or toString, so
 * two instances with the same values are still different objects. Getters and setters come in
 * pairs, except that siteAddress has only a setter and lastModifiedDate only a getter.
 */
package prisavio.sms.app.lines.model;

/**
 * Plain editable holder of one line of a condition assessment (a ConditionAssessment__c record
 * whose ParentId__c is the parent assessment). A new line is built from it, and an edited line is
 * read back into it by LinesAssessmentDeserializer before LinesAssessmentClient writes it.
 */
public class LinesAssessmentLocal {

    /**
     * Every field below is an independent String slot: setting one never changes another, and none
     * has a default other than null.
     */
    private String actionAgreedWithClient;
    private String agreedWith;
    private String asset;
    private String attendees;
    private String building;
    private String clientsApproval;
    private String comments;
    private String conditions;
    /**
     * Held as text, so the class does not check its format or whether it is a real date; whatever
     * the setter received comes back unchanged.
     */
    private String dateOfVisit;
    private String doneBy;
    private String floor;
    /**
     * Nothing generates this value: it stays null until setId runs, so code that needs an id must
     * set it or check for null.
     */
    private String id;
    private String lastModifiedById;
    /**
     * Kept apart from id; setting one leaves the other as it was.
     */
    private String name;
    private String room;
    private String service;
    private String site;
    private String status;
    /**
     * Filled by LinesAssessmentDeserializer but read by nobody.
     */
    private String siteAddress;
    private String siteManager;
    private String versionNumber;
    private String parentId;
    private String fittingOurSurface;
    private String surfaceType;
    private String priorityToTackle;
    private String recommendation;
    private String dueDate;
    /**
     * A String rather than a number, so no arithmetic or rounding happens here, and text that is
     * not a number is kept as given.
     */
    private String costOfRepairMitigation;
    private String sodexoInternalActions;
    /**
     * The five picture fields are unrelated to each other in this class: filling techPictureBefore
     * does not fill picture, uriPictureBefore or any other picture field.
     */
    private String techPictureBefore;
    private String techPictureAfter;
    private String picture;
    private String uriPictureAfter;
    private String uriPictureBefore;
    /**
     * Nothing sets lastModifiedDate, so it stays null.
     */
    private String lastModifiedDate;

    /**
     * Every field starts as null and stays null until its setter runs.
     */
    public LinesAssessmentLocal() {
    }

    /**
     * Returns the stored value as is, which may be null, empty or blank, so callers must handle
     * all three.
     */
    public String getActionAgreedWithClient() {
        return actionAgreedWithClient;
    }

    /**
     * Stores the reference given without trimming, so leading or trailing spaces are kept; passing
     * null clears the value.
     */
    public void setActionAgreedWithClient(String actionAgreedWithClient) {
        this.actionAgreedWithClient = actionAgreedWithClient;
    }

    public String getAgreedWith() {
        return agreedWith;
    }

    public void setAgreedWith(String agreedWith) {
        this.agreedWith = agreedWith;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getAttendees() {
        return attendees;
    }

    public void setAttendees(String attendees) {
        this.attendees = attendees;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getClientsApproval() {
        return clientsApproval;
    }

    public void setClientsApproval(String clientsApproval) {
        this.clientsApproval = clientsApproval;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getConditions() {
        return conditions;
    }

    public void setConditions(String conditions) {
        this.conditions = conditions;
    }

    public String getDateOfVisit() {
        return dateOfVisit;
    }

    public void setDateOfVisit(String dateOfVisit) {
        this.dateOfVisit = dateOfVisit;
    }

    public String getDoneBy() {
        return doneBy;
    }

    public void setDoneBy(String doneBy) {
        this.doneBy = doneBy;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * Null until setId runs; the constructor takes no id.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLastModifiedById() {
        return lastModifiedById;
    }

    public void setLastModifiedById(String lastModifiedById) {
        this.lastModifiedById = lastModifiedById;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * The only way into siteAddress, since the class offers no getter for it.
     */
    public void setSiteAddress(String siteAddress) {
        this.siteAddress = siteAddress;
    }

    public String getSiteManager() {
        return siteManager;
    }

    public void setSiteManager(String siteManager) {
        this.siteManager = siteManager;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public void setVersionNumber(String versionNumber) {
        this.versionNumber = versionNumber;
    }

    /**
     * Returns the parent link exactly as set; nothing here checks that it names an existing
     * record.
     */
    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getFittingOurSurface() {
        return fittingOurSurface;
    }

    public void setFittingOurSurface(String fittingOurSurface) {
        this.fittingOurSurface = fittingOurSurface;
    }

    public String getSurfaceType() {
        return surfaceType;
    }

    public void setSurfaceType(String surfaceType) {
        this.surfaceType = surfaceType;
    }

    public String getPriorityToTackle() {
        return priorityToTackle;
    }

    public void setPriorityToTackle(String priorityToTackle) {
        this.priorityToTackle = priorityToTackle;
    }

    public String getRecommendation() {
        return recommendation;
    }

    public void setRecommendation(String recommendation) {
        this.recommendation = recommendation;
    }

    /**
     * Text as set, with no check of its format or of how it compares with dateOfVisit.
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    /**
     * Returns the text as stored, for example "150.50" comes back as "150.50" and is not turned
     * into a number.
     */
    public String getCostOfRepairMitigation() {
        return costOfRepairMitigation;
    }

    public void setCostOfRepairMitigation(String costOfRepairMitigation) {
        this.costOfRepairMitigation = costOfRepairMitigation;
    }

    public String getSodexoInternalActions() {
        return sodexoInternalActions;
    }

    public void setSodexoInternalActions(String sodexoInternalActions) {
        this.sodexoInternalActions = sodexoInternalActions;
    }

    public String getTechPictureBefore() {
        return techPictureBefore;
    }

    public void setTechPictureBefore(String techPictureBefore) {
        this.techPictureBefore = techPictureBefore;
    }

    public String getTechPictureAfter() {
        return techPictureAfter;
    }

    public void setTechPictureAfter(String techPictureAfter) {
        this.techPictureAfter = techPictureAfter;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public String getUriPictureAfter() {
        return uriPictureAfter;
    }

    public void setUriPictureAfter(String uriPictureAfter) {
        this.uriPictureAfter = uriPictureAfter;
    }

    public String getUriPictureBefore() {
        return uriPictureBefore;
    }

    public void setUriPictureBefore(String uriPictureBefore) {
        this.uriPictureBefore = uriPictureBefore;
    }

    /**
     * The one field with a getter but no setter.
     */
    public String getLastModifiedDate() {
        return lastModifiedDate;
    }
}

/*
 * Carries one corrective action's values between reading, editing and writing, with no logic
 * beyond get and set. Every field is a String, dates and flags included, so nothing is parsed,
 * converted or checked on the way in or out. Setters change the object in place, so an edit made
 * through one reference is seen by every other holder of the same instance. Fields that describe
 * one thing, such as a place or a date in two forms, are stored apart and never kept in step.
 */
package prisavio.sms.app.task.models;

/**
 * Editable copy of one corrective action (a Task in the CorrectiveAction soup). It is read from
 * the stored JSON by CorrectiveActionDeserializer, changed by the edit screen, FileWriter and the
 * upload, and written back by TaskClient.
 */
public class CorrectiveActionTemp {

    private String id;
    private String accountId;
    private String asset;
    /**
     * The action's place is held as four separate strings: building, floor, roomName and
     * roomRoomId. Nothing checks that they describe the same place, so an edit that changes one of
     * them must set the others itself.
     */
    private String building;
    private String correctiveActionName;
    private String createdDate;
    private String floor;
    private String functionalAreaName;
    /**
     * inspectionQuestionId, inspectionQuestionTexte and uriInspectionQuestion are independent
     * values. Setting one never updates the others, and uriInspectionQuestion is kept apart from
     * uri.
     */
    private String inspectionQuestionId;
    private String inspectionQuestionTexte;
    private String isClosed;
    private String ownerId;
    private String recordType;
    private String roomName;
    /**
     * status and priority are free text, and no set of allowed values is enforced here. An
     * unexpected string is stored and returned unchanged.
     */
    private String status;
    private String inspectorName;
    private String priority;
    private String cause;
    private String uri;
    private String uriInspectionQuestion;
    private String description;
    /**
     * responsiblePartyId and responsibleParty are set separately, and neither is derived from the
     * other. Choosing another party means calling both setters.
     */
    private String responsiblePartyId;
    private String responsibleParty;
    private String roomRoomId;
    private String whatId;
    private String activityDate;
    /**
     * Dates come in pairs: achievementDate with achievementDateTime, and createdDate with
     * createdDateTime. Each half is set on its own, so code that changes one must also update its
     * partner, or the two will disagree.
     */
    private String achievementDate;
    private String achievementDateTime;
    private String createdDateTime;
    /**
     * Not read by CorrectiveActionDeserializer; only the edit screen sets it.
     */
    private String inspectionQuestionComment;
    /**
     * Separate from activityDate; nothing here copies one into the other or orders them.
     */
    private String dueDate;

    /**
     * Every field starts as null and stays null until its setter runs.
     */
    public CorrectiveActionTemp() {
    }

    /**
     * Returns null for an instance whose id was never set, so callers that look things up by id
     * must handle that case.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getCorrectiveActionName() {
        return correctiveActionName;
    }

    public void setCorrectiveActionName(String correctiveActionName) {
        this.correctiveActionName = correctiveActionName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getFunctionalAreaName() {
        return functionalAreaName;
    }

    public void setFunctionalAreaName(String functionalAreaName) {
        this.functionalAreaName = functionalAreaName;
    }

    public String getInspectionQuestionId() {
        return inspectionQuestionId;
    }

    public void setInspectionQuestionId(String inspectionQuestionId) {
        this.inspectionQuestionId = inspectionQuestionId;
    }

    public String getInspectionQuestionTexte() {
        return inspectionQuestionTexte;
    }

    public void setInspectionQuestionTexte(String inspectionQuestionTexte) {
        this.inspectionQuestionTexte = inspectionQuestionTexte;
    }

    public void setIsClosed(String isClosed) {
        this.isClosed = isClosed;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getRecordType() {
        return recordType;
    }

    public void setRecordType(String recordType) {
        this.recordType = recordType;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setInspectorName(String inspectorName) {
        this.inspectorName = inspectorName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getCause() {
        return cause;
    }

    public void setCause(String cause) {
        this.cause = cause;
    }

    public String getUri() {
        return uri;
    }

    /**
     * Stored as given, with no check that it points anywhere; uriInspectionQuestion is set
     * separately.
     */
    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUriInspectionQuestion() {
        return uriInspectionQuestion;
    }

    public void setUriInspectionQuestion(String uriInspectionQuestion) {
        this.uriInspectionQuestion = uriInspectionQuestion;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getResponsiblePartyId() {
        return responsiblePartyId;
    }

    public void setResponsiblePartyId(String responsiblePartyId) {
        this.responsiblePartyId = responsiblePartyId;
    }

    public String getResponsibleParty() {
        return responsibleParty;
    }

    public void setResponsibleParty(String responsibleParty) {
        this.responsibleParty = responsibleParty;
    }

    public String getRoomRoomId() {
        return roomRoomId;
    }

    public void setRoomRoomId(String roomRoomId) {
        this.roomRoomId = roomRoomId;
    }

    public String getWhatId() {
        return whatId;
    }

    public void setWhatId(String whatId) {
        this.whatId = whatId;
    }

    public String getActivityDate() {
        return activityDate;
    }

    public void setActivityDate(String activityDate) {
        this.activityDate = activityDate;
    }

    public String getAchievementDate() {
        return achievementDate;
    }

    public void setAchievementDate(String achievementDate) {
        this.achievementDate = achievementDate;
    }

    public String getAchievementDateTime() {
        return achievementDateTime;
    }

    public void setAchievementDateTime(String achievementDateTime) {
        this.achievementDateTime = achievementDateTime;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public void setCreatedDateTime(String createdDateTime) {
        this.createdDateTime = createdDateTime;
    }

    public String getInspectionQuestionComment() {
        return inspectionQuestionComment;
    }

    public void setInspectionQuestionComment(String inspectionQuestionComment) {
        this.inspectionQuestionComment = inspectionQuestionComment;
    }

    public String getDueDate() {
        return dueDate;
    }

    /**
     * Stores the text as given, with no format or range check. An empty string and null both pass,
     * and they stay distinct.
     */
    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }
}

/*
 * Holds one room inspection as plain values, with no logic beyond get and set. Code that builds or
 * loads an inspection fills it through the setters. Code that saves or uploads it reads the same
 * values back through the getters, each returning exactly what its setter last stored. Nothing
 * links the fields: ids and their names, or dates and times, are kept apart and never checked
 * against each other.
 */
package prisavio.sms.app.roominspection.model;

/**
 * Plain editable holder of one RoomInspection__c record: what a draft or submitted inspection is
 * saved from (RoomInspectionClient) and sent from (RoomInspection.getInspectionRoomFieldsSyncUp),
 * and what RoomInspectionDeserializer reads a stored inspection back into.
 */
public class RoomInspectionLocal {

    private String id;
    private String siteId;
    private String user;
    private String roomId;
    private String status;
    private String inspectionTemplateId;
    private String name;
    private String endDate;
    private String startDate;
    /**
     * Flags such as inspectionStarted, adhocInspection and agreedClient are held as text, like
     * every field except nfc. Nothing is parsed or checked here, so a reader gets back the same
     * string the writer set.
     */
    private String inspectionStarted;
    private String siteEmployeeNameTemps;
    /**
     * siteEmployeeId and siteEmployeeNameTemps are set one at a time, so changing the employee
     * means calling both setters, or the id and the name will disagree.
     */
    private String siteEmployeeId;
    private String agreedClient;
    private String clientName;
    /**
     * startTime and endTime sit beside startDate and endDate, but nothing orders them or checks
     * that the end comes after the start.
     */
    private String startTime;
    private String endTime;
    private String adhocInspection;
    private String createdOnAndroid;
    private String submittedOnAndroid;
    /**
     * buildingName and buildingId are independent of each other, as is floor, so a new building
     * choice needs both setters called.
     */
    private String buildingName;
    private String buildingId;
    private String floor;
    /**
     * A percentage kept as a String with no range or number check, so "85" and "abc" are stored
     * alike.
     */
    private String targetPercentage;
    /**
     * A path string that is never checked against the file system. An empty string and null differ
     * here: put into a JSONObject, "" stays as an empty value while null drops the key. The
     * signature screen posts "" when no file was written.
     */
    private String signaturePath;
    /**
     * A Boolean rather than a boolean, so it has three states: null until setNfc runs, then true
     * or false.
     */
    private Boolean nfc;
    /**
     * Nothing sets asset, so it stays null and the put of Asset__c in RoomInspectionClient removes
     * that key.
     */
    private String asset;

    /**
     * Every field starts as null and stays null until its setter runs; nfc included. A null value
     * put into a JSONObject removes that key, so unset values are simply not written.
     */
    public RoomInspectionLocal() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInspectionTemplateId() {
        return inspectionTemplateId;
    }

    public void setInspectionTemplateId(String inspectionTemplateId) {
        this.inspectionTemplateId = inspectionTemplateId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getInspectionStarted() {
        return inspectionStarted;
    }

    public void setInspectionStarted(String inspectionStarted) {
        this.inspectionStarted = inspectionStarted;
    }

    public String getSiteEmployeeNameTemps() {
        return siteEmployeeNameTemps;
    }

    public void setSiteEmployeeNameTemps(String siteEmployeeNameTemps) {
        this.siteEmployeeNameTemps = siteEmployeeNameTemps;
    }

    public String getSiteEmployeeId() {
        return siteEmployeeId;
    }

    public void setSiteEmployeeId(String siteEmployeeId) {
        this.siteEmployeeId = siteEmployeeId;
    }

    public String getAgreedClient() {
        return agreedClient;
    }

    public void setAgreedClient(String agreedClient) {
        this.agreedClient = agreedClient;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAdhocInspection() {
        return adhocInspection;
    }

    public void setAdhocInspection(String adhocInspection) {
        this.adhocInspection = adhocInspection;
    }

    public String getCreatedOnAndroid() {
        return createdOnAndroid;
    }

    public void setCreatedOnAndroid(String createdOnAndroid) {
        this.createdOnAndroid = createdOnAndroid;
    }

    public String getSubmittedOnAndroid() {
        return submittedOnAndroid;
    }

    public void setSubmittedOnAndroid(String submittedOnAndroid) {
        this.submittedOnAndroid = submittedOnAndroid;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getTargetPercentage() {
        return targetPercentage;
    }

    public void setTargetPercentage(String targetPercentage) {
        this.targetPercentage = targetPercentage;
    }

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    /**
     * Unboxing this result to a boolean while the field is still null throws a
     * NullPointerException.
     */
    public Boolean getNfc() {
        return nfc;
    }

    /**
     * Passing null puts the field back to its unset state.
     */
    public void setNfc(Boolean nfc) {
        this.nfc = nfc;
    }

    public String getAsset() {
        return asset;
    }
}

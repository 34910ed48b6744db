package prisavio.sms.app.room.model;

/**
 * Plain editable holder of one room's values. A room added on the device is saved from it
 * (RoomClient.saveRoom), and the upload reads locally created rooms back into it through
 * RoomDeserializer before creating them on the server and swapping in the server id.
 */
public class RoomLocal {

    private String objectId;
    private String siteID;
    private String roomName;
    private String floor;
    private String roomType;
    private String functionalArea;
    private String building;

    /**
     * Every field starts as null and stays null until its setter runs.
     */
    public RoomLocal() {
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getFunctionalArea() {
        return functionalArea;
    }

    public void setFunctionalArea(String functionalArea) {
        this.functionalArea = functionalArea;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }
}

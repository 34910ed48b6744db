package prisavio.sms.app.task.models;

import java.io.Serializable;

/**
 * The current selections of the corrective-action list filter. It travels as the "filterValues"
 * extra between the list, the filter screen and the edit screen, so it is Serializable. building,
 * status and priority hold map keys; the others hold the text shown in their lists.
 */
public class CorrectiveActionFilter implements Serializable {

    private String serviceLine;
    private String building;
    private String floor;
    private String room;
    private String status;
    private String year;
    private String month;
    private String inspector;
    private String responsible_party;
    private String priority;

    /**
     * No filter is set: every field is null.
     */
    public CorrectiveActionFilter() {
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getInspector() {
        return inspector;
    }

    public void setInspector(String inspector) {
        this.inspector = inspector;
    }

    public String getResponsible_party() {
        return responsible_party;
    }

    public void setResponsible_party(String responsible_party) {
        this.responsible_party = responsible_party;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }
}

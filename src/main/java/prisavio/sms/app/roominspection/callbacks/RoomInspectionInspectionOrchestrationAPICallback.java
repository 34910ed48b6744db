/*
 * Callback contract: one method signals success, the other failure with an int code.
 */
package prisavio.sms.app.roominspection.callbacks;

public interface RoomInspectionInspectionOrchestrationAPICallback {
    public void onSucceededRoomInspectionInspection();

    public void onFailedRoomInspectionInspection(int code);
}

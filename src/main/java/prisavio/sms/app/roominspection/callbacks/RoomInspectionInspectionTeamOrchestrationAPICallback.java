/*
 * Success and failure-with-int-code callbacks for the room inspection team operation.
 */
package prisavio.sms.app.roominspection.callbacks;

public interface RoomInspectionInspectionTeamOrchestrationAPICallback {
    public void onSucceededRoomInspectionInspectionTeam();

    public void onFailedRoomInspectionInspectionTeam(int code);
}

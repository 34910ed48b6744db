/*
 * Callback pair reporting a room-team operation's outcome, with an int status on failure.
 */
package prisavio.sms.app.room.callback;

public interface RoomTeamAccountOrchestrationAPICallback {

    void onSucceededRoomTeam();

    void onFailedRoomTeam(int status);
}

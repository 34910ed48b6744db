/*
 * Callback pair reporting a room-type operation's outcome, with an int status on failure.
 */
package prisavio.sms.app.room.callback;

public interface RoomTypeOrchestrationAPICallback {

    void onSucceededRoomType();

    void onFailedRoomType(int status);
}

/*
 * Callback pair reporting a room operation's success, or failure with an int status.
 */
package prisavio.sms.app.room.callback;

public interface RoomOrchestrationAPICallback {

    void onSucceededRoom();

    void onFailedRoom(int status);

}

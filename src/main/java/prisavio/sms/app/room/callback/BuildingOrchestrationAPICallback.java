/*
 * Callback pair reporting a building operation's success, or failure with an int status.
 */
package prisavio.sms.app.room.callback;

public interface BuildingOrchestrationAPICallback {

    void onSucceededBuilding();

    void onFailedBuilding(int status);

}

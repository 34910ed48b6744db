/*
 * Declares the download syncs for rooms, room types and buildings; each one reports success or
 * failure only through its own callback type and returns nothing.
 */
package prisavio.sms.app.room.services;

import prisavio.sms.app.room.callback.BuildingOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomTypeOrchestrationAPICallback;

public interface IRoomClient {

    public abstract void syncRoomDown(RoomOrchestrationAPICallback roomOrchestrationAPICallback);
    public abstract void syncRoomTypeDown(RoomTypeOrchestrationAPICallback roomTypeOrchestrationAPICallback);
    public abstract void syncBuildingDown(BuildingOrchestrationAPICallback buildingOrchestrationAPICallback);
}

/*
 * Declares the one operation that pulls room inspection records down, reporting success or a
 * failure code through a callback.
 */
package prisavio.sms.app.roominspection.services;

import prisavio.sms.app.roominspection.callbacks.RoomInspectionInspectionOrchestrationAPICallback;

public interface IRoomInspectionClient {
    void syncRoomInspectionDown(RoomInspectionInspectionOrchestrationAPICallback roomInspectionInspectionOrchestrationAPICallback);


}

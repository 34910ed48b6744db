/*
 * Contract that a new-inspection screen implements so other code can push data into it: the
 * inspection question list, building, floor and room choices, the room's name, template,
 * guidelines, services and asset ids. It also lets callers read back a question id by list
 * position.
 */
package prisavio.sms.app.roominspection.views;

import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.room.model.Room;

public interface INewInspectionFragement {

    // Get the inspection question id at the given position of the list
    String getInspectionQuestionIdFromList(int position);

    void populateInspectionQuetionList(List<InspectionQuestion> InspectionQuestionList);

    void setBuilding(LinkedHashMap<String, String> BuildingCode);

    void setFloor(LinkedHashMap<String, String> floorCode);

    void setRoom(List<String> roomCode, List<Room> roomList);

    void setRoomName(Room room, LinkedHashMap<String, String> floorCode, LinkedHashMap<String, String> buildingCode,
                     String buildingName, String buildingId, String floorName);

    void setTemplate(String templateName);

    void setGuideLines(String guideLines);
    void setServices(String servicesName);
    void setAsset(List<String> listOfAssetId);
}

/*
 * Declares the callbacks that fill the new lines assessment screen: site name, building and floor
 * maps, room names with the full Room objects, asset names, and the details shown once a room has
 * been added.
 */
package prisavio.sms.app.lines.views;

import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.room.model.Room;

/**
 * Interface <b>INewLinesAssessmentFragment</b> is implemented by the new lines assessment screen.
 *
 */
public interface INewLinesAssessmentFragment {

   void setSiteName(String siteName);

   void setBuilding(LinkedHashMap<String, String> building);

   void setFloor(LinkedHashMap<String, String> floor);

   void setRoom(List<String> room, List<Room> allRooms);

   void setAsset(List<String> asset);

   public void setAddedRoomInformation(String roomName, LinkedHashMap<String, String> floorList, LinkedHashMap<String, String> buildingList, List<String> roomNames, boolean isRoomAdded);

   void setAddedRoom(boolean isAddedRoom);
}

/*
 * Feeds the new-lines-assessment form with site data: the site's rooms are loaded from the soup,
 * and the floors, buildings and room names derived from them are pushed into the fragment. Other
 * calls narrow the room list by a chosen building or floor, or refresh the data after a room has
 * been added.
 */
package prisavio.sms.app.lines.presenters;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;
import prisavio.sms.app.lines.views.INewLinesAssessmentFragment;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.site.services.SiteSoupManager;

/**
 * Each presenter holds its own fragment, which it keeps no longer than the fragment keeps it.
 */
public class NewLinesAssessmentPresenter {
    /**
     * Public and non-final, so outside code can read or replace the fragment this presenter talks
     * to.
     */
    public INewLinesAssessmentFragment iNewLinesAssessmentFragment;

    public NewLinesAssessmentPresenter(INewLinesAssessmentFragment iNewLinesAssessmentFragment) {
        this.iNewLinesAssessmentFragment = iNewLinesAssessmentFragment;
    }

    /**
     * The site id comes from the parent condition assessment. requireNonNull makes a null site id
     * or room list fail here with NullPointerException instead of later in the lookups.
     */
    public void popluteRoomFloorBuildingWithData(String conditionAssessmentId) {
        String siteId = ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionAssessmentId).getSite();
        List<Room> roomList = RoomSoupManager.getRoomsFromSoup(Objects.requireNonNull(siteId));
        List<String> utilListFloor = new ArrayList<>();
        utilListFloor.addAll(RoomSoupManager.getFloor(Objects.requireNonNull(roomList)));
        LinkedHashMap<String, String> floorTypePickList = RoomSoupManager.getTheExactFloorTypePickList(utilListFloor);
        LinkedHashMap<String, String> buildingList = BuildingSoupManager.getBuilding(siteId);
        List<String> utilListRoom = new ArrayList<>();
        for (int i = 0; i < roomList.size(); i++) {
            utilListRoom.add(roomList.get(i).getName());
        }
        // Looks the condition assessment up a second time rather than reusing siteId, then shows
        // that site's name.
        iNewLinesAssessmentFragment.setSiteName(SiteSoupManager.getSiteFromSoup(ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionAssessmentId).getSite()).getSiteName());
        iNewLinesAssessmentFragment.setBuilding(buildingList);
        iNewLinesAssessmentFragment.setFloor(floorTypePickList);
        iNewLinesAssessmentFragment.setRoom(utilListRoom, roomList);
        iNewLinesAssessmentFragment.setAsset(null);
    }

    /**
     * Here id is used as a site id. A null room list is tolerated: the floor list then stays null
     * and is still handed to getTheExactFloorTypePickList.
     */
    public void populateNewAddedRoomInformationLines(String id, String roomName, boolean addedRoom) {
        List<String> roomListString = new ArrayList<>();
        List<Room> roomList = RoomSoupManager.getRoomsFromSoup(id);
        List<String> floorList;
        LinkedHashMap<String, String> floorTypePickList;
        if (roomList != null) {
            floorList = RoomSoupManager.getFloor(roomList);
        } else {
            floorList = null;
        }
        floorTypePickList = RoomSoupManager.getTheExactFloorTypePickList(floorList);
        LinkedHashMap<String, String> buildingList = BuildingSoupManager.getBuilding(id);
        roomListString.add(MainApplication.getContext().getString(R.string.select));
        if (roomList != null) {
            for (Room room : roomList) {
                roomListString.add(room.getName());
            }
        }
        // When addedRoom is true, the fragment's added-room flag is set back to false after the
        // data has been handed over.
        iNewLinesAssessmentFragment.setAddedRoomInformation(roomName, floorTypePickList, buildingList, RoomSoupManager.getRoomName(roomList), addedRoom);
        if (addedRoom) {
            iNewLinesAssessmentFragment.setAddedRoom(false);
        }
    }

    /**
     * An empty building string means no building is chosen, so all rooms of the site are used; any
     * other value filters the site's rooms to that building. Floors are then derived from that
     * same room list, so the floor and room choices agree.
     */
    public void populateInformationDependingBuilding(String siteId, String building) {
        List<Room> roomList;
        if (building.equals("")) {
            roomList = RoomSoupManager.getRoomsFromSoup(siteId);
        } else {
            roomList = RoomSoupManager.getRoomOfBuildingFromSoup(RoomSoupManager.getRoomsFromSoup(siteId), building);
        }
        List<String> floorList = RoomSoupManager.getFloor(roomList);
        LinkedHashMap<String, String> floorTypePickList = RoomSoupManager.getTheExactFloorTypePickList(floorList);
        iNewLinesAssessmentFragment.setRoom(RoomSoupManager.getRoomName(roomList), roomList);
        iNewLinesAssessmentFragment.setFloor(floorTypePickList);
    }

    /**
     * Unlike populateInformationDependingBuilding, this method treats the localized select prompt,
     * not an empty string, as "nothing chosen". The four conditions cover every floor and building
     * pairing and exclude each other, so exactly one branch runs and setRoom is called once.
     * Example: floor 2 with building left at the prompt takes only the last branch, which filters
     * all the site's rooms by floor.
     */
    public void populateRoomDependingFloor(String siteId, String floor, String building) {
        List<Room> roomList = null;
        if (floor.equals(MainApplication.getContext().getString(R.string.select)) && building.equals(MainApplication.getContext().getString(R.string.select))) {
            roomList = RoomSoupManager.getRoomsFromSoup(siteId);
            iNewLinesAssessmentFragment.setRoom(RoomSoupManager.getRoomName(roomList), roomList);
        }
        if (floor.equals(MainApplication.getContext().getString(R.string.select)) && !building.equals(MainApplication.getContext().getString(R.string.select))) {
            roomList = RoomSoupManager.getRoomOfBuildingFromSoup(RoomSoupManager.getRoomsFromSoup(siteId), building);
            iNewLinesAssessmentFragment.setRoom(RoomSoupManager.getRoomName(roomList), roomList);
        }
        if (!floor.equals(MainApplication.getContext().getString(R.string.select)) && !building.equals(MainApplication.getContext().getString(R.string.select))) {
            // The building filter is applied first, then the floor filter on its result.
            roomList = RoomSoupManager.getRoomOfFloorFromSoup(RoomSoupManager.getRoomOfBuildingFromSoup(RoomSoupManager.getRoomsFromSoup(siteId), building), floor);
            iNewLinesAssessmentFragment.setRoom(RoomSoupManager.getRoomName(roomList), roomList);
        }
        if (!floor.equals(MainApplication.getContext().getString(R.string.select)) && building.equals(MainApplication.getContext().getString(R.string.select))) {
            roomList = RoomSoupManager.getRoomOfFloorFromSoup(RoomSoupManager.getRoomsFromSoup(siteId), floor);
            iNewLinesAssessmentFragment.setRoom(RoomSoupManager.getRoomName(roomList), roomList);
        }
    }

}

/*
 * Fills the new-inspection screen through an INewInspectionFragement view, reading rooms,
 * buildings and floor picklists from the room and building soup managers. One path lists a site's
 * rooms for the user to choose from, optionally narrowed to one building; the other two load a
 * single room by id, either added by the user or from an NFC scan, together with the site's
 * building choices and the floor picklist. A presenter must be constructed before any populate
 * method runs, because that is what sets the view.
 */
package prisavio.sms.app.roominspection.presenter;

import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.roominspection.views.INewInspectionFragement;

public class NewInspectionPresenter {


    /**
     * Static, so each new presenter replaces the view that every instance of this class writes to.
     */
    public static INewInspectionFragement iNewInspectionFragement;

    public NewInspectionPresenter(INewInspectionFragement iNewInspectionFragement) {
        NewInspectionPresenter.iNewInspectionFragement = iNewInspectionFragement;
    }

    /**
     * buildingName must not be null, because it is compared with equals. An empty name lists every
     * room of the site, while a name such as "B1" loads the site's rooms first and passes them
     * with "B1" to getRoomOfBuildingFromSoup.
     */
    public void populateInformationNewInspection(String siteId, String templateName, String gudeLines, String services, String buildingName) {

        List<Room> rooms;
        if (buildingName.equals("")) {
            rooms = RoomSoupManager.getRoomsFromSoup(siteId);
        } else {
            rooms = RoomSoupManager.getRoomOfBuildingFromSoup(RoomSoupManager.getRoomsFromSoup(siteId), buildingName);
        }

        iNewInspectionFragement.setRoom(RoomSoupManager.getRoomName(rooms), rooms);

        // Services and template are set only together. A null templateName leaves both as they were
        // on the view.
        if (templateName != null) {
            iNewInspectionFragement.setServices(services);
            iNewInspectionFragement.setTemplate(templateName);
        }
        if (gudeLines != null) {
            iNewInspectionFragement.setGuideLines(gudeLines);
        }

    }

    public void populateAddedRoomInspection(String siteId, String roomId, String templateName, String services, String gudeLines, String buildingName, String buildingId, String floorValue) {

        // Building choices are looked up per site, the floor picklist takes no site argument, and
        // the room itself is fetched by id alone.
        LinkedHashMap<String, String> building = BuildingSoupManager.getBuilding(siteId);
        Room room = RoomSoupManager.getOneRoomFromSoup(roomId);
        LinkedHashMap<String, String> floors = RoomSoupManager.getTheExactFloorTypePickList();
        iNewInspectionFragement.setRoomName(room, floors, building, buildingName, buildingId, floorValue);

        // Unlike populateInformationNewInspection, services, template and guidelines are passed to
        // the view even when null.
        iNewInspectionFragement.setServices(services);

        iNewInspectionFragement.setTemplate(templateName);

        iNewInspectionFragement.setGuideLines(gudeLines);
    }

    /**
     * Uses the same lookups as populateAddedRoomInspection, but building name, building id and floor
     * are blank. Services, template and guidelines are left untouched.
     */
    public void populateRoomFromNFC(String roomId, String siteId) {

        LinkedHashMap<String, String> building = BuildingSoupManager.getBuilding(siteId);
        Room room = RoomSoupManager.getOneRoomFromSoup(roomId);
        LinkedHashMap<String, String> floors = RoomSoupManager.getTheExactFloorTypePickList();
        iNewInspectionFragement.setRoomName(room, floors, building, "", "", "");
    }
}

package prisavio.sms.app.room.views;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Interface communication view. The maps go from the value saved on the room to the label shown,
 * in display order.
 */
public interface IAddRoomActivity {

    void setBuilding(LinkedHashMap<String, String> buildings);

    void setFloor(LinkedHashMap<String, String> floors);

    void setFunctionalArea(List<String> functionalAreas);

    void setRoomtype(LinkedHashMap<String, String> roomTypes);

    /**
     * The site's name.
     */
    void setName(String siteName);
}

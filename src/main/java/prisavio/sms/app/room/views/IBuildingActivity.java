package prisavio.sms.app.room.views;

import java.util.List;

import prisavio.sms.app.room.model.Building;

/**
 * Interface communication view
 */
public interface IBuildingActivity {

    /**
     * Shows the site's buildings; the first one is the "none" building.
     */
    void populateBuildingList(List<Building> buildings);
}

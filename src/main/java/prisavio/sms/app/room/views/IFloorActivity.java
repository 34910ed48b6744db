package prisavio.sms.app.room.views;

import java.util.List;

/**
 * Interface communication view
 */
public interface IFloorActivity {

    /**
     * Shows the floors; the first one is the "none" label.
     */
    void populateFloorList(List<String> floors);
}

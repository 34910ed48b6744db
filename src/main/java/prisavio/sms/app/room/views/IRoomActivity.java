package prisavio.sms.app.room.views;

import java.util.List;

import prisavio.sms.app.room.model.Room;

/**
 * Interface communication view
 */
public interface IRoomActivity {

    /**
     * Shows the rooms; the first one is the empty "none" room.
     */
    void populateRoomList(List<Room> rooms);

    /**
     * No room matches the chosen building and floor.
     */
    void displayMessage();
}

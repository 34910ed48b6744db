/*
 * Derives a floor list from the rooms of a building or of a site on a worker thread, and delivers
 * it to the view through a Handler created on the caller's thread. Both loaders write the shared
 * floorList field. They post MSG_SUCCESS only when that field is non-null and non-empty; on
 * MSG_ERROR nothing is shown.
 */
package prisavio.sms.app.room.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.room.views.IFloorActivity;
import prisavio.sms.app.commons.constantes.SodexoConstantes;

public class FloorPresenter {
    private final IFloorActivity iFloorActivity;
    private List<String> floorList;

    public FloorPresenter(IFloorActivity iFloorActivity) {
        this.iFloorActivity = iFloorActivity;
    }

    /**
     * Queries the rooms of one building, then reduces them to floors with getFloor. A null
     * buildingID skips the query.
     */
    public void getBuildingFloorList(final String buildingID) {

        // The no-argument Handler binds to the current thread's Looper, so this method must run on
        // a thread that has one, normally the main thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iFloorActivity.populateFloorList(floorList);
                }
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    // no floors found: nothing is shown
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                if (buildingID != null) {
                    List<Room> rooms = RoomSoupManager.getRoomsOfBuildingFromSoup(buildingID);
                    // floorList is a field rather than a local so the Handler can read it once the
                    // message arrives. Both loaders write this same field.
                    floorList = RoomSoupManager.getFloor(rooms);
                }
                if (floorList != null && !floorList.isEmpty()) {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_SUCCESS);
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }

    /**
     * Same flow as getBuildingFloorList, but it starts from all rooms of the site.
     */
    public void getSiteFloorList(final String siteID) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iFloorActivity.populateFloorList(floorList);
                }
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    // no floors found: nothing is shown
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                if (siteID != null) {
                    List<Room> rooms = RoomSoupManager.getRoomsFromSoup(siteID);
                    floorList = RoomSoupManager.getFloor(rooms);
                }
                if (floorList != null && !floorList.isEmpty()) {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_SUCCESS);
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }

}

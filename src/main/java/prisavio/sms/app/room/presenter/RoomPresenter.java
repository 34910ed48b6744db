/*
 * Offers four ways to load rooms for the room list view: by site, by building, by site and floor,
 * or by building and floor. The last two share one soup query that takes a site and a building,
 * with the unused one passed as null. Each result reaches IRoomActivity.populateRoomList. Only the
 * building-and-floor loader also tells the view when nothing was found.
 */
package prisavio.sms.app.room.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.room.views.IRoomActivity;
import prisavio.sms.app.commons.constantes.SodexoConstantes;

/**
 * Each loader runs a soup query on a worker thread and delivers the result through a Handler bound
 * to the caller's looper. MSG_SUCCESS carries the non-empty list its own query loaded; MSG_ERROR means null
 * or empty.
 */
public class RoomPresenter {
    private final IRoomActivity iRoomActivity;

    public RoomPresenter(IRoomActivity iRoomActivity) {
        this.iRoomActivity = iRoomActivity;
    }

    public void getRoomList(final String sitId) {

        // Created on the calling thread, and the no-argument constructor needs that thread's
        // Looper. Call these loaders from the main thread or another looper thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    // The cast is unchecked. It holds because the only MSG_SUCCESS this handler
                    // receives comes from the worker below, which always puts a List<Room> in obj.
                    iRoomActivity.populateRoomList((List<Room>) msg.obj);
                }
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    // no rooms found: nothing is shown
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                List<Room> roomList = RoomSoupManager.getRoomsFromSoup(sitId);

                if (roomList != null && !roomList.isEmpty()) {
                    // Passing the list in the Message instead of a field keeps each call's result
                    // with its own message, so concurrent calls do not overwrite each other.
                    handler.obtainMessage(SodexoConstantes.MSG_SUCCESS, roomList).sendToTarget();
                } else {
                    // Null and empty results both end here, and the handler above ignores them.
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }

    public void getRoomOfBuildingList(final String buildingID) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iRoomActivity.populateRoomList((List<Room>) msg.obj);
                }
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    // no rooms found: nothing is shown
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                // Rooms are looked up by building ID only, with no site filter.
                List<Room> roomList = RoomSoupManager.getRoomsOfBuildingFromSoup(buildingID);

                if (roomList != null && !roomList.isEmpty()) {
                    handler.obtainMessage(SodexoConstantes.MSG_SUCCESS, roomList).sendToTarget();
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }

    public void getRoomUsingFloorList(final String sitID, final String floor) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iRoomActivity.populateRoomList((List<Room>) msg.obj);
                }
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    // no rooms found: nothing is shown
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                // Building is passed as null, so the lookup is by site and floor.
                List<Room> roomList = RoomSoupManager.getRoomOfFloorFromSoup(sitID, null, floor);

                if (roomList != null && !roomList.isEmpty()) {
                    handler.obtainMessage(SodexoConstantes.MSG_SUCCESS, roomList).sendToTarget();
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }

    public void getRoomUsingFloorBuildingList(final String building, final String floor) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iRoomActivity.populateRoomList((List<Room>) msg.obj);
                }
                // Unlike the other three loaders, an empty result here calls displayMessage so the
                // view can report it.
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    iRoomActivity.displayMessage();
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                // Site is passed as null, so the lookup is by building and floor.
                List<Room> roomList = RoomSoupManager.getRoomOfFloorFromSoup(null, building, floor);

                if (roomList != null && !roomList.isEmpty()) {
                    handler.obtainMessage(SodexoConstantes.MSG_SUCCESS, roomList).sendToTarget();
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }
}

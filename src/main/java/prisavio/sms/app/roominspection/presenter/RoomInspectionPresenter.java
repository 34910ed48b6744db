/*
 * Loads room inspection lists and counts for a site and pushes them into an
 * IRoomInspectionFragment. The two list methods read the soup on a new background thread and post
 * the result to a Handler created in the calling method. That Handler binds to the Looper of the
 * calling thread, so these methods must be called from a thread that has one, and the view is
 * updated only on that thread. The two layout methods read the soup synchronously on the calling
 * thread and build label text from counts plus string resources.
 */
package prisavio.sms.app.roominspection.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.services.RoomInspectionSoupManager;
import prisavio.sms.app.roominspection.views.IRoomInspectionFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;

public class RoomInspectionPresenter {

    private final IRoomInspectionFragment iRoomInspectionFragment;

    public RoomInspectionPresenter(IRoomInspectionFragment iRoomInspectionFragment) {
        this.iRoomInspectionFragment = iRoomInspectionFragment;
    }

    public void getRoomInspectionList(final String siteId) {

        // A new Handler and thread are created on every call. Each message carries its own list,
        // and results reach the view in the order the threads finish.
        final Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // MSG_ERROR means a null or empty list. It is ignored, so the view keeps whatever
                // list it showed before.
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iRoomInspectionFragment.populateRoomInspectionList((List<RoomInspection>) msg.obj);
                }
            }
        };

        // The soup read runs off the calling thread, and the view is touched only from
        // handleMessage.
        Thread t = new Thread() {
            public void run() {
                // The result goes into the message, so handleMessage reads this call's list.
                List<RoomInspection> roomInspectionList = RoomInspectionSoupManager.getSFRoomInspectionScheduledOftheSiteFromSoup(siteId);
                if (roomInspectionList == null || roomInspectionList.isEmpty()) {
                    h.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                } else {
                    h.obtainMessage(SodexoConstantes.MSG_SUCCESS, roomInspectionList).sendToTarget();
                }
            }
        };
        t.start();
    }

    public void getRoomInspectionScheduledFinalizedList(final String siteId) {
        final Handler h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    // The array order set by the worker gives the meaning: index 0 is the
                    // scheduled list and index 1 the finalized list. Either entry can be null or
                    // empty when it reaches the view.
                    List[] lists = (List[]) msg.obj;
                    iRoomInspectionFragment.populateRoomInspectionList(lists[0]);
                    iRoomInspectionFragment.populateRoomInspectionFinalizedList(lists[1]);
                }
            }
        };

        // Both queries run one after the other on the same thread, so the two lists reach the view
        // together in one message.
        Thread t = new Thread() {
            public void run() {
                List<RoomInspection> roomInspectionList = RoomInspectionSoupManager.getRoomInspectionScheduledOftheSiteFromSoup(siteId);
                List<RoomInspection> roomInspectionFinalizedList = RoomInspectionSoupManager.getRoomInspectionFinalizedOftheSiteFromSoup(siteId);
                // MSG_ERROR is sent only for a null scheduled list with a non-empty finalized
                // list. Every other case reaches the view, including empty or null lists. When the
                // scheduled list is null, the finalized list must not be null.
                if (roomInspectionList == null && !roomInspectionFinalizedList.isEmpty()) {
                    h.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                } else {
                    h.obtainMessage(SodexoConstantes.MSG_SUCCESS, new List[]{roomInspectionList, roomInspectionFinalizedList}).sendToTarget();
                }
            }
        };
        t.start();
    }

    /**
     * Runs on the calling thread. The returned list must hold at least two entries, with index 0
     * the submitted count and index 1 the open scheduled count, so ["3","5"] gives "3 " plus the
     * submitted text and "5 " plus the open text.
     */
    public void populateLayout(String id) {
        List<String> list = RoomInspectionSoupManager.getNumberOfScheduledAndSubmittedRoomInspectionOftheSiteFromSoup(id);
        iRoomInspectionFragment.setSubmittedInspection(list.get(0) + " " + iRoomInspectionFragment.getContextView().getResources().getString(R.string.scheduled_submitted_inspection));
        iRoomInspectionFragment.setScheduledInspection(list.get(1) + " " + iRoomInspectionFragment.getContextView().getResources().getString(R.string.scheduled_open_inspection));
    }

    /**
     * Writes only the scheduled label. The count is the size of the list from
     * getSFRoomInspectionScheduledOftheSiteFromSoup, the same query getRoomInspectionList uses,
     * and that list must not be null here.
     */
    public void populateTopLayout(String id) {
        List list = RoomInspectionSoupManager.getSFRoomInspectionScheduledOftheSiteFromSoup(id);
        iRoomInspectionFragment.setScheduledInspection(list.size() + " " + iRoomInspectionFragment.getContextView().getResources().getString(R.string.scheduled_open_inspection));
    }
}

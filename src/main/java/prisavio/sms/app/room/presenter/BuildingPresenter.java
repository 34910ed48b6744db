/*
 * Loads the buildings of a site on a worker thread and hands them to the view. The worker stores
 * the list in a field and posts MSG_SUCCESS or MSG_ERROR. The Handler, created on the caller's
 * thread (which must have a Looper), reads the field back on that thread.
 */
package prisavio.sms.app.room.presenter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.room.model.Building;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.views.IBuildingActivity;
import prisavio.sms.app.commons.constantes.SodexoConstantes;

public class BuildingPresenter {
    private final IBuildingActivity iBuildingActivity;
    private List<Building> buildingList;

    public BuildingPresenter(IBuildingActivity iBuildingActivity) {
        this.iBuildingActivity = iBuildingActivity;
    }

    public void getBuildingList(final String siteID) {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == SodexoConstantes.MSG_SUCCESS) {
                    iBuildingActivity.populateBuildingList(buildingList);
                }
                if (msg.what == SodexoConstantes.MSG_ERROR) {
                    // no buildings found: nothing is shown
                }
            }
        };
        Thread t = new Thread() {
            public void run() {
                // Null and empty results both lead to MSG_ERROR, which the handler ignores, so the
                // view is only called with a non-empty list.
                buildingList = BuildingSoupManager.getBuildingFromSoup(siteID);

                if (buildingList != null && !buildingList.isEmpty()) {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_SUCCESS);
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                }
            }
        };
        t.start();
    }
}

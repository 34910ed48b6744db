/*
 * Downloads only rooms, as a separate background task. initialisation builds a room client over a
 * new synchronisation client, and doInBackground starts the room download with this object as the
 * callback. A room success moves the room progress bar forward, and a failure is ignored.
 * initialisation must run before execute, because the room client is created there.
 */
package prisavio.sms.app.synchronisation;

import android.content.Context;
import android.os.AsyncTask;

import com.salesforce.androidsdk.accounts.UserAccount;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.room.callback.RoomOrchestrationAPICallback;
import prisavio.sms.app.room.services.RoomClient;

public class SynchronisationRoomManager extends AsyncTask<Object, Void, Void> implements  RoomOrchestrationAPICallback{

    private static final String TAG = SynchronisationRoomManager.class.getSimpleName();
    IProgressBarActivity iProgressBarActivity;
    RoomClient roomClient;

    private SynchronisationClient synchronisationClient;
    private UserAccount curAccount;
    private MainActivity currentActivity;

    public SynchronisationRoomManager(MainActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    /**
     * The context must be a MainActivity, and it replaces the activity given to the constructor.
     */
    public void initialisation(Context context, UserAccount curAccount, IProgressBarActivity iProgressBarActivity) {
        this.currentActivity = (MainActivity) context;
        synchronisationClient = new SynchronisationClient();
        this.curAccount = curAccount;
        synchronisationClient.initSDKSynchronisation(currentActivity, curAccount);

        roomClient = new RoomClient(synchronisationClient);

        this.iProgressBarActivity = iProgressBarActivity;
    }


    @Override
    public void onFailedRoom(int errorCode) {

    }

    @Override
    public void onSucceededRoom() {
        iProgressBarActivity.callBackProgressRoom();
    }

    @Override
    protected Void doInBackground(Object... objects) {
        roomClient.syncRoomDown(this);
        return null;
    }
}

package prisavio.sms.app;

import android.app.Application;
import android.content.Context;

import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

/**
 * The application named in the manifest. It sets up the SDK with MainActivity as its main
 * activity, and keeps the application context for static helpers that have no Context of their
 * own (soup managers, StringUtils, presenters).
 */
public class MainApplication extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        SmartSyncSDKManager.initNative(getApplicationContext(), new NativeKeyImpl(), MainActivity.class);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getContext() {
        return context;
    }
}

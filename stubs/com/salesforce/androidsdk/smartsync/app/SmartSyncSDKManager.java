// Stand-in for the Mobile SDK's SmartSyncSDKManager: SDK set-up (initNative) and one local store per user.
package com.salesforce.androidsdk.smartsync.app;

import android.app.Activity;
import android.content.Context;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import backend.BackEnd;

public class SmartSyncSDKManager extends SalesforceSDKManager {

    /**
     * Open stores by user id.
     */
    private final Map<String, SmartStore> stores = new HashMap<>();

    private SmartSyncSDKManager(Context context, UserAccount user) {
        super(context, user);
    }

    /**
     * Sets the SDK up for the application and signs the back end's current user in. This stand-in neither
     * encrypts its stores nor shows a login screen, so keyImpl and mainActivity are not used. Run again (each
     * application start, so each Robolectric test), it closes the stores opened so far and starts over with
     * that user signed in; a user's database file stays until that user logs out.
     */
    public static synchronized void initNative(Context context, SalesforceSDKManager.KeyInterface keyImpl,
                                               Class<? extends Activity> mainActivity) {
        if (INSTANCE != null) {
            ((SmartSyncSDKManager) INSTANCE).closeStores();
        }
        JSONObject user = BackEnd.get().currentUser();
        INSTANCE = new SmartSyncSDKManager(context.getApplicationContext(),
                new UserAccount(user.optString("Id"), user.optString("Name")));
    }

    public static SmartSyncSDKManager getInstance() {
        return (SmartSyncSDKManager) INSTANCE;
    }

    /**
     * The current user's store.
     */
    public SmartStore getSmartStore() {
        return getSmartStore(getUserAccountManager().getCurrentUser());
    }

    /**
     * The user's store, the same instance on every call; its database is the file smartstore_<userId>.db.
     */
    public synchronized SmartStore getSmartStore(UserAccount account) {
        SmartStore store = stores.get(account.getUserId());
        if (store == null) {
            store = new SmartStore(context.openOrCreateDatabase(databaseName(account), Context.MODE_PRIVATE, null));
            stores.put(account.getUserId(), store);
        }
        return store;
    }

    /**
     * Drops the current user's store (closes it and deletes its database), then signs out and finishes the
     * activity.
     */
    @Override
    public void logout(Activity frontActivity) {
        UserAccount account = getUserAccountManager().getCurrentUser();
        synchronized (this) {
            SmartStore store = stores.remove(account.getUserId());
            if (store != null) {
                store.close();
            }
            context.deleteDatabase(databaseName(account));
        }
        super.logout(frontActivity);
    }

    private synchronized void closeStores() {
        for (SmartStore store : stores.values()) {
            store.close();
        }
        stores.clear();
    }

    private static String databaseName(UserAccount account) {
        return "smartstore_" + account.getUserId() + ".db";
    }
}

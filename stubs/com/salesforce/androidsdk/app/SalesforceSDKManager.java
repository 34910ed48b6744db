// Stand-in for the Mobile SDK's SalesforceSDKManager: the SDK instance holding the signed-in user, and logout.
// Sign-in is a plain stand-in: SmartSyncSDKManager.initNative signs the back end's user in; there is no login
// screen.
package com.salesforce.androidsdk.app;

import android.app.Activity;
import android.content.Context;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.accounts.UserAccountManager;

public class SalesforceSDKManager {

    public interface KeyInterface {
        String getKey(String name);
    }

    /**
     * Set by SmartSyncSDKManager.initNative.
     */
    protected static volatile SalesforceSDKManager INSTANCE;

    protected final Context context;
    private final UserAccountManager userAccountManager;

    protected SalesforceSDKManager(Context context, UserAccount user) {
        this.context = context;
        this.userAccountManager = new UserAccountManager(user);
    }

    public static SalesforceSDKManager getInstance() {
        return INSTANCE;
    }

    public UserAccountManager getUserAccountManager() {
        return userAccountManager;
    }

    /**
     * Signs the current user out and finishes the activity. No login screen follows: the user stays signed
     * out until initNative runs again.
     */
    public void logout(Activity frontActivity) {
        userAccountManager.signOut();
        frontActivity.finish();
    }
}

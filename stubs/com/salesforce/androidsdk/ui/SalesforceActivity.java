// Stand-in for the Mobile SDK's SalesforceActivity: a support activity that, on each resume with a signed-in
// user, hands a RestClient bound to the in-process back end to onResume(RestClient). No login screen: with no
// user signed in, nothing is handed over.
package com.salesforce.androidsdk.ui;

import android.support.v7.app.AppCompatActivity;

import com.salesforce.androidsdk.app.SalesforceSDKManager;
import com.salesforce.androidsdk.rest.RestClient;

public abstract class SalesforceActivity extends AppCompatActivity {

    /**
     * Called on the UI thread from onResume() while a user is signed in.
     */
    public abstract void onResume(RestClient client);

    @Override
    public void onResume() {
        super.onResume();
        if (SalesforceSDKManager.getInstance().getUserAccountManager().getCurrentUser() != null) {
            onResume(new RestClient());
        }
    }
}

// Stand-in for the Mobile SDK's SmartStoreInspectorActivity: a plain activity (the app only starts it; it must be
// declared in the manifest).
package com.salesforce.androidsdk.smartstore.ui;

import android.app.Activity;

public class SmartStoreInspectorActivity extends Activity {
}

// Stand-in for the Mobile SDK's SmartStoreInspectorActivity: a plain activity. NewInspectionFragment names it, but
// nothing binds the view whose click would start it, so it is not declared in the manifest.
package com.salesforce.androidsdk.smartstore.ui;

import android.app.Activity;

public class SmartStoreInspectorActivity extends Activity {
}

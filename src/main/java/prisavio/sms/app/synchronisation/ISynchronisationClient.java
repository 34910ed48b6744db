/*
 * Contract for pulling server records into a named local soup; the implementation in this package
 * requires initSDKSynchronisation to run before syncDown, which reports its outcome through the
 * given callback.
 */
package prisavio.sms.app.synchronisation;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.IndexSpec;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;

interface ISynchronisationClient {

    /**
     * Must be called first, since syncDown uses the store and sync manager this sets.
     */
    void initSDKSynchronisation(MainActivity app, UserAccount account);

    /**
     * The query is chosen by soupName and built on objectName.
     */
    void syncDown(String objectName, String soupName,
                  IndexSpec[] indexSpecs, String[] fieldList, OrchestrationAPICallback callback) throws InterruptedException;
}

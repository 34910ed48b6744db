package prisavio.sms.app.synchronisation;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.IndexSpec;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;

interface ISynchronisationClient {

    void initSDKSynchronisation(MainActivity app, UserAccount account);

    /**
     * soqlRequest is used as the object name in the query; the query itself is chosen by soupName.
     */
    void syncDown(String soqlRequest, String soupName,
                  IndexSpec[] indexSpecs, String[] fieldList, OrchestrationAPICallback callback) throws InterruptedException;
}

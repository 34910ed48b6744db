/*
 * Bridges condition assessment records between the sync layer and the local SmartStore. The
 * instance method delegates a down-sync of the ConditionAssessment__c object to the injected
 * synchronisation client and relays its outcome. The two static helpers turn a form-side local
 * model into the JSON shape SmartSync expects, copying the site manager and street from the site
 * record in the site soup. One helper assigns a fresh local id and stores the record, while the
 * other reuses the model's id and only builds the wrapper.
 */
package prisavio.sms.app.conditionassessment.services;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.conditionassessment.callback.ConditionAssessmentAPICallback;
import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.model.ConditionAssessmentLocal;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class ConditionAssessmentClient implements IConditionAssessmentClient {

    /**
     * Supplied by the caller and used only for the down-sync request.
     */
    private SynchronisationClient synchronisationClient;

    public ConditionAssessmentClient(SynchronisationClient synchronisationClient) {

        this.synchronisationClient = synchronisationClient;
    }

    /**
     * Maps the generic sync callback onto the condition assessment callback. The failure code is
     * passed through unchanged.
     */
    @Override
    public void syncConditionAssesmentDown(ConditionAssessmentAPICallback conditionAssessmentAPICallback) {
        // The same string serves as both the object type and the soup name, and the soup manager
        // reads that soup by this name.
        synchronisationClient.syncDown("ConditionAssessment__c", "ConditionAssessment__c", ConditionAssessment.ConditionAssement_INDEX_SPEC, ConditionAssessment.ConditionAssement_FIELDS_SYNC_DOWN, new OrchestrationAPICallback() {
            @Override
            public void onSucceeded() {
                conditionAssessmentAPICallback.onSucceededConditionAssement();
            }

            @Override
            public void onFailed(int errorCode) {
                conditionAssessmentAPICallback.onFailedConditionAssement(errorCode);
            }

        });
    }

    /**
     * Creates and persists a new assessment. The site must exist in the site soup, since its
     * manager and street are read without a null check. On a JSONException the stack trace is
     * printed and null is returned; the store write is the second-to-last step in the try, so a
     * failure while building the JSON leaves nothing stored.
     */
    public static ConditionAssessment createConditionAssessment(ConditionAssessmentLocal conditionAssesmentLocal, UserAccount user) {
        Site siteObject = SiteSoupManager.getSiteFromSoup(conditionAssesmentLocal.getSiteId());
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // The Id is the text local_ followed by the current epoch milliseconds from the system
        // clock.
        String localId = "local_" + System.currentTimeMillis();
        // Attributes
        JSONObject assessmentRecord = new JSONObject();
        JSONObject attributes = new JSONObject();
        ConditionAssessment conditionAssessment = null;
        try {
            // The key is written as lowercase type, the attributes form used in SmartSync records.
            attributes.put("Type".toLowerCase(), "ConditionAssessment__c");
            assessmentRecord.put("attributes", attributes);
            assessmentRecord.put("Id", localId);
            assessmentRecord.put("dateOfVisit__c", conditionAssesmentLocal.getDateDeVisite());
            assessmentRecord.put("Service__c", conditionAssesmentLocal.getService());
            assessmentRecord.put("doneBy__c", conditionAssesmentLocal.getDoneBy());
            assessmentRecord.put("ClientsApproval__c", conditionAssesmentLocal.getClientKeyContact());
            assessmentRecord.put("attendees__c", conditionAssesmentLocal.getAttendees());

            assessmentRecord.put("LastModifiedDate", conditionAssesmentLocal.getLastModifcation());
            assessmentRecord.put("Site__c", conditionAssesmentLocal.getSiteId());
            assessmentRecord.put("SiteManager__c", siteObject.getSiteManagerName());
            assessmentRecord.put("LastModifiedById", user.getUserId());
            assessmentRecord.put("Site_Address__c", siteObject.getBillingStreet());
            // These SmartSync flags mark the record as a local creation, which the library's
            // sync-up reads to decide to insert it on the server.
            assessmentRecord.put("__local__", true);
            assessmentRecord.put("__locally_updated__", false);
            assessmentRecord.put("__locally_created__", true);
            assessmentRecord.put("__locally_deleted__", false);
            // The value returned by create is not used; the model below wraps the locally built
            // JSON.
            smartStore.create("ConditionAssessment__c", assessmentRecord);
            conditionAssessment = new ConditionAssessment(assessmentRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conditionAssessment;
    }


    /**
     * Builds the same JSON as createConditionAssessment but keeps the id already on the local
     * model and writes nothing to the store, so the caller decides whether and how to persist it.
     * The flags still mark it as locally created.
     */
    public static ConditionAssessment newJsonConditionAssessment(ConditionAssessmentLocal conditionAssesmentLocal, UserAccount user) {
        Site siteObject = SiteSoupManager.getSiteFromSoup(conditionAssesmentLocal.getSiteId());
        String localId = conditionAssesmentLocal.getConditionAssessmentId();
        // Attributes
        JSONObject assessmentRecord = new JSONObject();
        JSONObject attributes = new JSONObject();
        ConditionAssessment conditionAssessment = null;
        try {
            attributes.put("Type".toLowerCase(), "ConditionAssessment__c");
            assessmentRecord.put("attributes", attributes);
            assessmentRecord.put("Id", localId);
            assessmentRecord.put("dateOfVisit__c", conditionAssesmentLocal.getDateDeVisite());
            assessmentRecord.put("Service__c", conditionAssesmentLocal.getService());
            assessmentRecord.put("doneBy__c", conditionAssesmentLocal.getDoneBy());
            assessmentRecord.put("ClientsApproval__c", conditionAssesmentLocal.getClientKeyContact());
            assessmentRecord.put("attendees__c", conditionAssesmentLocal.getAttendees());

            assessmentRecord.put("LastModifiedDate", conditionAssesmentLocal.getLastModifcation());
            assessmentRecord.put("Site__c", conditionAssesmentLocal.getSiteId());
            assessmentRecord.put("SiteManager__c", siteObject.getSiteManagerName());
            assessmentRecord.put("LastModifiedById", user.getUserId());
            assessmentRecord.put("Site_Address__c", siteObject.getBillingStreet());
            assessmentRecord.put("__local__", true);
            assessmentRecord.put("__locally_updated__", false);
            assessmentRecord.put("__locally_created__", true);
            assessmentRecord.put("__locally_deleted__", false);
            conditionAssessment = new ConditionAssessment(assessmentRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return conditionAssessment;
    }
}

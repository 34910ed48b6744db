/*
 * Pulls Salesforce records into local SmartStore soups: initSDKSynchronisation captures the store
 * and sync manager, then each syncDown registers the target soup, builds a SOQL query chosen by
 * the soup name and hands it to SyncManager. Most queries filter by the current user's id or by a
 * site-id list kept in the Ids field. Only the RecordType, Assignedemployees__SOUP and Room__c
 * cases refresh that list from the site soup; the other site-filtered cases reuse whatever an
 * earlier call left there, so the order of calls matters. Completion or failure is reported
 * through the OrchestrationAPICallback.
 */
package prisavio.sms.app.synchronisation;

import android.os.Looper;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;
import com.salesforce.androidsdk.smartsync.manager.SyncManager;
import com.salesforce.androidsdk.smartsync.target.SoqlSyncDownTarget;
import com.salesforce.androidsdk.smartsync.util.SOQLBuilder;
import com.salesforce.androidsdk.smartsync.util.SyncOptions;
import com.salesforce.androidsdk.smartsync.util.SyncState;

import java.io.IOException;

import org.json.JSONException;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.recordtype.RecordTypeSoupManager;
import prisavio.sms.app.site.services.SiteSoupManager;

import timber.log.Timber;

public class SynchronisationClient implements ISynchronisationClient {
    private SmartStore smartStore;
    private SyncManager syncMgr;
    /**
     * Site ids spliced verbatim between the parentheses of IN clauses; it starts empty and changes
     * only in the cases that call SiteSoupManager.getSiteIdFromSoup.
     */
    private String Ids="";
    /**
     * Read once when the object is constructed, so this instance keeps the same user id for all
     * its queries.
     */
    private String userID=SmartSyncSDKManager.getInstance().getUserAccountManager().getCurrentUser().getUserId();

    @Override
    public void initSDKSynchronisation(MainActivity app, UserAccount account) {
        this.smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        syncMgr = SyncManager.getInstance();
    }

    /**
     * Synchronize Salesforce Records
     *
     */
    @Override
    public void syncDown(String SoupMetaDataName,String soupName, IndexSpec[] indexSpecs, String[] listFields, OrchestrationAPICallback callback) {
        String soqlRequest;
        // The soup is registered with the given indexes on every call before the sync is started,
        // so the sync has a soup to write into.
        this.smartStore.registerSoup(soupName,indexSpecs);

        // A new callback per call, capturing this call's OrchestrationAPICallback, so each sync
        // reports to its own caller.
        SyncManager.SyncUpdateCallback updateCallback = new SyncManager.SyncUpdateCallback() {
            //Nothing else then SUCCEED for syndow
            @Override
            public void onUpdate(SyncState sync) {
                // Gives the delivering thread a Looper when it has none; Looper.prepare throws if
                // the thread already has one, hence the check.
                if(Looper.myLooper() == null){
                    Looper.prepare();
                }

               // Progress updates never reach the callback; a failed sync reports onFailed with
               // its sync id.
               if(sync.isDone() && sync.getType().equals(SyncState.Type.syncDown)){
                    try {
                        // Drops local records the server no longer returns for this sync; any
                        // error here is ignored and success is still reported.
                        syncMgr.cleanResyncGhosts(sync.getId());
                    } catch (JSONException | IOException e) {
                        // Do nothing
                    }
                    callback.onSucceeded();
                } else if (sync.hasFailed()) {
                    // The long sync id is narrowed to int to serve as the failure code.
                    callback.onFailed((int) sync.getId());
                }

            }
        };

        // LEAVE_IF_CHANGED keeps local records that carry unsynced local edits rather than
        // overwriting them with server values.
        SyncOptions options = SyncOptions.optionsForSyncDown(SyncState.MergeMode.LEAVE_IF_CHANGED);
        soqlRequest = "";
        // Accounts on whose team the current user sits, excluding the mock account; userID is
        // placed inside a quoted literal.
        String WhereClauseForAccountTeam="id IN(SELECT AccountId FROM AccountTeamMember WHERE UserId='"+userID+"')"+" AND CRMUniqueCode__c!='MockAccount'";

        // Default filter for accounts owned by the current user; several cases below overwrite
        // this variable with their own clause.
        String WhereClauseForAccount="CRMUniqueCode__c!='MockAccount' And OwnerId='"+userID+"'";
        // The request is chosen by the soup name and built on the given object
        switch (soupName) {
            case "Account22":
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                            .from(SoupMetaDataName)
                            .where(WhereClauseForAccount)
                            .build();
               break;
            case "AccountTeam":
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccountTeam)
                        .build();
                break;
           case "RecordType":
               // Ids is refreshed here although this query does not use it, so later site-filtered
               // calls see the current site list.
               Ids = SiteSoupManager.getSiteIdFromSoup();
                    soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where("DeveloperName = 'CorrectiveActionsInspection'")
                        .build();
                break;
            case "Assignedemployees__SOUP":
                    Ids = SiteSoupManager.getSiteIdFromSoup();
                    // The ORDER BY rides at the end of the where text, so the built query ends
                    // with ORDER BY FirstName_del1__c after the status test.
                    WhereClauseForAccount=" Assigned_Site__c  in ("+Ids+") and Status__c!='Terminated' ORDER BY FirstName_del1__c ";
                    soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                            .from(SoupMetaDataName)
                            .where(WhereClauseForAccount)
                            .build();

                break;
            case "InspectionTemplate__c":
                // Uses Ids as left by the last refreshing call; Response_Type__c=null keeps only
                // templates with no response type.
                WhereClauseForAccount=" site__c in ("+Ids+")  and TECH_IsDeleted__c = false   AND Statut__c ='Finalized' And Response_Type__c=null";
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccount)
                        .build();

                break;
            case "Room__c":
                Ids = SiteSoupManager.getSiteIdFromSoup();
                WhereClauseForAccountTeam="Site__c  IN ( "+Ids+") ";
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccountTeam)
                        .build();

                break;
            case "RoomTypeByCountryAndSegment_SOUP":
                // No where clause, so every record of the object is pulled; launchRequest also
                // builds this soup's target differently.
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .build();

                break;
            case "Building__c":
                WhereClauseForAccountTeam="site__c  IN ( "+Ids+") ";
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccountTeam)
                        .build();

                break;
            case "FunctionalArea__c":
                soqlRequest = SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(" site__c IN(" + Ids + ")").build();
                break;
            case "CorrectiveAction":
                // The record type id is taken from the first entry of the record type soup, so
                // that soup must hold at least one row before this case runs.
                WhereClauseForAccount = " InspectionQuestion__c != '' and status != 'Completed' AND RecordTypeId ='"+ RecordTypeSoupManager.getRecordTypeFromSoup().get(0).getID()+"' " +
                        "AND AccountId  IN ( "+Ids+")";
                soqlRequest = SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccount)
                        .build();
                break;
            case "InspectionQuestion__c":
                WhereClauseForAccount = "   RoomInspection__r.inspectionTemplate__r.site__c in("+ Ids +")";
                // The site filter built on the previous line is appended after a subquery that
                // limits rows to scheduled room inspections of the current user.
                WhereClauseForAccount = "RoomInspection__c IN ( select id from RoomInspection__c where  Status__c='Scheduled' AND User__c ='"+userID+"') and "+ WhereClauseForAccount ;
                soqlRequest = SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccount)
                        .build();
                break;
            case "InspectionQuestion__Template":
                    WhereClauseForAccount = "   inspectionTemplate__r.site__c in("+ Ids +")";
                    soqlRequest = SOQLBuilder.getInstanceWithFields(listFields)
                            .from(SoupMetaDataName)
                            .where(WhereClauseForAccount)
                            .build();
                break;

            case "ConditionAssessment__c":
                WhereClauseForAccount="Site__c  IN ( "+Ids+") ";
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(WhereClauseForAccount)
                        .build();
                break;
            case "RoomInspection__c":
                WhereClauseForAccountTeam="Site__c  IN ( "+Ids+")";
                soqlRequest= SOQLBuilder.getInstanceWithFields(listFields).from(SoupMetaDataName)
                        .where( "Status__c= 'Scheduled' AND " + WhereClauseForAccountTeam+ "AND User__c ='"+userID+"'").build();
                break;
            case "ContentVersion":
                soqlRequest = SOQLBuilder.getInstanceWithFields(listFields)
                        .from(SoupMetaDataName)
                        .where(" site__c IN(" + Ids + ")").build();
                break;
            // An unknown soup name leaves the request empty, which is reported below as a failure.
            default: soqlRequest = "";
                break;
        }

        // An empty request skips the sync and reports code 200 through the callback, while the
        // soup registered above stays in place.
        if (!soqlRequest.isEmpty()){
            this.launchRequest(SoupMetaDataName, soqlRequest, options, soupName, updateCallback);
        }else{
            Timber.e("SynchronisationClient - IDsForRequest vide");
            callback.onFailed(200);
        }
        // Runs in both branches, so it is logged even when no sync was launched.
        Timber.d( "succeed sync down : " + this.smartStore.getAllSoupNames().toString() + soqlRequest);
    }

    /**
     * Wraps the query in a SOQL sync-down target and starts it; a JSONException is only logged,
     * and then no callback fires from here.
     */
    private void launchRequest(String SoupMetaDataName,String soqlRequest, SyncOptions options, String soupName,
                               SyncManager.SyncUpdateCallback updateCallback) {
        SoqlSyncDownTarget target = null;
        Timber.d("Request " + SoupMetaDataName + " : " + soqlRequest);
        try {
            if (soupName.equalsIgnoreCase("RoomTypeByCountryAndSegment_SOUP")){
                // This soup alone uses the two-argument constructor with a null second argument;
                // every other soup uses the query-only form.
                target = new SoqlSyncDownTarget(soqlRequest,null);
            }else {
                target = new SoqlSyncDownTarget(soqlRequest);
            }
            // Returns the initial SyncState; progress and the final outcome arrive later through
            // updateCallback.
            SyncState syncState = this.syncMgr.syncDown(target, options, soupName, updateCallback);
            Timber.d("Synchronise Soupe Name : %s", syncState.getSoupName());
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        }
    }

}

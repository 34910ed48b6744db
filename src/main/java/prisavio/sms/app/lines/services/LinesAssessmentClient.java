/*
 * Writes line records into the SmartStore soup ConditionAssessment__c, where each is linked to a
 * parent condition assessment through ParentId__c. Each of the three static methods first finds
 * the parent by getParentId() and takes its site, then copies the site ID and billing street onto
 * the line. createLinesAssessment inserts a new record under a generated local Id.
 * UpdateLinesAssessment and JsonLinesAssessment fetch the stored record by its current Id,
 * overwrite its fields from the LinesAssessmentLocal and upsert it back. The four __local__ flags
 * they set tell SmartSync's sync-up whether the record is new, changed or already matching the
 * server.
 */
package prisavio.sms.app.lines.services;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class LinesAssessmentClient implements ILinesAssessmentClient {

    /**
     * Set once by the constructor; the static methods below work without an instance.
     */
    private final SynchronisationClient synchronisationClient;

    public LinesAssessmentClient(SynchronisationClient synchronisationClient) {
        super();
        this.synchronisationClient = synchronisationClient;
    }

    /**
     * Builds a new line record from the form values, inserts it with smartStore.create and returns
     * it wrapped in a LinesAssessment, or null if building the JSON throws JSONException. The
     * parent and site lookup runs before the try block, so if the parent lookup returns null,
     * getSite() throws outside the catch.
     */
    public static LinesAssessment createLinesAssessment(LinesAssessmentLocal conditionLocal, UserAccount userAccount) {
        Site site = SiteSoupManager.getSiteFromSoup(ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionLocal.getParentId()).getSite());
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        JSONObject lineRecord = new JSONObject();
        // Temporary Id until the record reaches the server; the "local_" prefix is what
        // UpdateLinesAssessment and LinesAssessmentSoupManager test to tell unsent records apart,
        // e.g. local_123456 when the clock reads 123456 ms.
        String localId = "local_" + System.currentTimeMillis();

        Date date = Calendar.getInstance().getTime();
        // CreatedDate holds the day only, formatted in the device's default time zone, with no
        // time part; the by-parent query in LinesAssessmentSoupManager sorts on this field.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String strDate = dateFormat.format(date);

        LinesAssessment linesAssessment = null;

        try {
            JSONObject attributes = new JSONObject();
            // The key is written as "type" after toLowerCase, giving {"type":
            // "ConditionAssessment__c"} as the record's attributes.
            attributes.put("Type".toLowerCase(), "ConditionAssessment__c");
            lineRecord.put("attributes", attributes);
            lineRecord.put("Id", localId);
            lineRecord.put("agreedWith__c", conditionLocal.getAgreedWith());
            lineRecord.put("Asset__c", conditionLocal.getAsset());
            lineRecord.put("attendees__c", conditionLocal.getAttendees());
            lineRecord.put("ClientsApproval__c", conditionLocal.getClientsApproval());
            lineRecord.put("comments__c", conditionLocal.getComments());
            lineRecord.put("conditions__c", conditionLocal.getConditions());
            lineRecord.put("dateOfVisit__c", conditionLocal.getDateOfVisit());
            lineRecord.put("doneBy__c", conditionLocal.getDoneBy());
            lineRecord.put("LastModifiedDate", conditionLocal.getLastModifiedDate());
            lineRecord.put("Name", conditionLocal.getName());
            lineRecord.put("Service__c", conditionLocal.getService());
            lineRecord.put("Site__c", site.getID());
            lineRecord.put("Status__c", conditionLocal.getStatus());
            lineRecord.put("VersionNumber__c", conditionLocal.getVersionNumber());
            lineRecord.put("ParentId__c", conditionLocal.getParentId());
            lineRecord.put("FittingOurSurface__c", conditionLocal.getFittingOurSurface());
            lineRecord.put("surfaceType__c", conditionLocal.getSurfaceType());
            lineRecord.put("PriorityToTackle__c", conditionLocal.getPriorityToTackle());
            lineRecord.put("recommendation__c", conditionLocal.getRecommendation());
            lineRecord.put("dueDate__c", conditionLocal.getDueDate());
            lineRecord.put("CostOfRepairMitigation__c", conditionLocal.getCostOfRepairMitigation());
            lineRecord.put("SodexoInternalActions__c", conditionLocal.getSodexoInternalActions());
            lineRecord.put("TECH_PictureBefore__c", conditionLocal.getTechPictureBefore());
            lineRecord.put("TECH_PictureAfter__c", conditionLocal.getTechPictureAfter());
            lineRecord.put("picture__c", conditionLocal.getPicture());
            lineRecord.put("actionAgreedWithAClient__c", conditionLocal.getActionAgreedWithClient());
            lineRecord.put("CreatedDate", strDate);

            // Building, floor and room each store an empty string when the value is the localized
            // Select or None placeholder text, so a placeholder left in the form is not saved as a
            // real location. Each value must be non-null, since equals is called on it and only
            // JSONException is caught.
            if (!conditionLocal.getBuilding().equals(MainApplication.getContext().getString(R.string.select)) && !conditionLocal.getBuilding().equals(MainApplication.getContext().getString(R.string.none))) {
                lineRecord.put("building__c", conditionLocal.getBuilding());
            } else {
                lineRecord.put("building__c", "");
            }

            if (!conditionLocal.getFloor().equals(MainApplication.getContext().getString(R.string.select)) && !conditionLocal.getFloor().equals(MainApplication.getContext().getString(R.string.none))) {
                lineRecord.put("floor__c", conditionLocal.getFloor());
            } else {
                lineRecord.put("floor__c", "");
            }

            if (!conditionLocal.getRoom().equals(MainApplication.getContext().getString(R.string.select)) && !conditionLocal.getRoom().equals(MainApplication.getContext().getString(R.string.none))) {
                lineRecord.put("room__c", conditionLocal.getRoom());
            } else {
                lineRecord.put("room__c", "");
            }

            // Site manager and last modifier come from the signed-in account, not from
            // conditionLocal.
            lineRecord.put("SiteManager__c", userAccount.getDisplayName());
            lineRecord.put("LastModifiedById", userAccount.getUserId());
            lineRecord.put("Site_Address__c", site.getBillingStreet());

            // Marks the entry as created locally and not yet sent, the combination SmartSync's
            // sync-up treats as an insert.
            lineRecord.put("__local__", true);
            lineRecord.put("__locally_updated__", false);
            lineRecord.put("__locally_created__", true);
            lineRecord.put("__locally_deleted__", false);

            // Insert, not upsert: a new soup entry is added each call, even for identical input.
            smartStore.create("ConditionAssessment__c", lineRecord);

            linesAssessment = new LinesAssessment(lineRecord);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return linesAssessment;
    }

    /**
     * Overwrites the stored line whose Id equals conditionLocal.getId() with every field from
     * conditionLocal and upserts it. Unlike createLinesAssessment, building, floor and room are
     * stored as given, and SiteManager__c and LastModifiedById come from conditionLocal. If
     * retrieve returns an empty array, getJSONObject(0) throws JSONException, which is caught, and
     * nothing is written.
     */
    public static void UpdateLinesAssessment(LinesAssessmentLocal conditionLocal, boolean fromServer) {
        Site site = SiteSoupManager.getSiteFromSoup(ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionLocal.getParentId()).getSite());
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        String id = conditionLocal.getId();

        try {
            Long soupEntryId = smartStore.lookupSoupEntryId("ConditionAssessment__c", "Id", id);
            JSONArray jsonArray = smartStore.retrieve("ConditionAssessment__c", soupEntryId);

            // The retrieved entry keeps its _soupEntryId, so the upsert below replaces that entry
            // instead of adding a new one.
            JSONObject result = jsonArray.getJSONObject(0);
            result.put("Id", id);
            result.put("agreedWith__c", conditionLocal.getAgreedWith());
            result.put("Asset__c", conditionLocal.getAsset());
            result.put("attendees__c", conditionLocal.getAttendees());
            result.put("building__c", conditionLocal.getBuilding());
            result.put("ClientsApproval__c", conditionLocal.getClientsApproval());
            result.put("comments__c", conditionLocal.getComments());
            result.put("conditions__c", conditionLocal.getConditions());
            result.put("dateOfVisit__c", conditionLocal.getDateOfVisit());
            result.put("doneBy__c", conditionLocal.getDoneBy());
            result.put("floor__c", conditionLocal.getFloor());
            result.put("LastModifiedDate", conditionLocal.getLastModifiedDate());
            result.put("Name", conditionLocal.getName());
            result.put("room__c", conditionLocal.getRoom());
            result.put("Service__c", conditionLocal.getService());
            result.put("Site__c", site.getID());
            result.put("Status__c", conditionLocal.getStatus());
            result.put("VersionNumber__c", conditionLocal.getVersionNumber());
            result.put("ParentId__c", conditionLocal.getParentId());
            result.put("FittingOurSurface__c", conditionLocal.getFittingOurSurface());
            result.put("surfaceType__c", conditionLocal.getSurfaceType());
            result.put("PriorityToTackle__c", conditionLocal.getPriorityToTackle());
            result.put("recommendation__c", conditionLocal.getRecommendation());
            result.put("dueDate__c", conditionLocal.getDueDate());
            result.put("CostOfRepairMitigation__c", conditionLocal.getCostOfRepairMitigation());
            result.put("SodexoInternalActions__c", conditionLocal.getSodexoInternalActions());
            result.put("TECH_PictureBefore__c", conditionLocal.getTechPictureBefore());
            result.put("TECH_PictureAfter__c", conditionLocal.getTechPictureAfter());
            result.put("picture__c", conditionLocal.getPicture());
            result.put("URI_PictureBefore", conditionLocal.getUriPictureBefore());
            result.put("URI_PictureAfter", conditionLocal.getUriPictureAfter());
            result.put("actionAgreedWithAClient__c", conditionLocal.getActionAgreedWithClient());
            result.put("SiteManager__c", conditionLocal.getSiteManager());
            result.put("LastModifiedById", conditionLocal.getLastModifiedById());
            result.put("Site_Address__c", site.getBillingStreet());

            // Flag outcome by case: fromServer true clears all four flags; fromServer false with a
            // "local_" Id keeps the record as locally created; fromServer false with a server Id
            // marks it locally updated with __local__ false. The two blocks never both write,
            // because each branch of the second needs fromServer false.
            if (fromServer) {
                result.put("__local__", false);
                result.put("__locally_updated__", false);
                result.put("__locally_created__", false);
                result.put("__locally_deleted__", false);
            }

            if (id.startsWith("local_") && !fromServer) {
                result.put("__local__", true);
                result.put("__locally_updated__", false);
                result.put("__locally_created__", true);
                result.put("__locally_deleted__", false);
            } else if (!fromServer && !id.startsWith("local_")) {
                result.put("__local__", false);
                result.put("__locally_updated__", true);
                result.put("__locally_created__", false);
                result.put("__locally_deleted__", false);
            }

            smartStore.upsert("ConditionAssessment__c", result);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rewrites the stored line found by conditionLocal.getId() from conditionLocal, as
     * UpdateLinesAssessment does, and returns the upserted record as a LinesAssessment, or null on
     * JSONException. Pass serverId as null to keep the record local and created; pass the Id the
     * server assigned to put it in place of the local Id and clear every sync flag.
     */
    public static LinesAssessment JsonLinesAssessment(LinesAssessmentLocal conditionLocal, String serverId) {
        Site site = SiteSoupManager.getSiteFromSoup(ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionLocal.getParentId()).getSite());
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        LinesAssessment linesAssessment = null;
        String id = conditionLocal.getId();

        try {
            Long soupEntryId = smartStore.lookupSoupEntryId("ConditionAssessment__c", "Id", id);
            JSONArray jsonArray = smartStore.retrieve("ConditionAssessment__c", soupEntryId);
            // The lookup uses the old Id, so it must run before Id is replaced below; the kept
            // _soupEntryId lets the upsert replace the local entry in place.
            JSONObject result = jsonArray.getJSONObject(0);

            result.put("agreedWith__c", conditionLocal.getAgreedWith());
            result.put("Asset__c", conditionLocal.getAsset());
            result.put("attendees__c", conditionLocal.getAttendees());
            result.put("building__c", conditionLocal.getBuilding());
            result.put("ClientsApproval__c", conditionLocal.getClientsApproval());
            result.put("comments__c", conditionLocal.getComments());
            result.put("conditions__c", conditionLocal.getConditions());
            result.put("dateOfVisit__c", conditionLocal.getDateOfVisit());
            result.put("doneBy__c", conditionLocal.getDoneBy());
            result.put("floor__c", conditionLocal.getFloor());
            result.put("LastModifiedDate", conditionLocal.getLastModifiedDate());
            result.put("Name", conditionLocal.getName());
            result.put("room__c", conditionLocal.getRoom());
            result.put("Service__c", conditionLocal.getService());
            result.put("Site__c", site.getID());
            result.put("Status__c", conditionLocal.getStatus());
            result.put("VersionNumber__c", conditionLocal.getVersionNumber());
            result.put("ParentId__c", conditionLocal.getParentId());
            result.put("FittingOurSurface__c", conditionLocal.getFittingOurSurface());
            result.put("surfaceType__c", conditionLocal.getSurfaceType());
            result.put("PriorityToTackle__c", conditionLocal.getPriorityToTackle());
            result.put("recommendation__c", conditionLocal.getRecommendation());
            result.put("dueDate__c", conditionLocal.getDueDate());
            result.put("CostOfRepairMitigation__c", conditionLocal.getCostOfRepairMitigation());
            result.put("SodexoInternalActions__c", conditionLocal.getSodexoInternalActions());
            result.put("TECH_PictureBefore__c", conditionLocal.getTechPictureBefore());
            result.put("TECH_PictureAfter__c", conditionLocal.getTechPictureAfter());
            result.put("picture__c", conditionLocal.getPicture());
            result.put("URI_PictureBefore", conditionLocal.getUriPictureBefore());
            result.put("URI_PictureAfter", conditionLocal.getUriPictureAfter());
            result.put("SiteManager__c", conditionLocal.getSiteManager());
            result.put("LastModifiedById", conditionLocal.getLastModifiedById());
            result.put("Site_Address__c", site.getBillingStreet());
            result.put("actionAgreedWithAClient__c", conditionLocal.getActionAgreedWithClient());

            // Example: Id local_123456 with serverId null keeps Id local_123456 and
            // __locally_created__ true; with a serverId the same entry gets that serverId as Id
            // and all four flags false.
            if (serverId == null) {
                result.put("Id", id);
                result.put("__local__", true);
                result.put("__locally_updated__", false);
                result.put("__locally_created__", true);
                result.put("__locally_deleted__", false);
            }

            if (serverId != null) {
                result.put("Id", serverId);
                result.put("__local__", false);
                result.put("__locally_updated__", false);
                result.put("__locally_created__", false);
                result.put("__locally_deleted__", false);
            }

            smartStore.upsert("ConditionAssessment__c", result);

            // Wraps the same object that was upserted, so the returned line carries the new Id
            // when serverId was given.
            linesAssessment = new LinesAssessment(result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return linesAssessment;
    }
}

/*
 * Wraps one condition assessment record, held as a JSON object from the SmartStore soup, and
 * exposes its fields as text. Every field getter reads its key with optString and passes the
 * result through sanitizeText, so a missing key or a JSON null comes back as an empty string and
 * never as null. The class also holds the field-name constants, which are shared by the soup index
 * specs, the sync-down field list and the sync-up map. getConditionAssessmentFieldsSyncUp turns a
 * ConditionAssessmentLocal into that sync-up map. The local-change flags are read once, in the
 * constructor.
 */
package prisavio.sms.app.conditionassessment.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConditionAssessment extends SalesforceObject {

    /**
     * objectType is always set to the soup name and objectId is taken from Id. A record with no Id
     * gets an empty objectId, because optString falls back to an empty string.
     */
    public ConditionAssessment(JSONObject rawData) {
        super(rawData);
        this.objectType = ConditionAssement_Soup;
        this.objectId = rawData.optString(Id);
        // Created offline, either through a sync-managed creation or a purely local record
        isLocallyModified = rawData.optBoolean("__locally_created__") || rawData.optBoolean("__local__");
        // optBoolean yields false for a missing flag, so a record carrying none of the
        // double-underscore markers has both flags false.
        this.isLocallyUpdated = rawData.optBoolean("__locally_updated__");
    }

    //- Getter

    public String getAgreedWith() {
        // Every getter of this form returns the stored text unchanged, or an empty string when the
        // key is absent or holds JSON null. For example, a record with "floor__c": null makes
        // getFloor return "", not "null".
        String agreedWith = rawData.optString(agreedWith__c);
        return sanitizeText(agreedWith);
    }

    public String getAttendees() {
        String attendees = rawData.optString(attendees__c);
        return sanitizeText(attendees);
    }

    public String getClientsApproval() {
        String clientsApproval = rawData.optString(ClientsApproval__c);
        return sanitizeText(clientsApproval);
    }

    public String getConditions() {
        String conditions = rawData.optString(conditions__c);
        return sanitizeText(conditions);
    }

    /**
     * The date is returned as the raw stored text; nothing here parses or reformats it.
     */
    public String getDateOfVisit() {
        String dateOfVisit = rawData.optString(dateOfVisit__c);
        return sanitizeText(dateOfVisit);
    }

    public String getDoneBy() {
        String doneBy = rawData.optString(doneBy__c);
        return sanitizeText(doneBy);
    }

    public String getId() {
        String id = rawData.optString(Id);
        return sanitizeText(id);
    }

    public String getLastModifiedDate() {
        String lastModifiedDate = rawData.optString(LastModifiedDate);
        return sanitizeText(lastModifiedDate);
    }

    public String getLastModifiedById() {
        String lastModifiedById = rawData.optString(LastModifiedById);
        return sanitizeText(lastModifiedById);
    }

    public String getService() {
        String service = rawData.optString(Service__c);
        return sanitizeText(service);
    }

    public String getSite() {
        String site = rawData.optString(Site__c);
        return sanitizeText(site);
    }

    public String getStatus() {
        String status = rawData.optString(Status__c);
        return sanitizeText(status);
    }

    public String getSiteAddress() {
        String siteAddress = rawData.optString(Site_Address__c);
        return sanitizeText(siteAddress);
    }

    public String getSiteManager() {
        String siteManager = rawData.optString(SiteManager__c);
        return sanitizeText(siteManager);
    }

    public String getVersionNumber() {
        String versionNumber = rawData.optString(VersionNumber__c);
        return sanitizeText(versionNumber);
    }

    public String getParentId() {
        String parentId = rawData.optString(ParentId__c);
        return sanitizeText(parentId);
    }

    public String getDueDate() {
        String dueDate = rawData.optString(dueDate__c);
        return sanitizeText(dueDate);
    }

    /**
     * This value and isLocallyModified are fixed when the object is built, so changing rawData
     * later does not change what these two methods return.
     */
    public boolean isLocallyUpdated() {
        return isLocallyUpdated;
    }

    public boolean isLocallyModified() {
        return isLocallyModified;
    }

    public String getAsset() {
        String asset = rawData.optString(Asset__c);
        return sanitizeText(asset);
    }

    public String getBuilding() {
        String building = rawData.optString(building__c);
        return sanitizeText(building);
    }

    public String getComments() {
        String comments = rawData.optString(comments__c);
        return sanitizeText(comments);
    }

    public String getFloor() {
        String floor = rawData.optString(floor__c);
        return sanitizeText(floor);
    }

    public String getCreatedDate() {
        String createdDate= rawData.optString(CREATED_DATE);
        return sanitizeText(createdDate);
    }

    public String getRoom() {
        String room = rawData.optString(room__c);
        return sanitizeText(room);
    }

    public String getFittingOurSurface() {
        String fittingOurSurface = rawData.optString(FittingOurSurface__c);
        return sanitizeText(fittingOurSurface);
    }

    public String getSurfaceType() {
        String surfaceType = rawData.optString(surfaceType__c);
        return sanitizeText(surfaceType);
    }

    public String getPriorityToTackle() {
        String priorityToTackle = rawData.optString(PriorityToTackle__c);
        return sanitizeText(priorityToTackle);
    }

    public String getRecommendation() {
        String recommendation = rawData.optString(recommendation__c);
        return sanitizeText(recommendation);
    }

    public String getCostOfRepairMitigation() {
        String costOfRepairMitigation = rawData.optString(CostOfRepairMitigation__c);
        return sanitizeText(costOfRepairMitigation);
    }

    public String getSodexoInternalActions() {
        String sodexoInternalActions = rawData.optString(SodexoInternalActions__c);
        return sanitizeText(sodexoInternalActions);
    }

    public String getTECHPictureBefore() {
        String techPictureBefore = rawData.optString(TECH_PictureBefore__c);
        return sanitizeText(techPictureBefore);
    }

    public String getTECHPictureAfter() {
        String techPictureAfter = rawData.optString(TECH_PictureAfter__c);
        return sanitizeText(techPictureAfter);
    }

    public String getUriPictureAfter() {
        String uriPictureAfter = rawData.optString(URI_PictureAfter);
        return sanitizeText(uriPictureAfter);
    }

    public String getURI_PictureBefore() {
        String uriPictureBefore = rawData.optString(URI_PictureBefore);
        return sanitizeText(uriPictureBefore);
    }

    public String getPicture() {
        String picture = rawData.optString(picture__c);
        return sanitizeText(picture);
    }

    /**
     * The literal matches the isParentOnline constant. The key is indexed but absent from
     * ConditionAssement_FIELDS_SYNC_DOWN, so sync down does not request it.
     */
    public String getIsParentOnline() {
        String isParentOnline = rawData.optString("isParentOnline");
        return sanitizeText(isParentOnline);
    }

    // last modified by.name
    public String getLastModifiedByName() {
        String lastModifiedByName = null;
        JSONObject lastModifiedBy= null;
        try {
            // LastModifiedBy holds a nested object, so its text form is parsed again to reach
            // Name. For example, {"Name":"J"} gives "J". A missing key gives "", and new
            // JSONObject("") throws, so the name stays null.
            lastModifiedBy = new JSONObject(rawData.optString(LASTMODIFIEDBYKEY));
            lastModifiedByName= lastModifiedBy.getString("Name");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When parsing fails or Name is absent, lastModifiedByName is null here, and sanitizeText
        // turns that into an empty string.
        return sanitizeText(lastModifiedByName);
    }

    public String getActionAgreedWithClient() {
        String actionAgreedWithClient = rawData.optString(ACTION_AGREED_WITH_CLIENT);
        return sanitizeText(actionAgreedWithClient);
    }

    /**
     * Key used by getIsParentOnline and by the soup index spec.
     */
    public static final String isParentOnline = "isParentOnline";
    //- Information Sync
    public static final String Site__c = "Site__c";
    /**
     * These keys, from Site__c to SiteManager__c, are the seven that
     * getConditionAssessmentFieldsSyncUp writes.
     */
    public static final String dateOfVisit__c = "dateOfVisit__c";
    public static final String Service__c = "Service__c";
    public static final String doneBy__c = "doneBy__c";
    public static final String ClientsApproval__c = "ClientsApproval__c";
    public static final String attendees__c = "attendees__c";
    public static final String SiteManager__c = "SiteManager__c";

    public static final String Name = "Name";
    /**
     * The soup name equals the object API name and becomes objectType in the constructor.
     */
    public static final String ConditionAssement_Soup = "ConditionAssessment__c";
    public static final String Id = "Id";
    public static final String LastModifiedDate = "LastModifiedDate";
    public static final String LastModifiedById = "LastModifiedById";
    /**
     * This is the parent key of the nested record that getLastModifiedByName parses.
     */
    public static final String LASTMODIFIEDBYKEY = "LastModifiedBy";
    /**
     * Evaluates to the dotted path "LastModifiedBy.Name".
     */
    public static final String LastModifiedByName = LASTMODIFIEDBYKEY + ".Name";

    public static final String Asset__c = "Asset__c";
    public static final String building__c = "building__c";
    public static final String comments__c = "comments__c";
    /**
     * The constant name differs from the key it holds. Both the index spec and the sync-down list
     * use the key.
     */
    public static final String ACTION_AGREED_WITH_CLIENT = "actionAgreedWithAClient__c";


    public static final String floor__c = "floor__c";
    public static final String agreedWith__c = "agreedWith__c";
    public static final String CREATED_DATE = "CreatedDate";
    public static final String room__c = "room__c";
    public static final String FittingOurSurface__c = "FittingOurSurface__c";
    public static final String surfaceType__c = "surfaceType__c";
    public static final String PriorityToTackle__c = "PriorityToTackle__c";
    public static final String recommendation__c = "recommendation__c";
    public static final String dueDate__c = "dueDate__c";
    public static final String CostOfRepairMitigation__c = "CostOfRepairMitigation__c";
    public static final String SodexoInternalActions__c = "SodexoInternalActions__c";
    public static final String TECH_PictureBefore__c = "TECH_PictureBefore__c";
    public static final String TECH_PictureAfter__c = "TECH_PictureAfter__c";
    public static final String picture__c = "picture__c";
    public static final String conditions__c = "conditions__c";

    public static final String URI_PictureBefore = "URI_PictureBefore";
    public static final String URI_PictureAfter = "URI_PictureAfter";
    public static final String Site_Address__c = "Site_Address__c";
    public static final String Status__c = "Status__c";
    public static final String VersionNumber__c = "VersionNumber__c";
    public static final String ParentId__c = "ParentId__c";
    /**
     * Holds the same string as ParentId__c, so both constants address one key.
     */
    public static final String ParentId = "ParentId__c";

    /**
     * Computed once in the constructor from the double-underscore flags in rawData.
     */
    private final boolean isLocallyModified;
    private final boolean isLocallyUpdated;


    // for fetching data from soup
    public static final IndexSpec[] ConditionAssement_INDEX_SPEC = {
            new IndexSpec(agreedWith__c, SmartStore.Type.string),
            new IndexSpec(Asset__c, SmartStore.Type.string),
            new IndexSpec(attendees__c, SmartStore.Type.string),
            new IndexSpec(building__c, SmartStore.Type.string),
            new IndexSpec(ClientsApproval__c, SmartStore.Type.string),
            new IndexSpec(comments__c, SmartStore.Type.string),
            new IndexSpec(conditions__c, SmartStore.Type.string),
            new IndexSpec(dateOfVisit__c, SmartStore.Type.string),
            new IndexSpec(doneBy__c, SmartStore.Type.string),
            new IndexSpec(floor__c, SmartStore.Type.string),
            new IndexSpec(Id, SmartStore.Type.string),
            new IndexSpec(LastModifiedDate, SmartStore.Type.string),
            new IndexSpec(LastModifiedById, SmartStore.Type.string),
            new IndexSpec(Name, SmartStore.Type.string),
            new IndexSpec(room__c, SmartStore.Type.string),
            new IndexSpec(Service__c, SmartStore.Type.string),
            new IndexSpec(Site__c, SmartStore.Type.string),
            new IndexSpec(Status__c, SmartStore.Type.string),
            new IndexSpec(Site_Address__c, SmartStore.Type.string),
            new IndexSpec(SiteManager__c, SmartStore.Type.string),
            new IndexSpec(VersionNumber__c, SmartStore.Type.string),
            new IndexSpec(ParentId__c, SmartStore.Type.string),
            new IndexSpec(FittingOurSurface__c, SmartStore.Type.string),
            new IndexSpec(surfaceType__c, SmartStore.Type.string),
            new IndexSpec(PriorityToTackle__c, SmartStore.Type.string),
            new IndexSpec(recommendation__c, SmartStore.Type.string),
            new IndexSpec(dueDate__c, SmartStore.Type.string),
            new IndexSpec(CostOfRepairMitigation__c, SmartStore.Type.string),
            new IndexSpec(SodexoInternalActions__c, SmartStore.Type.string),
            new IndexSpec(TECH_PictureBefore__c, SmartStore.Type.string),
            new IndexSpec(TECH_PictureAfter__c, SmartStore.Type.string),
            new IndexSpec(picture__c, SmartStore.Type.string),
            new IndexSpec(isParentOnline, SmartStore.Type.string),
            new IndexSpec(URI_PictureBefore, SmartStore.Type.string),
            new IndexSpec(URI_PictureAfter, SmartStore.Type.string),
            new IndexSpec(CREATED_DATE, SmartStore.Type.string),
            new IndexSpec(ACTION_AGREED_WITH_CLIENT, SmartStore.Type.string),

            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string),
    };

    /**
     * Fields requested on sync down. The list includes Name, which has no getter. It leaves out
     * isParentOnline, URI_PictureBefore, URI_PictureAfter and the double-underscore flags, which
     * the index spec above does cover.
     */
    public static final String[] ConditionAssement_FIELDS_SYNC_DOWN = {
            agreedWith__c, Asset__c, attendees__c, building__c, ClientsApproval__c, comments__c,
            conditions__c, dateOfVisit__c, doneBy__c, floor__c, Id, LastModifiedDate,
            LastModifiedById, Name, room__c, Service__c, Site__c,
            Status__c, Site_Address__c, SiteManager__c, CREATED_DATE, VersionNumber__c, ParentId__c,
            FittingOurSurface__c, surfaceType__c, PriorityToTackle__c, recommendation__c, dueDate__c,
            CostOfRepairMitigation__c, ACTION_AGREED_WITH_CLIENT, SodexoInternalActions__c,
            TECH_PictureBefore__c, TECH_PictureAfter__c, picture__c

    };


    /**
     * Builds the payload for sync up from exactly seven local fields. siteAddress, versionNumber,
     * conditionAssessmentId and lastModifcation are not sent. For example, a local object with
     * siteId "a1" and service "S" gives a map containing Site__c=a1 and Service__c=S, plus five
     * other entries.
     */
    public static Map<String, Object> getConditionAssessmentFieldsSyncUp(ConditionAssessmentLocal conditionAssessmentLocal) {
        Map<String, Object> conditionAssessmentData = new HashMap<>();

        // Values are put as they are, with no sanitizing, so an unset local field becomes a null
        // value in the map (HashMap accepts nulls). ClientsApproval__c is filled from
        // clientKeyContact, and dateOfVisit__c from dateDeVisite.
        conditionAssessmentData.put(Site__c, conditionAssessmentLocal.getSiteId());
        conditionAssessmentData.put(dateOfVisit__c, conditionAssessmentLocal.getDateDeVisite());
        conditionAssessmentData.put(Service__c, conditionAssessmentLocal.getService());
        conditionAssessmentData.put(doneBy__c, conditionAssessmentLocal.getDoneBy());
        conditionAssessmentData.put(ClientsApproval__c, conditionAssessmentLocal.getClientKeyContact());
        conditionAssessmentData.put(attendees__c, conditionAssessmentLocal.getAttendees());
        conditionAssessmentData.put(SiteManager__c, conditionAssessmentLocal.getSiteManager());

        return conditionAssessmentData;
    }

    /*Function sanitize text*/
    private String sanitizeText(String string) {

        // Maps null, the empty string and the literal text "null" to "". optString returns "null"
        // for a JSON null value, so that literal is checked. Other casings such as "NULL" pass
        // through unchanged.
        if (!TextUtils.isEmpty(string) && !string.equals("null")) {
            return string;
        } else {
            return "";
        }
    }
}

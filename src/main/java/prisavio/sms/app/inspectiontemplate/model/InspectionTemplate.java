/*
 * Wraps one inspection template record held as JSON, along with the field names used both for
 * local storage and for server sync. The index spec lists the columns the local store indexes, and
 * the sync-down list names the fields fetched from the server; the soup manager and the sync
 * client read both. Each getter reads one field from the wrapped JSON and passes it through
 * sanitizeText, so callers get an empty string rather than null or the text null.
 * getQuestionNumber instead parses the related question records and returns their count.
 */
package prisavio.sms.app.inspectiontemplate.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONException;
import org.json.JSONObject;

public class InspectionTemplate extends SalesforceObject {

    public static final String INSPECTION_TEMPLATE_SOUP = "InspectionTemplate__c";
    public static final String NAME = "Name";
    public static final String ID = "Id";
    public static final String TYPEOFINSPECTION = "TypeofInspection__c";
    public static final String SERVICE = "Service__c";
    public static final String SITE = "Site__c";
    public static final String CREATEDATE = "CreatedDate";
    public static final String LAST_MODIFIED_DATE = "LastModifiedDate";
    public static final String GUIDE_LINES = "Guidelines__c";
    public static final String TYPE = "Type__c";
    public static final String TARGET_PERCENTAGE = "Target_Percentage__c";
    public static final String RESPONSE_TYPE = "Response_Type__c";
    public static final String SIGNATURE_MANDATORY = "Signature_Mandatory__c";
    public static final String Inspection_Questions = "Inspection_Questions__r";
    /**
     * Subselect placed in the sync-down field list; its result is stored under
     * Inspection_Questions__r, where getQuestionNumber counts it.
     */
    public static final String QUESTION_NUMBER = "(select id from Inspection_Questions__r)";

    /**
     * Every entry is indexed as a string, including four underscore-named entries that are not
     * template fields. The soup manager's queries match on Site__c and Id and sort on CreatedDate
     * and Id, and all four of those appear here.
     */
    public static final IndexSpec[] INSPECTION_TEMPLATE_INDEX_SPEC = {new IndexSpec(ID, SmartStore.Type.string),

            new IndexSpec(TYPEOFINSPECTION, SmartStore.Type.string),

            new IndexSpec(TYPE, SmartStore.Type.string),

            new IndexSpec(SITE, SmartStore.Type.string),

            new IndexSpec(NAME, SmartStore.Type.string),

            new IndexSpec(CREATEDATE, SmartStore.Type.string),

            new IndexSpec(GUIDE_LINES, SmartStore.Type.string),

            new IndexSpec(SERVICE, SmartStore.Type.string),

            new IndexSpec(LAST_MODIFIED_DATE, SmartStore.Type.string),

            new IndexSpec(Inspection_Questions, SmartStore.Type.string),

            new IndexSpec(TARGET_PERCENTAGE, SmartStore.Type.string),

            new IndexSpec(RESPONSE_TYPE, SmartStore.Type.string),

            new IndexSpec(SIGNATURE_MANDATORY, SmartStore.Type.string),

            new IndexSpec("__locally_created__", SmartStore.Type.string),

            new IndexSpec("__locally_updated__", SmartStore.Type.string),

            new IndexSpec("__locally_deleted__", SmartStore.Type.string),

            new IndexSpec("__local__", SmartStore.Type.string)
    };
    public static final String[] INSPECTION_TEMPLATE_SYNC_DOWN = new String[]{ID, NAME, TYPEOFINSPECTION, GUIDE_LINES, SERVICE, SITE, LAST_MODIFIED_DATE, QUESTION_NUMBER, CREATEDATE, TYPE, SIGNATURE_MANDATORY, TARGET_PERCENTAGE, RESPONSE_TYPE};

    /**
     * Fills the base object's type, id and name from the JSON; a missing Id or Name gives an empty
     * string from optString.
     */
    public InspectionTemplate(JSONObject data) {
        super(data);
        this.objectType = "InspectionTemplate__c";
        this.objectId = data.optString("Id");
        this.name = data.optString("Name");
    }

    public String getID() {
        return sanitizeText(rawData.optString(ID));
    }

    public String getNAME() {
        return sanitizeText(rawData.optString(NAME));
    }

    public String getService() {
        return sanitizeText(rawData.optString(SERVICE));
    }

    public String getSite() {
        return sanitizeText(rawData.optString(SITE));
    }

    public String getTypeofinspection() {
        return sanitizeText(rawData.optString(TYPEOFINSPECTION));
    }

    public String getType() {
        return sanitizeText(rawData.optString(TYPE));
    }

    public String getLastModifiedDate() {
        return sanitizeText(rawData.optString(LAST_MODIFIED_DATE));
    }

    public String getGuideLines() {
        return sanitizeText(rawData.optString(GUIDE_LINES));
    }

    /**
     * Maps null, empty and the literal text null to an empty string, because optString renders a
     * JSON null as that text; any other value is returned unchanged.
     */
    private String sanitizeText(String text) {
        if (TextUtils.isEmpty(text) || text.equals("null")) {
            return "";
        }
        return text;
    }

    /**
     * Parses the stored question relation as JSON and returns its totalSize as text, so a relation
     * holding totalSize 3 gives "3". If the relation is missing, cannot be parsed or has no
     * totalSize, text stays null and the result is an empty string.
     */
    public String getQuestionNumber() {
        String text = null;
        try {
            JSONObject jsonOject = new JSONObject(rawData.optString(Inspection_Questions));
            text = jsonOject.getString("totalSize");
        } catch (JSONException e) {

        }

        return sanitizeText(text);
    }

    public String getTargetPercentage() {
        return sanitizeText(rawData.optString(TARGET_PERCENTAGE));
    }

    public String getResponseType() {
        return sanitizeText(rawData.optString(RESPONSE_TYPE));
    }

    public String getSignatureMandatory() {
        return sanitizeText(rawData.optString(SIGNATURE_MANDATORY));
    }

}

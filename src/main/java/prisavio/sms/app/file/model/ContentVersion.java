/*
 * Wraps one ContentVersion record from the local store as a SalesforceObject and declares which of
 * its fields are indexed locally and which are requested on sync down. Each getter reads the raw
 * JSON field and passes it through sanitizeText. A missing field, or the text "null", therefore
 * comes back as an empty string, so callers compare with "" instead of checking for null.
 */
package prisavio.sms.app.file.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONObject;

public class ContentVersion extends SalesforceObject {

    public static final String ID = "Id";
    public static final String ContentDocumentId = "ContentDocumentId";
    public static final String InspectionQuestion = "InspectionQuestion__c";
    public static final String FileType = "FileType";
    public static final String TASK = "Task__c";

    /**
     * Every path listed here can be used in store queries; ContentVersionSoupManger looks records
     * up and sorts them by InspectionQuestion. The four double-underscore paths are indexed as
     * strings alongside the record fields.
     */
    public static final IndexSpec[] ContentVersion_INDEX_SPEC = {
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(ContentDocumentId, SmartStore.Type.string),
            new IndexSpec(InspectionQuestion, SmartStore.Type.string),
            new IndexSpec(FileType, SmartStore.Type.string),
            new IndexSpec(TASK, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string),
    };

    /**
     * Fields requested from the server on sync down; each one also has an index spec above.
     */
    public static final String ContentVersion_FIELDS_SYNC_DOWN[] = {ID,
            ContentDocumentId,
            InspectionQuestion,
            FileType,
            TASK
    };


    public ContentVersion(JSONObject src) {
        super(src);
        objectType = "ContentVersion";
        // optString makes a record without Id get an empty objectId instead of throwing;
        // FileWriter later downloads file contents by this objectId.
        objectId = src.optString(ID);
    }


    public String getID() {
        return sanitizeText(rawData.optString(ID));
    }

    public String getContentDocumentId() {
        return sanitizeText(rawData.optString(ContentDocumentId));
    }

    public String getInspectionQuestion() {
        return sanitizeText(rawData.optString(InspectionQuestion));
    }

    public String getFileType() {
        return sanitizeText(rawData.optString(FileType));
    }

    public String getTask() {
        return sanitizeText(rawData.optString(TASK));
    }

    /**
     * Example: an absent field read with optString gives "" and is returned as ""; the text "null"
     * is also turned into ""; any other value, such as "abc", is returned unchanged.
     */
    private String sanitizeText(String text) {
        if (TextUtils.isEmpty(text) || text.equals("null")) {

            return "";
        } else {

            return text;
        }
    }


}

package prisavio.sms.app.recordtype;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONObject;

/**
 * The record type of the corrective actions raised from inspections, read from the RecordType
 * soup. Its Id is stamped on every Task created on the device and filters the Task sync down.
 */
public class RecordType extends SalesforceObject {

    /**
     * The soup name doubles as the object type, and SynchronisationClient picks the record type
     * query by it.
     */
    public static final String RecordType_SOUP = "RecordType";
    public static final String ID = "Id";
    public static final String Name = "Name";
    public static final String DeveloperName = "DeveloperName";

    /**
     * Name is indexed because the soup is read sorted by it. The __local*__ entries are the flags
     * SmartSync uses to track local changes.
     */
    public static final IndexSpec[] RecordType_INDEX_SPEC = {
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(Name, SmartStore.Type.string),
            new IndexSpec(DeveloperName, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)
    };

    /**
     * Fields requested from the server on sync down.
     */
    public static final String[] RecordType_FIELDS_SYNC_DOWN = {ID, Name, DeveloperName};

    public RecordType(JSONObject rawData) {
        super(rawData);
        objectType = RecordType_SOUP;
        objectId = rawData.optString(ID);
        name = rawData.optString(Name);
    }

    public String getID() {
        return sanitizeText(rawData.optString(ID));
    }

    /**
     * org.json turns a JSON null into the text "null", so that text is treated the same as empty.
     */
    private String sanitizeText(String string) {
        return TextUtils.isEmpty(string) || string.equals("null") ? "" : string;
    }
}

/*
 * Wraps a Building__c record held as JSON in a SmartStore soup. It also declares the soup's name,
 * its indexed fields and the fields pulled on sync-down. The constructor copies Id and Name into
 * the SalesforceObject base so generic code can identify the record, while getSite reads straight
 * from the raw JSON.
 */
package prisavio.sms.app.room.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONObject;

public class Building extends SalesforceObject {

    public static final String BUILDING_SOUP = "Building__c";

    public static final String ID = "Id";
    public static final String Name = "Name";
    public static final String Site = "site__c";

    /**
     * A soup query can only filter on indexed paths. The four double-underscore entries index the
     * local-change markers that the SmartSync layer keeps on each record.
     */
    public static final IndexSpec[] BUILDING_INDEX_SPEC = {
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(Name, SmartStore.Type.string),
            new IndexSpec(Site, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)};

    public static final String[] BUILDING_FIELDS_SYNC_DOWN = {
            ID,
            Name,
            Site
    };

    public Building(JSONObject rawData) {
        super(rawData);
        objectType = BUILDING_SOUP;
        objectId = rawData.optString(ID);
        name = rawData.optString(Name);
    }

    public String getSite() {
        return sanitizeText(rawData.optString(Site));
    }

    /**
     * Maps null, empty and the text "null" (what optString yields for a JSON null) to "", so
     * callers never have to test for null.
     */
    private String sanitizeText(String text) {
        return TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
    }
}

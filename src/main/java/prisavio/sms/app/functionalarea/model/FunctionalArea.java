/*
 * Wraps one functional-area record, held as raw JSON, as a SmartSync SalesforceObject and declares
 * the soup layout that the sync and query code rely on. The soup name, index specs and field list
 * are shared with FunctionalAreaClient and FunctionalAreaSoupManager. Only indexed fields can be
 * used in the manager's exact-match and ordered queries. Instances are built from SmartStore query
 * rows, and the site is read lazily from the raw JSON.
 */
package prisavio.sms.app.functionalarea.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONObject;

public class FunctionalArea extends SalesforceObject {

    public static final String FunctionalAreas_SOUP = "FunctionalArea__c";
    public static final String ID = "Id";
    public static final String Name = "Name";
    public static final String Site = "Site__c";

    /**
     * Id, Name and Site__c are indexed so they can be queried. The four double-underscore columns
     * are the local-change flags that SmartSync writes on each record.
     */
    public static final IndexSpec[] FunctionalAreas_INDEX_SPEC = {
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(Name, SmartStore.Type.string),
            new IndexSpec(Site, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)
    };

    public static final String[] FunctionalAreas_FIELDS_SYNC_DOWN = {ID, Name, Site};

    public FunctionalArea(JSONObject rawData) {
        super(rawData);
        objectType = FunctionalAreas_SOUP;
        // optString returns an empty string rather than throwing when the key is absent, so a row
        // without Id or Name still constructs.
        objectId = rawData.optString(FunctionalArea.ID);
        name = rawData.optString(FunctionalArea.Name);
    }

    public String getSite() {
        // optString can return the literal text "null" for a JSON null. sanitizeText maps that
        // value, and an empty value, to "".
        return sanitizeText(rawData.optString(Site));
    }

    private String sanitizeText(String string) {
        return TextUtils.isEmpty(string) || string.equals("null") ? "" : string;
    }
}

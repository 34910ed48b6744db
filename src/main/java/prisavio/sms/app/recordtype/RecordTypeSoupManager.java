/*
 * Reads the local RecordType soup and turns each stored JSON record into a RecordType, so callers
 * need no network. It asks for one page of at most LIMIT records, sorted by Name.
 */
package prisavio.sms.app.recordtype;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.commons.constantes.SodexoConstantes;

import timber.log.Timber;

/**
 * Read-only queries against the local RecordType soup.
 */
public class RecordTypeSoupManager {

    /**
     * Returns every record type of the soup sorted by Name. The list is empty, never null, when
     * the soup has not been synced yet.
     */
    public static List<RecordType> getRecordTypeFromSoup() {
        List<RecordType> recordTypes = new ArrayList<>();
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // Without this check the query would run on a soup that does not exist; an unsynced store
        // gives an empty list instead.
        if (!smartStore.hasSoup(RecordType.RecordType_SOUP)) return recordTypes;

        QuerySpec recordTypeQuerySpec = QuerySpec.buildAllQuerySpec(
                RecordType.RecordType_SOUP, RecordType.Name, QuerySpec.Order.ascending, SodexoConstantes.LIMIT.intValue());

        try {
            // Only page 0 is read, so with more than LIMIT records those past the limit are left
            // out.
            JSONArray resultSetJSONArray = smartStore.query(recordTypeQuerySpec, 0);
            Timber.d("results %s", resultSetJSONArray.length());
            for (int i = 0; i < resultSetJSONArray.length(); i++) {
                recordTypes.add(new RecordType(resultSetJSONArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            // With either exception, the list still holds the records parsed before the failure,
            // so the result may be partial.
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return recordTypes;
    }
}

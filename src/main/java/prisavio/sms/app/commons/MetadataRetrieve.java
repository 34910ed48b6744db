/*
 * Reads field descriptions for one object type through the metadata manager, and stores field
 * records into a local SmartStore soup named after an object. The constructor takes the shared
 * SmartStore from the SDK manager once. getMetadatas and onMetadataRetrieved do not call each
 * other, so a caller must hand the fetched array to the second method itself.
 */
package prisavio.sms.app.commons;

import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;
import com.salesforce.androidsdk.smartsync.manager.CacheManager;
import com.salesforce.androidsdk.smartsync.manager.MetadataManager;
import com.salesforce.androidsdk.smartsync.model.SalesforceObjectType;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.commons.models.Metadatas;

import timber.log.Timber;

public class MetadataRetrieve {

    private final String objectTypeName;
    private final SmartStore smartStore;
    private final MetadataManager metadataManager;

    /**
     * Passed as the maximum cache age in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
     */
    private static final long REFRESH_INTERVAL = 86400000; // 24h

    public MetadataRetrieve(String objectTypeName, MetadataManager metadataManager) {
        this.objectTypeName = objectTypeName;
        this.metadataManager = metadataManager;
        smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    }

    public JSONArray getMetadatas() {
        // The cache policy and refresh interval together decide whether the description is
        // reloaded or served from the local cache.
        SalesforceObjectType objectType = metadataManager.loadObjectType(objectTypeName, CacheManager.CachePolicy.RELOAD_AND_RETURN_CACHE_DATA, REFRESH_INTERVAL);
        return objectType.getFields();
    }

    public void onMetadataRetrieved(String objectName, JSONArray records) {
        // The soup name comes from the objectName parameter, not from the constructor's object
        // type. For example, "Case" gives "MetadataCase".
        String soupName = Metadatas.METADATAS_SOUP + objectName;
        // The soup is registered before any upsert so that the target soup exists.
        smartStore.registerSoup(soupName, Metadatas.METADATAS_INDEX_SPEC);
        Timber.d("Sync Initialisation onMetadataRetrieved : " + objectName);
        try {
            // A null array stores nothing, and the registered soup stays empty.
            if (records != null) {
                for (int i = 0; i < records.length(); i++) {
                    if (records.get(i) != null) {
                        try {
                            smartStore.upsert(soupName, records.getJSONObject(i));
                        } catch (JSONException e) {
                            Timber.e(e, "Error occurred while attempting to insert metadata. Please verify validity of JSON data set.");
                        }
                    }
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "Error occurred while attempting to insert metadata. Please verify validity of JSON data set.");
        }
    }
}

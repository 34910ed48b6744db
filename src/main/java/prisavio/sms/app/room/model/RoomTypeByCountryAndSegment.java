package prisavio.sms.app.room.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONObject;

public class RoomTypeByCountryAndSegment extends SalesforceObject {

    /**
     * Local soup name. It differs from the object type set in the constructor, so queries and sync
     * targets must not be mixed up.
     */
    public static final String ROOM_TYPE_SOUP = "RoomTypeByCountryAndSegment_SOUP";

    public static final String RoomType = "RoomType__c";
    public static final String AvailableCountries = "Available_Countries__c";
    public static final String AvailableSegments = "Available_Segments__c";
    public static final String ID = "Id";

    public static final IndexSpec[] ROOM_TYPE_SPEC = {
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(RoomType, SmartStore.Type.string),
            new IndexSpec(AvailableCountries, SmartStore.Type.string),
            new IndexSpec(AvailableSegments, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)
        };

    public static final String[] ROOM_TYPE_SYNC_DOWN = {
            ID,
            RoomType,
            AvailableSegments,
            AvailableCountries
    };

    public RoomTypeByCountryAndSegment(JSONObject rawData) {
        super(rawData);
        // objectType names the server object, while records are kept locally in ROOM_TYPE_SOUP.
        objectType = "RoomTypeByCountryAndSegment__mdt";
        objectId= rawData.optString(ID);
    }

    /**
     * Maps empty text and the literal "null" to "", so getters never return null.
     */
    private String sanitizeText(String text) {
        return TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
    }

    public String getRoomType() {
        return sanitizeText(rawData.optString(RoomType));
    }

    /**
     * Returns the stored string as is. No splitting into individual countries or segments happens
     * here.
     */
    public String getAvailableCountries() {
        return sanitizeText(rawData.optString(AvailableCountries));
    }

    public String getAvailableSegments() {
        return sanitizeText(rawData.optString(AvailableSegments));
    }
}

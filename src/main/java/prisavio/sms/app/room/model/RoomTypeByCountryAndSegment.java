/*
 * Wraps a room-type record that holds, as ';'-joined text, the countries and segments listed for a
 * room type. It declares the soup, its indexes and the sync-down fields, and exposes the room type
 * plus both lists already split. objectType is set to the __mdt API name rather than the soup
 * name, and no name is copied into the base object.
 */
package prisavio.sms.app.room.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class RoomTypeByCountryAndSegment extends SalesforceObject {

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
        objectType = "RoomTypeByCountryAndSegment__mdt";
        objectId= rawData.optString(ID);
    }

    /**
     * Turns null, empty or the text "null" into "", which both list getters rely on to return an
     * empty list.
     */
    private String sanitizeText(String text) {
        return TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
    }

    public String getRoomType() {
        return sanitizeText(rawData.optString(RoomType));
    }

    /**
     * Splits the stored ';'-separated values into a list, so a whole country or segment is
     * matched; an absent value gives an empty list.
     */
    public List<String> getAvailableCountries() {
        String text = sanitizeText(rawData.optString(AvailableCountries));
        return text.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(text.split(";"));
    }

    /**
     * Splits the same way as getAvailableCountries. Example: "Retail;Health" gives [Retail,
     * Health], and a trailing ';' adds nothing because split drops trailing empty strings. The
     * lists returned are fixed-size or immutable, so copy one before adding to it.
     */
    public List<String> getAvailableSegments() {
        String text = sanitizeText(rawData.optString(AvailableSegments));
        return text.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(text.split(";"));
    }
}

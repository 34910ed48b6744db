/*
 * Wraps a Room__c soup record and turns a locally built room into the field map sent on sync-up.
 * Plain fields are read from the raw JSON through optString and sanitizeText. The functional-area
 * name is read by re-parsing the nested FunctionalArea__r object. The constructor also derives a
 * local-modification flag from the created and local markers, so callers can tell locally made
 * rooms from downloaded ones.
 */
package prisavio.sms.app.room.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class Room extends SalesforceObject {

    public static final String Room_SOUP = "Room__c";
    public static final String ROOM_TEAM_SOUP = "RoomTEAM__c";

    public static final String Name = "Name";
    public static final String TECH_Site = "TECH_Site__c";
    public static final String Site = "Site__c";
    public static final String FloorPiclist = "floorPicklist__c";
    public static final String Building = "BuildingNew__c";
    public static final String RoomType = "RoomType__c";
    public static final String FunctionalArea = "FunctionalArea__c";
    public static final String FunctionalAreaR = "FunctionalArea__r";
    public static final String FunctionalAreaName = "FunctionalArea__r.Name";
    public static final String ID = "Id";
    public static final String CurrencyIsoCode = "CurrencyIsoCode";
    public static final String CreatedById = "CreatedById";
    public static final String FloorType = "FloorType__c";

    /**
     * Indexes every synced field and the four local-change markers. It also indexes the dotted
     * path FunctionalArea__r.Name, so queries can filter on the related area's name without
     * parsing nested JSON themselves.
     */
    public static final IndexSpec[] ROOM_INDEX_SPEC = {
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(RoomType, SmartStore.Type.string),
            new IndexSpec(FunctionalArea, SmartStore.Type.string),
            new IndexSpec(FunctionalAreaName, SmartStore.Type.string),
            new IndexSpec(Building, SmartStore.Type.string),
            new IndexSpec(FloorType, SmartStore.Type.string),
            new IndexSpec(Name, SmartStore.Type.string),
            new IndexSpec(TECH_Site, SmartStore.Type.string),
            new IndexSpec(FloorPiclist, SmartStore.Type.string),
            new IndexSpec(Site, SmartStore.Type.string),
            new IndexSpec(CurrencyIsoCode, SmartStore.Type.string),
            new IndexSpec(CreatedById, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)};

    /**
     * Requesting FunctionalArea__r.Name makes the downloaded record carry a nested
     * FunctionalArea__r object, which getFunctionalAreaName reads back.
     */
    public static final String[] ROOM_FIELDS_SYNC_DOWN = {
            ID,
            RoomType,
            FunctionalArea,
            FunctionalAreaName,
            Building,
            FloorType,
            FloorPiclist,
            Name,
            TECH_Site,
            CreatedById,
            CurrencyIsoCode,
            Site
    };

    private final boolean isLocallyModified;
    private final boolean isLocallyUpdated;

    public Room(JSONObject rawData) {
        super(rawData);
        objectType = Room_SOUP;
        objectId = rawData.optString(ID);
        name = rawData.optString(Name);
        // optBoolean returns false for an absent key, so a downloaded record without markers
        // counts as unmodified. Either the created-locally marker or the general local marker sets
        // the flag.
        isLocallyModified = rawData.optBoolean("__locally_created__") || rawData.optBoolean("__local__");
        isLocallyUpdated = rawData.optBoolean("__locally_updated__");
    }

    public String getRoomType() {
        return sanitizeText(rawData.optString(RoomType));
    }

    public String getFunctionalArea() {
        return sanitizeText(rawData.optString(FunctionalArea));
    }

    /**
     * optString serialises the nested object back to text, which is parsed again to read its Name.
     * When FunctionalArea__r is absent or JSON null, the parse throws, str stays null and the
     * result is "", and the same happens when the object has no Name. Example:
     * {"FunctionalArea__r":{"Name":"Kitchen"}} gives "Kitchen".
     */
    public String getFunctionalAreaName() {
        String str = null;
        try {
            JSONObject functionalArea = new JSONObject(rawData.optString(FunctionalAreaR));
            str = functionalArea.getString(Name);
        } catch (JSONException e) {
            e.printStackTrace();
            Timber.e(e, "JSon Exception while parsing functionalAreaName");
        }
        return sanitizeText(str);
    }

    public String getID() {
        return sanitizeText(rawData.optString(ID));
    }

    public String getBuilding() {
        return sanitizeText(rawData.optString(Building));
    }
    public String getFloorPicList() { return  sanitizeText(rawData.optString(FloorPiclist)); }
    public String getSite() { return sanitizeText(rawData.optString(Site)); }

    private String sanitizeText(String text) {
        return TextUtils.isEmpty(text) || text.equals("null") ? "" : text;
    }

    public boolean isLocallyModified() {
        return isLocallyModified;
    }

    /**
     * Builds the six-field sync-up payload from a RoomLocal, keyed by the same API names as the
     * soup record. Id, TECH_Site and FloorType are not included.
     */
    public static Map<String, Object> getRoomFieldsSyncUp(RoomLocal room) {
        Map<String, Object> fields = new HashMap<>();
        fields.put(Room.Site, room.getSiteID());
        fields.put(Room.Name, room.getRoomName());
        fields.put(FloorPiclist, room.getFloor());
        fields.put(Building, room.getBuilding());
        fields.put(RoomType, room.getRoomType());
        fields.put(FunctionalArea, room.getFunctionalArea());
        return fields;
    }
}

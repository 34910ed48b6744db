/*
 * Wraps one room inspection record held as JSON. Getters read the inherited rawData and turn
 * missing or JSON-null values into empty strings. Static constants name the record's fields: one
 * array declares the local store's index paths, all typed as string, and another lists the fields
 * for sync-down. The constructor sets the object type, id and name and reads the local-change
 * markers once into final flags. A static helper works in the other direction, turning a
 * RoomInspectionLocal into a field map for sync-up, where a room id and a building/floor location
 * are mutually exclusive.
 */
package prisavio.sms.app.roominspection.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from the three flags, nothing is cached here: every getter looks up its key in rawData on
 * each call.
 */
public class RoomInspection extends SalesforceObject {
    /**
     * Also assigned to objectType by the constructor.
     */
    public static final String ROOM_INSPECTION_SOUP = "RoomInspection__c";
    public static final String ROOM_INSPECTION_TEAM_SOUP = "RoomInspection_TEAM__c";
    public static final String FunctionalArea = "FunctionalArea__c";
    public static final String NUMBER_OF_INSPECTIONS = "NumberOfInspections__c";
    public static final String FREQUENCY_DAY = "FrequencyDay__c";
    public static final String ASSET_TYPE = "AssetType__c";
    public static final String ASSET = "Asset__c";
    public static final String CREATED_BY_ID = "CreatedById";
    public static final String CREATED_DATE = "CreatedDate";
    public static final String CURRENCY_ISO_CODE = "CurrencyIsoCode";
    public static final String END_DATE = "EndDate__c";
    public static final String FREQUENCY = "Frequency__c";
    public static final String ID = "Id";
    public static final String INSPECTION_STARTED = "InspectionStarted__c";
    public static final String INSPECTION_TEMPLATE = "InspectionTemplate__c";
    public static final String LAST_MODIFIED_BY_ID = "LastModifiedById";
    public static final String LAST_MODIFIED_DATE = "LastModifiedDate";
    public static final String NAME = "Name";
    public static final String OWNER_ID = "OwnerId";
    public static final String ROOM_TYPE = "RoomType__c";
    public static final String ROOM = "Room__c";
    public static final String SITE = "Site__c";
    public static final String SPECIFIC_ASSET = "SpecificAsset__c";
    public static final String SPECIFIC_BUILDING = "SpecificBuilding__c";
    public static final String SPECIFIC_BUILDING_ID = "Specific_Building_Id__c";
    public static final String SPECIFIC_FLOOR = "SpecificFloor__c";
    public static final String SPECIFIC_ROOM = "SpecificRoom__c";
    public static final String START_DATE = "StartDate__c";
    public static final String STATUS = "Status__c";
    public static final String USER = "User__c";
    /**
     * Dotted relationship paths used as index paths and in the sync-down list. The ..._PARSE keys
     * below are the ones used to walk the nested Room__r object by hand.
     */
    public static final String ROOM_NAME = "room__r.name";
    public static final String ROOM_BUILDING = "room__r.buildingNew__r.name";
    public static final String ROOM_FLOOR = "room__r.floorPicklist__c";
    public static final String SITE_EMPLOYE_ID = "SiteEmployee__c";
    public static final String SITE_EMPLOYE_TEMPORARY = "Site_Employee__c_Name";
    public static final String EMPLOYEE_NAME = "SiteEmployee__r.Assigned_Employee__r.FullName__c";
    public static final String AGREED_CLIENT = "Agree_with_client__c";
    public static final String INSPECTION_END_DATE_TIME = "Inspection_End_Date_Time__c";
    public static final String INSPECTION_START_DATE_TIME = "Inspection_Start_Date_Time__c";
    public static final String CLIENT_NAME = "Client_Name__c";
    /**
     * Latitude and longitude have getters but are neither indexed nor in the sync-down list.
     */
    public static final String LOCATION_LATITUDE = "Inspection_Location__Latitude__s";
    public static final String LOCATION_LONGITUDE = "Inspection_Location__Longitude__s";
    /**
     * Keys for walking nested JSON: Room__r holds Name, floorPicklist__c and BuildingNew__r, which
     * in turn holds Name. The *Parse getters use them.
     */
    public static final String ROOM_NAME_PARSE = "Room__r";
    public static final String ROOM_FLOOR_PARSE = "floorPicklist__c";
    public static final String ROOM_BUILDING_PARSE = "BuildingNew__r";
    public static final String RoomName = "RoomName__c";
    public static final String RoomType = "RoomType__c";
    public static final String FloorType = "FloorType__c";
    public static final String Floor = "Floor__c";
    public static final String Building = "Building__c";
    public static final String FunctionalAreaR = "FunctionalArea__r";
    public static final String FunctionalAreaName = "FunctionalArea__r.Name";
    public static final String NFC = "NFC__c";
    public static final String ADHOC_INSPECTION = "adhocInspection__c";
    public static final String TARGET_PERCENTAGE = "TargetPercentage__c";
    public static final String CREATED_ON_ANDROID = "Created_On_Android__c";
    public static final String SUBMITTED_ON_ANDROID = "Submitted_on_Android__c";
    public static final String SIGNATURE_PATH = "signature_path__c";
    public static final String SIGNATURE_ID = "eSignature__c";
    /**
     * Index paths for the local store, every one typed as string, including dates and NFC__c. The
     * last four entries are the local-change markers the constructor reads. Several paths, such as
     * RoomName__c, Building__c, FunctionalArea__r.Name and signature_path__c, are indexed but are
     * not in the sync-down list.
     */
    public static final IndexSpec[] ROOM_INSPOECTION_INDEX_SPEC = {
            new IndexSpec(ASSET_TYPE, SmartStore.Type.string),
            new IndexSpec(ASSET, SmartStore.Type.string),
            new IndexSpec(CREATED_BY_ID, SmartStore.Type.string),
            new IndexSpec(CREATED_DATE, SmartStore.Type.string),
            new IndexSpec(CURRENCY_ISO_CODE, SmartStore.Type.string),
            new IndexSpec(END_DATE, SmartStore.Type.string),
            new IndexSpec(FREQUENCY_DAY, SmartStore.Type.string),
            new IndexSpec(FREQUENCY, SmartStore.Type.string),
            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(SITE_EMPLOYE_ID, SmartStore.Type.string),
            new IndexSpec(SITE_EMPLOYE_TEMPORARY, SmartStore.Type.string),
            new IndexSpec(EMPLOYEE_NAME, SmartStore.Type.string),
            new IndexSpec(AGREED_CLIENT, SmartStore.Type.string),
            new IndexSpec(CLIENT_NAME, SmartStore.Type.string),
            new IndexSpec(INSPECTION_STARTED, SmartStore.Type.string),
            new IndexSpec(INSPECTION_TEMPLATE, SmartStore.Type.string),
            new IndexSpec(LAST_MODIFIED_BY_ID, SmartStore.Type.string),
            new IndexSpec(LAST_MODIFIED_DATE, SmartStore.Type.string),
            new IndexSpec(NAME, SmartStore.Type.string),
            new IndexSpec(NUMBER_OF_INSPECTIONS, SmartStore.Type.string),
            new IndexSpec(OWNER_ID, SmartStore.Type.string),
            new IndexSpec(ROOM_TYPE, SmartStore.Type.string),
            new IndexSpec(ROOM, SmartStore.Type.string),
            new IndexSpec(SITE, SmartStore.Type.string),
            new IndexSpec(SPECIFIC_ASSET, SmartStore.Type.string),
            new IndexSpec(SPECIFIC_BUILDING, SmartStore.Type.string),
            new IndexSpec(SPECIFIC_FLOOR, SmartStore.Type.string),
            new IndexSpec(SPECIFIC_BUILDING_ID, SmartStore.Type.string),
            new IndexSpec(SPECIFIC_ROOM, SmartStore.Type.string),
            new IndexSpec(START_DATE, SmartStore.Type.string),
            new IndexSpec(STATUS, SmartStore.Type.string),
            new IndexSpec(USER, SmartStore.Type.string),
            new IndexSpec(ROOM_NAME, SmartStore.Type.string),
            new IndexSpec(ROOM_BUILDING, SmartStore.Type.string),
            new IndexSpec(ROOM_FLOOR, SmartStore.Type.string),
            new IndexSpec(INSPECTION_START_DATE_TIME, SmartStore.Type.string),
            new IndexSpec(INSPECTION_END_DATE_TIME, SmartStore.Type.string),
            new IndexSpec(RoomType, SmartStore.Type.string),
            new IndexSpec(RoomName, SmartStore.Type.string),
            new IndexSpec(FunctionalArea, SmartStore.Type.string),
            new IndexSpec(FunctionalAreaName, SmartStore.Type.string),
            new IndexSpec(Building, SmartStore.Type.string),
            new IndexSpec(FloorType, SmartStore.Type.string),
            new IndexSpec(Floor, SmartStore.Type.string),
            new IndexSpec(NFC, SmartStore.Type.string),
            new IndexSpec(TARGET_PERCENTAGE, SmartStore.Type.string),
            new IndexSpec(ADHOC_INSPECTION, SmartStore.Type.string),
            new IndexSpec(CREATED_ON_ANDROID, SmartStore.Type.string),
            new IndexSpec(SUBMITTED_ON_ANDROID, SmartStore.Type.string),
            new IndexSpec(SIGNATURE_PATH, SmartStore.Type.string),
            new IndexSpec(SIGNATURE_ID, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)
    };

    /**
     * Fields listed for sync-down. It includes eSignature__c but not signature_path__c,
     * Site_Employee__c_Name, the location coordinates, RoomName__c or the FunctionalArea, Building
     * and Floor fields.
     */
    public static final String[] ROOM_INSPECTION_FIELDS_SYNC_DOWN = {
            ASSET_TYPE,
            ASSET,
            CREATED_BY_ID,
            CREATED_DATE,
            CURRENCY_ISO_CODE,
            END_DATE,
            FREQUENCY_DAY,
            FREQUENCY,
            ID,
            INSPECTION_STARTED,
            INSPECTION_TEMPLATE,
            LAST_MODIFIED_BY_ID,
            LAST_MODIFIED_DATE,
            SITE_EMPLOYE_ID,
            EMPLOYEE_NAME,
            NAME,
            NUMBER_OF_INSPECTIONS,
            OWNER_ID,
            ROOM_TYPE,
            ROOM,
            SITE,
            SPECIFIC_ASSET,
            SPECIFIC_BUILDING,
            SPECIFIC_FLOOR,
            SPECIFIC_ROOM,
            SPECIFIC_BUILDING_ID,
            START_DATE,
            ROOM_FLOOR,
            ROOM_BUILDING,
            ROOM_NAME,
            STATUS,
            AGREED_CLIENT,
            INSPECTION_START_DATE_TIME,
            INSPECTION_END_DATE_TIME,
            CLIENT_NAME,
            USER,
            ADHOC_INSPECTION,
            CREATED_ON_ANDROID,
            SUBMITTED_ON_ANDROID,
            NFC,
            TARGET_PERCENTAGE,
            SIGNATURE_ID
    };

    /**
     * Set in the constructor from the marker keys. The three flags mean: created or local; any of
     * created, local or updated; and updated alone.
     */
    private final boolean isLocallyModified;
    private final boolean isLocallyModifiedUpdated;
    private final boolean isLocallyUpdated;

    /**
     * Expects a non-null JSONObject, which goes to the superclass first. Then objectType is set to
     * the soup name, and objectId and name are taken from Id and Name.
     */
    public RoomInspection(JSONObject roomInspection) {

        super(roomInspection);

        objectType = ROOM_INSPECTION_SOUP;

        // optString gives "" when Id is absent and the text "null" when Id holds JSON null. Unlike
        // the getters, no sanitizeText is applied to objectId or name.
        objectId = roomInspection.optString(ID);

        name = roomInspection.optString(NAME);

        // optBoolean returns false for a missing key, so a record with no markers gets false for
        // all three flags. Example: only __locally_updated__ true gives isLocallyModified false,
        // isLocallyModifiedUpdated true and isLocallyUpdated true.
        isLocallyModified = roomInspection.optBoolean("__locally_created__") || roomInspection.optBoolean("__local__");
        isLocallyModifiedUpdated = roomInspection.optBoolean("__locally_created__") || roomInspection.optBoolean("__local__")
                || roomInspection.optBoolean("__locally_updated__");
        isLocallyUpdated = roomInspection.optBoolean("__locally_updated__");
    }

    /**
     * Each simple getter returns the field's text, or "" when the key is missing, empty or JSON
     * null; sanitizeText does this.
     */
    public String getAssetType() {
        return sanitizeText(rawData.optString(ASSET_TYPE));
    }

    public String getASSET() {
        return sanitizeText(rawData.optString(ASSET));
    }

    public String getCreatedById() {
        return sanitizeText(rawData.optString(CREATED_BY_ID));
    }

    public String getCreatedDate() {
        return sanitizeText(rawData.optString(CREATED_DATE));
    }

    public String getCurrencyIsoCode() {
        return sanitizeText(rawData.optString(CURRENCY_ISO_CODE));
    }

    public String getEndDate() {
        return sanitizeText(rawData.optString(END_DATE));
    }

    public String getFrequencyDay() {
        return sanitizeText(rawData.optString(FREQUENCY_DAY));
    }

    public String getFREQUENCY() {
        return sanitizeText(rawData.optString(FREQUENCY));
    }

    public String getID() {
        return sanitizeText(rawData.optString(ID));
    }

    public String getInspectionStarted() {
        return sanitizeText(rawData.optString(INSPECTION_STARTED));
    }

    public String getInspectionTemplate() {
        return sanitizeText(rawData.optString(INSPECTION_TEMPLATE));
    }

    public String getLastModifiedById() {
        return sanitizeText(rawData.optString(LAST_MODIFIED_BY_ID));
    }

    public String getLastModifiedDate() {
        return sanitizeText(rawData.optString(LAST_MODIFIED_DATE));
    }

    public String getNAME() {
        return sanitizeText(rawData.optString(NAME));
    }

    public String getNumberOfInspections() {
        return sanitizeText(rawData.optString(NUMBER_OF_INSPECTIONS));
    }

    public String getOwnerId() {
        return sanitizeText(rawData.optString(OWNER_ID));
    }

    public String getRoomType() {
        return sanitizeText(rawData.optString(ROOM_TYPE));
    }

    public String getROOM() {
        return sanitizeText(rawData.optString(ROOM));
    }

    public String getSITE() {
        return sanitizeText(rawData.optString(SITE));
    }

    public String getSpecificAsset() {
        return sanitizeText(rawData.optString(SPECIFIC_ASSET));
    }

    public String getSpecificBuilding() {
        return sanitizeText(rawData.optString(SPECIFIC_BUILDING));
    }

    public String getSpecificBuildingId() {
        return sanitizeText(rawData.optString(SPECIFIC_BUILDING_ID));
    }

    public String getSpecificFloor() {
        return sanitizeText(rawData.optString(SPECIFIC_FLOOR));
    }

    public String getSpecificRoom() {
        return sanitizeText(rawData.optString(SPECIFIC_ROOM));
    }

    public String getStartDate() {
        return sanitizeText(rawData.optString(START_DATE));
    }

    public String getSTATUS() {
        return sanitizeText(rawData.optString(STATUS));
    }

    public String getUSER() {
        return sanitizeText(rawData.optString(USER));
    }

    /**
     * Reads the flat RoomName__c field, which is separate from getRoomNameParse and its nested
     * Room__r.Name.
     */
    public String getRoomName() {
        return sanitizeText(rawData.optString(RoomName));
    }

    public String getClientName() {
        return sanitizeText(rawData.optString(CLIENT_NAME));
    }

    /**
     * Coordinates are returned as text: optString renders a numeric value, so 51.5 becomes "51.5".
     */
    public String getLocationLatitude() {
        return sanitizeText(rawData.optString(LOCATION_LATITUDE));
    }

    public String getLocationLongitude() {
        return sanitizeText(rawData.optString(LOCATION_LONGITUDE));
    }

    public String getInspectionStartDateTime() {
        return sanitizeText(rawData.optString(INSPECTION_START_DATE_TIME));
    }

    public String getInspectionEndDateTime() {
        return sanitizeText(rawData.optString(INSPECTION_END_DATE_TIME));
    }

    /**
     * optString turns the nested Room__r object back into JSON text, which is parsed again so Name
     * can be read. A missing or JSON-null Room__r gives "" or "null", and the JSONObject
     * constructor then throws. A missing Name also throws. In every failure case roomName stays
     * null and sanitizeText returns "". Example: {"Room__r":{"Name":"R1"}} gives "R1".
     */
    public String getRoomNameParse() {
        String roomName = null;
        try {
            roomName = new JSONObject(rawData.optString(ROOM_NAME_PARSE)).getString(NAME);
        } catch (JSONException e) {

        }
        return sanitizeText(roomName);
    }

    /**
     * Same walk as getRoomNameParse, but reads floorPicklist__c from Room__r. getString turns a
     * number into text, and a JSON null becomes "null", which sanitizeText then maps to "".
     */
    public String getFLoorParse() {
        String floor = null;
        try {
            floor = new JSONObject(rawData.optString(ROOM_NAME_PARSE)).getString(ROOM_FLOOR_PARSE);
        } catch (JSONException e) {

        }
        return sanitizeText(floor);
    }

    /**
     * Walks two levels: Room__r, then its BuildingNew__r object, then Name. A failure at any level
     * leaves buildingName null, so the result is "". Example:
     * {"Room__r":{"BuildingNew__r":{"Name":"B2"}}} gives "B2".
     */
    public String getBuildingParse() {

        String buildingName = null;
        try {
            String building = new JSONObject(rawData.optString(ROOM_NAME_PARSE)).getString(ROOM_BUILDING_PARSE);
            buildingName = new JSONObject(building).getString(NAME);
        } catch (JSONException e) {

        }
        return sanitizeText(buildingName);
    }

    /**
     * Flat Building__c and Floor__c fields, separate from the nested Room__r values that
     * getBuildingParse and getFLoorParse read.
     */
    public String getBuilding() {
        return sanitizeText(rawData.optString(Building));
    }

    public String getFloor() {
        return sanitizeText(rawData.optString(Floor));
    }

    public String getSiteEmployeId() {
        return sanitizeText(rawData.optString(SITE_EMPLOYE_ID));
    }

    /**
     * Builds the sync-up field map from a RoomInspectionLocal, whose values are copied without
     * sanitizing. The argument must not be null. Id, Name and both signature fields are not put in
     * the map.
     */
    public static Map<String, Object> getInspectionRoomFieldsSyncUp(RoomInspectionLocal roomInspection) {
        Map<String, Object> fields = new HashMap<>();

        fields.put(RoomInspection.SITE, roomInspection.getSiteId());
        fields.put(RoomInspection.STATUS, roomInspection.getStatus());
        // A room id and a specific location exclude each other. With a room id, the three
        // Specific* fields are blanked. Without one, Room__c is "" and building and floor come
        // from the local record. Each of these keys is always present in the map, holding "" when
        // blank.
        if (roomInspection.getRoomId() == null || roomInspection.getRoomId().equalsIgnoreCase("")) {

            // The building id is copied only when the building name is non-blank; the id itself is
            // never checked. Example: roomId "", buildingName "B1", buildingId "X1", floor ""
            // gives SpecificBuilding__c "B1", Specific_Building_Id__c "X1", SpecificFloor__c ""
            // and Room__c "".
            if (roomInspection.getBuildingName() == null || roomInspection.getBuildingName().equalsIgnoreCase("")) {
                fields.put(RoomInspection.SPECIFIC_BUILDING, "");
                fields.put(RoomInspection.SPECIFIC_BUILDING_ID, "");
            } else {
                fields.put(RoomInspection.SPECIFIC_BUILDING, roomInspection.getBuildingName());
                fields.put(RoomInspection.SPECIFIC_BUILDING_ID, roomInspection.getBuildingId());
            }
            // Floor is checked separately from building, so a floor can be set while the building
            // is blank, and the reverse.
            if (roomInspection.getFloor() == null || roomInspection.getFloor().equalsIgnoreCase("")) {
                fields.put(RoomInspection.SPECIFIC_FLOOR, "");
            } else {
                fields.put(RoomInspection.SPECIFIC_FLOOR, roomInspection.getFloor());
            }

            fields.put(RoomInspection.ROOM, "");
        } else {
            fields.put(RoomInspection.ROOM, roomInspection.getRoomId());

            fields.put(RoomInspection.SPECIFIC_BUILDING, "");
            fields.put(RoomInspection.SPECIFIC_BUILDING_ID, "");
            fields.put(RoomInspection.SPECIFIC_FLOOR, "");
        }

        // These fields are copied without any check. A null from the local record goes into the
        // HashMap as a null value.
        fields.put(RoomInspection.INSPECTION_TEMPLATE, roomInspection.getInspectionTemplateId());
        fields.put(RoomInspection.START_DATE, roomInspection.getStartDate());
        fields.put(RoomInspection.END_DATE, roomInspection.getEndDate());
        fields.put(RoomInspection.USER, roomInspection.getUser());
        fields.put(RoomInspection.AGREED_CLIENT, roomInspection.getAgreedClient());
        fields.put(RoomInspection.CLIENT_NAME, roomInspection.getClientName());
        fields.put(RoomInspection.INSPECTION_START_DATE_TIME, roomInspection.getStartTime());
        fields.put(RoomInspection.INSPECTION_END_DATE_TIME, roomInspection.getEndTime());
        fields.put(RoomInspection.SITE_EMPLOYE_ID, roomInspection.getSiteEmployeeId());
        fields.put(INSPECTION_STARTED, roomInspection.getInspectionStarted());
        // getNfc's value goes in as it is; the deserializer fills it from Boolean.valueOf.
        fields.put(NFC, roomInspection.getNfc());
        fields.put(TARGET_PERCENTAGE, roomInspection.getTargetPercentage());
        fields.put(ADHOC_INSPECTION, roomInspection.getAdhocInspection());
        fields.put(CREATED_ON_ANDROID, roomInspection.getCreatedOnAndroid());
        fields.put(SUBMITTED_ON_ANDROID, roomInspection.getSubmittedOnAndroid());

        return fields;
    }

    public String getSiteEmployeNameTemporary() {
        return sanitizeText(rawData.optString(SITE_EMPLOYE_TEMPORARY));
    }

    /**
     * The flags are final, set at construction, and do not follow later changes to rawData.
     */
    public boolean isLocallyModified() {
        return isLocallyModified;
    }

    public boolean isLocallyModifiedUpdated() {
        return isLocallyModifiedUpdated;
    }

    public boolean isLocallyUpdated() {
        return isLocallyUpdated;
    }

    public String getAgreedClient() {
        return sanitizeText(rawData.optString(AGREED_CLIENT));
    }

    /**
     * Walks SiteEmployee__r, then Assigned_Employee__r, then FullName__c. Unlike the other nested
     * getters, a failure prints its stack trace, which happens whenever the relationship is
     * absent. The result in that case is "".
     */
    public String getEmployeeName() {
        String employeeName = null;
        try {
            String assignedEmployee = new JSONObject(rawData.optString("SiteEmployee__r")).getString("Assigned_Employee__r");
            employeeName = new JSONObject(assignedEmployee).getString("FullName__c");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sanitizeText(employeeName);
    }

    /**
     * Maps null, "" and the literal text "null" to "", because optString returns "null" for a JSON
     * null value. Any other value, including whitespace or "NULL", is returned unchanged. Example:
     * {"Status__c":null} reads as "null" and becomes "".
     */
    private String sanitizeText(String value) {
        if (TextUtils.isEmpty(value) || value.equals("null")) {
            return "";
        } else {
            return value;
        }
    }

    /**
     * Flag-like fields such as adhocInspection__c and NFC__c are returned as text, and no boolean
     * parsing happens here. For example, a JSON true becomes "true".
     */
    public String getAdhocInspection() {
        return sanitizeText(rawData.optString(ADHOC_INSPECTION));
    }

    public String getCreatedOnAndroid() {
        return sanitizeText(rawData.optString(CREATED_ON_ANDROID));
    }

    public String getSubmittedOnAndroid() {
        return sanitizeText(rawData.optString(SUBMITTED_ON_ANDROID));
    }

    public String getNFC() {
        return sanitizeText(rawData.optString(NFC));
    }

    public String getTargetPercentage() {
        return sanitizeText(rawData.optString(TARGET_PERCENTAGE));
    }

    public String getSignaturePath() {
        return sanitizeText(rawData.optString(SIGNATURE_PATH));
    }

    /**
     * eSignature__c is in the sync-down list. signature_path__c is indexed but is neither in the
     * sync-down list nor put in the sync-up map.
     */
    public String getSignatureId() {
        return sanitizeText(rawData.optString(SIGNATURE_ID));
    }
}

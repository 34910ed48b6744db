package prisavio.sms.app.room.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;
import prisavio.sms.app.commons.models.Metadatas;
import prisavio.sms.app.commons.models.PickListValues;
import prisavio.sms.app.functionalarea.model.FunctionalArea;
import prisavio.sms.app.functionalarea.services.FunctionalAreaSoupManager;
import prisavio.sms.app.room.adapter.RoomDeserializer;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.room.model.RoomTypeByCountryAndSegment;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteSoupManager;

import timber.log.Timber;

/**
 * Room soup management class
 *
 * @see QuerySpec
 * @see Room
 * @see FunctionalAreaSoupManager
 * @see RoomLocal
 * @see RoomTypeByCountryAndSegment
 * @see PickListValues
 * @see SiteSoupManager
 * @see Site
 */
public class RoomSoupManager {

    /**
     * Soup limit size query
     */
    private static final Integer LIMIT = 1000000;

    /**
     * Fetch all rooms from soup return List of Rooms
     *
     * @return List of Rooms
     */
    public static List<Room> getRoomsFromSoup() {
        List<Room> records = null;
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!smartStore.hasSoup("Room__c")) {
            // A missing soup gives null, while a failed query gives an empty or partial list, so
            // callers must handle both.
            return null;
        }

        final QuerySpec sq = QuerySpec.buildAllQuerySpec(
                "Room__c",
                "Name", QuerySpec.Order.ascending, RoomSoupManager.LIMIT);

        records = new ArrayList<>();
        try {
            // Only page 0 is read, and LIMIT is the page size, so one call returns the whole soup,
            // up to 1,000,000 rows.
            final JSONArray results = smartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            for (int i = 0; i < results.length(); i++) {
                // A JSONException partway through keeps the rooms parsed before it, so the list
                // can be partial.
                records.add(new Room(results.getJSONObject(i)));

            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        return records;
    }

    /**
     * Fetch room from soup by using Site Id return List of Rooms
     *
     * @param siteId we wish to recover
     * @return List of Rooms
     */
    public static List<Room> getRoomsFromSoup(String siteId) {
        List<Room> records = null;
        SmartStore mSmartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!mSmartStore.hasSoup("Room__c")) {
            return null;
        }

        final QuerySpec sq = QuerySpec.buildExactQuerySpec(
                "Room__c",
                "Site__c",
                siteId,
                "Name", QuerySpec.Order.ascending, RoomSoupManager.LIMIT);

        records = new ArrayList<>();
        // The placeholder room always sits at index 0, ahead of the rows sorted by Name. Even when
        // the query fails, the list still holds it.
        records.add(getEmptyRoom());

        try {
            final JSONArray results = mSmartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            for (int i = 0; i < results.length(); i++) {
                records.add(new Room(results.getJSONObject(i)));

            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        return records;
    }

    /**
     * Fetch room from soup by using Building Id return List of Rooms
     *
     * @param buildingId we wish to recover
     * @return List of Rooms
     */
    public static List<Room> getRoomsOfBuildingFromSoup(String buildingId) {
        List<Room> records = null;
        SmartStore mSmartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!mSmartStore.hasSoup("Room__c")) {
            return null;
        }

        final QuerySpec sq = QuerySpec.buildExactQuerySpec(
                "Room__c",
                "BuildingNew__c",
                buildingId,
                "Name", QuerySpec.Order.ascending, RoomSoupManager.LIMIT);

        records = new ArrayList<>();
        // Same layout as the site query: the placeholder comes first, then the building's rooms
        // sorted by Name.
        records.add(getEmptyRoom());

        try {
            final JSONArray results = mSmartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            for (int i = 0; i < results.length(); i++) {
                records.add(new Room(results.getJSONObject(i)));

            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        return records;
    }

    /**
     * Return a list of floor from Room List
     *
     * @param roomsList List
     * @return floor list
     */
    public static List<String> getFloor(List<Room> roomsList) {
        SortedSet<Integer> floorNumbers = new TreeSet<>();
        if (roomsList != null) {
            for (int i = 0; i < roomsList.size(); i++) {
                String floorPicList = roomsList.get(i).getFloorPicList();
                // Empty, "-" and "Mezzanine" are left out because they are not numbers.
                if (!floorPicList.equals("") && !floorPicList.equals("-") && !floorPicList.equals("Mezzanine")) {
                    // Floors are kept as integers so they sort by number, e.g. "10", "2", "1"
                    // become 1, 2, 10 and not 1, 10, 2. Duplicate floors collapse.
                    floorNumbers.add(Integer.valueOf(floorPicList));
                }
            }
        }

        // We have our floor in the set floorNumbers
        // Let's mutate it into a string seperated by comma.
        String floorText = String.valueOf(new ArrayList<>(floorNumbers)).replace("[", "").replace("]", "");

        List<String> floors = new ArrayList<>();

        // We add the first value (none)
        floors.add(MainApplication.getContext().getString(R.string.none));

        // and now add the list, if any floor was found
        if (!floorNumbers.isEmpty()) {
            floors.addAll(Arrays.asList(floorText.split(", ")));
        }

        // send back the list
        return floors;
    }

    /**
     * Return a list of Functional Areas from Room List
     *
     * @param siteId id
     * @return Functional Area List
     */
    public static List<String> getFunctionnalAreas(String siteId) {
        List<FunctionalArea> functionalAreaRecords = FunctionalAreaSoupManager.getFunctionalAreasFromSoup(siteId);

        List<String> functionalAreas = new ArrayList<>();
        if (functionalAreaRecords != null) {
            for (int i = 0; i < functionalAreaRecords.size(); i++) {
                functionalAreas.add(functionalAreaRecords.get(i).getName());
            }

            // Remove duplicated entries.
            Set<String> listToSet = new LinkedHashSet<>(functionalAreas);

            functionalAreas.clear();
            functionalAreas.addAll(listToSet);
        }

        // send back the list
        return functionalAreas;
    }


    /**
     * Return all Room that have been modified locally with their modifications
     *
     * @param roomsList to check
     * @return A list of all room have been modified locally with their modifications
     */
    public static List<RoomLocal> getRoomModified(List<Room> roomsList) {
        GsonBuilder gsonb = new GsonBuilder();
        // RoomDeserializer is registered so RoomLocal is built from the room's raw JSON by that
        // adapter and not by Gson's default field mapping.
        gsonb.registerTypeAdapter(RoomLocal.class, new RoomDeserializer());
        Gson gson = gsonb.create();

        List<RoomLocal> roomModified = new ArrayList<>();
        if (roomsList != null) {
            for (int i = 0; i < roomsList.size(); i++) {
                Room room = roomsList.get(i);
                // Only rooms flagged as locally modified are converted, in input order.
                if (room.isLocallyModified()) {
                    RoomLocal roomLocal = gson.fromJson(room.getRawData().toString(), RoomLocal.class);
                    roomModified.add(roomLocal);
                }
            }
        }
        // send back the list
        return roomModified;
    }

    /**
     * Fetch one room from soup by using its Id
     *
     * @param roomId we wish to recover
     * @return One Room
     */
    public static Room getOneRoomFromSoup(String roomId) {
        SmartStore mSmartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!mSmartStore.hasSoup("Room__c")) {
            return null;
        }

        // No order path and a limit of 1, so at most one row comes back for the Id.
        final QuerySpec sq = QuerySpec.buildExactQuerySpec(
                "Room__c",
                "Id",
                roomId,
                null,
                null,
                1);

        try {
            final JSONArray results = mSmartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            // With no match, getJSONObject(0) throws a JSONException. It is caught below, so an
            // unknown id returns null.
            return new Room(results.getJSONObject(0));
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        return null;
    }

    /**
     * Fetch all rooms from the building X
     *
     * @param roomList
     * @param buildingString
     * @return all rooms from the selected Building
     */
    public static List<Room> getRoomOfBuildingFromSoup(List<Room> roomList, String buildingString) {

        List<Room> roomBuildingList = new ArrayList<>();

        for (int i = 0; i < roomList.size(); i++) {
            if (buildingString.equals(roomList.get(i).getBuilding())) {
                roomBuildingList.add(roomList.get(i));
            }
        }
        // send back the list
        return roomBuildingList;
    }

    /**
     * Fetch all rooms from the floor X
     *
     * @param siteId
     * @param buildingId
     * @param floorString
     * @return all rooms from the selected floor
     */
    public static List<Room> getRoomOfFloorFromSoup(String siteId, String buildingId, String floorString) {

        List<Room> roomList = null;
        List<Room> roomFloorList = new ArrayList<>();

        // if we have a SiteId
        if (siteId != null) {
            // A building id overrides the site id. When both are given, the site query runs but
            // its result is replaced.
            roomList = getRoomsFromSoup(siteId);
        }

        // Have we a building id ?
        if (buildingId != null) {
            // yes we got a BuildingId
            roomList = getRoomsOfBuildingFromSoup(buildingId);
        }


        // add the empty room
        roomFloorList.add(getEmptyRoom());


        if (roomList != null) {
            for (int i = 0; i < roomList.size(); i++) {
                if (floorString.equals(roomList.get(i).getFloorPicList())) {
                    roomFloorList.add(roomList.get(i));
                }
            }
        }
        // send back the list allows to create Room
        return roomFloorList;
    }

    /**
     * Fetch all rooms from the floor X
     *
     * @param roomList
     * @param floorString
     * @return all rooms from the selected floor
     */
    public static List<Room> getRoomOfFloorFromSoup(List<Room> roomList, String floorString) {

        List<Room> roomFloorList = new ArrayList<>();
        // Remove all spaces
        String floorStringTrim = floorString.replaceAll(" ", "");

        // add the empty room first
        roomFloorList.add(getEmptyRoom());


        for (int i = 0; i < roomList.size(); i++) {
            if (floorStringTrim.equals(roomList.get(i).getFloorPicList())) {
                roomFloorList.add(roomList.get(i));
            }
        }

        // send back the list allows to create Room
        return roomFloorList;
    }

    /**
     * Return a list of Room from Room List
     *
     * @param roomsList
     * @return room list
     */
    public static List<String> getRoomName(List<Room> roomsList) {
        List<String> roomNameList = new ArrayList<>();

        // The "select" label goes first. Because the set keeps first occurrences, it stays at
        // index 0 after duplicates are removed.
        roomNameList.add(MainApplication.getContext().getString(R.string.select));

        if (roomsList != null) {
            for (Room room : roomsList) {
                roomNameList.add(room.getName());
            }
        }
        // Remove duplicated entries.
        Set<String> listToSet = new LinkedHashSet<>(roomNameList);

        roomNameList.clear();
        roomNameList.addAll(listToSet);

        // send back the list
        return roomNameList;
    }

    /**
     * Fetch all room segment available from the soup
     *
     * @return all room segment available from the soup
     */
    public static List<RoomTypeByCountryAndSegment> getRoomTypeFromSoup() {
        List<RoomTypeByCountryAndSegment> records = null;
        SmartStore mSmartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!mSmartStore.hasSoup("RoomTypeByCountryAndSegment_SOUP")) {
            return null;
        }

        // Rows are ordered by RoomType__c, which decides which entry getRoomsTypeForSiteSoup picks
        // first.
        final QuerySpec sq = QuerySpec.buildAllQuerySpec(
                "RoomTypeByCountryAndSegment_SOUP",
                "RoomType__c", QuerySpec.Order.ascending, RoomSoupManager.LIMIT);

        records = new ArrayList<>();
        try {
            final JSONArray results = mSmartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            for (int i = 0; i < results.length(); i++) {
                records.add(new RoomTypeByCountryAndSegment(results.getJSONObject(i)));

            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        return records;
    }

    /**
     * Fetch the room type matching the segment and country of a site
     *
     * @return the first matching room type, or null
     */

    public static RoomTypeByCountryAndSegment getRoomsTypeForSiteSoup(String idSite) {
        Site siteRecord = SiteSoupManager.getSiteFromSoup(idSite);
        String siteSodexoSegment = siteRecord.getSodexoSegment();
        String siteCountry = siteRecord.getBillingCountry();

        List<RoomTypeByCountryAndSegment> roomsTypeFromSoup = RoomSoupManager.getRoomTypeFromSoup();

        if (roomsTypeFromSoup != null) {

            // The first entry whose segments contain the site's segment and whose countries
            // contain its billing country wins. Both must match, and later matches are ignored.
            for (RoomTypeByCountryAndSegment roomTypeByCountryAndSegment : roomsTypeFromSoup) {
                List<String> availableSegments = roomTypeByCountryAndSegment.getAvailableSegments();
                if (availableSegments.contains(siteSodexoSegment)) {
                    List<String> availableCountries = roomTypeByCountryAndSegment.getAvailableCountries();
                    if (availableCountries.contains(siteCountry)) {
                        return roomTypeByCountryAndSegment;
                    }

                }
            }
        }
        return null;
    }

    /**
     * Fetch the Pick List for a Room Type
     *
     * @return the picklist available in the picklist soup
     */

    public static PickListValues[] getRoomTypePickListFromSoup() {
        // Returns an empty array when no metadata is named RoomType__c or the metadata soup is
        // missing.
        PickListValues[] recordType = new PickListValues[0];
        List<Metadatas> records = null;
        SmartStore mSmartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!mSmartStore.hasSoup("MetadataRoom__c")) {
            return recordType;
        }

        final QuerySpec sq = QuerySpec.buildAllQuerySpec(
                "MetadataRoom__c",
                "MetadatasList", QuerySpec.Order.ascending, RoomSoupManager.LIMIT);

        records = new ArrayList<>();
        try {
            final JSONArray results = mSmartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            if (results != null) {
                records = Metadatas.parseMetadatas(results);
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        // extract the picklist value
        for (int i = 0; i < records.size(); i++) {
            Metadatas mtData = records.get(i);
            // if we are on the roomTypeC field
            if ("RoomType__c".equalsIgnoreCase(mtData.getName())) {
                recordType = mtData.getPicklistValues();
            }

        }

        return recordType;
    }

    /**
     * Fetch Room Type from Room Picklist and Custom Metadata linked to a site
     * use HashMap
     *
     * @return LinkedHashMap
     */
    public static LinkedHashMap<String, String> getTheExactRoomTypePickList(PickListValues[] roomPickListValuesFromSoup, String roomTypeLines) {
        // retrieve all our real room values using a delimiter
        List<String> realListOfVal = Arrays.asList(roomTypeLines.split("\r\n"));
        if (realListOfVal.size() == 1) {
            realListOfVal = Arrays.asList(roomTypeLines.split("\n"));
        }
        if (realListOfVal.size() == 1) {
            realListOfVal = Arrays.asList(roomTypeLines.split("\r"));
        }

        LinkedHashMap<String, String> picListRoomType = new LinkedHashMap<>();

        // The outer loop runs over the picklist, so the map follows picklist order, not the text's
        // order. Keys and labels come from the picklist, and a text line only has to match the
        // value ignoring case.
        for (PickListValues pickListValue : roomPickListValuesFromSoup) {
            // while we have a match between the value and the Custom metadata room type value
            for (String textFromAll : realListOfVal) {
                if (textFromAll.equalsIgnoreCase(pickListValue.getValue())) {
                    picListRoomType.put(pickListValue.getValue(), pickListValue.getLabel());
                }
            }
        }

        return picListRoomType;
    }

    /**
     * Fetch Room Type from Room Picklist and Custom Metadata linked to a site return us a HashMap
     *
     * @return LinkedHashMap
     */
    public static LinkedHashMap<String, String> getRoomType(String site_id) {
        LinkedHashMap<String, String> roomTypePickList = new LinkedHashMap<>();

        // The empty key with the "none" label is inserted first so it heads the map. Later entries
        // with other keys keep it at the top.
        roomTypePickList.put("", MainApplication.getContext().getString(R.string.none));

        // Get all room type from soup for a site
        RoomTypeByCountryAndSegment roomsTypeForSiteSoup = RoomSoupManager.getRoomsTypeForSiteSoup(site_id);
        // If we have a room type
        if (roomsTypeForSiteSoup != null) {
            // Room type values allowed for the site
            String roomTypeLines = roomsTypeForSiteSoup.getRoomType();
            // Retrieve all values of the picklist
            PickListValues[] roomPickListValuesFromSoup = getRoomTypePickListFromSoup();
            // add all have both items
            LinkedHashMap<String, String> theExactRoomTypePickList = getTheExactRoomTypePickList(roomPickListValuesFromSoup, roomTypeLines);

            // Add all room type we want in the room type pick list
            roomTypePickList.putAll(theExactRoomTypePickList);
        }

        return roomTypePickList;
    }


    /**
     * Fetch all floor from the picklist
     *
     * @return all floor available from the soup floor
     */
    public static PickListValues[] getFloorPickListFromSoup() {
        PickListValues[] floorValues = new PickListValues[0];
        List<Metadatas> records = null;
        SmartStore mSmartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // if soup does not exist
        if (!mSmartStore.hasSoup("MetadataRoom__c")) {
            return floorValues;
        }

        final QuerySpec sq = QuerySpec.buildAllQuerySpec(
                "MetadataRoom__c",
                "MetadatasList", QuerySpec.Order.ascending, RoomSoupManager.LIMIT);

        records = new ArrayList<>();
        try {
            final JSONArray results = mSmartStore.query(sq, 0);

            Timber.d("results %s", results.length());

            if (results != null) {
                records = Metadatas.parseMetadatas(results);
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // Nothing to do
        }

        // extract the picklist value
        for (int i = 0; i < records.size(); i++) {
            Metadatas mtData = records.get(i);
            // if we are on the floor picklist field
            if ("floorPicklist__c".equalsIgnoreCase(mtData.getName())) {
                floorValues = mtData.getPicklistValues();
            }

        }

        return floorValues;
    }

    /**
     * Fetch floor from Room Picklist
     * use HashMap
     *
     * @return LinkedHashMap
     */
    public static LinkedHashMap<String, String> getFloorPickList() {
        // retrieve all floor values
        PickListValues[] floorTypePicklistValue = getFloorPickListFromSoup();
        // retrieve none item and put into the picklist
        String none = MainApplication.getContext().getString(R.string.none);

        // Prepare our new hashmap
        LinkedHashMap<String, String> floorPickList = new LinkedHashMap<>();
        // add the none entry to the hashmap
        floorPickList.put(none, none);

        for (PickListValues pickListValue : floorTypePicklistValue) {
            floorPickList.put(pickListValue.getValue(), pickListValue.getLabel());
        }

        return floorPickList;
    }

    /**
     * Fetch floors from the floor Picklist that are in the given list
     * use HashMap
     *
     * @return LinkedHashMap
     */
    public static LinkedHashMap<String, String> getTheExactFloorTypePickList(List<String> realListOfVal) {


        LinkedHashMap<String, String> floorPickList = new LinkedHashMap<>();
        // Retrieve all values we need for the floor
        PickListValues[] floorTypePicklistValue = getFloorPickListFromSoup();

        // get our initial label
        floorPickList.put("", MainApplication.getContext().getString(R.string.select));

        // A null list gives only the "select" entry. Matching ignores case, but the stored key is
        // the picklist's own value.
        if (realListOfVal != null) {
            for (PickListValues pickListValue : floorTypePicklistValue) {
                for (String textFromAll : realListOfVal) {
                    // if there's a match
                    if (textFromAll.equalsIgnoreCase(pickListValue.getValue())) {
                        floorPickList.put(pickListValue.getValue(), pickListValue.getLabel());
                    }
                }

            }
        }
        return floorPickList;
    }

    /**
     * return all floor parameters
     * use HashMap
     *
     * @return LinkedHashMap
     */
    public static LinkedHashMap<String, String> getTheExactFloorTypePickList() {

        LinkedHashMap<String, String> floorPickList = new LinkedHashMap<>();
        // Retrieve all values we need for the floor
        PickListValues[] floorTypePicklistValue = getFloorPickListFromSoup();

        // get our initial label
        floorPickList.put("", MainApplication.getContext().getString(R.string.select));

        for (PickListValues pickListValue : floorTypePicklistValue) {
            // add every picklist value
            floorPickList.put(pickListValue.getValue(), pickListValue.getLabel());
        }

        return floorPickList;
    }

    /**
     * Get a default room configuration
     *
     * @return Room empty local record
     */
    public static Room getEmptyRoom() {
        String none = MainApplication.getContext().getString(R.string.none);
        JSONObject object = new JSONObject();
        // Name and id both hold the localized "none" label, so this room matches the "none"
        // entries used in the pickers.
        String emptyRoomJson = "{\"Name\":\"" + none + "\",\"id\":\"" + none + "\"}";
        try {
            // If the built text does not parse, the room is created from the empty JSONObject
            // above.
            object = new JSONObject(emptyRoomJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Room(object);
    }
}

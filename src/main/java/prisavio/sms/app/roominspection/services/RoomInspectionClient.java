/*
 * Moves room inspection records between the local SmartStore soup "RoomInspection__c" and sync. It
 * requests a sync-down into that soup, builds sync-ready RoomInspection objects, and writes
 * inspections edited on the device into the soup with the SmartSync local-change flags. Each write
 * path registers the soup if it is missing, then creates or updates the entry, then calls
 * saveRoomInspectionWithRoom, which re-reads the stored entry by Id and adds room, building and
 * floor details. Ids beginning with "local_" get different flags from other ids. Each constructor
 * sets only one field, so syncRoomInspectionDown needs the SynchronisationClient constructor and
 * saveRoomInspection needs the Context constructor given a MainActivity.
 */
package prisavio.sms.app.roominspection.services;

import android.content.Context;
import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.roominspection.callbacks.RoomInspectionInspectionOrchestrationAPICallback;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.model.RoomInspectionLocal;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class RoomInspectionClient implements IRoomInspectionClient{

    /**
     * Set only by the Context constructor. saveRoomInspection casts it to MainActivity to read the
     * current user's id.
     */
    private Context mContext;
    /**
     * Set only by the SynchronisationClient constructor and read only by syncRoomInspectionDown.
     */
    private SynchronisationClient synchronisationClient;


    public RoomInspectionClient(Context mContext) {
        this.mContext = mContext;
    }

    public RoomInspectionClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }
    @Override
    public void syncRoomInspectionDown(final RoomInspectionInspectionOrchestrationAPICallback roomInspectionInspectionOrchestrationAPICallback) {

        // The soup name and object name are both "RoomInspection__c", and the index spec and field
        // list come from RoomInspection. Success and failure are relayed one-to-one to the
        // room-inspection callback, with the failure code passed through unchanged.
        synchronisationClient.syncDown("RoomInspection__c", "RoomInspection__c", RoomInspection.ROOM_INSPOECTION_INDEX_SPEC, RoomInspection.ROOM_INSPECTION_FIELDS_SYNC_DOWN, new OrchestrationAPICallback() {
            @Override
            public void onSucceeded() {
                roomInspectionInspectionOrchestrationAPICallback.onSucceededRoomInspectionInspection();
            }

            @Override
            public void onFailed(int code) {
                roomInspectionInspectionOrchestrationAPICallback.onFailedRoomInspectionInspection(code);

            }
        });

    }


    /**
     * Builds a room inspection JSON object from the local data so it can be synced to Salesforce.
     * Ids starting with "local_" are flagged as locally created, all others as locally updated.
     *
     * @param roomInspectionlocal
     * @param mContext
     */
    public static RoomInspection newJsonRoomInspection(RoomInspectionLocal roomInspectionlocal, MainActivity mContext) {
        // Registers the soup as a side effect even though this method stores nothing. The object
        // is only built and returned.
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // hasSoup guards registerSoup so the index spec is applied only when the soup does not
        // exist yet. Every write method here repeats this check, so each can run before any
        // sync-down has created the soup.
        if (!smartStore.hasSoup("RoomInspection__c")) {
            smartStore.registerSoup("RoomInspection__c", RoomInspection.ROOM_INSPOECTION_INDEX_SPEC);
        }
        JSONObject jsonRoomInspection = new JSONObject();
        // Stays null if any put or the RoomInspection constructor throws JSONException, so callers
        // get null rather than a partial object.
        RoomInspection roomInspection = null;
        try {
            // getId() must not be null, because startsWith is called on it below.
            String roomInspectionId = roomInspectionlocal.getId();
            JSONObject attributes = new JSONObject();
            // "Type".toLowerCase() yields "type", so attributes becomes
            // {"type":"RoomInspection__c"}.
            attributes.put("Type".toLowerCase(), "RoomInspection__c");
            jsonRoomInspection.put("attributes", attributes);
            // Fields are copied one-to-one from the local model. This set omits
            // Specific_Building_Id__c, Site_Employee__c_Name and Name, which saveRoomInspection
            // does write.
            jsonRoomInspection.put("Room__c", roomInspectionlocal.getRoomId());
            jsonRoomInspection.put("SpecificBuilding__c", roomInspectionlocal.getBuildingName());
            jsonRoomInspection.put("SpecificFloor__c", roomInspectionlocal.getFloor());
            jsonRoomInspection.put("Status__c", roomInspectionlocal.getStatus());
            jsonRoomInspection.put("Site__c", roomInspectionlocal.getSiteId());
            jsonRoomInspection.put("InspectionTemplate__c", roomInspectionlocal.getInspectionTemplateId());
            jsonRoomInspection.put("Asset__c", roomInspectionlocal.getAsset());
            jsonRoomInspection.put("StartDate__c", roomInspectionlocal.getStartDate());
            jsonRoomInspection.put("SiteEmployee__c", roomInspectionlocal.getSiteEmployeeId());
            jsonRoomInspection.put("InspectionStarted__c", roomInspectionlocal.getInspectionStarted());
            jsonRoomInspection.put("Agree_with_client__c", roomInspectionlocal.getAgreedClient());
            jsonRoomInspection.put("Client_Name__c", roomInspectionlocal.getClientName());
            jsonRoomInspection.put("adhocInspection__c", roomInspectionlocal.getAdhocInspection());
            jsonRoomInspection.put("Created_On_Android__c", roomInspectionlocal.getCreatedOnAndroid());
            jsonRoomInspection.put("Submitted_on_Android__c", roomInspectionlocal.getSubmittedOnAndroid());
            jsonRoomInspection.put("NFC__c", roomInspectionlocal.getNfc());
            jsonRoomInspection.put("TargetPercentage__c", roomInspectionlocal.getTargetPercentage());
            // Written here without the empty check that saveRoomInspection applies to the
            // signature path.
            jsonRoomInspection.put("signature_path__c", roomInspectionlocal.getSignaturePath());
            jsonRoomInspection.put("Inspection_Start_Date_Time__c", roomInspectionlocal.getStartTime());
            jsonRoomInspection.put("Inspection_End_Date_Time__c", roomInspectionlocal.getEndTime());
            jsonRoomInspection.put("EndDate__c", roomInspectionlocal.getEndDate());
            // The user comes from the MainActivity parameter, not from an instance field, so this
            // static method works without a RoomInspectionClient.
            jsonRoomInspection.put("User__c", mContext.getCurrentUser().getUserId());
            jsonRoomInspection.put("Id", roomInspectionlocal.getId());
            // Exactly one of __locally_created__ and __locally_updated__ is true, chosen by the
            // prefix. For example, "local_42" gets __local__ and __locally_created__ true, while
            // an id without the prefix gets only __locally_updated__ true.
            if (roomInspectionId.startsWith("local_")) {
                jsonRoomInspection.put("__local__", true);
                jsonRoomInspection.put("__locally_updated__", false);
                jsonRoomInspection.put("__locally_created__", true);
                jsonRoomInspection.put("__locally_deleted__", false);
            } else {
                jsonRoomInspection.put("__local__", false);
                jsonRoomInspection.put("__locally_updated__", true);
                jsonRoomInspection.put("__locally_created__", false);
                jsonRoomInspection.put("__locally_deleted__", false);
            }
            // Built after all puts, so the returned object reflects every field set above.
            roomInspection = new RoomInspection(jsonRoomInspection);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return roomInspection;
    }

    /**
     * Merges roomInspectionSoup into the entry already stored under the same Id and upserts it.
     * Fields not written here, such as the __local__ flags and Site_Employee__c_Name, keep their
     * stored values, so saveRoomInspection can call this right after its own write without losing
     * them. The entry must already exist, because its soup entry id is looked up first and element
     * 0 of the retrieved array is edited.
     */
    public static void saveRoomInspectionWithRoom(RoomInspection roomInspectionSoup, Room room) {

        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        if (!smartStore.hasSoup("RoomInspection__c")) {
            smartStore.registerSoup("RoomInspection__c", RoomInspection.ROOM_INSPOECTION_INDEX_SPEC);
        }
        try {
            // Matches on the "Id" field, so roomInspectionSoup.getID() must equal the Id stored by
            // the earlier create or upsert.
            Long soupId = smartStore.lookupSoupEntryId("RoomInspection__c", "Id", roomInspectionSoup.getID());
            JSONArray roomInspectionsJsonArray = smartStore.retrieve("RoomInspection__c", soupId);

            JSONObject roomInspectionjsonObject = roomInspectionsJsonArray.getJSONObject(0);
            // Every value below comes from roomInspectionSoup, so stored fields, including
            // CreatedDate and LastModifiedDate, are overwritten with whatever the caller's object
            // holds.
            roomInspectionjsonObject.put("AssetType__c", roomInspectionSoup.getAssetType());
            roomInspectionjsonObject.put("Asset__c", roomInspectionSoup.getASSET());
            roomInspectionjsonObject.put("CreatedById", roomInspectionSoup.getCreatedById());
            roomInspectionjsonObject.put("CreatedDate", roomInspectionSoup.getCreatedDate());
            roomInspectionjsonObject.put("CurrencyIsoCode", roomInspectionSoup.getCurrencyIsoCode());
            roomInspectionjsonObject.put("EndDate__c", roomInspectionSoup.getEndDate());
            roomInspectionjsonObject.put("FrequencyDay__c", roomInspectionSoup.getFrequencyDay());
            roomInspectionjsonObject.put("Frequency__c", roomInspectionSoup.getFREQUENCY());
            roomInspectionjsonObject.put("Id", roomInspectionSoup.getID());
            roomInspectionjsonObject.put("InspectionStarted__c", roomInspectionSoup.getInspectionStarted());
            roomInspectionjsonObject.put("InspectionTemplate__c", roomInspectionSoup.getInspectionTemplate());
            roomInspectionjsonObject.put("LastModifiedById", roomInspectionSoup.getLastModifiedById());
            roomInspectionjsonObject.put("LastModifiedDate", roomInspectionSoup.getLastModifiedDate());
            roomInspectionjsonObject.put("Name", roomInspectionSoup.getNAME());
            roomInspectionjsonObject.put("NumberOfInspections__c", roomInspectionSoup.getNumberOfInspections());
            roomInspectionjsonObject.put("OwnerId", roomInspectionSoup.getOwnerId());
            roomInspectionjsonObject.put("RoomType__c", roomInspectionSoup.getRoomType());
            roomInspectionjsonObject.put("Room__c", roomInspectionSoup.getROOM());
            roomInspectionjsonObject.put("Site__c", roomInspectionSoup.getSITE());
            roomInspectionjsonObject.put("SpecificAsset__c", roomInspectionSoup.getSpecificAsset());
            roomInspectionjsonObject.put("SpecificBuilding__c", roomInspectionSoup.getSpecificBuilding());
            roomInspectionjsonObject.put("SpecificFloor__c", roomInspectionSoup.getSpecificFloor());
            roomInspectionjsonObject.put("SpecificRoom__c", roomInspectionSoup.getSpecificRoom());
            roomInspectionjsonObject.put("StartDate__c", roomInspectionSoup.getStartDate());
            roomInspectionjsonObject.put("Status__c", roomInspectionSoup.getSTATUS());
            roomInspectionjsonObject.put("User__c", roomInspectionSoup.getUSER());
            roomInspectionjsonObject.put("SiteEmployee__c", roomInspectionSoup.getSiteEmployeId());
            roomInspectionjsonObject.put("Agree_with_client__c", roomInspectionSoup.getAgreedClient());
            roomInspectionjsonObject.put("Client_Name__c", roomInspectionSoup.getClientName());
            roomInspectionjsonObject.put("adhocInspection__c", roomInspectionSoup.getAdhocInspection());
            roomInspectionjsonObject.put("Created_On_Android__c", roomInspectionSoup.getCreatedOnAndroid());
            roomInspectionjsonObject.put("Submitted_on_Android__c", roomInspectionSoup.getSubmittedOnAndroid());
            roomInspectionjsonObject.put("Inspection_Start_Date_Time__c", roomInspectionSoup.getInspectionStartDateTime());
            roomInspectionjsonObject.put("Inspection_End_Date_Time__c", roomInspectionSoup.getInspectionEndDateTime());
            roomInspectionjsonObject.put("NFC__c", roomInspectionSoup.getNFC());
            roomInspectionjsonObject.put("signature_path__c", roomInspectionSoup.getSignaturePath());
            roomInspectionjsonObject.put("TargetPercentage__c", roomInspectionSoup.getTargetPercentage());
            // With a room, its name, functional area and building name are copied, the floor
            // picklist value fills both floorPicklist__c and Floor__c, and Building__c holds the
            // name resolved from the room's building. With a null room, the room-derived fields
            // are set to empty strings and the inspection's own building, floor and building id
            // are kept.
            if (room != null) {
                roomInspectionjsonObject.put("RoomName__c", room.getName());
                roomInspectionjsonObject.put("floorPicklist__c", room.getFloorPicList());
                roomInspectionjsonObject.put("FunctionalArea__c", room.getFunctionalArea());
                roomInspectionjsonObject.put("Building__c", BuildingSoupManager.getBuildingName(room.getBuilding()));
                roomInspectionjsonObject.put("Floor__c", room.getFloorPicList());
            } else {
                roomInspectionjsonObject.put("SpecificFloor__c", roomInspectionSoup.getSpecificFloor());
                roomInspectionjsonObject.put("SpecificBuilding__c", roomInspectionSoup.getSpecificBuilding());
                roomInspectionjsonObject.put("Specific_Building_Id__c", roomInspectionSoup.getSpecificBuildingId());
                roomInspectionjsonObject.put("Floor__c", "");
                roomInspectionjsonObject.put("Building__c", "");
                roomInspectionjsonObject.put("RoomName__c", "");
            }
            // The retrieved object still carries its soup entry id, so upsert updates that entry
            // in place instead of adding a second one.
            smartStore.upsert("RoomInspection__c", roomInspectionjsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves a room inspection in the soup. A local inspection on final submit is created as a new entry;
     * otherwise the existing entry is looked up by its id, updated from the given RoomInspectionLocal and upserted.
     * The saved inspection is then enriched with its room data through saveRoomInspectionWithRoom.
     *
     * @param isFinalSubmit
     * @param roomInspectionlocal
     */
    public void saveRoomInspection(RoomInspectionLocal roomInspectionlocal, boolean isFinalSubmit) {

        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // mContext must be a MainActivity or this cast throws. Each block below reads the current
        // user's id from it.
        MainActivity mContext = (MainActivity) this.mContext;

        // Registering here lets the first save succeed even before any sync-down has created the
        // soup.
        if (!smartStore.hasSoup("RoomInspection__c")) {
            smartStore.registerSoup("RoomInspection__c", RoomInspection.ROOM_INSPOECTION_INDEX_SPEC);
        }
        // Used only by the create block. The update blocks edit the object retrieved from the soup
        // instead, so stored fields they don't set survive.
        JSONObject jsonRoomInspection = new JSONObject();
        try {
            // The three blocks are chosen by the "local_" prefix and isFinalSubmit and never
            // overlap. A local id with final submit creates a new entry, a local id without it
            // updates the stored entry, and a server id without it updates the entry and marks it
            // locally updated. A server id with isFinalSubmit true matches none of them, so
            // nothing is written.
            String roomInspectionId = roomInspectionlocal.getId();
            //creating a new local room inspection
            if (roomInspectionId.startsWith("local_") && isFinalSubmit) {
                JSONObject attributes = new JSONObject();
                attributes.put("Type".toLowerCase(), "RoomInspection__c");
                jsonRoomInspection.put("attributes", attributes);
                jsonRoomInspection.put("Room__c", roomInspectionlocal.getRoomId());
                jsonRoomInspection.put("SpecificBuilding__c", roomInspectionlocal.getBuildingName());
                jsonRoomInspection.put("SpecificFloor__c", roomInspectionlocal.getFloor());
                jsonRoomInspection.put("Specific_Building_Id__c", roomInspectionlocal.getBuildingId());
                jsonRoomInspection.put("Status__c", roomInspectionlocal.getStatus());
                jsonRoomInspection.put("SiteEmployee__c", roomInspectionlocal.getSiteEmployeeId());
                jsonRoomInspection.put("Site_Employee__c_Name", roomInspectionlocal.getSiteEmployeeNameTemps());
                jsonRoomInspection.put("Site__c", roomInspectionlocal.getSiteId());
                jsonRoomInspection.put("InspectionTemplate__c", roomInspectionlocal.getInspectionTemplateId());
                jsonRoomInspection.put("StartDate__c", roomInspectionlocal.getStartDate());
                jsonRoomInspection.put("EndDate__c", roomInspectionlocal.getEndDate());
                jsonRoomInspection.put("Name", roomInspectionlocal.getName());
                jsonRoomInspection.put("Asset__c", roomInspectionlocal.getAsset());
                jsonRoomInspection.put("Agree_with_client__c", roomInspectionlocal.getAgreedClient());
                jsonRoomInspection.put("Client_Name__c", roomInspectionlocal.getClientName());
                jsonRoomInspection.put("Inspection_Start_Date_Time__c", roomInspectionlocal.getStartTime());
                jsonRoomInspection.put("Inspection_End_Date_Time__c", roomInspectionlocal.getEndTime());
                // The user id comes from the MainActivity, not from roomInspectionlocal.
                jsonRoomInspection.put("User__c", mContext.getCurrentUser().getUserId());
                jsonRoomInspection.put("InspectionStarted__c", roomInspectionlocal.getInspectionStarted());
                jsonRoomInspection.put("Id", roomInspectionlocal.getId());
                jsonRoomInspection.put("adhocInspection__c", roomInspectionlocal.getAdhocInspection());
                jsonRoomInspection.put("Created_On_Android__c", roomInspectionlocal.getCreatedOnAndroid());
                jsonRoomInspection.put("Submitted_on_Android__c", roomInspectionlocal.getSubmittedOnAndroid());
                jsonRoomInspection.put("NFC__c", roomInspectionlocal.getNfc());

                // TextUtils.isEmpty is true for both null and "", so an empty path leaves
                // signature_path__c absent on a new entry. The same guard in the two update blocks
                // keeps the stored path unchanged.
                if (!TextUtils.isEmpty(roomInspectionlocal.getSignaturePath())) {
                    jsonRoomInspection.put("signature_path__c", roomInspectionlocal.getSignaturePath());
                }
                jsonRoomInspection.put("TargetPercentage__c", roomInspectionlocal.getTargetPercentage());
                jsonRoomInspection.put("__local__", true);
                jsonRoomInspection.put("__locally_updated__", false);
                jsonRoomInspection.put("__locally_created__", true);
                jsonRoomInspection.put("__locally_deleted__", false);
                // create adds a new soup entry without matching on Id. It must run before
                // saveRoomInspectionWithRoom, which finds the entry by Id.
                smartStore.create("RoomInspection__c", jsonRoomInspection);

                // Rebuilt from the JSON just stored. getROOM() supplies the key passed to
                // getOneRoomFromSoup for the room details.
                RoomInspection roomInspection = new RoomInspection(jsonRoomInspection);
                Room room = RoomSoupManager.getOneRoomFromSoup(roomInspection.getROOM());
                saveRoomInspectionWithRoom(roomInspection, room);

            }
            //updating an existing local room inspection
            if (roomInspectionId.startsWith("local_") && !isFinalSubmit) {
                // Requires a soup entry with this Id to be stored already. Element 0 of the
                // retrieved array is edited in place.
                Long soupId = smartStore.lookupSoupEntryId("RoomInspection__c", "Id", roomInspectionlocal.getId());
                JSONArray roomInspectionsJsonArray = smartStore.retrieve("RoomInspection__c", soupId);
                JSONObject roomInspectionjsonObject = roomInspectionsJsonArray.getJSONObject(0);
                // Room__c can change on an update, so the room loaded for enrichment below follows
                // the new value.
                roomInspectionjsonObject.put("Room__c", roomInspectionlocal.getRoomId());
                roomInspectionjsonObject.put("SpecificBuilding__c", roomInspectionlocal.getBuildingName());
                roomInspectionjsonObject.put("SpecificFloor__c", roomInspectionlocal.getFloor());
                roomInspectionjsonObject.put("Specific_Building_Id__c", roomInspectionlocal.getBuildingId());
                roomInspectionjsonObject.put("Status__c", roomInspectionlocal.getStatus());
                roomInspectionjsonObject.put("Site__c", roomInspectionlocal.getSiteId());
                roomInspectionjsonObject.put("SiteEmployee__c", roomInspectionlocal.getSiteEmployeeId());
                roomInspectionjsonObject.put("Site_Employee__c_Name", roomInspectionlocal.getSiteEmployeeNameTemps());
                roomInspectionjsonObject.put("InspectionTemplate__c", roomInspectionlocal.getInspectionTemplateId());
                roomInspectionjsonObject.put("StartDate__c", roomInspectionlocal.getStartDate());
                roomInspectionjsonObject.put("EndDate__c", roomInspectionlocal.getEndDate());
                roomInspectionjsonObject.put("Name", roomInspectionlocal.getName());
                roomInspectionjsonObject.put("Asset__c", roomInspectionlocal.getAsset());
                roomInspectionjsonObject.put("Id", roomInspectionlocal.getId());
                roomInspectionjsonObject.put("Agree_with_client__c", roomInspectionlocal.getAgreedClient());
                roomInspectionjsonObject.put("Client_Name__c", roomInspectionlocal.getClientName());
                roomInspectionjsonObject.put("Inspection_Start_Date_Time__c", roomInspectionlocal.getStartTime());
                roomInspectionjsonObject.put("Inspection_End_Date_Time__c", roomInspectionlocal.getEndTime());
                roomInspectionjsonObject.put("InspectionStarted__c", roomInspectionlocal.getInspectionStarted());
                roomInspectionjsonObject.put("adhocInspection__c", roomInspectionlocal.getAdhocInspection());
                roomInspectionjsonObject.put("Created_On_Android__c", roomInspectionlocal.getCreatedOnAndroid());
                roomInspectionjsonObject.put("Submitted_on_Android__c", roomInspectionlocal.getSubmittedOnAndroid());
                roomInspectionjsonObject.put("NFC__c", roomInspectionlocal.getNfc());
                if (!TextUtils.isEmpty(roomInspectionlocal.getSignaturePath())) {
                    roomInspectionjsonObject.put("signature_path__c", roomInspectionlocal.getSignaturePath());
                }
                roomInspectionjsonObject.put("TargetPercentage__c", roomInspectionlocal.getTargetPercentage());
                roomInspectionjsonObject.put("User__c", mContext.getCurrentUser().getUserId());
                // The flags match the create block because the id still starts with "local_". Only
                // the field values change.
                roomInspectionjsonObject.put("__local__", true);
                roomInspectionjsonObject.put("__locally_updated__", false);
                roomInspectionjsonObject.put("__locally_created__", true);
                roomInspectionjsonObject.put("__locally_deleted__", false);
                smartStore.upsert("RoomInspection__c", roomInspectionjsonObject);
                RoomInspection roomInspection = new RoomInspection(roomInspectionjsonObject);
                Room room = RoomSoupManager.getOneRoomFromSoup(roomInspection.getROOM());
                saveRoomInspectionWithRoom(roomInspection, room);
            }
            //updating a room inspection already synced with Salesforce
            if (!roomInspectionId.startsWith("local_") && !isFinalSubmit) {
                // Same read-modify-write as the local update block, but the id has no "local_"
                // prefix, so the flags below mark the entry as updated rather than created.
                Long soupId = smartStore.lookupSoupEntryId("RoomInspection__c", "Id", roomInspectionlocal.getId());
                JSONArray roomInspectionsJsonArray = smartStore.retrieve("RoomInspection__c", soupId);
                JSONObject roomInspectionjsonObject = roomInspectionsJsonArray.getJSONObject(0);
                roomInspectionjsonObject.put("Room__c", roomInspectionlocal.getRoomId());
                roomInspectionjsonObject.put("SpecificBuilding__c", roomInspectionlocal.getBuildingName());
                roomInspectionjsonObject.put("SpecificFloor__c", roomInspectionlocal.getFloor());
                roomInspectionjsonObject.put("Specific_Building_Id__c", roomInspectionlocal.getBuildingId());
                roomInspectionjsonObject.put("Status__c", roomInspectionlocal.getStatus());
                roomInspectionjsonObject.put("Site__c", roomInspectionlocal.getSiteId());
                roomInspectionjsonObject.put("InspectionTemplate__c", roomInspectionlocal.getInspectionTemplateId());
                roomInspectionjsonObject.put("StartDate__c", roomInspectionlocal.getStartDate());
                roomInspectionjsonObject.put("EndDate__c", roomInspectionlocal.getEndDate());
                roomInspectionjsonObject.put("Name", roomInspectionlocal.getName());
                roomInspectionjsonObject.put("Asset__c", roomInspectionlocal.getAsset());
                roomInspectionjsonObject.put("SiteEmployee__c", roomInspectionlocal.getSiteEmployeeId());
                roomInspectionjsonObject.put("Id", roomInspectionlocal.getId());
                roomInspectionjsonObject.put("InspectionStarted__c", roomInspectionlocal.getInspectionStarted());
                roomInspectionjsonObject.put("Site_Employee__c_Name", roomInspectionlocal.getSiteEmployeeNameTemps());
                roomInspectionjsonObject.put("User__c", mContext.getCurrentUser().getUserId());
                roomInspectionjsonObject.put("Agree_with_client__c", roomInspectionlocal.getAgreedClient());
                roomInspectionjsonObject.put("Client_Name__c", roomInspectionlocal.getClientName());
                roomInspectionjsonObject.put("adhocInspection__c", roomInspectionlocal.getAdhocInspection());
                roomInspectionjsonObject.put("Created_On_Android__c", roomInspectionlocal.getCreatedOnAndroid());
                roomInspectionjsonObject.put("Submitted_on_Android__c", roomInspectionlocal.getSubmittedOnAndroid());
                roomInspectionjsonObject.put("Inspection_Start_Date_Time__c", roomInspectionlocal.getStartTime());
                roomInspectionjsonObject.put("Inspection_End_Date_Time__c", roomInspectionlocal.getEndTime());
                roomInspectionjsonObject.put("NFC__c", roomInspectionlocal.getNfc());
                if (!TextUtils.isEmpty(roomInspectionlocal.getSignaturePath())) {
                    roomInspectionjsonObject.put("signature_path__c", roomInspectionlocal.getSignaturePath());
                }
                roomInspectionjsonObject.put("TargetPercentage__c", roomInspectionlocal.getTargetPercentage());
                // These flags match the ones newJsonRoomInspection sets for an id without the
                // prefix.
                roomInspectionjsonObject.put("__local__", false);
                roomInspectionjsonObject.put("__locally_updated__", true);
                roomInspectionjsonObject.put("__locally_created__", false);
                roomInspectionjsonObject.put("__locally_deleted__", false);
                smartStore.upsert("RoomInspection__c", roomInspectionjsonObject);
                // saveRoomInspectionWithRoom re-reads this entry and upserts it a second time with
                // room details. Both writes go to the same entry.
                RoomInspection roomInspection = new RoomInspection(roomInspectionjsonObject);
                Room room = RoomSoupManager.getOneRoomFromSoup(roomInspection.getROOM());
                saveRoomInspectionWithRoom(roomInspection, room);
            }
        } catch (JSONException e) {
            // A JSONException stops the rest of the current block. Soup writes already made by
            // create or upsert are not undone.
            e.printStackTrace();
        }
    }


}

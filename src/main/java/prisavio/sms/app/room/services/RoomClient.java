/*
 * Downloads room, room-type and building records into SmartStore soups and writes single room
 * records into the Room__c soup. Each sync method hands an object name, soup name, index spec and
 * field list to the SynchronisationClient. It then adapts that client's generic success and
 * failure callback to the caller's per-entity callback. saveRoom and newJsonRoom both build a
 * Salesforce-style JSON record from a RoomLocal, upsert it and wrap it in a Room. They differ in
 * where the Id and site come from and in the local-change flags they set.
 */
package prisavio.sms.app.room.services;

import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.room.callback.BuildingOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomOrchestrationAPICallback;
import prisavio.sms.app.room.callback.RoomTypeOrchestrationAPICallback;
import prisavio.sms.app.room.model.Building;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.room.model.RoomTypeByCountryAndSegment;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class RoomClient implements IRoomClient {

    /**
     * Used by the three sync methods; only the one-argument constructor sets it.
     */
    private SynchronisationClient synchronisationClient;


    public RoomClient(SynchronisationClient client) {
        synchronisationClient = client;
    }
    public RoomClient() {

    }

    /***************** Synchronisation *********************/
    @Override
    public void syncRoomDown(final RoomOrchestrationAPICallback roomOrchestrationAPICallback) {
        // The soup and the object share the name "Room__c". On failure the error code is
        // passed on unchanged.
        synchronisationClient.syncDown("Room__c", "Room__c",
                Room.ROOM_INDEX_SPEC,
                Room.ROOM_FIELDS_SYNC_DOWN
                , new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        roomOrchestrationAPICallback.onSucceededRoom();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        roomOrchestrationAPICallback.onFailedRoom(errorCode);
                    }
                });

    }

    @Override
    public void syncRoomTypeDown(final RoomTypeOrchestrationAPICallback roomTypeOrchestrationAPICallback) {
        // Unlike the room and building syncs, the metadata type name and the soup name differ
        // here, so room types are stored in the soup RoomTypeByCountryAndSegment_SOUP.
        synchronisationClient.syncDown("RoomTypeByCountryAndSegment__mdt", "RoomTypeByCountryAndSegment_SOUP",
                RoomTypeByCountryAndSegment.ROOM_TYPE_SPEC,
                RoomTypeByCountryAndSegment.ROOM_TYPE_SYNC_DOWN
                , new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        roomTypeOrchestrationAPICallback.onSucceededRoomType();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        roomTypeOrchestrationAPICallback.onFailedRoomType(errorCode);
                    }
                });
    }

    @Override
    public void syncBuildingDown(final BuildingOrchestrationAPICallback buildingOrchestrationAPICallback) {
        // Buildings land in the Building__c soup that BuildingSoupManager queries.
        synchronisationClient.syncDown("Building__c", "Building__c",
                Building.BUILDING_INDEX_SPEC,
                Building.BUILDING_FIELDS_SYNC_DOWN
                , new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        buildingOrchestrationAPICallback.onSucceededBuilding();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        buildingOrchestrationAPICallback.onFailedBuilding(errorCode);
                    }
                });

    }

    /****************** Save Room **************************/

    public Room saveRoom(RoomLocal item, String idToSave, String siteId) {
        // The Id and site come from the arguments rather than from item, so the caller decides
        // which record is written and to which site it belongs.
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        Room r = null;
        JSONObject object = new JSONObject();
        try {
            object.put("Id", idToSave);
            // The attributes object with type Room__c mirrors the attributes.type field that
            // Salesforce REST records carry.
            JSONObject attributesRoom = new JSONObject();
            attributesRoom.put("type", "Room__c");
            object.put("attributes", attributesRoom);

            //Site
            object.put("Site__c", siteId);
            //Room Name
            object.put("Name", item.getRoomName());
            // floor
            object.put("floorPicklist__c", item.getFloor());
            //Room Type
            object.put("RoomType__c", item.getRoomType());
            // Functional Area
            object.put("FunctionalArea__c", item.getFunctionalArea());
            //Building
            object.put("BuildingNew__c", item.getBuilding());

            //SmartStore flags
            object.put("__local__", true);
            // __local__ and __locally_created__ set to true, with the other two flags false, mark
            // the entry as a new record made on the device, which is how SmartSync's sync-up finds
            // records to send.
            object.put("__locally_updated__", false);
            object.put("__locally_created__", true);
            object.put("__locally_deleted__", false);

            // A JSONException from any put above skips both the upsert and the Room creation, so
            // nothing is written and null is returned.
            smartStore.upsert("Room__c", object);
            r = new Room(object);


        } catch (JSONException e) {
            e.printStackTrace();




        }
        return r;
    }

    /*****************
     * Save Room
     **************************/
    public static Room newJsonRoom(RoomLocal item) {
        // Static, and it takes both the Id and the site from item, unlike saveRoom.
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        Room r = null;
        JSONObject object = new JSONObject();
        try {
            object.put("Id", item.getObjectId());
            JSONObject attributesRoom = new JSONObject();
            attributesRoom.put("type", "Room__c");
            object.put("attributes", attributesRoom);

            //Site
            object.put("Site__c", item.getSiteID());
            //Room Name
            object.put("Name", item.getRoomName());
            // floor
            object.put("floorPicklist__c", item.getFloor());
            // Functional Area
            object.put("FunctionalArea__c", item.getFunctionalArea());
            //Building
            object.put("BuildingNew__c", item.getBuilding());
            //Room Type
            object.put("RoomType__c", item.getRoomType());

            //SmartStore flags
            object.put("__local__", false);
            // All four flags set to false mark the entry as unchanged since the last sync, so
            // sync-up does not pick it up as a local change.
            object.put("__locally_updated__", false);
            object.put("__locally_created__", false);
            object.put("__locally_deleted__", false);

            smartStore.upsert("Room__c", object);
            r = new Room(object);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        // Null when building the JSON failed.
        return r;
    }
}

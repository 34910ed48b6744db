/*
 * Stores Salesforce Task records used as corrective actions in the on-device SmartStore soup
 * "CorrectiveAction" and converts them to and from CorrectiveActionTemp. Static helpers create a
 * record from an inspection question, rewrite a stored record from an edited CorrectiveActionTemp,
 * and build JSON objects or field maps; they share only the soup name, the "Id" lookup key and the
 * __local__ flags that SmartSync's sync-up reads. The instance method pulls Tasks into the same
 * soup through the injected SynchronisationClient and forwards the outcome to a callback. The
 * rewrite helpers expect the record to exist already, created here or by a sync down.
 */
package prisavio.sms.app.task.services;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.R;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.recordtype.RecordType;
import prisavio.sms.app.recordtype.RecordTypeSoupManager;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.synchronisation.SynchronisationClient;
import prisavio.sms.app.task.adapter.CorrectiveActionDeserializer;
import prisavio.sms.app.task.adapter.ITaskOrchestrationAPICallback;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.utils.StringUtils;

/**
 * Instances carry only the SynchronisationClient needed by syncTaskDown; every other method is
 * static and works on the SDK's shared SmartStore, so it can be called without an instance.
 */
public class TaskClient implements ITaskClient {
    /**
     * Read only by syncTaskDown; the static methods never touch it.
     */
    private final SynchronisationClient synchronisationClient;

    public TaskClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }

    /**
     * Builds a new locally created Task from an inspection answer, writes it to the soup and
     * returns it wrapped as a CorrectiveAction, or null if a JSON put fails. Room data wins over
     * buildingName and floor: when room is non-null those two arguments are ignored. Owner,
     * auditor, assigner and responsible party all come from userAccount, and acccountId fills both
     * AccountId and WhatId.
     */
    public static CorrectiveAction createCorrectiveAction(Activity activity, InspectionQuestionTemp scoreValuesTemp,
                                                          Room room, String buildingName, String floor, UserAccount userAccount, String acccountId) {
        // The "CorrectiveAction" soup must already be registered when create runs below, as this
        // method makes no hasSoup check of its own.
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // The "local_" prefix is the marker that updateCorrectiveAction checks to tell device-made
        // records from server ones. The rest is unique even within one loop; the name shares it.
        String localId = "local_" + UUID.randomUUID();
        // Takes the first record type the record-type soup returns and uses its ID for every
        // record made here, so the order of that list decides the type.
        RecordType recordtype = RecordTypeSoupManager.getRecordTypeFromSoup().get(0);
        String RecordTypeId = recordtype.getID();
        // Strips the six-character "local_" prefix, so a localId of "local_<uuid>" yields the name
        // "CA-LOCAL-<uuid>".
        String correctiveActionName = "CA-LOCAL-" + localId.substring("local_".length());
        // The timestamp is first rendered as "yyyy.MM.dd HH:mm:ss" in the device's default time
        // zone and locale, then reshaped by StringUtils.convertToSalesforceFormat before it is
        // stored in CreatedDateTime__c.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        String strDateFormat = formatter.format(System.currentTimeMillis());
        String createdDateTimeFormted = StringUtils.convertToSalesforceFormat(strDateFormat);

        JSONObject attributes = new JSONObject();
        JSONObject correctiveActionObject = new JSONObject();
        // Stays null when a put throws JSONException, and because create comes after all the puts,
        // no soup entry is written in that case.
        CorrectiveAction correctiveAction = null;
        try {
            correctiveActionObject.put("Id", localId);
            attributes.put("type", "Task");
            // Gives the record the same attributes.type entry that Salesforce REST responses
            // carry, naming its sObject as Task.
            correctiveActionObject.put("attributes", attributes);
            correctiveActionObject.put("CreatedDateTime__c", createdDateTimeFormted);
            correctiveActionObject.put("RecordTypeId", RecordTypeId);
            correctiveActionObject.put("UriInspection", scoreValuesTemp.getUriPhoto());
            correctiveActionObject.put("OwnerId", userAccount.getUserId());
            correctiveActionObject.put("AuditorName__c", userAccount.getDisplayName());
            // The responsible party starts as the creating user's display name, the same value
            // written to AuditorName__c.
            correctiveActionObject.put("ResponsibleParty__c", userAccount.getDisplayName());
            correctiveActionObject.put("InspectionQuestion__c", scoreValuesTemp.getIdScore());
            correctiveActionObject.put("InspectionQuestion__Texte", scoreValuesTemp.getQuestion());
            correctiveActionObject.put("InspectionQuestion__comment", scoreValuesTemp.getComment());
            correctiveActionObject.put("CorrectiveActionName__c", correctiveActionName);
            correctiveActionObject.put("AssignedBy__c", userAccount.getUserId());
            correctiveActionObject.put("AssignedBy__r.Name", userAccount.getDisplayName());
            correctiveActionObject.put("Priority", "Medium");
            // Asset__c starts as an empty string rather than being absent, so the key is present
            // in the stored JSON.
            correctiveActionObject.put("Asset__c", "");
            correctiveActionObject.put("Status", "Not Started");
            // The same account id goes into AccountId and into WhatId, relating the Task to that
            // account.
            correctiveActionObject.put("AccountId", acccountId);
            correctiveActionObject.put("WhatId", acccountId);
            // A selected room supplies building, room id, functional area, floor list and room
            // name together; the buildingName and floor arguments are then not read.
            if (room != null) {
                correctiveActionObject.put("Building_New__c", room.getBuilding());
                correctiveActionObject.put("RoomRoom__c", room.getID());
                correctiveActionObject.put("FunctionalAreaName__c", room.getFunctionalAreaName());
                correctiveActionObject.put("Floor__c", room.getFloorPicList());
                correctiveActionObject.put("RoomRoom__r.Name", room.getName());
            } else {
                // Without a room, building and floor are only added when non-empty, so the stored
                // JSON may lack those keys entirely rather than holding blanks.
                if (!TextUtils.isEmpty(buildingName)) {
                    correctiveActionObject.put("Building_New__c", buildingName);
                }
                // The floor is compared with the activity's localized R.string.none text ignoring
                // case, so that placeholder is treated as no floor in any capitalisation.
                if (!TextUtils.isEmpty(floor) && !floor.equalsIgnoreCase(activity.getString(R.string.none))) {
                    correctiveActionObject.put("Floor__c", floor);
                }
            }

            // These four flags are SmartSync's local-change markers: __local__ with
            // __locally_created__ true tells sync-up to send this entry as a new record.
            correctiveActionObject.put("__local__", true);
            correctiveActionObject.put("__locally_updated__", false);
            correctiveActionObject.put("__locally_created__", true);
            correctiveActionObject.put("__locally_deleted__", false);
            // create inserts a new soup entry on each call, so calling this twice for one answer
            // yields two separate Tasks with different local ids.
            smartStore.create("CorrectiveAction", correctiveActionObject);
            correctiveAction = new CorrectiveAction(correctiveActionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return correctiveAction;
    }

    /**
     * Overwrites a stored record's fields from correctiveActionTemp and then marks it clean, with
     * all four local flags false, so sync-up treats it as unchanged and skips it. Unlike
     * updateCorrectiveAction, values are copied without the dash or "R: " checks, and DueDate__c
     * is set.
     */
    public static void setUriforCorrectiveAction(CorrectiveActionTemp correctiveActionTemp) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // Registers the soup with the Task index spec when missing, so the lookup below runs
        // against an existing soup.
        if (!smartStore.hasSoup("CorrectiveAction")) {
            smartStore.registerSoup("CorrectiveAction", CorrectiveAction.TASK_INDEX_SPEC);
        }
        try {
            String actionId = correctiveActionTemp.getId();
            // Finds the entry whose indexed "Id" equals the temp's id; the record must already be
            // in the soup for retrieve to return an element at index 0.
            Long soupEntryId = smartStore.lookupSoupEntryId("CorrectiveAction", "Id", actionId);
            // The retrieved JSON carries the entry's soup entry id, so the later upsert replaces
            // this entry instead of adding a second one.
            JSONObject correctiveActionObject = smartStore.retrieve("CorrectiveAction", soupEntryId).getJSONObject(0);
            // With Android's org.json, putting a null value removes the key, so any getter
            // returning null here deletes that field from the stored record.
            correctiveActionObject.put("AccountId", correctiveActionTemp.getAccountId());
            correctiveActionObject.put("RecordTypeId", correctiveActionTemp.getRecordType());
            correctiveActionObject.put("OwnerId", correctiveActionTemp.getOwnerId());
            correctiveActionObject.put("InspectionQuestion__c", correctiveActionTemp.getInspectionQuestionId());
            correctiveActionObject.put("InspectionQuestion__Texte", correctiveActionTemp.getInspectionQuestionTexte());
            correctiveActionObject.put("CorrectiveActionName__c", correctiveActionTemp.getCorrectiveActionName());
            correctiveActionObject.put("Building_New__c", correctiveActionTemp.getBuilding());
            correctiveActionObject.put("FunctionalAreaName__c", correctiveActionTemp.getFunctionalAreaName());
            correctiveActionObject.put("Floor__c", correctiveActionTemp.getFloor());
            correctiveActionObject.put("RoomRoom__r.Name", correctiveActionTemp.getRoomName());
            correctiveActionObject.put("RoomRoom__c", correctiveActionTemp.getRoomRoomId());
            correctiveActionObject.put("Asset__c", correctiveActionTemp.getAsset());
            correctiveActionObject.put("Status", correctiveActionTemp.getStatus());
            correctiveActionObject.put("Priority", correctiveActionTemp.getPriority());
            correctiveActionObject.put("DueDate__c", correctiveActionTemp.getDueDate());
            correctiveActionObject.put("CompletedDate__c", correctiveActionTemp.getAchievementDate());
            correctiveActionObject.put("CompletionDateTime__c", correctiveActionTemp.getAchievementDateTime());
            correctiveActionObject.put("Cause__c", correctiveActionTemp.getCause());
            correctiveActionObject.put("Description", correctiveActionTemp.getDescription());
            correctiveActionObject.put("Uri", correctiveActionTemp.getUri());
            correctiveActionObject.put("AssignedBy__c", correctiveActionTemp.getResponsiblePartyId());
            correctiveActionObject.put("AssignedBy__r.Name", correctiveActionTemp.getResponsibleParty());
            correctiveActionObject.put("InspectionQuestion__Texte", correctiveActionTemp.getInspectionQuestionTexte());
            correctiveActionObject.put("InspectionQuestion__comment", correctiveActionTemp.getInspectionQuestionComment());
            correctiveActionObject.put("UriInspection", correctiveActionTemp.getUriInspectionQuestion());
            correctiveActionObject.put("WhatId", correctiveActionTemp.getWhatId());
            // Id is written back unchanged so the upserted JSON keeps its lookup key.
            correctiveActionObject.put("Id", actionId);
            correctiveActionObject.put("__local__", false);
            correctiveActionObject.put("__locally_updated__", false);
            correctiveActionObject.put("__locally_created__", false);
            correctiveActionObject.put("__locally_deleted__", false);
            smartStore.upsert("CorrectiveAction", correctiveActionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes edits from correctiveActionTemp back onto the stored record, choosing flags by where
     * the record came from: a "local_" id keeps it marked as locally created so sync-up still
     * creates it, while any other id is marked locally updated so sync-up sends an update. Both
     * branches copy nearly the same fields; only the local branch sets CreatedDate.
     */
    public static void updateCorrectiveAction(CorrectiveActionTemp correctiveActionTemp) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // Same soup registration guard as setUriforCorrectiveAction, so the lookup never runs on a
        // missing soup.
        if (!smartStore.hasSoup("CorrectiveAction")) {
            smartStore.registerSoup("CorrectiveAction", CorrectiveAction.TASK_INDEX_SPEC);
        }
        try {
            String actionId = correctiveActionTemp.getId();
            // Exactly one of this branch and the next runs, as the two conditions are opposites on
            // the same id.
            if (actionId.startsWith("local_")) {
                Long soupEntryId = smartStore.lookupSoupEntryId("CorrectiveAction", "Id", actionId);
                JSONObject correctiveActionObject = smartStore.retrieve("CorrectiveAction", soupEntryId).getJSONObject(0);
                correctiveActionObject.put("AccountId", correctiveActionTemp.getAccountId());
                correctiveActionObject.put("RecordTypeId", correctiveActionTemp.getRecordType());
                correctiveActionObject.put("OwnerId", correctiveActionTemp.getOwnerId());
                correctiveActionObject.put("InspectionQuestion__c", correctiveActionTemp.getInspectionQuestionId());
                correctiveActionObject.put("CorrectiveActionName__c", correctiveActionTemp.getCorrectiveActionName());
                correctiveActionObject.put("Building_New__c", correctiveActionTemp.getBuilding());
                correctiveActionObject.put("FunctionalAreaName__c", correctiveActionTemp.getFunctionalAreaName());
                correctiveActionObject.put("Floor__c", correctiveActionTemp.getFloor());
                correctiveActionObject.put("RoomRoom__c", correctiveActionTemp.getRoomRoomId());
                correctiveActionObject.put("RoomRoom__r.Name", correctiveActionTemp.getRoomName());
                correctiveActionObject.put("Asset__c", correctiveActionTemp.getAsset());
                correctiveActionObject.put("Status", correctiveActionTemp.getStatus());
                correctiveActionObject.put("Priority", correctiveActionTemp.getPriority());
                // Dates are copied only when they contain a dash, so an ISO-style value like
                // "yyyy-MM-dd" is written while an empty or dash-free value leaves the stored date
                // untouched. These getters must return non-null, since contains on null throws a
                // NullPointerException, which the JSONException handler does not catch.
                if (correctiveActionTemp.getActivityDate().contains("-")) {
                    correctiveActionObject.put("ActivityDate", correctiveActionTemp.getActivityDate());
                }
                if (correctiveActionTemp.getAchievementDate().contains("-")) {
                    correctiveActionObject.put("CompletedDate__c", correctiveActionTemp.getAchievementDate());
                }
                StringUtils.searchIndexSpecs(smartStore.getSoupIndexSpecs("CorrectiveAction"), "CompletionDateTime__c");

                if (correctiveActionTemp.getAchievementDateTime().contains("-")) {
                    correctiveActionObject.put("CompletionDateTime__c", correctiveActionTemp.getAchievementDateTime());
                }
                // Only records created on the device get CreatedDate overwritten from the temp.
                correctiveActionObject.put("CreatedDate", correctiveActionTemp.getCreatedDate());
                correctiveActionObject.put("Cause__c", correctiveActionTemp.getCause());
                correctiveActionObject.put("Uri", correctiveActionTemp.getUri());
                correctiveActionObject.put("AssignedBy__c", correctiveActionTemp.getResponsiblePartyId());
                correctiveActionObject.put("AssignedBy__r.Name", correctiveActionTemp.getResponsibleParty());
                correctiveActionObject.put("Description", correctiveActionTemp.getDescription());
                correctiveActionObject.put("InspectionQuestion__Texte", correctiveActionTemp.getInspectionQuestionTexte());
                // A comment that is exactly "R: " in any case, such as "r: ", is skipped and the
                // stored comment kept, while "R: broken tile" would be written.
                if (!correctiveActionTemp.getInspectionQuestionComment().equalsIgnoreCase("R: ")) {
                    correctiveActionObject.put("InspectionQuestion__comment", correctiveActionTemp.getInspectionQuestionComment());
                }
                correctiveActionObject.put("UriInspection", correctiveActionTemp.getUriInspectionQuestion());
                correctiveActionObject.put("WhatId", correctiveActionTemp.getWhatId());
                correctiveActionObject.put("Id", actionId);
                // Staying __local__ and __locally_created__ after an edit means the next sync-up
                // still sends a create for this record, now carrying the edited values.
                correctiveActionObject.put("__local__", true);
                correctiveActionObject.put("__locally_updated__", false);
                correctiveActionObject.put("__locally_created__", true);
                correctiveActionObject.put("__locally_deleted__", false);
                smartStore.upsert("CorrectiveAction", correctiveActionObject);
            }

            // Records with a server id are flagged __locally_updated__ so sync-up sends an update
            // for the existing Task instead of a create.
            if (!actionId.startsWith("local_")) {
                Long soupEntryId = smartStore.lookupSoupEntryId("CorrectiveAction", "Id", actionId);
                JSONObject correctiveActionObject = smartStore.retrieve("CorrectiveAction", soupEntryId).getJSONObject(0);
                correctiveActionObject.put("AccountId", correctiveActionTemp.getAccountId());
                correctiveActionObject.put("RecordTypeId", correctiveActionTemp.getRecordType());
                correctiveActionObject.put("OwnerId", correctiveActionTemp.getOwnerId());
                correctiveActionObject.put("InspectionQuestion__c", correctiveActionTemp.getInspectionQuestionId());
                correctiveActionObject.put("CorrectiveActionName__c", correctiveActionTemp.getCorrectiveActionName());
                correctiveActionObject.put("Building_New__c", correctiveActionTemp.getBuilding());
                correctiveActionObject.put("FunctionalAreaName__c", correctiveActionTemp.getFunctionalAreaName());
                correctiveActionObject.put("Floor__c", correctiveActionTemp.getFloor());
                correctiveActionObject.put("RoomRoom__r.Name", correctiveActionTemp.getRoomName());
                correctiveActionObject.put("RoomRoom__c", correctiveActionTemp.getRoomRoomId());
                correctiveActionObject.put("Asset__c", correctiveActionTemp.getAsset());
                correctiveActionObject.put("Status", correctiveActionTemp.getStatus());
                correctiveActionObject.put("Priority", correctiveActionTemp.getPriority());
                if (correctiveActionTemp.getActivityDate().contains("-")) {
                    correctiveActionObject.put("ActivityDate", correctiveActionTemp.getActivityDate());
                }
                if (correctiveActionTemp.getAchievementDate().contains("-")) {

                    correctiveActionObject.put("CompletedDate__c", correctiveActionTemp.getAchievementDate());
                }
                if (correctiveActionTemp.getAchievementDateTime().contains("-")) {

                    correctiveActionObject.put("CompletionDateTime__c", correctiveActionTemp.getAchievementDateTime());
                }
                correctiveActionObject.put("Cause__c", correctiveActionTemp.getCause());
                correctiveActionObject.put("Description", correctiveActionTemp.getDescription());
                correctiveActionObject.put("Uri", correctiveActionTemp.getUri());
                correctiveActionObject.put("AssignedBy__c", correctiveActionTemp.getResponsiblePartyId());
                correctiveActionObject.put("AssignedBy__r.Name", correctiveActionTemp.getResponsibleParty());
                correctiveActionObject.put("InspectionQuestion__Texte", correctiveActionTemp.getInspectionQuestionTexte());
                if (!correctiveActionTemp.getInspectionQuestionComment().equalsIgnoreCase("R: ")) {
                    correctiveActionObject.put("InspectionQuestion__comment", correctiveActionTemp.getInspectionQuestionComment());
                }
                correctiveActionObject.put("UriInspection", correctiveActionTemp.getUriInspectionQuestion());
                correctiveActionObject.put("WhatId", correctiveActionTemp.getWhatId());
                correctiveActionObject.put("Id", actionId);
                correctiveActionObject.put("__local__", false);
                correctiveActionObject.put("__locally_updated__", true);
                correctiveActionObject.put("__locally_created__", false);
                correctiveActionObject.put("__locally_deleted__", false);
                smartStore.upsert("CorrectiveAction", correctiveActionObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Turns a stored record into a CorrectiveActionTemp by serializing its raw JSON and parsing it
     * back with CorrectiveActionDeserializer, which decides the field mapping; a new Gson is built
     * on each call.
     */
    public static CorrectiveActionTemp getCorrectiveActionTemp(CorrectiveAction correctiveAction) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CorrectiveActionTemp.class, new CorrectiveActionDeserializer());
        Gson gson = gsonBuilder.create();
        return gson.fromJson(correctiveAction.getRawData().toString(), CorrectiveActionTemp.class);
    }

    /**
     * Collects the fields pushed to the server on sync-up, keyed by Salesforce API name. Name,
     * cause, asset, account, functional area, room name and the text and URI keys are left out, so
     * edits to them are not sent through this map. Null values are stored in the HashMap as they
     * are.
     */
    public static Map<String, Object> getCorrectiveActionMapSyncUp(CorrectiveActionTemp correctiveAction) {
        HashMap<String, Object> updateMap = new HashMap<>();
        updateMap.put("CreatedDateTime__c", correctiveAction.getCreatedDateTime());
        updateMap.put("RecordTypeId", correctiveAction.getRecordType());
        updateMap.put("OwnerId", correctiveAction.getOwnerId());
        updateMap.put("InspectionQuestion__c", correctiveAction.getInspectionQuestionId());
        updateMap.put("AssignedBy__c", correctiveAction.getResponsiblePartyId());
        updateMap.put("Building_New__c", correctiveAction.getBuilding());
        updateMap.put("RoomRoom__c", correctiveAction.getRoomRoomId());
        updateMap.put("Floor__c", correctiveAction.getFloor());
        updateMap.put("Status", correctiveAction.getStatus());
        updateMap.put("WhatId", correctiveAction.getWhatId());
        updateMap.put("Description", correctiveAction.getDescription());
        updateMap.put("Priority", correctiveAction.getPriority());
        updateMap.put("ActivityDate", correctiveAction.getActivityDate());
        updateMap.put("CompletedDate__c", correctiveAction.getAchievementDate());
        updateMap.put("CompletionDateTime__c", correctiveAction.getAchievementDateTime());
        return updateMap;
    }

    /**
     * Builds an in-memory CorrectiveAction from the temp without touching SmartStore. The flags
     * mark it locally created whatever its id, and ActivityDate and the completion dates are
     * copied without the dash checks used in updateCorrectiveAction.
     */
    public static CorrectiveAction JsonCorrectiveAction(CorrectiveActionTemp correctiveActionTemp) {
        JSONObject correctiveActionObject = new JSONObject();
        CorrectiveAction correctiveAction = null;
        try {
            String actionId = correctiveActionTemp.getId();
            correctiveActionObject.put("Id", actionId);
            JSONObject attributes = new JSONObject();
            attributes.put("type", "Task");
            correctiveActionObject.put("attributes", attributes);
            correctiveActionObject.put("AccountId", correctiveActionTemp.getAccountId());
            correctiveActionObject.put("RecordTypeId", correctiveActionTemp.getRecordType());
            correctiveActionObject.put("OwnerId", correctiveActionTemp.getOwnerId());
            correctiveActionObject.put("CreatedDateTime__c", correctiveActionTemp.getCreatedDateTime());
            correctiveActionObject.put("InspectionQuestion__c", correctiveActionTemp.getInspectionQuestionId());
            correctiveActionObject.put("InspectionQuestion__Texte", correctiveActionTemp.getInspectionQuestionTexte());
            correctiveActionObject.put("CorrectiveActionName__c", correctiveActionTemp.getCorrectiveActionName());
            correctiveActionObject.put("Building_New__c", correctiveActionTemp.getBuilding());
            correctiveActionObject.put("FunctionalAreaName__c", correctiveActionTemp.getFunctionalAreaName());
            correctiveActionObject.put("Floor__c", correctiveActionTemp.getFloor());
            correctiveActionObject.put("RoomRoom__r.Name", correctiveActionTemp.getRoomName());
            correctiveActionObject.put("RoomRoom__c", correctiveActionTemp.getRoomRoomId());
            correctiveActionObject.put("Asset__c", correctiveActionTemp.getAsset());
            correctiveActionObject.put("Status", correctiveActionTemp.getStatus());
            correctiveActionObject.put("Priority", correctiveActionTemp.getPriority());
            correctiveActionObject.put("ActivityDate", correctiveActionTemp.getActivityDate());
            correctiveActionObject.put("CompletedDate__c", correctiveActionTemp.getAchievementDate());
            correctiveActionObject.put("CompletionDateTime__c", correctiveActionTemp.getAchievementDateTime());
            correctiveActionObject.put("Cause__c", correctiveActionTemp.getCause());
            correctiveActionObject.put("Uri", correctiveActionTemp.getUri());
            correctiveActionObject.put("AssignedBy__c", correctiveActionTemp.getResponsiblePartyId());
            correctiveActionObject.put("AssignedBy__r.Name", correctiveActionTemp.getResponsibleParty());
            correctiveActionObject.put("Description", correctiveActionTemp.getDescription());
            correctiveActionObject.put("InspectionQuestion__Texte", correctiveActionTemp.getInspectionQuestionTexte());
            correctiveActionObject.put("InspectionQuestion__comment", correctiveActionTemp.getInspectionQuestionComment());
            correctiveActionObject.put("UriInspection", correctiveActionTemp.getUriInspectionQuestion());
            correctiveActionObject.put("Id", actionId);
            correctiveActionObject.put("WhatId", correctiveActionTemp.getWhatId());
            correctiveActionObject.put("__local__", true);
            correctiveActionObject.put("__locally_updated__", false);
            correctiveActionObject.put("__locally_created__", true);
            correctiveActionObject.put("__locally_deleted__", false);
            correctiveAction = new CorrectiveAction(correctiveActionObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return correctiveAction;
    }


    /**
     * Pulls Task records from the server into the "CorrectiveAction" soup using the Task index
     * spec and sync-down field list, then reports through the given callback.
     */
    @Override
    public void syncTaskDown(final ITaskOrchestrationAPICallback iTaskOrchestrationAPICallback) {
        // The anonymous callback only translates the generic sync result into the task callback's
        // methods, passing any error code through unchanged.
        synchronisationClient.syncDown("Task", "CorrectiveAction", CorrectiveAction.TASK_INDEX_SPEC, CorrectiveAction.TASK_FIELDS_SYNC_DOWN, new OrchestrationAPICallback() {
            @Override
            public void onSucceeded() {
                iTaskOrchestrationAPICallback.onSucceededTask();
            }

            @Override
            public void onFailed(int error) {
                iTaskOrchestrationAPICallback.onFailedTask(error);
            }
        });
    }

}

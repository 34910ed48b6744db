/*
 * Wraps one Task record held in the SmartStore soup named by TASK_SOUP and reads its fields as
 * display-ready strings. The key constants feed TASK_INDEX_SPEC, which defines the soup's indexes,
 * and TASK_FIELDS_SYNC_DOWN, the field list for sync-down. The constructor keeps the JSON as
 * rawData through SalesforceObject and records the SmartSync local-change flags. Simple getters
 * read one top-level key, while getters for related records reparse nested objects such as
 * RoomRoom__r. Every String getter passes its result through sanitizeText, so absent, empty or
 * JSON-null values come back as an empty string.
 */
package prisavio.sms.app.task.models;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.room.services.BuildingSoupManager;

import timber.log.Timber;

/**
 * Represents a corrective action (a Task in Salesforce) with getters for its most commonly used fields.
 *
 */
public class CorrectiveAction extends SalesforceObject {

        /**
         * Name of the SmartStore soup holding these records; it has to match the name the soup is
         * registered and queried under.
         */
        public static final String TASK_SOUP = "CorrectiveAction";

        public static final String isClosed = "isClosed";

        public static final String Uri = "Uri";
        public static final String UriInspection = "UriInspection";
        public static final String Description = "Description";

        public static final String ResponsibleParty = "ResponsibleParty__c";
        public static final String AssignedBy = "AssignedBy__c";
        public static final String RoomRoom__c = "RoomRoom__c";

        public static final String WhatId = "WhatId";
        public static final String CreatedBy = "CreatedBy";
        /**
         * Dotted names address fields of a related record; SmartStore index paths with dots reach
         * into nested objects, which is how QUESTION_QUESTION indexes Question__c inside
         * InspectionQuestion__r.
         */
        public static final String QUESTION_QUESTION = "InspectionQuestion__r.Question__c";

        public static final String QUESTION_COMMENT = "InspectionQuestion__r.Comment__c";
        public static final String AssignedByR = "AssignedBy__r";

        /**
         * AssignedBy__r.Name serves both as a nested path and, in getAssignedByNameLocal, as a
         * literal flat key in rawData.
         */
        public static final String AssignedByName = "AssignedBy__r.Name";

        /**
         * Key of the nested inspection question object that getComment, getQuestion and
         * getServiceLine reparse; QUESTION_PARSE and COMMENT_PARSE name fields inside it.
         */
        public static final String QUESTION_COMMENT_PARSE = "InspectionQuestion__r";


        public static final String ACCOUNT_ID = "AccountId";
        public static final String RECORD_TYPE = "RecordTypeId";
        public static final String BUILDING = "Building_New__c";
        public static final String FLOOR = "Floor__c";
        public static final String ROOM_NAME = "RoomRoom__r.Name";
        public static final String ROOM_R = "RoomRoom__r";
        public static final String BUILDING_R = "BuildingNew__r";
        public static final String ASSET = "Asset__c";
        public static final String STATUS = "Status";

        public static final String PRIORITY = "Priority";
        public static final String Cause = "Cause__c";

        public static final String CreatedDate = "CreatedDate";

        public static final String Description__c = "Description__c";
        public static final String FunctionalAreaName = "FunctionalAreaName__c";
        public static final String Inspection_Question = "InspectionQuestion__c";

        public static final String InspectionRecordType = "InspectionRecordType__c";
        public static final String CorrectiveActionName = "CorrectiveActionName__c";

        /**
         * InspectionQuestion__Texte is also the key CorrectiveActionDeserializer reads for the
         * question text; this key and Inspection_QuestionComment are indexed but are not in
         * TASK_FIELDS_SYNC_DOWN.
         */
        public static final String Inspection_QuestionTexte = "InspectionQuestion__Texte";
        public static final String Inspection_QuestionComment = "InspectionQuestion__comment";

        public static final String ActivityDate = "ActivityDate";
        public static final String ID = "Id";

        public static final String COMPLETED_DATE = "CompletedDate__c";
        public static final String COMPLETION_DATE_TIME = "CompletionDateTime__c";
        public static final String DUE_DATE = "DueDate__c";

        public static final String OWNERID = "OwnerId";
        public static final String FAILURE_REASON = "FailureReason__c";
        public static final String ActionName = "ActionName__c";
        /**
         * The index spec, the sync-down list, CorrectiveActionDeserializer and the record
         * TaskClient creates all use this exact string, so none of them can be changed alone.
         */
        public static final String AuditorName = "AuditorName__c";
        /**
         * CREATED_NAME is indexed and synced, but getInspectorName reads the name from the nested
         * CreatedBy object instead.
         */
        public static final String CREATED_NAME = "CreatedBy.Name";

        public static final String CREATED_DATE_TIME = "CreatedDateTime__c";
        public static final String QUESTION_PARSE = "Question__c";

        public static final String COMMENT_PARSE = "Comment__c";

        public static final String ROOM__BUILDING_ID = "RoomRoom__r.BuildingNew__c";
        public static final String ROOM__FLOOR = "RoomRoom__r.floorPicklist__c";
        public static final String ROOM_TYPE = "RoomRoom__r.RoomType__c";
        public static final String SERVICE_LINE = "InspectionQuestion__r.RoomInspection__r.InspectionTemplate__r.Service__c";
        public static final String BUILDING_NAME= " RoomRoom__r.BuildingNew__r.Name";
        /**
         * Floor field name inside the RoomRoom__r object, used by getFloor when the task has a
         * room; ROOM__FLOOR is the same field written as a dotted path.
         */
        public static final String PARSE_FLOOR= "floorPicklist__c" ;

        /**
         * Declares one string index per key; the four double-underscore entries are the SmartSync
         * local-change flags that the constructor reads, indexed so they can appear in soup
         * queries.
         */
        public static final IndexSpec[] TASK_INDEX_SPEC = new IndexSpec[]{
                new IndexSpec(ID, SmartStore.Type.string),
                new IndexSpec(ACCOUNT_ID, SmartStore.Type.string),
                new IndexSpec(RECORD_TYPE, SmartStore.Type.string),
                new IndexSpec(BUILDING, SmartStore.Type.string),
                new IndexSpec(FLOOR, SmartStore.Type.string),
                new IndexSpec(ROOM_NAME, SmartStore.Type.string),
                new IndexSpec(ASSET, SmartStore.Type.string),
                new IndexSpec(STATUS, SmartStore.Type.string),
                new IndexSpec(COMPLETED_DATE, SmartStore.Type.string),
                new IndexSpec(DUE_DATE, SmartStore.Type.string),
                new IndexSpec(PRIORITY, SmartStore.Type.string),
                new IndexSpec(FAILURE_REASON, SmartStore.Type.string),
                new IndexSpec(OWNERID, SmartStore.Type.string),
                new IndexSpec(ActionName, SmartStore.Type.string),
                new IndexSpec(AuditorName, SmartStore.Type.string),
                new IndexSpec(Cause, SmartStore.Type.string),
                new IndexSpec(CreatedDate, SmartStore.Type.string),
                new IndexSpec(Description, SmartStore.Type.string),
                new IndexSpec(Description__c, SmartStore.Type.string),
                new IndexSpec(isClosed, SmartStore.Type.string),
                new IndexSpec(FunctionalAreaName, SmartStore.Type.string),
                new IndexSpec(Inspection_Question, SmartStore.Type.string),
                new IndexSpec(InspectionRecordType, SmartStore.Type.string),
                new IndexSpec(CorrectiveActionName, SmartStore.Type.string),
                new IndexSpec(Inspection_QuestionTexte, SmartStore.Type.string),
                new IndexSpec(ActivityDate, SmartStore.Type.string),
                new IndexSpec(AssignedBy, SmartStore.Type.string),
                new IndexSpec(Uri, SmartStore.Type.string),
                new IndexSpec(CREATED_NAME, SmartStore.Type.string),
                new IndexSpec(CREATED_DATE_TIME, SmartStore.Type.string),
                new IndexSpec(QUESTION_COMMENT, SmartStore.Type.string),
                new IndexSpec(QUESTION_QUESTION, SmartStore.Type.string),
                new IndexSpec(AssignedByName, SmartStore.Type.string),
                new IndexSpec(RoomRoom__c, SmartStore.Type.string),
                new IndexSpec(WhatId, SmartStore.Type.string),
                new IndexSpec(WhatId, SmartStore.Type.string),
                new IndexSpec(ResponsibleParty, SmartStore.Type.string),
                new IndexSpec(Inspection_QuestionComment, SmartStore.Type.string),
                new IndexSpec(COMPLETION_DATE_TIME, SmartStore.Type.string),
                new IndexSpec(SERVICE_LINE, SmartStore.Type.string),
                new IndexSpec(ROOM_TYPE, SmartStore.Type.string),
                new IndexSpec(ROOM__BUILDING_ID, SmartStore.Type.string),
                new IndexSpec(ROOM__FLOOR, SmartStore.Type.string),
                new IndexSpec(BUILDING_NAME, SmartStore.Type.string),
                new IndexSpec("__locally_created__", SmartStore.Type.string),
                new IndexSpec("__locally_updated__", SmartStore.Type.string),
                new IndexSpec("__locally_deleted__", SmartStore.Type.string),
                new IndexSpec("__local__", SmartStore.Type.string)
        };

        /**
         * Fields requested when syncing tasks down; dotted entries such as ROOM__BUILDING_ID pull
         * fields of related records, which the getters read back from nested keys like
         * RoomRoom__r. Uri, UriInspection, Inspection_QuestionTexte and Inspection_QuestionComment
         * are absent here.
         */
        public static final String[] TASK_FIELDS_SYNC_DOWN = new String[]{
                ID,
                ACCOUNT_ID,
                RECORD_TYPE,
                BUILDING,
                FLOOR,
                ROOM_NAME,
                ASSET,
                STATUS,
                COMPLETED_DATE,
                DUE_DATE,
                PRIORITY,
                FAILURE_REASON,
                OWNERID,
                ActionName,
                AuditorName,
                Cause,
                CreatedDate,
                Description,
                Description__c,
                isClosed,
                FunctionalAreaName,
                Inspection_Question,
                InspectionRecordType,
                CorrectiveActionName,
                ActivityDate,
                AssignedBy,
                AssignedByName,
                CREATED_NAME,
                CREATED_DATE_TIME,
                COMPLETION_DATE_TIME,
                ResponsibleParty,
                QUESTION_QUESTION,
                QUESTION_COMMENT,
                WhatId,
                SERVICE_LINE,
                ROOM_TYPE,
                RoomRoom__c,
                ROOM__BUILDING_ID,
                ROOM__FLOOR,
                BUILDING_NAME
        };

        /**
         * True when the record was created locally or is flagged __local__; it is read once in the
         * constructor, and its setter changes only this object, not rawData.
         */
        private boolean isLocallyModified;
        /**
         * Mirrors __locally_updated__ at construction time; like isLocallyModified, its setter
         * does not write it back to rawData.
         */
        private boolean isLocallyUpdated;

        /**
         * Constructs a task object from a JSON object.
         *
         * @param task JSON object representing a task.
         */
        public CorrectiveAction(JSONObject task) {
            // super stores the JSON as rawData, which every getter reads; objectType and objectId
            // are then set explicitly for SalesforceObject.
            super(task);
            this.objectType = "Task";
            // optString yields an empty string when Id is absent, so objectId is never null.
            this.objectId = task.optString(ID);
            // optBoolean is false for a missing flag, so a record with none of these keys counts
            // as unmodified; the flag is set when either __locally_created__ or __local__ is true.
            this.isLocallyModified = (task.optBoolean("__locally_created__") ||
                    task.optBoolean("__local__"));
            this.isLocallyUpdated = (task.optBoolean("__locally_updated__"));
        }

        /**
         * @return The task id.
         */
        public String getID() {
            String result = rawData.optString(ID);
            return sanitizeText(result);
        }

        /**
         * @return The Account Id of the task.
         */
        public String getAccountId() {
            String result = rawData.optString(ACCOUNT_ID);
            return sanitizeText(result);
        }

        /**
         * @return The Recordtype of the task.
         */
        public String getRecordType() {
            String result = rawData.optString(RECORD_TYPE);
            return sanitizeText(result);
        }

        /**
         * @return The building name, taken from the room when one is set, otherwise looked up by building id.
         */
        public String getBuilding() {
            // A room id takes precedence: with one, the name comes from
            // RoomRoom__r.BuildingNew__r.Name and Building_New__c is ignored; without one,
            // Building_New__c holds a building id that BuildingSoupManager turns into a name.
            String buildingName = null;
            if (TextUtils.isEmpty(getRoomId())) {
                String result = rawData.optString(BUILDING);
                // An empty or "null" id skips the lookup and leaves buildingName null, which
                // sanitizeText turns into an empty string.
                if (!sanitizeText(result).equals("")) {
                    buildingName = BuildingSoupManager.getBuildingName(sanitizeText(rawData.optString(BUILDING)));
                }
            } else {
                try {
                    // optString renders the nested room object as JSON text, which is parsed again
                    // here; if RoomRoom__r is absent the text is empty, the JSONObject constructor
                    // throws, and the result is an empty name.
                    JSONObject room = new JSONObject(rawData.optString(ROOM_R));
                    JSONObject building = null;
                    // A room without BuildingNew__r leaves buildingName null, so the result is ""
                    // rather than an error; with RoomRoom__c set and RoomRoom__r equal to
                    // {"BuildingNew__r":{"Name":"B2"}}, this returns "B2".
                    if (room.optJSONObject(BUILDING_R) != null) {
                        building = room.optJSONObject(BUILDING_R);
                        buildingName = building.optString("Name");
                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                    Timber.e(e, "JSon Exception while parsing functionalAreaName");
                    buildingName = null;
                }
            }
            return sanitizeText(buildingName);
        }


        /**
         * @return The task floor, taken from the room when one is set.
         */
        public String getFloor() {
            String floor = null;
            // Same precedence as getBuilding: the flat Floor__c is used only when there is no room
            // id; otherwise floorPicklist__c inside RoomRoom__r is used, even when it is missing
            // and yields "".
            if (TextUtils.isEmpty(getRoomId())) {
                String result = rawData.optString(FLOOR);
                return sanitizeText(result);
            } else {
                try {
                    // A missing RoomRoom__r makes this constructor throw, which gives an empty
                    // floor.
                    JSONObject room = new JSONObject(rawData.optString(ROOM_R));
                    floor = room.optString(PARSE_FLOOR);
                } catch (JSONException e) {
                    e.printStackTrace();
                    Timber.e(e, "JSon Exception while parsing functionalAreaName");
                    floor = null;
                }
            }
            return sanitizeText(floor);
        }

        /**
         * @return The task room id.
         */
        public String getRoomId() {
            // Also decides, in getBuilding and getFloor, whether location comes from the room or
            // from the task's own fields.
            String result = rawData.optString(RoomRoom__c);
            return sanitizeText(result);
        }


        /**
         * Like the getters above, this and the simple getters below read one top-level key with
         * optString and return sanitizeText of it; a missing key gives "", and a JSON null, which
         * optString renders as the text "null", also gives "".
         */
        public String getAsset() {
            String result = rawData.optString(ASSET);
            return sanitizeText(result);
        }

        public String getStatus() {
            String result = rawData.optString(STATUS);
            return sanitizeText(result);
        }

        public String getCompletedDate() {
            String result = rawData.optString(COMPLETED_DATE);
            return sanitizeText(result);
        }

        public String getDueDate() {
            String result = rawData.optString(DUE_DATE);
            return sanitizeText(result);
        }

        public String getPriority() {
            String result = rawData.optString(PRIORITY);
            return sanitizeText(result);
        }

        public String getFailureReason() {
            String result = rawData.optString(FAILURE_REASON);
            return sanitizeText(result);
        }

        public String getOwnerid() {
            String result = rawData.optString(OWNERID);
            return sanitizeText(result);
        }
        public String getActionName() {
            String result = rawData.optString(ActionName);
            return sanitizeText(result);
        }
        public String getAuditorName() {
            String result = rawData.optString(AuditorName);
            return sanitizeText(result);
        }

        public String getCause() {
            String result = rawData.optString(Cause);
            return sanitizeText(result);
        }
        public String getCreatedDate() {
            String result = rawData.optString(CreatedDate);
            return sanitizeText(result);
        }
        public String getDescription() {
            String result = rawData.optString(Description);
            return sanitizeText(result);
        }

        public String getDescription__c() {
            String result = rawData.optString(Description__c);
            return sanitizeText(result);
        }

        /**
         * Returned as text, not a boolean; a stored true comes back as "true" and an absent flag
         * as "".
         */
        public String getIsClosed() {
            String result = rawData.optString(isClosed);
            return sanitizeText(result);
        }
        public String getFunctionalAreaName() {
            String result = rawData.optString(FunctionalAreaName);
            return sanitizeText(result);
        }
        public String getInspectionQuestion() {
            String result = rawData.optString(Inspection_Question);
            return sanitizeText(result);
        }
        public String getInspectionQuestionTexte() {
            String result = rawData.optString(Inspection_QuestionTexte);
            return sanitizeText(result);
        }

        public String getInspectionRecordType() {
            String result = rawData.optString(InspectionRecordType);
            return sanitizeText(result);
        }

        public String getCorrectiveActionName() {
            String result = rawData.optString(CorrectiveActionName);
            return sanitizeText(result);
        }

        public String getActivityDate() {
            String result = rawData.optString(ActivityDate);
            return sanitizeText(result);
        }
        public String getAssignedBy() {
            String result = rawData.optString(AssignedBy);
            return sanitizeText(result);
        }

        /**
         * Reads the flat key AssignedBy__r.Name from rawData; getAssignedByName below reads Name
         * from the nested AssignedBy__r object, so a record may have one without the other.
         */
        public String getAssignedByNameLocal() {
            String result = rawData.optString(AssignedByName);
            return sanitizeText(result);
        }
        public String getAssignedByName() {
            String AssignedByName = "";
            try {
                // If AssignedBy__r is absent or has no Name, the JSONException is caught and
                // sanitizeText turns the null name into "".
                JSONObject jsonObj = new JSONObject(rawData.optString(AssignedByR));
                AssignedByName = jsonObj.getString("Name");

            } catch (JSONException e) {
                e.printStackTrace();
                Timber.e(e, "JSon Exception while parsing functionalAreaName");
                AssignedByName = null;
            }
            return sanitizeText(AssignedByName);
        }

        public String getComment() {
            String item = "";
            try {
                // Comment and question both come from the nested InspectionQuestion__r object,
                // reparsed from its JSON text; any missing level ends in the catch and an empty
                // string.
                JSONObject jsonObj = new JSONObject(rawData.optString(QUESTION_COMMENT_PARSE));
                item = jsonObj.getString(COMMENT_PARSE);

            } catch (JSONException e) {

                e.printStackTrace();
                Timber.e(e, "JSon Exception while parsing functionalAreaName");
                item = null ;
            }
            return sanitizeText(item);
        }

        public String getQuestion() {
            String item = "";
            try {
                // Follows the same path as getComment, with Question__c as the field read.
                JSONObject jsonObj = new JSONObject(rawData.optString(QUESTION_COMMENT_PARSE));
                item = jsonObj.getString(QUESTION_PARSE);

            } catch (JSONException e) {

                e.printStackTrace();
                Timber.e(e, "JSon Exception while parsing functionalAreaName");
                item = null ;
            }
            return sanitizeText(item);
        }



        public String getInspectorName() {
            String item = "";
            try {
                // Takes the name from the nested CreatedBy record, which is the record's creator
                // and not AuditorName__c; getAuditorName reads the latter.
                JSONObject jsonObj = new JSONObject(rawData.optString(CreatedBy));
                item = jsonObj.getString("Name");

            } catch (JSONException e) {

                e.printStackTrace();
                Timber.e(e, "JSon Exception while parsing functionalAreaName");
                item = null ;
            }
            return sanitizeText(item);
        }
        public String getUri() {
            String result = rawData.optString(Uri);
            return sanitizeText(result);
        }
        public String getWhatId() {
            String result = rawData.optString(WhatId);
            return sanitizeText(result);
        }
        /**
         * UriInspection appears in neither TASK_INDEX_SPEC nor TASK_FIELDS_SYNC_DOWN; it is read
         * from whatever rawData holds.
         */
        public String getUriInspection() {
            String result = rawData.optString(UriInspection);
            return sanitizeText(result);
        }
        public String getInspectionQuestionComment() {
            String result = rawData.optString(Inspection_QuestionComment);
            return sanitizeText(result);
        }
    /**
     * Maps null, "" and the literal text "null" to "" and returns every other string unchanged;
     * the "null" case covers JSON nulls, which optString returns as that text, and the null case
     * covers the catch blocks that clear their result.
     */
    private String sanitizeText(String text) {
            return !TextUtils.isEmpty(text) && !text.equals("null") ? text : "";
        }

        public boolean isLocallyUpdated() {
            return isLocallyUpdated;
        }

        /**
         * Updates only the in-memory flag; the __locally_updated__ key in rawData is left as it
         * was.
         */
        public void setLocallyUpdated(boolean locallyUpdated) {
            isLocallyUpdated = locallyUpdated;
        }

        public boolean isLocallyModified() {
            return isLocallyModified;
        }

        public void setLocallyModified(boolean locallyModified) {
            isLocallyModified = locallyModified;
        }

        public String getCompletionDateTime() {
            // This getter and getCreatedDateTime return the stored text as is, with no date
            // parsing or time-zone handling.
            return sanitizeText(rawData.optString(COMPLETION_DATE_TIME));
        }
        public String getCreatedDateTime() {
            return sanitizeText(rawData.optString(CREATED_DATE_TIME));
        }

        /**
         * This reads Service__c from the template nested under InspectionQuestion__r and
         * RoomInspection__r, where synced records hold it.
         */
        public String getServiceLine() {
            String serviceLine = "";
            try {
                JSONObject question = new JSONObject(rawData.optString(QUESTION_COMMENT_PARSE));
                // getJSONObject and getString throw if RoomInspection__r, InspectionTemplate__r or
                // Service__c is missing, so any gap in the chain returns "".
                serviceLine = question.getJSONObject("RoomInspection__r").getJSONObject("InspectionTemplate__r").getString("Service__c");
            } catch (JSONException e) {
                e.printStackTrace();
                Timber.e(e, "JSon Exception while parsing functionalAreaName");
                serviceLine = null;
            }
            return sanitizeText(serviceLine);
        }

        public String getRoomName() {
            // Unlike getBuilding and getFloor, this ignores RoomRoom__c and reads RoomRoom__r.Name
            // directly; a task with no RoomRoom__r gets "".
            String rommName = "";
            try {
                JSONObject jsonObj = new JSONObject(rawData.optString(ROOM_R));
                rommName = jsonObj.getString("Name");

            } catch (JSONException e) {

                e.printStackTrace();
                Timber.e(e, "JSon Exception while parsing functionalAreaName");
                rommName = null ;
            }
            return sanitizeText(rommName);
        }
    }

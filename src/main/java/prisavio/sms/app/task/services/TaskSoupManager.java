/*
 * Reads corrective-action entries from the local SmartStore soup "CorrectiveAction" and turns them
 * into CorrectiveAction models, Gson-built CorrectiveActionTemp objects, or lists of values for
 * filter choices. Each method that queries first gets the shared SmartStore from
 * SmartSyncSDKManager and returns null when the soup is absent. Otherwise query and parse errors
 * are caught, and whatever was collected before the error is returned. The option lists for
 * service line, building, floor, room type and responsible party, together with both inspector
 * lists, supply the values that getFilteredTasks turns into one Smart SQL where clause. Caller
 * text is placed inside quoted literals through escapeSql.
 */
package prisavio.sms.app.task.services;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.task.adapter.CorrectiveActionDeserializer;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.utils.StringUtils;

import timber.log.Timber;

public class TaskSoupManager {

    /**
     * Page size used by most queries here. Every query asks for page 0, so one page of this size
     * returns all matching rows up to one million.
     */
    private static final Integer LIMIT = Integer.valueOf(1000000);

    // Doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        // A null value stays null, and string concatenation then puts the text null between the
        // quotes, so the query compares against the literal 'null'.
        if (value == null) {
            return null;
        }
        // Example: O'Brien becomes O''Brien. Inside '...' SQL then reads that as a single quote
        // rather than the end of the literal.
        return value.replace("'", "''");
    }

    /**
     * Returns the entries for one account, oldest CreatedDate first. A parse or query error is logged,
     * ends the loop, and the entries built so far are returned.
     */
    public static List<CorrectiveAction> getTaskFromSoup(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        // An exact match on the AccountId index, sorted by CreatedDate. With LIMIT as the page
        // size, page 0 holds the whole result.
        QuerySpec querySpec = QuerySpec.buildExactQuerySpec("CorrectiveAction", "AccountId", accountId, "CreatedDate", QuerySpec.Order.ascending, LIMIT.intValue());
        List<CorrectiveAction> mTasks = new ArrayList<>();
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                mTasks.add(new CorrectiveAction(results.getJSONObject(i)));
            }
        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
            Timber.e(e, "Exception occurred while reading the account's tasks");
        }
        return mTasks;
    }

    /**
     * Returns every entry in the soup, sorted by AccountId. A JSON error is logged, while a Smart
     * SQL error is dropped silently. Both keep the entries parsed so far.
     */
    public static List<CorrectiveAction> getTaskFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        QuerySpec querySpec = QuerySpec.buildAllQuerySpec("CorrectiveAction", "AccountId", QuerySpec.Order.ascending, LIMIT.intValue());
        List<CorrectiveAction> mTasks = new ArrayList<>();
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            Timber.d("results %s", results.length());
            for (int i = 0; i < results.length(); i++) {
                mTasks.add(new CorrectiveAction(results.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return mTasks;
    }

    /**
     * Looks up one entry by its Id with a page size of 1. If no row matches, getJSONObject(0)
     * throws JSONException, which is caught, so null is returned.
     */
    public static CorrectiveAction getCorrectiveActionFromSoup(String id) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        QuerySpec querySpec = QuerySpec.buildExactQuerySpec("CorrectiveAction", "Id", id, null, null, 1);
        CorrectiveAction correctiveAction = null;
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            correctiveAction = new CorrectiveAction(results.getJSONObject(0));
        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
        }
        return correctiveAction;
    }

    /**
     * Maps the entry's raw JSON to CorrectiveActionTemp. The custom CorrectiveActionDeserializer
     * controls which fields are read. A new Gson instance is built on every call.
     */
    public static CorrectiveActionTemp getCorrectiveActionCreatedLocally(CorrectiveAction correctiveAction) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CorrectiveActionTemp.class, new CorrectiveActionDeserializer());
        Gson gson = gsonBuilder.create();
        return gson.fromJson(correctiveAction.getRawData().toString(), CorrectiveActionTemp.class);
    }

    /**
     * Keeps only entries whose isLocallyUpdated flag is set and converts them in input order with
     * the same deserializer as above. An empty input gives an empty list.
     */
    public static List<CorrectiveActionTemp> getCorrectiveActionSFUpdated(List<CorrectiveAction> correctiveActionList) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CorrectiveActionTemp.class,new CorrectiveActionDeserializer());
        Gson gson = gsonBuilder.create();
        List<CorrectiveActionTemp> tempCorrectiveAction = new ArrayList<>();
        for (int i = 0; i < correctiveActionList.size(); i++) {
            CorrectiveAction correctiveAction = correctiveActionList.get(i);
                if (correctiveAction.isLocallyUpdated()){
                tempCorrectiveAction.add(gson.fromJson(correctiveAction.getRawData().toString(), CorrectiveActionTemp.class));
            }

        }
        return tempCorrectiveAction;
    }

    /**
     * Same single-row lookup as getCorrectiveActionFromSoup, but it matches InspectionQuestion__c.
     * When several entries share the question id, only the first row of the page is used, and null
     * is returned when none match.
     */
    public static CorrectiveAction getCorrectiveActionWithQuestionIdFromSoup(String id) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        QuerySpec querySpec = QuerySpec.buildExactQuerySpec("CorrectiveAction", "InspectionQuestion__c", id, null, null, 1);
        CorrectiveAction correctiveAction = null;
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            correctiveAction = new CorrectiveAction(results.getJSONObject(0));
        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
        }
        return correctiveAction;
    }

    /**
     * Counts the account's entries whose status is not "Completed" and returns the count as text,
     * "0" while the soup does not exist.
     */
    public static String getCorrectionActionOpen(String accountId){
        String countOpenCorrectionActions = "";
        // The list is newly built by getTaskFromSoup, so removing from it changes nothing in the
        // soup.
        List<CorrectiveAction> correctiveActions = TaskSoupManager.getTaskFromSoup(accountId);
        // An empty list also takes the else branch, so an account with no entries yields "0".
        if(correctiveActions != null && correctiveActions.size() != 0) {
            for (int i = 0; i < correctiveActions.size(); i++) {
                if (correctiveActions.get(i).getStatus().equals("Completed")){
                    correctiveActions.remove(i);
                    // Steps back after each removal so the element that shifted into slot i is
                    // checked too. Example: [Completed, Open, Completed] removes index 0, rechecks
                    // the new index 0 (Open), removes the last entry, and leaves 1.
                    i--;
                }
            }
            countOpenCorrectionActions = String.valueOf(correctiveActions.size());
        }else{
            countOpenCorrectionActions = "0";
        }
        return countOpenCorrectionActions;
    }

    /**
     * Returns the Id of every entry in AccountId order. Each row is fully parsed into a
     * CorrectiveAction only to read its ID. On a query or parse error, the ids gathered so far are
     * returned.
     */
    public static List<String> getTaskIDFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        QuerySpec querySpec = QuerySpec.buildAllQuerySpec("CorrectiveAction", "AccountId", QuerySpec.Order.ascending, LIMIT.intValue());
        List<String> mTasksID = new ArrayList<>();
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                mTasksID.add(new CorrectiveAction(results.getJSONObject(i)).getID());
            }
        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
        }
        return mTasksID;
    }


    public static List<String> getServiceLineOfTask(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        // Smart SQL: {CorrectiveAction:path} names an indexed field of the soup. Each result row
        // is a JSONArray whose column 0 holds the selected value, and DISTINCT removes repeated
        // service lines.
        String sqlQuery = "SELECT  DISTINCT {CorrectiveAction:InspectionQuestion__r.RoomInspection__r.InspectionTemplate__r.Service__c} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "'";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        List<String> mServiceType = new ArrayList<>();
        // The leading empty entry acts as a no-filter choice, because getFilteredTasks adds no
        // condition for an empty parameter.
        mServiceType.add("");
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                // Rows whose value is missing or empty are skipped, since optString gives "" for a
                // missing value.
                if (!TextUtils.isEmpty(results.optJSONArray(i).optString(0))) {
                    mServiceType.add(results.optJSONArray(i).optString(0));
                }
            }
        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
        }
        return mServiceType;
    }

    public static LinkedHashMap<String, String> getBuildingOfTask(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        LinkedHashMap<String,String> mBuilding = new LinkedHashMap<>();
        // Grouping by both building fields yields each distinct pair once. A row can carry the
        // building through the room, directly on the entry, or both.
        String sqlQuery = "SELECT  {CorrectiveAction:RoomRoom__r.BuildingNew__c}, {CorrectiveAction:Building_New__c} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "' group by {CorrectiveAction:RoomRoom__r.BuildingNew__c}, {CorrectiveAction:Building_New__c}";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        // Map from building key to display value for the account. Only keys found here are
        // offered, so buildings unknown to BuildingSoupManager are dropped.
        LinkedHashMap<String, String> buildingList = BuildingSoupManager.getBuilding(accountId);
        // The empty key comes first in the LinkedHashMap's insertion order. getFilteredTasks
        // treats an empty building as no condition.
        mBuilding.put("", "");// Adding first position empty object
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                if(results.optJSONArray(i) != null){
                    JSONArray buildings = results.optJSONArray(i);
                    String building1 = buildings.optString(0);
                    String building2 = buildings.optString(1);

                    // Putting a key that is already present replaces its value without moving it.
                    // Example: rows (B1, "") and (B1, B2) give {"": "", B1: name of B1, B2: name
                    // of B2}.
                    if(!TextUtils.isEmpty(building1) && buildingList.get(building1) != null) {
                        mBuilding.put(building1,buildingList.get(building1));
                    }

                    if(!TextUtils.isEmpty(building2) && buildingList.get(building2) != null) {
                        mBuilding.put(building2,buildingList.get(building2));
                    }
                }
            }
        } catch (JSONException e) {

        } catch (SmartSqlHelper.SmartSqlException e) {
            e.printStackTrace();
        }
        return mBuilding;
    }

    public static List<String> getFloorsOfTask(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }

        // Floors come from the entry's own Floor__c and from its room's floorPicklist__c.
        // getFilteredTasks matches a chosen floor against the same two fields.
        String sqlQuery = "SELECT  {CorrectiveAction:Floor__c}, {CorrectiveAction:RoomRoom__r.floorPicklist__c} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "' group by {CorrectiveAction:RoomRoom__r.floorPicklist__c}, {CorrectiveAction:Floor__c}";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        // The HashSet removes floors that appear in both columns or in several rows. Its iteration
        // order is unspecified, so the floors after the leading "" have no set order.
        HashSet<String> mFloor = new HashSet<>();
        List<String> mFloorsUnique = new ArrayList<>();
        mFloorsUnique.add("");

        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                if(results.optJSONArray(i) != null){
                    JSONArray floorsOfTasks = results.optJSONArray(i);
                    String floor1 = floorsOfTasks.optString(0);
                    String floor2 = floorsOfTasks.optString(1);
                    if(!TextUtils.isEmpty(floor1)) {
                        mFloor.add(floor1);
                    }
                    if(!TextUtils.isEmpty(floor2)) {
                        mFloor.add(floor2);
                    }
                }
            }
            // Runs only after the whole loop finishes, so a parse or query error returns just the
            // single empty entry.
            mFloorsUnique.addAll(mFloor);
        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
        }
        return mFloorsUnique;
    }

    public static List<String> getRoomsOfTask(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        // DISTINCT room types of the entries' rooms, listed after a leading empty entry, with
        // blank values skipped.
        String sqlQuery = "SELECT  DISTINCT {CorrectiveAction:RoomRoom__r.RoomType__c} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "'";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        List<String> mRoomTypes = new ArrayList<>();
        mRoomTypes.add("");
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                if (results.optJSONArray(i).optString(0) != null && !results.optJSONArray(i).optString(0).equals("")) {
                    mRoomTypes.add(results.optJSONArray(i).optString(0));
                }
            }
        } catch (JSONException e) {

        } catch (SmartSqlHelper.SmartSqlException e) {
            e.printStackTrace();
        }
        return mRoomTypes;
    }

    public static List<String> getInspectorsOfTaskFromSF(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        // Creator names of the account's entries, with no leading empty entry. getFilteredTasks
        // compares a chosen inspector against both this field and AuditorName__c.
        String sqlQuery = "SELECT  DISTINCT {CorrectiveAction:CreatedBy.Name} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "'";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        List<String> mInspector = new ArrayList<>();
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                if (results.optJSONArray(i).optString(0) != null && !results.optJSONArray(i).optString(0).equals("")) {
                    mInspector.add(results.optJSONArray(i).optString(0));
                }
            }
        } catch (JSONException e) {

        } catch (SmartSqlHelper.SmartSqlException e) {
            e.printStackTrace();
        }
        return mInspector;
    }

    public static List<String> getLocalInspectorsOfTask(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        // Distinct AuditorName__c values. These are the second field that the inspector condition
        // in getFilteredTasks matches.
        String sqlQuery = "SELECT  DISTINCT {CorrectiveAction:AuditorName__c} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "'";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        List<String> mInspector = new ArrayList<>();
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                if (results.optJSONArray(i).optString(0) != null && !results.optJSONArray(i).optString(0).equals("")) {
                    mInspector.add(results.optJSONArray(i).optString(0));
                }
            }
        } catch (JSONException e) {

        } catch (SmartSqlHelper.SmartSqlException e) {
            e.printStackTrace();
        }
        return mInspector;
    }

    public static List<String> getResponsiblePartyOfTask(String accountId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
        // Distinct assigner names, after an empty no-filter entry. They are compared with the same
        // AssignedBy__r.Name field in getFilteredTasks.
        String sqlQuery = "SELECT  DISTINCT {CorrectiveAction:AssignedBy__r.Name} from {CorrectiveAction} where {CorrectiveAction:AccountId}= '" + escapeSql(accountId) + "'";
        QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);
        List<String> mResponsibleParties = new ArrayList<>();
        mResponsibleParties.add("");
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                if (results.optJSONArray(i).optString(0) != null && !results.optJSONArray(i).optString(0).equals("")) {
                    mResponsibleParties.add(results.optJSONArray(i).optString(0));
                }
            }
        } catch (JSONException e) {

        } catch (SmartSqlHelper.SmartSqlException e) {
            e.printStackTrace();
        }
        return mResponsibleParties;
    }


    /**
     * Builds one Smart SQL query for the account. Each non-empty parameter adds an " and ..."
     * clause, while null or empty parameters add nothing, so passing all of them empty returns
     * every entry of the account ordered by Id.
     */
    public static List<CorrectiveAction> getFilteredTasks(String accountId, String service_line, String building, String floor, String room_type, String status, String year, String month, String inspector, String responsibleParty, String priority) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("CorrectiveAction")) {
            return null;
        }
            String serviceLineQuery = "";
            String buildingQuery = "";
            String floorQuery = "";
            String room_typeQuery = "";
            String statusQuery = "";
            String resPartyQuery = "";
            String priortyQuery = "";
            // Scratch text that each branch overwrites before adding it to that branch's own
            // clause.
            String condition = "";
            String sqlQuery = "Select * ";

            if (!TextUtils.isEmpty(service_line)) {
                condition = " and " + "{CorrectiveAction:InspectionQuestion__r.RoomInspection__r.InspectionTemplate__r.Service__c}" + "=" + "'" + escapeSql(service_line) + "' ";
                serviceLineQuery = serviceLineQuery.concat(condition);
            }
            if (!TextUtils.isEmpty(building)) {
                // A building matches when it is on the entry itself or on the entry's room. The
                // same holds for floors below, mirroring the pairs listed by getBuildingOfTask and
                // getFloorsOfTask.
                condition = " and ({CorrectiveAction:Building_New__c}" + "=" + "'" + escapeSql(building) + "' or {CorrectiveAction:RoomRoom__r.BuildingNew__c}" + "=" + "'" + escapeSql(building) + "') ";
                buildingQuery = buildingQuery.concat(condition);
            }
            if (!TextUtils.isEmpty(floor)) {
                condition = " and ({CorrectiveAction:Floor__c}" + "=" + "'" + escapeSql(floor) + "' or {CorrectiveAction:RoomRoom__r.floorPicklist__c}" + "=" + "'" + escapeSql(floor) + "') ";
                floorQuery = floorQuery.concat(condition);
            }
            if (!TextUtils.isEmpty(room_type)) {
                condition = " and {CorrectiveAction:RoomRoom__r.RoomType__c}" + "=" + "'" + escapeSql(room_type) + "' ";
                room_typeQuery = room_typeQuery.concat(condition);
            }
            if (!TextUtils.isEmpty(status)) {
                condition = " and {CorrectiveAction:Status}" + "=" + "'" + escapeSql(status) + "' ";
                statusQuery = statusQuery.concat(condition);
            }
            if (!TextUtils.isEmpty(responsibleParty)) {
            condition = " and {CorrectiveAction:AssignedBy__r.Name}" + "=" + "'" + escapeSql(responsibleParty) + "' ";
            resPartyQuery = resPartyQuery.concat(condition);
            }

        if (!TextUtils.isEmpty(priority)) {
            condition = " and {CorrectiveAction:Priority}" + "=" + "'" + escapeSql(priority) + "' ";
            priortyQuery = priortyQuery.concat(condition);
        }

            String inspectorQuery = "";
            if (!TextUtils.isEmpty(inspector)) {
                inspectorQuery = " and ({CorrectiveAction:CreatedBy.Name}" + "=" + "'" + escapeSql(inspector) + "' or {CorrectiveAction:AuditorName__c}" + "=" + "'" + escapeSql(inspector) + "') ";
            }

            // The clauses are joined in a fixed order. Example: account A with status Open and
            // priority High gives ... where {CorrectiveAction:AccountId}='A'  and
            // {CorrectiveAction:Status}='Open'  and {CorrectiveAction:Priority}='High'  Order By
            // {CorrectiveAction:Id}.
            sqlQuery = sqlQuery + "from {CorrectiveAction} where {CorrectiveAction:AccountId}" + "=" + "'" + escapeSql(accountId) + "' " + serviceLineQuery + buildingQuery + floorQuery + room_typeQuery + statusQuery + resPartyQuery + priortyQuery + inspectorQuery
                    + (!TextUtils.isEmpty(year) ? " and substr({CorrectiveAction:CreatedDate},0,5) = '" + escapeSql(year) + "'" : "")
                    + (!TextUtils.isEmpty(month) ? " and substr({CorrectiveAction:CreatedDate},6,2) = '" + StringUtils.getMonthNumber(month) + "'" : "")
                    + " Order By {CorrectiveAction:Id}";

            QuerySpec querySpec = QuerySpec.buildSmartQuerySpec(sqlQuery, LIMIT);

        List<CorrectiveAction> mTasks = new ArrayList<>();
        try {
            JSONArray results = smartStore.query(querySpec, 0);
            for (int i = 0; i < results.length(); i++) {
                // With Select *, column 1 of each row is read as the entry's JSON object, which is
                // then wrapped in a CorrectiveAction.
                if (results.optJSONArray(i) != null) {
                    mTasks.add(new CorrectiveAction(results.optJSONArray(i).optJSONObject(1)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (SmartSqlHelper.SmartSqlException e) {
            e.printStackTrace();
        }
        return mTasks;
    }
}

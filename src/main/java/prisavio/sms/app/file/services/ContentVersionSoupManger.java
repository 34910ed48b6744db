/*
 * Reads ContentVersion records back from the local SmartStore soup. One method finds the record
 * linked to a single inspection question. The other loads up to SodexoConstantes.LIMIT records,
 * indexes them by task id and by inspection question id, and keeps only keys found in the id lists
 * from TaskSoupManager and InspectionQuestionSoupManager. Its two-map result is the input
 * FileWriter.writeFile expects, with the task map first.
 */
package prisavio.sms.app.file.services;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.file.model.ContentVersion;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionSoupManager;
import prisavio.sms.app.task.services.TaskSoupManager;

import timber.log.Timber;

public class ContentVersionSoupManger {
    // return only one ContentVersion
    public static ContentVersion getContentVersionFromSoup(String inspectionQuestion) {
        // The store
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // Null here means the soup has never been created, for example before the first sync down;
        // callers test for null.
        if (!smartStore.hasSoup("ContentVersion")) {
            return null;
        }
        // Get the entry linked to this inspection question
        QuerySpec query = QuerySpec.buildExactQuerySpec("ContentVersion", ContentVersion.InspectionQuestion, inspectionQuestion, null, null, 1);


        // Stays null unless a record is parsed, so every failure path below also returns null.
        ContentVersion info = null;
        try {
            // Requery
            JSONArray results = smartStore.query(query, 0);
            Timber.d("results %s", results.length());
            if (results != null) {
                // Only the first match is used; the query page size is 1. With no match the array
                // is empty, getJSONObject(0) throws JSONException, and the method logs it and
                // returns null.
                info = new ContentVersion(results.getJSONObject(0));
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }

        return info;
    }


    // return a list of map : map with task key, map with questionId key
    public static List<Map> getContentVersionFromSoupHashMaps() {
        // The store
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("ContentVersion")) {
            return null;
        }
        // Get all entries
        QuerySpec query = QuerySpec.buildAllQuerySpec("ContentVersion", ContentVersion.InspectionQuestion, QuerySpec.Order.ascending, SodexoConstantes.LIMIT.intValue());
        // Ids from the task soup; a task-keyed version is kept only if its key appears in this
        // list.
        List<String> taskId = TaskSoupManager.getTaskIDFromSoup();
        List<Map> dataAll = new ArrayList<>();
        List<String> questionId = InspectionQuestionSoupManager.getInspectionQuestionIdFromSoup();
        HashMap<String, ContentVersion> mapWithTask = new HashMap<>();
        HashMap<String, ContentVersion> mapWithQuestionId = new HashMap<>();
        HashMap<String, ContentVersion> mapWithTaskHelper = new HashMap<>();
        HashMap<String, ContentVersion> mapWithQuestionIdHelper = new HashMap<>();


        try {
            // Requery
            JSONArray results = smartStore.query(query, 0);
            Timber.d("results %s", results.length());

            for (int i = 0; i < results.length(); i++) {
                ContentVersion info = new ContentVersion(results.getJSONObject(i));
                // Empty means the record has no inspection question, since sanitizeText maps
                // missing values to "". Such records are left out of the question map.
                if (!info.getInspectionQuestion().equals("")) {

                    // With duplicate keys the later record in query order replaces the earlier
                    // one. Example: two versions for question Q1 leave only the one returned last.
                    mapWithQuestionId.put(info.getInspectionQuestion(), info);
                }
                // One record can land in both maps when it has both a task and an inspection
                // question.
                if (!info.getTask().equals("")) {
                    mapWithTask.put(info.getTask(), info);
                }

            }

            // Keeps only task keys present in taskId. Example: keys {T1, T2} with taskId [T2, T3]
            // leave {T2}.
            for (Map.Entry<String, ContentVersion> entry : mapWithTask.entrySet()) {
                for (String id : taskId) {
                    if (entry.getKey().equals(id)) {
                        mapWithTaskHelper.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            // Same filter for inspection question keys against the ids from the inspection
            // question soup.
            for (Map.Entry<String, ContentVersion> entry : mapWithQuestionId.entrySet()) {
                for (String id : questionId) {
                    if (entry.getKey().equals(id)) {
                        mapWithQuestionIdHelper.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            //mapWithQuestionIdHelper  Map of ContentVersion with InspectionQuestion key from the questionId list
            //mapWithTaskHelper  Map of ContentVersion with Task key from the task list



            dataAll.add(mapWithTaskHelper);
            // The order matters: FileWriter.writeFile reads index 0 as the task map and index 1 as
            // the question map.
            dataAll.add(mapWithQuestionIdHelper);

        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }

        // Holds both maps only when the try block completes; a parsing or query exception before
        // the adds leaves the list empty.
        return dataAll;
    }

}

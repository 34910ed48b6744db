/*
 * Reads condition assessments and their service picklist from local SmartStore soups. The list
 * queries wrap each row in the model and keep only rows whose parent id is empty, and the
 * single-record query looks one up by Id. A separate step converts locally modified models into
 * the form-side model through Gson. Each query returns null when its soup does not exist yet,
 * which callers must check.
 */
package prisavio.sms.app.conditionassessment.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.commons.models.Metadatas;
import prisavio.sms.app.commons.models.PickListValues;
import prisavio.sms.app.conditionassessment.adapter.ConditionAssessmentDeserializer;
import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.model.ConditionAssessmentLocal;

import timber.log.Timber;

public class ConditionAssessmentSoupManager {


    /**
     * Returns one site's assessments, newest visit first, from the first page of at most
     * SodexoConstantes.LIMIT rows. A JSON or SmartSQL error stops the loop and returns what was
     * collected so far, while a missing soup gives null rather than an empty list.
     */
    public static List<ConditionAssessment> getConditionAssessmentFromSoup(String siteID) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("ConditionAssessment__c"))
            return null;
        final QuerySpec querySpec = QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "Site__c", siteID, "dateOfVisit__c", QuerySpec.Order.descending, SodexoConstantes.LIMIT);
        JSONArray results = null;
        List<ConditionAssessment> conditionAssessmentList = new ArrayList<>();
        try {
            results = smartStore.query(querySpec, 0);
            Timber.d("results %s", results.length());
            for (int i = 0; i < results.length(); i++) {
                ConditionAssessment conditionAssessment = new ConditionAssessment(results.getJSONObject(i));
                // Rows that carry a parent id are left out of the list.
                if (conditionAssessment.getParentId().equals("")) {
                    conditionAssessmentList.add(conditionAssessment);
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return conditionAssessmentList;
    }

    /**
     * Looks up a single assessment by exact Id, reading page 0 with one row. When nothing matches,
     * getJSONObject(0) on the empty array throws a JSONException, which is logged and turns into
     * null, the same result as a missing soup.
     */
    public static ConditionAssessment getOneConditionAssessmentFromSoup(String conditionAssessmentId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("ConditionAssessment__c"))
            return null;
        final QuerySpec querySpec = QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "Id", conditionAssessmentId, null, null, 1);
        JSONArray results = null;
        try {
            results = smartStore.query(querySpec, 0);
            Timber.d("results %s", results.length());
            return new ConditionAssessment(results.getJSONObject(0));
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return null;
    }


    /**
     * Applies the same filtering as the site version but over every site, ordered by Site__c
     * ascending so that assessments of one site sit together. It is still capped at one page of
     * SodexoConstantes.LIMIT rows.
     */
    public static List<ConditionAssessment> getConditionAssessmentFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("ConditionAssessment__c"))
            return null;
        final QuerySpec querySpec = QuerySpec.buildAllQuerySpec("ConditionAssessment__c", "Site__c", QuerySpec.Order.ascending, SodexoConstantes.LIMIT);
        JSONArray results = null;
        List<ConditionAssessment> conditionAssessmentList = new ArrayList<>();
        try {
            results = smartStore.query(querySpec, 0);
            Timber.d("results %s", results.length());
            for (int i = 0; i < results.length(); i++) {
                ConditionAssessment conditionAssessment = new ConditionAssessment(results.getJSONObject(i));
                if (conditionAssessment.getParentId().equals("")) {
                    conditionAssessmentList.add(conditionAssessment);
                }
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return conditionAssessmentList;
    }

    /**
     * Converts only the models flagged as locally modified, keeping input order, by re-parsing
     * each raw JSON through the registered deserializer; an input with none flagged gives an empty
     * list.
     */
    public static List<ConditionAssessmentLocal> getLocalConditionAssessment(List<ConditionAssessment> conditionAssessmentList) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ConditionAssessmentLocal.class, new ConditionAssessmentDeserializer());
        Gson gson = builder.create();
        List<ConditionAssessmentLocal> conditionAssessmentLocalList = new ArrayList<>();
        for (int i = 0; i < conditionAssessmentList.size(); i++) {
            ConditionAssessment conditionAssessment = conditionAssessmentList.get(i);
            if (conditionAssessment.isLocallyModified()) {
                ConditionAssessmentLocal conditionAssessmentLocal = gson.fromJson(conditionAssessment.getRawData().toString(), ConditionAssessmentLocal.class);
                conditionAssessmentLocalList.add(conditionAssessmentLocal);
            }

        }
        return conditionAssessmentLocalList;
    }


    /**
     * Finds the Service__c picklist among the stored metadata rows. Null means the metadata soup
     * is missing; an empty array means no Service__c entry was found or the query failed. If
     * several rows match, case-insensitively, the last one wins.
     */
    public static PickListValues[] geServicesFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("MetadataConditionAssessment__c")) {
            return null;
        }
        PickListValues[] services = new PickListValues[0];
        final QuerySpec querySpec = QuerySpec.buildAllQuerySpec("MetadataConditionAssessment__c", "MetadatasList", QuerySpec.Order.ascending, SodexoConstantes.LIMIT);
        JSONArray results = null;
        List<Metadatas> metadatasList = new ArrayList<>();
        try {
            results = smartStore.query(querySpec, 0);
            Timber.d("results %s", results.length());
            // Rows are parsed into metadata entries only when the query produced a result.
            if (results != null) {
                metadatasList = Metadatas.parseMetadatas(results);
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        // This loop runs even after a caught error, in which case it walks the empty list and the
        // empty array is returned.
        for (int i = 0; i < metadatasList.size(); i++) {
            Metadatas metadatas = metadatasList.get(i);
            if ("Service__c".equalsIgnoreCase(metadatas.getName())) {
                services = metadatas.getPicklistValues();
            }
        }
        return services;
    }
}

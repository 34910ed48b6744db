/*
 * Reads line records from the SmartStore soup ConditionAssessment__c and filters them for display
 * and sync. The query methods return null when the soup is missing; the list queries otherwise
 * read only the first page of results, capped at SodexoConstantes.LIMIT, and log query and parse
 * errors through Timber instead of throwing. The converter methods turn chosen LinesAssessment
 * records back into LinesAssessmentLocal by passing their raw JSON through Gson with
 * LinesAssessmentDeserializer. getStatusOfLines reduces a list to one completed flag.
 */
package prisavio.sms.app.lines.services;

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
import prisavio.sms.app.lines.adapters.LinesAssessmentDeserializer;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;

import timber.log.Timber;

public class LinesAssessmentSoupManager {
    /**
     * Returns the lines of one parent, newest CreatedDate first. A SmartSqlException is logged
     * and can leave the list empty or partial.
     */
    public static List<LinesAssessment> getLinesAssessmentFromSoup(String parentId) {
        final List<LinesAssessment> linesAssessments;
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // Do we have the soup?
        if (!smartStore.hasSoup("ConditionAssessment__c")) {
            // Null here, but an empty list when the soup exists and nothing matches, so callers
            // must check both.
            return null;
        }

        // Build a smart store query
        QuerySpec smartQuery = buildSmartStoreQuery(parentId);

        linesAssessments = new ArrayList<>();
        try {
            // Page index 0 with page size LIMIT: matches beyond the first LIMIT are never read.
            JSONArray records = smartStore.query(smartQuery, 0);
            Timber.d("results %s", records.length());
            for (int x = 0; x < records.length(); x++) {
                linesAssessments.add(new LinesAssessment(records.getJSONObject(x)));
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException s) {
            Timber.e(s, "SmartSqlException occurred while querying");
        }

        return linesAssessments;
    }

    /**
     * Returns the lines with a non-empty parent Id, taken from the first LIMIT records sorted by
     * ParentId__c ascending, or null when the soup is missing. Records with an empty ParentId__c
     * sort first and still use up slots in that page before being dropped, so fewer than LIMIT
     * lines can come back.
     */
    public static List<LinesAssessment> getLinesAssessmentFromSoup() {
        final List<LinesAssessment> linesAssessments;
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // Do we have the soup?
        if (!smartStore.hasSoup("ConditionAssessment__c")) {
            return null;
        }

        // Build a smart store query
        QuerySpec smartQuery = buildAllSmartStoreQuery();
        linesAssessments = new ArrayList<>();
        try {
            JSONArray records = smartStore.query(smartQuery, 0);
            Timber.d("results %s", records.length());
            for (int x = 0; x < records.length(); x++) {
                LinesAssessment linesAssessment = new LinesAssessment(records.getJSONObject(x));

                // Only records that point to a parent are added to the result.
                if (!linesAssessment.getParentId().equals(""))
                    linesAssessments.add(linesAssessment);
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException s) {
            Timber.e(s, "SmartSqlException occurred while querying");
        }

        return linesAssessments;
    }

    private static QuerySpec buildSmartStoreQuery(String parentId) {
        // Exact match on ParentId__c, sorted by CreatedDate descending, LIMIT rows per page.
        return QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "ParentId__c", parentId, "CreatedDate", QuerySpec.Order.descending, SodexoConstantes.LIMIT);
    }

    private static QuerySpec buildAllSmartStoreQuery() {
        return QuerySpec.buildAllQuerySpec("ConditionAssessment__c", "ParentId__c", QuerySpec.Order.ascending, SodexoConstantes.LIMIT);
    }

    /**
     * Returns the record whose Id matches exactly, or null when the soup is missing, the query
     * fails, or nothing matches (getJSONObject(0) on an empty result throws JSONException, which
     * is logged).
     */
    public static LinesAssessment getOneLinesAssessmentFromSoup(String id) {
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // Do we have the soup?
        if (!smartStore.hasSoup("ConditionAssessment__c")) {
            return null;
        }

        // Build a smart store query
        QuerySpec smartQuery = buildOneSmartStoreQuery(id);

        try {
            JSONArray records = smartStore.query(smartQuery, 0);
            Timber.d("results %s", records.length());
            return new LinesAssessment(records.getJSONObject(0));
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException s) {
            Timber.e(s, "SmartSqlException occurred while querying");
        }

        return null;
    }

    private static QuerySpec buildOneSmartStoreQuery(String id) {
        // Null order path and direction with page size 1, so at most one match is read.
        return QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "Id", id, null, null, 1);
    }

    /**
     * Keeps the records whose isLocallyModified() is true and converts each through the
     * deserializer, in input order. A null list throws NullPointerException, whereas
     * getSFLinesAssessmentUpdated returns an empty list for null.
     */
    public static List<LinesAssessmentLocal> getLocalLinesAssessment(List<LinesAssessment> linesAssessment) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LinesAssessmentLocal.class, new LinesAssessmentDeserializer());
        Gson gson = gsonBuilder.create();
        boolean isLoccalyModified;
        List<LinesAssessmentLocal> localLinesAssessment = new ArrayList<>();

        for (int x = 0; x < linesAssessment.size(); x++) {
            LinesAssessment linesAssess = linesAssessment.get(x);
            isLoccalyModified = linesAssess.isLocallyModified();
            if (isLoccalyModified) {
                localLinesAssessment.add(gson.fromJson(linesAssess.getRawData().toString(), LinesAssessmentLocal.class));
            }
        }

        return localLinesAssessment;
    }

    /**
     * Converts one record whatever its sync flags are.
     */
    public static LinesAssessmentLocal getLocalLineAssessment(LinesAssessment linesAssessment) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LinesAssessmentLocal.class, new LinesAssessmentDeserializer());
        Gson gson = gsonBuilder.create();

        return gson.fromJson(linesAssessment.getRawData().toString(), LinesAssessmentLocal.class);
    }

    /**
     * Like getLocalLinesAssessment, but also drops records whose parent Id starts with "local_",
     * leaving changed lines whose parent already has a server Id. Example: a modified line with
     * parent local_123456 is skipped; a modified line with a non-local parent Id is kept.
     */
    public static List<LinesAssessmentLocal> getLinesAssessmentRelatedToOnlineCondition(List<LinesAssessment> linesAssessment) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LinesAssessmentLocal.class, new LinesAssessmentDeserializer());
        Gson gson = gsonBuilder.create();
        boolean isLoccalyModified;
        String parentId;
        List<LinesAssessmentLocal> localLinesAssessment = new ArrayList<>();

        for (int x = 0; x < linesAssessment.size(); x++) {
            LinesAssessment linesAssess = linesAssessment.get(x);
            parentId = linesAssess.getParentId();
            isLoccalyModified = linesAssess.isLocallyModified();

            if (isLoccalyModified) {
                if (!parentId.startsWith("local_")) {
                    localLinesAssessment.add(gson.fromJson(linesAssess.getRawData().toString(), LinesAssessmentLocal.class));
                }
            }
        }

        return localLinesAssessment;
    }

    public static List<LinesAssessmentLocal> getSFLinesAssessmentUpdated(List<LinesAssessment> SFLinesAssessment) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(LinesAssessmentLocal.class, new LinesAssessmentDeserializer());
        Gson gson = gsonBuilder.create();
        boolean isLocallyUpdated;
        List<LinesAssessmentLocal> localLinesAssessment = new ArrayList<>();

        // A null input yields an empty list, not null.
        if (SFLinesAssessment != null) {
            for (int x = 0; x < SFLinesAssessment.size(); x++) {
                LinesAssessment linesAssess = SFLinesAssessment.get(x);
                // Only records whose isLocallyUpdated() is true are converted.
                isLocallyUpdated = linesAssess.isLocallyUpdated();
                if (isLocallyUpdated) {
                    localLinesAssessment.add(gson.fromJson(linesAssess.getRawData().toString(), LinesAssessmentLocal.class));
                }
            }
        }
        return localLinesAssessment;
    }

    /**
     * True only when the list is non-null, non-empty and every status equals "Completed" exactly,
     * case included. Example: three lines with two Completed give countLines 2, not 3, so the
     * result is false; an empty or null list also gives false.
     */
    public static boolean getStatusOfLines(List<LinesAssessment> linesAssessment) {

        boolean allLinesCompleted = false;
        int countLines = 0;

        if (linesAssessment != null) {

            if (!linesAssessment.isEmpty()) {
                for (int i = 0; i < linesAssessment.size(); i++) {
                    // getStatus() must be non-null for every line, since equals is called on it.
                    if (linesAssessment.get(i).getStatus().equals("Completed"))
                        countLines = countLines + 1;
                }

                if (countLines == linesAssessment.size())
                    allLinesCompleted = true;
            }

            if (linesAssessment.isEmpty()) {
                allLinesCompleted = false;
            }
        }

        return allLinesCompleted;
    }
}

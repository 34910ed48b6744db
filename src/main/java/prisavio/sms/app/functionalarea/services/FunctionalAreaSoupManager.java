/*
 * Reads functional areas back out of the local SmartStore soup filled by the sync down. It offers
 * three static queries: by site, all records sorted by name, and a name-to-Id lookup. Each query
 * first checks that the soup exists and returns null if it does not. Callers must therefore tell
 * "not synced yet" (null) apart from "no matches" (an empty list or ""). Only page 0 of each query
 * is read, so results are capped by the page size given to the QuerySpec.
 */
package prisavio.sms.app.functionalarea.services;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.functionalarea.model.FunctionalArea;

import timber.log.Timber;

public class FunctionalAreaSoupManager {

    public static List<FunctionalArea> getFunctionalAreasFromSoup(String siteId) {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        // A null result here means the soup was never registered, which is different from an empty
        // list when the soup exists but nothing matches.
        if (!smartStore.hasSoup(FunctionalArea.FunctionalAreas_SOUP)) return null;

        // The exact match on the indexed Site__c field returns at most SodexoConstantes.LIMIT
        // rows, with no ordering specified.
        QuerySpec functionalAreaQuerySpec = QuerySpec.buildExactQuerySpec(
                FunctionalArea.FunctionalAreas_SOUP, FunctionalArea.Site, siteId, null, null, SodexoConstantes.LIMIT.intValue());

        List<FunctionalArea> functionalAreas = new ArrayList<>();
        JSONArray resultSetJSONArray = null;
        // If a row fails to parse, the loop stops and the list built so far is returned. Rows
        // before the bad one are kept.
        try {
            resultSetJSONArray = smartStore.query(functionalAreaQuerySpec, 0);
            Timber.d("results %s",resultSetJSONArray.length());
            for (int i = 0; i < resultSetJSONArray.length(); i++) {
                functionalAreas.add(new FunctionalArea(resultSetJSONArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Timber.e( e,"JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return functionalAreas;
    }

    public static List<FunctionalArea> getFunctionalAreasFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup(FunctionalArea.FunctionalAreas_SOUP)) return null;

        // Every record, ordered by Name ascending, again limited to one page of
        // SodexoConstantes.LIMIT rows.
        QuerySpec functionalAreaQuerySpec = QuerySpec.buildAllQuerySpec(
                FunctionalArea.FunctionalAreas_SOUP, FunctionalArea.Name, QuerySpec.Order.ascending, SodexoConstantes.LIMIT.intValue());

        List<FunctionalArea> functionalAreas = new ArrayList<>();
        JSONArray resultSetJSONArray = null;
        try {
            resultSetJSONArray = smartStore.query(functionalAreaQuerySpec, 0);
            Timber.d("results %s",resultSetJSONArray.length());
            for (int i = 0; i < resultSetJSONArray.length(); i++) {
                functionalAreas.add(new FunctionalArea(resultSetJSONArray.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Timber.e( e,"JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }
        return functionalAreas;
    }

    public static String getFunctionalAreaID(String functionalAreaName) {
        FunctionalArea functionalArea = null;
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup(FunctionalArea.FunctionalAreas_SOUP)) return null;

        // The page size of 1 fetches only the first record whose Name matches exactly. Duplicate
        // names therefore resolve to whichever row the store returns first.
        QuerySpec functionalAreaQuerySpec = QuerySpec.buildExactQuerySpec(
                FunctionalArea.FunctionalAreas_SOUP, FunctionalArea.Name, functionalAreaName, null, null, 1);

        JSONArray resultSetJSONArray = null;
        try {
            resultSetJSONArray = smartStore.query(functionalAreaQuerySpec, 0);
            Timber.d("results %s",resultSetJSONArray.length());
            // With no match, getJSONObject(0) on the empty array throws JSONException. That
            // exception is caught, so functionalArea stays null.
            functionalArea = new FunctionalArea(resultSetJSONArray.getJSONObject(0));
            functionalArea.getObjectId();
        } catch (JSONException e) {
            Timber.e( e,"JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
        }

        // The result is "" when there is no match or a query error, and the record Id otherwise. A
        // missing soup already returned null above.
        return functionalArea == null ? "" : functionalArea.getObjectId();
    }
}

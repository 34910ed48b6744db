/*
 * Reads buildings from the local SmartStore soup "Building__c" for selection lists.
 * getAllBuildingsFromSoup is the only method that queries the store. getBuildingFromSoup filters
 * its result by site and puts a localized "none" entry first, getBuilding turns that list into an
 * id-to-name map, and getBuildingName looks up one name by id. Each call queries the soup again,
 * and nothing is cached.
 */
package prisavio.sms.app.room.services;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.room.model.Building;

import timber.log.Timber;

public class BuildingSoupManager {

    /**
     * get Building By siteId
     *
     * @param p_siteId Site__c
     * @return list of buildings of the site, preceded by a "none" building
     */
    public static List<Building> getBuildingFromSoup(String p_siteId) {
        List<Building> buildingList;
        //get all Buildings
        buildingList = getAllBuildingsFromSoup();
        //Add None Building
        JSONObject none = new JSONObject();
        String noneLabel = MainApplication.getContext().getString(R.string.none);
        // The "none" entry uses the localized label as both its name and its id, so in
        // getBuilding's map it is keyed by that label.
        String noneJson = "{\"Name\":\"" + noneLabel + "\",\"id\":\"" + noneLabel + "\"}";
        try {
            none = new JSONObject(noneJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Building none_building = new Building(none);
        List<Building> siteBuildings = new ArrayList<Building>();
        siteBuildings.add(none_building);
        // A null list means the soup does not exist, and the result then holds only "none".
        // Example: buildings A (site S1) and B (site S2) with p_siteId S1 give [none, A].
        if (buildingList != null) {
            for (Building building : buildingList) {
                if (building.getSite().equals(p_siteId)) {
                    siteBuildings.add(building);
                }
            }

        }
        return siteBuildings;
    }

    /**
     * get all Buildings
     * @return all buildings ordered by name, or null if the soup does not exist
     */
    public static List<Building> getAllBuildingsFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("Building__c")) {
            return null;
        }
        QuerySpec buildingStoreQuerySpec =
                QuerySpec.buildAllQuerySpec("Building__c",
                        "Name",
                        QuerySpec.Order.ascending,
                        SodexoConstantes.LIMIT);

        List<Building> locBuilding = new ArrayList<>();

        try {
            // Only page 0 is read, with SodexoConstantes.LIMIT as the page size, so at most that
            // many buildings come back, sorted by Name.
            JSONArray results = smartStore.query(buildingStoreQuerySpec, 0);
            Timber.d("results %s", results.length());
            for (int i = 0; i < results.length(); i++) {
                JSONObject object = results.getJSONObject(i);
                locBuilding.add(new Building(object));
            }
        } catch (JSONException e) {
            // A JSON error ends the loop, and the buildings added before it are still returned.
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            // ignored: the buildings read so far are returned
        }

        return locBuilding;

    }

    public static LinkedHashMap<String, String> getBuilding(String siteId) {
        List<Building> buildingList = getBuildingFromSoup(siteId);
        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
        String select = MainApplication.getContext().getString(R.string.select);
        // The empty key puts the "select" prompt first, and LinkedHashMap keeps insertion order:
        // select, none, then the site's buildings. A repeated id replaces the name but keeps its
        // first position.
        map.put("", select);

        if (buildingList != null) {
            for (Building building : buildingList) {
                String id = building.getObjectId();
                String name = building.getName();
                map.put(id, name);
            }
        }
        return map;

    }

    public static String getBuildingName(String id) {
        String name = "";
        List<Building> buildingList = getAllBuildingsFromSoup();
        if (buildingList != null) {
            for (Building building : buildingList) {
                // The loop does not stop at a match, so with duplicate ids the last one in name
                // order wins; no match or no soup gives "".
                if (building.getObjectId().equals(id)) {
                    name = building.getName();
                }
            }
        }
        return name;
    }
}

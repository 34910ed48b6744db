/*
 * Reads room inspection entries from the local SmartStore soup "RoomInspection__c", wraps them as
 * RoomInspection objects, and offers filters built on those reads. The site query feeds the
 * scheduled, finalized and counting helpers, and each of them runs a fresh query rather than
 * sharing a cache. The three modified/updated helpers take a list that is already loaded and
 * convert the flagged entries into RoomInspectionLocal through Gson with the custom deserializer.
 * The readers return null when the soup is not registered, while query or parse failures are
 * caught and the readers return whatever was collected before the failure.
 */
package prisavio.sms.app.roominspection.services;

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

import prisavio.sms.app.roominspection.adapter.RoomInspectionDeserializer;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.model.RoomInspectionLocal;

import timber.log.Timber;

public class RoomInspectionSoupManager {

    /**
     * Page size for the queries; since only page 0 is ever fetched, this is the effective cap on
     * how many entries one call returns.
     */
    private static final Integer LIMIT = 10000000;

    /**
     * Get all room Inspection of a site from Soup, newest first (but not all the data are loaded)
     *
     * @param idSite
     * @return List<RoomInspection>
     */
    public static List<RoomInspection> getRoomInspectionFromSoup(String idSite) {
        SmartStore smartStore               = SmartSyncSDKManager.getInstance().getSmartStore();
        // A missing soup yields null, not an empty list, so callers must tell "no soup" apart from
        // "no inspections"; the filter methods below treat both as empty.
        if (!smartStore.hasSoup("RoomInspection__c")) {
            // no soup - do nothing
            return null;
        }
        // Exact match of the Site__c index on idSite, sorted by CreatedDate descending, so index 0
        // of the result is the newest inspection.
        QuerySpec query                     = QuerySpec.buildExactQuerySpec(
                "RoomInspection__c",
                "Site__c",
                idSite,
                "CreatedDate",
                QuerySpec.Order.descending,
                LIMIT
        );
        // Created before the try so that a failure part way through still returns the entries
        // built so far; for example, if the third JSON object fails to parse, the first two are
        // returned.
        List<RoomInspection> roomInspectionSoup = new ArrayList<>();
        try {
            // Fetches page 0 only; with LIMIT as page size this covers every matching entry up to
            // that cap.
            JSONArray results               = smartStore.query(query, 0);
            Timber.d("results %s", results.length());
            for (int i = 0; i < results.length(); i++) {
                roomInspectionSoup.add(new RoomInspection(results.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException sse) {
            // A query failure is logged and the empty list is returned.
            Timber.e(sse, "SmartSqlException occurred while querying");
        }
        return roomInspectionSoup;
    }

    /**
     * get all room Inspection from Soup (but not all the data are loaded)
     *
     * @return List<RoomInspection>
     */
    public static List<RoomInspection> getRoomInspectionFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("RoomInspection__c")) {
            // no soup - do nothing
            return null;
        }
        // Every entry in the soup, with no site filter, ordered by Id ascending.
        QuerySpec query                     = QuerySpec.buildAllQuerySpec(
                "RoomInspection__c",
                "Id",
                QuerySpec.Order.ascending,
                LIMIT);
        List<RoomInspection> roomInspectionSoup = new ArrayList<>();
        try {
            JSONArray results               = smartStore.query(query, 0);
            Timber.d("results %s", results.length());
            for (int i = 0; i < results.length(); i++) {
                roomInspectionSoup.add(new RoomInspection(results.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException sse) {
            // ignored
        }
        // An empty result here can mean either that there are no entries or that the query failed,
        // since that exception is not logged.
        return roomInspectionSoup;
    }

    /**
     * retrieve the locally modified room inspections as RoomInspectionLocal
     *
     * @param roomInspections
     * @return List<RoomInspectionLocal>
     */
    public static List<RoomInspectionLocal> getRoomInspectionModified(List<RoomInspection> roomInspections) {
        // retreive datas from roomInspection
        GsonBuilder gsonBuilder                 = new GsonBuilder();
        // The custom deserializer is registered for RoomInspectionLocal, so fromJson maps the raw
        // soup JSON through it instead of Gson's default field mapping.
        gsonBuilder.registerTypeAdapter(RoomInspectionLocal.class,  new RoomInspectionDeserializer());
        Gson gson                               = gsonBuilder.create();
        List<RoomInspectionLocal> roomInspectionLocalList =  new ArrayList<>();
        RoomInspection roomInspection;
        RoomInspectionLocal roomInspectionLocal;
        // Keeps the input order; entries whose flag is false are skipped, so an empty or unflagged
        // input gives an empty list.
        for (int i = 0; i < roomInspections.size(); i++) {
            roomInspection                      = roomInspections.get(i);
            if (roomInspection.isLocallyModified()) {
                // Turns the entry's raw JSON into text because Gson parses from a string, then
                // builds a new RoomInspectionLocal from it.
                roomInspectionLocal             = gson.fromJson(roomInspection.getRawData().toString(), RoomInspectionLocal.class);
                roomInspectionLocalList.add(roomInspectionLocal);
            }
        }
        return roomInspectionLocalList;
    }

    /**
     * Same conversion as getRoomInspectionModified, differing only in the flag checked:
     * isLocallyModifiedUpdated.
     */
    public static List<RoomInspectionLocal> getRoomInspectionModifiedUpdated(List<RoomInspection> roomInspections) {
        // retreive datas from roomInspection
        GsonBuilder gsonBuilder                 = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(RoomInspectionLocal.class,  new RoomInspectionDeserializer());
        Gson gson                               = gsonBuilder.create();
        List<RoomInspectionLocal> roomInspectionLocalList =  new ArrayList<>();
        RoomInspection roomInspection;
        RoomInspectionLocal roomInspectionLocal;
        for (int i = 0; i < roomInspections.size(); i++) {
            roomInspection                      = roomInspections.get(i);
            if (roomInspection.isLocallyModifiedUpdated()) {
                roomInspectionLocal             = gson.fromJson(roomInspection.getRawData().toString(), RoomInspectionLocal.class);
                roomInspectionLocalList.add(roomInspectionLocal);
            }
        }
        return roomInspectionLocalList;
    }

    /**
     * retrieve the locally updated room inspections as RoomInspectionLocal
     * @param roomInspections
     * @return List<RoomInspectionLocal>
     */
    public static List<RoomInspectionLocal> getRoomInspectionUpdated(List<RoomInspection> roomInspections) {
        // retreive datas from roomInspection
        GsonBuilder gsonBuilder                 = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(RoomInspectionLocal.class,  new RoomInspectionDeserializer());
        Gson gson                               = gsonBuilder.create();
        List<RoomInspectionLocal> roomInspectionLocalList =  new ArrayList<>();
        RoomInspection roomInspection;
        RoomInspectionLocal roomInspectionLocal;
        for (int i = 0; i < roomInspections.size(); i++) {
            roomInspection                      = roomInspections.get(i);
            // Selects entries by isLocallyUpdated; otherwise identical to the two methods above.
            if (roomInspection.isLocallyUpdated()) {
                roomInspectionLocal             = gson.fromJson(roomInspection.getRawData().toString(), RoomInspectionLocal.class);
                roomInspectionLocalList.add(roomInspectionLocal);
            }
        }
        return roomInspectionLocalList;
    }

    /**
     * get One room Inspection from Soup
     *
     * @param idRoomInspection
     * @return RoomInspection
     */
    public static RoomInspection getOneRoomInspectionFromSoup(String idRoomInspection) {
        SmartStore smartStore               = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup("RoomInspection__c")) {
            // no soup - do nothing
            return null;
        }
        // Exact match on Id with no order path and a page size of 1, so at most one entry comes
        // back even if several share the Id.
        QuerySpec query                     = QuerySpec.buildExactQuerySpec(
                "RoomInspection__c",
                "Id",
                idRoomInspection,
                null,
                null,
                1
        );
        try {
            JSONArray results               = smartStore.query(query, 0);
            Timber.d("results %s", results.length());
            // When nothing matches, getJSONObject(0) on the empty array throws JSONException,
            // which is caught below, and the method returns null.
            return new RoomInspection(results.getJSONObject(0));
        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException sse) {
            // ignored
        }
        // Reached only after a caught exception; a missing soup returns null earlier.
        return null;
    }
    /**
     * filter all roomInspection scheduled of the site from soup
     * @param idSite
     * @return List<RoomInspection>
     */
    public static List<RoomInspection> getRoomInspectionScheduledOftheSiteFromSoup(String idSite) {
        // Runs the site query (newest first) and keeps only entries whose status is exactly
        // "Scheduled", case-sensitive, preserving that order.
        List<RoomInspection> roomInspections              = getRoomInspectionFromSoup(idSite);
        List<RoomInspection> roomInspectionScheduledList  = new ArrayList<>();
        if(roomInspections != null) {
            for(int i =0;i< roomInspections.size(); i++) {
                if(roomInspections.get(i).getSTATUS().equals("Scheduled")) {
                    roomInspectionScheduledList.add(roomInspections.get(i));
                }
            }
        }
        return roomInspectionScheduledList;
    }

    /**
     * filter all roomInspection scheduled of the site from soup, leaving out the ones created locally
     * @param idSite
     * @return List<RoomInspection>
     */
    public static List<RoomInspection> getSFRoomInspectionScheduledOftheSiteFromSoup(String idSite) {
        List<RoomInspection> roomInspections              = getRoomInspectionFromSoup(idSite);
        List<RoomInspection> roomInspectionScheduledList  = new ArrayList<>();
        String Id;
        if(roomInspections != null) {
            for(int i =0;i< roomInspections.size(); i++) {
                Id = roomInspections.get(i).getID();
                // Also drops entries whose Id starts with "local_", the prefix this filter treats
                // as locally created; for example, "local_17" is left out while a server Id
                // passes.
                if(roomInspections.get(i).getSTATUS().equals("Scheduled") && !Id.startsWith("local_")) {
                    roomInspectionScheduledList.add(roomInspections.get(i));
                }
            }
        }
        return roomInspectionScheduledList;
    }

    /**
     * filter all roomInspection Finalized of the site from soup
     * @param idSite
     * @return List<RoomInspection>
     */
    public static List<RoomInspection> getRoomInspectionFinalizedOftheSiteFromSoup(String idSite) {
        List<RoomInspection> roomInspections              = getRoomInspectionFromSoup(idSite);
        List<RoomInspection> roomInspectionFinalizedList  = new ArrayList<>();
        if(roomInspections != null) {
            for(int i =0;i< roomInspections.size(); i++) {
                // Keeps only entries whose status is exactly "Finalized", newest first.
                if(roomInspections.get(i).getSTATUS().equals("Finalized")) {
                    roomInspectionFinalizedList.add(roomInspections.get(i));
                }
            }
        }
        return roomInspectionFinalizedList;
    }

    /**
     * Get the number of submitted, scheduled and total room inspections of the site
     * @return List<String> : submitted, scheduled, total
     */
    public static List<String> getNumberOfScheduledAndSubmittedRoomInspectionOftheSiteFromSoup(String idSite) {

        List<RoomInspection> roomInspectionSubmitted            = new ArrayList<>();
        List<RoomInspection> roomInspectionScheduled            = new ArrayList<>();
        List<String>         roomInspectionSubmitted_Scheduled  = new ArrayList<>();

        // One query, scanned twice below: once for "Finalized" and once for "Scheduled".
        List<RoomInspection> roomInspections              = getRoomInspectionFromSoup(idSite);

        if(roomInspections != null) {
            for(int i =0;i< roomInspections.size(); i++) {
                // "Finalized" entries are what this method counts as submitted.
                if(roomInspections.get(i).getSTATUS().equals("Finalized")) {
                    roomInspectionSubmitted.add(roomInspections.get(i));
                }
            }
        }
        if(roomInspections != null) {
            for(int i =0;i< roomInspections.size(); i++) {
                if(roomInspections.get(i).getSTATUS().equals("Scheduled")) {
                    roomInspectionScheduled.add(roomInspections.get(i));
                }
            }
        }
        // The returned strings have a fixed order: index 0 is submitted, 1 is scheduled and 2 is
        // their sum. With 3 Finalized, 2 Scheduled and 1 entry of another status, the result is
        // ["3", "2", "5"], because the other status is not counted in the total. A missing soup
        // gives ["0", "0", "0"].
        roomInspectionSubmitted_Scheduled.add(String.valueOf(roomInspectionSubmitted.size()));
        roomInspectionSubmitted_Scheduled.add(String.valueOf(roomInspectionScheduled.size()));
        roomInspectionSubmitted_Scheduled.add(String.valueOf(roomInspectionScheduled.size() + roomInspectionSubmitted.size()));

        return roomInspectionSubmitted_Scheduled;
    }

}

// Stand-in for the Mobile SDK's SyncManager: sync down runs a target's SOQL against the in-process back end on a
// background thread, one sync after another in the order they were started as the SDK does, and upserts the records
// by Id into a soup of the current user's store.
package com.salesforce.androidsdk.smartsync.manager;

import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.rest.RestRequest;
import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;
import com.salesforce.androidsdk.smartsync.target.SoqlSyncDownTarget;
import com.salesforce.androidsdk.smartsync.util.SyncOptions;
import com.salesforce.androidsdk.smartsync.util.SyncState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class SyncManager {

    public interface SyncUpdateCallback {
        void onUpdate(SyncState sync);
    }

    private static final String API_VERSION = "v41.0";
    private static final String ID = "Id";
    private static final String[] LOCAL_FLAGS = {
            "__local__", "__locally_created__", "__locally_updated__", "__locally_deleted__"
    };

    /**
     * One manager per store.
     */
    private static final Map<SmartStore, SyncManager> INSTANCES = new HashMap<>();

    private final SmartStore smartStore;
    private final Map<Long, SyncState> syncs = new HashMap<>();
    private long lastSyncId;

    /**
     * Runs the syncs one at a time, in the order they were started; callbacks run on it too.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "SyncManager-sync");
            thread.setDaemon(true);
            return thread;
        }
    });

    private SyncManager(SmartStore smartStore) {
        this.smartStore = smartStore;
    }

    /**
     * The manager of the current user's store.
     */
    public static synchronized SyncManager getInstance() {
        SmartStore store = SmartSyncSDKManager.getInstance().getSmartStore();
        SyncManager manager = INSTANCES.get(store);
        if (manager == null) {
            manager = new SyncManager(store);
            INSTANCES.put(store, manager);
        }
        return manager;
    }

    /**
     * Returns the new sync's state at once. On the background thread, after the syncs started before it, runs the target's query, upserts every
     * record by Id into soupName (leaving, under LEAVE_IF_CHANGED, elements with a local change flag set), then
     * calls callback.onUpdate on that thread with the state, done, or failed if the query or a write failed.
     */
    public SyncState syncDown(SoqlSyncDownTarget target, SyncOptions options, String soupName,
                              final SyncUpdateCallback callback) throws JSONException {
        final SyncState sync;
        synchronized (syncs) {
            sync = new SyncState(++lastSyncId, SyncState.Type.syncDown, target, options, soupName);
            syncs.put(sync.getId(), sync);
        }
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    saveRecords(sync, fetchRecords(sync.getTarget()));
                    sync.setStatus(SyncState.Status.DONE);
                } catch (IOException | JSONException e) {
                    sync.setStatus(SyncState.Status.FAILED);
                }
                callback.onUpdate(sync);
            }
        });
        return sync;
    }

    /**
     * Runs the sync's query again and removes from its soup the elements whose Id it no longer returns,
     * keeping every element with a local change flag set.
     */
    public void cleanResyncGhosts(long syncId) throws JSONException, IOException {
        SyncState sync;
        synchronized (syncs) {
            sync = syncs.get(syncId);
        }
        JSONArray records = fetchRecords(sync.getTarget());
        Set<String> remoteIds = new HashSet<>();
        for (int i = 0; i < records.length(); i++) {
            remoteIds.add(records.getJSONObject(i).optString(ID));
        }
        synchronized (smartStore) {
            JSONArray elements = smartStore.query(
                    QuerySpec.buildAllQuerySpec(sync.getSoupName(), null, null, Integer.MAX_VALUE), 0);
            List<Long> ghosts = new ArrayList<>();
            for (int i = 0; i < elements.length(); i++) {
                JSONObject element = elements.getJSONObject(i);
                String id = element.optString(ID, null);
                if (id != null && !remoteIds.contains(id) && !isLocallyChanged(element)) {
                    ghosts.add(element.getLong("_soupEntryId"));
                }
            }
            smartStore.delete(sync.getSoupName(), ghosts.toArray(new Long[0]));
        }
    }

    /**
     * The records the target's query returns, nested as the REST API gives them.
     */
    private static JSONArray fetchRecords(SoqlSyncDownTarget target) throws IOException, JSONException {
        RestRequest request = RestRequest.getRequestForQuery(API_VERSION, target.getQuery());
        return new RestClient().sendSync(request).asJSONObject().getJSONArray("records");
    }

    private void saveRecords(SyncState sync, JSONArray records) throws JSONException {
        boolean leaveIfChanged = sync.getOptions().getMergeMode() == SyncState.MergeMode.LEAVE_IF_CHANGED;
        String soupName = sync.getSoupName();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            synchronized (smartStore) {
                long soupEntryId = smartStore.lookupSoupEntryId(soupName, ID, record.getString(ID));
                if (soupEntryId == -1) {
                    smartStore.create(soupName, record);
                } else if (!(leaveIfChanged
                        && isLocallyChanged(smartStore.retrieve(soupName, soupEntryId).getJSONObject(0)))) {
                    smartStore.update(soupName, record, soupEntryId);
                }
            }
        }
    }

    private static boolean isLocallyChanged(JSONObject element) {
        for (String flag : LOCAL_FLAGS) {
            if (element.optBoolean(flag)) {
                return true;
            }
        }
        return false;
    }
}

// Stand-in for the Mobile SDK's SyncOptions: the merge mode of a sync.
package com.salesforce.androidsdk.smartsync.util;

public class SyncOptions {

    private final SyncState.MergeMode mergeMode;

    private SyncOptions(SyncState.MergeMode mergeMode) {
        this.mergeMode = mergeMode;
    }

    public static SyncOptions optionsForSyncDown(SyncState.MergeMode mergeMode) {
        return new SyncOptions(mergeMode);
    }

    public SyncState.MergeMode getMergeMode() {
        return mergeMode;
    }
}

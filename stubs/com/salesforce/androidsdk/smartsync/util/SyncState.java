// Stand-in for the Mobile SDK's SyncState: one sync run by SyncManager, with its soup, target and progress.
package com.salesforce.androidsdk.smartsync.util;

import com.salesforce.androidsdk.smartsync.target.SoqlSyncDownTarget;

public class SyncState {

    public enum Type {
        syncDown
    }

    public enum MergeMode {
        /**
         * Elements with a local change flag set are left as they are.
         */
        LEAVE_IF_CHANGED
    }

    public enum Status {
        RUNNING,
        DONE,
        FAILED
    }

    private final long id;
    private final Type type;
    private final SoqlSyncDownTarget target;
    private final SyncOptions options;
    private final String soupName;
    private volatile Status status = Status.RUNNING;

    public SyncState(long id, Type type, SoqlSyncDownTarget target, SyncOptions options, String soupName) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.options = options;
        this.soupName = soupName;
    }

    public long getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public SoqlSyncDownTarget getTarget() {
        return target;
    }

    public SyncOptions getOptions() {
        return options;
    }

    public String getSoupName() {
        return soupName;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public boolean isDone() {
        return status == Status.DONE;
    }

    public boolean hasFailed() {
        return status == Status.FAILED;
    }
}

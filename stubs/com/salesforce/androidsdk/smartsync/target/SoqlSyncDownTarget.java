// Stand-in for the Mobile SDK's SoqlSyncDownTarget: the SOQL query a sync down runs, as given.
package com.salesforce.androidsdk.smartsync.target;

public class SoqlSyncDownTarget {

    private final String query;

    public SoqlSyncDownTarget(String query) {
        this.query = query;
    }

    /**
     * This stand-in never adds modification-date handling to the query, so modificationDateFieldName is not
     * used.
     */
    public SoqlSyncDownTarget(String query, String modificationDateFieldName) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}

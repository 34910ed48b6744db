// Stand-in for the Mobile SDK's CacheManager: only its cache policies, passed to MetadataManager.
package com.salesforce.androidsdk.smartsync.manager;

public class CacheManager {

    public enum CachePolicy {
        RELOAD_AND_RETURN_CACHE_DATA
    }
}

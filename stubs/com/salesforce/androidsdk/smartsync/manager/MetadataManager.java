// Stand-in for the Mobile SDK's MetadataManager: object describes, read from the in-process back end.
package com.salesforce.androidsdk.smartsync.manager;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartsync.model.SalesforceObjectType;

import backend.BackEnd;

public class MetadataManager {

    private MetadataManager() {
    }

    public static MetadataManager getInstance(UserAccount account) {
        return new MetadataManager();
    }

    /**
     * The back end's describe of the object; nothing is cached, so the policy and age are not used.
     */
    public SalesforceObjectType loadObjectType(String objectTypeName, CacheManager.CachePolicy cachePolicy,
                                               long refreshCacheIfOlderThanMillis) {
        return new SalesforceObjectType(BackEnd.get().describe(objectTypeName));
    }
}

// Stand-in for the Mobile SDK's IndexSpec: a path of the soup elements that queries refer to, and its type.
package com.salesforce.androidsdk.smartstore.store;

public class IndexSpec {

    public final String path;
    public final SmartStore.Type type;

    public IndexSpec(String path, SmartStore.Type type) {
        this.path = path;
        this.type = type;
    }
}

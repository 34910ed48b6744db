// Stand-in for the Mobile SDK's SalesforceObjectType: an object's describe, with its fields.
package com.salesforce.androidsdk.smartsync.model;

import org.json.JSONArray;
import org.json.JSONObject;

public class SalesforceObjectType {

    private final JSONObject rawData;

    public SalesforceObjectType(JSONObject rawData) {
        this.rawData = rawData;
    }

    /**
     * The describe's "fields" array (name, label, type, picklistValues), or null when it has none.
     */
    public JSONArray getFields() {
        return rawData.optJSONArray("fields");
    }
}

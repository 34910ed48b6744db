// Stand-in for the Mobile SDK's SalesforceObject: a record's raw JSON with its type, id and name; two objects are
// equal when their ids are.
package com.salesforce.androidsdk.smartsync.model;

import org.json.JSONObject;

public class SalesforceObject {

    protected String objectType;
    protected String objectId;
    protected String name;
    protected JSONObject rawData;

    /**
     * Type from "attributes"; id and name from "Id"/"Name", or from "id"/"name" when those are absent.
     */
    public SalesforceObject(JSONObject rawData) {
        this.rawData = rawData;
        JSONObject attributes = rawData.optJSONObject("attributes");
        if (attributes != null) {
            objectType = attributes.optString("type");
        }
        objectId = rawData.has("Id") ? rawData.optString("Id") : rawData.optString("id");
        name = rawData.has("Name") ? rawData.optString("Name") : rawData.optString("name");
    }

    public String getObjectId() {
        return objectId;
    }

    public String getName() {
        return name;
    }

    /**
     * The very object given to the constructor, not a copy.
     */
    public JSONObject getRawData() {
        return rawData;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SalesforceObject)) {
            return false;
        }
        String otherId = ((SalesforceObject) other).objectId;
        return objectId == null ? otherId == null : objectId.equals(otherId);
    }

    @Override
    public int hashCode() {
        return objectId == null ? 0 : objectId.hashCode();
    }
}

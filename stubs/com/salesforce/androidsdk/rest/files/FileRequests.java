// Stand-in for the Mobile SDK's FileRequests: requests for the raw bytes of a ContentVersion or Attachment body,
// answered by the in-process back end (stubs/backend).
package com.salesforce.androidsdk.rest.files;

import com.salesforce.androidsdk.rest.RestRequest;

public class FileRequests {

    private static final String API_VERSION = "v41.0";

    /**
     * GET .../sobjects/ContentVersion/{id}/VersionData; version is not used.
     */
    public static RestRequest fileContents(String id, String version) {
        return new RestRequest(RestRequest.RestMethod.GET,
                "/services/data/" + API_VERSION + "/sobjects/ContentVersion/" + id + "/VersionData", null);
    }

    /**
     * GET .../sobjects/Attachment/{id}/Body; version is not used.
     */
    public static RestRequest fileAttachment(String id, String version) {
        return new RestRequest(RestRequest.RestMethod.GET,
                "/services/data/" + API_VERSION + "/sobjects/Attachment/" + id + "/Body", null);
    }
}

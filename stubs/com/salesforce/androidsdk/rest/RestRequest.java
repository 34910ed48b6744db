// Stand-in for the Mobile SDK's RestRequest: one REST call (method, path, JSON body) that RestClient hands to the
// in-process back end (stubs/backend).
package com.salesforce.androidsdk.rest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

public class RestRequest {

    public enum RestMethod { GET, POST, PATCH }

    private final RestMethod method;
    private final String path;
    private final JSONObject body;

    public RestRequest(RestMethod method, String path, JSONObject body) {
        this.method = method;
        this.path = path;
        this.body = body;
    }

    /**
     * GET /services/data/{apiVersion}/query?q={url-encoded soql}
     */
    public static RestRequest getRequestForQuery(String apiVersion, String q) throws UnsupportedEncodingException {
        return new RestRequest(RestMethod.GET, "/services/data/" + apiVersion + "/query?q=" + URLEncoder.encode(q, "UTF-8"), null);
    }

    /**
     * POST /services/data/{apiVersion}/sobjects/{objectType}/ with the fields as JSON (a null value becomes JSON null).
     */
    public static RestRequest getRequestForCreate(String apiVersion, String objectType, Map<String, Object> fields) {
        return new RestRequest(RestMethod.POST, "/services/data/" + apiVersion + "/sobjects/" + objectType + "/", new JSONObject(fields));
    }

    /**
     * PATCH /services/data/{apiVersion}/sobjects/{objectType}/{objectId} with the fields as JSON.
     */
    public static RestRequest getRequestForUpdate(String apiVersion, String objectType, String objectId, Map<String, Object> fields) {
        return new RestRequest(RestMethod.PATCH, "/services/data/" + apiVersion + "/sobjects/" + objectType + "/" + objectId, new JSONObject(fields));
    }

    public RestMethod getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    /**
     * The JSON body, or null for a GET.
     */
    public JSONObject getBody() {
        return body;
    }
}

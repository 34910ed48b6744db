// Stand-in for the Mobile SDK's RestResponse: an HTTP status code and the whole body, buffered, as the in-process
// back end (stubs/backend) answered it.
package com.salesforce.androidsdk.rest;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RestResponse {

    private final int statusCode;
    private final byte[] body;

    public RestResponse(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    /**
     * True for an HTTP 2xx status.
     */
    public boolean isSuccess() {
        return statusCode >= 200 && statusCode < 300;
    }

    /**
     * The raw body (empty for 204 No Content).
     */
    public byte[] asBytes() throws IOException {
        return body;
    }

    public String asString() throws IOException {
        return new String(body, "UTF-8");
    }

    /**
     * The body parsed as a JSON object; an error body (a JSON array) or an empty body throws JSONException.
     */
    public JSONObject asJSONObject() throws JSONException, IOException {
        return new JSONObject(asString());
    }
}

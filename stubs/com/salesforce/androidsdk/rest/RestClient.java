// Stand-in for the Mobile SDK's RestClient: sends each request to the in-process replacement of the remote back end
// (stubs/backend) and returns its answer.
package com.salesforce.androidsdk.rest;

import java.io.IOException;
import java.util.UUID;

import backend.BackEnd;

public class RestClient {

    private final String refreshToken = UUID.randomUUID().toString();

    public RestClient() {
    }

    /**
     * Runs the request on the back end in this process and returns its buffered answer.
     */
    public RestResponse sendSync(RestRequest request) throws IOException {
        return BackEnd.get().handle(request);
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

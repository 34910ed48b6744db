// Stand-in for the Mobile SDK's SmartSqlHelper: only its exception, thrown when a query names a soup that does
// not exist.
package com.salesforce.androidsdk.smartstore.store;

public class SmartSqlHelper {

    public static class SmartSqlException extends RuntimeException {

        public SmartSqlException(String message) {
            super(message);
        }
    }
}

// Stand-in for the Mobile SDK's smartsync Constants: the date-time format of the back end's timestamps.
package com.salesforce.androidsdk.smartsync.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Constants {

    /**
     * Parses and formats date-times such as 2019-05-01T10:20:30.000+0000.
     */
    public static final DateFormat TIMESTAMP_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
}

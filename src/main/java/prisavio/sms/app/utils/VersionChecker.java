/*
 * Checks whether a newer app version is published. getAppVersion sends a blocking REST query
 * through the Salesforce SDK client for the version record labelled android, and reads the version
 * from the first record. It compares that with the installed versionName using compareVersions.
 * The result is a one-element list holding the server version when that is newer, and null
 * otherwise.
 */
package prisavio.sms.app.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.rest.RestRequest;
import com.salesforce.androidsdk.rest.RestResponse;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainActivity;

public class VersionChecker {
    private MainActivity currentActivity;
    private RestClient restClient;

    /**
     * Holds the REST client and the activity used by getAppVersion; the activity supplies the
     * package manager for the installed version.
     */
    public VersionChecker(RestClient restClient, MainActivity activity) {
        this.currentActivity = activity;
        this.restClient = restClient;
    }

    public List<String> getAppVersion() throws IOException, JSONException {
        RestResponse result = null;
        JSONArray records = null;
        ArrayList<String> DescriptionVersion = null;
        String sCurrentVersion = null;

        try {
            RestRequest restRequest;
            restRequest = RestRequest.getRequestForQuery("v41.0", "select Description__c, version__c from  mobileVersion__mdt where label = 'android'");
            // sendSync blocks until the reply arrives, so getAppVersion must run off the main
            // thread. An IOException is printed and rethrown to the caller.
            result = restClient.sendSync(restRequest);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }

        if (result.isSuccess()) {

            records = (JSONArray) result.asJSONObject().get("records");

            // isNull(0) is also true when the records array is empty, so a reply with no record
            // leaves sCurrentVersion null.
            if (!records.isNull(0)) {
                JSONObject testObj = records.getJSONObject(0);
                sCurrentVersion = testObj.get("version__c").toString();
                testObj.get("Description__c").toString();
            }
        }

        PackageInfo pInfo = null;
        try {
            pInfo = currentActivity.getPackageManager().getPackageInfo(currentActivity.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // No version read from the server (failed reply or no record) offers no update.
        if (sCurrentVersion != null && compareVersions(sCurrentVersion, pInfo.versionName) > 0) {
            DescriptionVersion = new ArrayList<>();
            DescriptionVersion.add(sCurrentVersion);
        }
        return DescriptionVersion;
    }

    /**
     * Compares dotted versions part by part as numbers, a missing part counting as 0, so "1.10" is
     * greater than "1.9.9" and "1.0" equals "1.0.0". A part with anything besides digits throws
     * NumberFormatException.
     */
    public static int compareVersions(String version, String other) {
        // split takes a regular expression, so the dot is escaped. For "2.1" against "2.0.5", the
        // second parts give 1 > 0 and the result is 1.
        String[] parts = version.split("\\."), otherParts = other.split("\\.");
        for (int i = 0; i < Math.max(parts.length, otherParts.length); i++) {
            int part = i < parts.length ? Integer.parseInt(parts[i]) : 0;
            int otherPart = i < otherParts.length ? Integer.parseInt(otherParts[i]) : 0;
            if (part != otherPart) {
                return part < otherPart ? -1 : 1;
            }
        }
        return 0;
    }
}

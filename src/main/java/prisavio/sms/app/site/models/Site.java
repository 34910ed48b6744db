/*
 * Wraps one Account record held as JSON and defines the soup names, indexed fields and field list
 * used to sync and query such records. The constructor fills the base object's type, id and name,
 * and records whether any local-change flag is set. Each getter reads rawData on every call.
 * Missing values, empty values and the text "null" all come back as an empty string.
 */
package prisavio.sms.app.site.models;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import org.json.JSONException;
import org.json.JSONObject;

public class Site extends SalesforceObject{

    public final static String ID = "Id";
    public final static String SITE_NAME = "Name";
    public final static String TYPE_SITE = "TypeofSite__c";
    public final static String BillingStreet = "BillingStreet";
    public final static String BILLING_COUNTRY = "BillingCountry";
    public final static String SODEXO_SEGMENT = "SodexoSegment__c";
    public final static String OWNER_KEY = "Owner";
    public final static String SITE_MANAGER = "Owner.Name";
    /**
     * The soup that SiteSoupManager reads sites from. SITE_SOUP_TEAM_MEMBER names a second soup
     * whose rows setSiteChildrentoSoup copies into this one.
     */
    public final static String SITE_SOUP = "Account22";
    public final static String CRMUNIQUECODE = "CRMUniqueCode__c";
    public final static String SITE_SOUP_TEAM_MEMBER = "AccountTeam";

    /**
     * Each listed field is indexed as a string so queries can sort or match on it; SiteSoupManager
     * orders by Name and matches by Id. The four double-underscore entries index the local-change
     * flags.
     */
    public static final IndexSpec[] SITE_INDEX_SPEC = {

            new IndexSpec(ID, SmartStore.Type.string),
            new IndexSpec(SITE_NAME, SmartStore.Type.string),
            new IndexSpec(TYPE_SITE, SmartStore.Type.string),
            new IndexSpec(SODEXO_SEGMENT, SmartStore.Type.string),
            new IndexSpec(CRMUNIQUECODE, SmartStore.Type.string),
            new IndexSpec(BILLING_COUNTRY, SmartStore.Type.string),
            new IndexSpec(BillingStreet, SmartStore.Type.string),
            new IndexSpec(SITE_MANAGER, SmartStore.Type.string),
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)

    };
    private final boolean isLocallyModified;

    /**
     * Fields requested on sync down. "Owner.Name" reaches through the owner relation, and
     * getSiteManagerName reads the result as an Owner object with a Name field.
     */
    public static final String[] SITE_FIELDS_SYNC_DOWN =
            {
                    ID,
                    SITE_NAME,
                    TYPE_SITE,
                    BillingStreet,
                    BILLING_COUNTRY,
                    SODEXO_SEGMENT,
                    SITE_MANAGER,
                    CRMUNIQUECODE

            };

    public Site(JSONObject rawData) {
        super(rawData);
        this.objectType = "Account";
        this.objectId = rawData.optString(ID);
        this.name = rawData.optString(SITE_NAME);
        // optBoolean yields false for a missing key, so a record without any of the three flags
        // counts as not locally modified.
        this.isLocallyModified = (rawData.optBoolean("__locally_updated__") || rawData.optBoolean("__locally_created__") || rawData.optBoolean("__locally_deleted__"));

    }

    public String getID() {
        return sanitizeText(rawData.optString(ID));

    }

    public String getSiteName() {
        return sanitizeText(rawData.optString(SITE_NAME));

    }

    public String getBillingStreet() {
        return sanitizeText(rawData.optString(BillingStreet));

    }

    public String getBillingCountry() {
        return sanitizeText(rawData.optString(BILLING_COUNTRY));

    }

    public String getSodexoSegment() {
        return sanitizeText(rawData.optString(SODEXO_SEGMENT));

    }

    /**
     * Re-parses the Owner value as a JSON object. When Owner is missing, optString gives "" and
     * parsing it throws JSONException. The exception is caught, the name stays null, and
     * sanitizeText turns that null into "".
     */
    public String getSiteManagerName() {

        String siteManagerName = null;
        try {
            JSONObject site= new JSONObject(rawData.optString(OWNER_KEY));
            siteManagerName = site.getString(SITE_NAME);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sanitizeText(siteManagerName);
    }

    /**
     * Maps null, "" and the literal text "null" to "", and returns any other value unchanged, so
     * callers can display the result directly.
     */
    private String sanitizeText(String value){

        if(TextUtils.isEmpty(value) || value.equals("null")){
            return "";
        }else{
            return value;
        }
    }

}

/*
 * Static read helpers over the sites soup in the local SmartStore, plus one step that merges the
 * team-member soup into it. Each method fetches the store from the SDK manager singleton on every
 * call. The list queries sort by Name and read only the first page of LIMIT rows.
 * getSiteIdFromSoup turns the stored ids into one quoted, comma-separated string.
 */
package prisavio.sms.app.site.services;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.site.models.Site;

import timber.log.Timber;

import static prisavio.sms.app.site.models.Site.SITE_NAME;
import static prisavio.sms.app.site.models.Site.SITE_SOUP;

public class SiteSoupManager {

    /**
     * Used as the page size, and since every query reads page 0 only, at most 1000 rows are
     * returned.
     */
    private final static Integer LIMIT = 1000;

    /**
     * Returns null when the soup does not exist, which SitePresenter treats as having no sites. If
     * parsing or the query fails partway, the sites built so far are returned without duplicate
     * removal.
     */
    public static List<Site> getSiteFRomSoup() {

        List<Site> siteList = new ArrayList<>();
        SmartStore smartstore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (smartstore.hasSoup(SITE_SOUP)) {
            QuerySpec query = QuerySpec.buildAllQuerySpec(SITE_SOUP, SITE_NAME, QuerySpec.Order.ascending, LIMIT);

            try {
                JSONArray results = smartstore.query(query, 0);
                Timber.d("results %s", results.length());

                for (int i = 0; i < results.length(); i++) {
                    Site site = new Site(results.getJSONObject(i));
                    siteList.add(site);
                }

                // remove one of the duplicates
                Set<Site> set = new LinkedHashSet<>(siteList);

                // Clear the list
                siteList.clear();

                // Add the elements from set
                siteList.addAll(set);

            } catch (JSONException e) {
                Timber.e(e, "JSONException occurred while parsing");
            } catch (SmartSqlHelper.SmartSqlException e) {
                Timber.e(e, "SmartSqlException occurred while querying");
            }
        } else {
            return null;
        }


        return siteList;
    }

    /**
     * Returns the raw JSON rows with no soup check, and a JSONException propagates to the caller.
     */
    public static JSONArray getSite() throws JSONException {

        SmartStore smartstore = SmartSyncSDKManager.getInstance().getSmartStore();
        QuerySpec query = QuerySpec.buildAllQuerySpec(SITE_SOUP, SITE_NAME, QuerySpec.Order.ascending, LIMIT);
        return smartstore.query(query, 0);

    }

    /**
     * Exact match on Id with a page size of 1. If no row matches, getJSONObject(0) on the empty
     * array throws JSONException, which is caught, so the method returns null. It also returns
     * null when the soup is missing.
     */
    public static Site getSiteFromSoup(String siteId) {

        Site site = null;
        SmartStore smartstore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (smartstore.hasSoup(SITE_SOUP)) {
            QuerySpec query = QuerySpec.buildExactQuerySpec(SITE_SOUP, Site.ID, siteId, null, null, 1);

            try {
                JSONArray results = smartstore.query(query, 0);

                if(results != null){
                    site = new Site(results.getJSONObject(0));
                }

            } catch (JSONException e) {
                Timber.e(e, "JSONException occurred while parsing");
            }
        }
        return site;
    }

    /**
     * Copies every row of the team-member soup into the sites soup, then drops the team-member
     * soup, so a second call finds no soup and does nothing. create inserts a new entry for each
     * row, so an account present in both soups ends up stored twice. A parse error stops the loop
     * before the drop, leaving the team-member soup in place.
     */
    public static void setSiteChildrentoSoup() {

        SmartStore smartstore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (smartstore.hasSoup(Site.SITE_SOUP_TEAM_MEMBER)) {
            QuerySpec query = QuerySpec.buildAllQuerySpec(Site.SITE_SOUP_TEAM_MEMBER, SITE_NAME, QuerySpec.Order.ascending, LIMIT);

            try {
                JSONArray results = smartstore.query(query, 0);
                if (results != null) {
                    for (int i = 0; i < results.length(); i++) {

                        smartstore.create(SITE_SOUP, results.getJSONObject(i));
                    }

                    smartstore.dropSoup(Site.SITE_SOUP_TEAM_MEMBER);

                }

            } catch (JSONException e) {
                Timber.e(e, "JSONException occurred while parsing");
            }
        }

    }

    /**
     * Returns null when the soup is missing; otherwise it builds a quoted id list. For example,
     * ids A1, B2 and A1 give "'A1','B2'", and no rows give "".
     */
    public static String getSiteIdFromSoup() {

        SmartStore smartstore = SmartSyncSDKManager.getInstance().getSmartStore();
        if(!smartstore.hasSoup(Site.SITE_SOUP)){
            return null;
        }
        QuerySpec query = QuerySpec.buildAllQuerySpec(Site.SITE_SOUP, SITE_NAME, QuerySpec.Order.ascending, LIMIT);
        List<String> listSiteId = new ArrayList<>();

        try {
            JSONArray results = smartstore.query(query, 0);
            Timber.d("results %s", results.length());

            for (int i = 0; i < results.length(); i++) {
                Site site = new Site(results.getJSONObject(i));
                listSiteId.add(site.getID());
            }
            // remove one of the duplicates

            Set<String> set = new LinkedHashSet<>(listSiteId);
            listSiteId.clear();
            listSiteId.addAll(set);


        } catch (JSONException e) {
            Timber.e(e, "JSONException occurred while parsing");
        } catch (SmartSqlHelper.SmartSqlException e) {
            Timber.e(e, "SmartSqlException occurred while querying");
        }
        String siteIDs = "";

        if (!listSiteId.isEmpty()){
            for (String siteId : listSiteId ){
                // Each id is wrapped in single quotes and followed by a comma, and the final comma
                // is removed afterwards.
                siteIDs += "'" + siteId + "'" + ",";
            }

        }


        siteIDs = trimTrailingComma(siteIDs);
        return siteIDs;

    }

    /**
     * Removes one trailing comma only, so "a,," becomes "a,". Null and empty strings are returned
     * as given.
     */
    public static String trimTrailingComma(String str) {
        if (str != null && str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }
}

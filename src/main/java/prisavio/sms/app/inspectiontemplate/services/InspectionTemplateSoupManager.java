/*
 * Reads inspection templates from the local SmartStore soup filled by the sync down and builds an
 * InspectionTemplate from each JSON row. Every query first checks that the soup exists and returns
 * null if it does not, so callers must tell a missing soup (null) from an empty result (empty
 * list). Each query reads only its first page, sized by LIMIT. Query and JSON errors are
 * swallowed, so a list may hold only the rows parsed before the failure. Service filtering and the
 * service list are built in memory from the site query's results.
 */
package prisavio.sms.app.inspectiontemplate.services;

import android.content.Context;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import prisavio.sms.app.R;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;

public class InspectionTemplateSoupManager {

    /**
     * Page size for every query; only page 0 is read, so at most this many rows come back.
     */
    private final static Integer LIMIT = 100000;

    /**
     * Returns templates for all sites, sorted by Id.
     */
    public static List<InspectionTemplate> getInspectionTemplateFRomSoup() {
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup(InspectionTemplate.INSPECTION_TEMPLATE_SOUP))
            return null;

        final QuerySpec querySpec = QuerySpec.buildAllQuerySpec(InspectionTemplate.INSPECTION_TEMPLATE_SOUP, InspectionTemplate.ID, QuerySpec.Order.ascending, LIMIT);
        JSONArray templatesForGivenSite = null;
        List<InspectionTemplate> inspectionTemplates = new ArrayList<>();
        try {
            templatesForGivenSite = smartStore.query(querySpec, 0);
            for (int i = 0; i < templatesForGivenSite.length(); i++) {
                inspectionTemplates.add(new InspectionTemplate(templatesForGivenSite.getJSONObject(i)));
            }
        } catch (JSONException e) {
        } catch (SmartSqlHelper.SmartSqlException sqlException) {
        }
        return inspectionTemplates;
    }

    /**
     * Exact match on Site__c, ordered by CreatedDate ascending.
     */
    public static List<InspectionTemplate> getInspectionTemplateFRomSoup(String siteID) {
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup(InspectionTemplate.INSPECTION_TEMPLATE_SOUP))
            return null;

        final QuerySpec querySpec = QuerySpec.buildExactQuerySpec(InspectionTemplate.INSPECTION_TEMPLATE_SOUP, InspectionTemplate.SITE, siteID, InspectionTemplate.CREATEDATE, QuerySpec.Order.ascending, LIMIT);
        JSONArray templatesForGivenSite = null;
        List<InspectionTemplate> inspectionTemplates = new ArrayList<>();
        try {
            templatesForGivenSite = smartStore.query(querySpec, 0);
            for (int i = 0; i < templatesForGivenSite.length(); i++) {
                inspectionTemplates.add(new InspectionTemplate(templatesForGivenSite.getJSONObject(i)));
            }
        } catch (JSONException e) {
        } catch (SmartSqlHelper.SmartSqlException sqlException) {
        }
        return inspectionTemplates;
    }

    /**
     * Runs the same site query as getInspectionTemplateFRomSoup(siteID), then keeps only exact
     * service matches; a missing soup returns null before any filtering.
     */
    public static List<InspectionTemplate> getInspectionTemplateWithFiltreFromSoup(String serviceFilter, String siteID) {
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup(InspectionTemplate.INSPECTION_TEMPLATE_SOUP))
            return null;

        final QuerySpec querySpec = QuerySpec.buildExactQuerySpec(InspectionTemplate.INSPECTION_TEMPLATE_SOUP, InspectionTemplate.SITE, siteID, InspectionTemplate.CREATEDATE, QuerySpec.Order.ascending, LIMIT);
        JSONArray templatesForGivenSite = null;
        List<InspectionTemplate> inspectionTemplates = new ArrayList<>();
        try {
            templatesForGivenSite = smartStore.query(querySpec, 0);
            for (int i = 0; i < templatesForGivenSite.length(); i++) {
                inspectionTemplates.add(new InspectionTemplate(templatesForGivenSite.getJSONObject(i)));
            }
        } catch (JSONException e) {
        } catch (SmartSqlHelper.SmartSqlException sqlException) {
        }
        return getFiltredListTemplate(inspectionTemplates, serviceFilter);
    }

    /**
     * Builds the filter choices: the all label first, then each distinct service in first-seen
     * order. For services A, B, A the result is all, A, B. A template with no service adds an
     * empty entry, and a missing soup gives only the all label.
     */
    public static List<String> getServices(Context context, String siteID) {
        List<InspectionTemplate> inspectionTemplateList = InspectionTemplateSoupManager.getInspectionTemplateFRomSoup(siteID);
        List<String> serviceNameList = new ArrayList<>();
        if (inspectionTemplateList != null) {
            for (int i = 0; i < inspectionTemplateList.size(); i++)
                serviceNameList.add(inspectionTemplateList.get(i).getService());
        }
        // LinkedHashSet drops duplicates while keeping the query's CreatedDate order.
        LinkedHashSet<String> listToSet = new LinkedHashSet<>(serviceNameList);
        serviceNameList.clear();
        serviceNameList.add(context.getString(R.string.all));
        serviceNameList.addAll(listToSet);
        return serviceNameList;
    }

    /**
     * Looks up one template by exact Id, with no ordering, and returns the first row. With no
     * match, getJSONObject(0) throws a JSONException that is caught, so the result is null.
     */
    public static InspectionTemplate getInspectionTemplateeFromSoup(String id) {
        final SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
        if (!smartStore.hasSoup(InspectionTemplate.INSPECTION_TEMPLATE_SOUP))
            return null;

        final QuerySpec querySpec = QuerySpec.buildExactQuerySpec(InspectionTemplate.INSPECTION_TEMPLATE_SOUP, InspectionTemplate.ID, id, null, null, LIMIT);
        JSONArray inspectiontemplate;
        InspectionTemplate inspectionTemplate = null;
        try {
            inspectiontemplate = smartStore.query(querySpec, 0);
            inspectionTemplate = new InspectionTemplate(inspectiontemplate.getJSONObject(0));
        } catch (JSONException e) {
        } catch (SmartSqlHelper.SmartSqlException sqlException) {
        }
        return inspectionTemplate;
    }

    /**
     * A null input gives an empty list. The match is case-sensitive and compares getService, so an
     * empty filter would match templates that have no service.
     */
    public static List<InspectionTemplate> getFiltredListTemplate(List<InspectionTemplate> inspectionTemplateList, String serviceFilter) {
        List<InspectionTemplate> filtredInspectionTemplateList = new ArrayList<>();
        if (inspectionTemplateList != null) {
            for (InspectionTemplate inspectionTemplate : inspectionTemplateList) {
                if (inspectionTemplate.getService().equals(serviceFilter)) {
                    filtredInspectionTemplateList.add(inspectionTemplate);
                }
            }
        }
        return filtredInspectionTemplateList;
    }

}

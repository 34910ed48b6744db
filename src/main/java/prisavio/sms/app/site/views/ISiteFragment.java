/*
 * Declares the callbacks a site-list screen offers for filling its list, showing a message and
 * reading entries by position.
 */
package prisavio.sms.app.site.views;

import java.util.List;

import prisavio.sms.app.site.models.Site;

public interface ISiteFragment {
    void populateSiteList(List<Site> siteList);
    void displayMessage();
    String getSiteIdFromList(int index);
    String getSiteNameFromList(int index);
}

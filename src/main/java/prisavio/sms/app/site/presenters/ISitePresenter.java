/*
 * Single entry point a site-list screen uses to start loading sites.
 */
package prisavio.sms.app.site.presenters;

public interface ISitePresenter {
     void getSiteList();
}

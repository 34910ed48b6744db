/*
 * Contract for loading a site's inspection templates into the view.
 */
package prisavio.sms.app.inspectiontemplate.presenters;

public interface IInspectionTemplatePresenter {
    void getListInspectionTemplate(String siteID);
}

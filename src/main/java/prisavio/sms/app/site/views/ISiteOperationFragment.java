/*
 * Declares two setters that put the open-inspection and open-action texts on screen.
 */
package prisavio.sms.app.site.views;

public interface ISiteOperationFragment {
    void setInspectionOuverte(String msg);
    void setActionOuverte(String msg);
}

/*
 * Reports how a template sync down ended, with an error code on failure.
 */
package prisavio.sms.app.inspectiontemplate.callbacks;

public interface InspectionTemplateOrchestrationAPICallback {
    void onSucceededInspectionTemplate();

    void onFailedInspectionTemplate(int errorCode);
}

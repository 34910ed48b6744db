/*
 * Success-or-failure callback for the template variant; a failure carries a string resource id.
 */
package prisavio.sms.app.inspectionquestion.callbacks;

public interface InspectionQuestionTemplateOrchestrationAPICallback {
    void onSucceededInspectionQuestionTemplate();
    void onFailedInspectionQuestionTemplate(int errorStringId);
}

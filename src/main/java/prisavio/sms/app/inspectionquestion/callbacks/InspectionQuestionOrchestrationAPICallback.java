/*
 * Reports how an inspection-question call ended, with a string resource id on failure.
 */
package prisavio.sms.app.inspectionquestion.callbacks;

public interface InspectionQuestionOrchestrationAPICallback {
    void onSucceededInspectionQuestion();
    void onFailedInspectionQuestion(int errorStringId);
}

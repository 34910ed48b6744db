/*
 * Callback for reporting whether a condition assessment call succeeded.
 */
package prisavio.sms.app.conditionassessment.callback;

public interface ConditionAssessmentAPICallback {
    void onSucceededConditionAssement();
    void onFailedConditionAssement(int errorCode);
}

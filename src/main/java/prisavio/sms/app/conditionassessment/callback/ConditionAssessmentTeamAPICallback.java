/*
 * Callback for reporting whether a condition assessment team call succeeded.
 */
package prisavio.sms.app.conditionassessment.callback;

public interface ConditionAssessmentTeamAPICallback {
    void onSucceededConditionAssementTeam();
    void onFailedConditionAssementTeam(int errorCode);
}

/*
 * Declares the down-sync of condition assessments, reporting its outcome through the given
 * callback.
 */
package prisavio.sms.app.conditionassessment.services;

import prisavio.sms.app.conditionassessment.callback.ConditionAssessmentAPICallback;

public interface IConditionAssessmentClient {

    public void syncConditionAssesmentDown(ConditionAssessmentAPICallback conditionAssessmentAPICallback);


}

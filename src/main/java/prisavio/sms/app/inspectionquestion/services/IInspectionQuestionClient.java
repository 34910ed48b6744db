/*
 * Contract for pulling inspection questions from the server into local storage, reporting
 * completion through the given callback.
 */
package prisavio.sms.app.inspectionquestion.services;

import prisavio.sms.app.inspectionquestion.callbacks.InspectionQuestionOrchestrationAPICallback;

public interface IInspectionQuestionClient {
  void syncInspectionQuestionDown(InspectionQuestionOrchestrationAPICallback inspectionQuestionOrchestrationAPICallback);

}

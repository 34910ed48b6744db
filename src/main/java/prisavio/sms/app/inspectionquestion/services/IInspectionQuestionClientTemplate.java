/*
 * Contract for downloading inspection question templates, reporting success or an error code
 * through a template-specific callback.
 */
package prisavio.sms.app.inspectionquestion.services;

import prisavio.sms.app.inspectionquestion.callbacks.InspectionQuestionTemplateOrchestrationAPICallback;

public interface IInspectionQuestionClientTemplate {
  void syncInspectionQuestionDown(InspectionQuestionTemplateOrchestrationAPICallback inspectionQuestionTemplateOrchestrationAPICallback);

}

/*
 * Downloads inspection question templates through the shared synchronisation client and passes the
 * outcome on to a template callback. It sends the same object name, index spec and field set as
 * the answered-question sync in InspectionQuestionClient, but its second name is
 * InspectionQuestion__Template. InspectionQuestionSoupManager's template query reads a soup of
 * that name.
 */
package prisavio.sms.app.inspectionquestion.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.callbacks.InspectionQuestionTemplateOrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class InspectionClientQuestionTemplate implements IInspectionQuestionClientTemplate{
  private final SynchronisationClient synchronisationClient;

  public InspectionClientQuestionTemplate(SynchronisationClient synchronisationClient) {
    this.synchronisationClient = synchronisationClient;
  }

  @Override
  public void syncInspectionQuestionDown(final InspectionQuestionTemplateOrchestrationAPICallback inspectionQuestionTemplateOrchestrationAPICallback) {
    synchronisationClient.syncDown("InspectionQuestion__c",
            "InspectionQuestion__Template",
            InspectionQuestion.InspectionQuestion_INDEX_SPEC,
            InspectionQuestion.InspectionQuestion_FIELDS_SYNC_DOWN, new OrchestrationAPICallback() {
              // Turns the generic success and failure callbacks into the template callback's own
              // methods, passing the error code on unchanged.
              @Override
              public void onSucceeded() {
                inspectionQuestionTemplateOrchestrationAPICallback.onSucceededInspectionQuestionTemplate();
              }

              @Override
              public void onFailed(int errorCode) {
                inspectionQuestionTemplateOrchestrationAPICallback.onFailedInspectionQuestionTemplate(errorCode);
              }
            });


  }
}

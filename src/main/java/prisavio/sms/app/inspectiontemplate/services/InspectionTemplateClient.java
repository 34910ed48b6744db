/*
 * Starts a sync down of inspection templates through the shared synchronisation client and adapts
 * its generic success and failure callbacks to the template callback. The soup name, index spec
 * and field list all come from InspectionTemplate, so changing those constants changes what is
 * fetched and indexed.
 */
package prisavio.sms.app.inspectiontemplate.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.inspectiontemplate.callbacks.InspectionTemplateOrchestrationAPICallback;
import prisavio.sms.app.inspectiontemplate.model.IInspectionTemplateClient;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class InspectionTemplateClient implements IInspectionTemplateClient {

    private final SynchronisationClient synchronisationClient;

    public InspectionTemplateClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }

    @Override
    public void syncInspectionTemplateDown(final InspectionTemplateOrchestrationAPICallback inspectionTemplateOrchestrationAPICallback) {
        // The soup name is passed as both of the first two arguments, and the error id from
        // onFailed is forwarded unchanged.
        synchronisationClient.syncDown(InspectionTemplate.INSPECTION_TEMPLATE_SOUP, InspectionTemplate.INSPECTION_TEMPLATE_SOUP, InspectionTemplate.INSPECTION_TEMPLATE_INDEX_SPEC, InspectionTemplate.INSPECTION_TEMPLATE_SYNC_DOWN, new OrchestrationAPICallback() {
            @Override
            public void onSucceeded() {
                inspectionTemplateOrchestrationAPICallback.onSucceededInspectionTemplate();
            }

            @Override
            public void onFailed(int idError) {
                inspectionTemplateOrchestrationAPICallback.onFailedInspectionTemplate(idError);
                //On doit renvoyer une fail
            }
        });
    }
}

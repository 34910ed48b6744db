/*
 * Contract for pulling inspection templates down from the server and reporting completion through
 * a callback.
 */
package prisavio.sms.app.inspectiontemplate.model;

import prisavio.sms.app.inspectiontemplate.callbacks.InspectionTemplateOrchestrationAPICallback;

public interface IInspectionTemplateClient {
    void syncInspectionTemplateDown(InspectionTemplateOrchestrationAPICallback inspectionTemplateOrchestrationAPICallback);
}

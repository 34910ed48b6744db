/*
 * Contract for syncing ContentVersion records down and reporting the result through a callback.
 */
package prisavio.sms.app.file.services;

import prisavio.sms.app.file.callbakcs.ContentVersionOrchestrationAPICallback;

public interface IContentVersionClient {
    void syncContentVersionDown(final ContentVersionOrchestrationAPICallback orchestrationAPICallback);
}

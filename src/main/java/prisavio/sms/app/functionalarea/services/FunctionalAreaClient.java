/*
 * Starts a SmartSync download of functional-area records and turns the generic sync callback into
 * the functional-area callback. Callers pass a FunctionalAreaOrchestrationAPICallback and receive
 * exactly one of its two methods for each outcome reported by SynchronisationClient.
 */
package prisavio.sms.app.functionalarea.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.functionalarea.callbacks.FunctionalAreaOrchestrationAPICallback;
import prisavio.sms.app.functionalarea.model.FunctionalArea;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class FunctionalAreaClient implements IFunctionalAreaClient {

    private final SynchronisationClient synchronisationClient;

    public FunctionalAreaClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }

    @Override
    public void syncFunctionalAreaDown(final FunctionalAreaOrchestrationAPICallback functionalAreaOrchestrationAPICallback) {
        // The soup name is passed twice, and the index spec and sync-down field list come from
        // FunctionalArea. Changing the fields there changes what is downloaded and indexed here.
        synchronisationClient.syncDown(FunctionalArea.FunctionalAreas_SOUP, FunctionalArea.FunctionalAreas_SOUP,
                FunctionalArea.FunctionalAreas_INDEX_SPEC,FunctionalArea.FunctionalAreas_FIELDS_SYNC_DOWN,  new OrchestrationAPICallback() {

                    @Override
                    public void onSucceeded() {
                        // The anonymous adapter only forwards each outcome. The HTTP code reaches
                        // the caller unchanged.
                        functionalAreaOrchestrationAPICallback.onSucceededFunctionalArea();
                    }

                    @Override
                    public void onFailed(int httpResponseCode) {
                        functionalAreaOrchestrationAPICallback.onFailedFunctionalArea(httpResponseCode);
                    }
                });
    }
}

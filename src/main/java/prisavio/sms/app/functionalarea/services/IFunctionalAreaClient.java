package prisavio.sms.app.functionalarea.services;

import prisavio.sms.app.functionalarea.callbacks.FunctionalAreaOrchestrationAPICallback;

/**
 * Starts the functional area sync down.
 */
public interface IFunctionalAreaClient {

    /**
     * Tries to sync functional area down.
     *
     * @param functionalAreaOrchestrationAPICallback should state whether the function area sync was successful or not.
     */
    void syncFunctionalAreaDown(FunctionalAreaOrchestrationAPICallback functionalAreaOrchestrationAPICallback);


}

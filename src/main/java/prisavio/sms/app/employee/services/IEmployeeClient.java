package prisavio.sms.app.employee.services;

import prisavio.sms.app.employee.callbacks.EmployeeOrchestrationAPICallback;

/**
 * Starts an employee sync down and reports its result through the callback.
 */
public interface IEmployeeClient {

    //region Synchronize
    /**
     * Get Employee from Salesforce
     * @param callback Orchestration callback
     */
    void syncEmployeeDown(EmployeeOrchestrationAPICallback callback);
    //endregion
}

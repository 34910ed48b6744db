/*
 * Starts a sync-down of SiteEmployee__c records through the injected SynchronisationClient into
 * the employee soup. It uses the soup name, index specs and field list defined on Employee, then
 * forwards the generic success or failure result to the employee-specific callback.
 */
package prisavio.sms.app.employee.services;

import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.employee.callbacks.EmployeeOrchestrationAPICallback;
import prisavio.sms.app.employee.model.Employee;
import prisavio.sms.app.synchronisation.SynchronisationClient;

public class EmployeeClient implements IEmployeeClient {

    //region Components
    private SynchronisationClient synchronisationClient;
    //endregion

    //region Constructor
    public EmployeeClient(SynchronisationClient synchronisationClient) {
        this.synchronisationClient = synchronisationClient;
    }
    //endregion

    //region Synchronize
    @Override
    public void syncEmployeeDown(final EmployeeOrchestrationAPICallback employeeOrchestrationAPICallback) {
        // The caller's callback is only used once the sync reports back, and the error code passes
        // through unchanged.
        synchronisationClient.syncDown("SiteEmployee__c",
                Employee.EMPLOYEE_SOUP,
                Employee.EMPLOYEE_INDEX_SPEC,
                Employee.EMPLOYEE_FIELDS_SYNC_DOWN,
                new OrchestrationAPICallback() {
                    @Override
                    public void onSucceeded() {
                        employeeOrchestrationAPICallback.onSucceededEmployee();
                    }

                    @Override
                    public void onFailed(int errorCode) {
                        employeeOrchestrationAPICallback.onFailedEmployee(errorCode);
                    }
                }
        );
    }
    //endregion
}

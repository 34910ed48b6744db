package prisavio.sms.app.employee.callbacks;

/**
 * Reports the outcome of an employee sync down to the caller.
 */
public interface EmployeeOrchestrationAPICallback {

    /**
     * Succeeded
     */
    void onSucceededEmployee();

    /**
     * Failed
     * @param errorCode Code error
     */
    void onFailedEmployee(int errorCode);
}

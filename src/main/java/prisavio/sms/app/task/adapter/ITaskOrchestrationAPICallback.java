package prisavio.sms.app.task.adapter;

/**
 * Callback for the result of task orchestration API calls.
 *
 */

public interface ITaskOrchestrationAPICallback {

    /**
     * Success carries no data, and failure passes only an int code.
     */
    void onSucceededTask();
    void onFailedTask(int res);

}

/*
 * Declares one operation that syncs Tasks down and reports through a callback.
 */
package prisavio.sms.app.task.services;

import prisavio.sms.app.task.adapter.ITaskOrchestrationAPICallback;

public interface ITaskClient {
    void syncTaskDown(ITaskOrchestrationAPICallback iTaskOrchestrationAPICallback);

}

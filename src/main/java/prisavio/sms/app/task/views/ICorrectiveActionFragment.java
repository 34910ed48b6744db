/*
 * Contract for a view that lists corrective actions and turns a list position into a task id.
 */
package prisavio.sms.app.task.views;

import java.util.List;

import prisavio.sms.app.task.models.CorrectiveAction;

public interface ICorrectiveActionFragment {
    void populateTaskList(List<CorrectiveAction> correctiveActions);
    String getTaskIdFromList(int position);
}

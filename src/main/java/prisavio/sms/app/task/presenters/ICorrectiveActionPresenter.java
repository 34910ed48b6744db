/*
 * Contract with two calls keyed by account id, where setFilter also takes a
 * CorrectiveActionFilter.
 */
package prisavio.sms.app.task.presenters;

import prisavio.sms.app.task.models.CorrectiveActionFilter;

public interface ICorrectiveActionPresenter {
    void setTask(String accountId);

    void setFilter(String accountId, CorrectiveActionFilter correctiveActionFilter);
}

/*
 * Contract for filling the filter view for one site, preselecting values from an optional saved
 * filter.
 */
package prisavio.sms.app.task.presenters;

import android.app.Activity;

import prisavio.sms.app.task.models.CorrectiveActionFilter;

public interface ICorrectiveActionFilterPresenter {

    void setupFilters(Activity activity, String siteId, CorrectiveActionFilter correctiveActionFilter);
}

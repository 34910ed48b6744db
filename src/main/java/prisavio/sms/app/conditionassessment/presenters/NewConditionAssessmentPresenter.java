/*
 * Prepares the new condition assessment form: builds the service choices from stored picklist
 * metadata and hands them, with the site name given at construction, to the view.
 */
package prisavio.sms.app.conditionassessment.presenters;

import java.util.LinkedHashMap;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;
import prisavio.sms.app.commons.models.PickListValues;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;
import prisavio.sms.app.conditionassessment.views.INewConditionAssessmentFragment;

public class NewConditionAssessmentPresenter {


    private final INewConditionAssessmentFragment iNewConditionAssessmentFragment;
    private final String siteName;

    public NewConditionAssessmentPresenter(INewConditionAssessmentFragment iNewConditionAssessmentFragment, String siteName) {
        this.iNewConditionAssessmentFragment = iNewConditionAssessmentFragment;
        this.siteName = siteName;
    }

    public void populteView() {
        PickListValues[] service;
        service = ConditionAssessmentSoupManager.geServicesFromSoup();
        // Insertion order is kept, so the empty key labelled none is always the first choice; a
        // picklist value that is also empty would replace that label but keep the first position.
        LinkedHashMap<String, String> core_listService = new LinkedHashMap<String, String>();
        core_listService.put("", MainApplication.getContext().getString(R.string.none));
        // When the metadata soup is missing, service is null here and the map holds only the none
        // entry.
        if (service != null){
            for (PickListValues puickList : service) {
                core_listService.put(puickList.getValue(), puickList.getLabel());
            }
        }
        iNewConditionAssessmentFragment.setService(core_listService);
        iNewConditionAssessmentFragment.setSiteName(siteName);
    }
}

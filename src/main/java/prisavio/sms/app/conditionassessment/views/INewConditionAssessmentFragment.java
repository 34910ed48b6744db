/*
 * Fills a new-assessment screen: a site name and an insertion-ordered service map.
 */
package prisavio.sms.app.conditionassessment.views;

import java.util.LinkedHashMap;

public interface INewConditionAssessmentFragment {

    void  setSiteName(String siteName);
    void  setService(LinkedHashMap<String,String> service);

}

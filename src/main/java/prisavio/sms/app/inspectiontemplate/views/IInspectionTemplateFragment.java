/*
 * Contract between the inspection template presenter and the screen listing templates: the
 * presenter pushes the template list and the service names for the filter, and each getter reads
 * one field of the template at a list position.
 */
package prisavio.sms.app.inspectiontemplate.views;

import java.util.List;

import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.utils.SystemUtils;

public interface IInspectionTemplateFragment {
    void populateInspectionTemplateList(List<InspectionTemplate> inspectionTemplateList);

    String getInspectionTemplateIdFromList(int tagPosition);

    String getInspectionTemplateNameFromList(int tagPosition);

    String getInspectionTemplateServiceFromList(int tagPosition);

    String getInspectionTemplateGuidelineFromList(int tagPosition);

    String getInspectionTemplatePercentageFromList(int tagPosition);

    String getInspectionTemplateSignatureMandatoryFromList(int tagPosition);

    /**
     * Returns the response type as an enum, or null when it cannot be mapped.
     */
    SystemUtils.Response_Type getInspectionTemplateResponseTypeFromList(int tagPosition);

    void setServiceFilter(List<String> listServices);

}

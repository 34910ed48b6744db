package prisavio.sms.app.roominspection.views;

import android.content.Context;

import java.util.List;

import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.utils.SystemUtils;

/**
 * View contract for the room inspection screen. It has separate scheduled and finalized lists,
 * each addressed by list position.
 */
public interface IRoomInspectionFragment {

    // Get the RoomInspection id at the given position of the list
    String getRoomInspectionIdFromList(int position);
    String getRoomInspectionFinalizedIdFromList(int position);

    SystemUtils.Response_Type getInspectionTemplateResponseTypeFromList(InspectionTemplate inspectionTemplate);

    // Get the site id at the given position of the list
    String getSiteIdFromList(int position);

    // Get idRoomInspectionTemplate

    String getTemplateIdFromList(int position);
    String getTemplateIdFinalizedFromList(int position);

    void populateRoomInspectionList(List<RoomInspection> RoomInspectionList);
    void populateRoomInspectionFinalizedList(List<RoomInspection> RoomInspectionList);

    /**
     * Counts are handed over already formatted as strings.
     */
    void setScheduledInspection(String NbrSchedule);
    void setSubmittedInspection(String NbrSubmitted);
    Context getContextView();
}

/*
 * Fills the lines-assessment edit screen: populateFields loads one assessment from the soup by id.
 * It then pushes each stored value into the activity through its interface, along with the
 * matching option list for each pick field.
 */
package prisavio.sms.app.lines.presenters;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.lines.views.ILinesAssessmentEditActivity;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.utils.StringUtils;

public class LinesAssessmentEditActivityPresenter {

    /**
     * The view interface that receives every value; the presenter holds no other state.
     */
    private final ILinesAssessmentEditActivity iLinesAssessmentEditActivity;

    public LinesAssessmentEditActivityPresenter(ILinesAssessmentEditActivity iLinesAssessmentEditActivity) {
        this.iLinesAssessmentEditActivity = iLinesAssessmentEditActivity;
    }

    public void populateFields(String linesAssessmentId) {
        Date currentTime = Calendar.getInstance().getTime();
        // Today's date in yyyy-MM-dd form, computed once per call and used only when the stored
        // due date is empty.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(currentTime);
        LinkedHashMap<String, String> floorList = RoomSoupManager.getTheExactFloorTypePickList();

        // The value returned here is dereferenced immediately, so linesAssessmentId must name an assessment
        // that exists in the soup.
        LinesAssessment theLinesAssessment = LinesAssessmentSoupManager.getOneLinesAssessmentFromSoup(linesAssessmentId);
        iLinesAssessmentEditActivity.setBuildingValue(theLinesAssessment.getBuilding());
        // The stored floor is used as a key into the floor picklist, and the view gets the mapped
        // value; a floor with no entry in the map yields null.
        iLinesAssessmentEditActivity.setFloorValue(floorList.get(theLinesAssessment.getFloor()));
        iLinesAssessmentEditActivity.setRoomValue(theLinesAssessment.getRoom());
        // The asset field is always cleared, whatever the stored record holds.
        iLinesAssessmentEditActivity.setAssetValue(null);
        // Only an exact empty string triggers the default, so a record with no due date shows
        // today, and any other stored value is shown as is.
        if (theLinesAssessment.getDueDate().equals("")) {
            iLinesAssessmentEditActivity.setDueDateValue(today);
        } else {
            iLinesAssessmentEditActivity.setDueDateValue(theLinesAssessment.getDueDate());
        }
        iLinesAssessmentEditActivity.setIssueDescriptionValue(theLinesAssessment.getComments());
        // Each pick field gets the stored value together with its full option list from
        // StringUtils, so the view can choose which entry to select.
        iLinesAssessmentEditActivity.setPriorityToTackleValue(theLinesAssessment.getPriorityToTackle(), StringUtils.getPriorityToTackle());
        iLinesAssessmentEditActivity.setFittingValue(theLinesAssessment.getFittingOurSurface());
        iLinesAssessmentEditActivity.setCostRepairValue(theLinesAssessment.getCostOfRepairMitigation());
        iLinesAssessmentEditActivity.setRecommendationValue(theLinesAssessment.getRecommendation());
        iLinesAssessmentEditActivity.setAreaCondtion(theLinesAssessment.getConditions(), StringUtils.getAreaCondition());
        iLinesAssessmentEditActivity.setSurfaceTypeLinesValue(theLinesAssessment.getSurfaceType(), StringUtils.getSurfaceType());
        iLinesAssessmentEditActivity.setStatusLinesValue(theLinesAssessment.getStatus(), StringUtils.getStatusLines());
        iLinesAssessmentEditActivity.setSodexoInternal(theLinesAssessment.getSodexoInternalActions());
        iLinesAssessmentEditActivity.setActionAgreedWithClient(theLinesAssessment.getActionAgreedWithClient());
        iLinesAssessmentEditActivity.setImageAfter(theLinesAssessment.getUriPictureAfter());
        iLinesAssessmentEditActivity.setImageBefore(theLinesAssessment.getURI_PictureBefore());
    }
}

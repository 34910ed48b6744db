/*
 * Reads one corrective action from TaskSoupManager by id and pushes its fields into the edit
 * screen through IEditCorrectiveActionActivity. populateLayout is the only entry point. Where the
 * record holds two sources for a value, an empty string marks the first source as unset and the
 * code falls back to the other.
 */
package prisavio.sms.app.task.presenters;

import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.services.TaskSoupManager;
import prisavio.sms.app.task.views.IEditCorrectiveActionActivity;
import prisavio.sms.app.utils.StringUtils;

public class EditCorrectiveActionPresenter {

    private final IEditCorrectiveActionActivity iEditCorrectiveActionActivity;

    public EditCorrectiveActionPresenter(IEditCorrectiveActionActivity iEditCorrectiveActionActivity) {
        this.iEditCorrectiveActionActivity = iEditCorrectiveActionActivity;
    }

    public void populateLayout(String correctiveActionId){

        CorrectiveAction correctiveAction = TaskSoupManager.getCorrectiveActionFromSoup(correctiveActionId);

        BuildingSoupManager.getBuilding(correctiveAction.getAccountId());

        // Ids containing "local" take the displayed name from getAuditorName, and all other ids
        // use getInspectorName.
        if(correctiveAction.getObjectId().contains("local")) {
            iEditCorrectiveActionActivity.setNameInspector(correctiveAction.getAuditorName());
        }else{
            iEditCorrectiveActionActivity.setNameInspector(correctiveAction.getInspectorName());
        }

        iEditCorrectiveActionActivity.setBuilding(correctiveAction.getBuilding());

        iEditCorrectiveActionActivity.setFloor(correctiveAction.getFloor());

        iEditCorrectiveActionActivity.setRooms(correctiveAction.getRoomName());

        iEditCorrectiveActionActivity.setAsset(correctiveAction.getAsset());

        // The inspection's question text wins, and the action's own question is the fallback when
        // that text is empty. The response below follows the same rule using comments.
        if(correctiveAction.getInspectionQuestionTexte().equals("")){
            iEditCorrectiveActionActivity.setQuestion("Q: "+correctiveAction.getQuestion());
        }else{
            iEditCorrectiveActionActivity.setQuestion("Q: "+correctiveAction.getInspectionQuestionTexte());
        }

        if(correctiveAction.getInspectionQuestionComment().equals("")){

            iEditCorrectiveActionActivity.setResponse("R: "+correctiveAction.getComment());
        }else{
            iEditCorrectiveActionActivity.setResponse("R: "+correctiveAction.getInspectionQuestionComment());
        }

        iEditCorrectiveActionActivity.setPrioriy(correctiveAction.getPriority(), StringUtils.getPriority());

        iEditCorrectiveActionActivity.setCompletionDetails(correctiveAction.getDescription());

        // An empty assigned-by name falls back to the local variant.
        if(correctiveAction.getAssignedByName().equals("")){
            iEditCorrectiveActionActivity.setResponsibleParty(correctiveAction.getAssignedByNameLocal());
        }else {
            iEditCorrectiveActionActivity.setResponsibleParty(correctiveAction.getAssignedByName());
        }

        // An empty activity date means setDueDate is not called at all, so the view keeps whatever
        // it already shows.
        if(!correctiveAction.getActivityDate().equals("")){
            iEditCorrectiveActionActivity.setDueDate(StringUtils.getFormatedDateSF(correctiveAction.getActivityDate()));
        }

        // The achievement date comes from the completion timestamp when it is present. Otherwise a
        // completed date containing a dash is passed through unformatted, and failing both, the
        // view gets two empty strings.
        if(!correctiveAction.getCompletionDateTime().equals("")){
            iEditCorrectiveActionActivity.setDateachivement(StringUtils.setFormattedDateSF(correctiveAction.getCompletionDateTime()),correctiveAction.getCompletedDate());
        }else if(!correctiveAction.getCompletedDate().equals("") && correctiveAction.getCompletedDate().contains("-")){
            iEditCorrectiveActionActivity.setDateachivement(correctiveAction.getCompletedDate(),correctiveAction.getCompletedDate());
        }else{
            iEditCorrectiveActionActivity.setDateachivement("","");
        }

        iEditCorrectiveActionActivity.setStatus(correctiveAction.getStatus(), StringUtils.getStatus());

        iEditCorrectiveActionActivity.setImage(correctiveAction.getUri());
        iEditCorrectiveActionActivity.setImageInspection(correctiveAction.getUriInspection());

        // Only the created timestamp is null-checked. When it is null or empty, the plain created
        // date is converted instead.
        if(correctiveAction.getCreatedDateTime() != null && !correctiveAction.getCreatedDateTime().equals("")){
            iEditCorrectiveActionActivity.setCreatedDate(StringUtils.convertDateToLong(correctiveAction.getCreatedDateTime()));
        }else{
            iEditCorrectiveActionActivity.setCreatedDate(StringUtils.convertDateToLong(correctiveAction.getCreatedDate()));
        }
    }
}

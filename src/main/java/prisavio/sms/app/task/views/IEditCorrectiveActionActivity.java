/*
 * Setters that fill the edit screen with one corrective action's details, mostly as strings.
 * Status and priority each take the current value together with an ordered map of the choices.
 */
package prisavio.sms.app.task.views;

import java.util.LinkedHashMap;

public interface IEditCorrectiveActionActivity {
    /**
     * Takes the creation time as a long millisecond value rather than as formatted text.
     */
    void setCreatedDate(long ms);
    void setImage(String image);
    void setNameInspector(String name);
    void setDateachivement(String value, String titleCorrectiveAction);
    void setBuilding(String building);
    void setFloor(String floor);
    void setQuestion(String question);
    void setImageInspection(String imageInspetion);
    void setResponse(String reponse);
    void setAsset(String asset);
    void setResponsibleParty(String responsibleParty);
    void setDueDate(String DueDate);
    void setCompletionDetails(String CompletionDetails);
    void setStatus(String status, LinkedHashMap<String,String> Status);
    void setPrioriy(String priority, LinkedHashMap<String,String> Priority);
    void setRooms(String rooms);
}

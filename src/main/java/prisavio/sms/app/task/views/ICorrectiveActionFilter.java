/*
 * Contract for a corrective-action filter screen. Callers supply the option list for each filter,
 * and the ordered maps keep entries in the order they were added. setFiltersValues then picks a
 * position in each filter.
 */
package prisavio.sms.app.task.views;

import java.util.LinkedHashMap;
import java.util.List;

public interface ICorrectiveActionFilter {

    void setInspector(List<String> inspector);
    void setAsset(List<String> asset);
    void setResponsibleParty(List<String> responsibleParty);
    void setServiceLine(List<String> serviceLine);
    /**
     * LinkedHashMap keeps insertion order, so positions follow the order in which the entries were
     * put in.
     */
    void setBuilding(LinkedHashMap<String, String> buildings);
    void setFloor(List<String> floor);
    void setRoomType(List<String> roomType);
    void setPriority(LinkedHashMap<String, String> priority);
    void setStatus(LinkedHashMap<String, String> status);
    void setYear(List<String> year);
    void setMonth(List<String> month);
    /**
     * Takes the position to select in each filter's spinner.
     */
    void setFiltersValues(int serviceLine,int building,int floor,int roomType,int status,int year,int month,int inspector,int responsibleParty,int priority);
}

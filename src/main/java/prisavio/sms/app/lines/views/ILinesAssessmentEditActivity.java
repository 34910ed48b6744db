/*
 * Declares the setters through which the lines assessment edit screen is filled. Plain fields take
 * one string. Priority, area condition, surface type and status take a selected key plus the map
 * whose values fill the choice list. The before and after image setters take a URI string.
 */
package prisavio.sms.app.lines.views;

import java.util.LinkedHashMap;
import java.util.TreeMap;

/**
 * Interface <b>ILinesAssessmentEditActivity</b> is implemented by the lines assessment edit screen.
 *
 */
public interface ILinesAssessmentEditActivity {

   public void setBuildingValue(String building);

   public void setFloorValue(String floor);

   public void setRoomValue(String room);

   public void setAssetValue(String asset);

   public void setDueDateValue(String dueDate);

   public void setIssueDescriptionValue(String issueDescription);

   public void setPriorityToTackleValue(String keyPriorityToTackle, LinkedHashMap<String, String> priorityToTackle);

   public void setFittingValue(String fitting);

   public void setCostRepairValue(String costRepair);

   public void setRecommendationValue(String recommendation);

   public void setAreaCondtion(String keyAreaCondition, LinkedHashMap<String, String> areaCondition);

   /**
    * Surface types come as a TreeMap, so their values list in sorted key order; the other choice
    * maps are LinkedHashMaps and keep insertion order.
    */
   public void setSurfaceTypeLinesValue(String keySurfaceTypeLines, TreeMap<String, String> surfaceTypeLines);

   public void setStatusLinesValue(String keyStatusLines, LinkedHashMap<String, String> statusLines);

   public void setSodexoInternal(String sodexoInternal);

   public void setActionAgreedWithClient(String actionAgreedWithClient);

   public void setImageBefore(String uriBefore);

   public void setImageAfter(String uriAfter);


}

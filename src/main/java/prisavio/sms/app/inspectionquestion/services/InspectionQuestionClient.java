/*
 * Writes inspection question answers into the local SmartStore soup InspectionQuestion__c and
 * starts the download sync of that soup. Answers arrive as InspectionQuestionTemp objects. A temp
 * with no Id becomes a new record under a "local_" Id. A temp with an Id is merged into the stored
 * record that has that Id and upserted. The sync flags are set so a new offline record can be told
 * apart from an edited downloaded one. A finalized answer scored Partial or Failed is also handed
 * to TaskClient to raise a corrective action. Each constructor fills only one field: syncing needs
 * the first constructor and saveInspectionQuestion needs the second.
 */
package prisavio.sms.app.inspectionquestion.services;

import android.app.Activity;
import android.content.Context;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.callbacks.OrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.callbacks.InspectionQuestionOrchestrationAPICallback;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.synchronisation.SynchronisationClient;
import prisavio.sms.app.task.services.TaskClient;

public class InspectionQuestionClient  implements  IInspectionQuestionClient{



  /**
   * Set only by the SynchronisationClient constructor and used only by syncInspectionQuestionDown;
   * it stays null on instances built from a Context.
   */
  private SynchronisationClient synchronisationClient;



  /**
   * Set only by the Context constructor. saveInspectionQuestion casts it to MainActivity to get
   * the current account, so it must be that activity.
   */
  private Context mContext;

  public InspectionQuestionClient(SynchronisationClient synchronisationClient) {
    this.synchronisationClient = synchronisationClient;
  }

  public InspectionQuestionClient(Context context) {
    mContext = context;
  }

  /**
   * Copies the temp's score, question, comment, photo Uri and room into the stored record whose Id
   * equals the temp's IdScore. It then clears the local flags so the record reads as matching the
   * server. Returns null if a JSONException is thrown before the model is built.
   */
  public static InspectionQuestion saveUritoInspectionQuestion(InspectionQuestionTemp inspectionQuestionTemp) {

    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    InspectionQuestion inspectionQuestion = null;
    try {
      // Expects the temp to carry an Id that already exists in the soup; the looked-up entry id
      // goes straight into retrieve.
      Long soupEntryId = smartStore.lookupSoupEntryId("InspectionQuestion__c", "Id", inspectionQuestionTemp.getIdScore());
      JSONObject updatedJobj = smartStore.retrieve("InspectionQuestion__c",
              soupEntryId).getJSONObject(0);
      updatedJobj.put("Id",inspectionQuestionTemp.getIdScore());
      updatedJobj.put("Score__c", inspectionQuestionTemp.getScore());
      updatedJobj.put("Question__c", inspectionQuestionTemp.getQuestion());
      updatedJobj.put("Comment__c", inspectionQuestionTemp.getComment());
      updatedJobj.put("Uri", inspectionQuestionTemp.getUriPhoto());
      updatedJobj.put("RoomInspection__c", inspectionQuestionTemp.getInspectionRoomId());
      // Clearing these three flags marks the record as no longer pending; __locally_deleted__
      // keeps its stored value.
      updatedJobj.put("__local__", false);
      updatedJobj.put("__locally_updated__", false);
      updatedJobj.put("__locally_created__", false);
      // upsert matches on the soup entry id inside the retrieved object, so the existing entry is
      // replaced rather than duplicated.
      smartStore.upsert("InspectionQuestion__c", updatedJobj);
      inspectionQuestion = new InspectionQuestion(updatedJobj);
    }
    catch (JSONException ex) {
      ex.printStackTrace();

    }
    return inspectionQuestion;
  }

  /**
   * Builds an InspectionQuestion in memory with the same fields and local-create flags as a new
   * record in saveInspectionQuestion. It keeps the temp's own Id, which may be null. Returns null
   * if a JSONException is thrown.
   */
  public static InspectionQuestion JsonInspectionQuestion(InspectionQuestionTemp inspectionQuestionTemp) {
    JSONObject jsonInspectionQuestion = new JSONObject();
    InspectionQuestion inspectionQuestion = null;
    try {
      JSONObject jsonObject = new JSONObject();
      // The key is written as "type" in lower case, the same as the attributes block built in
      // saveInspectionQuestion.
      jsonObject.put("Type".toLowerCase(), "InspectionQuestion__c");
      jsonInspectionQuestion.put("attributes", jsonObject);
      //id
      jsonInspectionQuestion.put("Id",inspectionQuestionTemp.getIdScore());
      jsonInspectionQuestion.put("Score__c",inspectionQuestionTemp.getScore());
      jsonInspectionQuestion.put("Comment__c",inspectionQuestionTemp.getComment());
      jsonInspectionQuestion.put("Question__c",inspectionQuestionTemp.getQuestion());
      jsonInspectionQuestion.put("RoomInspection__c", inspectionQuestionTemp.getInspectionRoomId());
      jsonInspectionQuestion.put("Uri", inspectionQuestionTemp.getUriPhoto());
      jsonInspectionQuestion.put("IsCommentMandatory__c",inspectionQuestionTemp.getIsCommentCompulsory());
      jsonInspectionQuestion.put("IsPictureMandatory__c",inspectionQuestionTemp.getIsPhotoCompulsory());

      // local and locally_created true, with updated and deleted false, describe a new record not
      // yet sent to the server.
      jsonInspectionQuestion.put("__local__", true);
      jsonInspectionQuestion.put("__locally_updated__", false);
      jsonInspectionQuestion.put("__locally_created__", true);
      jsonInspectionQuestion.put("__locally_deleted__", false);


      // Builds the model only; nothing is written to the smart store
      inspectionQuestion = new InspectionQuestion(jsonInspectionQuestion);

    }
    catch (JSONException ex) {
      ex.printStackTrace();

    }
    return inspectionQuestion;
  }

  @Override
  public void syncInspectionQuestionDown(final InspectionQuestionOrchestrationAPICallback inspectionQuestionOrchestrationAPICallback) {
    // Here the second name is InspectionQuestion__c, the soup that every
    // InspectionQuestionSoupManager query except the template one reads.
    synchronisationClient.syncDown("InspectionQuestion__c",
            "InspectionQuestion__c",
            InspectionQuestion.InspectionQuestion_INDEX_SPEC,
            InspectionQuestion.InspectionQuestion_FIELDS_SYNC_DOWN, new OrchestrationAPICallback() {
              @Override
              public void onSucceeded() {
                inspectionQuestionOrchestrationAPICallback.onSucceededInspectionQuestion();
              }

              @Override
              public void onFailed(int errorCode) {
                inspectionQuestionOrchestrationAPICallback.onFailedInspectionQuestion(errorCode);
              }
            });


  }

  /**
   * Creates a local record when the temp has no Id, otherwise updates the stored one. Then, for
   * finalized saves scored Partial or Failed, it raises a corrective action. The returned model is
   * set only on the create path; after an update, or after a JSONException, the return is null.
   */
  public InspectionQuestion saveInspectionQuestion(Activity activity, InspectionQuestionTemp inspectionQuestionTemp, Room room, String building, String floor, boolean finalized, String siteId) {
    // Read before any store work so the account is ready for the corrective action at the end;
    // fails if mContext is null or not a MainActivity.
    UserAccount userAccount = ((MainActivity)mContext).getCurAccount();
    // Temporary Id for a record the server has not seen, unique even within one loop. The update
    // branch below checks the "local_" prefix.
    String localIdSaved = "local_" + UUID.randomUUID();
    SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();
    InspectionQuestion inspectionQuestion = null;
    try {
      // A null IdScore means this answer has never been stored, so a new record is created under
      // the local Id.
      if(inspectionQuestionTemp.getIdScore() == null){
        JSONObject jsonObject = new JSONObject();
        JSONObject attributes = new JSONObject();
        attributes.put("Type".toLowerCase(), "InspectionQuestion__c");
        jsonObject.put("attributes", attributes);
        //id
        jsonObject.put("Id",localIdSaved);
        jsonObject.put("Score__c",inspectionQuestionTemp.getScore());
        jsonObject.put("Question__c",inspectionQuestionTemp.getQuestion());
        jsonObject.put("Comment__c",inspectionQuestionTemp.getComment());
        jsonObject.put("RoomInspection__c", inspectionQuestionTemp.getInspectionRoomId());
        jsonObject.put("Uri", inspectionQuestionTemp.getUriPhoto());
        jsonObject.put("IsCommentMandatory__c",inspectionQuestionTemp.getIsCommentCompulsory());
        jsonObject.put("IsPictureMandatory__c",inspectionQuestionTemp.getIsPhotoCompulsory());
        jsonObject.put("__local__", true);
        jsonObject.put("__locally_updated__", false);
        jsonObject.put("__locally_created__", true);
        jsonObject.put("__locally_deleted__", false);
        //Save in smart store
        smartStore.create("InspectionQuestion__c", jsonObject);
        inspectionQuestion = new InspectionQuestion(jsonObject);
      }else{

        String id = inspectionQuestionTemp.getIdScore();
        // update
        Long soupEntryId = smartStore.lookupSoupEntryId("InspectionQuestion__c", "Id", inspectionQuestionTemp.getIdScore());
        JSONObject updatedJobj = smartStore.retrieve("InspectionQuestion__c",
                soupEntryId).getJSONObject(0);
        updatedJobj.put("Id",inspectionQuestionTemp.getIdScore());
        updatedJobj.put("Score__c", inspectionQuestionTemp.getScore());
        updatedJobj.put("Question__c", inspectionQuestionTemp.getQuestion());
        updatedJobj.put("Comment__c", inspectionQuestionTemp.getComment());
        updatedJobj.put("Uri", inspectionQuestionTemp.getUriPhoto());
        updatedJobj.put("RoomInspection__c", inspectionQuestionTemp.getInspectionRoomId());
        updatedJobj.put("IsCommentMandatory__c",inspectionQuestionTemp.getIsCommentCompulsory());
        updatedJobj.put("IsPictureMandatory__c",inspectionQuestionTemp.getIsPhotoCompulsory());
        // An Id starting with "local_" belongs to a record created offline, so edits keep it
        // flagged as a local create rather than an update.
        if(id.startsWith("local_")){
          updatedJobj.put("__local__", true);
          updatedJobj.put("__locally_updated__", false);
          updatedJobj.put("__locally_created__", true);
          updatedJobj.put("__locally_deleted__", false);
        }

        // Any other Id came from the server, so the record is flagged as locally updated instead
        // of locally created.
        if(!id.startsWith("local_")){
          updatedJobj.put("__local__", false);
          updatedJobj.put("__locally_updated__", true);
          updatedJobj.put("__locally_created__", false);
          updatedJobj.put("__locally_deleted__", false);
        }

        smartStore.upsert("InspectionQuestion__c", updatedJobj);

      }
    }
    catch (JSONException ex) {
      ex.printStackTrace();
    }

    // This check still runs if the store write above threw a JSONException, because that exception
    // is caught. The score must equal "Partial" or "Failed" exactly, and saves that are not
    // finalized never raise an action.
    if((inspectionQuestionTemp.getScore().equals("Partial")||
            inspectionQuestionTemp.getScore().equals("Failed")) && finalized){
      // On the create path the temp still has a null IdScore. It is given the local Id just
      // stored, so the temp passed to TaskClient carries the new record's Id. This changes the
      // caller's object.
      if(inspectionQuestionTemp.getIdScore()==null){
        inspectionQuestionTemp.setIdScore(localIdSaved);
      }

      TaskClient.createCorrectiveAction(activity,inspectionQuestionTemp,room,building,floor, userAccount,siteId);
    }
    return inspectionQuestion;
  }
}

/*
 * Uploads records kept in local SmartStore soups to Salesforce over REST, then drops those soups
 * and starts a fresh SynchronisationManager run. SyncUpToSalesforceServer starts the inner SyncUp
 * task, whose doInBackground runs the steps in a fixed sequence: corrective action updates, lines
 * updates, new condition assessments with their lines, new rooms, then room inspection updates and
 * creates with their questions, signatures and corrective actions. Whenever the server creates a
 * record, the code rewrites that record's soup entry under the returned server id. It also
 * rewrites the children that pointed at the old local id, so they reach the server with server
 * parent ids. Photos and signatures are compressed to JPEG, Base64-encoded and sent as Attachment
 * or ContentVersion records. Each step reports to an IProgressBar callback, numbered first through
 * sixth.
 */
package prisavio.sms.app.synchronisation;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.salesforce.androidsdk.accounts.UserAccount;
import com.salesforce.androidsdk.rest.RestClient;
import com.salesforce.androidsdk.rest.RestRequest;
import com.salesforce.androidsdk.rest.RestResponse;
import com.salesforce.androidsdk.smartstore.store.SmartStore;

import io.fabric.sdk.android.services.concurrency.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.model.ConditionAssessmentLocal;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentClient;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionClient;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionSoupManager;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.lines.services.LinesAssessmentClient;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.room.services.RoomClient;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.model.RoomInspectionLocal;
import prisavio.sms.app.roominspection.services.RoomInspectionClient;
import prisavio.sms.app.roominspection.services.RoomInspectionSoupManager;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.task.services.TaskClient;
import prisavio.sms.app.task.services.TaskSoupManager;
import prisavio.sms.app.utils.PicUtils;

/**
 * Static helpers (rooms, lines pictures, soup ids, soup clearing) sit beside instance methods. The
 * picture uploads write the collaborationGroupId field, and the non-static SyncUp task calls the
 * instance steps, so the full upload needs an instance.
 */
public class SyncUpManager {

    /**
     * Written by sendPicOfQuestion and sendPictureOfCorrectiveAction from a fresh query just
     * before each ContentVersion create. It therefore holds the group id found by the latest photo
     * upload and has no value before the first one.
     */
    String collaborationGroupId;

    /**
     * For each room, sends a Room__c create. When an id comes back, the room's soup entry is
     * rewritten under that server id. Room inspections and corrective actions that stored the old
     * local id are re-pointed so they upload with the server room id. For example, a room held
     * locally as R1 and created on the server as S1 ends with its inspections and actions naming
     * S1. A null list does nothing.
     */
    public static void createRoomOnSF(RestClient client, MainActivity app, List<RoomLocal> roomsUpdated ) throws IOException, JSONException {
        if (roomsUpdated != null) {
            for (int i = 0; i < roomsUpdated.size(); i++) {
                // Both ids are reset on each pass, so a failed create cannot reuse the previous
                // room's server id.
                String newRoomId = null;
                String oldRoomId = null;
                RoomLocal aRoomLocal = roomsUpdated.get(i);
                // Captured before setObjectId overwrites it; the inspection and corrective action
                // matching below needs the local id.
                oldRoomId = aRoomLocal.getObjectId();
                // Every request in this class targets REST API version v41.0.
                RestRequest restRequest = RestRequest.getRequestForCreate("v41.0",
                        "Room__c" , Room.getRoomFieldsSyncUp(aRoomLocal));
                // sendSync blocks the calling thread until the response arrives; in this class it
                // is reached from SyncUp.doInBackground, on a worker thread.
                RestResponse response = client.sendSync(restRequest);
                try {
                    // A response without an id only prints the exception; the room and its
                    // inspections then keep the local id.
                    newRoomId = (String) response.asJSONObject().get("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (newRoomId == null) {
                    continue;
                }
                //get room from soup
                JSONObject roomRawSoup = RoomSoupManager.getOneRoomFromSoup(aRoomLocal.getObjectId()).getRawData();
                //update his id
                aRoomLocal.setObjectId(newRoomId);
                // The soup copy was looked up by the local id just before setObjectId, because
                // after the change that id no longer finds it. Its _soupEntryId then lets the
                // update replace the same entry instead of adding a second room.
                JSONObject roomRaw = RoomClient.newJsonRoom(aRoomLocal).getRawData();
                //update it on Soup
                app.getSmartStore().update("Room__c",roomRaw,idOf(roomRawSoup));
                // connect the Inspection Room to the new ID of the room created
                relateRoomWithInspectionRoom(oldRoomId, newRoomId, app);
                // and the corrective actions raised in it, before they are sent
                for (CorrectiveAction correctiveAction : TaskSoupManager.getTaskFromSoup()) {
                    // Matching is exact string equality against the room's local id; actions tied
                    // to other rooms are left as they are.
                    if (correctiveAction.getRoomId().equals(oldRoomId)) {
                        JSONObject correctiveActionRaw = correctiveAction.getRawData();
                        // The room link is written straight into the raw soup JSON under
                        // RoomRoom__c, replacing the local room id in place.
                        correctiveActionRaw.put("RoomRoom__c", newRoomId);
                        // The entry id comes from the same raw object being written, so the update
                        // overwrites that action's own soup entry.
                        app.getSmartStore().update("CorrectiveAction", correctiveActionRaw, idOf(correctiveActionRaw));
                    }
                }

            }
        }
    }

    /**
     * Only the local soup is changed here, and nothing goes to the server. The inspections now
     * carrying the server room id are sent later, when createAndUpdateRoomInspection runs after
     * createRoom in the SyncUp sequence.
     */
    public static void relateRoomWithInspectionRoom(String oldRoomId , String newRoomId , MainActivity app ) throws JSONException {
        List<RoomInspection> roomInspectionList = RoomInspectionSoupManager.getRoomInspectionFromSoup() ;
        List<RoomInspection> roomInspectionTRoomList = new ArrayList<>() ; //all RoomInspection related to the Room
        List<RoomInspectionLocal> roomInspectionListUpdated    ; // all Modifed RoomInspection
        // A null result from the soup manager leaves the filtered list empty, so no inspection is
        // rewritten.
        if (roomInspectionList != null) {
            for (int i = 0; i < roomInspectionList.size(); i++) {
                if (roomInspectionList.get(i).getROOM().equals(oldRoomId)){
                    roomInspectionTRoomList.add(roomInspectionList.get(i));
                }
            }
        }

        // The soup manager's own selection narrows the matching inspections; only the ones it
        // returns get the new room id.
        roomInspectionListUpdated = RoomInspectionSoupManager.getRoomInspectionModifiedUpdated(roomInspectionTRoomList);

        for (int i = 0; i < roomInspectionListUpdated.size(); i++) {
            RoomInspectionLocal roomInspectionLocal = roomInspectionListUpdated.get(i);
            // Read by the inspection's id before the room id changes, only to obtain the soup
            // entry id for the update below.
            JSONObject roomInspectionTRawSoup = RoomInspectionSoupManager.getOneRoomInspectionFromSoup(roomInspectionLocal.getId()).getRawData();
            roomInspectionLocal.setRoomId(newRoomId);
            JSONObject roomInspectionRaw = RoomInspectionClient.newJsonRoomInspection(roomInspectionLocal,app).getRawData();
            app.getSmartStore().update("RoomInspection__c",roomInspectionRaw,idOf(roomInspectionTRawSoup));
        }
    }

    /**
     * Sends each lines record as a ConditionAssessment__c create, using the sync-up field map
     * built with the true flag, where the update path uses false. After a successful create, the
     * pictures are sent against the new server id. The soup entry is then rewritten through
     * JsonLinesAssessment with that id. A null list does nothing.
     */
    public static void createLinesAssessmentOnSF(RestClient client, MainActivity app, List<LinesAssessmentLocal> linesAssessmentLocalsList) throws IOException, JSONException {
        if (linesAssessmentLocalsList != null) {
            for (int i = 0; i < linesAssessmentLocalsList.size(); i++) {
                String newLinesAssessmentId = null;
                LinesAssessmentLocal aLinesAssessment = linesAssessmentLocalsList.get(i);
                RestRequest restRequest = RestRequest.getRequestForCreate("v41.0",
                        "ConditionAssessment__c", LinesAssessment.getLinesAssessmentFieldsSyncUp(aLinesAssessment, true));

                RestResponse response = client.sendSync(restRequest);

                // Pictures need a server parent record, so they are only sent after a successful
                // create. Their exceptions are printed rather than thrown, so one bad picture does
                // not stop the remaining lines.
                if(response.isSuccess()){
                    try {
                        newLinesAssessmentId = (String) response.asJSONObject().get("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        sendPicOfLinesAssessment(client, app,aLinesAssessment, newLinesAssessmentId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                //get lines assessment from soup
                JSONObject LADRaw = LinesAssessmentSoupManager.getOneLinesAssessmentFromSoup(aLinesAssessment.getId()).getRawData();
                // The server id is passed as the second argument here;
                // relateConditionAssessmentWithLines passes null there because it only changes the
                // parent.
                JSONObject newLAD = LinesAssessmentClient.JsonLinesAssessment(aLinesAssessment,newLinesAssessmentId).getRawData();
                // Lines records share the ConditionAssessment__c soup with condition assessments.
                app.getSmartStore().update("ConditionAssessment__c",newLAD,idOf(LADRaw));
            }
        }
    }

    /**
     * Uploads up to two pictures, the after picture and then the before picture, each only when
     * its URI is set. Each is read through the activity's content resolver, compressed to JPEG at
     * quality 50 and Base64-encoded. It is created as an Attachment whose ParentId is the server
     * record, and the new attachment id is then written onto that ConditionAssessment__c record.
     */
    public static void sendPicOfLinesAssessment(RestClient client, MainActivity app, LinesAssessmentLocal aLinesAssessment, String idRecordServer) throws Exception {
        if(aLinesAssessment.getUriPictureAfter() != null){
            Bitmap bitmap = null;

            try {
                Uri myUri = Uri.parse(aLinesAssessment.getUriPictureAfter());
                bitmap = MediaStore.Images.Media.getBitmap(app.getContentResolver(), myUri);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // Quality 50 on the 0 to 100 JPEG scale keeps the request body small.
                // Base64.DEFAULT wraps the encoded text with line breaks.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                Map<String, Object> fields = new HashMap<>();
                fields.put("ContentType", "image/jpeg");
                // The after picture is named after the local record id plus .JPEG; the before
                // picture further down gets the bare id as its name.
                fields.put("Name", aLinesAssessment.getId() + ".JPEG");
                fields.put("ParentId",idRecordServer);
                // The attachment is owned by the user who last modified the lines record.
                fields.put("OwnerId",aLinesAssessment.getLastModifiedById());

                fields.put("Body", imageBase64);

                final RestRequest createRequest = RestRequest.getRequestForCreate("v41.0", "Attachment", fields);

                RestResponse response = client.sendSync(createRequest);
                try {
                    // get throws JSONException when the response has no id, and the catch below
                    // prints it, so the record update that links the picture is skipped.
                    String newRecordServerId = (String) response.asJSONObject().get("id");

                    Map<String, Object> fields2 = new HashMap<>();
                    fields2.put("TECH_PictureAfter__c", newRecordServerId);
                    // The update response is not read; the attachment stays created whether or not
                    // the link is written.
                    final RestRequest updateRequest = RestRequest.getRequestForUpdate("v41.0", "ConditionAssessment__c", idRecordServer, fields2);
                    client.sendSync(updateRequest);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } catch (Exception e){
                e.printStackTrace();
            }

        }

        if( aLinesAssessment.getUriPictureBefore() != null){

            Bitmap bitmap = null;
            Uri myUri = Uri.parse(aLinesAssessment.getUriPictureBefore());

            // Only the bitmap load is wrapped in a try here. Exceptions from the later steps of
            // this block leave the method, and the callers shown catch and print them.
            try {
                bitmap = MediaStore.Images.Media.getBitmap(app.getContentResolver(), myUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

            Map<String, Object> fields = new HashMap<>();
            fields.put("ContentType", "image/jpeg");
            fields.put("ParentId",idRecordServer);
            fields.put("Name", aLinesAssessment.getId());
            fields.put("OwnerId",aLinesAssessment.getLastModifiedById());
            fields.put("Body", imageBase64);
            final RestRequest createRequest = RestRequest.getRequestForCreate("v41.0", "Attachment", fields);

            RestResponse response = client.sendSync(createRequest);
            try {
                String attachmentId = (String) response.asJSONObject().get("id");
                Map<String, Object> fields2 = new HashMap<>();
                fields2.put("TECH_PictureBefore__c", attachmentId);
                // The same attachment id is written to two fields of the record,
                // TECH_PictureBefore__c and picture__c.
                fields2.put("picture__c", attachmentId);
                final RestRequest updateRequest = RestRequest.getRequestForUpdate("v41.0", "ConditionAssessment__c", idRecordServer, fields2);

                client.sendSync(updateRequest);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * SmartStore.update needs the entry's _soupEntryId. getLong throws JSONException when the key
     * is missing, and in most callers that exception travels up to SyncUp.doInBackground, which
     * stops the run and calls onFailed.
     */
    public static long idOf(JSONObject o) throws JSONException {
        return o.getLong("_soupEntryId");
    }

    /**
     * Drops twelve soups by name, skipping any that do not exist. A drop removes every entry in
     * the soup, uploaded or not, so this must run only after all upload steps have finished.
     */
    public static void clearSoup(MainActivity activity){
        SmartStore smartStore = activity.getSmartStore();


        List<String> TableUserSoupStore = new ArrayList<>();
        TableUserSoupStore.add("Room__c");
        TableUserSoupStore.add("Building__c");
        TableUserSoupStore.add("InspectionTemplate__c");
        TableUserSoupStore.add("InspectionQuestion__c");
        TableUserSoupStore.add("RoomInspection__c");
        TableUserSoupStore.add("RoomInspection_TEAM__c");
        TableUserSoupStore.add("FunctionalArea__c");
        TableUserSoupStore.add("Assignedemployees__SOUP");
        TableUserSoupStore.add("ConditionAssessment__c");
        TableUserSoupStore.add("CorrectiveAction");
        TableUserSoupStore.add("Account22");
        TableUserSoupStore.add("AccountTeam");

        // The hasSoup check lets a soup that was never registered pass silently instead of being
        // dropped.
        for ( String tableUserStore : TableUserSoupStore) {
            if (smartStore.hasSoup(tableUserStore)) {
                smartStore.dropSoup(tableUserStore);
            }
        }

    }

    /**
     * Starts the SyncUp task and returns at once; the uploads happen later, on the task's worker
     * thread.
     */
    public void SyncUpToSalesforceServer(RestClient client, MainActivity currentActivity, String siteId, String siteName, IProgressBar iProgressBar ) throws IOException, JSONException {
        new SyncUp(client,currentActivity,iProgressBar).execute();
    }

    /**
     * Fourth SyncUp step. It picks the rooms the soup manager reports as modified and creates them
     * on the server. The fourth progress callback fires even when nothing was sent.
     */
    public void createRoom(RestClient client, MainActivity currentActivity, IProgressBar iProgressBar) throws IOException, JSONException {
        List<Room> roomList = RoomSoupManager.getRoomsFromSoup();
        List<RoomLocal> roomsUpdated = new ArrayList<>();
        // The empty list above is replaced by the soup manager's result; a non-empty result is
        // sent only when the full room list was not null.
        roomsUpdated = RoomSoupManager.getRoomModified(roomList);
        if(roomsUpdated.size()!=0){
            if(roomList != null){
                createRoomOnSF(client,currentActivity,roomsUpdated);
            }
        }
        iProgressBar.callBackProgressFourth();
    }

    /**
     * Fifth step. The update pass runs first, over inspections the soup manager reports as
     * updated. The create pass follows, over those it reports as modified. Both passes filter the
     * same list read once at the start.
     */
    public void createAndUpdateRoomInspection(RestClient client, MainActivity currentActivity, IProgressBar iProgressBar) throws IOException, JSONException {
        List<RoomInspection> roomInspectionList = RoomInspectionSoupManager.getRoomInspectionFromSoup();
        if (roomInspectionList != null) {
            UpdateToSFRoomInspection(client, currentActivity, roomInspectionList);
        }

        if(roomInspectionList != null){
            List<RoomInspectionLocal> roomInspectionListModified = RoomInspectionSoupManager.getRoomInspectionModified(roomInspectionList);
            if(roomInspectionListModified.size()!=0){
                createRoomInspectionOnSF(client, currentActivity, roomInspectionListModified);
            }
        }
        iProgressBar.callBackProgressFifth();
    }

    /**
     * First SyncUp step. It sends local changes to existing corrective actions as Task updates and
     * then fires the first progress callback.
     */
    public void updateCorrectiveAction(RestClient client, MainActivity currentActivity, IProgressBar iProgressBar) throws IOException, JSONException {
        List<CorrectiveAction> correctiveActionList = TaskSoupManager.getTaskFromSoup();
        if(correctiveActionList != null){
            List<CorrectiveActionTemp> correctiveActionListUpdated = TaskSoupManager.getCorrectiveActionSFUpdated(correctiveActionList);
            if(correctiveActionListUpdated.size()!=0){
                updateCorrectiveActionToSF(client, currentActivity, correctiveActionListUpdated);
            }
        }
        iProgressBar.callBackProgressFirst();
    }

    /**
     * For each new inspection, sends a RoomInspection__c create. On success it rewrites the soup
     * entry under the server id and then hands over both ids: the old local id to find the
     * inspection's questions, and the new id to link and send them. A null list does nothing.
     */
    public void createRoomInspectionOnSF(RestClient client, MainActivity app , List<RoomInspectionLocal> roomInspectionListUpdated) throws IOException, JSONException {
        if (roomInspectionListUpdated != null) {
            for (int i = 0; i < roomInspectionListUpdated.size(); i++) {
                String idOfNewRoomInspection = null;
                String siteId = roomInspectionListUpdated.get(i).getSiteId();
                // The finalized check ignores case, so FINALIZED and finalized both count. It is
                // taken before the create and passed down to the question upload.
                boolean ifFinalized = roomInspectionListUpdated.get(i).getStatus().equalsIgnoreCase("Finalized");
                RoomInspectionLocal roomInspectionLocal = roomInspectionListUpdated.get(i);
                // Kept before setId replaces it; questions in the soup still point at this local
                // id.
                String idOfRoomInspectionInSoup = roomInspectionLocal.getId();
                RestRequest restRequest = RestRequest.getRequestForCreate("v41.0",
                        "RoomInspection__c", RoomInspection.getInspectionRoomFieldsSyncUp(roomInspectionLocal));
                RestResponse response = client.sendSync(restRequest);
                // The id is read even from a failed response; the printed JSONException leaves it
                // null, and the isSuccess check below decides whether anything else happens.
                try {
                    idOfNewRoomInspection = (String) response.asJSONObject().get("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                 //and we send the questions related to it
                if (response.isSuccess()){
                    //get RoomInspection from soup
                    JSONObject RoomInspectionRaw = RoomInspectionSoupManager.getOneRoomInspectionFromSoup(roomInspectionLocal.getId()).getRawData();
                    roomInspectionLocal.setId(idOfNewRoomInspection);
                    JSONObject newRoomInspection = RoomInspectionClient.newJsonRoomInspection(roomInspectionLocal, app).getRawData();
                    app.getSmartStore().update("RoomInspection__c",newRoomInspection,idOf(RoomInspectionRaw));
                    relateInspectionRoomWithQuestion(idOfRoomInspectionInSoup, idOfNewRoomInspection, siteId, app , client , ifFinalized);
                }
            }
        }
    }

    /**
     * Questions in the soup are found by the inspection's local id. The modified ones are
     * rewritten to point at the new server id. For example, questions Q1 and Q2 under local
     * inspection I1 are rewritten to point at server inspection S1. The list is then re-read by S1
     * so the copies sent to the server are the rewritten ones. Nothing is sent when no question is
     * modified.
     */
    public void relateInspectionRoomWithQuestion (String idOfRoomInspectionInSoup, String idOfNewRoomInspection, String siteId, MainActivity app, RestClient client, boolean ifFinalized) throws JSONException, IOException {
        List<InspectionQuestion> inspectionQuestionList = InspectionQuestionSoupManager.getInspectionQuestionFromSoupRelatedToInspectionRoom(idOfRoomInspectionInSoup);
        List<InspectionQuestionTemp> inspectionQuestionListModified = null;
        if (inspectionQuestionList != null && inspectionQuestionList.size() != 0){
            inspectionQuestionListModified = InspectionQuestionSoupManager.getInspectionQuestionModified(inspectionQuestionList);
        }

        if (inspectionQuestionListModified != null && inspectionQuestionListModified.size()!=0) {
            //Link questions With RoomInspection
            for (int whichQuestion = 0; whichQuestion < inspectionQuestionListModified.size(); whichQuestion++) {
                InspectionQuestionTemp inspectionQuestionTemp = inspectionQuestionListModified.get(whichQuestion);
                // Read by the question's current id before the change, only for its soup entry id.
                JSONObject inspectionQuestionRawSoup = InspectionQuestionSoupManager.getOneInspectionQuestionFromSoup(inspectionQuestionTemp.getIdScore()).getRawData();
                inspectionQuestionTemp.setInspectionRoomId(idOfNewRoomInspection);
                JSONObject inspectionQuestionRaw = InspectionQuestionClient.JsonInspectionQuestion(inspectionQuestionTemp).getRawData();
                app.getSmartStore().update("InspectionQuestion__c",inspectionQuestionRaw,idOf(inspectionQuestionRawSoup));
            }
            // Re-reading by the new id returns only questions that now carry it, which is the set
            // just rewritten in the loop above.
            List<InspectionQuestion> inspectionQuestionListRelatedTNewRoomInspection = InspectionQuestionSoupManager.getInspectionQuestionFromSoupRelatedToInspectionRoom(idOfNewRoomInspection);
            if (inspectionQuestionListRelatedTNewRoomInspection != null && inspectionQuestionListRelatedTNewRoomInspection.size() != 0){
                sendInspectionQuestion(client,app,inspectionQuestionListRelatedTNewRoomInspection ,siteId, ifFinalized,idOfNewRoomInspection);
            }

        }
    }

    /**
     * Creates each modified question on the server. When an id comes back, the question's id is
     * switched to the server id before its photo, corrective action and soup rewrite are handled,
     * so all of them use the server id. After the loop, the inspection's signature is attached
     * once.
     */
    public void sendInspectionQuestion(RestClient client , MainActivity app, List<InspectionQuestion> inspectionQuestionList, String siteId, boolean ifFinalized, String idOfNewRoomInspection) throws JSONException, IOException {

        List<InspectionQuestionTemp> inspectionQuestionListModified = InspectionQuestionSoupManager.getInspectionQuestionModified(inspectionQuestionList);
        // send the questions to SF
        if ( inspectionQuestionListModified.size()!= 0) {
            for (int i = 0; i < inspectionQuestionListModified.size(); i++) {
                String idOfNewRoomInspectionQuestion = null;
                InspectionQuestionTemp inspectionQuestionTemp = inspectionQuestionListModified.get(i);
                // The local question id is kept because the corrective action lookup further down
                // searches by it.
                String idInSoup = inspectionQuestionTemp.getIdScore();
                RestRequest restRequest;
                restRequest = RestRequest.getRequestForCreate("v41.0",
                        "InspectionQuestion__c", InspectionQuestion.getInspectionQuestionFieldsSyncUp(inspectionQuestionTemp));
                RestResponse response = client.sendSync(restRequest);
                try {
                    idOfNewRoomInspectionQuestion = (String) response.asJSONObject().get("id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A rejected create leaves the question and its corrective action on their local ids.
                if (idOfNewRoomInspectionQuestion == null) {
                    continue;
                }
                //get inspectionQuestion from soup
                InspectionQuestion inspectionQuestion = InspectionQuestionSoupManager.getOneInspectionQuestionFromSoup(inspectionQuestionTemp.getIdScore());
                JSONObject inspectionQuestionRawSoup = inspectionQuestion.getRawData();
                inspectionQuestionTemp.setIdScore(idOfNewRoomInspectionQuestion);
                if(inspectionQuestionTemp.getUriPhoto()!= null){
                    try {
                        // The photo is sent after setIdScore, so its title and
                        // InspectionQuestion__c field name the server question. Photo and finalize
                        // failures are printed and do not stop the remaining questions.
                        sendPicOfQuestion(client, inspectionQuestionTemp, app, siteId);
                        if(ifFinalized) {
                             UpdateSubmittedScoreAvarage(client, inspectionQuestion.getRoomInspection() , app);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                //attach the CA to it and create it on SF
                relateCorrectiveActionWithQuestion(idInSoup, idOfNewRoomInspectionQuestion, app, client);

                // Serialised from the temp, which now holds the server id, and written over the
                // entry found by the old id.
                JSONObject inspectionQuestionRaw = InspectionQuestionClient.JsonInspectionQuestion(inspectionQuestionTemp).getRawData();
                app.getSmartStore().update("InspectionQuestion__c",inspectionQuestionRaw,idOf(inspectionQuestionRawSoup));
                // Each finalize request writes Status__c as Finalized, so repeating it for every
                // question leaves the same server state.
                if(ifFinalized) {
                    UpdateSubmittedScoreAvarage(client, inspectionQuestion.getRoomInspection(), app);
                }
            }
            // Reached only when at least one question was modified, because it sits inside the
            // size check.
            addSignatureWithInspection(client, idOfNewRoomInspection, app);
        }
    }

    /**
     * First pass of step five. It takes inspections the soup manager reports as updated and sends
     * their changes; an empty input list sends nothing.
     */
    public void UpdateToSFRoomInspection(RestClient client, MainActivity app , List<RoomInspection> roomInspectionList) throws IOException, JSONException {
        List<RoomInspectionLocal> roomInspectionListUpdated ;
        if (roomInspectionList.size()!= 0){
            roomInspectionListUpdated = RoomInspectionSoupManager.getRoomInspectionUpdated(roomInspectionList);
            if(roomInspectionListUpdated.size()!=0){
                updateRoomInspectionOnSF(client, app , roomInspectionListUpdated);
            }
        }
    }

    /**
     * For each inspection, sends its sync-up field map as a RoomInspection__c update, using its id
     * as the server record id. Only when the update succeeds does it send the inspection's updated
     * questions, mark it finalized when its status says so, and attach the signature.
     */
    public void updateRoomInspectionOnSF(RestClient client , MainActivity app , List<RoomInspectionLocal> roomInspectionListUpdated) throws IOException, JSONException {
        // update the roomInspection to SF
        for (int i = 0; i < roomInspectionListUpdated.size(); i++) {
            RoomInspectionLocal roomInspectionLocal = roomInspectionListUpdated.get(i);
            String siteId = roomInspectionLocal.getSiteId();
            String idOfRoomInspectionInSoup = roomInspectionLocal.getId();
            // Case-insensitive, as in createRoomInspectionOnSF.
            boolean ifFinalized = roomInspectionLocal.getStatus().equalsIgnoreCase("Finalized");
            Map<String, Object> roomInspectionFieldsLocal = RoomInspection.getInspectionRoomFieldsSyncUp(roomInspectionLocal);
            RestRequest restRequest = RestRequest.getRequestForUpdate("v41.0",
                    "RoomInspection__c", roomInspectionLocal.getId(), roomInspectionFieldsLocal);
            RestResponse response = client.sendSync(restRequest);
            if (response.isSuccess()) {

                List<InspectionQuestion> inspectionQuestionListInspectionRoom = InspectionQuestionSoupManager.getInspectionQuestionFromSoupRelatedToInspectionRoom(idOfRoomInspectionInSoup);
                // update the questions related to the room inspection on SF
                updateInspectionQuestionToSF(client, app, inspectionQuestionListInspectionRoom, siteId);
                if(ifFinalized) {
                    UpdateSubmittedScoreAvarage(client, idOfRoomInspectionInSoup, app);
                }
                addSignatureWithInspection(client, idOfRoomInspectionInSoup, app);
            }
        }
    }

    /**
     * Uploads a question photo as a ContentVersion linked to the question, to the given site, and
     * first published to the collaboration group found by name. It returns the new ContentVersion
     * id, or null when the response has no id. If the group query returns no record,
     * getJSONObject(0) throws JSONException, which the callers shown catch and print.
     */
    public String sendPicOfQuestion(RestClient client , InspectionQuestionTemp inspectionQuestionTemp, MainActivity app, String siteId) throws  Exception {
        Bitmap bitmap = null;
        Uri myUri = Uri.parse(inspectionQuestionTemp.getUriPhoto());
        String idRecordServer = null;
        // Uri.parse returns an object for any non-null string, and the callers shown only come
        // here when a photo URI is set.
        if (myUri != null){
            try {
                bitmap = MediaStore.Images.Media.getBitmap(app.getContentResolver(), myUri);
            } catch (IOException e) {
                e.printStackTrace();
            }
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);
            //GetCollaborationGroupId
            String groupQuery = "select id from CollaborationGroup where name = 'All Sotech' limit 1";
            RestRequest groupRequest = RestRequest.getRequestForQuery("v41.0", groupQuery);
            RestResponse groupResponse = client.sendSync(groupRequest);
            collaborationGroupId = ((JSONArray) groupResponse.asJSONObject().get("records")).getJSONObject(0).getString("Id");

            Map<String, Object> fields = new HashMap<>();
            // Both the title and the InspectionQuestion__c link use the question's current id,
            // which is the server id when called from the create path.
            fields.put("title", inspectionQuestionTemp.getIdScore());
            // PathOnClient carries only the extension, which is enough for the server to treat the
            // body as a JPEG file.
            fields.put("PathOnClient", ".JPEG");
            // Origin__c tags question photos QI; corrective action photos use CA.
            fields.put("Origin__c","QI");
            fields.put("Site__c",siteId);
            fields.put("InspectionQuestion__c", inspectionQuestionTemp.getIdScore());
            fields.put("versionData", imageBase64);
            fields.put("FirstPublishLocationId", collaborationGroupId );
            final RestRequest createRequest = RestRequest.getRequestForCreate("v41.0", "ContentVersion", fields);

            RestResponse response = client.sendSync(createRequest);
            try {
                idRecordServer = (String) response.asJSONObject().get("id");
                return idRecordServer;
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }
        return null;
    }

    /**
     * Sends the updated questions as InspectionQuestion__c updates. For each question, any
     * corrective action created locally against it is also created, and the photo is uploaded when
     * the update succeeded and a URI is set.
     */
    public void updateInspectionQuestionToSF(RestClient client, MainActivity app, List<InspectionQuestion> inspectionQuestionList ,String siteId) throws JSONException, IOException {
        List<InspectionQuestionTemp> inspectionQuestionModified = InspectionQuestionSoupManager.getInspectionQuestionUpdated(inspectionQuestionList);

        for (int i = 0; i < inspectionQuestionModified.size(); i++) {
            InspectionQuestionTemp inspectionQuestionTemp = inspectionQuestionModified.get(i);
            Map<String, Object> inspectionQuestionFieldsLocal = InspectionQuestion.getInspectionQuestionFieldsSyncUp(inspectionQuestionTemp);
            String idQuestion = inspectionQuestionTemp.getIdScore();
            RestRequest restRequest;
            restRequest = RestRequest.getRequestForUpdate("v41.0",
                    "InspectionQuestion__c", idQuestion, inspectionQuestionFieldsLocal);
            RestResponse response = client.sendSync(restRequest);
            // This lookup runs before the response is checked, so a locally created corrective
            // action is sent even when the question update was rejected.
            CorrectiveAction correctiveAction = TaskSoupManager.getCorrectiveActionWithQuestionIdFromSoup(idQuestion);
            if(correctiveAction != null){
                // A null temp means the action is not one created locally, and nothing is sent for
                // it.
                CorrectiveActionTemp correctiveActionTemp = TaskSoupManager.getCorrectiveActionCreatedLocally(correctiveAction);

                if(correctiveActionTemp != null){
                    createCorrectiveActionsOnSF( client , app , correctiveActionTemp );
                }
            }
                if(response.isSuccess()) {
                    if(inspectionQuestionTemp.getUriPhoto() != null) {
                        try {
                            sendPicOfQuestion(client, inspectionQuestionTemp, app, siteId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
        }

    /**
     * Creates the corrective action as a Task and stores the returned id on the in-memory temp,
     * then uploads its picture when a URI is set. The soup is not written here. Picture failures
     * are printed and not thrown.
     */
    public void createCorrectiveActionsOnSF(RestClient client , MainActivity app, CorrectiveActionTemp correctiveActionTemp ) throws IOException, JSONException {
        RestRequest restRequest;
        String newIdCorrectiveAction = null;
            restRequest = RestRequest.getRequestForCreate("v41.0",
                    "Task", TaskClient.getCorrectiveActionMapSyncUp(correctiveActionTemp));
            RestResponse response = client.sendSync(restRequest);
            try {
                newIdCorrectiveAction = (String) response.asJSONObject().get("id");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        // Stored before the picture upload, which uses this id for the ContentVersion title and
        // Task__c link.
        correctiveActionTemp.setId(newIdCorrectiveAction);

        try {
            if(correctiveActionTemp.getUri()!= null){
               sendPictureOfCorrectiveAction( client ,  correctiveActionTemp ,app );
            }
        } catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same upload pattern as sendPicOfQuestion: the group is looked up, then the image is
     * compressed and sent as a ContentVersion. Here the site comes from the action's account id,
     * the link goes in Task__c, and Origin__c is CA. It returns the new id, or null when the
     * response has none.
     */
    public String sendPictureOfCorrectiveAction(RestClient client, CorrectiveActionTemp correctiveActionTemp, MainActivity app ) throws Exception  {
        Bitmap bitmap = null;
        Uri myUri = Uri.parse(correctiveActionTemp.getUri());

        try {
            bitmap = MediaStore.Images.Media.getBitmap(app.getContentResolver(), myUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String groupQuery = "select id from CollaborationGroup where name = 'All Sotech' limit 1";

        RestRequest groupRequest = RestRequest.getRequestForQuery("v41.0", groupQuery);
        RestResponse groupResponse = client.sendSync(groupRequest);
        // A query with no records makes getJSONObject(0) throw JSONException, which leaves this
        // method; the callers shown catch and print it.
        collaborationGroupId = ((JSONArray) groupResponse.asJSONObject().get("records")).getJSONObject(0).getString("Id");

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

        Map<String, Object> fields = new HashMap<>();
        fields.put("title", correctiveActionTemp.getId());
        fields.put("PathOnClient", ".JPEG");
        fields.put("Origin__c","CA");
        fields.put("Site__c",correctiveActionTemp.getAccountId());
        fields.put("Task__c",correctiveActionTemp.getId());
        fields.put("versionData", imageBase64);
        fields.put("FirstPublishLocationId", collaborationGroupId);
        final RestRequest createRequest = RestRequest.getRequestForCreate("v41.0", "ContentVersion", fields);

        RestResponse response = client.sendSync(createRequest);
        String imageSF = null;
        try {
            imageSF = (String) response.asJSONObject().get("id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return imageSF;

    }

    /**
     * Finds the corrective action stored against the question's old local id and rewrites its soup
     * entry with the new server question id. It then re-reads the action by that new id and
     * creates it on the server, so the record sent carries the rewritten link. Nothing happens
     * when no action is found.
     */
    public void relateCorrectiveActionWithQuestion (String oldId, String newIdQuestion , MainActivity app , RestClient client) throws JSONException, IOException {
        CorrectiveAction correctiveAction = TaskSoupManager.getCorrectiveActionWithQuestionIdFromSoup(oldId);
        if(correctiveAction != null) {
            CorrectiveActionTemp correctiveActionTemp = TaskSoupManager.getCorrectiveActionCreatedLocally(correctiveAction);
            JSONObject correctiveActionRawSoup = correctiveAction.getRawData();
            correctiveActionTemp.setInspectionQuestionId(newIdQuestion);
            JSONObject correctiveActionRaw = TaskClient.JsonCorrectiveAction(correctiveActionTemp).getRawData();
            // Overwrites the entry found by the old question id, using its own _soupEntryId.
            app.getSmartStore().update("CorrectiveAction", correctiveActionRaw, idOf(correctiveActionRawSoup));
            // Looked up by the new question id, which only matches after the update above.
            CorrectiveAction newCorrectiveAction = TaskSoupManager.getCorrectiveActionWithQuestionIdFromSoup(newIdQuestion);
            CorrectiveActionTemp newCorrectiveActionTemp = TaskSoupManager.getCorrectiveActionCreatedLocally(newCorrectiveAction);
            createCorrectiveActionsOnSF(client, app, newCorrectiveActionTemp);
        }
    }

    /**
     * Sends each corrective action as a Task update keyed by its id. The picture upload is
     * attempted only after a successful update, and its failures are printed so the loop
     * continues.
     */
    public void updateCorrectiveActionToSF( RestClient client , MainActivity app, List<CorrectiveActionTemp> correctiveActionList ) throws JSONException, IOException {
        RestRequest restRequest;
        for (int i = 0; i < correctiveActionList.size(); i++) {
            CorrectiveActionTemp correctiveAction = correctiveActionList.get(i);
                Map<String, Object> correctiveActionFields = TaskClient.getCorrectiveActionMapSyncUp(correctiveAction);
                restRequest = RestRequest.getRequestForUpdate("v41.0",
                        "Task", correctiveAction.getId(), correctiveActionFields);
                RestResponse response = client.sendSync(restRequest);
                if (response.isSuccess()) {
                    try {
                        if(correctiveAction.getUri() != null){
                           sendPictureOfCorrectiveAction(client, correctiveAction, app);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        }
    }

    /**
     * Inner class because its doInBackground calls the enclosing instance's step methods. It is
     * the Fabric concurrency AsyncTask, typed Boolean for parameters and Void for progress and
     * result.
     */
    public class SyncUp extends AsyncTask<Boolean, Void, Void> {


        private MainActivity currentActivity;
        private RestClient client;
        private IProgressBar iProgressBar;

        public SyncUp(RestClient client, MainActivity currentActivity, IProgressBar iProgressBar) {
            this.client = client;
            this.currentActivity = currentActivity;
            this.iProgressBar = iProgressBar;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Signals the start before any request is sent; the step callbacks follow from the
            // worker thread.
            iProgressBar.callBackProgress();
        }


        /**
         * The order of steps matters. Condition assessments are created before lines, so new lines
         * pick up server parent ids. Rooms are created before room inspections, so inspections
         * already point at server room ids when they are sent. The local store is cleared only
         * after every upload step. An IOException or JSONException in any step skips all later
         * steps, the clearing included, and reports the failure to the activity.
         */
        @Override
        protected Void doInBackground(Boolean... booleans) {

            try {
                // Steps fire progress callbacks in order: first here, second for lines updates,
                // third for condition assessments and lines, fourth for rooms, fifth for room
                // inspections and sixth after clearing.
                updateCorrectiveAction(client, currentActivity, iProgressBar);
                updateLinesAssesmentToSF(client, currentActivity, iProgressBar);
                WsConditionAndLinesAssesssment(client, currentActivity , iProgressBar);
                createRoom(client, currentActivity, iProgressBar);
                createAndUpdateRoomInspection(client, currentActivity, iProgressBar);

                // Reached only when every earlier step returned normally; this call declares no
                // checked exceptions.
                clearUpdateTheDataBase(client, currentActivity, iProgressBar);


            } catch (IOException e) {
                e.printStackTrace();
                // Called from the worker thread; any UI work onFailed does must handle that
                // itself.
                currentActivity.onFailed();
            } catch (JSONException e) {
                e.printStackTrace();
                currentActivity.onFailed();
            }

            // Void tasks must still return a value, and null is the only one.
            return null;
        }

    }

    /**
     * Third step, in two passes. New condition assessments are created first, and each one creates
     * its own lines on the way. Then the lines the soup manager links to condition assessments
     * already on the server are created, and the third progress callback fires.
     */
    public void WsConditionAndLinesAssesssment(RestClient client, MainActivity app, IProgressBar iProgressBar ) throws IOException, JSONException {

        List<ConditionAssessment> conditionAssessmentList =  ConditionAssessmentSoupManager.getConditionAssessmentFromSoup();
        List<ConditionAssessmentLocal> conditionAssessmentLocalList = new ArrayList<>() ;
        if (conditionAssessmentList != null) {
            conditionAssessmentLocalList = ConditionAssessmentSoupManager.getLocalConditionAssessment(conditionAssessmentList);
        }
        // conditionAssessmentLocalList starts empty, so with no condition assessments in the soup the
        // create loop runs zero times.
        if(conditionAssessmentLocalList != null){
            // The current user account is passed so the rewritten soup entries can be built with
            // it.
            createConditionAssessmentOnSF(client,app,app.getCurAccount(),conditionAssessmentLocalList);
        }

        List<LinesAssessment> linesAssessmentList = LinesAssessmentSoupManager.getLinesAssessmentFromSoup();
        List<LinesAssessmentLocal> linesAssessmentLocalsList = new ArrayList<>();
        if (linesAssessmentList != null) {
            // Second pass: lines whose parent condition assessment is already on the server.
            linesAssessmentLocalsList = LinesAssessmentSoupManager.getLinesAssessmentRelatedToOnlineCondition(linesAssessmentList);
        }
        if(linesAssessmentLocalsList != null){
            createLinesAssessmentOnSF(client,app,linesAssessmentLocalsList);
        }
        iProgressBar.callBackProgressThird();

    }

    /**
     * For each condition assessment, sends a ConditionAssessment__c create. When an id comes back,
     * the soup entry is rewritten under it, and its lines are re-pointed and created. A create
     * that returns no id leaves the record and its lines on their local ids.
     */
    public void createConditionAssessmentOnSF(RestClient client, MainActivity app, UserAccount ua, List<ConditionAssessmentLocal> conditionAssessmentLocalsCreated) throws IOException, JSONException {
            for (int i = 0; i < conditionAssessmentLocalsCreated.size(); i++) {
                String newIdConditionAssessmentServer = null;
                String idOfCA = null;
                ConditionAssessmentLocal conditionAssessmentLocal = conditionAssessmentLocalsCreated.get(i);
                // The local id is captured before setConditionAssessmentId replaces it; lines are
                // found by it.
                idOfCA = conditionAssessmentLocal.getConditionAssessmentId();
                RestRequest restRequest = RestRequest.getRequestForCreate("v41.0",
                        "ConditionAssessment__c", ConditionAssessment.getConditionAssessmentFieldsSyncUp(conditionAssessmentLocal));
                RestResponse  response = client.sendSync(restRequest);
                try {
                    newIdConditionAssessmentServer = (String) response.asJSONObject().get("id");
                    } catch (JSONException e) {
                    e.printStackTrace();
                    }
                    if(newIdConditionAssessmentServer!=null) {
                        //get CA from soup
                        JSONObject CARaw = ConditionAssessmentSoupManager.getOneConditionAssessmentFromSoup(conditionAssessmentLocal.getConditionAssessmentId()).getRawData();
                        conditionAssessmentLocal.setConditionAssessmentId(newIdConditionAssessmentServer);
                        JSONObject newCaraw = ConditionAssessmentClient.newJsonConditionAssessment(conditionAssessmentLocal,ua).getRawData();

                        app.getSmartStore().update("ConditionAssessment__c",newCaraw,idOf(CARaw));

                        relateConditionAssessmentWithLines(idOfCA, newIdConditionAssessmentServer,app,client);

                }
            }

    }

    /**
     * Lines stored with the old local parent id get the new server parent in the soup. They are
     * then re-read by the new parent id and created on the server. For example, lines L1 and L2
     * under local C1 become children of server S1 and are then sent. requireNonNull requires the
     * soup manager to return a list for the old id.
     */
    public void relateConditionAssessmentWithLines ( String idOfOldConditionAssessment, String idOfNewConditionAssessment , MainActivity app, RestClient client) throws JSONException, IOException {
        List<LinesAssessmentLocal> linesAssessmentLocalList ;
        linesAssessmentLocalList = LinesAssessmentSoupManager.getLocalLinesAssessment(
                Objects.requireNonNull(LinesAssessmentSoupManager.getLinesAssessmentFromSoup(idOfOldConditionAssessment)));
        // attach the local lines to the new condition assessment id
        for (int i = 0; i < linesAssessmentLocalList.size(); i++) {
            LinesAssessmentLocal linesAssessmentLocal = linesAssessmentLocalList.get(i);

                JSONObject linesAssessmentRawSoup = LinesAssessmentSoupManager.getOneLinesAssessmentFromSoup(linesAssessmentLocal.getId()).getRawData();
                linesAssessmentLocal.setParentId(idOfNewConditionAssessment);
                // Null is passed as the server id because only the parent changes here;
                // createLinesAssessmentOnSF writes the server id later.
                JSONObject linesAssessmentRaw = LinesAssessmentClient.JsonLinesAssessment(linesAssessmentLocal,null).getRawData();

                app.getSmartStore().update("ConditionAssessment__c",linesAssessmentRaw,idOf(linesAssessmentRawSoup));
        }

        // Re-reading by the new parent returns the rewritten copies, so the creates carry the
        // server parent.
        List<LinesAssessment> linesAssessmentList = LinesAssessmentSoupManager.getLinesAssessmentFromSoup(idOfNewConditionAssessment);
        List<LinesAssessmentLocal> linesAssessmentLocalsList = new ArrayList<>();
        if (linesAssessmentList != null) {
            linesAssessmentLocalsList = LinesAssessmentSoupManager.getLocalLinesAssessment(linesAssessmentList);
        }
        if (linesAssessmentLocalsList != null) {
            createLinesAssessmentOnSF(client, app, linesAssessmentLocalsList);
        }

    }


    /**
     * Second step. It sends lines records that the soup manager reports as updated as
     * ConditionAssessment__c updates, with the false flag on the field map, using each record's id
     * as the server id. Pictures are sent only after a successful update, and the second progress
     * callback fires even when nothing was sent.
     */
    public void updateLinesAssesmentToSF(RestClient client, MainActivity app, IProgressBar iProgressBar ) throws JSONException, IOException {
        // get all the lines assessments from Soup
        List<LinesAssessment> linesAssessmentList = LinesAssessmentSoupManager.getLinesAssessmentFromSoup();
        // get the lines assessments updated locally
        List<LinesAssessmentLocal> linesAssessmentListUpdated = LinesAssessmentSoupManager.getSFLinesAssessmentUpdated(linesAssessmentList);

        if(linesAssessmentListUpdated != null) {
            // update them on SF
            for (int i = 0; i < linesAssessmentListUpdated.size(); i++) {
                String idOfCA;
                LinesAssessmentLocal linesAssessmentLocal = linesAssessmentListUpdated.get(i);
                Map<String, Object> linesAssessmentLocalFieldsLocal = LinesAssessment.getLinesAssessmentFieldsSyncUp(linesAssessmentLocal, false);
                idOfCA = linesAssessmentLocal.getId();
                RestRequest restRequest = RestRequest.getRequestForUpdate("v41.0",
                        "ConditionAssessment__c", idOfCA, linesAssessmentLocalFieldsLocal);
                RestResponse response = client.sendSync(restRequest);
                // Picture failures are printed so the remaining lines are still updated.
                if (response.isSuccess()) {
                    try {
                        sendPicOfLinesAssessment(client, app, linesAssessmentLocal, idOfCA);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        iProgressBar.callBackProgressSecond();

    }

    /**
     * Drops the local soups, then builds a SynchronisationManager from the same client and
     * activity and calls execute with two true flags. The activity fills four of the five
     * initialisation arguments and the current account fills the other. The sixth progress
     * callback fires as soon as execute returns.
     */
    public void clearUpdateTheDataBase(RestClient client, MainActivity currentActivity, IProgressBar iProgressBar){
        clearSoup(currentActivity);
        SynchronisationManager synchronisationManager = new SynchronisationManager(client, currentActivity );
        synchronisationManager.initialisation(currentActivity , currentActivity, currentActivity, currentActivity.getCurAccount(), currentActivity);
        synchronisationManager.execute(true, true);
        iProgressBar.callBackProgressSixth();
    }

    /**
     * Sends one update that sets the inspection's Status__c to Finalized. The response is not
     * read, and an IOException is printed here, so callers never see a checked exception from it.
     */
    public void UpdateSubmittedScoreAvarage(RestClient client , String  idOfCurrentRoomInspection, MainActivity app ) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("Status__c", "Finalized");
        RestRequest updateRequest = null;
        try {
            updateRequest = RestRequest.getRequestForUpdate("v41.0",
                    "RoomInspection__c", idOfCurrentRoomInspection, fields);
            client.sendSync(updateRequest);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches the inspection's signature file once. It runs only when a signature path is stored
     * and no signature id is set yet. On a successful Attachment create, the attachment id goes
     * into eSignature__c both in the soup entry and on the server record. Any exception is printed
     * and not thrown.
     */
    private void addSignatureWithInspection(RestClient client , String inspectionRoomId , MainActivity app) {
        RoomInspection roomInspection = RoomInspectionSoupManager.getOneRoomInspectionFromSoup(inspectionRoomId);
        String pathSignature =  roomInspection.getSignaturePath();
        String idSignature = roomInspection.getSignatureId();
        // TextUtils.isEmpty treats null and the empty string alike; a non-empty signature id means
        // the signature was already attached.
        if (!TextUtils.isEmpty(pathSignature) && TextUtils.isEmpty(idSignature)){
            try {
                // The file path goes through PicUtils.uriFromFile so the content resolver can open
                // it like the other pictures.
                Uri myUri = PicUtils.uriFromFile(app, new File(pathSignature));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(app.getContentResolver(), myUri);
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String imageBase64 = Base64.encodeToString(byteArray, Base64.DEFAULT);

                Map<String, Object> fields = new HashMap<>();
                fields.put("ContentType", "image/jpeg");
                fields.put("Name", inspectionRoomId + ".JPEG");
                fields.put("ParentId",inspectionRoomId);
                fields.put("OwnerId",roomInspection.getUSER());
                fields.put("Body", imageBase64);


                final RestRequest createRequest = RestRequest.getRequestForCreate("v41.0", "Attachment", fields);
                RestResponse response = client.sendSync(createRequest);
                if (response.isSuccess()){
                    String idAttachment = (String) response.asJSONObject().get("id");
                    JSONObject roomInspectionRaw = roomInspection.getRawData();
                    roomInspectionRaw.put("eSignature__c", idAttachment);
                    // The entry id is read from the same raw object being modified, so the update
                    // overwrites this inspection's own soup entry.
                    app.getSmartStore().update("RoomInspection__c",roomInspectionRaw,idOf(roomInspectionRaw));

                    Map<String, Object> roomInspectionFields = new HashMap<>();
                    roomInspectionFields.put("eSignature__c", idAttachment);
                    final RestRequest updateRequest = RestRequest.getRequestForUpdate("v41.0", "RoomInspection__c", inspectionRoomId, roomInspectionFields);
                    // The server link is sent after the soup write; its response is not read.
                    client.sendSync(updateRequest);

                }
            } catch ( Exception ec){
                ec.printStackTrace();
            }
        }
    }


}

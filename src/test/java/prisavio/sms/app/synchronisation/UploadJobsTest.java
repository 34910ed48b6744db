/*
 * Builds local work the way the app's screens save it (a new room, signed inspections with
 * answered questions, an edited task, a new condition assessment with a new line, an edited line
 * with before and after photos), presses the site menu's sync button and checks what reaches the
 * shared BackEnd and what the soups hold after the download that follows. The setup helpers call
 * the same client and soup-manager methods the screens call, so the sync reads what a user's work
 * would leave. sync records every text the two progress views show and waits until the site menu
 * is back with the loader hidden. Back-end records are found with only, which requires exactly one
 * match, and soup entries with exact-match SmartStore queries. Photos and signatures are small
 * image files written in the app's pictures folder, which startOnSite places in external storage
 * before launching.
 */
package prisavio.sms.app.synchronisation;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import backend.BackEnd;
import prisavio.sms.app.AppTestBase;
import prisavio.sms.app.R;
import prisavio.sms.app.conditionassessment.model.ConditionAssessmentLocal;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentClient;
import prisavio.sms.app.file.services.FileWriter;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.lines.services.LinesAssessmentClient;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.task.views.EditCorrectiveActionActivity;
import prisavio.sms.app.task.services.TaskClient;
import prisavio.sms.app.task.services.TaskSoupManager;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionClient;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionSoupManager;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.room.services.RoomClient;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.model.RoomInspectionLocal;
import prisavio.sms.app.roominspection.services.RoomInspectionClient;
import prisavio.sms.app.roominspection.services.RoomInspectionSoupManager;
import prisavio.sms.app.utils.PicUtils;
import prisavio.sms.app.utils.StringUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UploadJobsTest extends AppTestBase {

    /**
     * Back-end Ids of seeded records; the tests only look them up and compare them, so they must
     * match the back end's seed.
     */
    private static final String SITE = "001000000000001AAA";
    private static final String SITE_NAME = "Riverside Campus";
    private static final String OFFICE_TEMPLATE = "a08000000000001AAA";
    private static final String SCHEDULED_INSPECTION = "a0A000000000001EAA";
    private static final String FRIDGE_TASK = "00T000000000002EAA";
    private static final String KITCHEN_LINE = "a0B000000000003EAA";
    /** A 2x2 PNG, the kind of small file the camera leaves. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4IScHRAwQCgAfJgQRSo6NIAAAAABJRU5ErkJggg==";

    @Test
    public void uploadSendsNewRoomAndSubmittedInspectionThenDownloadsThem() throws Exception {
        // The new room and the ad hoc inspection exist only locally until the sync.
        startOnSite();
        Room room = addRoom("Store 9");
        String inspectionId = submitInspectionInRoom(room);

        // Only the texts holding a percent sign are kept, cut just after it.
        List<String> progress = percents(sync());

        // The first six are the upload steps in fixed order; the rest come from the download,
        // whose values may repeat, so only their presence is checked.
        assertEquals("[5%, 10%, 20%, 30%, 55%, 75%]", progress.subList(0, 6).toString());
        assertTrue(progress.toString(), progress.subList(6, progress.size()).containsAll(Arrays.asList("10%", "35%", "85%")));
        // Each only call also asserts the match is unique, so a record sent twice fails here.
        JSONObject serverRoom = only("Room__c", "Name", "Store 9");
        assertEquals(SITE, serverRoom.getString("Site__c"));
        // The inspection is found by the room's server Id, so its link to the room's local Id was
        // replaced before it was sent.
        JSONObject inspection = only("RoomInspection__c", "Room__c", serverRoom.getString("Id"));
        assertEquals("Finalized", inspection.getString("Status__c"));
        assertEquals(OFFICE_TEMPLATE, inspection.getString("InspectionTemplate__c"));
        // The signature file becomes an Attachment on the inspection, and that Attachment's Id is
        // written into eSignature__c.
        JSONObject signature = only("Attachment", "ParentId", inspection.getString("Id"));
        assertEquals(signature.getString("Id"), inspection.getString("eSignature__c"));
        assertTrue(Base64.decode(signature.getString("Body"), Base64.DEFAULT).length > 0);
        JSONObject failed = only("InspectionQuestion__c", "Comment__c", "Bins overflow");
        assertEquals(inspection.getString("Id"), failed.getString("RoomInspection__c"));
        assertEquals("Failed", failed.getString("Score__c"));
        // The failed answer raised a task pointing at the site and the server room, and its photo
        // went up as a ContentVersion tagged QI.
        JSONObject task = only("Task", "InspectionQuestion__c", failed.getString("Id"));
        assertEquals(SITE, task.getString("AccountId"));
        assertEquals(serverRoom.getString("Id"), task.getString("RoomRoom__c"));
        assertEquals("Not Started", task.getString("Status"));
        JSONObject photo = only("ContentVersion", "InspectionQuestion__c", failed.getString("Id"));
        assertEquals("QI", photo.getString("Origin__c"));
        assertEquals(SITE, photo.getString("Site__c"));
        assertTrue(Base64.decode(photo.getString("VersionData"), Base64.DEFAULT).length > 0);

        // Downloaded again: the site's menu, and the soups hold the server records without local flags.
        assertEquals(SITE_NAME, ((TextView) fragment("tagSiteOperationFragment").getView().findViewById(R.id.tv_siteName)).getText().toString());
        // After the download the room and the task come back under server Ids without the local
        // flag, the task's inspection picture is a file again, and the inspection's local Id is
        // gone from its soup.
        JSONObject roomEntry = entry("Room__c", serverRoom.getString("Id"));
        assertFalse(roomEntry.optBoolean("__local__"));
        JSONObject taskEntry = entry("CorrectiveAction", task.getString("Id"));
        assertFalse(taskEntry.optBoolean("__local__"));
        assertTrue(new File(taskEntry.getString("UriInspection")).isFile());
        assertEquals(0, soup("RoomInspection__c", "Id", inspectionId).length());
    }

    @Test
    public void uploadUpdatesSubmittedScheduledInspection() throws Exception {
        startOnSite();
        // The scheduled inspection keeps its seeded Id, so the upload must update that record
        // instead of creating one.
        submitScheduledInspection(SCHEDULED_INSPECTION);

        sync();

        JSONObject inspection = only("RoomInspection__c", "Id", SCHEDULED_INSPECTION);
        assertEquals("Finalized", inspection.getString("Status__c"));
        // String.valueOf accepts the flag whether the back end holds a boolean or the string
        // "true".
        assertEquals("true", String.valueOf(inspection.get("Submitted_on_Android__c")));
        assertEquals(only("Attachment", "ParentId", SCHEDULED_INSPECTION).getString("Id"), inspection.getString("eSignature__c"));
        // The scheduled inspection's questions are found by their seeded Ids: the failed one
        // carries the comment, the other only a pass.
        JSONObject failed = only("InspectionQuestion__c", "Id", "a09000000000009AAA");
        assertEquals("Failed", failed.getString("Score__c"));
        assertEquals("Bins overflow", failed.getString("Comment__c"));
        assertEquals("Passed", only("InspectionQuestion__c", "Id", "a09000000000008AAA").getString("Score__c"));
        JSONObject task = only("Task", "InspectionQuestion__c", failed.getString("Id"));
        // The task points at the scheduled inspection's room by its seeded server Id.
        assertEquals("a02000000000001AAA", task.getString("RoomRoom__c"));
        assertEquals(SITE, only("ContentVersion", "InspectionQuestion__c", failed.getString("Id")).getString("Site__c"));
        // No soup entry with the scheduled inspection's Id remains after the download.
        assertEquals(0, soup("RoomInspection__c", "Id", SCHEDULED_INSPECTION).length());
        assertFalse(entry("CorrectiveAction", task.getString("Id")).optBoolean("__local__"));
    }

    @Test
    public void uploadSendsEditedTaskNewAssessmentAndEditedLineThenDownloadsThem() throws Exception {
        startOnSite();
        // Each photo call writes its own file, so the task and the two line pictures upload
        // different files.
        editTask(FRIDGE_TASK, "Technician booked", photo("fridge"));
        String assessmentId = newAssessment("Food Services");
        newLine(assessmentId, "Floor by the till is cracked");
        editLine(KITCHEN_LINE, "Grout is coming off", photo("before"), photo("after"));

        sync();

        JSONObject task = only("Task", "Id", FRIDGE_TASK);
        assertEquals("Technician booked", task.getString("Description"));
        assertEquals("High", task.getString("Priority"));
        // A task photo goes up as a JPEG ContentVersion tagged CA, where a question photo is
        // tagged QI.
        JSONObject taskPhoto = only("ContentVersion", "Task__c", FRIDGE_TASK);
        assertEquals("CA", taskPhoto.getString("Origin__c"));
        assertEquals("JPEG", taskPhoto.getString("FileType"));
        assertTrue(Base64.decode(taskPhoto.getString("VersionData"), Base64.DEFAULT).length > 0);
        JSONObject assessment = only("ConditionAssessment__c", "Service__c", "Food Services");
        assertEquals(SITE, assessment.getString("Site__c"));
        assertEquals("Alice Martin", assessment.getString("doneBy__c"));
        // The new line is a ConditionAssessment__c record too; its ParentId__c must hold the new
        // assessment's server Id, not the local Id it was saved under.
        JSONObject line = only("ConditionAssessment__c", "comments__c", "Floor by the till is cracked");
        assertEquals(assessment.getString("Id"), line.getString("ParentId__c"));
        assertEquals("Building A", line.getString("building__c"));
        JSONObject edited = only("ConditionAssessment__c", "Id", KITCHEN_LINE);
        assertEquals("Grout is coming off", edited.getString("comments__c"));
        assertEquals("VERY POOR", edited.getString("conditions__c"));
        // The before and after pictures become two Attachments on the line, and picture__c repeats
        // the before one.
        JSONObject before = only("Attachment", "Id", edited.getString("TECH_PictureBefore__c"));
        JSONObject after = only("Attachment", "Id", edited.getString("TECH_PictureAfter__c"));
        assertEquals(KITCHEN_LINE, before.getString("ParentId"));
        assertEquals(KITCHEN_LINE, after.getString("ParentId"));
        assertEquals(before.getString("Id"), edited.getString("picture__c"));
        assertTrue(Base64.decode(after.getString("Body"), Base64.DEFAULT).length > 0);

        // Downloaded again: server Ids, no local flags, and the pictures the server now holds.
        assertNotNull(fragment("tagSiteOperationFragment"));
        // The assessment's local Id is gone from the soup once the server record is downloaded.
        assertEquals(0, soup("ConditionAssessment__c", "Id", assessmentId).length());
        assertFalse(entry("ConditionAssessment__c", assessment.getString("Id")).optBoolean("__local__"));
        assertFalse(entry("ConditionAssessment__c", line.getString("Id")).optBoolean("__local__"));
        // The edited task is no longer flagged as locally updated, and its photo path points at a
        // file again.
        JSONObject taskEntry = entry("CorrectiveAction", FRIDGE_TASK);
        assertFalse(taskEntry.optBoolean("__locally_updated__"));
        assertTrue(new File(taskEntry.getString("Uri")).isFile());
        // The line pictures can land after the site menu returns, so the test waits for the after
        // picture's path before reading the entry.
        waitFor(() -> entry("ConditionAssessment__c", KITCHEN_LINE).has("URI_PictureAfter"));
        JSONObject lineEntry = entry("ConditionAssessment__c", KITCHEN_LINE);
        assertFalse(lineEntry.optBoolean("__locally_updated__"));
        assertTrue(new File(lineEntry.getString("URI_PictureBefore")).isFile());
        assertTrue(new File(lineEntry.getString("URI_PictureAfter")).isFile());
    }

    @Test
    public void downloadWritesTaskQuestionAndLinePicturesAndShowsThem() throws Exception {
        // The fridge task is raised on the question that has a picture on the server.
        only("Task", "Id", FRIDGE_TASK).put("InspectionQuestion__c", "a09000000000008AAA");
        startOnSite();

        // Opens the corrective actions list from the site menu.
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.imageView_Corrective).performClick();
        waitFor(() -> fragment("CorrectiveActionFragment") != null);
        RecyclerView tasks = fragment("CorrectiveActionFragment").getView().findViewById(R.id.rvTask);
        View hob = row(tasks, "Degrease the hob");
        // Each picture must be written from the back end's body and shown in its row; the task's
        // photo and its question's photo come from two ContentVersions.
        assertShows(hob.findViewById(R.id.icon_view), "00T000000000001EAA.PNG", "ContentVersion", "068000000000001AAA");
        assertShows(row(tasks, "Repair the fridge").findViewById(R.id.img_view_inspection),
                "a09000000000008AAA.PNG", "ContentVersion", "068000000000002AAA");

        // Tapping a row starts the edit screen for a result; that screen is built here from the
        // same intent, with the camera feature enabled before its setup.
        hob.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        EditCorrectiveActionActivity editScreen = Robolectric.buildActivity(EditCorrectiveActionActivity.class, edit).setup().get();
        assertShows(editScreen.findViewById(R.id.imgPreviewTask), "00T000000000001EAA.PNG", "ContentVersion", "068000000000001AAA");
        // Back to the site menu before opening the condition assessments.
        fragment("CorrectiveActionFragment").getView().findViewById(R.id.btn_backHomeFromCorrectiveAction).performClick();
        waitFor(() -> fragment("tagSiteOperationFragment") != null);

        // The line's before picture may be written after the menu appears, so its path is waited
        // for first.
        waitFor(() -> entry("ConditionAssessment__c", "a0B000000000002EAA").has("URI_PictureBefore"));
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.imageView_Cond_Assessment).performClick();
        waitFor(() -> fragment("ConditionAssessmentFragment") != null);
        RecyclerView assessments = fragment("ConditionAssessmentFragment").getView().findViewById(R.id.rvConditionAssessment);
        // rows lays the list out, so the first row's view holder exists for the click.
        rows(assessments);
        assessments.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> fragment("ConditionAssessmentDetailsFragment") != null);
        RecyclerView lines = fragment("ConditionAssessmentDetailsFragment").getView().findViewById(R.id.rvLines);
        assertShows(row(lines, "Worn near the door").findViewById(R.id.img_Before_view), "00P000000000001EAA.JPEG", "Attachment", "00P000000000001EAA");
    }

    @Test
    public void syncWithoutConnectionSendsNothingAndWithPendingUpdateAsksFirst() throws Exception {
        startOnSite();
        // A room created while online, still only local.
        String roomId = addRoom("Store 10").getID();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // Clearing the active network makes the sync button's connection check fail.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        fragment("tagSiteOperationFragment").getView().findViewById(R.id.btn_synchro).performClick();
        idle();
        assertEquals(activity.getString(R.string.connexion_internet_fail), ShadowToast.getTextOfLatestToast());
        // Nothing can be waited for when no upload should start, so the test sleeps and idles,
        // then checks the back end still has four rooms and the new room is still flagged as
        // locally created.
        Thread.sleep(500);
        idle();
        assertEquals(4, BackEnd.get().records("Room__c").size());
        assertTrue(entry("Room__c", roomId).optBoolean("__locally_created__"));

        // Back online, with a newer version saved by the update dialog's "not now".
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // A stored newer version with the flag set makes the sync show the forced-update dialog
        // before uploading.
        activity.saveVersion("2.0", "true");
        // The upload label is watched from before the press, so an empty list proves the upload
        // had not begun while the dialog was up.
        List<String> upload = new ArrayList<>();
        record(R.id.textViewUpdate, upload);
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.btn_synchro).performClick();
        idle();
        DialogFragment forceUpdate = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_force_update_app");
        assertNotNull(forceUpdate);
        Thread.sleep(500);
        idle();
        assertTrue(upload.isEmpty());

        // Cancelling the dialog lets the upload go on, after which the room reaches the back end
        // on the site.
        forceUpdate.getDialog().findViewById(R.id.btn_cancel_update).performClick();
        waitFor(() -> !upload.isEmpty());
        waitFor(() -> fragment("tagSiteOperationFragment") != null
                && activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE);
        assertEquals(SITE, only("Room__c", "Name", "Store 10").getString("Site__c"));
    }

    // ---- local work, saved as the screens save it ------------------------------------------------

    /** As AddRoomActivity.saveRoom. */
    private Room addRoom(String name) {
        // The local object Id serves both as the room's Id and as the save key, and the room is
        // read back from the soup so the caller gets the stored form.
        RoomLocal room = new RoomLocal();
        room.setObjectId("local_" + System.currentTimeMillis());
        room.setSiteID(SITE);
        room.setRoomName(name);
        room.setBuilding("a01000000000001AAA");
        room.setFloor("2");
        room.setRoomType("Office");
        room.setFunctionalArea("a03000000000001AAA");
        new RoomClient().saveRoom(room, room.getObjectId(), SITE);
        return RoomSoupManager.getOneRoomFromSoup(room.getObjectId());
    }

    /**
     * As NewInspectionFragment.insertInspctionRoomFinalized for an ad hoc inspection in the room: the inspection
     * (signed), then the template's questions answered; returns its local Id.
     */
    private String submitInspectionInRoom(Room room) throws Exception {
        // The inspection gets an offline Id and name and is saved as ad hoc, then every question
        // of the office template is answered under that Id.
        String localId = StringUtils.getIdOffline();
        RoomInspectionLocal inspection = finalized(localId, OFFICE_TEMPLATE, room, true);
        inspection.setName(StringUtils.getNameOffline());
        new RoomInspectionClient(activity).saveRoomInspection(inspection, true);
        answer(InspectionQuestionSoupManager.getInspectionQuestionFromSoup(OFFICE_TEMPLATE), true, localId, room);
        return localId;
    }

    /** The same for a scheduled inspection: its questions answered the same way. */
    private void submitScheduledInspection(String inspectionId) throws Exception {
        // The scheduled inspection and its room are read from the soup; its name and site employee
        // keep their stored values, and its own questions are answered.
        RoomInspection scheduled = RoomInspectionSoupManager.getOneRoomInspectionFromSoup(inspectionId);
        Room room = RoomSoupManager.getOneRoomFromSoup(scheduled.getROOM());
        RoomInspectionLocal inspection = finalized(inspectionId, scheduled.getInspectionTemplate(), room, false);
        inspection.setName(scheduled.getNAME());
        inspection.setSiteEmployeeId(scheduled.getSiteEmployeId());
        new RoomInspectionClient(activity).saveRoomInspection(inspection, false);
        answer(InspectionQuestionSoupManager.getInspectionQuestionOfRoomInspectionFromSoup(inspectionId), false, inspectionId, room);
    }

    /** The values insertInspctionRoomFinalized gives a submitted inspection, with a signature file. */
    private static RoomInspectionLocal finalized(String id, String templateId, Room room, boolean adHoc)
            throws IOException {
        // Both the ad hoc and the created-on-Android flags follow adHoc, so a scheduled inspection
        // is saved with both false.
        RoomInspectionLocal inspection = new RoomInspectionLocal();
        inspection.setId(id);
        inspection.setInspectionTemplateId(templateId);
        inspection.setRoomId(room.getID());
        inspection.setSiteId(SITE);
        inspection.setStatus("Finalized");
        inspection.setStartDate("2024-06-03");
        inspection.setEndDate("2024-06-03");
        inspection.setStartTime("2024-06-03T09:00:00.000+0000");
        inspection.setEndTime("2024-06-03T09:20:00.000+0000");
        inspection.setInspectionStarted("true");
        inspection.setAgreedClient("true");
        inspection.setClientName("Paul Girard");
        inspection.setTargetPercentage("80");
        inspection.setAdhocInspection(String.valueOf(adHoc));
        inspection.setCreatedOnAndroid(String.valueOf(adHoc));
        inspection.setSubmittedOnAndroid("true");
        inspection.setNfc(false);
        // The signature is a real image file, so the upload has a non-empty body to attach.
        inspection.setSignaturePath(imageFile(new File(PicUtils.getOutputMediaFile(1))).getPath());
        return inspection;
    }

    /**
     * As NewInspectionFragment.insertInspectionQuestion: "Bins are emptied" fails with a comment and a photo,
     * the other questions pass.
     */
    private void answer(List<InspectionQuestion> questions, boolean fromTemplate, String inspectionId, Room room)
            throws Exception {
        // Each question becomes a temporary answer tied to the inspection; only "Bins are emptied"
        // gets a failing score and a fresh photo.
        InspectionQuestionClient client = new InspectionQuestionClient(activity);
        for (InspectionQuestion question : questions) {
            InspectionQuestionTemp answer = new InspectionQuestionTemp(question, fromTemplate);
            answer.setInspectionRoomId(inspectionId);
            if (question.getQuestion().equals("Bins are emptied")) {
                answer.setScore("Failed");
                answer.setComment("Bins overflow");
                answer.setUriPhoto(photo("bins").toString());
            } else {
                answer.setScore("Passed");
                answer.setComment("Fine");
            }
            // Each answer is saved on its own with the room and the site.
            client.saveInspectionQuestion(activity, answer, room, null, null, true, SITE);
        }
    }

    /** As EditCorrectiveActionActivity.saveTheUpdate after a photo was taken and the fields changed. */
    private void editTask(String taskId, String details, Uri photo) {
        // Starts from the stored task so fields not set here keep their values.
        CorrectiveActionTemp task = TaskClient.getCorrectiveActionTemp(TaskSoupManager.getCorrectiveActionFromSoup(taskId));
        task.setUri(photo.toString());
        task.setActivityDate("2030-07-01");
        task.setAchievementDate(StringUtils.convertFormat(""));
        task.setAchievementDateTime(StringUtils.convertToSalesforceFormat("Select"));
        task.setDescription(details);
        task.setPriority("High");
        task.setStatus("In Progress");
        task.setInspectionQuestionComment("R: Fridge at 8 degrees");
        TaskClient.updateCorrectiveAction(task);
    }

    /** As NewConditionAssessmentFragment.insertConditionAssessment; returns the local Id. */
    private String newAssessment(String service) {
        ConditionAssessmentLocal assessment = new ConditionAssessmentLocal();
        assessment.setDateDeVisite("2024-06-03");
        assessment.setService(service);
        assessment.setDoneBy("Alice Martin");
        assessment.setClientKeyContact("Paul Girard");
        assessment.setAttendees("Chloe Dubois");
        assessment.setLastModifcation("2024-06-03");
        assessment.setSiteId(SITE);
        // The returned Id is the local one, later used as the new line's parent.
        return ConditionAssessmentClient.createConditionAssessment(assessment, activity.getCurAccount()).getId();
    }

    /** As NewLinesAssessmentFragment.insertConditionAssessment. */
    private void newLine(String assessmentId, String comments) {
        LinesAssessmentLocal line = new LinesAssessmentLocal();
        line.setBuilding("Building A");
        line.setFloor("1");
        line.setRoom("Room 102");
        line.setComments(comments);
        line.setParentId(assessmentId);
        line.setSite(SITE_NAME);
        line.setStatus("Not Started");
        // The line refers to its assessment by that local Id and to the site by its name, not its
        // Id.
        LinesAssessmentClient.createLinesAssessment(line, activity.getCurAccount());
    }

    /** As LinesAssessmentEditActivity.saveTheUpdatedLines after both photos were taken. */
    private void editLine(String lineId, String comments, Uri before, Uri after) {
        // The stored line is turned into its local form so the edit keeps every field not set
        // here.
        LinesAssessmentLocal line = LinesAssessmentSoupManager.getLocalLineAssessment(
                LinesAssessmentSoupManager.getOneLinesAssessmentFromSoup(lineId));
        line.setDueDate("2030-12-31");
        line.setComments(comments);
        line.setPriorityToTackle("1");
        line.setConditions("VERY POOR");
        line.setSurfaceType("Tiles");
        line.setStatus("In Progress");
        line.setUriPictureAfter(after.toString());
        line.setUriPictureBefore(before.toString());
        LinesAssessmentClient.UpdateLinesAssessment(line, false);
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * Launches the app on a device whose public Pictures folder lies in its external storage, as on a phone
     * (the host's default keeps them apart, and the file provider would keep the folders of an earlier test),
     * and opens the site's menu.
     */
    private void startOnSite() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // sCache is a private static field of the support library's FileProvider; reflection needs
        // that exact name and throws NoSuchFieldException without it.
        Field providerRoots = FileProvider.class.getDeclaredField("sCache");
        providerRoots.setAccessible(true);
        ((Map<?, ?>) providerRoots.get(null)).clear();
        launch();
        openSite(SITE_NAME);
    }

    private void openSite(String name) {
        // rows makes the list lay out its rows before they are searched; a name found in no row
        // leaves the loop without a click.
        RecyclerView sites = fragment("SITEFragmentTag").getView().findViewById(R.id.rvSites);
        rows(sites);
        for (int i = 0; i < sites.getAdapter().getItemCount(); i++) {
            View row = sites.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(name)) {
                row.performClick();
                break;
            }
        }
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
    }

    /** The laid-out row of the list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out rows have view holders, so the list is laid out before matching.
        rows(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                return row;
            }
        }
        // The error lists the list's texts, to show what it held instead.
        throw new AssertionError(text + " not in " + texts(list));
    }

    /**
     * The image view shows a picture (the 2x2 image, not the placeholder) read from the file of that name in the
     * pictures folder, and that file holds the back end's body of the ContentVersion or Attachment.
     */
    private static void assertShows(View view, String fileName, String object, String bodyId) throws Exception {
        // The file sits under the app's pictures path in external storage; an Attachment keeps its
        // data in Body, a ContentVersion in VersionData.
        File file = new File(Environment.getExternalStorageDirectory(), FileWriter.APP_PATH_SD_CARD + fileName);
        String body = only(object, "Id", bodyId).getString(object.equals("Attachment") ? "Body" : "VersionData");
        assertArrayEquals(Base64.decode(body, Base64.DEFAULT), Files.readAllBytes(file.toPath()));
        // A BitmapDrawable two pixels wide shows the small downloaded image was loaded, not some
        // other drawable.
        Drawable drawable = ((ImageView) view).getDrawable();
        assertTrue(String.valueOf(drawable), drawable instanceof BitmapDrawable);
        assertEquals(2, ((BitmapDrawable) drawable).getBitmap().getWidth());
    }

    /**
     * Presses the site menu's sync button and waits for the site menu to come back; returns the progress texts
     * shown meanwhile (upload label, then download percentage), in order.
     */
    private List<String> sync() {
        // Watchers are attached before the press so the first text is caught.
        List<String> progress = new ArrayList<>();
        record(R.id.textViewUpdate, progress);
        record(R.id.textView, progress);
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.btn_synchro).performClick();
        // The first text is awaited before the menu, since the menu is already up when the button
        // is pressed and would end the second wait at once.
        waitFor(() -> !progress.isEmpty());
        waitFor(() -> fragment("tagSiteOperationFragment") != null
                && activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE);
        return progress;
    }

    /**
     * Each text with a percent sign is cut after its first one, so "55% Uploading" gives "55%"; a
     * text with none is dropped.
     */
    private static List<String> percents(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            if (text.contains("%")) {
                out.add(text.substring(0, text.indexOf('%') + 1));
            }
        }
        return out;
    }

    /** Adds every text the activity's view is given from now on to the list. */
    private void record(int textViewId, final List<String> seen) {
        ((TextView) activity.findViewById(textViewId)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Called after every change, so a repeated text is recorded each time; the watcher
                // stays on the view for the rest of the test.
                seen.add(s.toString());
            }
        });
    }

    /** A small image written in the app's pictures folder, as the camera leaves it; its provider URI. */
    private Uri photo(String name) throws IOException {
        // The current time in the name gives each call its own file; the URI comes from the app's
        // file provider, the form the screens store.
        return PicUtils.uriFromFile(activity, imageFile(PicUtils.getOutputMediaFile(name + new Date().getTime())));
    }

    private static File imageFile(File file) throws IOException {
        // The folder is made first, since opening the stream does not create it.
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(Base64.decode(PNG, Base64.DEFAULT));
        out.close();
        return file;
    }

    /** The one back-end record of the object whose field has the value. */
    private static JSONObject only(String object, String field, String value) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject record : BackEnd.get().records(object)) {
            // optString turns a missing field into an empty string, so records without the field
            // never match a non-empty value.
            if (value.equals(record.optString(field))) {
                found.add(record);
            }
        }
        // The message names the search, as in "Room__c with Name=Store 9", and the count must be
        // exactly one.
        assertEquals(object + " with " + field + "=" + value, 1, found.size());
        return found.get(0);
    }

    private static JSONArray soup(String soup, String path, String value) throws Exception {
        SmartStore store = SmartSyncSDKManager.getInstance().getSmartStore();
        // Exact match on the path, first page only, at most ten entries.
        return store.query(QuerySpec.buildExactQuerySpec(soup, path, value, null, null, 10), 0);
    }

    /** The single soup entry with that Id. */
    private static JSONObject entry(String soup, String id) throws Exception {
        JSONArray found = soup(soup, "Id", id);
        // Exactly one entry is required, so a duplicate left by the download fails here.
        assertEquals(soup + " " + id, 1, found.length());
        return found.getJSONObject(0);
    }
}

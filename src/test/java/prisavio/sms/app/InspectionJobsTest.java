/*
 * Drives the app's room inspection screens end to end under Robolectric. Each test reaches the
 * site menu through openSite, taps views found by fragment tag and resource id, and checks their
 * text, visibility, enabled state and drawable, along with toasts and dialogs. What was kept is
 * then read back from the SmartStore soups RoomInspection__c, InspectionQuestion__c and
 * CorrectiveAction, or from the BackEnd singleton's record lists. Records made on the device are
 * told apart by an Id starting with "local_". Tests that change BackEnd records do so before
 * openSite. Results of started activities are handed over by hand through receiveResult, so
 * request and result codes are checked on the way.
 */
package prisavio.sms.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Environment;
import android.os.Parcelable;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import backend.BackEnd;
import prisavio.sms.app.employee.views.EmployeeActivity;
import prisavio.sms.app.roominspection.views.InspectionRoomInformationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Room inspection jobs from the site menu: templates, scheduled and submitted lists, scoring, comment and photo,
 * employee, NFC, draft, submit and signature, leaving the form; and the slips mended on those paths.
 */
public class InspectionJobsTest extends AppTestBase {

    /**
     * Account Id that the corrective action raised on submit must carry in AccountId.
     */
    private static final String SITE = "001000000000001AAA";
    /**
     * Room Id written into the tag that must not match the room chosen in the NFC test.
     */
    private static final String ROOM_101 = "a02000000000001AAA";
    /**
     * Room Id written into the matching NFC tag and expected in Room__c of the saved draft.
     */
    private static final String KITCHEN_01 = "a02000000000003AAA";

    // ---- jobs ---------------------------------------------------------------------------------------------

    @Test
    public void adHocInspectionFromTemplateListFilteredByService() {
        // Every test starts here, so each list below is read as this one site sees it.
        openSite();
        click(menu(R.id.imageView_Add_hoc));
        // Waiting for a known row as well as for the fragment means the reads that follow see a
        // filled list, not one whose rows are not bound yet.
        waitFor(() -> fragment("tagTemplateFragment") != null && rows(templates()).contains("Kitchen Hygiene"));
        List<String> all = rows(templates());
        // Row texts mix template titles with their question counts, so one list holds both the
        // names and the "n questions" labels.
        assertTrue(all.toString(), all.containsAll(Arrays.asList("Office Cleaning Check", "Kitchen Hygiene", "3 questions", "2 questions")));
        // The site must not be offered this template.
        assertFalse(all.toString(), all.contains("Ward Inspection"));

        Spinner filter = fragment("tagTemplateFragment").getView().findViewById(R.id.sp_serviceFilter);
        assertEquals(Arrays.asList("All", "Cleaning", "Food Services"), spinnerItems(filter));
        // The index is looked up by label, so the selection still lands on Food Services if the
        // spinner's order changes.
        filter.setSelection(spinnerItems(filter).indexOf("Food Services"));
        // Waiting for the cleaning template to drop out lets the filter take effect before the
        // kitchen template is checked.
        waitFor(() -> !rows(templates()).contains("Office Cleaning Check"));
        assertTrue(rows(templates()).contains("Kitchen Hygiene"));
        // Position 0 is "All" by the assertion above, which must bring every template back.
        filter.setSelection(0);
        waitFor(() -> rows(templates()).contains("Office Cleaning Check"));

        clickRow(templates(), "Kitchen Hygiene");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        assertEquals("Kitchen Hygiene", text(form(R.id.tv_template)));
        assertEquals("Food Services", text(form(R.id.tv_Services)));
        assertEquals("Check surfaces and the fridge.", text(form(R.id.tv_guidelines_value)));
        // questionTexts keeps only rows shaped "n - text", so this checks both the order and the
        // 1-based numbering of the template's questions.
        assertEquals(Arrays.asList("1 - Work surfaces are sanitised", "2 - Fridge is below 5 degrees"),
                questionTexts());
    }

    @Test
    public void scheduledInspectionOpensPreFilled() {
        openSite();
        click(menu(R.id.imageView_Conduct_scheduled));
        // RI-0001 is the scheduled inspection that the rest of this test opens.
        waitFor(() -> fragment("To_RoomInspectionFragment") != null && rows(scheduled()).contains("RI-0001"));
        // The label keeps the plural form even for a count of one.
        assertEquals("1 open inspections", text(fragment("To_RoomInspectionFragment").getView()
                .findViewById(R.id.tv_scheduledOpenRoomInspection)));

        clickRow(scheduled(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        // Unlike the ad hoc form, a scheduled one opens with its name, room, building, floor and
        // employee already filled.
        assertEquals("RI-0001", text(form(R.id.tv_InspectionText)));
        assertEquals("Office Cleaning Check", text(form(R.id.tv_template)));
        assertEquals("Room 101", text(form(R.id.tv_room)));
        assertEquals("Building A", text(form(R.id.tv_building)));
        assertEquals("1st floor", text(form(R.id.tv_floor)));
        // The employee button shows the name of the employee who is assigned.
        assertEquals("David Laurent", text(form(R.id.btn_employee)));
        assertEquals(Arrays.asList("1 - Bins are emptied", "2 - Desks are dust-free", "3 - Floors are clean"),
                questionTexts());
    }

    @Test
    public void openAndSubmittedListsReopenDraftEditableAndFinalizedReadOnly() {
        openSite();
        // One draft with question 0 scored Passed; its name is read from the newest local record.
        String draft = saveDraft("Office Cleaning Check", 1, R.id.btn_scorePassed);
        String submitted = submitAllNotApplicable("Kitchen Hygiene");
        // Two open means the new draft plus scheduled RI-0001; the submitted inspection is not
        // counted.
        assertEquals("2 open inspections", text(menu(R.id.openInspectionText)));

        click(menu(R.id.openInspectionText));
        waitFor(() -> fragment("To_ALL_RoomInspectionFragment") != null && rows(openList()).contains(draft));
        assertTrue(rows(openList()).contains("RI-0001"));
        // names drops every row text that is not an inspection name, so this checks that the
        // submitted list holds exactly the one inspection submitted.
        assertEquals(Arrays.asList(submitted), names(rows(submittedList())));
        View lists = fragment("To_ALL_RoomInspectionFragment").getView();
        assertEquals("2 open inspections", text(lists.findViewById(R.id.tv_scheduledOpenInspection)));
        assertEquals("1 submitted inspections", text(lists.findViewById(R.id.tv_scheduledSubmittedInscpection)));

        clickRow(openList(), draft);
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        // A reopened draft keeps both save buttons, an enabled score, and the Passed drawable for
        // the score it stored.
        assertEquals(View.VISIBLE, form(R.id.btn_saveDraft).getVisibility());
        assertEquals(View.VISIBLE, form(R.id.btn_submit).getVisibility());
        assertTrue(question("Bins are emptied", R.id.btn_scorePassed).isEnabled());
        assertEquals(R.drawable.custom_button_passed, background(question("Bins are emptied", R.id.btn_scorePassed)));
        // Cancel on a reopened draft must return to the two lists, not to the template list.
        click(form(R.id.btn_cancel));
        waitFor(() -> fragment("To_ALL_RoomInspectionFragment") != null && rows(submittedList()).contains(submitted));

        clickRow(submittedList(), submitted);
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        // A finalized inspection opens read only: a banner shows, the save buttons are gone, the
        // score and employee buttons are disabled, and the stored N/A score is still drawn as
        // selected.
        assertEquals(View.VISIBLE, form(R.id.tv_submittedMessageAlert).getVisibility());
        assertEquals(View.GONE, form(R.id.btn_saveDraft).getVisibility());
        assertEquals(View.GONE, form(R.id.btn_submit).getVisibility());
        assertFalse(question(0, R.id.btn_scoreNa).isEnabled());
        assertFalse(form(R.id.btn_employee).isEnabled());
        assertEquals(R.drawable.custom_button_na_selected, background(question(0, R.id.btn_scoreNa)));
    }

    @Test
    public void scoringHighlightsAndCommentAndPhotoComeBackToTheQuestion() throws Exception {
        openSite();
        startAdHoc("Office Cleaning Check");
        // Passed and then Partial on the same row: the newer score takes the highlight and Passed
        // falls back to custom_button_na, the unselected look.
        click(question(0, R.id.btn_scorePassed));
        assertEquals(R.drawable.custom_button_passed, background(question(0, R.id.btn_scorePassed)));
        click(question(0, R.id.btn_scorePartial));
        assertEquals(R.drawable.custom_button_partial, background(question(0, R.id.btn_scorePartial)));
        assertEquals(R.drawable.custom_button_na, background(question(0, R.id.btn_scorePassed)));

        // Request code 10 is what the form uses to open the question details screen.
        click(question(2, R.id.btn_addPic));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        // The host's device: a camera, and the public Pictures folder on its external storage.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        // The public folder is pointed at the external storage root, so the Pictures folder
        // resolves beneath it when the capture starts.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The details screen is built from the intent the form started, so it sees the same
        // question the form asked about.
        InspectionRoomInformationActivity details = Robolectric
                .buildActivity(InspectionRoomInformationActivity.class, started.intent).setup().get();
        assertEquals("Desks are dust-free", text(details.findViewById(R.id.tv_questions)));
        ((TextInputLayout) details.findViewById(R.id.input_comment)).getEditText().setText("Dust on desk 3");

        // Storage that refuses the app's pictures folder (its name leads nowhere): a toast, and no camera.
        File file = new File(details.getCacheDir(), "file");
        assertTrue(file.createNewFile());
        ShadowEnvironment.setExternalStoragePublicDirectory(details.getCacheDir().toPath());
        // The link's target lies beneath a plain file, so the folder can never be created there.
        Files.createSymbolicLink(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                InspectionRoomInformationActivity.IMAGE_DIRECTORY_NAME).toPath(), new File(file, "folder").toPath());
        click(details.findViewById(R.id.btnCapturePicture));
        // No camera intent may be started once the folder cannot be made.
        assertNull(shadowOf(details).getNextStartedActivityForResult());
        assertEquals("Failed to capture image", ShadowToast.getTextOfLatestToast());
        // The storage root is restored so that the second tap reaches the camera.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());

        click(details.findViewById(R.id.btnCapturePicture));
        ShadowActivity.IntentForResult camera = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // This stands in for the camera: a 64 by 48 JPEG is written to the output Uri the intent
        // carries, and RESULT_OK then makes the preview visible.
        try (OutputStream out = details.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(details).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, details.findViewById(R.id.imgPreview).getVisibility());

        click(details.findViewById(R.id.btn_saveDetailsQuestion));
        assertTrue(details.isFinishing());
        // The two activities were built apart, so the details screen's result code and intent are
        // passed back to the host by hand before the form is read.
        shadowOf(activity).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        idle();
        // Row 2 now shows both the comment icon and the photo icon.
        assertEquals(View.VISIBLE, question(2, R.id.imageView_Text).getVisibility());
        assertEquals(View.VISIBLE, question(2, R.id.imageView_Photo).getVisibility());

        click(question(1, R.id.btn_scorePassed));
        click(question(2, R.id.btn_scoreFailed));
        // The comment and photo must survive into the saved answer, next to the score set after
        // returning.
        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        JSONObject answer = answer("Desks are dust-free");
        assertEquals("Dust on desk 3", answer.getString("Comment__c"));
        assertEquals("Failed", answer.getString("Score__c"));
        // Reading one byte from the stored Uri shows it points at the picture written above;
        // read() returns -1 only when the content is empty.
        assertTrue(activity.getContentResolver().openInputStream(Uri.parse(answer.getString("Uri"))).read() >= 0);
    }

    @Test
    public void employeeClientAgreementAndAnswersAreSavedAndKeptWhenTheDraftIsSavedAgain() throws Exception {
        // Must run before openSite, so that the device loads the ten question template.
        tenQuestionKitchenTemplate();
        openSite();
        startAdHoc("Kitchen Hygiene");
        click(question("Work surfaces are sanitised", R.id.btn_scorePassed));
        click(question("Fridge is below 5 degrees", R.id.btn_scorePartial));
        click(form(R.id.btn_employee));
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Requests started from a fragment carry extra bits above the low 16 in the support
        // library, so the mask keeps the code the form asked for: 80.
        assertEquals(80, started.requestCode & 0xffff);
        EmployeeActivity picker = Robolectric.buildActivity(EmployeeActivity.class, started.intent).setup().get();
        RecyclerView employees = picker.findViewById(R.id.rvEmployees);
        waitFor(() -> rows(employees).contains("Chloe Dubois"));
        // The employee already assigned elsewhere is not offered in the picker.
        assertFalse(rows(employees).contains("David Laurent"));

        ((EditText) picker.findViewById(R.id.search_employee)).setText("zz");
        waitFor(() -> !rows(employees).contains("Chloe Dubois"));
        ((EditText) picker.findViewById(R.id.search_employee)).setText("chl");
        waitFor(() -> rows(employees).contains("Chloe Dubois"));
        clickRow(employees, "Chloe Dubois");
        // The picker answers with result code 80, the same as the request.
        assertEquals(80, shadowOf(picker).getResultCode());
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        assertEquals("Chloe Dubois", text(form(R.id.btn_employee)));

        EditText clientName = (EditText) form(R.id.et_clientName);
        // The client name stays disabled until the agreement box is checked.
        assertFalse(clientName.isEnabled());
        ((CheckBox) form(R.id.cbx_agreedClient)).setChecked(true);
        assertTrue(clientName.isEnabled());
        // The trailing space is there to check that Client_Name__c is saved trimmed.
        clientName.setText("Mr Client ");
        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);

        JSONObject saved = newest();
        // Both the employee's Id and name are written on the inspection.
        assertEquals("a04000000000001AAA", saved.getString("SiteEmployee__c"));
        assertEquals("Chloe Dubois", saved.getString("Site_Employee__c_Name"));
        assertEquals("true", saved.getString("Agree_with_client__c"));
        assertEquals("Mr Client", saved.getString("Client_Name__c"));

        // The draft is reopened and one score changed, to check that saving a second time keeps
        // the employee and does not duplicate answers.
        reopen(saved.getString("Name"));
        click(question("Work surfaces are sanitised", R.id.btn_scoreFailed));
        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        assertEquals("Chloe Dubois", newest().getString("Site_Employee__c_Name"));
        // A set of Ids against a list of entries: 10 distinct Ids in 10 entries means the second
        // save updated the answers in place instead of adding copies.
        Set<String> ids = new HashSet<>();
        List<String> scores = new ArrayList<>();
        for (JSONObject answer : all("InspectionQuestion__c")) {
            // Only answers linked through RoomInspection__c to this draft's Id are counted.
            if (answer.getString("RoomInspection__c").equals(saved.getString("Id"))) {
                ids.add(answer.getString("Id"));
                scores.add(answer.getString("Question__c") + ": " + answer.optString("Score__c"));
            }
        }
        // Ten is the template's two questions plus the eight that tenQuestionKitchenTemplate adds.
        assertEquals(10, ids.size());
        assertEquals(10, scores.size());
        assertTrue(scores.containsAll(Arrays.asList("Work surfaces are sanitised: Failed", "Fridge is below 5 degrees: Partial")));
        reopen(saved.getString("Name"));
        assertEquals("Chloe Dubois", text(form(R.id.btn_employee)));
    }

    /** A template of ten questions submitted in one go: after Sync the back end holds all ten answers and their tasks. */
    @Test
    public void everyAnswerAndTaskSubmittedInOneGoReachesTheBackEndAfterSync() throws Exception {
        // The list returned is the back end's live question list, so after Sync it also holds the
        // answers uploaded.
        List<JSONObject> questions = tenQuestionKitchenTemplate();
        openSite();
        startAdHoc("Kitchen Hygiene");
        click(question("Work surfaces are sanitised", R.id.btn_scoreNa));
        click(question("Fridge is below 5 degrees", R.id.btn_scoreNa));
        // Eight failures on "Check 3" to "Check 10"; the two N/A answers must raise no task.
        for (int i = 3; i <= 10; i++) {
            click(question("Check " + i, R.id.btn_scoreFailed));
        }
        click(form(R.id.btn_submit));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        // Eight distinct Ids means one corrective action for each failed answer, with none shared
        // and none for N/A.
        assertEquals(8, localCorrectiveActions().stream().map(task -> task.optString("Id")).distinct().count());
        click(menu(R.id.btn_synchro));
        // Five inspections on the back end means the four already there plus the one uploaded; the
        // waiting overlay must be gone too, so Sync has finished.
        waitFor(() -> fragment("tagSiteOperationFragment") != null && BackEnd.get().records("RoomInspection__c").size() == 5
                && activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE);

        // Index 4 is taken to be the uploaded inspection, as the fifth record.
        JSONObject uploaded = BackEnd.get().records("RoomInspection__c").get(4);
        Set<String> answers = new HashSet<>();
        // The answers are the back end's question records whose RoomInspection__c points at the
        // uploaded inspection.
        questions.stream().filter(q -> uploaded.optString("Id").equals(q.optString("RoomInspection__c"))).forEach(q -> answers.add(q.optString("Id")));
        assertEquals(10, answers.size());
        // Each of the eight uploaded tasks must point at one of those ten answers.
        assertEquals(8, BackEnd.get().records("Task").stream().filter(t -> answers.contains(t.optString("InspectionQuestion__c"))).count());
    }

    @Test
    public void nfcTagFillsTheRoomThenVerifiesItAndAlertsOnAWrongTag() throws Exception {
        openSite();
        startAdHoc("Kitchen Hygiene");
        // newIntent hands the activity the tag as it would arrive from a scan; the first scan
        // fills room, building and floor.
        controller.newIntent(tag(KITCHEN_01));
        idle();
        assertEquals("Kitchen 01", text(form(R.id.tv_room)));
        assertEquals("Building B", text(form(R.id.tv_building)));
        assertEquals("Ground floor", text(form(R.id.tv_floor)));

        // Scanning the same room again must raise no dialog.
        controller.newIntent(tag(KITCHEN_01));
        idle();
        assertNull(ShadowDialog.getLatestDialog());

        // A tag for another room raises the mismatch alert, and the room already chosen stays
        // after OK.
        controller.newIntent(tag(ROOM_101));
        idle();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("The scanned tag does not match the selected room.",
                text(alert.findViewById(android.R.id.message)));
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("Kitchen 01", text(form(R.id.tv_room)));

        // The matching tag is scanned again so the last scan agrees with the room before saving;
        // NFC__c must then be true.
        controller.newIntent(tag(KITCHEN_01));
        idle();
        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        JSONObject saved = newest();
        assertEquals(KITCHEN_01, saved.getString("Room__c"));
        assertTrue(saved.getBoolean("NFC__c"));
    }

    @Test
    public void submitFinalizesAndRaisesCorrectiveActionsForPartialOrFailedAnswers() throws Exception {
        openSite();
        startAdHoc("Kitchen Hygiene");
        // N/A on the first question and Partial on the second: only the Partial answer should
        // raise a corrective action.
        click(question(0, R.id.btn_scoreNa));
        click(question(1, R.id.btn_scorePartial));
        click(form(R.id.btn_submit));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);

        JSONObject saved = newest();
        assertEquals("Finalized", saved.getString("Status__c"));
        assertEquals("true", saved.getString("Submitted_on_Android__c"));
        List<JSONObject> actions = localCorrectiveActions();
        assertEquals(1, actions.size());
        JSONObject fridge = answer("Fridge is below 5 degrees");
        // The action is linked to the saved Fridge answer by its Id, starts as Not Started, and
        // carries the site.
        assertEquals(fridge.getString("Id"), actions.get(0).getString("InspectionQuestion__c"));
        assertEquals("Not Started", actions.get(0).getString("Status"));
        assertEquals(SITE, actions.get(0).getString("AccountId"));

        click(menu(R.id.openInspectionText));
        waitFor(() -> fragment("To_ALL_RoomInspectionFragment") != null
                && names(rows(submittedList())).contains(saved.getString("Name")));
        // A finalized inspection appears only in the submitted list.
        assertFalse(rows(openList()).contains(saved.getString("Name")));
    }

    @Test
    public void submitWithoutScoresOrCompulsoryCommentShowsTheValidationToast() {
        openSite();
        startAdHoc("Office Cleaning Check");
        click(form(R.id.btn_submit));
        // Before any score is set, the toast lists the 1-based numbers of every unscored question.
        assertEquals("Please score every question: [1, 2, 3]", ShadowToast.getTextOfLatestToast().toString());

        click(question(0, R.id.btn_scorePassed));
        click(question(1, R.id.btn_scorePassed));
        // With all three scored, N/A on the third question is what brings up the comment or photo
        // toast.
        click(question(2, R.id.btn_scoreNa));
        click(form(R.id.btn_submit));
        assertEquals("Photo or comment missing for the questions marked ⓘ", ShadowToast.getTextOfLatestToast().toString());
        idle();
        assertTrue(fragment("NewInspectionFragmentTag") != null);
        // Neither failed submit may leave an inspection stored on the device.
        assertEquals(0, inspections("local_").size());
    }

    @Test
    public void mandatorySignatureComesFirstAndItsPathIsSaved() throws Exception {
        openSite();
        startAdHoc("Office Cleaning Check");
        // Every answer N/A, so only the signature rule can stop the submit.
        for (int i = 0; i < 3; i++) {
            click(question(i, R.id.btn_scoreNa));
        }
        click(form(R.id.btn_submit));
        // This template needs a signature, so submit shows the alert before anything is saved.
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please sign before submitting.", text(alert.findViewById(android.R.id.message)));
        click(alert.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> fragment("tagSignatureFragment") != null);
        // Nothing is stored until the signature is saved.
        assertEquals(0, inspections("local_").size());

        View signature = fragment("tagSignatureFragment").getView();
        // The pad is given a 1080 by 1600 size, so the touch points below fall inside it.
        layOut(signature);
        View pad = signature.findViewById(R.id.signature_view);
        long now = SystemClock.uptimeMillis();
        // One stroke, down then move then up, so the pad has something drawn before it is saved.
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 200, 90, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 260, 40, 0));
        click(signature.findViewById(R.id.btn_save_signature));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);

        JSONObject saved = newest();
        assertEquals("Finalized", saved.getString("Status__c"));
        File file = new File(saved.getString("signature_path__c"));
        // The path saved on the inspection names a file that starts with IMG_SIGNATURE_ and is not
        // empty.
        assertTrue(file.getName(), file.getName().startsWith("IMG_SIGNATURE_") && file.length() > 0);
    }

    @Test
    public void cancelAndBackLeaveTheFormAsTheCodeSays() {
        openSite();
        startAdHoc("Kitchen Hygiene");
        click(question(0, R.id.btn_scorePassed));
        // Back on the form is ignored: the form stays open.
        activity.onBackPressed();
        idle();
        assertTrue(fragment("NewInspectionFragmentTag") != null);
        // Cancel on an ad hoc form returns to the template list and stores no inspection.
        click(form(R.id.btn_cancel));
        waitFor(() -> fragment("tagTemplateFragment") != null);
        assertNull(fragment("NewInspectionFragmentTag"));
        assertEquals(0, inspections("local_").size());

        click(fragment("tagTemplateFragment").getView().findViewById(R.id.btn_backHomeFromTemplate));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        click(menu(R.id.imageView_Conduct_scheduled));
        waitFor(() -> fragment("To_RoomInspectionFragment") != null && rows(scheduled()).contains("RI-0001"));
        clickRow(scheduled(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        // The back button on a scheduled form returns to the scheduled list.
        click(form(R.id.btn_back));
        waitFor(() -> fragment("To_RoomInspectionFragment") != null);
        assertNull(fragment("NewInspectionFragmentTag"));
    }

    // ---- slips --------------------------------------------------------------------------------------------

    /** An inspection whose template is not on the device (deleted on the back end) opens from all three lists. */
    @Test
    public void inspectionWithoutLocalTemplateOpensFromEveryList() throws Exception {
        // Flagged as deleted on the back end before openSite, so the device never holds this
        // template.
        for (JSONObject template : BackEnd.get().records("InspectionTemplate__c")) {
            if (template.getString("Id").equals("a08000000000001AAA")) {
                template.put("TECH_IsDeleted__c", true);
            }
        }
        openSite();
        click(menu(R.id.imageView_Conduct_scheduled));
        waitFor(() -> fragment("To_RoomInspectionFragment") != null && rows(scheduled()).contains("RI-0001"));
        clickRow(scheduled(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        assertEquals("RI-0001", text(form(R.id.tv_InspectionText)));
        // The form still lists the inspection's three questions without its template.
        assertEquals(3, questionTexts().size());
        click(form(R.id.btn_back));
        waitFor(() -> fragment("To_RoomInspectionFragment") != null);
        goBackToMenu();

        click(menu(R.id.openInspectionText));
        waitFor(() -> fragment("To_ALL_RoomInspectionFragment") != null && rows(openList()).contains("RI-0001"));
        clickRow(openList(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        // Three N/A answers and submit, after which the form returns straight to the site menu.
        for (int i = 0; i < 3; i++) {
            click(question(i, R.id.btn_scoreNa));
        }
        click(form(R.id.btn_submit));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);

        click(menu(R.id.openInspectionText));
        waitFor(() -> fragment("To_ALL_RoomInspectionFragment") != null && rows(submittedList()).contains("RI-0001"));
        // Reopened from the submitted list, the inspection must still show as finalized.
        clickRow(submittedList(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        assertEquals(View.VISIBLE, form(R.id.tv_submittedMessageAlert).getVisibility());
    }

    /** A building picked after the room drops the room: the draft is saved against the building alone. */
    @Test
    public void newBuildingClearsTheChosenRoom() throws Exception {
        openSite();
        click(menu(R.id.imageView_Conduct_scheduled));
        waitFor(() -> fragment("To_RoomInspectionFragment") != null && rows(scheduled()).contains("RI-0001"));
        clickRow(scheduled(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        // The scheduled inspection starts with a room, which the building pick must clear.
        assertEquals("Room 101", text(form(R.id.tv_room)));

        click(form(R.id.tv_building));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Request code 40 opens the building picker; the mask drops the fragment bits as in the
        // employee test.
        assertEquals(40, picker.requestCode & 0xffff);
        // The extras are keyed exactly as the form reads them.
        Intent result = new Intent()
                .putExtra("buildingIdActivity", "a01000000000002AAA")
                .putExtra("buildingNAme", "Building B");
        shadowOf(activity).receiveResult(picker.intent, 40, result);
        idle();
        assertEquals("Building B", text(form(R.id.tv_building)));
        // The room goes back to its "Select" placeholder.
        assertEquals("Select", text(form(R.id.tv_room)));

        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        // The scheduled inspection is looked up by its own Id, since it is saved under it rather
        // than under a local_ Id.
        JSONObject saved = inspections("a0A000000000001EAA").get(0);
        // Room__c is saved as an empty string, not left out.
        assertEquals("", saved.getString("Room__c"));
        assertEquals("Building B", saved.getString("SpecificBuilding__c"));
        assertEquals("a01000000000002AAA", saved.getString("Specific_Building_Id__c"));
    }

    /** A floor picked after the room drops the room too. */
    @Test
    public void newFloorClearsTheChosenRoom() throws Exception {
        openSite();
        click(menu(R.id.imageView_Conduct_scheduled));
        waitFor(() -> fragment("To_RoomInspectionFragment") != null && rows(scheduled()).contains("RI-0001"));
        clickRow(scheduled(), "RI-0001");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);

        click(form(R.id.tv_floor));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // Result code 60 with floor "0", which the form shows as "Ground floor" and saves as "0".
        shadowOf(activity).receiveResult(picker.intent, 60, new Intent().putExtra("floor", "0"));
        idle();
        assertEquals("Ground floor", text(form(R.id.tv_floor)));
        assertEquals("Select", text(form(R.id.tv_room)));

        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        JSONObject saved = inspections("a0A000000000001EAA").get(0);
        assertEquals("", saved.getString("Room__c"));
        assertEquals("0", saved.getString("SpecificFloor__c"));
    }

    // ---- helpers ------------------------------------------------------------------------------------------

    private void openSite() {
        // Starts the app and taps the site row, leaving the site menu showing.
        launch();
        clickRow(fragment("SITEFragmentTag").getView().findViewById(R.id.rvSites), "Riverside Campus");
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
    }

    /** Gives Kitchen Hygiene eight more questions on the back end; returns the back end's live question list. */
    private static List<JSONObject> tenQuestionKitchenTemplate() throws Exception {
        // The list is the back end's own, so adding to it adds questions to the template.
        List<JSONObject> questions = BackEnd.get().records("InspectionQuestion__c");
        // Each new question copies the Fridge question through a JSON round trip, so each copy is
        // a separate object with the same template link.
        JSONObject fridge = questions.stream().filter(q -> q.optString("Question__c").startsWith("Fridge")).findFirst().get();
        for (int i = 3; i <= 10; i++) {
            // Ids run "a09000000000013AAA" for i = 3 up to "a09000000000020AAA" for i = 10, all 18
            // characters long like the other Ids.
            questions.add(new JSONObject(fridge.toString()).put("Id", "a090000000000" + (10 + i) + "AAA").put("Question__c", "Check " + i));
        }
        return questions;
    }

    /** From the site menu, the draft of that name opened from the open list. */
    private void reopen(String draft) {
        click(menu(R.id.openInspectionText));
        waitFor(() -> fragment("To_ALL_RoomInspectionFragment") != null && rows(openList()).contains(draft));
        clickRow(openList(), draft);
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
    }

    private void goBackToMenu() {
        // Flag 0 pops every entry above the named one and leaves that entry showing.
        activity.getSupportFragmentManager().popBackStack("tagSiteOperationFragment", 0);
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
    }

    /** From the site menu, the ad hoc form of the template. */
    private void startAdHoc(String template) {
        click(menu(R.id.imageView_Add_hoc));
        waitFor(() -> fragment("tagTemplateFragment") != null && rows(templates()).contains(template));
        clickRow(templates(), template);
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
    }

    /** An ad hoc draft with one answer scored; returns its name once back on the site menu. */
    private String saveDraft(String template, int question, int scoreButton) {
        // The draft is saved from a fresh ad hoc form, so the newest local inspection is this
        // draft.
        startAdHoc(template);
        click(question(question, scoreButton));
        click(form(R.id.btn_saveDraft));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        return newest().optString("Name");
    }

    /** An ad hoc inspection of a template without signature, every answer N/A, submitted; returns its name. */
    private String submitAllNotApplicable(String template) {
        startAdHoc(template);
        // The row count is read from the adapter, so every question of the template is scored N/A.
        for (int i = 0; i < questions().getAdapter().getItemCount(); i++) {
            click(question(i, R.id.btn_scoreNa));
        }
        click(form(R.id.btn_submit));
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        return newest().optString("Name");
    }

    private void clickRow(RecyclerView list, String text) {
        // The list is laid out first; a holder outside the laid-out range is null and is passed
        // over.
        rows(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).contains(text)) {
                click(holder.itemView);
                return;
            }
        }
        // fail shows the row texts to explain what the list held instead.
        fail(text + " not in " + rows(list));
    }

    /** Taps the view and lets the main looper run (the bound buttons ignore a second tap until it has). */
    private void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Looked up again on each call, since the fragments are replaced as the screens change.
     */
    private View menu(int id) {
        return fragment("tagSiteOperationFragment").getView().findViewById(id);
    }

    private View form(int id) {
        return fragment("NewInspectionFragmentTag").getView().findViewById(id);
    }

    private RecyclerView templates() {
        return fragment("tagTemplateFragment").getView().findViewById(R.id.rvInspectiontemplates);
    }

    private RecyclerView scheduled() {
        return fragment("To_RoomInspectionFragment").getView().findViewById(R.id.rvRoomInspection);
    }

    private RecyclerView openList() {
        return fragment("To_ALL_RoomInspectionFragment").getView().findViewById(R.id.rvRoomInspection_SchudleFinalized);
    }

    private RecyclerView submittedList() {
        return fragment("To_ALL_RoomInspectionFragment").getView().findViewById(R.id.rvRoomInspection_finalized);
    }

    private RecyclerView questions() {
        return (RecyclerView) form(R.id.rvInspectionQuestion);
    }

    /** A view of the question row at position, after laying the list out. */
    private View question(int position, int id) {
        rows(questions());
        // The holder must exist at this position, so the row has to be within the laid-out range.
        return questions().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The numbered questions the form lists. */
    private List<String> questionTexts() {
        List<String> questions = new ArrayList<>();
        for (String text : rows(questions())) {
            // Rows such as "3 questions" or labels are left out; only "n - text" lines count.
            if (text.matches("\\d+ - .*")) {
                questions.add(text);
            }
        }
        return questions;
    }

    /** A view of the question row showing the question text. */
    private View question(String question, int id) {
        rows(questions());
        for (int i = 0; i < questions().getAdapter().getItemCount(); i++) {
            View row = questions().findViewHolderForAdapterPosition(i).itemView;
            // The expected row text joins the 1-based number and the question, such as "2 - Fridge
            // is below 5 degrees" at index 1.
            if (texts(row).contains((i + 1) + " - " + question)) {
                return row.findViewById(id);
            }
        }
        // An AssertionError rather than fail, so the method's return type still holds on every
        // path.
        throw new AssertionError(question + " not in " + rows(questions()));
    }

    private static String text(View view) {
        // Works only for TextView and its subclasses, such as Button and EditText.
        return ((TextView) view).getText().toString();
    }

    private static int background(View view) {
        // The resource the drawable was created from, so it can be compared with R.drawable
        // values.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static List<String> spinnerItems(Spinner spinner) {
        List<String> items = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            // String.valueOf turns each adapter item into the label shown, as the asserted lists
            // expect.
            items.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return items;
    }

    /** The inspection names among row texts. */
    private static List<String> names(List<String> texts) {
        List<String> names = new ArrayList<>();
        for (String text : texts) {
            // Local drafts show INSP- names and scheduled ones RI- names; every other row text is
            // dropped.
            if (text.startsWith("INSP-") || text.startsWith("RI-")) {
                names.add(text);
            }
        }
        return names;
    }

    private static void layOut(View view) {
        // Exactly 1080 by 1600, so the view and its children get a real size for touch events.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1600);
    }

    /** A tag as NFC foreground dispatch hands it on: an NDEF text record holding the room Id. */
    private static Intent tag(String roomId) {
        // Carries a single NDEF message with a single text record in "en".
        Intent intent = new Intent(NfcAdapter.ACTION_NDEF_DISCOVERED);
        intent.putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES,
                new Parcelable[]{new NdefMessage(NdefRecord.createTextRecord("en", roomId))});
        return intent;
    }

    private static SmartStore store() {
        return SmartSyncSDKManager.getInstance().getSmartStore();
    }

    private static List<JSONObject> all(String soup) {
        List<JSONObject> out = new ArrayList<>();
        try {
            // Only the first page of up to 1000 entries is read, in the soup's own order.
            JSONArray results = store().query(QuerySpec.buildAllQuerySpec(soup, null, null, 1000), 0);
            for (int i = 0; i < results.length(); i++) {
                out.add(results.getJSONObject(i));
            }
        } catch (Exception e) {
            // Store errors are rethrown as assertion failures, so the test stops there.
            throw new AssertionError(e);
        }
        return out;
    }

    /** Stored inspections whose Id starts with prefix. */
    private static List<JSONObject> inspections(String prefix) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject inspection : all("RoomInspection__c")) {
            // optString gives "" for a missing Id, which matches only an empty prefix.
            if (inspection.optString("Id").startsWith(prefix)) {
                out.add(inspection);
            }
        }
        return out;
    }

    /** The inspection saved last on the device. */
    private static JSONObject newest() {
        List<JSONObject> local = inspections("local_");
        // A test that expects a save fails here if none was made.
        assertNotEquals(0, local.size());
        // "Newest" is the last local inspection in query order.
        return local.get(local.size() - 1);
    }

    /** The answer saved last for the question text. */
    private static JSONObject answer(String question) {
        JSONObject found = null;
        for (JSONObject answer : all("InspectionQuestion__c")) {
            // Later matches overwrite earlier ones, so the last local answer with that text is
            // returned.
            if (question.equals(answer.optString("Question__c")) && answer.optString("Id").startsWith("local_")) {
                found = answer;
            }
        }
        if (found == null) {
            fail("no answer to " + question);
        }
        return found;
    }

    private static List<JSONObject> localCorrectiveActions() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject action : all("CorrectiveAction")) {
            // Only actions made on the device, not those already on the back end.
            if (action.optString("Id").startsWith("local_")) {
                out.add(action);
            }
        }
        return out;
    }
}

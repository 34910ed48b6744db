/*
 * Drives the condition-assessment screens end to end under Robolectric. Each test launches
 * MainActivity through AppTestBase, then walks from the site list to the site menu, the assessment
 * list and an assessment's details. From there it fills forms or the line editor activity and
 * checks both the views and the records in the SmartStore "ConditionAssessment__c" soup, where
 * assessments and their lines sit side by side and a line names its assessment in ParentId__c.
 * Back-end records are changed before launch so the first download carries them; soup records are
 * changed after launch so that a reopened screen reads them. The editIntent and editor fields are
 * only meaningful after openLineEditor has run.
 */
package prisavio.sms.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import backend.BackEnd;
import prisavio.sms.app.lines.views.LinesAssessmentEditActivity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Condition assessments and their lines: list, create, details, new line, edit line. */
public class ConditionAssessmentJobsTest extends AppTestBase {

    /**
     * Id of the seeded assessment whose details the tests open (the "Cleaning" card); LINE is its
     * line in "Room 101", named CA-0002, which the edit tests change.
     */
    private static final String CA = "a0B000000000001EAA";
    private static final String LINE = "a0B000000000002EAA";

    /**
     * The first card must stay uncoloured while only LINE is completed. After a0B000000000003EAA
     * is also marked completed in the store and the list is reopened, the same card must turn
     * green.
     */
    @Test
    public void listShowsTheSiteAssessmentsGreenWhenEveryLineIsCompletedAndBackReturnsToTheMenu() throws Exception {
        // The back-end copy is changed before launch, so the status reaches the store only through
        // the first download.
        backEndRecord(LINE).put("Status__c", "Completed");
        RecyclerView list = openList();
        List<String> card = rows(list);
        // ", 2 lines" is a TextView of its own on the card, so it is matched as a whole text;
        // "Technical Services", one of the service choices, must not appear among the rows.
        assertTrue(card.toString(), card.containsAll(asList("2024-03-10", "Riverside Campus",
                "Alice Martin", "Cleaning", "Paul Girard", ", 2 lines")));
        assertFalse(card.contains("Technical Services"));
        assertFalse(isGreen(list));

        // The back button must both show the site menu and remove the list fragment; waitFor
        // checks the two together.
        fragment("ConditionAssessmentFragment").getView().findViewById(R.id.btn_backHomeFromConditionAssessment).performClick();
        waitFor(() -> fragment("tagSiteOperationFragment") != null && fragment("ConditionAssessmentFragment") == null);

        // This is written straight into the store after launch, with no download, so the reopened
        // list can only get the status from the soup.
        JSONObject other = soupRecord("a0B000000000003EAA");
        other.put("Status__c", "Completed");
        store().upsert("ConditionAssessment__c", other);
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.imageView_Cond_Assessment).performClick();
        waitFor(() -> fragment("ConditionAssessmentFragment") != null);
        list = fragment("ConditionAssessmentFragment").getView().findViewById(R.id.rvConditionAssessment);
        // rows lays the list out so that a view holder exists at position 0 before isGreen looks
        // it up.
        rows(list);
        assertTrue(isGreen(list));
    }

    @Test
    public void createNeedsAServiceThenListsTheNewAssessmentFirstFlaggedForUpload() throws Exception {
        // Only the navigation is needed here; the returned list is looked up again after the save.
        openList();
        fragment("ConditionAssessmentFragment").getView().findViewById(R.id.btn_addConditionAssessment).performClick();
        waitFor(() -> fragment("NewConditionAssessmentFragment") != null);
        View form = fragment("NewConditionAssessmentFragment").getView();
        Spinner service = form.findViewById(R.id.tv_serviceConditionValue);
        // "None" at position 0 is the unchosen state; the real services are at positions 1 to 3.
        assertEquals("None", service.getSelectedItem());
        assertEquals("Cleaning, Food Services, Technical Services", service.getItemAtPosition(1) + ", "
                + service.getItemAtPosition(2) + ", " + service.getItemAtPosition(3));

        // Saving with "None" must keep the form open, show a toast and put the same message as an
        // error on the spinner.
        form.findViewById(R.id.btn_saveEditCondition).performClick();
        idle();
        assertEquals("Please select a service", ShadowToast.getTextOfLatestToast());
        // getChildAt(0) is the view the spinner shows for its selection, and that view carries the
        // error text.
        assertEquals("Please select a service", ((TextView) service.getChildAt(0)).getError().toString());
        assertNotNull(fragment("NewConditionAssessmentFragment"));

        // Position 2 is "Food Services", by the item order checked above.
        service.setSelection(2);
        ((EditText) form.findViewById(R.id.edit_doneBy)).setText("Chloe Dubois");
        ((EditText) form.findViewById(R.id.edit_clientValue)).setText("Marc Petit");
        ((EditText) form.findViewById(R.id.edit_attendeesValue)).setText("Chloe Dubois, Marc Petit");
        form.findViewById(R.id.btn_saveEditCondition).performClick();
        // The save must close the form and return to the list, so both fragments are checked in
        // one condition.
        waitFor(() -> fragment("ConditionAssessmentFragment") != null && fragment("NewConditionAssessmentFragment") == null);

        RecyclerView list = fragment("ConditionAssessmentFragment").getView().findViewById(R.id.rvConditionAssessment);
        rows(list);
        // The new assessment is expected at adapter position 0, ahead of the seeded one.
        List<String> first = texts(list.findViewHolderForAdapterPosition(0).itemView);
        assertTrue(first.toString(), first.containsAll(asList("Food Services", "Chloe Dubois", "Marc Petit")));
        // The card that showed the two lines, recycled for the new assessment, drops that count.
        RecyclerView.ViewHolder recycled = list.findViewHolderForAdapterPosition(1);
        // Before rebinding, the holder at position 1 still shows the seeded assessment's line
        // count. Binding it to position 0, the new assessment with no lines, must clear that text.
        assertTrue(texts(recycled.itemView).contains(", 2 lines"));
        list.getAdapter().bindViewHolder(recycled, 0);
        assertFalse(texts(recycled.itemView).contains(", 2 lines"));
        // The new record's Id is made on the device, so it is found by its service instead; the
        // exact query returns at most 10 rows, and page 0 is read.
        JSONObject stored = store().query(QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "Service__c",
                "Food Services", null, null, 10), 0).getJSONObject(0);
        // A "local_" Id together with __locally_created__ marks a record made on the device and
        // not yet sent to the back end.
        assertTrue(stored.getString("Id").startsWith("local_"));
        assertTrue(stored.getBoolean("__locally_created__"));
        // Site__c must be the site the list was opened from in openList.
        assertEquals("001000000000001AAA", stored.getString("Site__c"));
    }

    @Test
    public void tappingACardShowsTheHeaderAndTheLineCards() {
        // openDetails taps the "Cleaning" card; the header mixes site fields (name, address,
        // manager) with assessment fields (date, author, attendees, version).
        openDetails();
        View details = fragment("ConditionAssessmentDetailsFragment").getView();
        assertEquals("Riverside Campus", text(details, R.id.tv_siteValue));
        assertEquals("12 River Road", text(details, R.id.tv_siteAdressValue));
        assertEquals("Bruno Keller", text(details, R.id.tv_siteManagerValue));
        assertEquals("2024-03-10", text(details, R.id.tv_dateOfVisitValue));
        assertEquals("Alice Martin", text(details, R.id.tv_doneByValue));
        assertEquals("Alice Martin, Chloe Dubois", text(details, R.id.tv_attendeesValue));
        assertEquals("1", text(details, R.id.tv_versionValue));
        // Line cards only exist as views once rvLines is laid out, which rows does before reading
        // their texts.
        List<String> lines = rows(details.findViewById(R.id.rvLines));
        assertTrue(lines.toString(), lines.containsAll(asList("Building A", "Room 101",
                "Worn near the door", "Building B", "Kitchen 01", "Good state")));
    }

    @Test
    public void newLineWithItsRoomAndCommentShowsInTheDetails() throws Exception {
        openDetails();
        // The form must be prefilled with the site of the assessment whose details it was opened
        // from.
        View form = openNewLineForm();
        assertEquals("Riverside Campus", text(form, R.id.tv_siteNameLineValue));

        form.findViewById(R.id.btn_roomLines).performClick();
        // The room button starts a picker for a result; the test plays the picker by answering
        // with the extras it would return.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The extra keys, "roomNAme" and "buildingNAme" included, must match what the form reads,
        // character for character.
        Intent room = new Intent().putExtra("roomIdActivity", "a02000000000002AAA").putExtra("roomNAme", "Room 102")
                .putExtra("floor", "1").putExtra("buildingIdActivity", "a01000000000001AAA").putExtra("buildingNAme", "Building A");
        // The picker's own intent is passed back as the started intent, with 50 as the request
        // code.
        shadowOf(activity).receiveResult(picker, 50, room);
        assertEquals("Building A", text(form, R.id.btn_buildingLines));
        assertEquals("Room 102", text(form, R.id.btn_roomLines));
        ((TextInputLayout) form.findViewById(R.id.input_issue_description)).getEditText().setText("Stained carpet by the window");
        form.findViewById(R.id.btn_saveEditLines).performClick();
        waitFor(() -> fragment("ConditionAssessmentDetailsFragment") != null && fragment("NewLinesAssessmentFragment") == null);

        // The new line is expected at position 0, and its stored floor "1" is shown as "1st
        // floor".
        List<String> first = texts(lineRow(0));
        assertTrue(first.toString(), first.containsAll(asList("Building A", "1st floor", "Room 102",
                "Stained carpet by the window")));
        // The line is found by its room; it must point at CA, keep the floor raw as "1" and start
        // as "Not Started".
        JSONObject stored = store().query(QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "room__c",
                "Room 102", null, null, 10), 0).getJSONObject(0);
        assertEquals(CA, stored.getString("ParentId__c"));
        assertEquals("1", stored.getString("floor__c"));
        assertEquals("Not Started", stored.getString("Status__c"));
        assertTrue(stored.getBoolean("__locally_created__"));
    }

    @Test
    public void newLineStoresTheWholeRoomNameTheButtonShortens() throws Exception {
        openDetails();
        View form = openNewLineForm();
        form.findViewById(R.id.btn_roomLines).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        // No building name is sent this time, so only the room is checked.
        shadowOf(activity).receiveResult(picker, 50, new Intent().putExtra("roomIdActivity", "a02000000000002AAA")
                .putExtra("roomNAme", "Room 102 by the north stairs").putExtra("floor", "1")
                .putExtra("buildingIdActivity", "a01000000000001AAA"));
        // The button shows only the first 20 characters: "Room 102 by the north stairs" (28)
        // becomes "Room 102 by the nort".
        assertEquals("Room 102 by the nort", text(form, R.id.btn_roomLines));
        ((TextInputLayout) form.findViewById(R.id.input_issue_description)).getEditText().setText("Chipped skirting");
        form.findViewById(R.id.btn_saveEditLines).performClick();
        waitFor(() -> fragment("ConditionAssessmentDetailsFragment") != null && fragment("NewLinesAssessmentFragment") == null);
        // The record is found by its comment because the room is stored in full, not as the button
        // shows it.
        JSONObject stored = store().query(QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "comments__c",
                "Chipped skirting", null, null, 10), 0).getJSONObject(0);
        // The button's 20-character cut must not reach the store.
        assertEquals("Room 102 by the north stairs", stored.getString("room__c"));
    }

    @Test
    public void editingALineWithBeforeAndAfterPhotosShowsTheChangeAndFlagsItForUpload() throws Exception {
        // As on a device, the public Pictures folder lies inside the external storage the file provider serves.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // The back end gives the line a service before launch, so the later check proves that the
        // edit keeps it.
        backEndRecord(LINE).put("Service__c", "Cleaning");
        openDetails();
        // The editor is a separate activity, built by hand from the intent the details screen
        // started; it is found through the card that shows "Room 101".
        LinesAssessmentEditActivity edit = openLineEditor("Room 101");
        // select matches the spinner's items exactly, so these labels must equal the item texts.
        select(edit.findViewById(R.id.sp_statusLinesValue), "Completed");
        select(edit.findViewById(R.id.sp_surfaceTypeLinesValue), "Vinyl/Rubber");
        select(edit.findViewById(R.id.sp_priorityToTackleLinesValue), "HSE risk or regulatory non-compliance");
        ((EditText) edit.findViewById(R.id.edit_fittingLinesValue)).setText("Door mat");
        ((EditText) edit.findViewById(R.id.edit_issueDescriptionLinesValue)).setText("Torn at the edge");
        ((EditText) edit.findViewById(R.id.edit_recommendationLinesValue)).setText("Replace the mat");
        ((EditText) edit.findViewById(R.id.edit_costRepairLinesValue)).setText("350");
        // The due date comes from a DatePickerDialog whose month is zero-based: (2031, 4, 20) is
        // shown as "2031-05-20".
        edit.findViewById(R.id.tv_dueDateLinesValue).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2031, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2031-05-20", text(edit.getWindow().getDecorView(), R.id.tv_dueDateLinesValue));

        // The before photo goes through the camera path; the after photo below goes through the
        // gallery path.
        takePhotoWithCamera(edit, R.id.tv_retake_before);

        edit.findViewById(R.id.tv_retake_after).performClick();
        chooseInPhotoDialog(R.id.tv_gallery);
        // The gallery choice must start ACTION_PICK; the answer is a file Uri of a JPEG written to
        // the cache folder.
        ShadowActivity.IntentForResult gallery = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        writeImage(picked);
        shadowOf(edit).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        // Saving must finish the editor with code 30, the request code openLineEditor checked. The
        // test then forwards that result to MainActivity itself, without data.
        edit.findViewById(R.id.btn_saveLineassement).performClick();
        assertTrue(edit.isFinishing());
        assertEquals(30, shadowOf(edit).getResultCode());
        shadowOf(activity).receiveResult(editIntent, 30, null);
        idle();

        // The card is found by its room text, not by a fixed position.
        List<String> card = texts(lineRow(lineRowOf("Room 101")));
        assertTrue(card.toString(), card.containsAll(asList("Completed", "Vinyl/Rubber",
                "HSE risk or regulatory non-compliance", "Door mat", "Torn at the edge", "Replace the mat", "350", "2031-05-20")));
        JSONObject stored = soupRecord(LINE);
        // __locally_updated__ marks a record that came from the back end and was changed on the
        // device.
        assertTrue(stored.getBoolean("__locally_updated__"));
        assertEquals("Completed", stored.getString("Status__c"));
        // The line keeps its service and its name.
        assertEquals("Cleaning", stored.getString("Service__c"));
        assertEquals("CA-0002", stored.getString("Name"));
        assertEquals("HSE risk or regulatory non-compliance", stored.getString("PriorityToTackle__c"));
        // Both pictures are stored as content URIs of the app's file provider, not as file paths.
        assertTrue(stored.getString("URI_PictureBefore"), stored.getString("URI_PictureBefore").startsWith("content://prisavio.sms.app.provider/"));
        assertTrue(stored.getString("URI_PictureAfter"), stored.getString("URI_PictureAfter").startsWith("content://prisavio.sms.app.provider/"));
        // The provider path, less its "/external_files/" prefix, resolves under external storage;
        // the gallery image must have landed there as a non-empty file.
        assertTrue(new File(Environment.getExternalStorageDirectory(),
                Uri.parse(stored.getString("URI_PictureAfter")).getPath().replace("/external_files/", "")).length() > 0);
    }

    @Test
    public void aPhotoTakenBeforeTheEditorIsRecreatedIsStillSaved() throws Exception {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        openDetails();
        // The after photo is taken but not saved yet, so only the editor's in-memory state holds
        // it.
        takePhotoWithCamera(openLineEditor("Room 101"), R.id.tv_retake_after);
        Bundle state = new Bundle();
        // State is saved and the first editor torn down, as an orientation change would.
        editor.saveInstanceState(state).pause().stop().destroy();
        // Recreated as after a rotation, but not drawn: the host cannot decode a content image.
        Robolectric.buildActivity(LinesAssessmentEditActivity.class, editIntent).create(state).start()
                .restoreInstanceState(state).postCreate(state).resume().get()
                .findViewById(R.id.btn_saveLineassement).performClick();
        // optString gives an empty string when the field is missing, so a failure prints what was
        // stored.
        String after = soupRecord(LINE).optString("URI_PictureAfter");
        assertTrue(after, after.startsWith("content://prisavio.sms.app.provider/"));
    }

    @Test
    public void withoutAPictureFolderRetakeSaysSoAndOpensNoPhotoDialog() throws Exception {
        // Storage that refuses the picture folder: the folder's name links into a plain file.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // A plain file is made here so that the link below points at a path under a file, which
        // can never be made into a directory.
        File plain = new File(pictures, "plain");
        assertTrue(plain.createNewFile());
        // The link takes the place of the app's picture folder in public Pictures.
        Files.createSymbolicLink(new File(pictures, "SodexoSMS").toPath(), new File(plain, "folder").toPath());
        openDetails();
        // The photo choice must fail before any dialog opens.
        openLineEditor("Room 101").findViewById(R.id.tv_retake_before).performClick();
        idle();
        assertEquals("Failed to capture image", ShadowToast.getTextOfLatestToast());
        // No dialog may exist at all, not just none showing.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // ---- shared steps ----

    private Intent editIntent;
    /**
     * Controller of the line editor built in openLineEditor; the recreation test uses it to save
     * state and destroy that editor.
     */
    private ActivityController<LinesAssessmentEditActivity> editor;

    /**
     * launch waits until the site list is filled, then the steps go Riverside Campus, site menu,
     * condition assessments, each waited for before the next tap.
     */
    private RecyclerView openList() {
        launch();
        RecyclerView sites = fragment("SITEFragmentTag").getView().findViewById(R.id.rvSites);
        clickRow(sites, "Riverside Campus");
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.imageView_Cond_Assessment).performClick();
        waitFor(() -> fragment("ConditionAssessmentFragment") != null);
        return fragment("ConditionAssessmentFragment").getView().findViewById(R.id.rvConditionAssessment);
    }

    /**
     * The card with "Cleaning" is the seeded assessment CA.
     */
    private void openDetails() {
        clickRow(openList(), "Cleaning");
        waitFor(() -> fragment("ConditionAssessmentDetailsFragment") != null);
    }

    /**
     * The add button replaces the details with the new-line form; waitFor returns once the form
     * has a view.
     */
    private View openNewLineForm() {
        fragment("ConditionAssessmentDetailsFragment").getView().findViewById(R.id.btn_addLinesAssessment).performClick();
        waitFor(() -> fragment("NewLinesAssessmentFragment") != null);
        return fragment("NewLinesAssessmentFragment").getView();
    }

    /**
     * The line card must start the editor with request code 30. The camera feature is set before
     * setup, which runs the editor from create to resume, so the editor sees a camera during
     * startup.
     */
    private LinesAssessmentEditActivity openLineEditor(String room) {
        lineRow(lineRowOf(room)).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(30, started.requestCode);
        editIntent = started.intent;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        editor = Robolectric.buildActivity(LinesAssessmentEditActivity.class, editIntent).setup();
        return editor.get();
    }

    /**
     * The test plays the camera app: it writes a JPEG where EXTRA_OUTPUT points, then answers
     * RESULT_OK without data.
     */
    private void takePhotoWithCamera(LinesAssessmentEditActivity edit, int retake) throws Exception {
        edit.findViewById(retake).performClick();
        chooseInPhotoDialog(R.id.tv_camera);
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri target = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A provider path /external_files/A/b.jpg becomes b.jpg in folder A of external storage.
        writeImage(new File(Environment.getExternalStorageDirectory(), target.getPath().replace("/external_files/", "")));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /**
     * Each call lays the list out again, so the holders match the adapter's current data.
     */
    private RecyclerView lines() {
        RecyclerView lines = fragment("ConditionAssessmentDetailsFragment").getView().findViewById(R.id.rvLines);
        rows(lines);
        return lines;
    }

    /**
     * A holder exists only for positions placed by the layout in rows, which uses a 1080 by 20000
     * area.
     */
    private View lineRow(int position) {
        return lines().findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * This returns the first row whose texts contain the given text exactly, and throws an
     * AssertionError when none does.
     */
    private int lineRowOf(String text) {
        RecyclerView lines = lines();
        for (int i = 0; i < lines.getAdapter().getItemCount(); i++) {
            if (texts(lines.findViewHolderForAdapterPosition(i).itemView).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no line " + text);
    }

    /**
     * It idles after the tap so the work the tap posts runs before the caller waits.
     */
    private void clickRow(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                row.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + rows(list));
    }

    /**
     * The photo dialog is the latest dialog and must be showing; idle lets the chosen action start
     * its activity.
     */
    private void chooseInPhotoDialog(int choice) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        idle();
    }

    /**
     * Items are compared with equals, so this works only for spinners whose items are the label
     * strings.
     */
    private static void select(Spinner spinner, String label) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(spinner.getItemAtPosition(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no choice " + label);
    }

    /**
     * It makes a 40 by 30 JPEG at quality 90, creating missing parent folders first.
     */
    private static void writeImage(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * It compares the default background colour of the card at position 0 with the green colour
     * resource.
     */
    private boolean isGreen(RecyclerView list) {
        CardView card = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.conditionAssessCardName);
        return card.getCardBackgroundColor().getDefaultColor() == activity.getResources().getColor(R.color.greencolor);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * All soup reads and writes in these tests go through the SDK's one SmartStore.
     */
    private static SmartStore store() {
        return SmartSyncSDKManager.getInstance().getSmartStore();
    }

    /**
     * Exact match on Id, one row, page 0; getJSONObject throws when no record has that Id.
     */
    private static JSONObject soupRecord(String id) throws Exception {
        return store().query(QuerySpec.buildExactQuerySpec("ConditionAssessment__c", "Id", id, null, null, 1), 0).getJSONObject(0);
    }

    /**
     * It returns the back end's own record object, and the tests rely on put calls on it changing
     * what the next download serves.
     */
    private static JSONObject backEndRecord(String id) {
        for (JSONObject record : BackEnd.get().records("ConditionAssessment__c")) {
            if (id.equals(record.optString("Id"))) {
                return record;
            }
        }
        throw new AssertionError("no record " + id);
    }
}

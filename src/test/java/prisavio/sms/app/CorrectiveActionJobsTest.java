/*
 * Drives the corrective-action screens: the site menu's open-actions counter, the task list
 * fragment, and two activities started for a result, the filter and the edit screen. Those
 * activities are built by hand from the intent MainActivity started, finished by a button, and
 * their result is handed back with receiveResult, so every test follows a start, build, finish,
 * forward order. The checks read card texts and card colours and the records in the
 * "CorrectiveAction" soup. Back-end Task and Account records are changed before launch; soup
 * records and the store's soups are changed after it.
 */
package prisavio.sms.app;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import backend.BackEnd;
import prisavio.sms.app.task.views.CorrectiveActionFilterActivity;
import prisavio.sms.app.task.views.EditCorrectiveActionActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Corrective actions from the site menu: the list and its open-actions counter, the filter screen, the edit
 * screen with its date, time and photo, and the task an inspection raises for a failed answer.
 */
public class CorrectiveActionJobsTest extends AppTestBase {

    @Test
    public void listShowsTheSiteTasksAndTheOpenCounter() throws Exception {
        // This puts a due date in the past on the first task before launch; both cards are then
        // expected red.
        BackEnd.get().records("Task").get(0).put("DueDate__c", "2024-03-31");
        launchWithASiteWithoutTasks();
        Fragment menu = openSiteMenu("Riverside Campus");
        // The menu counts Riverside Campus's open tasks before the list is opened.
        assertEquals("2 open actions", text(menu.getView(), R.id.tv_OpenAction));

        Fragment list = openCorrectiveActions(menu);
        RecyclerView rv = list.getView().findViewById(R.id.rvTask);
        assertEquals(2, rv.getAdapter().getItemCount());
        // On the card the question is prefixed "Q: " and the answer "R: "; "0" is the floor.
        assertTrue(card(rv, 0).containsAll(Arrays.asList("Degrease the hob", "Bruno Keller", "Building B", "0",
                "Kitchen 01", "Alice Martin", "High", "Q: Work surfaces are sanitised", "R: Grease on the hob",
                "2030-06-30", "Not Started")));
        // Open past its due date is shown red, also once the task's picture is downloaded.
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), cardColour(rv, 0));
        assertEquals(ContextCompat.getColor(activity, R.color.colorRed), cardColour(rv, 1));
        // Showing the card red must leave the stored due date as downloaded.
        assertEquals("2024-03-31", task("00T000000000001EAA").getString("DueDate__c"));

        list.getView().findViewById(R.id.btn_backHomeFromCorrectiveAction).performClick();
        waitFor(() -> fragment("CorrectiveActionFragment") == null && fragment("tagSiteOperationFragment") != null);

        // btn_change returns from the site menu to the site list.
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.btn_change).performClick();
        waitFor(() -> fragment("SITEFragmentTag") != null);
        // After launchWithASiteWithoutTasks, Test Account has no task, so the list shows its
        // message instead of cards.
        View empty = openCorrectiveActions(openSiteMenu("Test Account")).getView();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.tv_messageNoTaskOnDatabase).getVisibility());
        assertEquals("No corrective actions", text(empty, R.id.tv_messageNoTaskOnDatabase));
    }

    @Test
    public void filterFillsItsListsFromTheTasksAndNarrowsTheList() throws Exception {
        // Making the second task "Low" lets the priority filter keep it and drop the first.
        BackEnd.get().records("Task").get(1).put("Priority", "Low");
        launch();
        Fragment list = openCorrectiveActions(openSiteMenu("Riverside Campus"));
        CorrectiveActionFilterActivity filter = openFilter(list);
        // Each spinner starts with an empty entry for "no filter"; the rest come from the site's
        // tasks, except status and priority, whose lists are fixed.
        assertEquals(Arrays.asList("", "Food Services"), items(filter, R.id.sp_service_line));
        assertEquals(Arrays.asList("", "Building B"), items(filter, R.id.sp_building));
        assertEquals(Arrays.asList("", "0"), items(filter, R.id.sp_floor));
        assertEquals(Arrays.asList("", "Kitchen"), items(filter, R.id.sp_room));
        assertEquals(Arrays.asList("", "Not Started", "In Progress", "Completed", "Waiting on someone else", "Deferred"),
                items(filter, R.id.sp_status));
        // Year and month are only checked to contain a value, since the year list depends on the
        // clock.
        assertTrue(items(filter, R.id.sp_year).contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
        assertTrue(items(filter, R.id.sp_month).contains("March"));
        assertTrue(items(filter, R.id.sp_inspector).contains("Bruno Keller"));
        assertEquals(Arrays.asList("", "Alice Martin"), items(filter, R.id.sp_responsible_party));
        assertEquals(Arrays.asList("", "Low", "Normal", "Medium", "High"), items(filter, R.id.sp_priority));

        // Tasks store "Low", the key the filter must use.
        choose(filter, R.id.sp_priority, "Low");
        choose(filter, R.id.sp_month, "March");
        // With "Low" and "March" only "Repair the fridge" must remain.
        applyFilter(filter);
        List<String> rows = rows(list.getView().findViewById(R.id.rvTask));
        assertTrue(rows.toString(), rows.contains("Repair the fridge") && !rows.contains("Degrease the hob"));

        filter = openFilter(list);
        choose(filter, R.id.sp_status, "Completed");
        // A status no task has must empty the adapter and show the message.
        applyFilter(filter);
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.tv_messageNoTaskOnDatabase).getVisibility());
        assertEquals(0, ((RecyclerView) list.getView().findViewById(R.id.rvTask)).getAdapter().getItemCount());
    }

    @Test
    public void editChangesTheTaskWithDatesAndPhotoAndFlagsItForUpload() throws Exception {
        launch();
        Fragment menu = openSiteMenu("Riverside Campus");
        Fragment list = openCorrectiveActions(menu);
        RecyclerView rv = list.getView().findViewById(R.id.rvTask);
        // The card must start the edit screen with request code 20; openEdit only checks this, and
        // buildEdit creates the screen.
        ShadowActivity.IntentForResult started = openEdit(rv, 0);
        EditCorrectiveActionActivity edit = buildEdit(started);
        assertEquals("R: Grease on the hob", text(edit.getWindow().getDecorView(), R.id.tv_ReponseValue));

        choose(edit, R.id.sp_priorityValue, "Low");
        edit.findViewById(R.id.edit_dueDateValue).performClick();
        DatePickerDialog due = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month is zero-based: (2031, 0, 15) shows as "2031-01-15".
        due.updateDate(2031, 0, 15);
        due.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2031-01-15", text(edit.getWindow().getDecorView(), R.id.edit_dueDateValue));

        // Month 4 is May: the screen shows "2025.05.06 14:30", while the store gets
        // "2025-05-06T14:30".
        pickAchievement(edit, 2025, 4, 6, 14, 30);
        assertTrue(text(edit.getWindow().getDecorView(), R.id.edit_dateAchevementValue).startsWith("2025.05.06 14:30"));
        choose(edit, R.id.sp_statusValue, "Completed");
        edit.findViewById(R.id.saveCorrectiveAction).performClick();
        // The finished screen's result code and data go back to MainActivity, which must then
        // refresh the card.
        returnResult(started, edit);
        // The details were not retyped: the stored ones stay.
        assertEquals("Clean the hob and the extractor", task("00T000000000001EAA").getString("Description"));

        // The same task is opened a second time, and this time only the details and a photo are
        // added.
        started = openEdit(rv, 0);
        edit = buildEdit(started);
        ((EditText) edit.findViewById(R.id.edit_detailCompletionValue)).setText("Hob degreased");
        edit.findViewById(R.id.btn_takeTaskPhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(edit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test plays the camera app by writing a JPEG at the Uri the screen asked for.
        takePhoto((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(edit).receiveResult(camera.intent, Activity.RESULT_OK, null);
        idle();
        // Once the camera answers, the preview must be visible and hold an image.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.imgPreviewTaskLinear).getVisibility());
        assertNotNull(((ImageView) edit.findViewById(R.id.imgPreviewTask)).getDrawable());

        edit.findViewById(R.id.saveCorrectiveAction).performClick();
        returnResult(started, edit);
        // The card now shows the completion date as "2025-05-06" and is green because the task is
        // completed.
        assertTrue(card(rv, 0).containsAll(Arrays.asList("Degrease the hob", "Low", "2031-01-15", "Completed", "2025-05-06",
                "R: Grease on the hob")));
        assertEquals(ContextCompat.getColor(activity, R.color.greencolor), cardColour(rv, 0));
        JSONObject stored = task("00T000000000001EAA");
        assertTrue(stored.getBoolean("__locally_updated__"));
        assertEquals("Hob degreased", stored.getString("Description"));
        assertTrue(stored.getString("Uri").startsWith("content://prisavio.sms.app.provider/"));
        assertTrue(stored.getString("CompletionDateTime__c").startsWith("2025-05-06T14:30"));

        list.getView().findViewById(R.id.btn_backHomeFromCorrectiveAction).performClick();
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        // Completing one of Riverside Campus's two open tasks must bring the counter down to 1.
        assertEquals("1 open actions", text(fragment("tagSiteOperationFragment").getView(), R.id.tv_OpenAction));
    }

    // Slip: TaskClient wrote the status into CreatedDate when a device-created task was saved, which
    // moved the card to the end of the list ordered by CreatedDate.
    @Test
    public void editingADeviceCreatedTaskKeepsItsCreatedDate() throws Exception {
        launch();
        // The failed answer raises a task, which is expected first on Harbour Hospital's list.
        RecyclerView rv = openCorrectiveActions(submitWardInspectionWithAFailure()).getView().findViewById(R.id.rvTask);
        assertTrue(card(rv, 0).contains("Q: Bed area is tidy"));
        ShadowActivity.IntentForResult started = openEdit(rv, 0);
        // The "taskId" extra names the task; its stored CreatedDate is set to a known value before
        // the edit screen reads it.
        String taskId = started.intent.getStringExtra("taskId");
        SmartSyncSDKManager.getInstance().getSmartStore().upsert("CorrectiveAction",
                task(taskId).put("CreatedDate", "2024-01-02T08:00:00.000+0000"));
        EditCorrectiveActionActivity edit = buildEdit(started);
        choose(edit, R.id.sp_statusValue, "In Progress");
        edit.findViewById(R.id.saveCorrectiveAction).performClick();
        returnResult(started, edit);
        assertTrue(card(rv, 0).containsAll(Arrays.asList("Q: Bed area is tidy", "In Progress")));
        // The save must leave CreatedDate as stored, so the card's place in the list stays the
        // same.
        assertEquals("2024-01-02T08:00:00.000+0000", task(taskId).getString("CreatedDate"));
    }

    @Test
    public void achievementTimeBackOnTheTasksDayIsNotBeforeItWasRaised() {
        launch();
        RecyclerView rv = openCorrectiveActions(openSiteMenu("Riverside Campus")).getView().findViewById(R.id.rvTask);
        EditCorrectiveActionActivity edit = buildEdit(openEdit(rv, 0));
        edit.findViewById(R.id.edit_dateAchevementValue).performClick();
        idle();
        // The achievement field opens a dialog fragment tagged "CustomDateTimeDialog" with a date
        // and a time picker.
        View view = edit.getSupportFragmentManager().findFragmentByTag("CustomDateTimeDialog").getView();
        DatePicker date = view.findViewById(R.id.dp_date);
        Calendar raised = Calendar.getInstance();
        // The date picker's minimum date is read back as the moment the task was raised.
        raised.setTimeInMillis(date.getMinDate());
        // A later day is chosen first, so that 03:07 can be set without the time being held back.
        date.updateDate(raised.get(Calendar.YEAR) + 1, 0, 1);
        ((TimePicker) view.findViewById(R.id.tp_time)).setHour(3);
        ((TimePicker) view.findViewById(R.id.tp_time)).setMinute(7);
        // Going back to the raised day must pull the time up to the raised time. For a task raised
        // 2024-03-05 at 9:04, the text starts "2024.03.05 9:4:", with hour and minute not padded.
        date.updateDate(raised.get(Calendar.YEAR), raised.get(Calendar.MONTH), raised.get(Calendar.DAY_OF_MONTH));
        view.findViewById(R.id.btn_ok).performClick();
        idle();
        assertTrue(text(edit.getWindow().getDecorView(), R.id.edit_dateAchevementValue).startsWith(String.format("%d.%02d.%02d %d:%d:",
                raised.get(Calendar.YEAR), raised.get(Calendar.MONTH) + 1, raised.get(Calendar.DAY_OF_MONTH),
                raised.get(Calendar.HOUR_OF_DAY), raised.get(Calendar.MINUTE))));
    }

    // Slip: coming back from the filter crashed when the site had no task at first (no adapter yet).
    @Test
    public void filterOnASiteWithoutTasksKeepsTheNoTaskMessage() throws Exception {
        launchWithASiteWithoutTasks();
        Fragment list = openCorrectiveActions(openSiteMenu("Test Account"));
        // Applying with nothing chosen must still go through the result path on a list that had no
        // card.
        applyFilter(openFilter(list));
        assertEquals(View.VISIBLE, list.getView().findViewById(R.id.tv_messageNoTaskOnDatabase).getVisibility());
        assertEquals("No corrective actions", text(list.getView(), R.id.tv_messageNoTaskOnDatabase));
    }

    // Slip: the site menu crashed when the store had no corrective-action soup yet (the download had
    // not reached tasks) instead of counting no open action.
    @Test
    public void siteMenuWithoutTheTaskSoupCountsNoOpenAction() throws Exception {
        launch();
        // The soup is dropped after launch but before the menu opens, so the counter is computed
        // without it.
        SmartSyncSDKManager.getInstance().getSmartStore().dropSoup("CorrectiveAction");
        assertEquals("0 open actions", text(openSiteMenu("Riverside Campus").getView(), R.id.tv_OpenAction));
    }

    // Slip: a photo crashed the edit screen when its pictures folder could not be made (here a broken
    // link stands where that folder goes) instead of reporting the failure.
    @Test
    public void photoWithoutAPicturesFolderReportsTheFailure() throws Exception {
        launch();
        RecyclerView rv = openCorrectiveActions(openSiteMenu("Riverside Campus")).getView().findViewById(R.id.rvTask);
        EditCorrectiveActionActivity edit = buildEdit(openEdit(rv, 0));
        // buildEdit has already made this folder under public Pictures, so listFiles returns its
        // pictures.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                EditCorrectiveActionActivity.IMAGE_DIRECTORY_NAME);
        // Only an empty folder can be deleted, so its pictures go first.
        for (File picture : folder.listFiles()) {
            assertTrue(picture.delete());
        }
        assertTrue(folder.delete());
        // A link to a missing "gone" leaves a name that cannot become a folder.
        Files.createSymbolicLink(folder.toPath(), new File(folder.getParent(), "gone").toPath());
        edit.findViewById(R.id.btn_takeTaskPhoto).performClick();
        // No camera activity may be started; a toast reports the failure instead.
        assertNull(shadowOf(edit).getNextStartedActivityForResult());
        assertEquals("Failed to capture image", ShadowToast.getTextOfLatestToast());
    }

    /** "Test Account" made an ordinary site on the back end: it has no corrective action. */
    private void launchWithASiteWithoutTasks() throws Exception {
        // The change must be made before launch so the first download carries it.
        for (JSONObject site : BackEnd.get().records("Account")) {
            if (site.getString("Name").equals("Test Account")) {
                site.put("CRMUniqueCode__c", "CRM-0003");
            }
        }
        launch();
    }

    /**
     * It taps the site's row and waits for the site menu fragment.
     */
    private Fragment openSiteMenu(String siteName) {
        RecyclerView sites = fragment("SITEFragmentTag").getView().findViewById(R.id.rvSites);
        clickRow(sites, siteName);
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        return fragment("tagSiteOperationFragment");
    }

    private Fragment openCorrectiveActions(Fragment menu) {
        // The corrective icon replaces the menu with the task list; the menu fragment passed in
        // must still have its view.
        menu.getView().findViewById(R.id.imageView_Corrective).performClick();
        waitFor(() -> fragment("CorrectiveActionFragment") != null);
        return fragment("CorrectiveActionFragment");
    }

    /** Harbour Hospital: ad hoc "Ward Inspection", first answer Failed, second Passed, submitted. */
    private Fragment submitWardInspectionWithAFailure() {
        // The ad hoc icon opens the template list, whose "Ward Inspection" row starts a new
        // inspection.
        Fragment menu = openSiteMenu("Harbour Hospital");
        menu.getView().findViewById(R.id.imageView_Add_hoc).performClick();
        waitFor(() -> fragment("tagTemplateFragment") != null);
        clickRow(fragment("tagTemplateFragment").getView().findViewById(R.id.rvInspectiontemplates), "Ward Inspection");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        View inspection = fragment("NewInspectionFragmentTag").getView();
        RecyclerView questions = inspection.findViewById(R.id.rvInspectionQuestion);
        rows(questions);
        // rows above lays out the questions so both holders exist; question 0 fails and question 1
        // passes.
        questions.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_scoreFailed).performClick();
        questions.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_scorePassed).performClick();
        // Submitting must return to the site menu, which is returned so the caller can open its
        // corrective actions.
        inspection.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        return fragment("tagSiteOperationFragment");
    }

    private CorrectiveActionFilterActivity openFilter(Fragment list) {
        list.getView().findViewById(R.id.tv_filter).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // The filter is started with request code 90; its lists are only checked once the priority
        // spinner has an adapter, which setup alone may not give.
        assertEquals(90, started.requestCode);
        CorrectiveActionFilterActivity filter = Robolectric.buildActivity(CorrectiveActionFilterActivity.class, started.intent).setup().get();
        waitFor(() -> ((Spinner) filter.findViewById(R.id.sp_priority)).getAdapter() != null);
        return filter;
    }

    private void applyFilter(CorrectiveActionFilterActivity filter) {
        // Apply must finish the filter; its own start intent serves as the started intent when the
        // result is forwarded.
        filter.findViewById(R.id.btn_apply).performClick();
        assertTrue(filter.isFinishing());
        shadowOf(activity).receiveResult(filter.getIntent(), shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        idle();
    }

    private ShadowActivity.IntentForResult openEdit(RecyclerView rv, int position) {
        // The list is laid out first so the holder at the position exists to be tapped.
        rows(rv);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(20, started.requestCode);
        return started;
    }

    private EditCorrectiveActionActivity buildEdit(ShadowActivity.IntentForResult started) {
        // The device has a camera (without one the screen closes at once) and, as on a device, its public
        // Pictures folder lies in external storage, where the app's file provider points.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // setup runs the screen from create to resume; idle lets work it posts run before the test
        // reads views.
        EditCorrectiveActionActivity edit = Robolectric.buildActivity(EditCorrectiveActionActivity.class, started.intent).setup().get();
        idle();
        return edit;
    }

    private void returnResult(ShadowActivity.IntentForResult started, Activity finished) {
        // The screen must be finishing; its result code and data go to MainActivity against the
        // intent it was started with.
        assertTrue(finished.isFinishing());
        shadowOf(activity).receiveResult(started.intent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle();
    }

    /** Opens the achievement date-time picker, sets the date (month 0-based) and time, and presses OK. */
    private void pickAchievement(EditCorrectiveActionActivity edit, int year, int month, int day, int hour, int minute) {
        edit.findViewById(R.id.edit_dateAchevementValue).performClick();
        idle();
        // The dialog fragment is found by tag after idle, once the tap has shown it.
        Fragment dialog = edit.getSupportFragmentManager().findFragmentByTag("CustomDateTimeDialog");
        View view = dialog.getView();
        ((DatePicker) view.findViewById(R.id.dp_date)).updateDate(year, month, day);
        TimePicker time = view.findViewById(R.id.tp_time);
        time.setHour(hour);
        time.setMinute(minute);
        view.findViewById(R.id.btn_ok).performClick();
        idle();
    }

    /** The camera app's part: writes a small picture where the app asked (a file of the provider's external root). */
    private void takePhoto(Uri output) throws Exception {
        // The provider path less "/external_files/" resolves under external storage, where the
        // screen's file provider points.
        File file = new File(Environment.getExternalStorageDirectory(), output.getPath().replace("/external_files/", ""));
        try (OutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private static JSONObject task(String id) throws Exception {
        // Exact match on Id, one row, page 0; getJSONObject throws when no task has that Id.
        return SmartSyncSDKManager.getInstance().getSmartStore()
                .query(QuerySpec.buildExactQuerySpec("CorrectiveAction", "Id", id, null, null, 1), 0).getJSONObject(0);
    }

    /**
     * Unlike the condition-assessment helper, this does not idle after the tap; each caller waits
     * with waitFor instead.
     */
    private void clickRow(RecyclerView list, String text) {
        rows(list);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (texts(row).contains(text)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError(text + " not in " + rows(list));
    }

    /**
     * It lays the list out and returns the texts of the card at the position.
     */
    private static List<String> card(RecyclerView rv, int position) {
        rows(rv);
        return texts(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * It returns the default colour of the card's background, the value compared with colour
     * resources.
     */
    private static int cardColour(RecyclerView rv, int position) {
        rows(rv);
        CardView card = rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.correctiveActionCardName);
        return card.getCardBackgroundColor().getDefaultColor();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Every adapter item is turned into a string, the empty first entry included.
     */
    private static List<String> items(Activity screen, int spinnerId) {
        Spinner spinner = screen.findViewById(spinnerId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    /**
     * The item must be in the spinner; idle lets the selection's listeners run before the next
     * step.
     */
    private void choose(Activity screen, int spinnerId, String item) {
        int position = items(screen, spinnerId).indexOf(item);
        assertTrue(item, position >= 0);
        ((Spinner) screen.findViewById(spinnerId)).setSelection(position);
        idle();
    }
}

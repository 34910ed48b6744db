/*
 * Drives the app's room pickers end to end under Robolectric, from the inspection form and the
 * new-lines-assessment form of one seeded site, and checks both the labels the forms show and the
 * records they write to the SmartStore. Each test reaches a form through the navigation helpers at
 * the bottom. The picker activities the form starts are then built by hand from the captured start
 * intents, and their results are fed back to the form's activity. All steps share the activity
 * field and run in a fixed order: click, wait, build the picker, tap a row, deliver the result.
 */
package prisavio.sms.app;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackEnd;
import prisavio.sms.app.room.views.AddRoomActivity;
import prisavio.sms.app.room.views.BuildingActivity;
import prisavio.sms.app.room.views.FloorActivity;
import prisavio.sms.app.room.views.RoomActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The building, floor and room pickers and adding a room, reached from the inspection form
 * and the new-lines-assessment form of the seed site "Riverside Campus" (France, Corporate).
 */
public class RoomPickerJobsTest extends AppTestBase {

    /**
     * Account Id of the seeded site; the country test finds the site's Account record by this Id.
     */
    private static final String SITE_ID = "001000000000001AAA";

    @Test
    public void pickBuildingThenFloorThenRoomShowsAndSavesThem() throws Exception {
        View form = openInspectionForm();

        assertEquals(Arrays.asList("None", "Building A", "Building B"),
                pick(form, R.id.tv_building, BuildingActivity.class, R.id.lv_building, "Building A"));
        assertEquals(Arrays.asList("None", "1st floor"), pick(form, R.id.tv_floor, FloorActivity.class, R.id.lv_floor, "1st floor"));
        assertEquals(Arrays.asList("None", "Room 101", "Room 102"),
                pick(form, R.id.tv_room, RoomActivity.class, R.id.lv_room, "Room 102"));
        assertEquals(Arrays.asList("Building A", "1st floor", "Room 102"), labels(form, R.id.tv_building, R.id.tv_floor, R.id.tv_room));

        form.findViewById(R.id.btn_saveDraft).performClick();
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        // Exact-match query on Site__c, so any inspection already seeded for the site comes back
        // alongside the draft just saved.
        JSONArray inspections = soup("RoomInspection__c", "Site__c", SITE_ID);
        JSONObject inspection = null;
        // Keeps the last record whose Id starts with local_. If none matches, inspection stays
        // null and the assertions below throw a NullPointerException.
        for (int i = 0; i < inspections.length(); i++) {
            if (inspections.getJSONObject(i).getString("Id").startsWith("local_")) {
                inspection = inspections.getJSONObject(i);
            }
        }
        assertEquals("a02000000000002AAA", inspection.getString("Room__c"));
        assertEquals("Room 102", inspection.getString("RoomName__c"));
        assertEquals("Building A", inspection.getString("Building__c"));
        // The floor is stored as its value, so the label 1st floor is saved as 1.
        assertEquals("1", inspection.getString("Floor__c"));
    }

    @Test
    public void pickRoomWithoutBuildingListsSiteRoomsAndShowsItsFloorAndBuilding() {
        View form = openInspectionForm();

        // With no building chosen, the room picker lists every room of the site, including Kitchen
        // 01 from Building B.
        assertEquals(Arrays.asList("None", "Kitchen 01", "Room 101", "Room 102"),
                pick(form, R.id.tv_room, RoomActivity.class, R.id.lv_room, "Kitchen 01"));
        // Picking a room on its own fills in the building and floor labels from that room.
        assertEquals(Arrays.asList("Building B", "Ground floor", "Kitchen 01"), labels(form, R.id.tv_building, R.id.tv_floor, R.id.tv_room));
    }

    @Test
    public void pickNoneResetsTheLabels() {
        View form = openInspectionForm();
        String select = activity.getString(R.string.select);

        pick(form, R.id.tv_room, RoomActivity.class, R.id.lv_room, "Room 101");
        pick(form, R.id.tv_room, RoomActivity.class, R.id.lv_room, "None");
        // None in the room picker clears all three labels, including the building and floor that
        // the earlier room pick had filled in.
        assertEquals(Arrays.asList(select, select, select), labels(form, R.id.tv_building, R.id.tv_floor, R.id.tv_room));

        pick(form, R.id.tv_building, BuildingActivity.class, R.id.lv_building, "Building B");
        pick(form, R.id.tv_floor, FloorActivity.class, R.id.lv_floor, "None");
        // None in the floor picker clears only the floor and keeps the chosen building.
        assertEquals(Arrays.asList("Building B", select), labels(form, R.id.tv_building, R.id.tv_floor));
        pick(form, R.id.tv_building, BuildingActivity.class, R.id.lv_building, "None");
        // None in the building picker clears the floor and room as well.
        assertEquals(Arrays.asList(select, select, select), labels(form, R.id.tv_building, R.id.tv_floor, R.id.tv_room));
    }

    @Test
    public void addRoomFromLinesFormShowsListsAndStoresItForUpload() throws Exception {
        View form = openLinesForm();

        form.findViewById(R.id.btn_addRoomline).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        AddRoomActivity addRoom = Robolectric.buildActivity(AddRoomActivity.class, started.intent).setup().get();
        assertEquals("Riverside Campus", ((TextView) addRoom.findViewById(R.id.tv_site_add_room)).getText().toString());
        assertEquals(Arrays.asList("None", "Office", "Meeting Room", "Kitchen"), spinnerLabels(addRoom, R.id.sp_room_type_add_room));
        ((EditText) addRoom.findViewById(R.id.et_name_add_room)).setText("Store 3");
        choose(addRoom, R.id.sp_building_add_room, "Building B");
        choose(addRoom, R.id.sp_floor_add_room, "2nd floor");
        choose(addRoom, R.id.sp_room_type_add_room, "Kitchen");
        choose(addRoom, R.id.sp_functional_area_add_room, "Catering");
        addRoom.findViewById(R.id.btn_save_add_room).performClick();
        deliver(addRoom, started);

        // The lines form shows its choices on buttons; labels() still works because a Button is a
        // TextView.
        assertEquals(Arrays.asList("Building B", "2nd floor", "Store 3"),
                labels(form, R.id.btn_buildingLines, R.id.btn_floorLines, R.id.btn_roomLines));
        // With Building B and 2nd floor now set, the picker is expected to list only the new room
        // besides None.
        assertEquals(Arrays.asList("None", "Store 3"), pick(form, R.id.btn_roomLines, RoomActivity.class, R.id.lv_room, "Store 3"));
        JSONObject room = soup("Room__c", "Name", "Store 3").getJSONObject(0);
        assertTrue(room.getBoolean("__locally_created__"));
        assertTrue(room.getString("Id").startsWith("local_"));
        assertEquals(SITE_ID, room.getString("Site__c"));
        // The building and functional area are saved as record Ids, while the floor and room type
        // are saved as picklist values.
        assertEquals("a01000000000002AAA", room.getString("BuildingNew__c"));
        assertEquals("2", room.getString("floorPicklist__c"));
        assertEquals("Kitchen", room.getString("RoomType__c"));
        assertEquals("a03000000000002AAA", room.getString("FunctionalArea__c"));
    }

    @Test
    public void addRoomOffersNoRoomTypeWhenTheSiteCountryIsNotAvailable() throws Exception {
        // Changes the backend's Account record before openInspectionForm launches the app, so the
        // site is read with the new country.
        for (JSONObject site : BackEnd.get().records("Account")) {
            if (site.getString("Id").equals(SITE_ID)) {
                site.put("BillingCountry", "Spain");
            }
        }
        View form = openInspectionForm();

        form.findViewById(R.id.btn_addRoom).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddRoomActivity addRoom = Robolectric.buildActivity(AddRoomActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("None"), spinnerLabels(addRoom, R.id.sp_room_type_add_room));
    }

    @Test
    public void formAndAddRoomOpenBeforeTheRoomMetadataIsStored() {
        // Launches first so the store exists before the soup is dropped. openSite then sees a
        // non-null activity and does not launch again.
        launch();
        SmartSyncSDKManager.getInstance().getSmartStore().dropSoup("MetadataRoom__c");
        View form = openInspectionForm();

        form.findViewById(R.id.btn_addRoom).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        AddRoomActivity addRoom = Robolectric.buildActivity(AddRoomActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("None"), spinnerLabels(addRoom, R.id.sp_room_type_add_room));
        assertEquals(Arrays.asList("None"), spinnerLabels(addRoom, R.id.sp_floor_add_room));
    }

    // ---- steps ----------------------------------------------------------------------------------------------

    /** Site list → Riverside Campus → ad hoc → template "Office Cleaning Check": the new inspection form. */
    private View openInspectionForm() {
        // The add button on the site's operations screen opens the template list.
        openSite().findViewById(R.id.imageView_Add_hoc).performClick();
        waitFor(() -> fragment("tagTemplateFragment") != null);
        clickRow(fragment("tagTemplateFragment").getView().findViewById(R.id.rvInspectiontemplates), "Office Cleaning Check");
        waitFor(() -> fragment("NewInspectionFragmentTag") != null);
        return fragment("NewInspectionFragmentTag").getView();
    }

    /** Site list → Riverside Campus → condition assessment → its card (service "Cleaning") → add lines: the new-lines form. */
    private View openLinesForm() {
        openSite().findViewById(R.id.imageView_Cond_Assessment).performClick();
        waitFor(() -> fragment("ConditionAssessmentFragment") != null);
        clickRow(fragment("ConditionAssessmentFragment").getView().findViewById(R.id.rvConditionAssessment), "Cleaning");
        waitFor(() -> fragment("ConditionAssessmentDetailsFragment") != null);
        fragment("ConditionAssessmentDetailsFragment").getView().findViewById(R.id.btn_addLinesAssessment).performClick();
        waitFor(() -> fragment("NewLinesAssessmentFragment") != null);
        return fragment("NewLinesAssessmentFragment").getView();
    }

    private View openSite() {
        // Launches lazily, so a test may launch or change data beforehand and the navigation still
        // starts from the site list.
        if (activity == null) {
            launch();
        }
        clickRow(fragment("SITEFragmentTag").getView().findViewById(R.id.rvSites), "Riverside Campus");
        waitFor(() -> fragment("tagSiteOperationFragment") != null);
        return fragment("tagSiteOperationFragment").getView();
    }

    private void clickRow(RecyclerView list, String text) {
        // Waits until the row is bound, then looks up its index again, because the list may have
        // been rebuilt in the meantime.
        waitFor(() -> rowIndex(list, text) >= 0);
        list.findViewHolderForAdapterPosition(rowIndex(list, text)).itemView.performClick();
        idle();
    }

    private static int rowIndex(RecyclerView list, String text) {
        rows(list);
        // Re-reads the adapter on every pass and returns -1 while there is none.
        // findViewHolderForAdapterPosition gives null for positions not laid out, so only rows
        // that are on screen can match.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            if (row != null && texts(row.itemView).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Clicks the form's picker view, opens the picker it started, taps the row and hands its result back to
     * the form; returns the rows the picker listed once its presenter's worker thread answered.
     */
    private List<String> pick(View form, int pickerView, Class<? extends Activity> picker, int listId, String row) {
        form.findViewById(pickerView).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        // Fails early if the click started a different activity than the expected picker.
        assertEquals(picker.getName(), started.intent.getComponent().getClassName());
        // Builds the picker from the captured intent so it receives the same extras the form sent.
        Activity pickerActivity = Robolectric.buildActivity(picker, started.intent).setup().get();
        ListView list = pickerActivity.findViewById(listId);
        waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> pickerRows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            pickerRows.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        // For example, Room 102 in the list None, Room 101, Room 102 gives position 2. A label
        // that is not listed gives -1.
        int position = pickerRows.indexOf(row);
        // Passes the position as both the position and the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        deliver(pickerActivity, started);
        return pickerRows;
    }

    private void deliver(Activity picker, ShadowActivity.IntentForResult started) {
        // Requires the picker to have finished after the tap, which is when its result code and
        // intent are final.
        assertTrue(picker.isFinishing());
        // Hands the result back using the original start intent, so Robolectric matches it to the
        // form's pending request.
        shadowOf(activity).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    private static List<String> labels(View form, int... ids) {
        List<String> out = new ArrayList<>();
        for (int id : ids) {
            out.add(((TextView) form.findViewById(id)).getText().toString());
        }
        return out;
    }

    /**
     * Reads labels through the adapter, so the rows can be checked without the spinner being laid
     * out.
     */
    private static List<String> spinnerLabels(Activity activity, int spinnerId) {
        Spinner spinner = activity.findViewById(spinnerId);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            out.add(String.valueOf(spinner.getAdapter().getItem(i)));
        }
        return out;
    }

    private static void choose(Activity activity, int spinnerId, String label) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(spinnerLabels(activity, spinnerId).indexOf(label));
    }

    private static JSONArray soup(String soup, String path, String value) throws Exception {
        // Returns page 0 of an exact match on one field, with a page size of 10, so at most ten
        // records come back in the store's default order.
        return SmartSyncSDKManager.getInstance().getSmartStore()
                .query(QuerySpec.buildExactQuerySpec(soup, path, value, null, null, 10), 0);
    }
}

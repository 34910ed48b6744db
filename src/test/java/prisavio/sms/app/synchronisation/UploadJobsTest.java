package prisavio.sms.app.synchronisation;

import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import backend.BackEnd;
import prisavio.sms.app.AppTestBase;
import prisavio.sms.app.R;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestion;
import prisavio.sms.app.inspectionquestion.model.InspectionQuestionTemp;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionClient;
import prisavio.sms.app.inspectionquestion.services.InspectionQuestionSoupManager;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.room.services.RoomClient;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.roominspection.model.RoomInspectionLocal;
import prisavio.sms.app.roominspection.services.RoomInspectionClient;
import prisavio.sms.app.utils.PicUtils;
import prisavio.sms.app.utils.StringUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class UploadJobsTest extends AppTestBase {

    private static final String SITE = "001000000000001AAA";
    private static final String SITE_NAME = "Riverside Campus";
    private static final String OFFICE_TEMPLATE = "a08000000000001AAA";
    /** A 2x2 PNG, the kind of small file the camera leaves. */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR42mM4IScHRAwQCgAfJgQRSo6NIAAAAABJRU5ErkJggg==";

    @Test
    public void uploadSendsNewRoomAndSubmittedInspectionThenDownloadsThem() throws Exception {
        startOnSite();
        Room room = addRoom("Store 9");
        String inspectionId = submitInspectionInRoom(room);

        List<String> upload = sync();

        assertEquals("[5%, 10%, 20%, 30%, 55%, 75%]", percents(upload).toString());
        JSONObject serverRoom = only("Room__c", "Name", "Store 9");
        assertEquals(SITE, serverRoom.getString("Site__c"));
        assertEquals("a01000000000001AAA", serverRoom.getString("BuildingNew__c"));
        JSONObject inspection = only("RoomInspection__c", "Room__c", serverRoom.getString("Id"));
        assertEquals("Finalized", inspection.getString("Status__c"));
        assertEquals(OFFICE_TEMPLATE, inspection.getString("InspectionTemplate__c"));
        JSONObject signature = only("Attachment", "ParentId", inspection.getString("Id"));
        assertEquals(signature.getString("Id"), inspection.getString("eSignature__c"));
        assertTrue(Base64.decode(signature.getString("Body"), Base64.DEFAULT).length > 0);
        JSONObject failed = only("InspectionQuestion__c", "Comment__c", "Bins overflow");
        assertEquals(inspection.getString("Id"), failed.getString("RoomInspection__c"));
        assertEquals("Failed", failed.getString("Score__c"));
        JSONObject task = only("Task", "InspectionQuestion__c", failed.getString("Id"));
        assertEquals(SITE, task.getString("AccountId"));
        assertEquals(serverRoom.getString("Id"), task.getString("RoomRoom__c"));
        assertEquals("Not Started", task.getString("Status"));
        JSONObject photo = only("ContentVersion", "InspectionQuestion__c", failed.getString("Id"));
        assertEquals("QI", photo.getString("Origin__c"));
        assertEquals(SITE, photo.getString("Site__c"));
        assertEquals("0F9000000000001CAA", photo.getString("FirstPublishLocationId"));
        assertTrue(Base64.decode(photo.getString("VersionData"), Base64.DEFAULT).length > 0);

        // Downloaded again: the site's menu, and the soups hold the server records without local flags.
        assertNotNull(fragment("tagSiteOperationFragment"));
        JSONObject roomEntry = entry("Room__c", serverRoom.getString("Id"));
        assertFalse(roomEntry.optBoolean("__local__"));
        JSONObject taskEntry = entry("CorrectiveAction", task.getString("Id"));
        assertFalse(taskEntry.optBoolean("__local__"));
        assertTrue(new File(taskEntry.getString("UriInspection")).isFile());
        assertEquals(0, soup("RoomInspection__c", "Id", inspectionId).length());
    }

    // ---- local work, saved as the screens save it ------------------------------------------------

    /** As AddRoomActivity.saveRoom. */
    private Room addRoom(String name) {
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
     * As NewInspectionFragment.insertInspctionRoomFinalized for an ad hoc inspection: the inspection, then
     * each answer of the template (a Failed one with a comment and a photo raises a corrective action).
     */
    private String submitInspectionInRoom(Room room) throws Exception {
        String now = StringUtils.getIdOffline();
        RoomInspectionLocal inspection = new RoomInspectionLocal();
        inspection.setInspectionTemplateId(OFFICE_TEMPLATE);
        inspection.setSiteId(SITE);
        inspection.setId(now);
        inspection.setStatus("Finalized");
        inspection.setStartDate("2024-06-03");
        inspection.setEndDate("2024-06-03");
        inspection.setInspectionStarted("true");
        inspection.setName(StringUtils.getNameOffline());
        inspection.setAgreedClient("true");
        inspection.setClientName("Paul Girard");
        inspection.setTargetPercentage("80");
        inspection.setAdhocInspection("true");
        inspection.setCreatedOnAndroid("true");
        inspection.setSubmittedOnAndroid("true");
        inspection.setNfc(false);
        inspection.setSignaturePath(imageFile(new File(PicUtils.getOutputMediaFile(1))).getPath());
        inspection.setStartTime("2024-06-03T09:00:00.000+0000");
        inspection.setEndTime("2024-06-03T09:20:00.000+0000");
        inspection.setRoomId(room.getID());
        new RoomInspectionClient(activity).saveRoomInspection(inspection, true);

        InspectionQuestionClient questions = new InspectionQuestionClient(activity);
        for (InspectionQuestion question : InspectionQuestionSoupManager.getInspectionQuestionFromSoup(OFFICE_TEMPLATE)) {
            InspectionQuestionTemp answer = new InspectionQuestionTemp(question, true);
            answer.setInspectionRoomId(now);
            if (question.getQuestion().equals("Bins are emptied")) {
                answer.setScore("Failed");
                answer.setComment("Bins overflow");
                answer.setUriPhoto(photo("bins").toString());
            } else {
                answer.setScore("Passed");
                answer.setComment("Fine");
            }
            questions.saveInspectionQuestion(activity, answer, room, null, null, true, SITE);
            Thread.sleep(2);
        }
        return now;
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * Launches the app on a device whose public Pictures folder lies in its external storage, as on a phone
     * (the host's default keeps them apart), and opens the site's menu.
     */
    private void startOnSite() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        launch();
        openSite(SITE_NAME);
    }

    private void openSite(String name) {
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

    /** Presses the site menu's sync button and waits for the site menu to come back; returns the upload texts. */
    private List<String> sync() {
        List<String> upload = record(R.id.textViewUpdate);
        fragment("tagSiteOperationFragment").getView().findViewById(R.id.btn_synchro).performClick();
        waitFor(() -> !upload.isEmpty());
        waitFor(() -> fragment("tagSiteOperationFragment") != null
                && activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE);
        return upload;
    }

    private static List<String> percents(List<String> texts) {
        List<String> out = new ArrayList<>();
        for (String text : texts) {
            if (text.contains("%")) {
                out.add(text.substring(0, text.indexOf('%') + 1));
            }
        }
        return out;
    }

    /** Every text the activity's view is given from now on. */
    private List<String> record(int textViewId) {
        final List<String> seen = new ArrayList<>();
        ((TextView) activity.findViewById(textViewId)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                seen.add(s.toString());
            }
        });
        return seen;
    }

    /** A small image written in the app's pictures folder, as the camera leaves it; its provider URI. */
    private Uri photo(String name) throws IOException {
        return PicUtils.uriFromFile(activity, imageFile(PicUtils.getOutputMediaFile(name + new Date().getTime())));
    }

    private static File imageFile(File file) throws IOException {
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
            if (value.equals(record.optString(field))) {
                found.add(record);
            }
        }
        assertEquals(object + " with " + field + "=" + value, 1, found.size());
        return found.get(0);
    }

    private static JSONArray soup(String soup, String path, String value) throws Exception {
        SmartStore store = SmartSyncSDKManager.getInstance().getSmartStore();
        return store.query(QuerySpec.buildExactQuerySpec(soup, path, value, null, null, 10), 0);
    }

    /** The single soup entry with that Id. */
    private static JSONObject entry(String soup, String id) throws Exception {
        JSONArray found = soup(soup, "Id", id);
        assertEquals(soup + " " + id, 1, found.length());
        return found.getJSONObject(0);
    }
}

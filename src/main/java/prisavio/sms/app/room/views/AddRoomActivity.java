/*
 * Builds a room form whose spinners AddRoomPresenter fills through the IAddRoomActivity setters,
 * then saves the chosen values through RoomClient and hands them back to the caller. Each spinner
 * shows labels, while a list kept beside it holds the value saved for each position, so both must
 * stay in the same order. Cancel finishes without setResult, so the caller gets RESULT_CANCELED
 * with no data.
 */
package prisavio.sms.app.room.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.functionalarea.services.FunctionalAreaSoupManager;
import prisavio.sms.app.room.model.RoomLocal;
import prisavio.sms.app.room.presenter.AddRoomPresenter;
import prisavio.sms.app.room.services.RoomClient;
import prisavio.sms.app.utils.SystemUtils;

/**
 * Form adding a room to the site given in the "siteId" extra: name, building, floor, room type and
 * functional area. Save stores the room in soup Room__c under a "local_" id, flagged as locally
 * created so the next upload creates it, and returns it with result code 70: extras roomIdActivity,
 * roomNAme, floor and buildingIdActivity.
 */
public class AddRoomActivity extends AppCompatActivity implements IAddRoomActivity {

    private TextView tvSiteName;
    private EditText etRoomName;
    private Spinner spBuilding;
    private Spinner spFloor;
    private Spinner spRoomType;
    private Spinner spFunctionalArea;

    /**
     * The values saved on the room, in the order of the spinners' labels.
     */
    private List<String> buildingIds = new ArrayList<>();
    /**
     * Like buildingIds, each list starts empty, so a spinner never filled by the presenter yields
     * "" through selectedValue.
     */
    private List<String> floorValues = new ArrayList<>();
    private List<String> roomTypeValues = new ArrayList<>();
    private List<String> functionalAreas = new ArrayList<>();

    private String siteId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_room);

        tvSiteName = findViewById(R.id.tv_site_add_room);
        etRoomName = findViewById(R.id.et_name_add_room);
        spBuilding = findViewById(R.id.sp_building_add_room);
        spFloor = findViewById(R.id.sp_floor_add_room);
        spRoomType = findViewById(R.id.sp_room_type_add_room);
        spFunctionalArea = findViewById(R.id.sp_functional_area_add_room);
        findViewById(R.id.btn_save_add_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveRoom();
            }
        });
        findViewById(R.id.btn_cancel_add_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        siteId = getIntent().getStringExtra(SodexoConstantes.EXTRA_SITE_ID);
        // The presenter fills the site name and the spinners by calling the setters below.
        new AddRoomPresenter(this, this).setInformation(siteId);
    }

    @Override
    public void setBuilding(LinkedHashMap<String, String> buildings) {
        // Keys become the saved values and map values the labels; LinkedHashMap keeps both lists
        // in insertion order, so for {"b1": "Main"}, choosing row 0 shows "Main" and saves "b1".
        buildingIds = new ArrayList<>(buildings.keySet());
        spBuilding.setAdapter(spinnerAdapter(new ArrayList<>(buildings.values())));
    }

    @Override
    public void setFloor(LinkedHashMap<String, String> floors) {
        floorValues = new ArrayList<>(floors.keySet());
        spFloor.setAdapter(spinnerAdapter(new ArrayList<>(floors.values())));
    }

    @Override
    public void setFunctionalArea(List<String> functionalAreas) {
        // The same list is both labels and values: the chosen name is kept here and only turned
        // into an id in saveRoom.
        this.functionalAreas = functionalAreas;
        spFunctionalArea.setAdapter(spinnerAdapter(functionalAreas));
    }

    @Override
    public void setRoomtype(LinkedHashMap<String, String> roomTypes) {
        roomTypeValues = new ArrayList<>(roomTypes.keySet());
        spRoomType.setAdapter(spinnerAdapter(new ArrayList<>(roomTypes.values())));
    }

    @Override
    public void setName(String siteName) {
        tvSiteName.setText(siteName);
    }

    private ArrayAdapter<String> spinnerAdapter(List<String> labels) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, labels);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        return adapter;
    }

    /**
     * The value behind the spinner's selected label, or "" when it has nothing to select.
     */
    private String selectedValue(Spinner spinner, List<String> values) {
        int position = spinner.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when the spinner has no adapter or no rows, which
        // gives "" instead of an index error.
        return position < 0 ? "" : values.get(position);
    }

    /**
     * The "none" floor is saved as no floor; the functional area is saved as the id of the chosen
     * name.
     */
    private void saveRoom() {
        // Nothing rejects an empty name; a blank field is saved as "".
        String roomName = etRoomName.getText().toString().trim();
        String floor = selectedValue(spFloor, floorValues);
        // This compares the saved key, not the label, so it only applies when the floor map's key
        // for the none entry equals the none string.
        if (floor.equals(getString(R.string.none))) {
            floor = "";
        }
        String functionalArea = selectedValue(spFunctionalArea, functionalAreas);

        RoomLocal room = new RoomLocal();
        // The "local_" prefix plus the current time in milliseconds, for example "local_123456",
        // makes a new id for each save made in a different millisecond.
        room.setObjectId("local_" + System.currentTimeMillis());
        room.setSiteID(siteId);
        room.setRoomName(roomName);
        room.setBuilding(selectedValue(spBuilding, buildingIds));
        room.setFloor(floor);
        room.setRoomType(selectedValue(spRoomType, roomTypeValues));
        // An empty choice is stored as "" without a lookup; otherwise the chosen name is swapped
        // for its id.
        room.setFunctionalArea(functionalArea.isEmpty() ? "" : FunctionalAreaSoupManager.getFunctionalAreaID(functionalArea));
        // The room is saved before the result is built, so the id returned to the caller is
        // already in the soup.
        new RoomClient().saveRoom(room, room.getObjectId(), siteId);

        Intent intent = new Intent();
        intent.putExtra(SodexoConstantes.EXTRA_ROOM_ID_ACTIVITY, room.getObjectId());
        intent.putExtra(SodexoConstantes.EXTRA_ROOM_NAME_ACTIVITY, room.getRoomName());
        intent.putExtra(SodexoConstantes.EXTRA_FLOOR, room.getFloor());
        intent.putExtra(SodexoConstantes.EXTRA_BUILNDIG_ID_ACTIVITY, room.getBuilding());
        // The outcome travels in the result code rather than RESULT_OK, so the caller must compare
        // it with REQUEST_ROOM_ADD.
        setResult(SodexoConstantes.REQUEST_ROOM_ADD, intent);
        // Hides the soft keyboard left open by the name field before the activity closes.
        SystemUtils.hideKeyboard(this, getApplicationContext());
        finish();
    }
}

/*
 * Picks one room and hands it back to the activity that started it. onCreate reads the site,
 * building and floor extras and asks RoomPresenter for one of four room lists. The presenter
 * answers through populateRoomList, or through displayMessage when nothing matches. A tap indexes
 * mListRoom by position, and goBackWithRoom packs that room into the result.
 */
package prisavio.sms.app.room.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.presenter.RoomPresenter;
import prisavio.sms.app.room.services.BuildingSoupManager;

/**
 * Lists rooms, the empty "none" room first, narrowed by the extras: "buildingId" and "floor" when
 * they hold a choice ("" and the "none" label do not), else all rooms of the "siteId" site. The
 * tapped room is returned with result code 50: extras roomIdActivity ("" for none), roomNAme,
 * floor, buildingIdActivity and buildingNAme.
 */
public class RoomActivity extends AppCompatActivity implements IRoomActivity {

    /**
     * Holds the rooms in the same order as the names in adapter, so a tapped position picks the
     * matching room. It stays empty until the presenter answers, and then there is no row to tap.
     */
    private List<Room> mListRoom = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView messageData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);

        messageData = findViewById(R.id.tv_message_room);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.lv_room);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                goBackWithRoom(mListRoom.get(position));
            }
        });
        // Closes without calling setResult, so the caller gets the default cancelled result and
        // none of the room extras.
        findViewById(R.id.btn_back_room).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String siteId = getIntent().getStringExtra(SodexoConstantes.EXTRA_SITE_ID);
        String buildingId = getIntent().getStringExtra(SodexoConstantes.EXTRA_BUILDING_ID);
        String floor = getIntent().getStringExtra(SodexoConstantes.EXTRA_FLOOR);
        RoomPresenter roomPresenter = new RoomPresenter(this);
        // Tries both filters first, then each one alone, then the whole site; siteId is passed
        // only when no building is chosen. For example, buildingId "" with floor "2" calls
        // getRoomUsingFloorList(siteId, "2").
        if (isChosen(buildingId) && isChosen(floor)) {
            roomPresenter.getRoomUsingFloorBuildingList(buildingId, floor);
        } else if (isChosen(buildingId)) {
            roomPresenter.getRoomOfBuildingList(buildingId);
        } else if (isChosen(floor)) {
            roomPresenter.getRoomUsingFloorList(siteId, floor);
        } else {
            roomPresenter.getRoomList(siteId);
        }
    }

    /**
     * False for null, for "" and for the text of R.string.none, so a "none" pick from a list
     * counts as no filter.
     */
    private boolean isChosen(String value) {
        return !TextUtils.isEmpty(value) && !value.equals(getString(R.string.none));
    }

    @Override
    public void populateRoomList(List<Room> rooms) {
        // Keeps the list itself and rebuilds the adapter from its names in the same order, so
        // screen row i stays tied to rooms.get(i).
        mListRoom = rooms;
        adapter.clear();
        for (Room room : rooms) {
            adapter.add(room.getName());
        }
    }

    @Override
    public void displayMessage() {
        messageData.setVisibility(View.VISIBLE);
    }

    private void goBackWithRoom(Room room) {
        Intent intent = new Intent();
        intent.putExtra(SodexoConstantes.EXTRA_ROOM_ID_ACTIVITY, room.getID());
        intent.putExtra(SodexoConstantes.EXTRA_ROOM_NAME_ACTIVITY, room.getName());
        intent.putExtra(SodexoConstantes.EXTRA_FLOOR, room.getFloorPicList());
        intent.putExtra(SodexoConstantes.EXTRA_BUILNDIG_ID_ACTIVITY, room.getBuilding());
        intent.putExtra(SodexoConstantes.EXTRA_BUILNDIG_NAME_ACTIVITY, BuildingSoupManager.getBuildingName(room.getBuilding()));
        // setResult has to run before finish for the intent to reach the caller. The result code
        // is REQUEST_ROOM rather than RESULT_OK, so the caller must test for that value.
        setResult(SodexoConstantes.REQUEST_ROOM, intent);
        finish();
    }
}

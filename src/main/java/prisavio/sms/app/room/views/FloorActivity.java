/*
 * Shows floors from FloorPresenter, for a building when one is given and otherwise for the site,
 * and returns the floor of the tapped row. mListFloor holds the floor keys while the adapter shows
 * their labels, both in the same order, so a row position gives back the key.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.room.presenter.FloorPresenter;
import prisavio.sms.app.room.services.RoomSoupManager;

/**
 * Lists the floors of the building in the "buildingId" extra or, when no building is chosen (null,
 * or "" for the none building), of the site in the "siteId" extra, by their floor picklist labels. The
 * "none" label comes first. The tapped floor's key is returned in the "floor" extra, with result code 60.
 */
public class FloorActivity extends AppCompatActivity implements IFloorActivity {

    /**
     * Keys, not labels, in the adapter's row order; the click handler returns entries from here.
     */
    private List<String> mListFloor = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_floor);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.lv_floor);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns the key behind the row, not the label shown.
                goBackWithFloor(mListFloor.get(position));
            }
        });
        findViewById(R.id.btn_back_floor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without a result, so the caller gets RESULT_CANCELED.
                finish();
            }
        });

        String buildingId = getIntent().getStringExtra(SodexoConstantes.EXTRA_BUILDING_ID);
        FloorPresenter floorPresenter = new FloorPresenter(this);
        // isEmpty treats both null and "" as no building, so either falls back to the site's
        // floors.
        if (!TextUtils.isEmpty(buildingId)) {
            floorPresenter.getBuildingFloorList(buildingId);
        } else {
            floorPresenter.getSiteFloorList(getIntent().getStringExtra(SodexoConstantes.EXTRA_SITE_ID));
        }
    }

    @Override
    public void populateFloorList(List<String> floors) {
        mListFloor = floors;
        // Maps floor keys to their picklist labels for display.
        Map<String, String> labels = RoomSoupManager.getFloorPickList();
        adapter.clear();
        for (String floor : floors) {
            // A key missing from the map is shown as it is; for example "F9" with no label appears
            // as "F9".
            adapter.add(labels.containsKey(floor) ? labels.get(floor) : floor);
        }
    }

    private void goBackWithFloor(String floor) {
        Intent intent = new Intent();
        intent.putExtra(SodexoConstantes.EXTRA_FLOOR, floor);
        setResult(SodexoConstantes.REQUEST_FLOOR, intent);
        finish();
    }
}

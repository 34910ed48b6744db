/*
 * Shows the building names from BuildingPresenter in a list and returns the building of the tapped
 * row. The presenter calls populateBuildingList, which fills the adapter and mListBuilding from
 * the same list, so a row position is also an index into mListBuilding.
 */
package prisavio.sms.app.room.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.room.model.Building;
import prisavio.sms.app.room.presenter.BuildingPresenter;

/**
 * Lists the buildings of the site given in the "siteId" extra, the "none" building first, and
 * returns the tapped one with result code 40: extras buildingIdActivity ("" for none) and
 * buildingNAme.
 */
public class BuildingActivity extends AppCompatActivity implements IBuildingActivity {

    /**
     * Must stay in the same order as the adapter rows, since a click looks up its building by row
     * position.
     */
    private List<Building> mListBuilding = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView listView = findViewById(R.id.lv_building);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes the building list directly, so row 0 returns the first
                // building the presenter supplied.
                goBackWithBuilding(mListBuilding.get(position));
            }
        });
        findViewById(R.id.btn_back_building).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes without setResult, so the caller gets RESULT_CANCELED and no extras.
                finish();
            }
        });

        // A missing siteId extra reaches the presenter as null.
        new BuildingPresenter(this).getBuildingList(getIntent().getStringExtra(SodexoConstantes.EXTRA_SITE_ID));
    }

    @Override
    public void populateBuildingList(List<Building> buildings) {
        mListBuilding = buildings;
        // Clearing first lets a second call replace the rows rather than append to them.
        adapter.clear();
        for (Building building : buildings) {
            adapter.add(building.getName());
        }
    }

    private void goBackWithBuilding(Building building) {
        Intent intent = new Intent();
        intent.putExtra(SodexoConstantes.EXTRA_BUILNDIG_ID_ACTIVITY, building.getObjectId());
        intent.putExtra(SodexoConstantes.EXTRA_BUILNDIG_NAME_ACTIVITY, building.getName());
        setResult(SodexoConstantes.REQUEST_BUILDING, intent);
        finish();
    }
}

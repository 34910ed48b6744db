/*
 * Shows ten spinners for choosing corrective-action filter criteria and returns the edited filter
 * to the screen that opened it. onCreate binds the views, reads the site id and any earlier filter
 * from the launching intent, then hands both to the presenter. The setter methods of
 * ICorrectiveActionFilter fill the spinners and can preselect items, and getSpinnerValues attaches
 * listeners that copy each choice into one shared CorrectiveActionFilter. Either button puts that
 * object back into the intent and finishes the activity, while the back key is ignored.
 */
package prisavio.sms.app.task.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.task.models.CorrectiveActionFilter;
import prisavio.sms.app.task.presenters.CorrectiveActionFilterPresenter;
import prisavio.sms.app.task.presenters.ICorrectiveActionFilterPresenter;

public class CorrectiveActionFilterActivity extends FragmentActivity implements ICorrectiveActionFilter {

    /**
     * Intent extra key used both to read the incoming filter in onCreate and to return the edited
     * one from the two button handlers.
     */
    public  static final  String ARG_CORRECTIVE_FILTERS = "filterValues";

    /**
     * Spinner fields are package-private so CorrectiveActionFilterActivity_ViewBinding can assign
     * them during ButterKnife.bind; they stay null until then.
     */
    Spinner sp_service_line;

    Spinner sp_building;

    Spinner sp_floor;

    Spinner sp_room_type;

    Spinner sp_status;

    Spinner sp_year;

    Spinner sp_month;

    Spinner sp_inspector;

    Spinner sp_responsible_party;

    Spinner sp_priority;

    /**
     * The filter being edited: an empty one unless the intent carries one, mutated by every
     * spinner listener, and the exact object sent back as the result.
     */
    private CorrectiveActionFilter correctiveActionFilterSelected = new CorrectiveActionFilter();

    private String selectedServiceLine;
    private String selectedBuilding;
    private String selectedFloor;
    private String selectedRoom;
    private String selectedStatus;
    private String selectedYear;
    private String selectedMonth;
    private String selectedInspector;
    private String selectedResponsibleParty;
    private String selectedPriority;

    /**
     * Taken from the "siteId" extra and passed on to the presenter; null when the extra is absent.
     */
    private String mSiteId;

    private ICorrectiveActionFilterPresenter iCorrectiveActionFilterPresenter;

    /**
     * Key-to-label maps for building, status and priority. Insertion order is kept, so a key's
     * index in keySet matches its label's index in the adapter. Entries accumulate across setter
     * calls, and a repeated key keeps its first position.
     */
    private LinkedHashMap<String, String> mBuildingList = new LinkedHashMap<String, String>();

    private LinkedHashMap<String, String> mStatus = new LinkedHashMap<String, String>();

    private LinkedHashMap<String, String> mPriority = new LinkedHashMap<String, String>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_corrective_action_filter);

        // Must run before anything touches the spinners, because it assigns the spinner fields and
        // the two button click listeners.
        ButterKnife.bind(this);

        mSiteId = getIntent().getStringExtra("siteId");

        // Keeps the default empty filter when no filter extra was passed.
        if (getIntent().getSerializableExtra(CorrectiveActionFilterActivity.ARG_CORRECTIVE_FILTERS) != null) {
            correctiveActionFilterSelected = (CorrectiveActionFilter) getIntent().getSerializableExtra(CorrectiveActionFilterActivity.ARG_CORRECTIVE_FILTERS);
        }

        iCorrectiveActionFilterPresenter = new CorrectiveActionFilterPresenter(this, this);



        // The presenter gets the context, the site id and the current filter, so it has what it
        // needs to fill the spinners and mark the earlier choices.
        iCorrectiveActionFilterPresenter.setupFilters(this, this.mSiteId, this.correctiveActionFilterSelected);


        // Listeners go on after setup. Android usually reports a spinner's current item once it is
        // laid out, so the preselected or first item of each spinner is written into the filter
        // even if the user never touches it.
        getSpinnerValues();
    }

    @Override
    public void setServiceLine(List<String> values) {
        // A null or empty list leaves the spinner without a new adapter, so any earlier adapter
        // and selection stay in place.
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> serviceLineAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_service_line.setAdapter(serviceLineAdapter);
            // The same row layout is used for the closed spinner and for its drop-down rows.
            serviceLineAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setBuilding(LinkedHashMap<String, String> values) {
        // The labels are shown, but the key at the same position is what gets stored. For example,
        // with {"B1":"North Wing","B2":"South Wing"}, choosing "South Wing" (position 1) stores
        // "B2".
        mBuildingList.putAll(values);
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> buildingAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, new ArrayList<>(values.values()));
            sp_building.setAdapter(buildingAdapter);
            buildingAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setFloor(List<String> values) {
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> floorAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_floor.setAdapter(floorAdapter);
            floorAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setRoomType(List<String> values) {
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> roomTypeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_room_type.setAdapter(roomTypeAdapter);
            roomTypeAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    /**
     * No spinner takes asset values, so the list is ignored.
     */
    @Override
    public void setAsset(List<String> values) {

    }

    /**
     * Same scheme as setBuilding: labels are shown and mStatus supplies the key for the chosen
     * position.
     */
    @Override
    public void setStatus(LinkedHashMap<String, String> values) {
        mStatus.putAll(values);
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> statusAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, new ArrayList<>(values.values()));
            sp_status.setAdapter(statusAdapter);
            statusAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setYear(List<String> values) {
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> yearAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_year.setAdapter(yearAdapter);
            yearAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setMonth(List<String> values) {
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> monthAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_month.setAdapter(monthAdapter);
            monthAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setInspector(List<String> values) {
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> inspectorAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_inspector.setAdapter(inspectorAdapter);
            inspectorAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    @Override
    public void setResponsibleParty(List<String> values) {
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> responsiblePartyAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, values);
            sp_responsible_party.setAdapter(responsiblePartyAdapter);
            responsiblePartyAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    /**
     * Same scheme as setBuilding, using mPriority.
     */
    @Override
    public void setPriority(LinkedHashMap<String, String> values) {
        mPriority.putAll(values);
        if (values != null && values.size() > 0) {
            ArrayAdapter<String> priorityAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, new ArrayList<>(values.values()));
            sp_priority.setAdapter(priorityAdapter);
            priorityAdapter.setDropDownViewResource(R.layout.spinner_item);
        }
    }

    /**
     * Each argument is an adapter index, and -1 means leave that spinner as it is. For example,
     * position_floor 2 selects the third floor entry. This only has an effect after the matching
     * setter has installed an adapter long enough for the index.
     */
    @Override
    public void setFiltersValues(int position_service_line, int position_building, int position_floor, int position_room_type
            , int position_status_type, int position_year, int position_month, int position_inspector, int position_responsible_party, int position_priority) {
        if (position_service_line != -1)
            sp_service_line.setSelection(position_service_line);
        if (position_building != -1)
            sp_building.setSelection(position_building);
        if (position_floor != -1)
            sp_floor.setSelection(position_floor);
        if (position_room_type != -1)
            sp_room_type.setSelection(position_room_type);
        if (position_status_type != -1)
            sp_status.setSelection(position_status_type);
        if (position_year != -1)
            sp_year.setSelection(position_year);
        if (position_month != -1)
            sp_month.setSelection(position_month);
        if (position_inspector != -1)
            sp_inspector.setSelection(position_inspector);
        if (position_responsible_party != -1)
            sp_responsible_party.setSelection(position_responsible_party);
        if (position_priority != -1)
            sp_priority.setSelection(position_priority);

    }

    /**
     * Plain-list spinners store the item's text in the filter; the map-backed spinners store the
     * key found at the same index.
     */
    private void getSpinnerValues() {
        sp_service_line.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedServiceLine = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setServiceLine(selectedServiceLine);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        // Building, status and priority spinners show the map values; the filter stores the key at the same position
        sp_building.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                // With no building entries there is no key to look up, so the filter's building is
                // left unchanged.
                if(mBuildingList.size()>0) {
                    List<String> buildings = new ArrayList<>(mBuildingList.keySet());
                    selectedBuilding = buildings.get(position);
                    correctiveActionFilterSelected.setBuilding(selectedBuilding);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_floor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedFloor = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setFloor(selectedFloor);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_room_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedRoom = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setRoom(selectedRoom);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_status.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                // Same position-to-key lookup as for buildings, using the status map.
                if(mStatus.size()>0) {
                    List<String> statusValues = new ArrayList<>(mStatus.keySet());
                    selectedStatus = statusValues.get(position);
                    correctiveActionFilterSelected.setStatus(selectedStatus);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedYear = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setYear(selectedYear);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_month.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedMonth = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setMonth(selectedMonth);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_inspector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedInspector = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setInspector(selectedInspector);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_responsible_party.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                selectedResponsibleParty = spin.getAdapter().getItem(position).toString();
                correctiveActionFilterSelected.setResponsible_party(selectedResponsibleParty);
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });

        sp_priority.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> spin, View view, int position, long id) {
                // Same position-to-key lookup, using the priority map.
                if (mPriority.size() > 0) {
                    List<String> priorities = new ArrayList<>(mPriority.keySet());
                    selectedPriority = priorities.get(position);
                    correctiveActionFilterSelected.setPriority(selectedPriority);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> spin) {
            }
        });
    }

    /**
     * Reuses the launching intent, so its original extras such as "siteId" go back along with the
     * filter. This handler and onPressApply return the same data.
     */
    public void onBackToCorrectiveAction() {
        Intent mIntent = getIntent();
        mIntent.putExtra(ARG_CORRECTIVE_FILTERS, correctiveActionFilterSelected);
        // The result code is SodexoConstantes.REQUEST_FILTER rather than RESULT_OK, so the caller
        // must test for that constant.
        setResult(SodexoConstantes.REQUEST_FILTER, mIntent);
        finish();
    }

    /**
     * Runs the same steps as onBackToCorrectiveAction.
     */
    public void onPressApply() {
        Intent mIntent = getIntent();
        mIntent.putExtra(ARG_CORRECTIVE_FILTERS, correctiveActionFilterSelected);
        setResult(SodexoConstantes.REQUEST_FILTER, mIntent);
        finish();
    }

    /**
     * The empty body swallows the back key, so the buttons are the only way out of the screen
     * through this code.
     */
    @Override
    public void onBackPressed() {

    }
}

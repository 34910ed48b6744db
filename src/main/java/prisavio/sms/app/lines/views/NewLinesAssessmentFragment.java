package prisavio.sms.app.lines.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.salesforce.androidsdk.accounts.UserAccount;

import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.lines.presenters.NewLinesAssessmentPresenter;
import prisavio.sms.app.lines.services.LinesAssessmentClient;
import prisavio.sms.app.room.model.Room;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.room.views.AddRoomActivity;
import prisavio.sms.app.room.views.BuildingActivity;
import prisavio.sms.app.room.views.FloorActivity;
import prisavio.sms.app.room.views.RoomActivity;
import prisavio.sms.app.utils.SystemUtils;

/**
 * New Lines Assessment Fragment
 */
public class NewLinesAssessmentFragment extends SodexoFragment implements INewLinesAssessmentFragment {

    /************************/
    /***** FIELDS **********/
    /**********************/

    /** Condition ID **/
    private static final String ARG_CONDITION_ID = "ConditionId";

    /** SiteId variable **/
    private static final String ARG_SITE_ID = "SiteId";

    /** Site Name variable **/
    private static final String ARG_SITE_NAME = "siteName";

    /** Presenter */
    NewLinesAssessmentPresenter newLinesAssessmentPresenter;

    /** TextView (Header). */
    TextView tvSitenameValue;

    /** Button Building selection. */
    Button btnBuildingLinesValue;

    /** Button Floor selection. */
    Button btnFloorLinesValue;

    /** Button Room selection. */
    Button btnRoomLinesValue;

    /** TextInputLayout (Description). */
    TextInputLayout editDescription;

    /** Button Submit. */
    Button btnSaveEditLines;

    /** Variable **/
    private LinkedHashMap<String, String> floorHash;

    /** Variable **/
    private LinkedHashMap<String, String> buildingHash;

    /** Variable **/
    private String roomId;

    /** Variable **/
    private String floorValue;

    /** Variable **/
    private String buildingId;

    /** Site id **/
    private String siteId;

    /** Variable **/
    private String buildingName;

    /** Variable **/
    private String roomName;

    /************************/
    /***** METHODS **********/
    /**********************/

    /**
     * Get a new instance of the New Lines Assessment fragment
     * @param conditionId
     * @param siteName
     * @param siteId
     * @return
     */
    public static NewLinesAssessmentFragment newInstance(String conditionId, String siteName, String siteId) {

        // Arguments are kept by the fragment across recreation, so the three values are read back
        // from here rather than stored in fields.
        NewLinesAssessmentFragment fragment = new NewLinesAssessmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SITE_NAME, siteName);
        args.putString(ARG_CONDITION_ID, conditionId);
        args.putString(ARG_SITE_ID, siteId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param inflater
     * @param container
     * @param savedInstanceState
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_lines_assessment, container, false);

        // Bind the butter knife
        unbinder = ButterKnife.bind(this, view);

        // Views are bound here, so the listeners set in onActivityCreated find non-null buttons.
        return view;
    }

    /**
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Get the site id
        siteId = getSiteId();

        // Initialize the presenter
        newLinesAssessmentPresenter = new NewLinesAssessmentPresenter(this);
        // Loads the initial site, building and floor data for this condition id.
        newLinesAssessmentPresenter.popluteRoomFloorBuildingWithData(getArgConditionId());

        // Click Room Activity
        btnRoomLinesValue.setOnClickListener(new View.OnClickListener() {

            // Extras depend on what is already picked: a building adds siteId and buildingId; a
            // floor without a building adds siteId and floor; a floor with a building adds
            // buildingId and floor. Repeated keys overwrite with the same value.
            @Override
            public void onClick(View v) {

                // Create an intent
                Intent intent = new Intent(getActivity(), RoomActivity.class);

                // Verify if a building was selected
                if (buildingName != null) {
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("buildingId", buildingId);
                }

                // Verify Floor
                if (floorHash == null) {

                    // Get the floor pick list
                    floorHash = RoomSoupManager.getFloorPickList();

                }

                // No room selected yet
                if (roomName == null) {
                    intent.putExtra("siteId", siteId);
                }

                if (floorValue != null && buildingId == null) {
                    intent.putExtra("siteId", siteId);
                    intent.putExtra("floor", floorValue);
                }

                if (floorValue != null && buildingId != null) {
                    intent.putExtra("buildingId", buildingId);
                    intent.putExtra("floor", floorValue);
                }

                // Start the activity for result
                startActivityForResult(intent, SodexoConstantes.REQUEST_ROOM);

            }

        });

        // Click Building Activity
        btnBuildingLinesValue.setOnClickListener(new View.OnClickListener() {

            // The building picker only needs the site; any earlier floor or room choice is reset
            // when its result comes back.
            @Override
            public void onClick(View v) {

                // Create an intent
                Intent intent = new Intent(getActivity(), BuildingActivity.class);
                intent.putExtra("siteId", siteId);


                // Start the activity for result
                startActivityForResult(intent, SodexoConstantes.REQUEST_BUILDING);

            }

        });

        // Click Floor Activity
        btnFloorLinesValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Create an intent
                Intent intent = new Intent(getActivity(), FloorActivity.class);

                // Put the extra
                intent.putExtra("buildingId", buildingId);
                // buildingId may still be null here when no building was picked.
                intent.putExtra("siteId",siteId);


                // Verify Floor
                if (floorHash == null) {

                    // Get the floor pick list
                    floorHash = RoomSoupManager.getFloorPickList();

                }


                // Start the activity for result
                startActivityForResult(intent, SodexoConstantes.REQUEST_FLOOR);

            }

        });


    }

    /**
     * Get Condition ID Value
     * @return
     */
    private String getArgConditionId() {

        // Get argument from arguments bundle
        return getArguments().getString(ARG_CONDITION_ID);

    }

    /**
     * Get Site Name Value
     * @return
     */
    private String getSiteName() {

        // Get argument from arguments bundle
        return getArguments().getString(ARG_SITE_NAME);

    }

    /**
     * Get Site Id argument
     * @return
     */
    private String getSiteId() {

        // Get the site id argument
        return getArguments().getString(ARG_SITE_ID);

    }


    /**
     * Set the site name on the presentation view
     * @param siteName
     */
    @Override
    public void setSiteName(String siteName) {

        // Set the site name on the layout
        tvSitenameValue.setText(siteName);

    }

    /**
     * @param buildingHash
     */
    @Override
    public void setBuilding(LinkedHashMap<String, String> buildingHash) {

        // Set the building hash
        this.buildingHash = buildingHash;

    }

    /**
     * @param floorHash
     */
    @Override
    public void setFloor(LinkedHashMap<String, String> floorHash) {

        // Set the floor hash
        this.floorHash = floorHash;

    }

    /**
     * @param roomNames
     * @param rooms
     */
    @Override
    public void setRoom(final List<String> roomNames, final List<Room> rooms) {
    }

    /**
     * @param assets
     */
    @Override
    public void setAsset(List<String> assets) {
    }

    @Override
    public void setAddedRoomInformation(String roomName, LinkedHashMap<String, String> floorHash, LinkedHashMap<String, String> buildingHash, List<String> roomNames, boolean isRoomAdded) {

        // Only the floor lookup is kept; the other arguments are not used by this screen.
        this.floorHash = floorHash;
    }

    @Override
    public void setAddedRoom(boolean isAddedRoom) {}

    /**
     * Go back
     */
    public void goBackToConditionAssessment() {

        // Get the fragment manager
        FragmentManager fragManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragManager.beginTransaction();

        // Perform the backStack
        fragManager.popBackStack("ConditionAssessmentDetailsFragment", 230);
        // Applies to this empty transaction; the pop above is queued separately.
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();

    }

    /**
     * Display the add room
     */
    public void showEditDialog() {

        // Create the intent
        Intent intent = new Intent(getActivity(), AddRoomActivity.class);
        intent.putExtra("siteId", siteId);

        // Start activity result
        startActivityForResult(intent, SodexoConstantes.REQUEST_ROOM_ADD);

    }

    /**
     *
     *  Inserting new Line info
     */
    public void insertConditionAssessment() {

        // Get the main activity
        MainActivity mainActivity = (MainActivity) getContext();

        // Get the account
        UserAccount userAccount = mainActivity.getCurAccount();

        // Create the lines assessment
        LinesAssessmentLocal linesAssessmentLocal = new LinesAssessmentLocal();

        String strDescription = editDescription.getEditText().getText().toString();

        // Set the building
        linesAssessmentLocal.setBuilding(btnBuildingLinesValue.getText().toString());
        // Set the floor key
        linesAssessmentLocal.setFloor(floorValue != null ? floorValue : "");
        // Set the Room: its whole name, as the button may show it shortened
        linesAssessmentLocal.setRoom(btnRoomLinesValue.getText().toString().equals(getString(R.string.select)) ? "" : roomName);
        // Set the comments
        linesAssessmentLocal.setComments(strDescription);
        //Set the Parent
        linesAssessmentLocal.setParentId(getArgConditionId());
        //set site
        linesAssessmentLocal.setSite(getSiteName());
        //Status
        linesAssessmentLocal.setStatus("Not Started");

        // Insert the lines assessment
        LinesAssessmentClient.createLinesAssessment(linesAssessmentLocal, userAccount);

        //Hide the keyboard
        if (!strDescription.equalsIgnoreCase("")) {

            btnSaveEditLines.getWindowToken();
            // Close the keyboard
            SystemUtils.hideKeyboard(mainActivity, getContext());

        }

        // Go back
        goBackToConditionAssessment();
    }

    /**
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Building Activity
        if (resultCode == SodexoConstantes.REQUEST_BUILDING) {

            // Get the building id
            buildingId = data.getExtras().getString("buildingIdActivity");

            buildingName = data.getExtras().getString("buildingNAme");
            // A new building invalidates the earlier floor and room choice, so both are cleared
            // and their buttons reset below.
            roomName = null;
            floorValue = null;

            // Verify the building id
            if (buildingId.equals("")) {

                // Set the button to select
                btnBuildingLinesValue.setText(getString(R.string.select));

            }
            else {

                // Set the button to the building name
                btnBuildingLinesValue.setText(buildingName);

            }

            // Set the button to none
            btnFloorLinesValue.setText(getString(R.string.select));

            // Set the button to none
            btnRoomLinesValue.setText(getString(R.string.select));

        }

        // Room Activity
        if (resultCode == SodexoConstantes.REQUEST_ROOM) {

            // Get the extras
            roomId = data.getExtras().getString("roomIdActivity");
            roomName = data.getExtras().getString("roomNAme");
            floorValue = data.getExtras().getString("floor");
            // A room fixes its floor and building, so all three selections are replaced from the
            // result.
            buildingId = data.getExtras().getString("buildingIdActivity");

            // Get the building hash
            buildingHash = BuildingSoupManager.getBuilding(siteId);

            // An empty room id means no room; all three buttons go back to the select label.
            if (roomId.equals("")) {

                // Set the button to select
                btnRoomLinesValue.setText(getString(R.string.select));
                btnFloorLinesValue.setText(getString(R.string.select));
                btnBuildingLinesValue.setText(getString(R.string.select));

            }
            else {

                // Set the other buttons
                btnFloorLinesValue.setText(floorHash.get(floorValue));
                btnBuildingLinesValue.setText(buildingHash.get(buildingId));

                // Verify the room name length
                if (roomName.length() > 20) {
                    btnRoomLinesValue.setText(roomName.subSequence(0, 20));
                }
                else {
                    btnRoomLinesValue.setText(roomName);
                }

            }

        }

        // Floor Activity
        if (resultCode == SodexoConstantes.REQUEST_FLOOR) {

            // Get the extras
            floorValue = data.getExtras().getString("floor");

            // Verify the floor for 'None'
            if (floorValue.equals(getString(R.string.none))) {
                btnFloorLinesValue.setText(getString(R.string.select));
            }
            else {
                btnFloorLinesValue.setText(floorHash.get(floorValue));
            }

            // Set the room to none
            btnRoomLinesValue.setText(getString(R.string.select));

        }

        // Add Room Activity
        if (resultCode == SodexoConstantes.REQUEST_ROOM_ADD) {

            // Get the extras
            roomId = data.getExtras().getString("roomIdActivity");
            roomName = data.getExtras().getString("roomNAme");
            floorValue = data.getExtras().getString("floor");
            buildingId = data.getExtras().getString("buildingIdActivity");

            // Get the required data
            floorHash = RoomSoupManager.getFloorPickList();
            buildingHash = BuildingSoupManager.getBuilding(siteId);

            // Set the other buttons
            btnFloorLinesValue.setText(floorHash.get(floorValue));
            btnBuildingLinesValue.setText(buildingHash.get(buildingId));


            // Verify the room name length
            if (roomName.length() > 20) {
                btnRoomLinesValue.setText(roomName.subSequence(0, 20));
            } else {
                btnRoomLinesValue.setText(roomName);
            }

        }

    }


}

/*
 * Shows one room inspection as a list row. The constructors inflate a layout into this frame and
 * let ButterKnife fill the text fields. After that, bind copies the inspection's name, template
 * name, asset, date and location into them. The template name is looked up through
 * InspectionTemplateSoupManager by the inspection's template id. Location text is chosen by the
 * inspection's local-change flags, with string resources as placeholders for empty values;
 * initViews must have run before bind, since each field is null until then.
 */
package prisavio.sms.app.roominspection.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import prisavio.sms.app.R;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.inspectiontemplate.services.InspectionTemplateSoupManager;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.utils.StringUtils;

public class RoomInspectionView extends FrameLayout{

    /**
     * Each text view is assigned by RoomInspectionView_ViewBinding during initViews and set back
     * to null by its unbind.
     */
    TextView tvRoomInspection;
    TextView tvTemplateName;
    TextView tvDateInspection;
    TextView tvBuilding;
    TextView tvFloor;
    TextView tvRoomName;
    TextView tvAssetInspection;

    public RoomInspectionView(Context context) {
        super(context);
        this.initViews();
    }

    public RoomInspectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    public void bind(RoomInspection roomInspection) {
        // A null inspection leaves every field with whatever text it already had.
        if (roomInspection != null) {
            InspectionTemplate inspectionTemplate = InspectionTemplateSoupManager.getInspectionTemplateeFromSoup(roomInspection.getInspectionTemplate());
            // When no template is found for the id, the template name view is left untouched and
            // keeps its earlier text.
            if (inspectionTemplate != null)
                tvTemplateName.setText(inspectionTemplate.getNAME());
            tvRoomInspection.setText(roomInspection.getName());
            if (roomInspection.getASSET().equals(""))
                tvAssetInspection.setText(getResources().getString(R.string.no_asset));
            else
                tvAssetInspection.setText(roomInspection.getASSET());

            // Only a created date of exactly 28 characters goes through
            // StringUtils.getFormatedDate; a created date of any other length, say 10 characters,
            // shows the start date unchanged instead.
            if (roomInspection.getCreatedDate().length() == 28) {
                tvDateInspection.setText(StringUtils.getFormatedDate(roomInspection.getCreatedDate()));
            }
            else
                tvDateInspection.setText(roomInspection.getStartDate());
            // This block and the next test different flags. With isLocallyModifiedUpdated true and
            // the other two flags false, both blocks run and the second one's values win; with
            // only isLocallyUpdated true, neither runs and the location views keep their earlier
            // text.
            if (roomInspection.isLocallyModified() || roomInspection.isLocallyModifiedUpdated()) {
                // With a null or empty room reference, the room shows the no_room string, and
                // building and floor come from the specific fields.
                if (roomInspection.getROOM() == null || roomInspection.getROOM().equalsIgnoreCase("")) {
                    tvRoomName.setText(getResources().getString(R.string.no_room));
                    if (roomInspection.getSpecificBuilding().equals("")) {
                        tvBuilding.setText(getResources().getString(R.string.no_building));
                    }
                    else {
                        tvBuilding.setText(roomInspection.getSpecificBuilding());
                    }
                    if (roomInspection.getSpecificFloor().equals("")) {
                        tvFloor.setText(getResources().getString(R.string.no_floor));
                    }
                    else {
                        tvFloor.setText(roomInspection.getSpecificFloor());
                    }
                }
                else {
                    // With a room set, locally changed inspections read floor, room name and
                    // building from the plain getters.
                    if (roomInspection.getFloor().equals(""))
                        tvFloor.setText(getResources().getString(R.string.no_floor));
                    else
                        tvFloor.setText(roomInspection.getFloor());

                    if (roomInspection.getRoomName().equals(""))
                        tvRoomName.setText(getResources().getString(R.string.no_room));
                    else
                        tvRoomName.setText(roomInspection.getRoomName());

                    if (roomInspection.getBuilding().equals(""))
                        tvBuilding.setText(getResources().getString(R.string.no_building));
                    else
                        tvBuilding.setText(roomInspection.getBuilding());
                }
            }
            if (!roomInspection.isLocallyUpdated() && !roomInspection.isLocallyModified()) {
                if (roomInspection.getROOM() == null || roomInspection.getROOM().equalsIgnoreCase("")) {
                    tvRoomName.setText(getResources().getString(R.string.no_room));
                    if (roomInspection.getSpecificBuilding().equals(""))
                        tvBuilding.setText(getResources().getString(R.string.no_building));
                    else
                        tvBuilding.setText(roomInspection.getSpecificBuilding());

                    if (roomInspection.getSpecificFloor().equals(""))
                        tvFloor.setText(getResources().getString(R.string.no_floor));
                    else
                        tvFloor.setText(roomInspection.getSpecificFloor());

                } else {
                    // Inspections without local changes read the same three values from the
                    // Parse-suffixed getters instead.
                    if (roomInspection.getFLoorParse().equals(""))
                        tvFloor.setText(getResources().getString(R.string.no_floor));
                    else
                        tvFloor.setText(roomInspection.getFLoorParse());

                    if (roomInspection.getRoomNameParse().equals(""))
                        tvRoomName.setText(getResources().getString(R.string.no_room));
                    else
                        tvRoomName.setText(roomInspection.getRoomNameParse());

                    if (roomInspection.getBuildingParse().equals(""))
                        tvBuilding.setText(getResources().getString(R.string.no_building));
                    else
                        tvBuilding.setText(roomInspection.getBuildingParse());

                }
            }
        }
    }

    private void initViews() {
        // Inflating with this as root attaches the layout as children of the frame, so ButterKnife
        // can then find the text views by id inside this view.
        inflate(getContext(), R.layout.room_inspection_list_view, this);
        ButterKnife.bind(this, this);
    }

}

/*
 * Displays one read-only assessment record as a card: the card inflates its own layout and binds
 * the child views, and bind copies the record's fields into them. Coded values such as floor,
 * priority, area condition, surface type and status are turned into display labels through lookup
 * maps. Photos are loaded from stored URI strings or replaced by a placeholder icon. A colour
 * strip is chosen from the status and, for not-started items, from whether the due date has
 * passed. bind relies on the child views that construction attaches.
 */
package prisavio.sms.app.lines.views;

import android.content.Context;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.room.services.RoomSoupManager;
import prisavio.sms.app.utils.StringUtils;

public class LinesAssessmentView extends FrameLayout {
    private static final String TAG = LinesAssessmentView.class.getName();

    @BindView(R.id.tv_buildingLinesValue)
    TextView tvBuildingValue;

    @BindView(R.id.tv_floorLinesValue)
    TextView tvFloorValue;

    @BindView(R.id.tv_roomLinesValue)
    TextView tvRoomValue;

    @BindView(R.id.tv_assetLinesValue)
    TextView tvAssetValue;

    @BindView(R.id.tv_dueDateLinesValue)
    TextView tvDueDateValue;

    @BindView(R.id.tv_issueDescriptionLinesValue)
    TextView tvIssueDescriptionValue;

    @BindView(R.id.tv_priorityToTackleLinesValue)
    TextView tvPriorityToTackleValue;

    @BindView(R.id.tv_fittingLinesValue)
    TextView tvFittingValue;

    @BindView(R.id.tv_costRepairLinesValue)
    TextView tvCostRepairValue;


    @BindView(R.id.tv_sodexoInternalActionLinesValue)
    TextView tvSodexoInternalActionValue;

    @BindView(R.id.tv_recommendationLinesValue)
    TextView tvRecommendationValue;

    @BindView(R.id.tv_surfaceTypeLinesValue)
    TextView tvSurfaceTypeValue;

    @BindView(R.id.tv_area_conditionLinesValue)
    TextView tvAreaConditionValue;

    @BindView(R.id.tv_actionAgreedWithClientValue)
    TextView tvActionAgreedWithClient;

    @BindView(R.id.tv_statusLinesValue)
    TextView tvStatusValue;

    @BindView(R.id.img_Before_view)
    ImageView imgPreviewBefore;

    @BindView(R.id.img_After_view)
    ImageView imgPreviewAfter;

    @BindView(R.id.linearLinesColor)
    LinearLayout linearLayoutColor;

    /**
     * Filled once per instance, when field initialisers run before each constructor body; maps a
     * stored floor code to its display label.
     */
    LinkedHashMap<String, String> linkedHashMapFloor = RoomSoupManager.getTheExactFloorTypePickList();


    private void initViews() {

        Configuration config = getContext().getResources().getConfiguration();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout's children directly under this
        // frame, which must happen before binding so the ids can be found.
        inflater.inflate(R.layout.lines_assessment_view, this);
        ButterKnife.bind(this);

    }

    public LinesAssessmentView(Context context) {
        super(context);
        initViews();
    }

    public LinesAssessmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Every string getter used here is expected to return non-null, because floor, both URIs and
     * status are compared with equals or switched on directly; an empty floor or URI marks a
     * missing value.
     */
    public void bind(LinesAssessment linesAssessment) {
        String status = linesAssessment.getStatus();
        String uriPictureBefore = linesAssessment.getURI_PictureBefore();
        String uriPictureAfter = linesAssessment.getUriPictureAfter();

        tvBuildingValue.setText(linesAssessment.getBuilding());
        if (!(linesAssessment.getFloor().equals(""))) {
            // A floor code absent from the map yields null from get, so the text view receives
            // null rather than the code.
            tvFloorValue.setText(linkedHashMapFloor.get(linesAssessment.getFloor()));
        } else {
            tvFloorValue.setText("");
        }
        tvRoomValue.setText(linesAssessment.getRoom());
        tvAssetValue.setText(linesAssessment.getAsset());
        tvDueDateValue.setText(linesAssessment.getDueDate());
        tvIssueDescriptionValue.setText(linesAssessment.getComments());
        try {
            // The stored priority is an index into the priority map's values in iteration order;
            // for example "2" selects the third label.
            int i = Integer.valueOf(linesAssessment.getPriorityToTackle());
            List<String> prioritiesList = new ArrayList<String>(StringUtils.getPriorityToTackle().values());
            tvPriorityToTackleValue.setText((prioritiesList.get(i)));
        } catch (NumberFormatException e) {
            // A value that is not an integer is shown as stored, so free-text priorities still
            // display.
            tvPriorityToTackleValue.setText(linesAssessment.getPriorityToTackle());
            e.printStackTrace();
        }

        tvFittingValue.setText(linesAssessment.getFittingOurSurface());
        tvCostRepairValue.setText(linesAssessment.getCostOfRepairMitigation());

        tvSodexoInternalActionValue.setText(linesAssessment.getSodexoInternalActions());
        tvRecommendationValue.setText(linesAssessment.getRecommendation());
        tvActionAgreedWithClient.setText(linesAssessment.getActionAgreedWithClient());

        // An empty URI string means no photo was taken, so the placeholder icon stands in.
        if (!uriPictureBefore.equals("")) {
            StringUtils.SetCapturedImage(imgPreviewBefore, Uri.parse(uriPictureBefore));
        } else {
            imgPreviewBefore.setImageDrawable(getResources().getDrawable(R.drawable.iconphoto));
        }
        if (!uriPictureAfter.equals("")) {
            StringUtils.SetCapturedImage(imgPreviewAfter, Uri.parse(uriPictureAfter));
        } else {
            imgPreviewAfter.setImageDrawable(getResources().getDrawable(R.drawable.iconphoto));
        }
        tvAreaConditionValue.setText(StringUtils.getAreaCondition().get(linesAssessment.getConditions()));
        tvSurfaceTypeValue.setText(StringUtils.getSurfaceType().get(linesAssessment.getSurfaceType()));
        // The status label shown here is the mapped one, but changeStatut below receives the raw
        // status, so its case labels must match stored values, not display labels.
        tvStatusValue.setText(StringUtils.getStatusLines().get(linesAssessment.getStatus()));

        changeStatut(status, linesAssessment.getDueDate());

    }

    public void changeStatut(String status, String dueDate) {
        // Switching on a String needs a non-null status; any value not matched by a case falls to
        // default and is coloured like a not-started item.
        switch (status) {
            case "Not Started":
                setNotStarted(dueDate);
                break;
            case "In Progress":
                setInProgress();
                break;
            case "Completed":
                setCompleted();
                break;
            case "Waiting on someone else":
                setWaiting();
                break;
            case "Deferred":
                setDeferred();
                break;
            default:
                setNotStarted(dueDate);
                Log.w(TAG, "Should never happen");
        }
    }

    public void setNotStarted(String dateStr) {
        // Due dates are parsed as year-month-day; if parsing fails the error is only printed,
        // dueDate stays null, and the item gets the not-overdue colour.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date dueDate = null;
        try {
            dueDate = dateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The comparison is against the start of today, so a due date of today is not overdue yet.
        Date currentDate = dateFormat.parse(dateFormat.format(Calendar.getInstance().getTime()), new ParsePosition(0));
        // An empty due date also fails to parse above, and this branch then gives it the ordinary
        // not-started colour.
        if (!dateStr.isEmpty()) {
            if (dueDate != null && dueDate.before(currentDate)) {
                // An overdue not-started item reuses the deferred drawable, so the two states look
                // the same.
                linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_defred));
            } else {
                linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.condition_assemment_not_completed));
            }
        } else {
            linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.condition_assemment_not_completed));
        }
    }

    public void setInProgress() {
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_in_progress));

    }

    public void setCompleted() {
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_completed));
    }

    public void setWaiting() {
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_waiting));
    }

    public void setDeferred() {
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_defred));
    }
}

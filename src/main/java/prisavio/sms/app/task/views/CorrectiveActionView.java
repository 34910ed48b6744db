/*
 * Card view for one corrective action: it inflates its own layout, binds the child views, and bind
 * fills them from a CorrectiveAction. bind first derives a display status, turning an open action
 * whose due date is before today into Deferred, and uses that status only to pick the card
 * colours. The status text instead shows the stored status mapped through StringUtils.getStatus.
 * Text fields fall back to alternate fields when the preferred one is empty, and the two images
 * show a placeholder icon when their URI is empty.
 */
package prisavio.sms.app.task.views;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import prisavio.sms.app.R;
import prisavio.sms.app.room.services.BuildingSoupManager;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.utils.StringUtils;

public class CorrectiveActionView extends FrameLayout {

    @BindView(R.id.tv_nameCA)
    TextView nameCATextView;

    @BindView(R.id.tv_inspectorName)

    TextView InsecpetorTextView;

    @BindView(R.id.tv_buildingName)
    TextView tvBuilding;

    @BindView(R.id.tv_floorName)
    TextView tvFloor;

    @BindView(R.id.tv_roomNameValue)
    TextView tvRoom;

    @BindView(R.id.tv_assetName)
    TextView tvAsset;

    @BindView(R.id.tv_questionsCA)
    TextView tvQuestionsCA;

    @BindView(R.id.tv_reponseCA)
    TextView tvReponseCA;

    @BindView(R.id.tv_responsableName)
    TextView responsableName;

    @BindView(R.id.tv_priorityValue)
    TextView priorityValue;

    @BindView(R.id.tv_dateValue)
    TextView tvDateValue;

    @BindView(R.id.tv_statusValue)
    TextView tvStatusValue;

    @BindView(R.id.tv_dateAchevementValue)
    TextView tvDateAchevementValue;

    @BindView(R.id.icon_view)
    ImageView iconPreview;

    @BindView(R.id.img_view_inspection)
    ImageView imgPreviewInspection;

    @BindView(R.id.preview_completion)
    View mContainerCompletionPreview;

    @BindView(R.id.fake_view_right)
    View mSpaceRightPreview;

    @BindView(R.id.correctiveActionCardName)
    CardView cardViewTitle;

    @BindView(R.id.linearCorrectiveColor)
    LinearLayout linearLayoutColor;


    public CorrectiveActionView(Context context) {
        super(context);
        initViews();
    }

    public CorrectiveActionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The String fields compared with equals or contains, and the status, are dereferenced
     * directly, so they must be non-null.
     */
    public void bind(CorrectiveAction correctiveAction) {
        String status = correctiveAction.getStatus();



        // Today is formatted and reparsed with the same pattern, so it becomes midnight of the
        // current day and the comparison below works by day rather than by time.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        BuildingSoupManager.getBuilding(correctiveAction.getAccountId());
        Calendar c = Calendar.getInstance();
        String todayString = formatter.format(c.getTime());
        Date todayDate = null;
        Date dueDate = null;
        try {
             todayDate = formatter.parse(todayString);
             // Reuses the calendar to turn the due date into a Date. If either parse fails, the
             // trace is printed and the override below is skipped.
             c.setTime(formatter.parse(StringUtils.getFormatedDateSF(correctiveAction.getDueDate())));
             dueDate = c.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Open actions past their due date are shown as deferred
        if (todayDate != null && dueDate != null){

            // For example, an In Progress action due yesterday becomes Deferred, while one due
            // today is not before today and keeps its status. This check ignores letter case, but
            // the switch below does not.
            if ((status.equalsIgnoreCase("Not Started") || status.equalsIgnoreCase("In Progress")) && dueDate.before(todayDate)){
                status = "Deferred";
            }

        }




        // A status that matches no case leaves the card with whatever colours it had from a
        // previous bind.
        switch (status) {
            case "Not Started":
                setNotStarted();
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
        }

        nameCATextView.setText(correctiveAction.getCorrectiveActionName());

        // Object ids containing local take the auditor name; all others take the inspector name.
        if (correctiveAction.getObjectId().contains("local")) {
            InsecpetorTextView.setText(correctiveAction.getAuditorName());
        } else {
            InsecpetorTextView.setText(correctiveAction.getInspectorName());
        }

        tvStatusValue.setText(correctiveAction.getStatus());

        tvBuilding.setText(correctiveAction.getBuilding());
        tvFloor.setText(correctiveAction.getFloor());
        tvRoom.setText(correctiveAction.getRoomName());
        tvAsset.setText(correctiveAction.getAsset());
        // An empty assigned-by name falls back to the local one.
        if (correctiveAction.getAssignedByName().equals("")) {
            responsableName.setText(correctiveAction.getAssignedByNameLocal());

        } else {
            responsableName.setText(correctiveAction.getAssignedByName());

        }
        Map<String, String> priorityMap = StringUtils.getPriority();
        // The priority code is shown as its label from the map returned by
        // StringUtils.getPriority.
        priorityValue.setText(priorityMap.get(correctiveAction.getPriority()));


        // Question and response each prefer the inspection-question fields, and fall back to the
        // action's own question and comment when those are empty.
        if (correctiveAction.getInspectionQuestionTexte().equals("")) {
            tvQuestionsCA.setText("Q: " + correctiveAction.getQuestion());
        } else {
            tvQuestionsCA.setText("Q: " + correctiveAction.getInspectionQuestionTexte());
        }
        if (correctiveAction.getInspectionQuestionComment().equals("")) {
            tvReponseCA.setText("R: " + correctiveAction.getComment());
        } else {
            tvReponseCA.setText("R: " + correctiveAction.getInspectionQuestionComment());
        }
        tvDateValue.setText(StringUtils.getFormatedDateSF(correctiveAction.getActivityDate()));


        Map<String, String> statusMap = StringUtils.getStatus();
        // Overwrites the raw status set earlier with its mapped label; a status missing from the
        // map yields null.
        tvStatusValue.setText(statusMap.get(correctiveAction.getStatus()));

        tvDateAchevementValue.setText(correctiveAction.getCompletedDate());

        // The two checks are complementary: a non-empty URI loads the captured image and an empty
        // one shows the placeholder icon. The same holds for the action's own image below.
        if (!correctiveAction.getUriInspection().equals("")){
            StringUtils.SetCapturedImage(imgPreviewInspection, Uri.parse(correctiveAction.getUriInspection()));
        }
        if (correctiveAction.getUriInspection().equals("")){
            imgPreviewInspection.setImageDrawable(getResources().getDrawable(R.drawable.iconphoto));
        }
        if (!correctiveAction.getUri().equals("")){
            StringUtils.SetCapturedImage(iconPreview, Uri.parse(correctiveAction.getUri()));
        }
        if (correctiveAction.getUri().equals("")){
            iconPreview.setImageDrawable(getResources().getDrawable(R.drawable.iconphoto));
        }

    }


    /**
     * Not Started, Waiting and Deferred share the red colour and red shape, while In Progress is
     * orange and Completed is green.
     */
    public void setNotStarted() {
        cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.colorRed));
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_defred));
    }

    public void setInProgress() {
        cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.orangecolor));
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_in_progress));
    }

    public void setCompleted() {
        cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.greencolor));
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_completed));
    }

    public void setWaiting() {
        cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.colorRed));
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_defred));
    }

    public void setDeferred() {
        cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.colorRed));
        linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_defred));
    }

    /**
     * Must run in each constructor before bind, since the bound fields stay null until
     * ButterKnife.bind fills them from the inflated layout.
     */
    private void initViews() {

        inflate(getContext(), R.layout.corrective_action_base_view, this);
        ButterKnife.bind(this);

    }
}

/*
 * Card view for one condition assessment in a list. Both constructors inflate the card layout into
 * this FrameLayout and bind its child views. bind then fills the views from one assessment and a
 * site name. It also loads that assessment's lines from the local store, to choose a completed or
 * pending color scheme and to show the line count.
 */
package prisavio.sms.app.conditionassessment.views;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.utils.StringUtils;

public class ConditionAssessmentView extends FrameLayout {


    TextView tvSitenameValue;
    TextView tvDateOfVisitValue;
    TextView tvDoneByValue;
    TextView tvServiceValue;
    TextView tvLinesValue;
    TextView tvClientContactValue;
    TextView tvAttendeesValue;
    TextView tvLastModifiValue;
    TextView tvLastModifiByLabel;
    LinearLayout linearLayoutColor;
    CardView cardViewTitle;
    /**
     * Kept so bind can read the lines string resource.
     */
    Context context;

    public ConditionAssessmentView(Context context) {
        super(context);
        this.context = context;
        // The views are bound before the constructor returns, so bind can use the fields straight
        // away.
        initViews();
    }

    public ConditionAssessmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    /**
     * A null assessment throws at the first getter call.
     */
    public void bind( ConditionAssessment conditionAssessment, String siteName)
    {
        // The lines are looked up by the assessment's getId value.
        List<LinesAssessment> listLinesAssessment = LinesAssessmentSoupManager.getLinesAssessmentFromSoup(conditionAssessment.getId());

        // True selects the green card color and the completed shape, false the other pair; both
        // branches set both views, so a recycled card never keeps old colors.
        boolean isFinished = LinesAssessmentSoupManager.getStatusOfLines(listLinesAssessment);
        if (isFinished)
        {
            cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.greencolor));
            linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.corrective_action_shape_completed));
        }
        else
        {
            cardViewTitle.setCardBackgroundColor(getResources().getColor(R.color.buttonTextColor));
            linearLayoutColor.setBackground(getResources().getDrawable(R.drawable.condition_assemment_not_completed));
        }

        // Example: 3 lines shows ", 3 " followed by the lines string. With no lines or a null
        // list, the text is cleared, so a recycled card drops the previous count.
        if(listLinesAssessment!=null && !listLinesAssessment.isEmpty()) {
            String numberofLines=String.valueOf(listLinesAssessment.size());
            tvLinesValue.setText(", "+numberofLines+" "+context.getString(R.string.lines));
        }
        else {
            tvLinesValue.setText("");
        }
        tvDateOfVisitValue.setText(conditionAssessment.getDateOfVisit());
        tvSitenameValue.setText(siteName);
        tvDoneByValue.setText(conditionAssessment.getDoneBy());
        tvServiceValue.setText(conditionAssessment.getService());
        tvClientContactValue.setText(conditionAssessment.getClientsApproval());
        tvAttendeesValue.setText(conditionAssessment.getAttendees());
        // The last-modified date goes through the StringUtils formatter before display, unlike the
        // visit date, which is shown as stored.
        tvLastModifiValue.setText(StringUtils.getFormatedDateSF(conditionAssessment.getLastModifiedDate()));
        tvLastModifiByLabel.setText(conditionAssessment.getLastModifiedByName());

    }
    private void initViews() {
        // Inflating with this as the root attaches the layout as a child and returns this, so
        // ButterKnife searches the card's own view tree.
        ButterKnife.bind(this, inflate(getContext(), R.layout.condition_assement_view, this));
    }
}

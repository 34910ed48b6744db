/*
 * A list row showing one inspection template; it inflates a compact or a full layout by screen
 * width and fills its text views from a template in bind. The two layouts carry different text
 * views, so the nullable ones are set only when they are present.
 */
package prisavio.sms.app.inspectiontemplate.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import prisavio.sms.app.R;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.utils.StringUtils;

public class InspectionTemplateView extends FrameLayout{

    @Nullable
    @BindView(R.id.templateNametextView)
    TextView templateNametextView;

    @BindView(R.id.tv_roomAreaTemplate)
    TextView tvRoomAreaTemplate;

    @BindView(R.id.tv_questionTemplate)
    TextView tvQuestionTemplate;

    @Nullable
    @BindView(R.id.tv_templatedateView)
    TextView tvDateTemplate;

    @Nullable
    @BindView(R.id.tv_templateNameSmall)
    TextView tvTemplateNameSmall;

    /**
     * Kept for looking up the questions string in bind.
     */
    Context context;




    public InspectionTemplateView(Context context){
        super(context);
        this.context = context;
        initViews();
    }

    public InspectionTemplateView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        this.context = context;

        initViews();
    }

    /**
     * A null template leaves the row's previous text in place. For a template named Kitchen, the
     * full layout shows the name, a space and the formatted last-modified date in one view, while
     * the compact layout puts them in two views. A question count of 12 is shown as 12, a space,
     * then the questions string.
     */
    public void bind(InspectionTemplate inspectiontemplate){

        if (inspectiontemplate != null) {

            if (templateNametextView != null)
                templateNametextView.setText(inspectiontemplate.getNAME() + " " + StringUtils.getFormatedDate(inspectiontemplate.getLastModifiedDate()));
            if(tvDateTemplate!= null && tvTemplateNameSmall != null) {
                tvDateTemplate.setText(StringUtils.getFormatedDate(inspectiontemplate.getLastModifiedDate()));
                tvTemplateNameSmall.setText(inspectiontemplate.getNAME());
            }
            tvRoomAreaTemplate.setText(inspectiontemplate.getTypeofinspection());
            tvQuestionTemplate.setText(inspectiontemplate.getQuestionNumber() + " "+ context.getString(R.string.questions));
        }
    }

    private void initViews(){

        // smallestScreenWidthDp does not change with rotation, so a device gets the same row
        // layout in both orientations; for example 411 gives the compact layout and 600 the full
        // one.
        int smallestScreenWidthDp = getResources().getConfiguration().smallestScreenWidthDp;

        // Screens narrower than 600dp use the compact layout
        View view = smallestScreenWidthDp < 600 ? inflate(getContext(), R.layout.template_inspection_list_view_small, this) :
                inflate(getContext(), R.layout.template_inspection_list_view, this);
        ButterKnife.bind(this, view);
    }
}

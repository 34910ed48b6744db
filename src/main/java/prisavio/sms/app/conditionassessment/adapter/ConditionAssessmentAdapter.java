/*
 * Shows condition assessments in a RecyclerView. Each row is a code-built ConditionAssessmentView
 * bound to one item from the base adapter together with the same site name.
 */
package prisavio.sms.app.conditionassessment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import java.util.List;

import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.views.ConditionAssessmentView;

/*
* This is an adapter for the ConditionAssessment List
* */
public class ConditionAssessmentAdapter extends RecyclerAdapter<ConditionAssessment> {
    private final List<ConditionAssessment> mConditionAssessmentList;
    private final String siteName;

    public ConditionAssessmentAdapter(Context context, List<ConditionAssessment> conditionAssessment, String siteName) {
        super(context);
        this.mConditionAssessmentList = conditionAssessment;
        this.siteName = siteName;
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int i) {
        // Every view type gets the same view class, built in code without layout inflation.
        return new ConditionAssessmentView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int i) {
        // The position indexes the base adapter's getItems(). The cast holds because
        // onCreateItemView only ever creates ConditionAssessmentView.
        ConditionAssessment curentAssessment = getItems().get(i);
        ((ConditionAssessmentView) view).bind(curentAssessment, siteName);
    }
}

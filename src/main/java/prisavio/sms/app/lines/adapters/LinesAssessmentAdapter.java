/*
 * Feeds LinesAssessment items to a recycler list: each row view is created as a new
 * LinesAssessmentView, and binding takes the item at the row's position and hands it to that
 * view's bind method.
 */
package prisavio.sms.app.lines.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.views.LinesAssessmentView;

public class LinesAssessmentAdapter extends RecyclerAdapter<LinesAssessment> {

    /**
     * @param context the context of the application
     */
    public LinesAssessmentAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int i) {
        return new LinesAssessmentView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int i) {
        // The cast holds because onCreateItemView here returns only LinesAssessmentView instances.
        LinesAssessment theLinesAssessment = getItems().get(i);
        ((LinesAssessmentView) view).bind(theLinesAssessment);
    }
}

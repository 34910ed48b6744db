/*
 * Shows inspection templates in a recycler list. Each row is a newly built InspectionTemplateView,
 * and binding passes that row the template at the same position in the adapter's items.
 */
package prisavio.sms.app.inspectiontemplate.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.inspectiontemplate.views.InspectionTemplateView;

public class InspectionTemplateAdapter extends RecyclerAdapter<InspectionTemplate> {

    public InspectionTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return new InspectionTemplateView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int position) {
        // The position indexes the adapter's own item list, so the items must be set before rows
        // are bound.
        InspectionTemplate inspectionTemplate = getItems().get(position);
        ((InspectionTemplateView) view).bind(inspectionTemplate);
    }

}

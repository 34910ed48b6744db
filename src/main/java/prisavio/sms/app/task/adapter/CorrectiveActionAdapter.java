/*
 * Adapts corrective actions to a RecyclerView: onCreateItemView builds a new CorrectiveActionView
 * for every row, and onBindItemView gives that view the action at the row's position, read from
 * the items held by the base RecyclerAdapter.
 */
package prisavio.sms.app.task.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import java.util.List;

import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.views.CorrectiveActionView;

public class CorrectiveActionAdapter extends RecyclerAdapter<CorrectiveAction> {

    private final List<CorrectiveAction> mCorrectiveActionList;

    public CorrectiveActionAdapter(Context context, List<CorrectiveAction> mCorrectiveActionList){
        super(context);
        this.mCorrectiveActionList = mCorrectiveActionList;
    }


    @Override
    protected View onCreateItemView(ViewGroup viewGroup, int viewType) {
        return new CorrectiveActionView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int position) {
        // The cast on the next line holds because onCreateItemView, where this adapter makes its
        // rows, always returns a CorrectiveActionView.
        CorrectiveAction correctiveAction = getItems().get(position);
        CorrectiveActionView correctiveActionView = (CorrectiveActionView) view;
        correctiveActionView.bind(correctiveAction);
    }

    public List<CorrectiveAction> getmCorrectiveActionList() {
        return mCorrectiveActionList;
    }
}

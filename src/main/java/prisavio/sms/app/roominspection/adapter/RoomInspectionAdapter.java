/*
 * Recycler adapter that shows RoomInspection items, creating a RoomInspectionView for each row and
 * binding the item at that row's position to it.
 */
package prisavio.sms.app.roominspection.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.views.RoomInspectionView;

public class RoomInspectionAdapter extends RecyclerAdapter<RoomInspection> {

    public RoomInspectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same view class.
        return new RoomInspectionView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int position) {
        // The cast holds because onCreateItemView only ever creates RoomInspectionView.
        RoomInspection roomInspection = getItems().get(position);
        ((RoomInspectionView) view).bind(roomInspection);
    }
}

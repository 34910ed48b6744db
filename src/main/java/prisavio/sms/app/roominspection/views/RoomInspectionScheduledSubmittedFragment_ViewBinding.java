/*
 * Connects a RoomInspectionScheduledSubmittedFragment to its two lists and two text views, and
 * sends taps on one back button to a fragment method. The constructor resolves and casts each view
 * by id. unbind, which may run only once, clears those fields and detaches the button's listener.
 */
package prisavio.sms.app.roominspection.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

/**
 * Only one click handler is wired here, so exactly one view is kept for later cleanup.
 */
public class RoomInspectionScheduledSubmittedFragment_ViewBinding implements Unbinder {
    private RoomInspectionScheduledSubmittedFragment target;

    private View btnBackSiteOperationView;

    public RoomInspectionScheduledSubmittedFragment_ViewBinding(final RoomInspectionScheduledSubmittedFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.rvRoomInspection_SchudleFinalized, "field 'rvRoomInspection'");
        target.rvRoomInspection = Utils.castView(view, R.id.rvRoomInspection_SchudleFinalized, "field 'rvRoomInspection'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rvRoomInspection_finalized, "field 'rvRoomInspectionFinalized'");
        target.rvRoomInspectionFinalized = Utils.castView(view, R.id.rvRoomInspection_finalized, "field 'rvRoomInspectionFinalized'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_scheduledSubmittedInscpection, "field 'tvSubmittedInspection'");
        target.tvSubmittedInspection = Utils.castView(view, R.id.tv_scheduledSubmittedInscpection, "field 'tvSubmittedInspection'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_scheduledOpenInspection, "field 'tvOpenInspection'");
        target.tvOpenInspection = Utils.castView(view, R.id.tv_scheduledOpenInspection, "field 'tvOpenInspection'", TextView.class);
        // This view is bound for its click alone and is not stored on the fragment, so the field
        // below is the only reference unbind can use to detach it.
        view = Utils.findRequiredView(source, R.id.btn_backSiteOperation_scheduled_finalized, "method 'goBackToSiteOperationFromALLInspection'");
        btnBackSiteOperationView = view;
        // Rapid repeated taps are filtered before goBackToSiteOperationFromALLInspection runs, so
        // the back-stack pop is not triggered twice by one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goBackToSiteOperationFromALLInspection();
            }
        });
    }

    @Override
    public void unbind() {
        RoomInspectionScheduledSubmittedFragment target = this.target;
        // A null target means unbind already ran; the exception stops a second clearing pass.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRoomInspection = null;
        target.rvRoomInspectionFinalized = null;
        target.tvSubmittedInspection = null;
        target.tvOpenInspection = null;

        // Detaching the listener drops the anonymous handler's hold on the fragment.
        btnBackSiteOperationView.setOnClickListener(null);
        btnBackSiteOperationView = null;
    }
}

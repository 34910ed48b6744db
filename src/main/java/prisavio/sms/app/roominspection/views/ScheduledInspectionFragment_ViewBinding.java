/*
 * ButterKnife binder for ScheduledInspectionFragment that assigns the RecyclerView and the
 * scheduled text view, and wires the back button to goBackToSiteOperationFromInspection.
 */
package prisavio.sms.app.roominspection.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class ScheduledInspectionFragment_ViewBinding implements Unbinder {
  private ScheduledInspectionFragment target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view2131296311;

  public ScheduledInspectionFragment_ViewBinding(final ScheduledInspectionFragment target, View source) {
    this.target = target;

    View view;
    target.rvRoomInspection = Utils.findRequiredViewAsType(source, R.id.rvRoomInspection, "field 'rvRoomInspection'", RecyclerView.class);
    target.tvScheduledOpenRoomInspection = Utils.findRequiredViewAsType(source, R.id.tv_scheduledOpenRoomInspection, "field 'tvScheduledOpenRoomInspection'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_backSiteOperation, "method 'goBackToSiteOperationFromInspection'");
    view2131296311 = view;
    // DebouncingOnClickListener drops clicks that arrive right after one already handled, so a
    // quick double tap triggers one back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBackToSiteOperationFromInspection();
      }
    });
  }

  @Override
  public void unbind() {
    ScheduledInspectionFragment target = this.target;
    // Unbinding twice throws, and the listener is detached so the button no longer calls into the
    // released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvRoomInspection = null;
    target.tvScheduledOpenRoomInspection = null;

    view2131296311.setOnClickListener(null);
    view2131296311 = null;
  }
}

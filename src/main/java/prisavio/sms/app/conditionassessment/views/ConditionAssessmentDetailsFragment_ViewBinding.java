/*
 * Connects the details fragment to its layout. The constructor looks up each view by id and stores
 * the eight display views in the fragment's fields. It also attaches click listeners to the back
 * and add buttons, which call the fragment's two navigation methods. unbind reverses all of this
 * and may run only once.
 */
package prisavio.sms.app.conditionassessment.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class ConditionAssessmentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; null means the bindings are already cleared.
   */
  private ConditionAssessmentDetailsFragment target;

  /**
   * Kept only so unbind can remove the listeners; the fragment has no fields for these two
   * buttons.
   */
  private View backToConditionAssessmentView;

  private View addLinesAssessmentView;

  @UiThread
  public ConditionAssessmentDetailsFragment_ViewBinding(
      final ConditionAssessmentDetailsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message, so a layout change fails at bind time rather than later as a
    // null.
    target.tvSiteValue = Utils.findRequiredViewAsType(source, R.id.tv_siteValue, "field 'tvSiteValue'", TextView.class);
    target.tvSiteAdressValue = Utils.findRequiredViewAsType(source, R.id.tv_siteAdressValue, "field 'tvSiteAdressValue'", TextView.class);
    target.tvSiteManagerValue = Utils.findRequiredViewAsType(source, R.id.tv_siteManagerValue, "field 'tvSiteManagerValue'", TextView.class);
    target.tvDateOfVisitValue = Utils.findRequiredViewAsType(source, R.id.tv_dateOfVisitValue, "field 'tvDateOfVisitValue'", TextView.class);
    target.tvDoneByValue = Utils.findRequiredViewAsType(source, R.id.tv_doneByValue, "field 'tvDoneByValue'", TextView.class);
    target.tvAttendeesValue = Utils.findRequiredViewAsType(source, R.id.tv_attendeesValue, "field 'tvAttendeesValue'", TextView.class);
    target.tvVersionValue = Utils.findRequiredViewAsType(source, R.id.tv_versionValue, "field 'tvVersionValue'", TextView.class);
    target.rvLines = Utils.findRequiredViewAsType(source, R.id.rvLines, "field 'rvLines'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_backtoConditionAssessment, "method 'onBackToCondtionAssessmentFragment'");
    backToConditionAssessmentView = view;
    // The debouncing listener drops a second tap that arrives before the first one is handled, so
    // a double tap does not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToCondtionAssessmentFragment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addLinesAssessment, "method 'onAddNewLineAssessmentFragment'");
    addLinesAssessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddNewLineAssessmentFragment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionAssessmentDetailsFragment target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the fragment from holding the old view tree after its view is
    // destroyed.
    target.tvSiteValue = null;
    target.tvSiteAdressValue = null;
    target.tvSiteManagerValue = null;
    target.tvDateOfVisitValue = null;
    target.tvDoneByValue = null;
    target.tvAttendeesValue = null;
    target.tvVersionValue = null;
    target.rvLines = null;

    // The anonymous listeners capture target, so removing them drops the buttons' reference to the
    // fragment.
    backToConditionAssessmentView.setOnClickListener(null);
    backToConditionAssessmentView = null;
    addLinesAssessmentView.setOnClickListener(null);
    addLinesAssessmentView = null;
  }
}

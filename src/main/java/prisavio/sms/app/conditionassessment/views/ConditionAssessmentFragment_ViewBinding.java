/*
 * Binds the list fragment's layout. It stores the recycler view and the add button in the fragment
 * and routes the add button's click to OnCreateNewCondtionAssesment. It routes the back button's
 * click to onBackToSiteOperation, and unbind undoes all of it.
 */
package prisavio.sms.app.conditionassessment.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class ConditionAssessmentFragment_ViewBinding implements Unbinder {
  private ConditionAssessmentFragment target;

  private View addConditionAssessmentView;

  private View backHomeView;

  @UiThread
  public ConditionAssessmentFragment_ViewBinding(final ConditionAssessmentFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvConditionAssessment = Utils.findRequiredViewAsType(source, R.id.rvConditionAssessment, "field 'rvConditionAssessment'", RecyclerView.class);
    // One lookup serves both the field and the click handler; castView then checks that the view
    // is a FloatingActionButton.
    view = Utils.findRequiredView(source, R.id.btn_addConditionAssessment, "field 'btnAddConditionAssessment' and method 'OnCreateNewCondtionAssesment'");
    target.btnAddConditionAssessment = Utils.castView(view, R.id.btn_addConditionAssessment, "field 'btnAddConditionAssessment'", FloatingActionButton.class);
    addConditionAssessmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCreateNewCondtionAssesment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backHomeFromConditionAssessment, "method 'onBackToSiteOperation'");
    // Kept only so unbind can remove the listener; the fragment has no field for this button.
    backHomeView = view;
    // The debouncing listener drops a repeated tap that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToSiteOperation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionAssessmentFragment target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConditionAssessment = null;
    target.btnAddConditionAssessment = null;

    // The listeners capture target, so clearing them releases the fragment from the buttons.
    addConditionAssessmentView.setOnClickListener(null);
    addConditionAssessmentView = null;
    backHomeView.setOnClickListener(null);
    backHomeView = null;
  }
}

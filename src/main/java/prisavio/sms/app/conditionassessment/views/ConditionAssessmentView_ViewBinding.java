/*
 * Binds the card view's eleven child views into its fields by id and sets them all to null in
 * unbind. It attaches no click listeners.
 */
package prisavio.sms.app.conditionassessment.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class ConditionAssessmentView_ViewBinding implements Unbinder {
  private ConditionAssessmentView target;

  @UiThread
  public ConditionAssessmentView_ViewBinding(ConditionAssessmentView target) {
    // The view is its own source, which matches binding against the tree that inflate attached to
    // this card.
    this(target, target);
  }

  @UiThread
  public ConditionAssessmentView_ViewBinding(ConditionAssessmentView target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, and the quoted field
    // name appears in the message.
    target.linearLayoutColor = Utils.findRequiredViewAsType(source, R.id.linearCoonditionAssessColor, "field 'linearLayoutColor'", LinearLayout.class);
    target.cardViewTitle = Utils.findRequiredViewAsType(source, R.id.conditionAssessCardName, "field 'cardViewTitle'", CardView.class);
    target.tvSitenameValue = Utils.findRequiredViewAsType(source, R.id.tv_sitenameValue, "field 'tvSitenameValue'", TextView.class);
    target.tvDateOfVisitValue = Utils.findRequiredViewAsType(source, R.id.tv_dateofvisitValue, "field 'tvDateOfVisitValue'", TextView.class);
    target.tvDoneByValue = Utils.findRequiredViewAsType(source, R.id.tv_doneByValue, "field 'tvDoneByValue'", TextView.class);
    target.tvServiceValue = Utils.findRequiredViewAsType(source, R.id.tv_serviceValue, "field 'tvServiceValue'", TextView.class);
    target.tvLinesValue = Utils.findRequiredViewAsType(source, R.id.tv_linesValue, "field 'tvLinesValue'", TextView.class);
    target.tvClientContactValue = Utils.findRequiredViewAsType(source, R.id.tv_clientContactValue, "field 'tvClientContactValue'", TextView.class);
    target.tvAttendeesValue = Utils.findRequiredViewAsType(source, R.id.tv_attendeesValue, "field 'tvAttendeesValue'", TextView.class);
    target.tvLastModifiValue = Utils.findRequiredViewAsType(source, R.id.tv_lastModifiValue, "field 'tvLastModifiValue'", TextView.class);
    target.tvLastModifiByLabel = Utils.findRequiredViewAsType(source, R.id.tv_lastModifiByLabel, "field 'tvLastModifiByLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConditionAssessmentView target = this.target;
    // A second call to unbind throws IllegalStateException, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the child views from the card object.
    target.linearLayoutColor = null;
    target.cardViewTitle = null;
    target.tvSitenameValue = null;
    target.tvDateOfVisitValue = null;
    target.tvDoneByValue = null;
    target.tvServiceValue = null;
    target.tvLinesValue = null;
    target.tvClientContactValue = null;
    target.tvAttendeesValue = null;
    target.tvLastModifiValue = null;
    target.tvLastModifiByLabel = null;
  }
}

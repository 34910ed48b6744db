/*
 * Fills the text view fields of an InspectionTemplateView from its own child views. The name, date
 * and small-name views are looked up as optional and stay null when the inflated layout lacks
 * them. The room-area and question views are required, and the lookup throws if either is missing.
 * unbind clears all five fields and throws if it is called twice.
 */
package prisavio.sms.app.inspectiontemplate.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class InspectionTemplateView_ViewBinding implements Unbinder {
  private InspectionTemplateView target;

  @UiThread
  public InspectionTemplateView_ViewBinding(InspectionTemplateView target) {
    // With one argument the view itself is the root that the ids are searched under.
    this(target, target);
  }

  @UiThread
  public InspectionTemplateView_ViewBinding(InspectionTemplateView target, View source) {
    this.target = target;

    target.templateNametextView = Utils.findOptionalViewAsType(source, R.id.templateNametextView, "field 'templateNametextView'", TextView.class);
    target.tvRoomAreaTemplate = Utils.findRequiredViewAsType(source, R.id.tv_roomAreaTemplate, "field 'tvRoomAreaTemplate'", TextView.class);
    target.tvQuestionTemplate = Utils.findRequiredViewAsType(source, R.id.tv_questionTemplate, "field 'tvQuestionTemplate'", TextView.class);
    target.tvDateTemplate = Utils.findOptionalViewAsType(source, R.id.tv_templatedateView, "field 'tvDateTemplate'", TextView.class);
    target.tvTemplateNameSmall = Utils.findOptionalViewAsType(source, R.id.tv_templateNameSmall, "field 'tvTemplateNameSmall'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionTemplateView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.templateNametextView = null;
    target.tvRoomAreaTemplate = null;
    target.tvQuestionTemplate = null;
    target.tvDateTemplate = null;
    target.tvTemplateNameSmall = null;
  }
}

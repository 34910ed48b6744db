/*
 * Assigns EmployeeView's two text fields from its inflated row layout using Butter Knife's
 * internal helpers, and clears them on unbind.
 */
package prisavio.sms.app.employee.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class EmployeeView_ViewBinding implements Unbinder {
  private EmployeeView target;

  @UiThread
  public EmployeeView_ViewBinding(EmployeeView target) {
    // The view itself serves as the lookup root because the row layout is inflated into it.
    this(target, target);
  }

  @UiThread
  public EmployeeView_ViewBinding(EmployeeView target, View source) {
    this.target = target;

    target.tvEmployee = Utils.findRequiredViewAsType(source, R.id.tv_employee, "field 'tvEmployee'", TextView.class);
    target.tvServices = Utils.findRequiredViewAsType(source, R.id.tv_servicesValue, "field 'tvServices'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeView target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEmployee = null;
    target.tvServices = null;
  }
}

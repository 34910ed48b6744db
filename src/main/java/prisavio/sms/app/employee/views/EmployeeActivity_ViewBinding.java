/*
 * Binds EmployeeActivity's views and back-button click from the activity_employee layout into the
 * activity's package-private fields, using Butter Knife's internal helpers. unbind releases those
 * references and the click listener. It may be called only once per binding.
 */
package prisavio.sms.app.employee.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class EmployeeActivity_ViewBinding implements Unbinder {
  private EmployeeActivity target;

  private View viewBtnBackEmployee;

  @UiThread
  public EmployeeActivity_ViewBinding(EmployeeActivity target) {
    // With no explicit source, views are looked up from the window's decor view, so the content
    // view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EmployeeActivity_ViewBinding(final EmployeeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails if the id is missing or the view has a different type, so the layout must
    // contain all six views.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rvEmployees, "field 'rv'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_employee, "field 'mSearch'", EditText.class);
    target.mEraseText = Utils.findRequiredViewAsType(source, R.id.icon_search_erase_employee, "field 'mEraseText'", ImageView.class);
    target.mIconSearch = Utils.findRequiredViewAsType(source, R.id.icon_search_employee, "field 'mIconSearch'", ImageView.class);
    target.messageData = Utils.findRequiredViewAsType(source, R.id.tv_messageDataemployee, "field 'messageData'", TextView.class);
    target.container_search = Utils.findRequiredViewAsType(source, R.id.container_search_employee, "field 'container_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_backEmployee, "method 'backBtn'");
    viewBtnBackEmployee = view;
    // The debouncing listener drops rapid repeated taps, so backBtn is not fired twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.backBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmployeeActivity target = this.target;
    // A second unbind throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.mSearch = null;
    target.mEraseText = null;
    target.mIconSearch = null;
    target.messageData = null;
    target.container_search = null;

    // The listener is detached so the back button no longer holds a reference to the activity.
    viewBtnBackEmployee.setOnClickListener(null);
    viewBtnBackEmployee = null;
  }
}

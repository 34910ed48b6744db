/*
 * Connects CorrectiveActionFragment's annotated fields and click handlers to the views under a
 * given root view, and undoes that in unbind. The constructor looks each view up by id and assigns
 * it to the fragment's package-visible fields. It also installs debouncing click listeners that
 * call openFilterScreen and onBackToSiteOperation, and keeps the two clickable views so unbind can
 * detach their listeners.
 */
package prisavio.sms.app.task.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class CorrectiveActionFragment_ViewBinding implements Unbinder {
  private CorrectiveActionFragment target;

  /**
   * Filter label view, kept so unbind can remove its listener.
   */
  private View view2131296776;

  /**
   * Back button view, kept for the same reason.
   */
  private View view2131296308;

  @UiThread
  public CorrectiveActionFragment_ViewBinding(final CorrectiveActionFragment target, View source) {
    this.target = target;

    View view;
    target.rvTasks = Utils.findRequiredViewAsType(source, R.id.rvTask, "field 'rvTasks'", RecyclerView.class);
    target.messageNoTask = Utils.findRequiredViewAsType(source, R.id.tv_messageNoTaskOnDatabase, "field 'messageNoTask'", TextView.class);
    // The filter label is both a field and a click target, so it is looked up once without a type
    // and then cast.
    view = Utils.findRequiredView(source, R.id.tv_filter, "field 'tvFilter' and method 'openFilterScreen'");
    target.tvFilter = Utils.castView(view, R.id.tv_filter, "field 'tvFilter'", TextView.class);
    view2131296776 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openFilterScreen();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backHomeFromCorrectiveAction, "method 'onBackToSiteOperation'");
    view2131296308 = view;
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
    CorrectiveActionFragment target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTasks = null;
    target.messageNoTask = null;
    target.tvFilter = null;

    view2131296776.setOnClickListener(null);
    view2131296776 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}

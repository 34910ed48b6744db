/*
 * Fills SiteView's name field from the view's own children, and clears that field on unbind.
 */
package prisavio.sms.app.site.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class SiteView_ViewBinding implements Unbinder {
  private SiteView target;

  @UiThread
  public SiteView_ViewBinding(SiteView target) {
    // The one-argument form searches the target view itself, which matches SiteView binding
    // itself.
    this(target, target);
  }

  @UiThread
  public SiteView_ViewBinding(SiteView target, View source) {
    this.target = target;

    target.sitename = Utils.findRequiredViewAsType(source, R.id.sitetextView, "field 'sitename'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteView target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sitename = null;
  }
}

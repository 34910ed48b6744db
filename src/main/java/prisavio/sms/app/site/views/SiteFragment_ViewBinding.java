/*
 * Connects SiteFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and attaches debounced click listeners that call logout and
 * onClickSynchro. unbind reverses this by nulling the fields and detaching both listeners. A
 * binding can be unbound only once.
 */
package prisavio.sms.app.site.views;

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

public class SiteFragment_ViewBinding implements Unbinder {
  private SiteFragment target;

  /**
   * Logout button, kept so unbind can remove its listener.
   */
  private View view2131296329;

  /**
   * Resync button, kept for the same reason.
   */
  private View view2131296296;

  @UiThread
  public SiteFragment_ViewBinding(final SiteFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // string names the field in that error.
    target.rvSites = Utils.findRequiredViewAsType(source, R.id.rvSites, "field 'rvSites'", RecyclerView.class);
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.search_site, "field 'mSearch'", EditText.class);
    target.mEraseText = Utils.findRequiredViewAsType(source, R.id.icon_search_erase, "field 'mEraseText'", ImageView.class);
    target.mIconSearch = Utils.findRequiredViewAsType(source, R.id.icon_search, "field 'mIconSearch'", ImageView.class);
    target.messageData = Utils.findRequiredViewAsType(source, R.id.messageData, "field 'messageData'", TextView.class);
    target.relativeLayoutLogSync = Utils.findRequiredViewAsType(source, R.id.relativeLayoutLogSync, "field 'relativeLayoutLogSync'", RelativeLayout.class);
    target.container_search = Utils.findRequiredViewAsType(source, R.id.container_search, "field 'container_search'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'logout'");
    view2131296329 = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so rapid taps do not
    // call logout repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    // The resync button gets the same lookup and debounced listener, calling onClickSynchro.
    view = Utils.findRequiredView(source, R.id.btn_Resynchro, "method 'onClickSynchro'");
    view2131296296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSynchro();
      }
    });
  }

  @Override
  public void unbind() {
    SiteFragment target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSites = null;
    target.mSearch = null;
    target.mEraseText = null;
    target.mIconSearch = null;
    target.messageData = null;
    target.relativeLayoutLogSync = null;
    target.container_search = null;

    // Detaches the listeners so the views no longer hold the fragment through them.
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
    view2131296296.setOnClickListener(null);
    view2131296296 = null;
  }
}

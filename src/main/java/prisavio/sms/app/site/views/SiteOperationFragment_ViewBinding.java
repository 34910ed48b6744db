/*
 * Connects SiteOperationFragment to its layout by finding each required view and storing it in the
 * fragment's fields. Four views are both stored and clickable: the open-action text and the sync,
 * change-site and logout buttons. Each gets a debounced listener that calls the matching fragment
 * method. Those four are also held in private fields, so unbind can detach their listeners after
 * nulling every bound field. A second unbind throws.
 */
package prisavio.sms.app.site.views;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class SiteOperationFragment_ViewBinding implements Unbinder {
  private SiteOperationFragment target;

  /**
   * Open-action text, kept so unbind can detach its listener.
   */
  private View view2131296713;

  /**
   * Sync button, kept for unbind.
   */
  private View view2131296344;

  /**
   * Change-site button, kept for unbind.
   */
  private View view2131296322;

  /**
   * Logout button, kept for unbind.
   */
  private View view2131296329;

  @UiThread
  public SiteOperationFragment_ViewBinding(final SiteOperationFragment target, View source) {
    this.target = target;

    View view;
    target.openInspectionText = Utils.findRequiredViewAsType(source, R.id.openInspectionText, "field 'openInspectionText'", TextView.class);
    // A view that is both a field and a click target is found once with findRequiredView, and
    // castView then checks its type. The description names both uses, so a missing view or a wrong
    // type produces a clear error.
    view = Utils.findRequiredView(source, R.id.tv_OpenAction, "field 'openAction' and method 'onClickActionOuverte'");
    target.openAction = Utils.castView(view, R.id.tv_OpenAction, "field 'openAction'", TextView.class);
    view2131296713 = view;
    // Debounced, so quick repeated taps do not run the handler several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickActionOuverte();
      }
    });
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'userName'", TextView.class);
    target.addHoc = Utils.findRequiredViewAsType(source, R.id.imageView_Add_hoc, "field 'addHoc'", ImageView.class);
    target.conditionAss = Utils.findRequiredViewAsType(source, R.id.imageView_Cond_Assessment, "field 'conditionAss'", ImageView.class);
    target.correctiveAction = Utils.findRequiredViewAsType(source, R.id.imageView_Corrective, "field 'correctiveAction'", ImageView.class);
    target.conductScheduled = Utils.findRequiredViewAsType(source, R.id.imageView_Conduct_scheduled, "field 'conductScheduled'", ImageView.class);
    // The sync button follows the same find, cast, store and listen steps, calling onClickSynchro.
    view = Utils.findRequiredView(source, R.id.btn_synchro, "field 'btnSynchro' and method 'onClickSynchro'");
    target.btnSynchro = Utils.castView(view, R.id.btn_synchro, "field 'btnSynchro'", Button.class);
    view2131296344 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSynchro();
      }
    });
    // The change-site button is wired the same way to changeSite.
    view = Utils.findRequiredView(source, R.id.btn_change, "field 'btnChangeSite' and method 'changeSite'");
    target.btnChangeSite = Utils.castView(view, R.id.btn_change, "field 'btnChangeSite'", Button.class);
    view2131296322 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSite();
      }
    });
    // The logout button is wired the same way to logout.
    view = Utils.findRequiredView(source, R.id.btn_logout, "field 'btnlogout' and method 'logout'");
    target.btnlogout = Utils.castView(view, R.id.btn_logout, "field 'btnlogout'", Button.class);
    view2131296329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.logout();
      }
    });
    // Plain lookups for the two header labels, with no listener.
    target.tvSiteName = Utils.findRequiredViewAsType(source, R.id.tv_siteName, "field 'tvSiteName'", TextView.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.version_name, "field 'tvVersionName'", TextView.class);
  }

  @Override
  public void unbind() {
    SiteOperationFragment target = this.target;
    // Throws if this binding has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.openInspectionText = null;
    target.openAction = null;
    target.userName = null;
    target.addHoc = null;
    target.conditionAss = null;
    target.correctiveAction = null;
    target.conductScheduled = null;
    target.btnSynchro = null;
    target.btnChangeSite = null;
    target.btnlogout = null;
    target.tvSiteName = null;
    target.tvVersionName = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the fragment.
    view2131296713.setOnClickListener(null);
    view2131296713 = null;
    view2131296344.setOnClickListener(null);
    view2131296344 = null;
    view2131296322.setOnClickListener(null);
    view2131296322 = null;
    view2131296329.setOnClickListener(null);
    view2131296329 = null;
  }
}

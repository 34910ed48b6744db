/*
 * Connects an InspectionTemplateFragment to the views in its inflated layout and routes
 * back-button clicks to onBackToSiteOperation; unbind reverses this. The constructor looks up each
 * id under source and throws if a required view is missing, and unbind drops the fragment
 * reference first so a second call throws.
 */
package prisavio.sms.app.inspectiontemplate.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class InspectionTemplateFragment_ViewBinding implements Unbinder {
  private InspectionTemplateFragment target;

  private View btnBackHomeFromTemplate;

  @UiThread
  public InspectionTemplateFragment_ViewBinding(final InspectionTemplateFragment target,
      View source) {
    this.target = target;

    View view;
    target.rvInspectiontemplates = Utils.findRequiredViewAsType(source, R.id.rvInspectiontemplates, "field 'rvInspectiontemplates'", RecyclerView.class);
    target.spServiceFilter = Utils.findRequiredViewAsType(source, R.id.sp_serviceFilter, "field 'spServiceFilter'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.btn_backHomeFromTemplate, "method 'onBackToSiteOperation'");
    btnBackHomeFromTemplate = view;
    // The debouncing listener ignores rapid repeated clicks, so a fast double tap pops the back
    // stack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackToSiteOperation();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvInspectiontemplates = null;
    target.spServiceFilter = null;

    // Detached so the button no longer calls into the released fragment.
    btnBackHomeFromTemplate.setOnClickListener(null);
    btnBackHomeFromTemplate = null;
  }
}

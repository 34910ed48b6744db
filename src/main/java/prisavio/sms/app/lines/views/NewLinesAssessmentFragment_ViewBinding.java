/*
 * Binds the fragment's layout views to its fields and wires three buttons to its save, cancel and
 * add-room methods, using ButterKnife helpers. The constructor does every lookup at once and fails
 * if a required view is absent. unbind must then be called only once to drop those references and
 * listeners. The three clicked views are kept in fields only so unbind can clear their listeners.
 */
package prisavio.sms.app.lines.views;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class NewLinesAssessmentFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, so a null value marks bindings already cleared.
   */
  private NewLinesAssessmentFragment target;

  private View saveEditLinesView;

  private View cancelEditLinesView;

  private View addRoomlineView;

  public NewLinesAssessmentFragment_ViewBinding(final NewLinesAssessmentFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.tvSitenameValue = Utils.findRequiredViewAsType(source, R.id.tv_siteNameLineValue, "field 'tvSitenameValue'", TextView.class);
    target.btnBuildingLinesValue = Utils.findRequiredViewAsType(source, R.id.btn_buildingLines, "field 'btnBuildingLinesValue'", Button.class);
    target.btnFloorLinesValue = Utils.findRequiredViewAsType(source, R.id.btn_floorLines, "field 'btnFloorLinesValue'", Button.class);
    target.btnRoomLinesValue = Utils.findRequiredViewAsType(source, R.id.btn_roomLines, "field 'btnRoomLinesValue'", Button.class);
    target.editDescription = Utils.findRequiredViewAsType(source, R.id.input_issue_description, "field 'editDescription'", TextInputLayout.class);
    // The save button is both a field and a click target, so it is looked up once and then cast.
    view = Utils.findRequiredView(source, R.id.btn_saveEditLines, "field 'btnSaveEditLines' and method 'insertConditionAssessment'");
    target.btnSaveEditLines = Utils.castView(view, R.id.btn_saveEditLines, "field 'btnSaveEditLines'", Button.class);
    saveEditLinesView = view;
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.insertConditionAssessment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancelEditLines, "method 'goBackToConditionAssessment'");
    cancelEditLinesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.goBackToConditionAssessment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_addRoomline, "method 'showEditDialog'");
    addRoomlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.showEditDialog();
      }
    });
  }

  @Override
  public void unbind() {
    NewLinesAssessmentFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSitenameValue = null;
    target.btnBuildingLinesValue = null;
    target.btnFloorLinesValue = null;
    target.btnRoomLinesValue = null;
    target.editDescription = null;
    target.btnSaveEditLines = null;

    // Clearing the listeners stops these views from keeping the fragment reachable through the
    // anonymous listeners, which capture target.
    saveEditLinesView.setOnClickListener(null);
    saveEditLinesView = null;
    cancelEditLinesView.setOnClickListener(null);
    cancelEditLinesView = null;
    addRoomlineView.setOnClickListener(null);
    addRoomlineView = null;
  }
}

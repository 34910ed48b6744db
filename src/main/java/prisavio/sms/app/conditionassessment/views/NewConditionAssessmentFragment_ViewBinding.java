/*
 * Connects the condition assessment form's views to the fragment's fields and routes its cancel
 * and save buttons to goBackToConditionAssessment and insertConditionAssessment. The constructor
 * looks up each view by id inside the inflated layout and sets the click listeners. unbind
 * reverses this by clearing the fragment's fields and removing both listeners. The target and both
 * button views are kept only so unbind can undo what the constructor set.
 */
package prisavio.sms.app.conditionassessment.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class NewConditionAssessmentFragment_ViewBinding implements Unbinder {
  private NewConditionAssessmentFragment target;

  /**
   * These are kept apart from the fragment's Button fields, so the listeners can still be removed
   * after those fields are nulled.
   */
  private View cancelEditConditionView;
  private View saveEditConditionView;

  public NewConditionAssessmentFragment_ViewBinding(final NewConditionAssessmentFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted description if the id is missing from the layout
    // or its view has another type.
    target.tvSitenameValue = Utils.findRequiredViewAsType(source, R.id.tv_sitenameValue, "field 'tvSitenameValue'", TextView.class);
    target.editDateDeVisite = Utils.findRequiredViewAsType(source, R.id.edit_dateDeVisite, "field 'editDateDeVisite'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancelEditCondition, "field 'btnCancelEditCondition' and method 'goBackToConditionAssessment'");
    target.btnCancelEditCondition = Utils.castView(view, R.id.btn_cancelEditCondition, "field 'btnCancelEditCondition'", Button.class);
    cancelEditConditionView = view;
    // DebouncingOnClickListener ignores repeated clicks in quick succession, so a double tap on
    // cancel does not pop the back stack twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBackToConditionAssessment();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saveEditCondition, "field 'btnSaveEditCondition' and method 'insertConditionAssessment'");
    target.btnSaveEditCondition = Utils.castView(view, R.id.btn_saveEditCondition, "field 'btnSaveEditCondition'", Button.class);
    saveEditConditionView = view;
    // A quick second tap on save is dropped the same way, which keeps one tap from creating two
    // assessments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.insertConditionAssessment();
      }
    });
    target.editDoneBy = Utils.findRequiredViewAsType(source, R.id.edit_doneBy, "field 'editDoneBy'", EditText.class);
    target.editClientValue = Utils.findRequiredViewAsType(source, R.id.edit_clientValue, "field 'editClientValue'", EditText.class);
    target.editAttendeesValue = Utils.findRequiredViewAsType(source, R.id.edit_attendeesValue, "field 'editAttendeesValue'", EditText.class);
    target.tvServiceConditionValue = Utils.findRequiredViewAsType(source, R.id.tv_serviceConditionValue, "field 'tvServiceConditionValue'", Spinner.class);
  }

  @Override
  public void unbind() {
    NewConditionAssessmentFragment target = this.target;
    // A second unbind call fails here, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSitenameValue = null;
    target.editDateDeVisite = null;
    target.btnCancelEditCondition = null;
    target.btnSaveEditCondition = null;
    target.editDoneBy = null;
    target.editClientValue = null;
    target.editAttendeesValue = null;
    target.tvServiceConditionValue = null;

    // Removing the listeners stops the buttons from holding a reference to the fragment.
    cancelEditConditionView.setOnClickListener(null);
    cancelEditConditionView = null;
    saveEditConditionView.setOnClickListener(null);
    saveEditConditionView = null;
  }
}

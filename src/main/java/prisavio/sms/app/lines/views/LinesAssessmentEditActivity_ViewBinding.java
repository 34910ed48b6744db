/*
 * Looks up the views of the assessment edit screen by resource id, stores them in the activity's
 * fields, and wires the before-retake, after-retake and save buttons to the activity's capture and
 * save methods through debouncing click listeners. The constructor does all the binding in one
 * pass. unbind later clears every field and detaches the three listeners, and may run only once
 * per binding instance.
 */
package prisavio.sms.app.lines.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class LinesAssessmentEditActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here is how unbind detects a second
   * call.
   */
  private LinesAssessmentEditActivity target;

  /**
   * The three clickable views are kept only so unbind can remove their listeners, which capture
   * the activity.
   */
  private View viewRetakeBefore;

  private View viewRetakeAfter;

  private View viewSaveLines;

  public LinesAssessmentEditActivity_ViewBinding(LinesAssessmentEditActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set; otherwise the required lookups cannot find their ids and fail.
    this(target, target.getWindow().getDecorView());
  }

  public LinesAssessmentEditActivity_ViewBinding(final LinesAssessmentEditActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails instead of returning null when the id is absent or the view has
    // another type; the quoted text names the field only for that failure message.
    target.imgPreviewBefore = Utils.findRequiredViewAsType(source, R.id.img_Before, "field 'imgPreviewBefore'", ImageView.class);
    target.imgPreviewAfter = Utils.findRequiredViewAsType(source, R.id.img_After, "field 'imgPreviewAfter'", ImageView.class);
    target.tvBuildingValue = Utils.findRequiredViewAsType(source, R.id.tv_buildingLinesValue, "field 'tvBuildingValue'", TextView.class);
    target.tvFloorValue = Utils.findRequiredViewAsType(source, R.id.tv_floorLinesValue, "field 'tvFloorValue'", TextView.class);
    target.tvRoomValue = Utils.findRequiredViewAsType(source, R.id.tv_roomLinesValue, "field 'tvRoomValue'", TextView.class);
    target.spAssetValue = Utils.findRequiredViewAsType(source, R.id.sp_assetLinesValue, "field 'spAssetValue'", Spinner.class);
    target.tvDueDateValue = Utils.findRequiredViewAsType(source, R.id.tv_dueDateLinesValue, "field 'tvDueDateValue'", TextView.class);
    target.editIssueDescriptionValue = Utils.findRequiredViewAsType(source, R.id.edit_issueDescriptionLinesValue, "field 'editIssueDescriptionValue'", EditText.class);
    target.spinnerPriorityToTackleLinesValue = Utils.findRequiredViewAsType(source, R.id.sp_priorityToTackleLinesValue, "field 'spinnerPriorityToTackleLinesValue'", Spinner.class);
    target.editFittingValue = Utils.findRequiredViewAsType(source, R.id.edit_fittingLinesValue, "field 'editFittingValue'", EditText.class);
    target.editCostRepairValue = Utils.findRequiredViewAsType(source, R.id.edit_costRepairLinesValue, "field 'editCostRepairValue'", EditText.class);
    target.editSodexoInternalActionValue = Utils.findRequiredViewAsType(source, R.id.edit_sodexoInternalActionLinesValue, "field 'editSodexoInternalActionValue'", EditText.class);
    target.editActionAgreedWithClient = Utils.findRequiredViewAsType(source, R.id.edit_actionAgreedWithClient, "field 'editActionAgreedWithClient'", EditText.class);
    target.editRecommendationValue = Utils.findRequiredViewAsType(source, R.id.edit_recommendationLinesValue, "field 'editRecommendationValue'", EditText.class);
    target.spAreaCondtion = Utils.findRequiredViewAsType(source, R.id.sp_area_conditioValue, "field 'spAreaCondtion'", Spinner.class);
    target.spSurfaceTypeLinesValue = Utils.findRequiredViewAsType(source, R.id.sp_surfaceTypeLinesValue, "field 'spSurfaceTypeLinesValue'", Spinner.class);
    target.spStatusLinesValue = Utils.findRequiredViewAsType(source, R.id.sp_statusLinesValue, "field 'spStatusLinesValue'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.tv_retake_before, "method 'captureImageBefore'");
    viewRetakeBefore = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not run the capture or save action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.captureImageBefore();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retake_after, "method 'captureImageAfter'");
    viewRetakeAfter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.captureImageAfter();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_saveLineassement, "method 'saveTheUpdatedLines'");
    viewSaveLines = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveTheUpdatedLines();
      }
    });
  }

  @Override
  public void unbind() {
    LinesAssessmentEditActivity target = this.target;
    // A second unbind throws here rather than silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the views be released even while the activity
    // instance itself is still reachable.
    target.imgPreviewBefore = null;
    target.imgPreviewAfter = null;
    target.tvBuildingValue = null;
    target.tvFloorValue = null;
    target.tvRoomValue = null;
    target.spAssetValue = null;
    target.tvDueDateValue = null;
    target.editIssueDescriptionValue = null;
    target.spinnerPriorityToTackleLinesValue = null;
    target.editFittingValue = null;
    target.editCostRepairValue = null;
    target.editSodexoInternalActionValue = null;
    target.editActionAgreedWithClient = null;
    target.editRecommendationValue = null;
    target.spAreaCondtion = null;
    target.spSurfaceTypeLinesValue = null;
    target.spStatusLinesValue = null;

    // Removing each listener breaks the view-to-activity reference held by the anonymous listener
    // before the retained view field is dropped.
    viewRetakeBefore.setOnClickListener(null);
    viewRetakeBefore = null;
    viewRetakeAfter.setOnClickListener(null);
    viewRetakeAfter = null;
    viewSaveLines.setOnClickListener(null);
    viewSaveLines = null;
  }
}

/*
 * Finds each child view of the assessment card by id and stores it in the matching field of the
 * card, and unbind later nulls all of those fields. There are no click handlers, so unbinding only
 * clears fields. The card must have inflated its layout before this binding is built; otherwise
 * the required lookups fail.
 */
package prisavio.sms.app.lines.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class LinesAssessmentView_ViewBinding implements Unbinder {
  /**
   * Holds the bound card until unbind and is null afterwards, which is what makes a second unbind
   * throw.
   */
  private LinesAssessmentView target;

  public LinesAssessmentView_ViewBinding(LinesAssessmentView target) {
    // The card is its own search root, since its layout is inflated directly into it.
    this(target, target);
  }

  public LinesAssessmentView_ViewBinding(LinesAssessmentView target, View source) {
    this.target = target;

    // Each lookup throws rather than returning null when the id is missing or names a view of
    // another type, so a layout change that drops one of these ids breaks construction rather than
    // a later bind call.
    target.linearLayoutColor = Utils.findRequiredViewAsType(source, R.id.linearLinesColor, "field 'linearLayoutColor'", LinearLayout.class);
    target.tvBuildingValue = Utils.findRequiredViewAsType(source, R.id.tv_buildingLinesValue, "field 'tvBuildingValue'", TextView.class);
    target.tvFloorValue = Utils.findRequiredViewAsType(source, R.id.tv_floorLinesValue, "field 'tvFloorValue'", TextView.class);
    target.tvRoomValue = Utils.findRequiredViewAsType(source, R.id.tv_roomLinesValue, "field 'tvRoomValue'", TextView.class);
    target.tvAssetValue = Utils.findRequiredViewAsType(source, R.id.tv_assetLinesValue, "field 'tvAssetValue'", TextView.class);
    target.tvDueDateValue = Utils.findRequiredViewAsType(source, R.id.tv_dueDateLinesValue, "field 'tvDueDateValue'", TextView.class);
    target.tvIssueDescriptionValue = Utils.findRequiredViewAsType(source, R.id.tv_issueDescriptionLinesValue, "field 'tvIssueDescriptionValue'", TextView.class);
    target.tvPriorityToTackleValue = Utils.findRequiredViewAsType(source, R.id.tv_priorityToTackleLinesValue, "field 'tvPriorityToTackleValue'", TextView.class);
    target.tvFittingValue = Utils.findRequiredViewAsType(source, R.id.tv_fittingLinesValue, "field 'tvFittingValue'", TextView.class);
    target.tvCostRepairValue = Utils.findRequiredViewAsType(source, R.id.tv_costRepairLinesValue, "field 'tvCostRepairValue'", TextView.class);
    target.tvSodexoInternalActionValue = Utils.findRequiredViewAsType(source, R.id.tv_sodexoInternalActionLinesValue, "field 'tvSodexoInternalActionValue'", TextView.class);
    target.tvRecommendationValue = Utils.findRequiredViewAsType(source, R.id.tv_recommendationLinesValue, "field 'tvRecommendationValue'", TextView.class);
    target.tvSurfaceTypeValue = Utils.findRequiredViewAsType(source, R.id.tv_surfaceTypeLinesValue, "field 'tvSurfaceTypeValue'", TextView.class);
    target.tvAreaConditionValue = Utils.findRequiredViewAsType(source, R.id.tv_area_conditionLinesValue, "field 'tvAreaConditionValue'", TextView.class);
    target.tvActionAgreedWithClient = Utils.findRequiredViewAsType(source, R.id.tv_actionAgreedWithClientValue, "field 'tvActionAgreedWithClient'", TextView.class);
    target.tvStatusValue = Utils.findRequiredViewAsType(source, R.id.tv_statusLinesValue, "field 'tvStatusValue'", TextView.class);
    // The two image fields use the card's own view-mode image ids, which differ from the ids used
    // on the edit screen.
    target.imgPreviewBefore = Utils.findRequiredViewAsType(source, R.id.img_Before_view, "field 'imgPreviewBefore'", ImageView.class);
    target.imgPreviewAfter = Utils.findRequiredViewAsType(source, R.id.img_After_view, "field 'imgPreviewAfter'", ImageView.class);
  }

  @Override
  public void unbind() {
    LinesAssessmentView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the card's bind method can no longer run, since it writes into these
    // fields without null checks; unbind the card only when it will not be bound to data again.
    target.linearLayoutColor = null;
    target.tvBuildingValue = null;
    target.tvFloorValue = null;
    target.tvRoomValue = null;
    target.tvAssetValue = null;
    target.tvDueDateValue = null;
    target.tvIssueDescriptionValue = null;
    target.tvPriorityToTackleValue = null;
    target.tvFittingValue = null;
    target.tvCostRepairValue = null;
    target.tvSodexoInternalActionValue = null;
    target.tvRecommendationValue = null;
    target.tvSurfaceTypeValue = null;
    target.tvAreaConditionValue = null;
    target.tvActionAgreedWithClient = null;
    target.tvStatusValue = null;
    target.imgPreviewBefore = null;
    target.imgPreviewAfter = null;
  }
}

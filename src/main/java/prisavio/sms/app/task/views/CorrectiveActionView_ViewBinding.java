/*
 * Assigns every view field of CorrectiveActionView from a source view by id and clears them again
 * in unbind. Each lookup is required, so a layout missing any of these ids throws an
 * IllegalStateException at bind time, with the field named in the message. Plain View fields are
 * looked up without a type check, and the others are checked against their declared class. No
 * click listeners are involved, so unbind only nulls fields.
 */
package prisavio.sms.app.task.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class CorrectiveActionView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which uses it to detect a repeated call.
   */
  private CorrectiveActionView target;

  @UiThread
  public CorrectiveActionView_ViewBinding(CorrectiveActionView target) {
    // The view holds its own children, so it serves as both target and lookup root.
    this(target, target);
  }

  @UiThread
  public CorrectiveActionView_ViewBinding(CorrectiveActionView target, View source) {
    this.target = target;

    // Every lookup is by id under source, so the ids here must match the layout that
    // CorrectiveActionView inflates.
    target.linearLayoutColor = Utils.findRequiredViewAsType(source, R.id.linearCorrectiveColor, "field 'linearLayoutColor'", LinearLayout.class);
    target.cardViewTitle = Utils.findRequiredViewAsType(source, R.id.correctiveActionCardName, "field 'cardViewTitle'", CardView.class);
    target.nameCATextView = Utils.findRequiredViewAsType(source, R.id.tv_nameCA, "field 'nameCATextView'", TextView.class);
    target.InsecpetorTextView = Utils.findRequiredViewAsType(source, R.id.tv_inspectorName, "field 'InsecpetorTextView'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_buildingName, "field 'tvBuilding'", TextView.class);
    target.tvFloor = Utils.findRequiredViewAsType(source, R.id.tv_floorName, "field 'tvFloor'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_roomNameValue, "field 'tvRoom'", TextView.class);
    target.tvAsset = Utils.findRequiredViewAsType(source, R.id.tv_assetName, "field 'tvAsset'", TextView.class);
    target.tvQuestionsCA = Utils.findRequiredViewAsType(source, R.id.tv_questionsCA, "field 'tvQuestionsCA'", TextView.class);
    target.tvReponseCA = Utils.findRequiredViewAsType(source, R.id.tv_reponseCA, "field 'tvReponseCA'", TextView.class);
    target.responsableName = Utils.findRequiredViewAsType(source, R.id.tv_responsableName, "field 'responsableName'", TextView.class);
    target.priorityValue = Utils.findRequiredViewAsType(source, R.id.tv_priorityValue, "field 'priorityValue'", TextView.class);
    target.tvDateValue = Utils.findRequiredViewAsType(source, R.id.tv_dateValue, "field 'tvDateValue'", TextView.class);
    target.tvStatusValue = Utils.findRequiredViewAsType(source, R.id.tv_statusValue, "field 'tvStatusValue'", TextView.class);
    target.tvDateAchevementValue = Utils.findRequiredViewAsType(source, R.id.tv_dateAchevementValue, "field 'tvDateAchevementValue'", TextView.class);
    target.iconPreview = Utils.findRequiredViewAsType(source, R.id.icon_view, "field 'iconPreview'", ImageView.class);
    target.imgPreviewInspection = Utils.findRequiredViewAsType(source, R.id.img_view_inspection, "field 'imgPreviewInspection'", ImageView.class);
    // These two fields are declared as View, so they are taken as found with no cast.
    target.mContainerCompletionPreview = Utils.findRequiredView(source, R.id.preview_completion, "field 'mContainerCompletionPreview'");
    target.mSpaceRightPreview = Utils.findRequiredView(source, R.id.fake_view_right, "field 'mSpaceRightPreview'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CorrectiveActionView target = this.target;
    // A second unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, bind on the target must not run until its views are bound again.
    target.linearLayoutColor = null;
    target.cardViewTitle = null;
    target.nameCATextView = null;
    target.InsecpetorTextView = null;
    target.tvBuilding = null;
    target.tvFloor = null;
    target.tvRoom = null;
    target.tvAsset = null;
    target.tvQuestionsCA = null;
    target.tvReponseCA = null;
    target.responsableName = null;
    target.priorityValue = null;
    target.tvDateValue = null;
    target.tvStatusValue = null;
    target.tvDateAchevementValue = null;
    target.iconPreview = null;
    target.imgPreviewInspection = null;
    target.mContainerCompletionPreview = null;
    target.mSpaceRightPreview = null;
  }
}

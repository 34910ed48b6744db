/*
 * ButterKnife view binding for the adapter's row view holder. It fills each package-private widget
 * field by resource id when the holder is created, and nulls them again on unbind. The constructor
 * is reached through ButterKnife.bind in the holder's constructor. unbind may run once for each
 * binding instance.
 */
package prisavio.sms.app.inspectionquestion.Adapters;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class InspectionQuestionAdapter$InspectionQuestionViewHolder_ViewBinding implements Unbinder {
  private InspectionQuestionAdapter.InspectionQuestionViewHolder target;

  public InspectionQuestionAdapter$InspectionQuestionViewHolder_ViewBinding(InspectionQuestionAdapter.InspectionQuestionViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the row layout or the view is not of
    // the given class. The quoted field name is used only in that error message.
    target.tvQuestion = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'tvQuestion'", TextView.class);
    target.btnScorePartial = Utils.findRequiredViewAsType(source, R.id.btn_scorePartial, "field 'btnScorePartial'", Button.class);
    target.btnScoreFailed = Utils.findRequiredViewAsType(source, R.id.btn_scoreFailed, "field 'btnScoreFailed'", Button.class);
    target.btnScorePassed = Utils.findRequiredViewAsType(source, R.id.btn_scorePassed, "field 'btnScorePassed'", Button.class);
    target.btnScoreNa = Utils.findRequiredViewAsType(source, R.id.btn_scoreNa, "field 'btnScoreNa'", Button.class);
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageView_Photo, "field 'imageViewPhoto'", ImageView.class);
    target.imageViewText = Utils.findRequiredViewAsType(source, R.id.imageView_Text, "field 'imageViewText'", ImageView.class);
    target.btnaddPic = Utils.findRequiredViewAsType(source, R.id.btn_addPic, "field 'btnaddPic'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    InspectionQuestionAdapter.InspectionQuestionViewHolder target = this.target;
    // A second unbind call fails fast, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so the holder is no longer referenced even
    // while its fields are being reset.
    this.target = null;

    target.tvQuestion = null;
    target.btnScorePartial = null;
    target.btnScoreFailed = null;
    target.btnScorePassed = null;
    target.btnScoreNa = null;
    target.imageViewPhoto = null;
    target.imageViewText = null;
    target.btnaddPic = null;
  }
}

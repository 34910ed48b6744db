/*
 * Connects a radio-button question row's views to its view holder. The constructor first lets the
 * parent binding fill the inherited fields, then looks up five more views in the row by id and
 * stores them on the holder. unbind reverses this, clearing this class's fields before handing off
 * to the parent.
 */
package prisavio.sms.app.inspectionquestion.Adapters;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class InspectionRadioButtonAdapter$InspectionRadioButtonViewHolder_ViewBinding extends InspectionQuestionAdapter$InspectionQuestionViewHolder_ViewBinding {
  /**
   * Holds the bound holder until unbind; null afterwards marks the bindings as cleared.
   */
  private InspectionRadioButtonAdapter.InspectionRadioButtonViewHolder target;

  @UiThread
  public InspectionRadioButtonAdapter$InspectionRadioButtonViewHolder_ViewBinding(InspectionRadioButtonAdapter.InspectionRadioButtonViewHolder target,
      View source) {
    super(target, source);
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds a view of another type,
    // and the quoted field name appears in that error.
    target.question_textView = Utils.findRequiredViewAsType(source, R.id.question_textView, "field 'question_textView'", TextView.class);
    target.rv_radio_button = Utils.findRequiredViewAsType(source, R.id.rv_radio_button, "field 'rv_radio_button'", RecyclerView.class);
    target.imageViewPhoto = Utils.findRequiredViewAsType(source, R.id.imageView_Photo, "field 'imageViewPhoto'", ImageView.class);
    target.imageViewText = Utils.findRequiredViewAsType(source, R.id.imageView_Text, "field 'imageViewText'", ImageView.class);
    target.btnaddPic = Utils.findRequiredViewAsType(source, R.id.btn_addPic, "field 'btnaddPic'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    InspectionRadioButtonAdapter.InspectionRadioButtonViewHolder target = this.target;
    // A second unbind call stops here, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.question_textView = null;
    target.rv_radio_button = null;
    target.imageViewPhoto = null;
    target.imageViewText = null;
    target.btnaddPic = null;

    // The parent's unbind runs last, so the inherited fields are cleared after this class's own.
    super.unbind();
  }
}

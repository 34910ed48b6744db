/*
 * Connects the inspection detail layout to InspectionRoomInformationActivity's view fields by
 * resource id, and routes taps on the image preview to the activity's previewImage. The
 * constructor fills the fields; unbind reverses this by nulling them and removing the click
 * listener, and it may run only once.
 */
package prisavio.sms.app.roominspection.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class InspectionRoomInformationActivity_ViewBinding implements Unbinder {
  private InspectionRoomInformationActivity target;

  private View imgPreviewView;

  @UiThread
  public InspectionRoomInformationActivity_ViewBinding(InspectionRoomInformationActivity target) {
    // Looks views up in the window's decor view, so the layout must already be set, which is why
    // the activity binds after setContentView. Any required view that is missing makes
    // construction throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InspectionRoomInformationActivity_ViewBinding(final InspectionRoomInformationActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgPreview, "field 'imgPreview' and method 'previewImage'");
    target.imgPreview = Utils.castView(view, R.id.imgPreview, "field 'imgPreview'", ImageView.class);
    // Kept so that unbind can detach the click listener from this exact view.
    imgPreviewView = view;
    // ButterKnife's debouncing listener ignores repeat taps that arrive before the first one is
    // handled, so a quick double tap opens the preview once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.previewImage();
      }
    });
    target.btnCapturePicture = Utils.findRequiredViewAsType(source, R.id.btnCapturePicture, "field 'btnCapturePicture'", FloatingActionButton.class);
    target.btnSaveDetailsQuestion = Utils.findRequiredViewAsType(source, R.id.btn_saveDetailsQuestion, "field 'btnSaveDetailsQuestion'", Button.class);
    target.txQuestion = Utils.findRequiredViewAsType(source, R.id.tv_questions, "field 'txQuestion'", TextView.class);
    target.inputComment = Utils.findRequiredViewAsType(source, R.id.input_comment, "field 'inputComment'", TextInputLayout.class);
    target.tv_mediaAssocies = Utils.findRequiredViewAsType(source, R.id.tv_mediaAssocies, "field 'tv_mediaAssocies'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InspectionRoomInformationActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPreview = null;
    target.btnCapturePicture = null;
    target.btnSaveDetailsQuestion = null;
    target.txQuestion = null;
    target.inputComment = null;
    target.tv_mediaAssocies = null;

    imgPreviewView.setOnClickListener(null);
    imgPreviewView = null;
  }
}

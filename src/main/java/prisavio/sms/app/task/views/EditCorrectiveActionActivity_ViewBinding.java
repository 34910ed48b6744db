/*
 * Binds the corrective-action edit activity's views to its fields and click handlers using Butter
 * Knife. The constructor looks up each view by id under a root view and stores it in the
 * activity's field. It also wires debounced clicks on five views to the activity's previewImage,
 * previewImageQuestion, saveTheUpdate, captureImage and backtoCorrectiveAction methods. unbind
 * undoes this: it nulls the fields and detaches the listeners, and it can run only once per
 * binding.
 */
package prisavio.sms.app.task.views;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import prisavio.sms.app.R;

public class EditCorrectiveActionActivity_ViewBinding implements Unbinder {
  private EditCorrectiveActionActivity target;

  /**
   * Each view that has a click handler is also kept here so that unbind can remove its listener.
   * The photo and back buttons are held only here, because the activity has no field for them.
   */
  private View viewImgPreviewTask;

  private View viewImgPreviewQuestion;

  private View viewSaveCorrectiveAction;

  private View viewTakeTaskPhoto;

  private View viewBackToCorrectiveAction;

  /**
   * Uses the decor view as the root, so the lookup covers the whole window and every id must exist
   * somewhere in the activity's content.
   */
  public EditCorrectiveActionActivity_ViewBinding(EditCorrectiveActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCorrectiveActionActivity_ViewBinding(final EditCorrectiveActionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and the message names the field and method given in this
    // description. The one lookup serves both the field and the click listener.
    view = Utils.findRequiredView(source, R.id.imgPreviewTask, "field 'imgPreview' and method 'previewImage'");
    // Throws if the view found is not an ImageView.
    target.imgPreview = Utils.castView(view, R.id.imgPreviewTask, "field 'imgPreview'", ImageView.class);
    viewImgPreviewTask = view;
    // The debouncing listener ignores a quick repeat click until the main thread has handled the
    // earlier one, so a fast double tap runs previewImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.previewImage();
      }
    });
    target.tvInspectorNameValue = Utils.findRequiredViewAsType(source, R.id.tv_inspectorNameValue, "field 'tvInspectorNameValue'", TextView.class);
    target.tvBuildingValue = Utils.findRequiredViewAsType(source, R.id.tv_buildingValue, "field 'tvBuildingValue'", TextView.class);
    target.tvFloorValue = Utils.findRequiredViewAsType(source, R.id.tv_floorValue, "field 'tvFloorValue'", TextView.class);
    target.tvQuestionsValue = Utils.findRequiredViewAsType(source, R.id.tv_questionsValue, "field 'tvQuestionsValue'", TextView.class);
    target.tvReponseValue = Utils.findRequiredViewAsType(source, R.id.tv_ReponseValue, "field 'tvReponseValue'", TextView.class);
    target.tvRoomValue = Utils.findRequiredViewAsType(source, R.id.tv_roomValue, "field 'tvRoomValue'", TextView.class);
    target.tvAssetValue = Utils.findRequiredViewAsType(source, R.id.tv_assetValue, "field 'tvAssetValue'", TextView.class);
    target.tvResponsablePartyValue = Utils.findRequiredViewAsType(source, R.id.tv_responsablePartyValue, "field 'tvResponsablePartyValue'", TextView.class);
    target.spPriorityValue = Utils.findRequiredViewAsType(source, R.id.sp_priorityValue, "field 'spPriorityValue'", Spinner.class);
    target.editDetailCompletionValue = Utils.findRequiredViewAsType(source, R.id.edit_detailCompletionValue, "field 'editDetailCompletionValue'", EditText.class);
    // Bound as a TextView, so the layout view for this id only has to be a TextView.
    target.editDateAchevementValue = Utils.findRequiredViewAsType(source, R.id.edit_dateAchevementValue, "field 'editDateAchevementValue'", TextView.class);
    target.spStatusValue = Utils.findRequiredViewAsType(source, R.id.sp_statusValue, "field 'spStatusValue'", Spinner.class);
    target.editDueDateValue = Utils.findRequiredViewAsType(source, R.id.edit_dueDateValue, "field 'editDueDateValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.imgPreviewQuestion, "field 'imgInspectionPic' and method 'previewImageQuestion'");
    target.imgInspectionPic = Utils.castView(view, R.id.imgPreviewQuestion, "field 'imgInspectionPic'", ImageView.class);
    viewImgPreviewQuestion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.previewImageQuestion();
      }
    });
    // These two containers are bound as plain Views, so they get no type check.
    target.imgPreviewQuestionLinear = Utils.findRequiredView(source, R.id.imgPreviewQuestionLinear, "field 'imgPreviewQuestionLinear'");
    target.imgPreviewTaskLinear = Utils.findRequiredView(source, R.id.imgPreviewTaskLinear, "field 'imgPreviewTaskLinear'");
    view = Utils.findRequiredView(source, R.id.saveCorrectiveAction, "field 'saveCorrective' and method 'saveTheUpdate'");
    target.saveCorrective = Utils.castView(view, R.id.saveCorrectiveAction, "field 'saveCorrective'", Button.class);
    viewSaveCorrectiveAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveTheUpdate();
      }
    });
    // Only a click listener is attached here, and no activity field receives this button.
    view = Utils.findRequiredView(source, R.id.btn_takeTaskPhoto, "method 'captureImage'");
    viewTakeTaskPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.captureImage();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backtoCorrectiveAction, "method 'backtoCorrectiveAction'");
    viewBackToCorrectiveAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backtoCorrectiveAction();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled first, so a second unbind throws
    // instead of running again.
    EditCorrectiveActionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any activity code that reads these fields gets null.
    target.imgPreview = null;
    target.tvInspectorNameValue = null;
    target.tvBuildingValue = null;
    target.tvFloorValue = null;
    target.tvQuestionsValue = null;
    target.tvReponseValue = null;
    target.tvRoomValue = null;
    target.tvAssetValue = null;
    target.tvResponsablePartyValue = null;
    target.spPriorityValue = null;
    target.editDetailCompletionValue = null;
    target.editDateAchevementValue = null;
    target.spStatusValue = null;
    target.editDueDateValue = null;
    target.imgInspectionPic = null;
    target.imgPreviewQuestionLinear = null;
    target.imgPreviewTaskLinear = null;
    target.saveCorrective = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners that capture the activity.
    viewImgPreviewTask.setOnClickListener(null);
    viewImgPreviewTask = null;
    viewImgPreviewQuestion.setOnClickListener(null);
    viewImgPreviewQuestion = null;
    viewSaveCorrectiveAction.setOnClickListener(null);
    viewSaveCorrectiveAction = null;
    viewTakeTaskPhoto.setOnClickListener(null);
    viewTakeTaskPhoto = null;
    viewBackToCorrectiveAction.setOnClickListener(null);
    viewBackToCorrectiveAction = null;
  }
}

/*
 * Edits one stored lines assessment, found by the "LinesId" intent extra. onCreate binds the views
 * and lets a presenter fill them through the ILinesAssessmentEditActivity setters;
 * saveTheUpdatedLines reads them back into the stored record and closes the screen. Before and
 * after pictures share one flow: a tap makes a FileProvider target file, a bottom dialog offers
 * camera or gallery, and onActivityResult compresses the result through PicUtils and shows it.
 * fileUriBefore/After hold the camera targets and fileUriBeforeToSet/AfterToSet the compressed
 * pictures to show and save; both pairs survive recreation through the instance state.
 */
package prisavio.sms.app.lines.views;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TreeMap;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.lines.model.LinesAssessmentLocal;
import prisavio.sms.app.lines.presenters.LinesAssessmentEditActivityPresenter;
import prisavio.sms.app.lines.services.LinesAssessmentClient;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.utils.PicUtils;
import prisavio.sms.app.utils.StringUtils;
import prisavio.sms.app.utils.SystemUtils;

public class LinesAssessmentEditActivity extends AppCompatActivity implements ILinesAssessmentEditActivity {

   /**
    * The only type getOutputMediaFile accepts; any other value makes it return null.
    */
   public static final int MEDIA_TYPE_IMAGE = 1;
   /**
    * Folder under the public Pictures directory that receives camera shots; it is also the log
    * tag.
    */
   public static final String IMAGE_DIRECTORY_NAME = "SodexoSMS";
   /**
    * The last camera/gallery dialog opened; each opening replaces it, and onDestroy dismisses it.
    */
   Dialog dialog;
   @BindView(R.id.tv_building_value)
   TextView tvBuildingValue;
   @BindView(R.id.tv_floor_value)
   TextView tvFloorValue;
   @BindView(R.id.tv_room_value)
   TextView tvRoomValue;
   @BindView(R.id.sp_assetLinesValue)
   Spinner spAssetValue;
   @BindView(R.id.tv_duedate_value)
   TextView tvDueDateValue;
   @BindView(R.id.edit_issuedescription_value)
   EditText editIssueDescriptionValue;
   @BindView(R.id.sp_prioritytotackle_value)
   Spinner spinnerPriorityToTackleLinesValue;
   @BindView(R.id.edit_fitting_value)
   EditText editFittingValue;
   @BindView(R.id.edit_costrepair_value)
   EditText editCostRepairValue;
   @BindView(R.id.edit_actionagreedwithclient)
   EditText editActionAgreedWithClient;
   @BindView(R.id.edit_sodexointernal_value)
   EditText editSodexoInternalActionValue;
   @BindView(R.id.edit_recommendation_value)
   EditText editRecommendationValue;
   @BindView(R.id.sp_areacondition_value)
   Spinner spAreaCondtion;
   @BindView(R.id.sp_surfactetype_value)
   Spinner spSurfaceTypeLinesValue;
   @BindView(R.id.sp_status_value)
   Spinner spStatusLinesValue;
   @BindView(R.id.imgPreviewBefore)
   ImageView imgPreviewBefore;
   @BindView(R.id.imgPreviewAfter)
   ImageView imgPreviewAfter;
   /**
    * Holds the date chosen in the picker; onCreate starts it at the current time, not at the
    * loaded due date.
    */
   Calendar dueDateCalendar;


   /**
    * onActivityResult routes on these four codes: 100 and 200 for camera shots, 101 and 201 for
    * gallery picks, before and after respectively.
    */
   private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_BEFORE = 100;
   private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE_AFTER = 200;

   private static final int GALLERY_IMAGE_REQUEST_CODE_BEFORE = 101;
   private static final int GALLERY_IMAGE_REQUEST_CODE_AFTER = 201;


   /**
    * Builds a path, without creating the file, named IMG_LINES plus a yyyyMMdd_HHmmss stamp and
    * .jpg inside the picture folder, making the folder first if needed. Two calls within the same
    * second give the same path.
    */
   private static File getOutputMediaFile(int type) {
      // External sdcard Location
      File mediaStorageDir = new File(
         Environment
            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
         IMAGE_DIRECTORY_NAME);

      if (!mediaStorageDir.exists()) {
         if (!mediaStorageDir.mkdirs()) {
            // A folder that cannot be made is logged and null is returned, which
            // getOutputMediaFileUri turns into a toast.
            Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
               + IMAGE_DIRECTORY_NAME + " directory");
            return null;
         }
      }

      String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
         Locale.getDefault()).format(new Date());
      File mediaFile;
      if (type == MEDIA_TYPE_IMAGE) {
         mediaFile = new File(mediaStorageDir.getPath() + File.separator
            + "IMG_LINES" + timeStamp + ".jpg");
      } else {
         return null;
      }

      return mediaFile;
   }

   /**
    * Camera targets made by captureImageBefore/After. The camera writes its picture there and
    * onActivityResult compresses from them, so they must survive recreation while the camera app
    * is in front.
    */
   private Uri fileUriBefore;
   private Uri fileUriAfter;
   /**
    * Compressed pictures that are shown and saved; they are kept in the saved instance state too,
    * so a picture chosen before the screen is recreated is still shown and saved.
    */
   private Uri fileUriBeforeToSet;
   private Uri fileUriAfterToSet;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_lines_assessment_edit);
      ButterKnife.bind(this);
      // populateFields runs before the listener choice below, so if it sets a picture through
      // setImageBefore or setImageAfter, a tap opens the viewer instead of the dialog.
      LinesAssessmentEditActivityPresenter linesAssessmentEditActivityPresenter = new LinesAssessmentEditActivityPresenter(this);
      linesAssessmentEditActivityPresenter.populateFields(getIdLinesAssessment());
      dueDateCalendar = Calendar.getInstance();

      // The listener is chosen once here: with no picture a tap starts capture, with one it opens
      // a viewer. Pictures set later by onActivityResult or onRestoreInstanceState leave this
      // choice as it is.
      if (fileUriBeforeToSet == null) {
         imgPreviewBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               captureImageBefore();
            }
         });
      }

      if (fileUriBeforeToSet != null) {
         imgPreviewBefore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               previewImage(fileUriBeforeToSet);
            }
         });
      }

      if (fileUriAfterToSet == null) {
         imgPreviewAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               captureImageAfter();
            }
         });
      }

      if (fileUriAfterToSet != null) {
         imgPreviewAfter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               previewImage(fileUriAfterToSet);
            }
         });
      }

      final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
         @Override
         public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based like Calendar.MONTH, so it is stored without shifting.
            dueDateCalendar.set(Calendar.YEAR, year);
            dueDateCalendar.set(Calendar.MONTH, monthOfYear);
            dueDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateDueDate();
         }

      };
      tvDueDateValue.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The picker opens on the date held in dueDateCalendar, which is today until a date
            // has been picked on this screen.
            DatePickerDialog datePickerDialog = new DatePickerDialog(LinesAssessmentEditActivity.this, date, dueDateCalendar.get(Calendar.YEAR), dueDateCalendar.get(Calendar.MONTH), dueDateCalendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();

         }
      });

      // Checking camera availability
      if (!isDeviceSupportCamera()) {
         // The whole screen closes, gallery picking and text editing included, after the setup
         // above has already run.
         Toast.makeText(getApplicationContext(),
            getString(R.string.no_camera_message), Toast.LENGTH_LONG).show();
         finish();
      }
   }

   private boolean isDeviceSupportCamera() {
      // FEATURE_CAMERA reports a camera facing away from the screen, so a device with only a front
      // camera fails this check.
      return getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
   }

   /**
    * Each tap makes a fresh target URI, even if the user then picks from the gallery or cancels.
    * Without a picture folder no URI is made and no dialog opens.
    */
   public void captureImageBefore() {
      fileUriBefore = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
      if (fileUriBefore != null) {
         openImageDialog(true, fileUriBefore);
      }
   }

   /**
    * Same as captureImageBefore, for the after picture.
    */
   public void captureImageAfter() {
      fileUriAfter = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
      if (fileUriAfter != null) {
         openImageDialog(false, fileUriAfter);
      }
   }

   public void previewImage(Uri fileUri) {
      if (fileUri.getAuthority() == null) {
         if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            File imgFile = new File(fileUri.toString());
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + imgFile.getAbsolutePath()), "image/*");
            startActivity(intent);
         } else {

            if (fileUri.getAuthority() == null) {
               fileUri = PicUtils.uriFromFile(this, new File(fileUri.getPath()));
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(fileUri, "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
         }
      } else {
         Intent intent = new Intent(Intent.ACTION_VIEW);
         intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
         intent.setDataAndType(fileUri, "image/*");
         startActivity(intent);
      }
   }

   @Override
   protected void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // The camera targets are saved as Parcelables so onActivityResult can still find them if the
      // screen is recreated while the camera is open.
      outState.putParcelable("file_uri", fileUriBefore);
      outState.putParcelable("file_uriAfter", fileUriAfter);
      // A missing picture is stored as an empty string, which setImageBefore and setImageAfter
      // ignore, so null stays null after restore.
      outState.putString("file_uriBeforeToSet", fileUriBeforeToSet != null ? fileUriBeforeToSet.toString() : "");
      outState.putString("file_uriAfterToSet", fileUriAfterToSet != null ? fileUriAfterToSet.toString() : "");
   }

   @Override
   protected void onRestoreInstanceState(Bundle savedInstanceState) {
      super.onRestoreInstanceState(savedInstanceState);
      fileUriBefore = savedInstanceState.getParcelable("file_uri");
      fileUriAfter = savedInstanceState.getParcelable("file_uriAfter");
      // The "" default covers bundles without these keys; a restored picture is also redrawn in
      // its preview by the setter.
      setImageBefore(savedInstanceState.getString("file_uriBeforeToSet", ""));
      setImageAfter(savedInstanceState.getString("file_uriAfterToSet", ""));
   }

   @Override
   protected void onDestroy() {
      // A camera/gallery dialog still showing is closed with the screen, so its window is not leaked.
      if (dialog != null) {
         dialog.dismiss();
      }
      super.onDestroy();
   }

   /**
    * Camera results read the target URI made before the shot, because the camera wrote to
    * EXTRA_OUTPUT; gallery results read the picked URI from data. A success compresses through
    * PicUtils, wraps the file as a URI, keeps it as the picture to save and shows it; cancel and
    * other result codes only show a toast.
    */
   @Override
   protected void onActivityResult(int requestCode, int resultCode,
                                   Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // BEFORE IMAGE
      if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_BEFORE) {
         if (resultCode == RESULT_OK) {
            // The boolean given to getCompressedFile is true for camera shots and false for
            // gallery picks.
            fileUriBeforeToSet = PicUtils.uriFromFile(this, PicUtils.getCompressedFile(this, fileUriBefore, true));
            previewCapturedImage(fileUriBeforeToSet, true);
         } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(),
               getString(R.string.user_cancelled_image), Toast.LENGTH_SHORT)
               .show();
         } else {
            Toast.makeText(getApplicationContext(),
               getString(R.string.failed_to_capture), Toast.LENGTH_SHORT)
               .show();
         }
      }

      // AFTER IMAGE
      if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE_AFTER) {
         if (resultCode == RESULT_OK) {
            fileUriAfterToSet = PicUtils.uriFromFile(this, PicUtils.getCompressedFile(this, fileUriAfter, true));
            previewCapturedImage(fileUriAfterToSet, false);
         } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(),
               getString(R.string.user_cancelled_image), Toast.LENGTH_SHORT)
               .show();
         } else {
            Toast.makeText(getApplicationContext(),
               getString(R.string.failed_to_capture), Toast.LENGTH_SHORT)
               .show();
         }
      }

      // GALLERY IMAGE - AFTER
      if (requestCode == GALLERY_IMAGE_REQUEST_CODE_AFTER) {
         if (resultCode == RESULT_OK) {
            // A successful pick without data or without a URI changes nothing and shows no
            // message.
            if (data != null) {
               if (data.getData() != null) {
                  fileUriAfterToSet = PicUtils.uriFromFile(this, PicUtils.getCompressedFile(this, data.getData(), false));
                  previewCapturedImage(fileUriAfterToSet, false);
               }
            }
         } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(),
               getString(R.string.user_cancelled_image), Toast.LENGTH_SHORT)
               .show();
         } else {
            Toast.makeText(getApplicationContext(),
               getString(R.string.failed_to_capture), Toast.LENGTH_SHORT)
               .show();
         }
      }

      // GALLERY IMAGE - BEFORE
      if (requestCode == GALLERY_IMAGE_REQUEST_CODE_BEFORE) {
         if (resultCode == RESULT_OK) {
            if (data != null) {
               if (data.getData() != null) {
                  fileUriBeforeToSet = PicUtils.uriFromFile(this, PicUtils.getCompressedFile(this, data.getData(), false));
                  previewCapturedImage(fileUriBeforeToSet, true);
               }
            }
         } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(),
               getString(R.string.user_cancelled_image), Toast.LENGTH_SHORT)
               .show();
         } else {
            Toast.makeText(getApplicationContext(),
               getString(R.string.failed_to_capture), Toast.LENGTH_SHORT)
               .show();
         }
      }
   }

   /**
    * Shows the picture in the before or after preview and makes both previews visible. The bitmap
    * is read through the content resolver; if reading fails it stays null and the chosen preview
    * is cleared.
    */
   private void previewCapturedImage(Uri uri, boolean isBefore) {
      try {

         imgPreviewBefore.setVisibility(View.VISIBLE);
         imgPreviewAfter.setVisibility(View.VISIBLE);

         BitmapFactory.Options options = new BitmapFactory.Options();

         options.inSampleSize = 8;

         Bitmap bitmap = null;
         try {
            bitmap = MediaStore.Images.Media.getBitmap(
               this.getContentResolver(), uri);
         } catch (IOException e) {
            e.printStackTrace();
         }
         if (isBefore) {
            imgPreviewBefore.setImageBitmap(bitmap);
         }
         if (!isBefore) {
            imgPreviewAfter.setImageBitmap(bitmap);
         }

      } catch (NullPointerException e) {
         e.printStackTrace();
      }
   }

   /**
    * Returns a FileProvider content URI for a new picture file, or null after a toast when
    * getOutputMediaFile fails.
    */
   public Uri getOutputMediaFileUri(int type) {
      File mediaFile = getOutputMediaFile(type);
      // Without a picture folder there is no file to take a picture into: the user is told and
      // null is returned.
      if (mediaFile == null) {
         Toast.makeText(getApplicationContext(),
            getString(R.string.failed_to_capture), Toast.LENGTH_SHORT)
            .show();
         return null;
      }
      // The authority is the package name plus ".provider"; a FileProvider must be declared with
      // it and cover this folder, or getUriForFile throws IllegalArgumentException.
      return FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", mediaFile);
   }

   @Override
   public void setBuildingValue(String building) {
      tvBuildingValue.setText(building);
   }

   @Override
   public void setFloorValue(String floor) {
      tvFloorValue.setText(floor);
   }

   @Override
   public void setRoomValue(String room) {
      tvRoomValue.setText(room);
   }

   @Override
   public void setAssetValue(String asset) {

   }

   @Override
   public void setDueDateValue(String dueDate) {
      tvDueDateValue.setText(dueDate);
   }

   @Override
   public void setIssueDescriptionValue(String issueDescription) {
      editIssueDescriptionValue.setText(issueDescription);
   }

   @Override
   public void setPriorityToTackleValue(String keyPriorityToTackle, LinkedHashMap<String, String> priorityToTackle) {
      // Spinner entries are the map values in the map's own order, so list positions follow
      // insertion order.
      ArrayList<String> listPriorityToTackle = new ArrayList<>(priorityToTackle.values());
      ArrayAdapter adapterPriorityToTackle = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listPriorityToTackle);
      adapterPriorityToTackle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spinnerPriorityToTackleLinesValue.setAdapter(adapterPriorityToTackle);
      try {
         // A numeric key is taken as a list position, so "2" selects the third value.
         spinnerPriorityToTackleLinesValue.setSelection(Integer.parseInt(keyPriorityToTackle));
      } catch (NumberFormatException ex) {
         // A non-numeric key is looked up in the map and the position of its value is selected;
         // ArrayAdapter.getPosition gives -1 when the key or its value is missing.
         spinnerPriorityToTackleLinesValue.setSelection(adapterPriorityToTackle.getPosition(priorityToTackle.get(keyPriorityToTackle)));
         ex.printStackTrace();
      }


   }

   @Override
   public void setFittingValue(String fitting) {
      editFittingValue.setText(fitting);
   }

   @Override
   public void setCostRepairValue(String costRepair) {
      editCostRepairValue.setText(costRepair);
   }

   @Override
   public void setRecommendationValue(String recommendation) {
      editRecommendationValue.setText(recommendation);
   }

   @Override
   public void setAreaCondtion(String keyAreaCondition, LinkedHashMap<String, String> areaCondition) {
      ArrayList<String> listAreaCondition = new ArrayList<>(areaCondition.values());
      ArrayAdapter adapterAreaCondition = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listAreaCondition);
      adapterAreaCondition.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spAreaCondtion.setAdapter(adapterAreaCondition);
      // Key to value to position: with values A, B, C and a key that maps to B, position 1 is
      // selected.
      spAreaCondtion.setSelection(adapterAreaCondition.getPosition(areaCondition.get(keyAreaCondition)));
   }

   @Override
   public void setSurfaceTypeLinesValue(String keySurfaceTypeLines, TreeMap<String, String> surfaceTypeLines) {
      ArrayList<String> listSurfaceTypeLines = new ArrayList<>(surfaceTypeLines.values());
      ArrayAdapter adapterSurfaceTypeLines = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listSurfaceTypeLines);
      adapterSurfaceTypeLines.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spSurfaceTypeLinesValue.setAdapter(adapterSurfaceTypeLines);
      // Positions follow the TreeMap's sorted keys, so the selected index is counted in key order.
      spSurfaceTypeLinesValue.setSelection(adapterSurfaceTypeLines.getPosition(surfaceTypeLines.get(keySurfaceTypeLines)));
   }

   @Override
   public void setStatusLinesValue(String keyStatusLines, LinkedHashMap<String, String> statusLines) {
      ArrayList<String> listStatusLines = new ArrayList<>(statusLines.values());
      ArrayAdapter adapterStatusLines = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, listStatusLines);
      adapterStatusLines.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      spStatusLinesValue.setAdapter(adapterStatusLines);
      spStatusLinesValue.setSelection(adapterStatusLines.getPosition(statusLines.get(keyStatusLines)));
   }

   @Override
   public void setSodexoInternal(String sodexoInternal) {
      editSodexoInternalActionValue.setText(sodexoInternal);
   }

   @Override
   public void setActionAgreedWithClient(String actionAgreedWithClient) {
      editActionAgreedWithClient.setText(actionAgreedWithClient);
   }

   @Override
   public void setImageBefore(String uriBefore) {
      // An empty string means no picture: the stored URI and the preview are left as they are.
      if (!uriBefore.equals("")) {
         fileUriBeforeToSet = Uri.parse(uriBefore);
         StringUtils.SetCapturedImage(imgPreviewBefore, fileUriBeforeToSet);
      }
   }

   @Override
   public void setImageAfter(String uriAfter) {
      if (!uriAfter.equals("")) {
         fileUriAfterToSet = Uri.parse(uriAfter);
         StringUtils.SetCapturedImage(imgPreviewAfter, fileUriAfterToSet);
      }

   }


   private void updateDueDate() {
      String myFormat = "yyyy-MM-dd";
      // Locale.US keeps the digits ASCII whatever the device locale; this yyyy-MM-dd text is what
      // saveTheUpdatedLines stores.
      SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
      tvDueDateValue.setText(sdf.format(dueDateCalendar.getTime()));
   }

   /**
    * Reloads the stored record by id, overwrites its editable fields from the views, and sends it
    * through LinesAssessmentClient.UpdateLinesAssessment before closing the screen.
    */
   public void saveTheUpdatedLines() {

      LinesAssessmentLocal linesAssessmentLocal = LinesAssessmentSoupManager.getLocalLineAssessment(LinesAssessmentSoupManager.getOneLinesAssessmentFromSoup(getIdLinesAssessment()));
      // Each spinner stores the map key found from the shown value, so they must be filled from
      // the same StringUtils maps.
      String linesPriority = (String) StringUtils.getKeyFromValue(StringUtils.getPriorityToTackle(), spinnerPriorityToTackleLinesValue.getSelectedItem().toString());
      String surfacetype = (String) StringUtils.getKeyFromValue(StringUtils.getSurfaceType(), spSurfaceTypeLinesValue.getSelectedItem().toString());
      String status = (String) StringUtils.getKeyFromValue(StringUtils.getStatusLines(), spStatusLinesValue.getSelectedItem().toString());
      String conditions = (String) StringUtils.getKeyFromValue(StringUtils.getAreaCondition(), spAreaCondtion.getSelectedItem().toString());


      // The due date is saved as the shown text, whether it was loaded or picked.
      linesAssessmentLocal.setDueDate(tvDueDateValue.getText().toString());
      linesAssessmentLocal.setComments(editIssueDescriptionValue.getText().toString());
      linesAssessmentLocal.setPriorityToTackle(linesPriority);
      linesAssessmentLocal.setFittingOurSurface(editFittingValue.getText().toString());
      linesAssessmentLocal.setCostOfRepairMitigation(editCostRepairValue.getText().toString());
      linesAssessmentLocal.setSodexoInternalActions(editSodexoInternalActionValue.getText().toString());
      linesAssessmentLocal.setActionAgreedWithClient(editActionAgreedWithClient.getText().toString());
      linesAssessmentLocal.setRecommendation(editRecommendationValue.getText().toString());
      linesAssessmentLocal.setConditions(conditions);
      linesAssessmentLocal.setSurfaceType(surfacetype);
      linesAssessmentLocal.setStatus(status);
      // A picture is overwritten only when one is set, so otherwise the record keeps its stored
      // URI.
      if (fileUriAfterToSet != null) {
         linesAssessmentLocal.setUriPictureAfter(fileUriAfterToSet.toString());
      }
      if (fileUriBeforeToSet != null) {
         linesAssessmentLocal.setUriPictureBefore(fileUriBeforeToSet.toString());
      }


      LinesAssessmentClient.UpdateLinesAssessment(linesAssessmentLocal, false);

      // REQUEST_LINES is passed as the result code, with no data, to the caller's
      // onActivityResult.
      setResult(SodexoConstantes.REQUEST_LINES, null);
      SystemUtils.hideKeyboard(this, getApplicationContext());
      finish();
   }

   public String getIdLinesAssessment() {
      // Null when the launching intent has no LinesId extra.
      return getIntent().getStringExtra("LinesId");
   }

   /**
    * Builds a full-width dialog at the bottom of the screen from dialog_image. Camera and gallery
    * both close it first and then start an activity for result with the before or after code.
    */
   private void imageDialogView(boolean isBefore, final Uri imageURI) {
      dialog = new Dialog(LinesAssessmentEditActivity.this);
      final View view = getLayoutInflater().inflate(R.layout.dialog_image, null);
      dialog.setContentView(view);
      Window window = dialog.getWindow();
      window.getAttributes().windowAnimations = R.style.ImageDialogAnimation;
      window.getAttributes().gravity = Gravity.BOTTOM;
      // Width and height are set on a copy of the window attributes and applied with
      // setAttributes, so the window picks up the change.
      WindowManager.LayoutParams wlp = new WindowManager.LayoutParams();
      wlp.copyFrom(window.getAttributes());
      wlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      wlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
      window.setAttributes(wlp);
      TextView tv_camera = view.findViewById(R.id.tv_camera);
      TextView tv_gallery = view.findViewById(R.id.tv_gallery);
      TextView tv_cancel = view.findViewById(R.id.tv_cancel);

      tv_cancel.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View edt) {
            dialog.cancel();
         }
      });
      tv_camera.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.cancel();
            Intent intent = new Intent(
               MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full picture to imageURI, so onActivityResult reads it from
            // the target field rather than from the returned data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageURI);
            // start the image capture Intent
            if (isBefore) {
               startActivityForResult(intent,
                  CAMERA_CAPTURE_IMAGE_REQUEST_CODE_BEFORE);
            } else {
               startActivityForResult(intent,
                  CAMERA_CAPTURE_IMAGE_REQUEST_CODE_AFTER);
            }
         }
      });
      tv_gallery.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            dialog.cancel();
            Intent intent = new Intent(
               Intent.ACTION_PICK,
               MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // Only picture types are offered by the picker, and the picked URI comes back in the
            // result data.
            intent.setType("image/*");
            if (isBefore) {
               startActivityForResult(intent,
                  GALLERY_IMAGE_REQUEST_CODE_BEFORE);
            } else {
               startActivityForResult(intent,
                  GALLERY_IMAGE_REQUEST_CODE_AFTER);
            }
         }
      });
      // Back and outside touches do not close the dialog; only camera, gallery, cancel or
      // onDestroy do.
      dialog.setCancelable(false);
      dialog.show();
   }

   private void openImageDialog(boolean isBefore, final Uri imageURI) {
      imageDialogView(isBefore, imageURI);
   }
}

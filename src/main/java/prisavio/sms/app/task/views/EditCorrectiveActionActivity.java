/*
 * Loads one corrective action into an edit screen, lets the user change it, and saves it back. In
 * onCreate a presenter gets the task id from the launching intent and fills the screen through the
 * setter callbacks: read-only details, the priority and status spinners, the due and achievement
 * dates, the completion details and up to two pictures. The user can pick a due date, pick an
 * achievement date and time, take a new photo with the camera app, and preview the pictures.
 * Choosing the completed status fills in the achievement date if it is blank and locks that field.
 * Saving reads the stored record again by the same task id, copies the edited values onto it and
 * passes it to TaskClient.updateCorrectiveAction. The activity then finishes and returns the
 * incoming filter values.
 */
package prisavio.sms.app.task.views;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.task.models.CorrectiveActionTemp;
import prisavio.sms.app.task.presenters.EditCorrectiveActionPresenter;
import prisavio.sms.app.task.services.TaskClient;
import prisavio.sms.app.task.services.TaskSoupManager;
import prisavio.sms.app.utils.OnTimeSelectListener;
import prisavio.sms.app.utils.PicUtils;
import prisavio.sms.app.utils.StringUtils;
import prisavio.sms.app.utils.SystemUtils;

public class EditCorrectiveActionActivity extends FragmentActivity implements IEditCorrectiveActionActivity {
    /**
     * Name of the folder under the public Pictures directory that holds camera output. It is also
     * the log tag for a failed mkdirs.
     */
    public static final String IMAGE_DIRECTORY_NAME = "SodexoSMS";
    /**
     * The only type getOutputMediaFile accepts. Any other value makes it return null.
     */
    public static final int MEDIA_TYPE_IMAGE = 1;

    /**
     * Tags the camera request so that onActivityResult handles only that result.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    @BindView(R.id.tv_inspectorNameValue)
    TextView tvInspectorNameValue;

    @BindView(R.id.tv_buildingValue)
    TextView tvBuildingValue;

    @BindView(R.id.tv_floorValue)
    TextView tvFloorValue;

    @BindView(R.id.tv_roomValue)
    TextView tvRoomValue;

    @BindView(R.id.tv_assetValue)
    TextView tvAssetValue;

    @BindView(R.id.tv_questionsValue)
    TextView tvQuestionsValue;

    @BindView(R.id.tv_reponseValue)
    TextView tvReponseValue;

    @BindView(R.id.tv_resposableValue)
    TextView tvResponsablePartyValue;

    @BindView(R.id.sp_priorityValue)
    Spinner spPriorityValue;

    @BindView(R.id.tv_editDueDateValue)
    TextView editDueDateValue;

    @BindView(R.id.et_detailCompletionValue)
    EditText editDetailCompletionValue;

    @BindView(R.id.tv_dateAchevementValue)
    TextView editDateAchevementValue;

    @BindView(R.id.sp_statusValue)
    Spinner spStatusValue;

    @BindView(R.id.iv_inspectionPic)
    ImageView imgInspectionPic;

    @BindView(R.id.img_preview)
    ImageView imgPreview;

    @BindView(R.id.ln_previewTask)
    View imgPreviewTaskLinear;

    @BindView(R.id.img_pre_question_linear)
    View imgPreviewQuestionLinear;

    @BindView(R.id.btn_save_corrective_action)
    Button saveCorrective;
    EditCorrectiveActionPresenter editCorrectiveActionPresenter;

    private ArrayAdapter<String> adapter;
    /**
     * Taken once in onCreate. When Completed is chosen with no achievement date, this is the time
     * filled in, so the value is the moment the screen opened, not the moment the status changed.
     */
    private Date today;
    private LinkedHashMap<String, String> listValue = new LinkedHashMap<>();

    /**
     * The picture that saving stores. setImage sets it from the stored record and a camera result
     * replaces it. While it is null, saving leaves the record's uri unchanged.
     */
    private Uri uriToSave;
    /**
     * Starting values for the achievement time picker. They begin at the current time and are
     * overwritten after each pick, so reopening the picker shows the last choice. pickedMonth is
     * zero-based, like Calendar.MONTH.
     */
    private int pickedDay;
    private int pickedMonth;
    private int pickedYear;
    private int pickedHour;
    private int pickedMinute;
    /**
     * Content uri handed to the camera app as its output target. onSaveInstanceState keeps it so
     * onActivityResult can still find the file after the activity is recreated.
     */
    private Uri fileUri;
    /**
     * Picture attached to the inspection question, shown read-only. It stays null when
     * setImageInspection receives an empty string.
     */
    private Uri UriInspection;
    /**
     * Holds the due date picker's state. setDueDate sets only the text, so the first time the
     * picker opens it shows today, not the loaded due date.
     */
    Calendar dueDateCalendar;
    Calendar calendarAchivement;
    /**
     * Handed to SystemUtils.openTimePicker. The presenter sets it through setCreatedDate during
     * populateLayout.
     */
    private long createdDateTime;

    /**
     * Creating file to store image
     */
    private static File getOutputMediaFile(int type) {
        // External sdcard location
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES),
                EditCorrectiveActionActivity.IMAGE_DIRECTORY_NAME);

        // Create the storage directory if it does not exist

        if (!mediaStorageDir.exists()) {
            // If the folder is missing and cannot be created, the method returns null.
            // getOutputMediaFileUri then returns null, and captureImage shows a failure message
            // instead of opening the camera.
            if (!mediaStorageDir.mkdirs()) {
                Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
                        + EditCorrectiveActionActivity.IMAGE_DIRECTORY_NAME + " directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        File mediaFile;
        if (type == EditCorrectiveActionActivity.MEDIA_TYPE_IMAGE) {
            // The name has one-second resolution, so two captures within the same second get the
            // same path.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else {
            return null;
        }
        return mediaFile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the bound view fields are looked
        // up in it.
        this.setContentView(R.layout.activity_edit_correction_action);
        ButterKnife.bind(this);

        this.today = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate = sdf.format(today);

        // Each field comes from its own Calendar.getInstance(), so the values start at the current
        // time.
        this.pickedDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        this.pickedMonth = Calendar.getInstance().get(Calendar.MONTH);
        this.pickedYear = Calendar.getInstance().get(Calendar.YEAR);
        this.pickedHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        this.pickedMinute = Calendar.getInstance().get(Calendar.MINUTE);

        editDueDateValue.setTag("");
        saveCorrective.setBackground(null);
        dueDateCalendar = Calendar.getInstance();
        calendarAchivement = Calendar.getInstance();
        // Copies the picked date into dueDateCalendar and then rewrites the text through
        // updateDueDate. monthOfYear is zero-based, which matches Calendar.MONTH directly.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                dueDateCalendar.set(Calendar.YEAR, year);
                dueDateCalendar.set(Calendar.MONTH, monthOfYear);
                dueDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDueDate();
            }

        };


        editDueDateValue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens on dueDateCalendar's current fields, so after one pick the next opening
                // starts at that date.
                new DatePickerDialog(EditCorrectiveActionActivity.this, date, dueDateCalendar
                        .get(Calendar.YEAR), dueDateCalendar.get(Calendar.MONTH),
                        dueDateCalendar.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        editDateAchevementValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SystemUtils.openTimePicker(EditCorrectiveActionActivity.this,
                        pickedDay, pickedMonth, pickedYear, pickedHour, pickedMinute, new OnTimeSelectListener() {
                            @Override
                            public void onTimeSet(int day, int month, int year, int hour, int minute, int second) {
                                // The tag gets a date-only yyyy-MM-dd value with the zero-based
                                // month shifted by one: month 2, day 5 becomes -03-05. The display
                                // text uses dots and unpadded time parts, so hour 9, minute 5,
                                // second 0 shows as 9:5:0.
                                editDateAchevementValue.setTag(year+ "-"+ String.format("%02d", month + 1)+ "-" + String.format("%02d",day));
                                editDateAchevementValue.setText(year + "." + String.format("%02d", month + 1) + "." + String.format("%02d",day) + " " +hour+":"+minute+":"+second);
                                // Stores the pick so that the next opening of the picker starts
                                // from it.
                                pickedDay = day;
                                pickedMonth = month;
                                pickedYear = year;
                                pickedHour = hour;
                                pickedMinute = minute;

                            }
                        },
                        createdDateTime);

            }
        });

        // Must run after ButterKnife.bind, because populateLayout calls back into setters that
        // write to the bound views. The task id is the intent's taskId extra.
        editCorrectiveActionPresenter = new EditCorrectiveActionPresenter(this);
        editCorrectiveActionPresenter.populateLayout(getIdTask());

        // On a device without a camera the screen shows a message and finishes. finish() does not
        // end onCreate, so the status listener below is still attached.
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.no_camera_message),
                    Toast.LENGTH_LONG).show();
            // close the activity if the device doesn't support camera
            finish();
        }
        spStatusValue.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String chooseValue = parent.getItemAtPosition(position).toString();
                // The check compares the selected display text with the localized Completed
                // string, not with a status key.
                if (chooseValue != null && chooseValue.equals(EditCorrectiveActionActivity.this.getString(R.string.Completed))) {
                    // A blank field or the placeholder select text is replaced with today. The
                    // display uses yyyy.MM.dd HH:mm:ss and the tag uses yyyy.MM.dd.
                    if( editDateAchevementValue.getText().toString().equals("") || editDateAchevementValue.getText().toString().equals( EditCorrectiveActionActivity.this.getString(R.string.select) )){
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                        String formattedDatetime = sdf.format(today);
                        SimpleDateFormat sdfdate = new SimpleDateFormat("yyyy.MM.dd");
                        String date = sdfdate.format(today);
                        editDateAchevementValue.setText(formattedDatetime);
                        editDateAchevementValue.setTag(date);
                    }else {
                        try {
                            // Text that contains dots is read as the display format, and the tag
                            // is rewritten as dotted yyyy.MM.dd.
                            if(editDateAchevementValue.getText().toString().contains(".")){
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
                                Date achievementDate = sdf.parse(editDateAchevementValue.getText().toString());
                                editDateAchevementValue.setTag(new SimpleDateFormat("yyyy.MM.dd").format(achievementDate));
                            }else {
                                // Text that contains hyphens is read as yyyy-MM-dd and converted
                                // to the same dotted tag. Text with neither dots nor hyphens
                                // leaves the tag as it was.
                                if(editDateAchevementValue.getText().toString().contains("-")) {
                                    SimpleDateFormat sdfOld = new SimpleDateFormat("yyyy-MM-dd");
                                    Date addDate = sdfOld.parse(editDateAchevementValue.getText().toString());
                                    SimpleDateFormat sdfNew = new SimpleDateFormat("yyyy.MM.dd");
                                    String strDate = sdfNew.format(addDate);
                                    editDateAchevementValue.setTag(strDate);
                                }
                            }

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                    // While Completed is selected, the achievement date is greyed and cannot be
                    // clicked, so the time picker cannot change it.
                    editDateAchevementValue.setTextColor(Color.GRAY);
                    editDateAchevementValue.setClickable(false);
                } else {
                    // Any other status unlocks the field. The colour is reset only when the field
                    // was locked, so repeated non-completed selections leave it as it is.
                    if (!editDateAchevementValue.isClickable()) {
                        editDateAchevementValue.setClickable(true);
                        editDateAchevementValue.setTextColor(EditCorrectiveActionActivity.this.getColor(R.color.colorPrimaryDark));
                    }
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /************
     * Capturing Camera Image  ********
     * will launch camera app request image capture*
     **************/

    /**
     * Checking device has camera hardware or not *
     */
    private boolean isDeviceSupportCamera() {
        return getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA);
    }

    // Capturing Camera Image will lauching camera app
    public void captureImage() {
        // The target file is created before the camera is launched. If no uri can be made, a
        // message is shown and no intent is sent.
        Intent captureImg = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        this.fileUri = getOutputMediaFileUri(EditCorrectiveActionActivity.MEDIA_TYPE_IMAGE);
        if (this.fileUri == null) {
            Toast.makeText(getApplicationContext(), getString(R.string.failed_to_capture), Toast.LENGTH_SHORT).show();
            return;
        }
        captureImg.putExtra(MediaStore.EXTRA_OUTPUT, this.fileUri); // so we can save our file.
        // Because EXTRA_OUTPUT is set, the camera writes the full image to fileUri, and
        // onActivityResult reads that uri, not the returned intent.
        startActivityForResult(captureImg, EditCorrectiveActionActivity.CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outInstanceState) {
        // Stores fileUri under file_uri. onRestoreInstanceState reads the same key.
        super.onSaveInstanceState(outInstanceState);
        // save file url in bundle
        outInstanceState.putParcelable("file_uri", this.fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores the camera target so that a result arriving after recreation still finds its
        // file.
        super.onRestoreInstanceState(savedInstanceState);
        // get the file url
        this.fileUri = savedInstanceState.getParcelable("file_uri");
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // if the result is capturing Image
        if (requestCode == EditCorrectiveActionActivity.CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Makes a compressed copy of the captured file, and uriToSave points to that copy.
                // The full-size file at fileUri is then deleted, and the message appears only when
                // the delete succeeds.
                this.uriToSave = PicUtils.uriFromFile(this,
                        PicUtils.getCompressedFile(this,fileUri,true ));
                // Shows the task picture container, which setImage hides when the record has no
                // picture.
                this.imgPreviewTaskLinear.setVisibility(View.VISIBLE);
                previewCapturedImage(uriToSave);
                if (PicUtils.deleteFileUsingUri(fileUri)) {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.big_file_deleted),
                            Toast.LENGTH_LONG).show();
                }
            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(),
                        getString(R.string.user_cancelled_image),
                        Toast.LENGTH_SHORT)
                        .show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(),
                        getString(R.string.failed_to_capture), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }

    /**
     * Display Captured Image
     */
    private void previewCapturedImage(Uri IncomingUri) {
        try {
            // preview when the image was get
            this.imgPreview.setVisibility(View.VISIBLE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap bitmap = null;
            try {
                // On IOException the bitmap stays null, and setImageBitmap(null) leaves the
                // preview empty.
                bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), IncomingUri);
            } catch (IOException e) {
                e.printStackTrace();
            }

            imgPreview.setImageBitmap(bitmap);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    /**
     * Used for a picture already stored on the record. The ImageView loads the uri itself, where
     * the camera path decodes a bitmap.
     */
    private void SetCapturedImage(Uri IncomingUri) {
        try {
            // preview when the image was get
            this.imgPreview.setVisibility(View.VISIBLE);
            imgPreview.setImageURI(IncomingUri);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }
    /**
     * Creating file uri to store image
     */
    public Uri getOutputMediaFileUri(int type) {
        // The authority is the package name plus ".provider", so a FileProvider with that exact
        // authority must be registered. getOutputMediaFile returns null when the folder cannot be
        // made, and then so does this.
        File mediaFile = getOutputMediaFile(type);
        return mediaFile == null ? null : FileProvider.getUriForFile(getApplicationContext(),
                getApplicationContext().getPackageName() + ".provider",
                mediaFile);
    }

    /**
     * Does nothing until a stored or captured picture exists.
     */
    @OnClick(R.id.btn_previewTask)
    public void previewImage() {
        if( this.uriToSave != null ){
            PicUtils.previewPicture(this,this.uriToSave);
        }
    }

    @OnClick(R.id.btn_previewQuestion)
    public void previewImageQuestion() {
        // Passes UriInspection even when it is null, which happens when the record had no
        // inspection picture.
        PicUtils.previewPicture(this,this.UriInspection);
    }

    /**
     * Presenter callbacks that copy plain text into the read-only fields.
     */
    @Override
    public void setNameInspector(final String nameInspector) {
        this.tvInspectorNameValue.setText(nameInspector);
    }

    @Override
    public void setBuilding(final String building) {
        this.tvBuildingValue.setText(building);
    }

    @Override
    public void setFloor(final String floor) {
        this.tvFloorValue.setText(floor);
    }

    @Override
    public void setRooms(final String room) {
        this.tvRoomValue.setText(room);
    }

    @Override
    public void setAsset(final String asset) {
        this.tvAssetValue.setText(asset);
    }

    @Override
    public void setQuestion(final String questions) {
        this.tvQuestionsValue.setText(questions);
    }

    @Override
    public void setResponse(final String response) {
        this.tvReponseValue.setText(response);
    }

    @Override
    public void setResponsibleParty(final String responsibleParty) {
        this.tvResponsablePartyValue.setText(responsibleParty);
    }

    @Override
    public void setPrioriy(final String selectedKey, final LinkedHashMap<String, String> list) {

        // The spinner lists the map's values in insertion order. The selection is found by looking
        // up the key's value and then its position: for keys H and L mapped to High and Low, key L
        // gives Low at position 1. An unknown key gives a null value, and getPosition returns -1.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>(list.values()));
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        this.spPriorityValue.setAdapter(arrayAdapter);
        this.spPriorityValue.setSelection(arrayAdapter.getPosition(list.get(selectedKey)));
    }

    @Override
    public void setDueDate(final String dueDate) {
        // Only the text changes, not dueDateCalendar. This text is what saving stores as the
        // activity date.
        this.editDueDateValue.setText(dueDate);
    }

    @Override
    public void setCompletionDetails(final String details) {
        // Existing details fill the field, so saving without retyping them keeps them. The field's
        // text is what saveTheUpdate stores.
        this.editDetailCompletionValue.setText(details);
    }

    @Override
    public void setDateachivement(final String strDisplayData ,  String strTagData) {
        // An empty display string keeps the layout's existing text, such as the select
        // placeholder. The tag is always replaced, even with an empty string.
        if(!strDisplayData.equals("")){
            this.editDateAchevementValue.setText(strDisplayData);
        }
        this.editDateAchevementValue.setTag(strTagData);
    }

    @Override
    public void setStatus(final String selectedKey, LinkedHashMap<String, String> list) {
        // Works like setPrioriy. Saving maps the selected display text back to its key through
        // StringUtils.getKeyFromValue, so the display values must be distinct for the key to
        // round-trip.
        this.adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new ArrayList<String>(list.values()));
        this.spStatusValue.setAdapter(this.adapter);
        this.adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.spStatusValue.setSelection(this.adapter.getPosition((list.get(selectedKey))));
    }

    @Override
    public void setImage(final String uri) {
        // A non-empty uri becomes uriToSave, so saving without a new photo keeps the stored
        // picture. An empty uri hides the task picture container.
        if(!uri.equals("")){
            this.uriToSave = Uri.parse(uri);
            this.SetCapturedImage(this.uriToSave);
        }else {
            this.imgPreviewTaskLinear.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageInspection(final String uri) {
        // An empty uri hides the inspection picture block. Otherwise the uri is kept for preview
        // and shown inline.
        if(uri.equals("")){
            this.imgPreviewQuestionLinear.setVisibility(View.GONE);
        }else {
            this.UriInspection = Uri.parse(uri);
            this.imgPreviewQuestionLinear.setVisibility(View.VISIBLE);

            this.imgInspectionPic.setImageURI(this.UriInspection);
        }
    }

    @Override
    public void setCreatedDate(final long createdDate ) {
        this.createdDateTime = createdDate;
    }

    private void updateDueDate() {
        String myFormat = "yyyy-MM-dd";
        // Locale.US keeps the digits ASCII whatever the device language, and the format matches
        // yyyy-MM-dd elsewhere in this class.
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
        this.editDueDateValue.setText(sdf.format(dueDateCalendar.getTime()));
    }

    @OnClick(R.id.btn_save_corrective_action)
    public void saveTheUpdate() {
        // The record is read fresh from the store by task id, and only the edited fields are
        // written onto it.
        CorrectiveActionTemp correctiveActionTemp = TaskClient.getCorrectiveActionTemp(
                TaskSoupManager.getCorrectiveActionFromSoup(this.getIdTask()));
        // Both spinners store display text, so their keys are recovered by a reverse lookup in the
        // StringUtils maps.
        String keyStatus =  (String) StringUtils.getKeyFromValue(StringUtils.getStatus(), this.spStatusValue.getSelectedItem().toString());
        String keyPriority =  (String) StringUtils.getKeyFromValue(StringUtils.getPriority(), this.spPriorityValue.getSelectedItem().toString());

        // Without a new or loaded picture, the record's existing uri is left as it is.
        if(this.uriToSave != null ){
          correctiveActionTemp.setUri(this.uriToSave.toString());
        }
        correctiveActionTemp.setActivityDate(this.editDueDateValue.getText().toString());
        // The date-only value comes from the tag, whose form depends on who last wrote it. The
        // picker writes yyyy-MM-dd, the Completed handler writes yyyy.MM.dd, and the presenter
        // writes strTagData. The date-time value below is built from the display text instead.
        correctiveActionTemp.setAchievementDate(StringUtils.convertFormat(this.editDateAchevementValue.getTag().toString()));
        correctiveActionTemp.setAchievementDateTime(StringUtils.convertToSalesforceFormat(this.editDateAchevementValue.getText().toString()));
        correctiveActionTemp.setDescription(this.editDetailCompletionValue.getText().toString());
        correctiveActionTemp.setPriority(keyPriority);
        correctiveActionTemp.setStatus(keyStatus);
        // The inspection question comment is read from the store again and set explicitly before
        // the update.
        correctiveActionTemp.setInspectionQuestionComment(TaskSoupManager.getCorrectiveActionFromSoup(this.getIdTask()).getInspectionQuestionComment());
        TaskClient.updateCorrectiveAction(correctiveActionTemp);

        // Returns the launching intent with filterValues put back under the same key, and uses
        // REQUEST_TASK as the result code.
        Intent i = getIntent();
        i.putExtra("filterValues", getIntent().getSerializableExtra("filterValues") );
        setResult(SodexoConstantes.REQUEST_TASK, i);
        SystemUtils.hideKeyboard(this, getApplicationContext() );
        finish();
    }

    /**
     * Returns the same result as saving but writes nothing, and does not hide the keyboard.
     */
    public void  backtoCorrectiveAction(){
        Intent i = getIntent();
        i.putExtra("filterValues", getIntent().getSerializableExtra("filterValues") );
        setResult(SodexoConstantes.REQUEST_TASK, i);
        finish();
    }

    /**
     * Reads the taskId extra. Both loading and saving use this id, so it must be present in the
     * launching intent.
     */
    public String getIdTask(){
        return getIntent().getStringExtra("taskId");
    }
}

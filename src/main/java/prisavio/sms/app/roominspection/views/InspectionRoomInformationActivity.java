package prisavio.sms.app.roominspection.views;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.utils.PicUtils;
import prisavio.sms.app.utils.SystemUtils;

/**
 * Screen for a single inspection question. It shows the question, edits its comment, and captures
 * or shows a photo. Comment, picture uri and list position go back to the caller with result code
 * 10.
 */
public class InspectionRoomInformationActivity extends AppCompatActivity {
	// Activity request codes (used for recognizing activity, returned for the result)
	private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

	// Directory name to store captured images and videos
	public static final String IMAGE_DIRECTORY_NAME = "SodexoSMS";

	/**
	 * Only this type produces a file in getOutputMediaFile. Any other value gives null.
	 */
	public static final int MEDIA_TYPE_IMAGE = 1;

	private Uri fileUri; // file url to store image/video
	private Uri uriToSave;
	ImageView imgPreview;
	FloatingActionButton btnCapturePicture;
	Button btnSaveDetailsQuestion;
	TextView txQuestion;
	TextInputLayout inputComment;
	TextView tv_mediaAssocies;



	/*
	 * Create the file in the public pictures directory where the captured image is stored
	 */
	private static File getOutputMediaFile(int type) {

		// External sdcard location
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				IMAGE_DIRECTORY_NAME);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			// If the folder cannot be created, no file is returned and the caller receives null.
			if (!mediaStorageDir.mkdirs()) {
				Log.d(IMAGE_DIRECTORY_NAME, "Oops! Failed create "
						+ IMAGE_DIRECTORY_NAME + " directory");
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
				Locale.getDefault()).format(new Date());
		// The timestamp has one-second resolution, so two captures within the same second get the
		// same file name.
		File mediaFile;
		if (type == MEDIA_TYPE_IMAGE) {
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_inspection_room_information);
		ButterKnife.bind(this);
		// Get intent
		Intent newIntent = getIntent();
		// The mandatory flags arrive as strings and count only when equal to "true", ignoring
		// case. Missing flags are treated as not mandatory.
		final String comment = newIntent.getStringExtra("COMMENT");
		final String uri = newIntent.getStringExtra("URI");
		final String picMandatory = newIntent.getStringExtra("PICTURE_MANDATORY");
		final String commentMandatory = newIntent.getStringExtra("COMMENT_MANDATORY");

		if (picMandatory != null && picMandatory.equalsIgnoreCase("true")) {
			tv_mediaAssocies.setTextColor(Color.RED);
		}
		if (commentMandatory != null && commentMandatory.equalsIgnoreCase("true")) {
			inputComment.setHintTextAppearance(R.style.CompulsoryHint);
		}
		else{
			inputComment.setHintTextAppearance(R.style.NormalHint);
		}
		// Show the previously saved picture, if any
		if(uri!=null && !uri.equals("")) {
			// An empty URI extra means no picture yet. SendInformationToFragment writes "" for
			// that case, so the round trip stays consistent.
			uriToSave = Uri.parse(uri);
			SetCapturedImage(uriToSave);
		}
		final String mquestion = newIntent.getStringExtra("EXTRA_QUESTION");
		// POSITION is not interpreted here and is passed back unchanged with the result.
		final String postion = newIntent.getStringExtra("POSITION");
		txQuestion.setText(mquestion);
		inputComment.getEditText().setText(comment);
		btnSaveDetailsQuestion.setBackground(null);
		btnSaveDetailsQuestion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The comment is read at click time so that edits made on this screen are
				// returned.
				final String comment = inputComment.getEditText().getText().toString();
				SendInformationToFragment(comment, uriToSave, postion);
			}
		});


		/**
		 * Capture image button click event
		 */
		btnCapturePicture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				captureImage();
			}
		});

		// Checking camera availability
		if (!isDeviceSupportCamera()) {
			// This check runs after setup, so on a device without a camera the screen closes at
			// once, even when a saved picture exists.
			Toast.makeText(getApplicationContext(),
					getString(R.string.no_camera_message),
					Toast.LENGTH_LONG).show();
			// will close the screen if the device doesn't have a camera
			finish();
		}
	}

	/**
	 * Checking device has camera hardware or not
	 * */
	private boolean isDeviceSupportCamera() {
		if (getApplicationContext().getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA)) {
			// this device has a camera
			return true;
		} else {
			// no camera on this device
			return false;
		}
	}

	/*
	 * Capturing Camera Image will launch camera app requested image capture
	 */
	private void captureImage() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes into this FileProvider content uri. The uri is needed again in
		// onActivityResult, which is why onSaveInstanceState keeps it.
		fileUri = getOutputMediaFileUri(MEDIA_TYPE_IMAGE);
		// Without a pictures folder there is no file to write into, so the camera is not started.
		if (fileUri == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.failed_to_capture), Toast.LENGTH_SHORT).show();
			return;
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
		// start the image capture Intent
		startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
	}

	/*
	 * Here we store the file url as it will be null after returning from camera app
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saving fileUri lets onActivityResult find the photo if the activity is recreated while
		// the camera app is in front.
		super.onSaveInstanceState(outState);

		// save file url in bundle as it will be null on screen orientation
		// changes
		outState.putParcelable("file_uri", fileUri);
	}

	/*
	 * Here we restore the fileUri again
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// get the file url
		fileUri = savedInstanceState.getParcelable("file_uri");
	}

	/**
	 * Receiving Activity result method will be called after closing the
	 * camera
	 * */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// if the result is capturing Image
		super.onActivityResult(requestCode, resultCode, data);
		// The compressed copy replaces the original. uriToSave points to the compressed file, then
		// the full-size file at fileUri is deleted. The toast appears only when the deletion
		// succeeds.
		if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE ) {
			if (resultCode == RESULT_OK) {
				// successfully captured the image
				// Save the compressed picture & delete the camera pic
				this.uriToSave = PicUtils.uriFromFile(this,
							PicUtils.getCompressedFile(this,fileUri,true));
				// uriToSave : the uri to save in the info objet
				// fileUri : uri to the original file
				previewCapturedImage(uriToSave);
				if(PicUtils.deleteFileUsingUri(fileUri)){
					Toast.makeText(getApplicationContext(),
							getString(R.string.big_file_deleted),
							Toast.LENGTH_LONG).show();
				}

			} else if (resultCode == RESULT_CANCELED ) {
				// user cancelled Image capture
				Toast.makeText(getApplicationContext(),
						getString(R.string.user_cancelled_image),
						Toast.LENGTH_SHORT)
						.show();
			} else {
				// failed to capture image
				Toast.makeText(getApplicationContext(),
						getString(R.string.failed_to_capture),
						Toast.LENGTH_SHORT)
						.show();
			}
		}
	}

	/*
	 * Display the image of the given uri in the ImageView
	 */
	private void previewCapturedImage(Uri imgFilePath) {
		try {
			imgPreview.setVisibility(View.VISIBLE);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = 8;
			Bitmap bitmap = null;
			try {
				// On IOException the bitmap stays null and the preview is cleared.
				bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgFilePath);
			} catch (IOException e) {
				e.printStackTrace();
			}

			imgPreview.setImageBitmap(bitmap);
		}catch (NullPointerException npe){
			npe.printStackTrace();
		}

	}
	/**** SET IMAGE ***/
	private void SetCapturedImage(Uri imgFilePath){
		try {
			imgPreview.setVisibility(View.VISIBLE);
			imgPreview.setImageURI(imgFilePath);
		}catch (NullPointerException npe){
			npe.printStackTrace();
		}
	}
	/**
	 * ------------ Helper Methods ----------------
	 * */

	/*
	 * Creating file uri to store image/video
	 */
	public Uri getOutputMediaFileUri(int type) {
		// The authority must match a FileProvider registered as "<package>.provider", otherwise
		// getUriForFile throws IllegalArgumentException. No file gives a null uri.
		File mediaFile = getOutputMediaFile(type);
		return mediaFile == null ? null : FileProvider.getUriForFile(getApplicationContext(),
				getApplicationContext().getPackageName() + ".provider",
				mediaFile);
	}

	public void SendInformationToFragment(String comment,Uri uri,String position){
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("COMMENT",comment);
		// A null uri is sent as "" so the receiver always gets a string.
		if(uri == null){
			intent.putExtra("URI","");
		} else {
			intent.putExtra("URI",uri.toString());
		}
		intent.putExtra("POSITION",position);
		// Result code 10 is used instead of RESULT_OK to return the data.
		setResult(SodexoConstantes.REQUEST_COMMENT,intent);
		SystemUtils.hideKeyboard(this,getApplicationContext());
		finish();
	}

	public void previewImage(){
		previewPicture(uriToSave);
	}

	public void previewPicture(Uri imageUri){
		// A uri without authority is a bare file path and is converted before viewing. Content
		// uris are passed on as they are, with read permission granted.
		if(imageUri.getAuthority()==null) {
			if (Build.VERSION.SDK_INT < 24) {
				File file = new File(imageUri.toString());
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()), "image/*");
				startActivity(intent);

			} else {
				Uri imageUri2 = imageUri;
				if (imageUri.getAuthority() == null) {
					imageUri2 = PicUtils.uriFromFile(this, new File(imageUri.getPath()));
				}

				Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
				intent.setDataAndType(imageUri2, "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				startActivity(intent);
			}
		} else {

			Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.setDataAndType(imageUri, "image/*");
			startActivity(intent);
		}
	}
}

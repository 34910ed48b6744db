/*
 * A dialog fragment that inflates the dialog_image layout and keeps its camera, gallery and cancel
 * text views in fields. It sets no click listeners on them, and its dialog is the one
 * DialogFragment builds by default.
 */
package prisavio.sms.app.lines.views;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import prisavio.sms.app.R;

public class CameraDialog extends DialogFragment {

   private View view;
   private TextView tv_camera;
   private TextView tv_gallery;
   private TextView tv_cancel;

   public CameraDialog() {
      // Empty constructor is required for DialogFragment
      // Make sure not to add arguments to the constructor
      // Use `newInstance` instead as shown below
   }

   /**
    * The attached bundle is empty, so the dialog takes no input values.
    */
   public static CameraDialog newInstance() {
      Bundle args = new Bundle();
      CameraDialog frag = new CameraDialog();
      frag.setArguments(args);
      return frag;
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      view = inflater.inflate(R.layout.dialog_image, container);
      tv_camera = view.findViewById(R.id.tv_camera);
      tv_gallery = view.findViewById(R.id.tv_gallery);
      tv_cancel = view.findViewById(R.id.tv_cancel);
      return view;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {

      // Nothing is changed here; the layout from onCreateView is placed into the base dialog.
      return super.onCreateDialog(savedInstanceState);
   }
}

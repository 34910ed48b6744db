package prisavio.sms.app.signature.view;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import prisavio.sms.app.R;
import prisavio.sms.app.signature.model.SignatureData;
import prisavio.sms.app.utils.PicUtils;

import timber.log.Timber;

/**
 * Signature screen, added over the inspection form. Save writes the pad to an
 * IMG_SIGNATURE_*.jpg file in Pictures/SodexoSMS and posts a sticky SignatureData with the key
 * given to newInstance and the file path; an empty pad gives an empty path. Cancel posts the key
 * "Back". Either way the screen is popped off the back stack first.
 */
public class SignatureFragment extends Fragment implements View.OnClickListener {

    private static final String ARG_KEY = "key";
    private static final String ARG_PATH = "path";

    private SignatureView signatureView;

    /**
     * The list is not used. key is posted back with the saved path. existingPath, when it names a
     * file, is shown on the pad.
     */
    public static SignatureFragment newInstance(ArrayList<String> list, String key, String existingPath) {
        SignatureFragment fragment = new SignatureFragment();
        Bundle args = new Bundle();
        args.putString(ARG_KEY, key);
        args.putString(ARG_PATH, existingPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature, container, false);
        signatureView = view.findViewById(R.id.signature_view);
        view.findViewById(R.id.btn_cancel_signature).setOnClickListener(this);
        view.findViewById(R.id.btn_save_signature).setOnClickListener(this);

        String existingPath = getArguments().getString(ARG_PATH);
        if (!TextUtils.isEmpty(existingPath) && new File(existingPath).exists()) {
            signatureView.setImage(BitmapFactory.decodeFile(existingPath));
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel_signature) {
            goBack(new SignatureData("Back", ""));
        } else if (id == R.id.btn_save_signature) {
            String path = signatureView.isEmpty() ? "" : saveSignature(signatureView.getBitmap());
            goBack(new SignatureData(getArguments().getString(ARG_KEY), path));
        }
    }

    /**
     * Returns the file's path, or "" when the folder or the file cannot be written.
     */
    private String saveSignature(Bitmap bitmap) {
        String path = PicUtils.getOutputMediaFile(1);
        if (path == null) {
            return "";
        }
        try {
            FileOutputStream fos = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
            fos.close();
        } catch (IOException e) {
            Timber.e(e, "IOException while saving the signature");
            return "";
        }
        return path;
    }

    /**
     * Pops this screen before posting, so the navigation the receiver does on the event comes
     * after it.
     */
    private void goBack(SignatureData signatureData) {
        getFragmentManager().popBackStack();
        EventBus.getDefault().postSticky(signatureData);
    }
}

/*
 * Shows a dialog that urges an app update, using the message from the arguments. Update opens this
 * package's store page and then closes the dialog. The other button just closes it, unless a site
 * list was passed; in that case it first asks the host to send a request with the list's first two
 * entries and to clear floor preferences. The host activity must implement ISynchronisation,
 * because onAttach casts it to that type.
 */
package prisavio.sms.app.utils;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;

import prisavio.sms.app.ISynchronisation;
import prisavio.sms.app.R;

public class ForceUpdateDialogFragment extends DialogFragment {

    public static final String ARG_UPDATE = "UpdateApp";
    public static final String ARG_SYNCHRO = "isSynchro";

    ISynchronisation iSynchronisation;

    /**
     * An empty public constructor lets the framework recreate the fragment, so data is passed
     * through the arguments set in newInstance.
     */
    public ForceUpdateDialogFragment() {
    }

    /**
     * isSync may be null, which gives the plain cancel behaviour. When it is not null it needs at
     * least two entries, which are read as the two request values.
     */
    public static ForceUpdateDialogFragment newInstance(String msg, ArrayList<String> isSync) {

        ForceUpdateDialogFragment dialogFragment = new ForceUpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", "Update Application");
        args.putString(ForceUpdateDialogFragment.ARG_UPDATE, msg);
        args.putStringArrayList(ForceUpdateDialogFragment.ARG_SYNCHRO, isSync);

        dialogFragment.setArguments(args);
        return dialogFragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity does not implement ISynchronisation.
        iSynchronisation = (ISynchronisation) getActivity();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder mDialog = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View view = inflater.inflate(R.layout.dialog_force_update_version, null);
        mDialog.setView(view);

        final TextView tvDescription = view.findViewById(R.id.tv_description);
        final ArrayList<String> siteInfo = getSynchro();
        final Button btnUpdate = view.findViewById(R.id.btn_force_updateApp);
        final Button btnCanceledUpdate = view.findViewById(R.id.btn_cancel_update);

        // Clearing the backgrounds draws the buttons without the default button background.
        btnUpdate.setBackground(null);
        btnCanceledUpdate.setBackground(null);
        tvDescription.setText(getContext().getString(R.string.update_now) + " : " + getDescription());
        btnUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageInfo pInfo = null;

                try {
                    pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                String packName = pInfo.packageName;

                try {
                    // Builds the store details link from the package name. If no app can handle
                    // the intent, the click still closes the dialog.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packName)));
                } catch (ActivityNotFoundException anfe) {
                    // no app can open the store page
                }

                getDialog().cancel();
            }
        });

        // A null list only closes the dialog, while a non-null list sends the request before
        // closing.
        if (siteInfo == null) {
            btnCanceledUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().cancel();
                }
            });
        } else if (siteInfo != null) {
            btnCanceledUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iSynchronisation.sendRequestToSF(siteInfo.get(0), siteInfo.get(1));
                    iSynchronisation.clearFloorPreferences();

                    getDialog().cancel();

                }
            });
        }

        final AlertDialog internetDialog = mDialog.create();
        // Touching outside the dialog does not close it.
        internetDialog.setCanceledOnTouchOutside(false);
        return internetDialog;
    }

    /**
     * This text is added after the update_now string in the description line.
     */
    private String getDescription() {
        return getArguments().getString(ARG_UPDATE);
    }

    private ArrayList<String> getSynchro() {
        return getArguments().getStringArrayList(ARG_SYNCHRO);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Shows a dialog offering an app update. newInstance stores the text and site values in the
 * arguments, and onAttach takes the host activity as ISynchronisation. onCreateDialog builds the
 * view: the update button opens the app's store page, and the "not now" button dismisses the
 * dialog and reports the shown text back to the host through saveVersion.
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

import prisavio.sms.app.ISynchronisation;
import prisavio.sms.app.R;

public class UpdateDialogFragment extends DialogFragment {

    /**
     * Set in onAttach, so the click handlers can rely on it only after the fragment is attached.
     */
    ISynchronisation iSynchronisation;

    public static final String ARG_UPDATE = "UpdateApp";
    public static final String ARG_SITE = "SiteA";
    public static final String ARG_SITE_NAME = "Namep";

    /**
     * @return A new instance of fragment UpdateDialogFragment.
     */
    public static UpdateDialogFragment newInstance(String updateApp, String site, String siteName) {
        // Values go into the arguments bundle rather than into fields, so they survive the
        // fragment being recreated.
        UpdateDialogFragment fragment = new UpdateDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", "Update Application");
        args.putString(ARG_SITE, site);
        args.putString(ARG_UPDATE, updateApp);
        args.putString(ARG_SITE_NAME, siteName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View alertLayout = inflater.inflate(R.layout.dialog_update_version, null);
        builder.setView(alertLayout);
        TextView textView = (TextView) alertLayout.findViewById(R.id.tv_description);
        Button updateButton = (Button) alertLayout.findViewById(R.id.btn_updateApp);
        Button notNowButton = (Button) alertLayout.findViewById(R.id.btn_notNow);
        // Clearing the backgrounds removes the default button look from the inflated layout.
        updateButton.setBackground(null);
        notNowButton.setBackground(null);
        textView.setText(getDescription());

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageInfo pInfo = null;
                try {
                    pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String link = pInfo.packageName;

                try {
                    // The store page is looked up by this app's own package name. If no activity
                    // can handle the link, the exception is swallowed and the dialog stays open.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
                } catch (ActivityNotFoundException e) {

                }
            }
        });

        notNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the dialog first, then hands the shown update text and the flag "true"
                // to the host's saveVersion.
                getDialog().dismiss();
                iSynchronisation.saveVersion(getDescription(), "true");
            }
        });

        return builder.create();
    }

    private String getDescription() {
        return getArguments().getString(ARG_UPDATE);
    }

    private String getArgSite() {
        return getArguments().getString(ARG_SITE);
    }

    private String getArgSiteName() {
        return getArguments().getString(ARG_SITE_NAME);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ISynchronisation, otherwise this cast throws
        // ClassCastException during attach.
        iSynchronisation = (ISynchronisation) getActivity();
    }


}

/*
 * Shows the operations menu for one site and navigates to its inspection, corrective-action and
 * condition-assessment screens. newInstance stores the site id and name in the arguments bundle.
 * onActivityCreated reads the id into siteId and wires click listeners; each one replaces
 * content_frame with a destination fragment and pushes the transaction onto the back stack.
 * onResume builds a presenter from siteId to fill the header, and setInspectionOuverte and
 * setActionOuverte update the two header texts. The change-site, logout and sync buttons call into
 * the host activity, which onAttach stores as an ISynchronisation.
 */
package prisavio.sms.app.site.views;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;

import prisavio.sms.app.ISynchronisation;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.conditionassessment.views.ConditionAssessmentFragment;
import prisavio.sms.app.inspectiontemplate.views.InspectionTemplateFragment;
import prisavio.sms.app.roominspection.views.RoomInspectionScheduledSubmittedFragment;
import prisavio.sms.app.roominspection.views.ScheduledInspectionFragment;
import prisavio.sms.app.site.presenters.SiteOperationPresenter;
import prisavio.sms.app.task.views.CorrectiveActionFragment;

public class SiteOperationFragment extends SodexoFragment implements ISiteOperationFragment {

    /**
     * Argument keys written by newInstance and read back by getSiteId and getSiteName.
     */
    public static final String SITE_ID_KEY = "siteID";
    public static final String SITE_NAME_KEY = "siteName";

    @BindView(R.id.openInspectionText)
    TextView openInspectionText;
    @BindView(R.id.tv_OpenAction)
    TextView openAction;
    @BindView(R.id.tv_userName)
    TextView userName;
    @BindView(R.id.imageView_Add_hoc)
    ImageView addHoc;
    @BindView(R.id.imageView_Cond_Assessment)
    ImageView conditionAss;
    @BindView(R.id.imageView_Corrective)
    ImageView correctiveAction;
    @BindView(R.id.imageView_Conduct_scheduled)
    ImageView conductScheduled;

    @BindView(R.id.btn_synchro)
    Button btnSynchro;
    @BindView(R.id.btn_change)
    Button btnChangeSite;
    @BindView(R.id.btn_logout)
    Button btnlogout;

    @BindView(R.id.tv_siteName)
    TextView tvSiteName;

    @BindView(R.id.version_name)
    TextView tvVersionName;

    /**
     * Host activity, cast in onAttach. The user name, change-site, logout and sync paths all call
     * it.
     */
    ISynchronisation iSynchronisation;

    /**
     * Copied from the arguments in onActivityCreated and read by the listeners and onResume, so it
     * is null until that callback has run.
     */
    String siteId;

    /**
     * The framework keeps a fragment's arguments bundle when it recreates the fragment, so the id
     * and name are kept there rather than only in fields.
     */
    public static SiteOperationFragment newInstance(String siteId, String siteName) {
        SiteOperationFragment fragment = new SiteOperationFragment();

        // Pass the site id and name as arguments to the fragment
        Bundle args = new Bundle();
        args.putString(SITE_ID_KEY, siteId);
        args.putString(SITE_NAME_KEY, siteName);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no parent container there is nothing to attach to, so no view is inflated and no
        // views are bound.
        if (container == null) {
            return null;
        }
        View rootView = inflater.inflate(R.layout.fragment_site_operation, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        try {
            // Looks up this app's own package to get its version name. If the lookup fails, the
            // stack trace is only printed and the label keeps its layout text.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            // The label reads as the R.string.version text, a space, then versionName.
            tvVersionName.setText(getString(R.string.version) + " " + pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Requires the fragment to have been built through newInstance, so that an arguments bundle
     * exists.
     */
    private String getSiteId() {
        Bundle args = getArguments();
        return args.getString(SITE_ID_KEY);
    }

    private String getSiteName() {
        Bundle args = getArguments();
        return args.getString(SITE_NAME_KEY);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Read once here, so every listener below uses the same value.
        siteId = getSiteId();

        addHoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the id from the arguments instead of the cached field; both hold the same
                // value.
                showInspectionTemplateFragment();
            }
        });

        openInspectionText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showALLRoomInspectionView(siteId);
            }
        });

        conductScheduled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRoomInspectionView(siteId);
            }
        });

        correctiveAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToCorrectiveActionFragment(siteId);
            }
        });

        conditionAss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goConditionAssessmentFragment(siteId);
            }
        });
        // The name comes from the arguments, while the user name comes from the host's current
        // user, which must not be null here.
        tvSiteName.setText(getSiteName());
        userName.setText(iSynchronisation.getCurrentUser().getDisplayName());
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new presenter on each resume, so the header is filled again every time this screen
        // returns, for example after back navigation.
        SiteOperationPresenter presenter = new SiteOperationPresenter(this);
        presenter.populateHeader(presenter.getSite(siteId), getActivity());
    }

    /**
     * The binding class attaches this to the open-action text. It opens the same corrective-action
     * screen as the corrective icon.
     */
    public void onClickActionOuverte() {
        goToCorrectiveActionFragment(siteId);
    }

    public void setInspectionOuverte(final String nb) {
        // The view fields are null before binding and after unbind clears them, so text arriving
        // then is dropped instead of throwing.
        if (openInspectionText != null)
            openInspectionText.setText(nb);
    }

    @Override
    public void setActionOuverte(final String nb) {
        if (openAction != null)
            openAction.setText(nb);
    }

    private void showInspectionTemplateFragment() {
        InspectionTemplateFragment fragment = InspectionTemplateFragment.newInstance(getSiteId());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace removes whatever is in content_frame, and addToBackStack lets back restore this
        // menu. The other navigation methods follow the same steps with their own tag.
        transaction.replace(R.id.content_frame, fragment, "tagTemplateFragment");
        transaction.addToBackStack("tagTemplateFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showRoomInspectionView(String siteId) {
        ScheduledInspectionFragment fragment = ScheduledInspectionFragment.newInstance(siteId);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, "To_RoomInspectionFragment");
        transaction.addToBackStack("To_RoomInspectionFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void showALLRoomInspectionView(String siteId) {
        RoomInspectionScheduledSubmittedFragment fragment = RoomInspectionScheduledSubmittedFragment.newInstance(siteId);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, "To_ALL_RoomInspectionFragment");
        transaction.addToBackStack("To_ALL_RoomInspectionFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void goToCorrectiveActionFragment(String siteId) {
        CorrectiveActionFragment fragment = CorrectiveActionFragment.newInstance(siteId, false);
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, "CorrectiveActionFragment");
        transaction.addToBackStack("CorrectiveActionFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void goConditionAssessmentFragment(String siteId) {
        // Unlike the other destinations, this one also receives the site name from the arguments.
        ConditionAssessmentFragment fragment = ConditionAssessmentFragment.newInstance(siteId, getSiteName());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, "ConditionAssessmentFragment");
        transaction.addToBackStack("ConditionAssessmentFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @OnClick(R.id.btn_change)
    public void changeSite() {
        // Skips the call when the activity is already finishing.
        if (!getActivity().isFinishing())
            iSynchronisation.backToSiteList();
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        iSynchronisation.onLogoutClick();
    }

    @OnClick(R.id.btn_synchro)
    public void onClickSynchro() {
        // The preference flag chooses the path. When it is true, the host's popup receives a
        // two-item list with the site id first and the name second. When it is false, floor
        // preferences are cleared before a request for this site is sent.
        if (iSynchronisation.getSharePreferences()) {
            ArrayList<String> siteAndSiteName = new ArrayList<>();
            siteAndSiteName.add(siteId);
            siteAndSiteName.add(getSiteName());
            iSynchronisation.getThePopUp(siteAndSiteName);
        }
        if (!iSynchronisation.getSharePreferences()) {
            iSynchronisation.clearFloorPreferences();
            iSynchronisation.sendRequestToSF(siteId, getSiteName());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host activity does not implement
        // ISynchronisation.
        iSynchronisation = (ISynchronisation) getActivity();
    }

}

/*
 * Shows one condition assessment: its header fields and a list of its line assessments. The
 * fragment arguments carry the condition id, site name and site id. onActivityCreated loads the
 * lines for the condition id from the local store, wires the adapter, then gives the id to a
 * presenter that calls back into the setter methods to fill the header TextViews. Tapping a line
 * opens the edit activity for a result, and a REQUEST_LINES result reloads the list from the
 * store; the add button pushes the new-line screen with the same three arguments.
 */
package prisavio.sms.app.conditionassessment.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.List;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.conditionassessment.presenters.ConditionAssessmentDetailsPresenter;
import prisavio.sms.app.lines.adapters.LinesAssessmentAdapter;
import prisavio.sms.app.lines.model.LinesAssessment;
import prisavio.sms.app.lines.services.LinesAssessmentSoupManager;
import prisavio.sms.app.lines.views.LinesAssessmentEditActivity;
import prisavio.sms.app.lines.views.NewLinesAssessmentFragment;

public class ConditionAssessmentDetailsFragment extends SodexoFragment implements IConditionAssessmentDetailsFragment {

    /**
     * Bundle keys written by newInstance and read back by the three private getters; renaming one
     * side without the other makes the getters return null.
     */
    private final static String ARG_CONDITION_ID = "conditionId";
    private final static String ARG_SITE_NAME = "siteName";
    private final static String ARG_SITE_ID =  "siteId";

    /**
     * Assigned when onCreateView binds the layout and set to null again on unbind, so they are
     * usable only between those two points.
     */
    TextView tvSiteValue;
    TextView tvSiteAdressValue;
    TextView tvSiteManagerValue;
    TextView tvDateOfVisitValue;
    TextView tvDoneByValue;
    TextView tvAttendeesValue;
    TextView tvVersionValue;
    RecyclerView rvLines;

    /**
     * Created in onActivityCreated; onActivityResult uses it, so it relies on onActivityCreated
     * having run first.
     */
    private  LinesAssessmentAdapter adapter;
    /**
     * Click positions index into this list, so it is replaced together with the adapter items
     * whenever the lines are reloaded.
     */
    private List<LinesAssessment> mLinesAssessmentList;

    public ConditionAssessmentDetailsFragment()
    {
    }

    /**
     * Arguments go into a Bundle rather than fields so the framework can restore them when it
     * recreates the fragment.
     */
    public static ConditionAssessmentDetailsFragment newInstance(String conditionId, String siteName, String siteId) {
        ConditionAssessmentDetailsFragment fragment = new ConditionAssessmentDetailsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONDITION_ID, conditionId);
        args.putString(ARG_SITE_NAME, siteName);
        args.putString(ARG_SITE_ID, siteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_condition_assessment_details, container, false);
        // Binding must happen here, before onActivityCreated touches rvLines and the TextViews;
        // the returned handle is kept in the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        final Configuration configuration = getResources().getConfiguration();
        mLinesAssessmentList= LinesAssessmentSoupManager.getLinesAssessmentFromSoup(getArgConditionId());

        adapter = new LinesAssessmentAdapter(getActivity());

        adapter.setItems(mLinesAssessmentList);
        adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
        // The adapter position is turned into the line's object id before the edit screen is
        // opened.
        adapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View v, int position) {
                onSelectedLines(getLinesAssesmentIdFromList(position));
            }
        });


        rvLines.setAdapter(adapter);
        // Example: smallestScreenWidthDp 720 gives two columns and 411 gives one; the smallest
        // width does not change on rotation, so the column count stays the same.
        if(configuration.smallestScreenWidthDp >=600) {
            rvLines.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        else
        {
            rvLines.setLayoutManager(new GridLayoutManager(getActivity(),1));
        }

        // The presenter gets this fragment as its view, and its callbacks write to the bound
        // TextViews, so it is created only after binding.
        ConditionAssessmentDetailsPresenter presenter=new ConditionAssessmentDetailsPresenter(this);
        presenter.popoulteTheDetails(getArgConditionId());
    }

    public void onBackToCondtionAssessmentFragment()
    {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction=fm.beginTransaction();
        // Pops back to the entry named ConditionAssessmentFragment, then commits a transaction
        // that carries only the fade transition.
        fm.popBackStack("ConditionAssessmentFragment", 220);

        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    public void onAddNewLineAssessmentFragment() {
        // Forwards the same condition id, site name and site id, so the new-line screen knows
        // which assessment and site it belongs to.
        NewLinesAssessmentFragment linesAssFragment = NewLinesAssessmentFragment.newInstance(getArgConditionId(), getArgSiteName(), getSiteId());

        FragmentTransaction transaction =getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, linesAssFragment, "NewLinesAssessmentFragment");
        // Added to the back stack under its own name, so Back returns to this screen.
        transaction.addToBackStack("NewLinesAssessmentFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private String getSiteId()
    {
        return getArguments().getString(ARG_SITE_ID);
    }
    private String getArgConditionId()
    {
        return getArguments().getString(ARG_CONDITION_ID);
    }
    private String getArgSiteName()
    {
        return getArguments().getString(ARG_SITE_NAME);
    }

    /**
     * Maps an adapter position to the line's object id; a null entry yields null, and an
     * out-of-range position throws from List.get.
     */
    public String getLinesAssesmentIdFromList(int position)
    {
        String id = null;

        LinesAssessment linesAssessment = mLinesAssessmentList.get(position);

        if (linesAssessment != null) {
            id = linesAssessment.getObjectId();
        }

        return id;
    }

    public void onSelectedLines(String lineAssId)
    {
        // The host must be MainActivity, or the cast below throws ClassCastException; the LinesId
        // extra may be null when the list entry was null.
        Intent openActivityLines =new Intent(getContext(), LinesAssessmentEditActivity.class);
        openActivityLines.putExtra("LinesId",lineAssId);
        ((MainActivity) getContext()).startActivityForResult(openActivityLines, SodexoConstantes.REQUEST_LINES);
    }

    /**
     * Called by the presenter; this and the other setters write straight to their bound TextViews,
     * so they must run between binding and unbind.
     */
    @Override
    public void setSiteName(String name) {
        tvSiteValue.setText(name);
    }

    @Override
    public void setSiteAddress(String adress) {
        tvSiteAdressValue.setText(adress);
    }

    @Override
    public void setSiteManager(String siteManager) {
        tvSiteManagerValue.setText(siteManager);
    }

    @Override
    public void setDateOfVisit(String dateOfVisit) {
    tvDateOfVisitValue.setText(dateOfVisit);
    }

    @Override
    public void setDoneBy(String doneBy) {
    tvDoneByValue.setText(doneBy);
    }

    @Override
    public void setAttendees(String attendees) {
    tvAttendeesValue.setText(attendees);
    }

    @Override
    public void setVersion(String version) {
    tvVersionValue.setText(version);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only REQUEST_LINES reloads. The store is read again rather than patched, so edits made
        // in the edit activity show up, and the field is replaced along with the adapter items so
        // click positions stay in step.
        if(requestCode == SodexoConstantes.REQUEST_LINES)
        {
            adapter.clearItems();
            mLinesAssessmentList= LinesAssessmentSoupManager.getLinesAssessmentFromSoup(getArgConditionId());
            adapter.setItems(mLinesAssessmentList);
            adapter.notifyDataSetChanged();
        }

    }
}

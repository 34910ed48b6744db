/*
 * Lists the condition assessments of one site and navigates from that list. The site id and name
 * travel as fragment arguments. onActivityCreated loads the site's assessments from the local
 * store into an adapter. A tap on an item turns its position into an object id and opens the
 * details fragment with that id plus both site arguments. The add button opens the new-assessment
 * screen, and the back button pops to the site operation entry.
 */
package prisavio.sms.app.conditionassessment.views;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.conditionassessment.adapter.ConditionAssessmentAdapter;
import prisavio.sms.app.conditionassessment.model.ConditionAssessment;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentSoupManager;

public class ConditionAssessmentFragment extends SodexoFragment {

    /**
     * These keys differ from the details fragment's keys; each fragment reads only its own.
     */
    private final static String ARG_SITE_ID = "idSite";
    private final static String ARG_SITE_NAME = "SiteName";
    /**
     * Assigned when onCreateView binds the layout and set to null on unbind.
     */
    RecyclerView rvConditionAssessment;
    FloatingActionButton btnAddConditionAssessment;

    /**
     * Click positions index into this list, so it has to match what the adapter shows.
     */
    private List<ConditionAssessment> mConditionAssessmentList;
    private ConditionAssessmentAdapter conditionAssessmentAdapter;

    public static ConditionAssessmentFragment newInstance(String siteId, String siteName) {
        ConditionAssessmentFragment fragment = new ConditionAssessmentFragment();

        Bundle args = new Bundle();
        args.putString(ARG_SITE_ID, siteId);
        args.putString(ARG_SITE_NAME, siteName);
        fragment.setArguments(args);

        return fragment;
    }

    public ConditionAssessmentFragment()
    {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_condition_assessment, container, false);
        // Binding comes first so that rvConditionAssessment is set when onActivityCreated runs.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        final Configuration configuration = getResources().getConfiguration();
        this.mConditionAssessmentList=new ArrayList<ConditionAssessment>();
        // The store is queried by site id; the check below skips setItems when the result is null.
        this.mConditionAssessmentList= ConditionAssessmentSoupManager.getConditionAssessmentFromSoup(getSiteId());

        conditionAssessmentAdapter = new ConditionAssessmentAdapter(getActivity(), mConditionAssessmentList, getSiteName());

        if(mConditionAssessmentList !=null )
        {
            conditionAssessmentAdapter.setItems(mConditionAssessmentList);
        }
        conditionAssessmentAdapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);

        conditionAssessmentAdapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View v, int position) {
                // A tap leads straight to the details screen for the item at that position.
                OnDetailsCondtionAssesmentFragment(position);
            }

        });


        rvConditionAssessment.setAdapter(conditionAssessmentAdapter);
        // Same rule as the details screen: a smallest width of 600dp or more gives two columns,
        // less gives one.
        if(configuration.smallestScreenWidthDp >=600) {
            rvConditionAssessment.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        }
        else
        {
            rvConditionAssessment.setLayoutManager(new GridLayoutManager(getActivity(),1));
        }
    }
    private String getSiteId()
    {
       // Returns null if the argument was never set.
       return getArguments().getString(ARG_SITE_ID);
    }
    private String getSiteName()
    {
        return getArguments().getString(ARG_SITE_NAME);
    }

    public void onBackToSiteOperation(){
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Pops to the entry named tagSiteOperationFragment, then commits a transaction that
        // carries only the fade transition.
        fm.popBackStack("tagSiteOperationFragment", 200);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    public void OnCreateNewCondtionAssesment()
    {
        // The argument order is site name first, then site id, unlike the details factory, which
        // takes the id first.
        NewConditionAssessmentFragment newConditionAssessmentFragment = NewConditionAssessmentFragment.newInstance(getSiteName(), getSiteId());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, newConditionAssessmentFragment, "NewConditionAssessmentFragment");
        transaction.addToBackStack("NewConditionAssessmentFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    /**
     * A null entry yields a null id; an out-of-range position throws from List.get.
     */
    private String getConditionAssessmentIdFromList(int position)
    {
         String id = null;
        ConditionAssessment conditionAssessment = mConditionAssessmentList.get(position);

        if (conditionAssessment != null) {
            id = conditionAssessment.getObjectId();
        }

        return id;
    }

    public void OnDetailsCondtionAssesmentFragment(int position)
    {
        // The details screen receives the condition object id, the site name and the site id, in
        // that order. It is added to the back stack so Back returns to this list.
        ConditionAssessmentDetailsFragment detailsCondtionAssesmentFragment = ConditionAssessmentDetailsFragment.newInstance(getConditionAssessmentIdFromList(position), getSiteName(), getSiteId());
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content_frame, detailsCondtionAssesmentFragment, "ConditionAssessmentDetailsFragment");
        transaction.addToBackStack("ConditionAssessmentDetailsFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }
}

package prisavio.sms.app.roominspection.views;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.inspectiontemplate.services.InspectionTemplateSoupManager;
import prisavio.sms.app.roominspection.adapter.RoomInspectionAdapter;
import prisavio.sms.app.roominspection.model.RoomInspection;
import prisavio.sms.app.roominspection.presenter.RoomInspectionPresenter;
import prisavio.sms.app.utils.SystemUtils.Response_Type;

import timber.log.Timber;

/**
 * Use the {@link RoomInspectionScheduledSubmittedFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class RoomInspectionScheduledSubmittedFragment extends SodexoFragment implements IRoomInspectionFragment {

    /**
     * Bundle key shared by newInstance() and getSiteId(). Both must use the same string.
     */
    private static final String ROOM_INSPECTION_SITE = "SiteID";

    private List<RoomInspection> mListRoomInspectionScheduled;

    private List<RoomInspection> mListRoomInspectionFinalized;

    private RoomInspectionAdapter adapter;

    private RoomInspectionAdapter adapterFinalized;

    @BindView(R.id.rvRoomInspection_SchudleFinalized)
    RecyclerView rvRoomInspection;

    @BindView(R.id.rvRoomInspection_finalized)
    RecyclerView rvRoomInspectionFinalized;

    @BindView(R.id.tv_scheduledSubmittedInscpection)
    TextView tvSubmittedInspection;

    @BindView(R.id.tv_scheduledOpenInspection)
    TextView tvOpenInspection;

    /**
     * The framework recreates fragments through this no-argument constructor. State must therefore
     * travel in the arguments Bundle, not in constructor parameters.
     */
    public RoomInspectionScheduledSubmittedFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment {@link RoomInspectionScheduledSubmittedFragment}.
     */
    public static RoomInspectionScheduledSubmittedFragment newInstance(String siteID) {
        // The site ID goes into the arguments rather than a field, so it survives the fragment
        // being recreated.
        RoomInspectionScheduledSubmittedFragment fragment = new RoomInspectionScheduledSubmittedFragment();
        Bundle args = new Bundle();
        args.putString(ROOM_INSPECTION_SITE, siteID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_room_inspection_scheduled_submitted, container, false);

        // The @BindView fields are null until this call. Anything touching them must run after
        // onCreateView.
        unbinder = ButterKnife.bind(this, view);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Lists and adapters are built here, before the presenter is called, because the
        // presenter's populate callbacks append to these lists.
        super.onActivityCreated(savedInstanceState);

        //************  to start the scheduled open inspection list initialization *************
        mListRoomInspectionScheduled = new ArrayList<>();
        // set the adapter and the list for the scheduledInspection Recycler view
        adapter = new RoomInspectionAdapter(getActivity());
        // The adapter is given this same list instance. Appending to the list and then notifying
        // is how rows appear.
        adapter.setItems(mListRoomInspectionScheduled);
        // Positions passed to the click callbacks index directly into mListRoomInspectionScheduled
        // and mListRoomInspectionFinalized.
        adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
        adapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View view, int iPosition) {
                showNewInspectionRoomView(iPosition);
            }
        });

        rvRoomInspection.setAdapter(adapter);
        rvRoomInspection.setLayoutManager(new LinearLayoutManager(getActivity()));
        //************  to start the scheduled finalized inspection list initialization *************
        mListRoomInspectionFinalized = new ArrayList<>();
        // set the adapter and the list for the Finalized scheduledInspection Recycler view
        adapterFinalized = new RoomInspectionAdapter(getActivity());
        adapterFinalized.setItems(mListRoomInspectionFinalized);
        adapterFinalized.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
        adapterFinalized.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View view, int iPosition) {
                showFinalizedInspectionRoomView(iPosition);
            }
        });

        rvRoomInspectionFinalized.setAdapter(adapterFinalized);
        rvRoomInspectionFinalized.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Both adapters must be attached before this point, since the presenter calls back into
        // populateRoomInspectionList and populateRoomInspectionFinalizedList.
        RoomInspectionPresenter mPresenter = new RoomInspectionPresenter(this);
        mPresenter.getRoomInspectionScheduledFinalizedList(getSiteId());
        //************************** Populate the user interface***************************************
        mPresenter.populateLayout(getSiteId());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void populateRoomInspectionList(List<RoomInspection> listInspection) {
        // Old size is read before appending, so inserted rows start at the previous end. For
        // example, with 3 rows present, new rows begin at position 3.
        int iOldSize = adapter.getItemCount();
        Timber.d("Size of the roomInspection List: %s", mListRoomInspectionScheduled.size());
        // Appending rather than replacing means each call adds to what is already shown.
        mListRoomInspectionScheduled.addAll(listInspection);
        adapter.notifyItemRangeInserted(iOldSize, listInspection.size());
    }

    @Override
    public void populateRoomInspectionFinalizedList(List<RoomInspection> listInspection) {
        // Captured before addAll, so the finalized rows are inserted after the existing ones.
        int iOldSize = adapterFinalized.getItemCount();
        Timber.d("Size of the roomInspection List: %s", mListRoomInspectionScheduled.size());
        mListRoomInspectionFinalized.addAll(listInspection);
        adapterFinalized.notifyItemRangeInserted(iOldSize, listInspection.size());
    }

    /**
     * to get the current inspection object ID
     */
    @Override
    public String getRoomInspectionIdFromList(int iPosition) {
        String objectID = null;

        RoomInspection inspectionObject =  mListRoomInspectionScheduled.get(iPosition);
        if (inspectionObject != null)
        {
            objectID = inspectionObject.getObjectId();
        }

        return objectID;
    }

    @Override
    public String getSiteIdFromList(int iPosition) {
        String objectID = null;

        RoomInspection inspectionObject =  mListRoomInspectionScheduled.get(iPosition);
        if (inspectionObject != null)
        {
            objectID = inspectionObject.getSITE();
        }

        return objectID;
    }

    @Override
    public String getTemplateIdFromList(int iPosition) {
        String templateId = null;

        RoomInspection inspectionObject =  mListRoomInspectionScheduled.get(iPosition);
        if (inspectionObject != null)
        {
            templateId = inspectionObject.getInspectionTemplate();
        }
        return templateId;
    }

    @Override
    public String getRoomInspectionFinalizedIdFromList(int iPosition) {
        String objectID = null;

        RoomInspection inspectionObject =  mListRoomInspectionFinalized.get(iPosition);
        if (inspectionObject != null)
        {
            objectID = inspectionObject.getObjectId();
        }

        return objectID;
    }

    @Override
    public String getTemplateIdFinalizedFromList(int iPosition) {
        String templateId = null;

        RoomInspection inspectionObject =  mListRoomInspectionFinalized.get(iPosition);
        if (inspectionObject != null)
        {
            templateId = inspectionObject.getInspectionTemplate();
        }
        return templateId;
    }

    @Override
    public Response_Type getInspectionTemplateResponseTypeFromList(InspectionTemplate inspectionTemplate) {
        Response_Type responType = null;
        if (inspectionTemplate != null)
        {
            String resposneType = inspectionTemplate.getResponseType();

            // to check if the response type contains data
            if (!TextUtils.isEmpty(resposneType))
            {
                if (resposneType.equalsIgnoreCase("Radio Button"))
                {
                    responType = Response_Type.RADIO_BUTTON;
                }
                else if (resposneType.equalsIgnoreCase("Check Box"))
                {
                    responType = Response_Type.CHECK_BOX;
                }
                else if (resposneType.equalsIgnoreCase("Range"))
                {
                    responType = Response_Type.RANGE;
                }
                else if (resposneType.equalsIgnoreCase("Passed,Partial,Failed,N/A"))
                {
                    responType = Response_Type.Passed_Partial_Failed_NA;
                }
            }
        }
        return responType;
    }

    @Override
    public void setScheduledInspection(String iScheduledOpenInspection){
        tvOpenInspection.setText(iScheduledOpenInspection);
    }

    @Override
    public void setSubmittedInspection(String iResultSUbmittedFinalizedInspection) {
        tvSubmittedInspection.setText(iResultSUbmittedFinalizedInspection);
    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    //******************************* helpers methods *****************************************************

    /***
     * get the site ID which is matching to the selected site ID
     */
    private String getSiteId(){
        // getArguments() is only set by newInstance(). A fragment created another way has no
        // arguments to read.
        return getArguments().getString(ROOM_INSPECTION_SITE);
    }

    /**
     * Opens the inspection screen for a scheduled item. The template ID and object ID are both
     * read from the scheduled list at the same position.
     */
    private void showNewInspectionRoomView(int iPosition){

        // to get the template ID from the inspection object data
        String inspectionTemplateId =  getTemplateIdFromList(iPosition);

        // to get the inspection object Id from the inspection list data
        String inspectionObjectId =  getRoomInspectionIdFromList(iPosition);

        //to get the inspection template object
        InspectionTemplate objectInspectionTemplate = InspectionTemplateSoupManager.getInspectionTemplateeFromSoup(inspectionTemplateId);

        //to get the information about the inspection template response type
        Response_Type inspResponseType = getInspectionTemplateResponseTypeFromList(objectInspectionTemplate);



        NewInspectionFragment newFragment;
        FragmentTransaction transaction;

        //To create an interface to the new inspection fragment
        if (objectInspectionTemplate != null)
        {
            // With a template found, its name, service, guidelines, target percentage and
            // signature flag are handed to the new screen.
            newFragment = NewInspectionFragment.newInstance(inspectionTemplateId  , getSiteId(), objectInspectionTemplate.getNAME(),objectInspectionTemplate.getService(),
                    objectInspectionTemplate.getGuideLines(), inspectionObjectId, false, objectInspectionTemplate.getTargetPercentage(),
                    objectInspectionTemplate.getSignatureMandatory(), inspResponseType);
        }
        else
        {
            newFragment = NewInspectionFragment.newInstance(inspectionTemplateId, getSiteId(), "", "",
                    "", inspectionObjectId, false, null,
                    null, inspResponseType);

        }

        // Create new fragment and transaction
        transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        transaction.replace(R.id.content_frame, newFragment, "NewInspectionFragmentTag");

        // and add the transaction to the back stack so the user can navigate back
        transaction.addToBackStack("NewInspectionFragmentModifTag");

        // Set the transition and commit the transaction
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // commit() is asynchronous, so the replacement happens on a later pass of the main thread,
        // not before this method returns.
        transaction.commit();

    }

    /**
     * Same flow as showNewInspectionRoomView, but every value comes from the finalized list,
     * matching positions in adapterFinalized.
     */
    private void showFinalizedInspectionRoomView(int iPosition){

        // to get the template ID from the inspection object data
        String inspectionTemplateId =  getTemplateIdFinalizedFromList(iPosition);

        // to get the inspection object Id from the inspection list data
        String inspectionObjectId =  getRoomInspectionFinalizedIdFromList(iPosition);

        //to get the inspection template object
        InspectionTemplate objectInspectionTemplate = InspectionTemplateSoupManager.getInspectionTemplateeFromSoup(inspectionTemplateId);

        //to get the information about the inspection template response type
        Response_Type inspResponseType = getInspectionTemplateResponseTypeFromList(objectInspectionTemplate);



        NewInspectionFragment newFragment;
        FragmentTransaction transaction;

        //To create an interface to the new inspection fragment
        if (objectInspectionTemplate != null)
        {
            newFragment = NewInspectionFragment.newInstance(inspectionTemplateId  , getSiteId(), objectInspectionTemplate.getNAME(),objectInspectionTemplate.getService(),
                    objectInspectionTemplate.getGuideLines(), inspectionObjectId, false, objectInspectionTemplate.getTargetPercentage(),
                    objectInspectionTemplate.getSignatureMandatory(), inspResponseType);
        }
        else
        {
            newFragment = NewInspectionFragment.newInstance(inspectionTemplateId, getSiteId(), "", "",
                    "", inspectionObjectId, false, null,
                    null, inspResponseType);

        }

        // Create new fragment and transaction
        transaction = getActivity().getSupportFragmentManager().beginTransaction();

        // Replace whatever is in the fragment_container view with this fragment,
        transaction.replace(R.id.content_frame, newFragment, "NewInspectionFragmentTag");

        // and add the transaction to the back stack so the user can navigate back
        transaction.addToBackStack("NewInspectionFragmentModifTag");

        // Set the transition and commit the transaction
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);

        // Asynchronous, like the commit for scheduled items.
        transaction.commit();

    }

    // go back to the site operation fragment from the all inspection room fragment
    @OnClick(R.id.btn_backSiteOperation_scheduled_finalized)
    public void goBackToSiteOperationFromALLInspection(){
        // The named entry must match the back stack name used when this screen was pushed. If no
        // entry has that name, nothing is popped.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // pops the back stack up to and including the tagged entry
        fm.popBackStack("To_ALL_RoomInspectionFragment", 5);
        // This transaction carries no operations of its own. The navigation itself comes from the
        // pop above.
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();

    }
}

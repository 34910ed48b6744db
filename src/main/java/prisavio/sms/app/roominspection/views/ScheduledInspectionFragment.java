/*
 * Lists the scheduled room inspections of one site and opens a chosen one in a
 * NewInspectionFragment. newInstance stores the site id in the arguments. onActivityCreated builds
 * an empty list shared with a RoomInspectionAdapter and attaches it to the RecyclerView. It then
 * asks a RoomInspectionPresenter to load the list and the top layout for that site. The presenter
 * reports back through the IRoomInspectionFragment callbacks, which append rows or set the
 * scheduled text; a row click replaces the content frame and keeps this screen on the back stack.
 */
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

import butterknife.ButterKnife;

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
import prisavio.sms.app.utils.SystemUtils;

import timber.log.Timber;

public class ScheduledInspectionFragment extends SodexoFragment implements IRoomInspectionFragment {

    /**
     * Argument key under which newInstance stores the site id and getSiteId reads it back.
     */
    private static final String ROOM_INSPECTION_SITE = "SiteID";
    private static final String SCHEDULE_INSPECTION = "ScreenSchedule";


    RecyclerView rvRoomInspection;
    TextView tvScheduledOpenRoomInspection;
    private List<RoomInspection> mListRoomInspection;
    private RoomInspectionAdapter adapter;

    /**
     * getSiteId reads the site id from these arguments, so the fragment depends on being created
     * here.
     */
    public static ScheduledInspectionFragment newInstance(String siteId) {
        ScheduledInspectionFragment fragment = new ScheduledInspectionFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ROOM_INSPECTION_SITE, siteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scheduled_inspection, container, false);
        // Stores the ButterKnife unbinder in the unbinder field inherited from SodexoFragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list and adapter are set up before the presenter is called, because
        // populateRoomInspectionList appends to this list and notifies this adapter.
        mListRoomInspection = new ArrayList<>();
        adapter = new RoomInspectionAdapter(this.getActivity());
        adapter.setItems(mListRoomInspection);
        adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
        adapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                showNewInspectionRoomView(position);
            }
        });
        rvRoomInspection.setAdapter(adapter); // set the Adapter
        rvRoomInspection.setLayoutManager(new LinearLayoutManager(this.getActivity()));


        RoomInspectionPresenter roomInspectionPresenter = new RoomInspectionPresenter(this);

        roomInspectionPresenter.getRoomInspectionList(getSiteId());
        roomInspectionPresenter.populateTopLayout(getSiteId());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void populateRoomInspectionList(List<RoomInspection> content) {
        // The count is taken before appending so the insert range starts at the old end. With 3
        // rows and 2 new ones, rows 3 and 4 are announced.
        int itemCount = adapter.getItemCount();

        Timber.d("Size of the roomInspection List: %s", mListRoomInspection.size());

        mListRoomInspection.addAll(content);
        adapter.notifyItemRangeInserted(itemCount, content.size());
    }

    @Override
    public String getRoomInspectionIdFromList(int position) {
        // Positions index mListRoomInspection directly, and a null entry yields a null id.
        RoomInspection roomInspection = mListRoomInspection.get(position);
        return roomInspection != null ? roomInspection.getObjectId() : null;
    }

    @Override
    public String getRoomInspectionFinalizedIdFromList(int position) {
        // Scheduled rows have no finalized id here, so this always returns null.
        return null;
    }

    @Override
    public String getSiteIdFromList(int position) {
        RoomInspection roomInspection = mListRoomInspection.get(position);
        return roomInspection != null ? roomInspection.getSITE() : null;
    }

    @Override
    public String getTemplateIdFromList(int position) {
        RoomInspection roomInspection = mListRoomInspection.get(position);
        return roomInspection != null ? roomInspection.getInspectionTemplate() : null;
    }

    @Override
    public String getTemplateIdFinalizedFromList(int position) {
        return null;
    }

    /**
     * Matches the template's response type text ignoring case, so "check box" maps to CHECK_BOX. A
     * null template, an empty type or any other text gives null.
     */
    @Override
    public SystemUtils.Response_Type getInspectionTemplateResponseTypeFromList(InspectionTemplate inspectionTemplate) {

        if (inspectionTemplate != null) {
            String responseType = inspectionTemplate.getResponseType();
            if (!TextUtils.isEmpty(responseType)) {
                if (responseType.equalsIgnoreCase("Radio Button"))
                    return SystemUtils.Response_Type.RADIO_BUTTON;
                else
                if (responseType.equalsIgnoreCase("Check Box"))
                    return SystemUtils.Response_Type.CHECK_BOX;
                else
                if (responseType.equalsIgnoreCase("Range"))
                    return SystemUtils.Response_Type.RANGE;
                else
                if (responseType.equalsIgnoreCase("Passed,Partial,Failed,N/A"))
                    return SystemUtils.Response_Type.Passed_Partial_Failed_NA;
            }
        }

        return null;
    }

    @Override
    public void setScheduledInspection(String scheduled) {
        tvScheduledOpenRoomInspection.setText(scheduled);
    }

    /**
     * Submitted counts and finalized lists are not shown on this screen, so these callbacks do
     * nothing.
     */
    @Override
    public void setSubmittedInspection(String submitted) {

    }

    @Override
    public void populateRoomInspectionFinalizedList(List<RoomInspection> content) {

    }

    @Override
    public Context getContextView() {
        return getContext();
    }

    private String getSiteId() {
        return getArguments().getString(ROOM_INSPECTION_SITE);
    }



    private void showNewInspectionRoomView(int position) {
        String templateID = getTemplateIdFromList(position);
        String roomInspectionID = getRoomInspectionIdFromList(position);
        // When the template is not found, the new inspection gets empty name, service and
        // guidelines, and null target and signature values.
        InspectionTemplate inspectionTemplate = InspectionTemplateSoupManager.getInspectionTemplateeFromSoup(templateID);
        SystemUtils.Response_Type responseType = getInspectionTemplateResponseTypeFromList(inspectionTemplate);
        NewInspectionFragment fragmentNewRoomInspection = null;
        // Both branches pass the row's inspection id, false and "Schedule", and differ only in the
        // template-derived values.
        if (inspectionTemplate != null)
             fragmentNewRoomInspection = NewInspectionFragment.newInstance(templateID, getSiteId(), inspectionTemplate.getNAME(),
                    inspectionTemplate.getService(), roomInspectionID, false, "Schedule", inspectionTemplate.getGuideLines(), inspectionTemplate.getTargetPercentage(), inspectionTemplate.getSignatureMandatory(), responseType);
        else
          fragmentNewRoomInspection = NewInspectionFragment.newInstance(templateID, getSiteId(), "", "", roomInspectionID, false, "Schedule", "", null, null, responseType);

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Replacing content_frame and adding to the back stack lets back navigation return to this
        // list.
        ft.replace(R.id.content_frame, fragmentNewRoomInspection, "NewInspectionFragmentTag");
        ft.addToBackStack("NewInspectionFragmentModifTag");
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();

    }

    /**
     * Called from the back button bound in ScheduledInspectionFragment_ViewBinding; it pops the
     * back stack to the "To_RoomInspectionFragment" entry.
     */
    public void goBackToSiteOperationFromInspection() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        fragmentManager.popBackStack("To_RoomInspectionFragment", 5);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }


}

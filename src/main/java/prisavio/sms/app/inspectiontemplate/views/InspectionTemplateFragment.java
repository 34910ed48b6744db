/*
 * Shows the inspection templates for one site in a list, lets the user filter them by service with
 * a spinner, and opens a new inspection screen for the tapped template. The site id travels in the
 * fragment arguments. onActivityCreated builds the backing list and adapter, then gives a
 * presenter this fragment so it can push rows through populateInspectionTemplateList and spinner
 * entries through setServiceFilter. A row tap passes its position to showNewInspectionRoomView,
 * which reads every template field back from the same list by that index, so the list order must
 * match what the adapter shows.
 */
package prisavio.sms.app.inspectiontemplate.views;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.inspectiontemplate.adapter.InspectionTemplateAdapter;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.inspectiontemplate.presenters.InspectionTemplatePresenter;
import prisavio.sms.app.roominspection.views.NewInspectionFragment;
import prisavio.sms.app.utils.SystemUtils;

import timber.log.Timber;

public class InspectionTemplateFragment extends SodexoFragment implements IInspectionTemplateFragment {

    /**
     * Argument key under which newInstance stores the site id and getSiteId reads it back.
     */
    public static final String ARG_Site_Id = "siteId";

    @BindView(R.id.rvInspectiontemplates)
    RecyclerView rvInspectiontemplates;

    @BindView(R.id.sp_serviceFilter)
    Spinner spServiceFilter;


    private InspectionTemplateAdapter adapter;
    /**
     * Holds the templates shown in the list; it is refilled in place rather than reassigned, and
     * every FromList getter indexes into it with a row position.
     */
    private List<InspectionTemplate> mListInspectionTemplate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_inspection_template, container, false);
        // unbinder is not declared here, so it comes from SodexoFragment; binding fills
        // rvInspectiontemplates and spServiceFilter before onActivityCreated uses them.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The list and adapter must exist before the presenter is created below, since
        // populateInspectionTemplateList writes into both and would fail on null.
        mListInspectionTemplate = new ArrayList<>();
        adapter = new InspectionTemplateAdapter(getActivity());

        adapter.setItems(mListInspectionTemplate);
        adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);

        adapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used directly as an index into mListInspectionTemplate.
                showNewInspectionRoomView(position);
            }
        });
        rvInspectiontemplates.setAdapter(adapter);
        rvInspectiontemplates.setLayoutManager(new LinearLayoutManager(getActivity()));
        InspectionTemplatePresenter presenter = new InspectionTemplatePresenter(this);
        // Loads the site's unfiltered list first; populateView also receives the activity, and the
        // spinner entries arrive through setServiceFilter.
        presenter.getListInspectionTemplate(getSiteId());
        presenter.populateView(getActivity(), getSiteId());

        spServiceFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // On selecting a spinner item
                String itemselected = parent.getItemAtPosition(position).toString();
                // The chosen service name is sent with the site id so the presenter can reload the
                // list limited to that service.
                presenter.getListInspectionTemplate(itemselected, getActivity(), getSiteId());
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });
    }

    /**
     * Stores the site id in the arguments bundle so it survives fragment re-creation; a fragment
     * built with the plain constructor has no arguments, and getSiteId would then throw.
     */
    public static InspectionTemplateFragment newInstance(String siteId) {
        InspectionTemplateFragment fragment = new InspectionTemplateFragment();
        Bundle args = new Bundle();
        args.putString(ARG_Site_Id, siteId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null when the bundle has no site id key.
     */
    private String getSiteId() {
        return getArguments().getString(ARG_Site_Id);
    }

    /**
     * Gathers each field of the template at tagPosition and opens NewInspectionFragment in
     * content_frame; adding the transaction to the back stack lets Back return to this list. A
     * position outside the list throws IndexOutOfBoundsException from the first getter.
     */
    private void showNewInspectionRoomView(int tagPosition) {
        String inspectionTemplateId = getInspectionTemplateIdFromList(tagPosition);
        String inspectionTemplateName = getInspectionTemplateNameFromList(tagPosition);
        String inspectionTemplateService = getInspectionTemplateServiceFromList(tagPosition);
        String inspectionTemplateGuideline = getInspectionTemplateGuidelineFromList(tagPosition);
        String inspectionTemplatePercentage = getInspectionTemplatePercentageFromList(tagPosition);
        String inspectionTemplateSignatureMandatory = getInspectionTemplateSignatureMandatoryFromList(tagPosition);

        NewInspectionFragment fragment = NewInspectionFragment.newInstance(inspectionTemplateId,
                getSiteId(), inspectionTemplateName, inspectionTemplateService,
                inspectionTemplateGuideline, null, true, inspectionTemplatePercentage,
                inspectionTemplateSignatureMandatory, getInspectionTemplateResponseTypeFromList(tagPosition));
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.content_frame, fragment, "NewInspectionFragmentTag");
        fragmentTransaction.addToBackStack("NewInspectionFragmentTag");
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }


    /**
     * Bound to btn_backHomeFromTemplate; leaves this screen by popping the back stack to the entry
     * named tagTemplateFragment.
     */
    @OnClick(R.id.btn_backHomeFromTemplate)
    public void onBackToSiteOperation() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentManager.popBackStack("tagTemplateFragment", 3);
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        fragmentTransaction.commit();
    }

    @Override
    public void populateInspectionTemplateList(List<InspectionTemplate> inspectionTemplateList) {
        mListInspectionTemplate.clear();
        adapter.clearItems();
        int currentSize = adapter.getItemCount();
        Timber.d("Size of the inspectionTemplateList: %s", inspectionTemplateList.size());
        mListInspectionTemplate.addAll(inspectionTemplateList);
        adapter.notifyItemRangeInserted(currentSize, mListInspectionTemplate.size());
    }

    @Override
    public String getInspectionTemplateIdFromList(int tagPosition) {
        // get throws IndexOutOfBoundsException for a position outside the list; the null check
        // only covers a null element, which yields null. The getters below follow the same rule.
        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);

        return (template != null) ? template.getObjectId() : null;
    }

    @Override
    public String getInspectionTemplateNameFromList(int tagPosition) {
        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);

        return (template != null) ? template.getNAME() : null;
    }

    @Override
    public String getInspectionTemplateServiceFromList(int tagPosition) {
        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);

        return (template != null) ? template.getService() : null;
    }

    @Override
    public String getInspectionTemplateGuidelineFromList(int tagPosition) {
        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);

        return (template != null) ? template.getGuideLines() : null;
    }

    @Override
    public String getInspectionTemplatePercentageFromList(int tagPosition) {
        // The target percentage stays text and is passed on unchanged.
        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);

        return (template != null) ? template.getTargetPercentage() : null;
    }

    @Override
    public String getInspectionTemplateSignatureMandatoryFromList(int tagPosition) {
        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);

        return (template != null) ? template.getSignatureMandatory() : null;
    }

    @Override
    public SystemUtils.Response_Type getInspectionTemplateResponseTypeFromList(int tagPosition) {

        InspectionTemplate template = mListInspectionTemplate.get(tagPosition);
        if (template != null) {

            String value = template.getResponseType();
            if (!TextUtils.isEmpty(value)) {

                if (value.equalsIgnoreCase("Radio Button")) {
                    return SystemUtils.Response_Type.RADIO_BUTTON;
                } else if (value.equalsIgnoreCase("Check Box")) {
                    return SystemUtils.Response_Type.CHECK_BOX;
                } else if (value.equalsIgnoreCase("Range")) {
                    return SystemUtils.Response_Type.RANGE;
                } else if (value.equalsIgnoreCase("Passed,Partial,Failed,N/A")) {
                    return SystemUtils.Response_Type.Passed_Partial_Failed_NA;
                }
            }
        }

        return null;
    }

    @Override
    public void setServiceFilter(List<String> listServices) {
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(), R.layout.spinner_simple, listServices);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spServiceFilter.setAdapter(dataAdapter);
    }
}

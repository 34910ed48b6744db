/*
 * Shows a form for recording a new condition assessment for one site, sends it through
 * ConditionAssessmentClient on save, and returns to the assessment list. The site name and id
 * travel in the fragment arguments set by newInstance. onCreateView binds the views, and
 * onActivityCreated then fills in today's date, wires the date picker and hands the fragment to
 * NewConditionAssessmentPresenter. dateDeVisite links the picker and the date label. servicesHash,
 * kept from setService, turns the chosen label back into a service key at save time. The save and
 * cancel buttons reach insertConditionAssessment and goBackToConditionAssessment through the
 * generated binding.
 */
package prisavio.sms.app.conditionassessment.views;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.salesforce.androidsdk.accounts.UserAccount;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.conditionassessment.model.ConditionAssessmentLocal;
import prisavio.sms.app.conditionassessment.presenters.NewConditionAssessmentPresenter;
import prisavio.sms.app.conditionassessment.services.ConditionAssessmentClient;
import prisavio.sms.app.utils.StringUtils;
import prisavio.sms.app.utils.SystemUtils;

public class NewConditionAssessmentFragment extends SodexoFragment implements INewConditionAssessmentFragment {

    // the fragment initialization parameters, e.g. ARG_SITE_NAME, ARG_SITE_ID
    private static final String ARG_SITE_NAME = "siteName";
    private static final String ARG_SITE_ID = "siteId";
    /**
     * These view fields are set by the generated binding in onCreateView, so they are null before
     * that and after unbind.
     */
    TextView tvSitenameValue;
    TextView editDateDeVisite;
    Button btnCancelEditCondition;
    Button btnSaveEditCondition;
    EditText editDoneBy;
    EditText editClientValue;
    EditText editAttendeesValue;
    Spinner tvServiceConditionValue;
    /**
     * Maps each service key to its display label, in display order; the spinner shows the labels,
     * and insertConditionAssessment maps the chosen label back to its key.
     */
    private LinkedHashMap<String, String> servicesHash;

    Activity activity;
    /**
     * Backing value for the date picker; only its year, month and day change after creation. The
     * label text, not this field, is what gets saved.
     */
    Calendar dateDeVisite;

    /**
     * Stores both values as arguments so getSiteName and getSiteId can read them back even after
     * the fragment is recreated.
     */
    public static NewConditionAssessmentFragment newInstance(String siteName, String siteId) {
        NewConditionAssessmentFragment fragment = new NewConditionAssessmentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SITE_NAME, siteName);
        args.putString(ARG_SITE_ID, siteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_new_condition_assessment, container, false);
        // Binding must happen here, before onActivityCreated touches editDateDeVisite; the
        // returned Unbinder goes into the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();

        // Capture today's date
        dateDeVisite = Calendar.getInstance();
        Date today = Calendar.getInstance().getTime();
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String dt = sdf.format(today);
        // The label starts as today in yyyy-MM-dd form, the same pattern updateDateOfVisite writes
        // later.
        editDateDeVisite.setText(dt);

        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months are zero-based, as are Calendar.MONTH values, so monthOfYear
                // is stored unchanged; picking the third month gives 2.
                dateDeVisite.set(Calendar.YEAR, year);
                dateDeVisite.set(Calendar.MONTH, monthOfYear);
                dateDeVisite.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateDateOfVisite();
            }
        };

        // Calendar date pickup
        editDateDeVisite.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reads back from dateDeVisite, so the dialog reopens on the last chosen date
                // rather than always on today.
                new DatePickerDialog(getContext(), date, dateDeVisite
                    .get(Calendar.YEAR), dateDeVisite.get(Calendar.MONTH),
                    dateDeVisite.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        // Created only after the views are bound, with this view and the site name; populteView is
        // then asked to fill the form.
        NewConditionAssessmentPresenter newConditionPresenter = new NewConditionAssessmentPresenter(this, getSiteName());
        newConditionPresenter.populteView();
    }

    private String getSiteId(){
        // getArguments is null if the fragment was not built through newInstance, and this line
        // then throws NullPointerException.
        return getArguments().getString(ARG_SITE_ID);
    }

    private String getSiteName(){
        return getArguments().getString(ARG_SITE_NAME);
    }

    /**
     * Populate the service drop-down list
     * @param services, the services to display
     */
    @Override
    public void setService(LinkedHashMap<String,String> services) {
        // Kept so insertConditionAssessment can map the selected label back to its key.
        servicesHash = services;
        // Creating adapter for spinner
        ArrayAdapter<String> servicesAdapter;
        // The adapter holds only the labels, in the map's insertion order, so spinner position i
        // matches the i-th entry of servicesHash.
        servicesAdapter = new ArrayAdapter<>(getContext(),
                android.R.layout.simple_list_item_1,
                new ArrayList<>(services.values()));
        // Drop down layout style - list view with radio button
        servicesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Attaching data adapter to spinner
        tvServiceConditionValue.setAdapter(servicesAdapter);
    }
    /**
     * Set the name of the site
     * @param name, the site name
     */
    @Override
    public void setSiteName(String name) {
        tvSitenameValue.setText(name);
    }

    /**
     * Set the date value
     */
    private void updateDateOfVisite() {
        // Locale.US keeps the digits ASCII whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        editDateDeVisite.setText(sdf.format(dateDeVisite.getTime()));
    }

    /**
     * comes back to the Condition assessment list
     */
    public void goBackToConditionAssessment(){
        // Requires the fragment to be attached, since getActivity returns null otherwise.
        FragmentActivity fa = getActivity();
        // Before start a new transaction, need to release the fragment backStack
        android.support.v4.app.FragmentManager fm = fa.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Pops the back stack to the entry added under the name ConditionAssessmentFragment.
        fm.popBackStack("ConditionAssessmentFragment", 210);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();
    }

    /**
     * Save a new condition assessment
     * If no service, ask user to provide
     */
    public void insertConditionAssessment(){
        // Create a new condition assessment
        final UserAccount currentUser = ((MainActivity) getContext()).getCurAccount();
        // lastModification records only the day, in yyyy-MM-dd form with ASCII digits.
        Date today = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.US);
        String lastModification = sdf.format(today);
        // Needs a selected item: with an empty spinner getSelectedItem is null and this throws, so
        // setService must have supplied at least one entry.
        String selectedServiceLabel = tvServiceConditionValue.getSelectedItem().toString();
        // Finds the key in servicesHash whose value equals the shown label.
        String selectedService = (String) StringUtils.getKeyFromValue(servicesHash, selectedServiceLabel);

        String clientValue = editClientValue.getText().toString();
        String attendeesValue = editAttendeesValue.getText().toString();
        String doneByValue = editDoneBy.getText().toString();

        //Set the values
        ConditionAssessmentLocal condition = new ConditionAssessmentLocal();
        // The saved date is the label text, that is, whatever yyyy-MM-dd string the label last
        // showed.
        condition.setDateDeVisite(editDateDeVisite.getText().toString());
        condition.setService(selectedService);
        condition.setDoneBy(doneByValue);
        condition.setClientKeyContact(clientValue);
        condition.setAttendees(attendeesValue);
        condition.setLastModifcation(lastModification);
        condition.setSiteId(getSiteId());

        // Check that the Service has been set
        if(selectedServiceLabel.equals(getContext().getString(R.string.none))){
            Toast.makeText(getContext(), getString(R.string.select_service_condition_assessment), Toast.LENGTH_LONG).show();
            ((TextView)tvServiceConditionValue.getChildAt(0)).setError(getString(R.string.select_service_condition_assessment));
        } else {
            // Reached only when a real service is chosen; the record is sent with the current
            // user's account.
            ConditionAssessmentClient.createConditionAssessment(condition, currentUser);

            // The keyboard is hidden only if at least one of the three text fields has text;
            // equalsIgnoreCase against an empty string is just an emptiness test.
            if(!doneByValue.equalsIgnoreCase("") || !clientValue.equalsIgnoreCase("") ||
                    !attendeesValue.equalsIgnoreCase("")){
                btnSaveEditCondition.getWindowToken();
                SystemUtils.hideKeyboard(activity, getContext());
            }
            // return to the Condition assessment list
            goBackToConditionAssessment();
        }
    }
}

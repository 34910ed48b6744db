/*
 * Lets the user pick an employee for a site and template service, then returns the choice to the
 * caller. Site id and template service come from the launching intent. EmployeePresenter is given
 * this activity as its view and loads the list, and populateEmployeeist is the entry point for
 * that list. Typing in the search field filters the adapter, and tapping a row sends back the
 * employee's id and name.
 */
package prisavio.sms.app.employee.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.employee.Presenter.EmployeePresenter;
import prisavio.sms.app.employee.adapters.EmployeeAdapter;
import prisavio.sms.app.employee.model.Employee;
import prisavio.sms.app.utils.SystemUtils;

public class EmployeeActivity extends AppCompatActivity implements IEmployeeActivity, TextWatcher, View.OnClickListener {

    private EmployeeAdapter adapter;
    /**
     * This list is passed to the adapter and is refilled in place by populateEmployeeist.
     */
    private List<Employee> mListEmployee;
    RecyclerView rv;
    EditText mSearch;
    ImageView mEraseText;
    ImageView mIconSearch;
    TextView messageData;
    RelativeLayout container_search;
    String  siteId;
    String templateService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_employee);
        ButterKnife.bind(this);
        //Started variables and initialised data
        mListEmployee = new ArrayList<>();
        siteId= getSiteId();
        templateService = getTemplateService();
        // Choice mode is multiple, but a single tap already ends the activity, so only one
        // employee is ever returned.
        adapter = new EmployeeAdapter(this, mListEmployee,getTemplateService());
        adapter.setItems(mListEmployee);
        adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
        adapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {

                // The keyboard is hidden before leaving so it does not stay open over the calling
                // screen.
                InputMethodManager imm =  (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm!=null && view!=null){
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                // The position is resolved against adapter.getItems(), which can differ from
                // mListEmployee while a search filter is active.
                goBackToFragmentNewRoomInspection(adapter.getItems().get(position));

            }


        });

        rv.setAdapter(adapter);
        rv.setLayoutManager(new LinearLayoutManager(this));

        EmployeePresenter employeePresenter = new EmployeePresenter(this);
        employeePresenter.getEmployeeList(siteId,templateService);

        //Register listener
        mEraseText.setOnClickListener(this);
        mSearch.addTextChangedListener(this);
    }

    @Override
    public void displayMessage() {

    }

    @Override
    public void populateEmployeeist(List<Employee> employees) {

        // The item count is read before the list is replaced, so the notified range starts at the
        // previous count. For example, a first load of 5 employees onto an empty adapter reports
        // insertions starting at position 0 with count 5.
        int size = adapter.getItemCount();
        mListEmployee.clear();
        mListEmployee.addAll(employees);

        if(mListEmployee.size()==0){
            // An empty result hides the list; nothing in this class makes it visible again.
            rv.setVisibility(View.GONE);
        }

        adapter.notifyItemRangeInserted(size, mListEmployee.size());

    }

    @Override
    public String getSiteEmployeeIdFromList(int pos) {
        // pos must be a valid index into mListEmployee, otherwise List.get throws. Null is
        // returned only for a null element.
        Employee employee = mListEmployee.get(pos);
        return  (employee!=null)? employee.getObjectId():null;
    }

    public String getSiteId() {
        return getIntent().getStringExtra("siteId");
    }
    public String getTemplateService() {
        return getIntent().getStringExtra("templateService");
    }
    //region Navigation
    private void goBackToFragmentNewRoomInspection(Employee employee) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("siteEmployeId", employee.getObjectId());
        intent.putExtra("siteEmployeName",employee.getEmployeeName());
        // REQUEST_EMPLOYEE is passed as the result code. The caller reads the choice from the
        // "siteEmployeId" and "siteEmployeName" extras.
        setResult(SodexoConstantes.REQUEST_EMPLOYEE, intent);
        SystemUtils.hideKeyboard(this, getApplicationContext());
        finish();
    }


    //endregion

    public void backBtn() {
        // Called from the back button binding, this closes the screen without setting a result.
        finish();
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // The erase icon and the search icon swap visibility depending on whether any text is
        // present.
        if(s.length() > 0) {
            if(mEraseText.getVisibility() != View.VISIBLE) {
                mEraseText.setVisibility(View.VISIBLE);
            }
            if(mIconSearch.getVisibility() == View.VISIBLE) {
                mIconSearch.setVisibility(View.GONE);
            }
        } else {
            mEraseText.setVisibility(View.GONE);
            if(mIconSearch.getVisibility() == View.GONE) {
                mIconSearch.setVisibility(View.VISIBLE);
            }
        }
        // Filtering runs on every keystroke with the full current text.
        adapter.getFilter().filter(s);

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.icon_search_erase_employee) {
            // Clearing the text fires onTextChanged with an empty string, which restores the icons
            // and resets the filter.
            mSearch.setText("");
        }
    }
}

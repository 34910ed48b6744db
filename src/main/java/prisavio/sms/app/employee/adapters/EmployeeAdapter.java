package prisavio.sms.app.employee.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.employee.model.Employee;
import prisavio.sms.app.employee.views.EmployeeView;

/**
 * Recycler adapter of employees that can be narrowed by a name search.
 */
public class EmployeeAdapter extends RecyclerAdapter<Employee> implements Filterable{

    private List<Employee> mEmployeeList;
    private final String mService;
    /**
     * Holds the full list given to the constructor and is never reassigned.
     * Every search therefore runs over all employees, not over the previous result.
     */
    private final List<Employee> mFullEmployeeList;

    public EmployeeAdapter(final Context pContext, final List<Employee> employeeList, final String service) {
        super(pContext);
        mEmployeeList = employeeList;
        mFullEmployeeList = mEmployeeList;
        mService = service;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return new EmployeeView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int position) {

        Employee employee = getItems().get(position);
        EmployeeView employeeView = (EmployeeView) view;
        // Every row is shown with the service given at construction.
        employeeView.bind(employee, mService);
    }

    /**
     * filter the employee list on names containing the text, ignoring case
     */
    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // If there's nothing to filter on, return the original data for your list
                if(constraint == null || constraint.length() <= 0) {
                    // A null or empty query restores the full list.
                    results.values = mFullEmployeeList;
                    results.count = mFullEmployeeList.size();
                }
                else {
                    ArrayList<Employee> filterResultsData = new ArrayList<>();
                    for (int i = 0; i < mFullEmployeeList.size(); i++) {
                        // Case-insensitive substring match, so "ann" matches "Joanna".
                        if (mFullEmployeeList.get(i).getEmployeeName().toUpperCase().contains(constraint.toString().toUpperCase())) {
                            filterResultsData.add(mFullEmployeeList.get(i));
                        }
                    }
                    results.values = filterResultsData;
                    results.count = filterResultsData.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence contraint, FilterResults results) {
                // The shown items are replaced by the result, while the full list in
                // mFullEmployeeList stays unchanged.
                mEmployeeList = (ArrayList<Employee>)results.values;
                setItems(mEmployeeList);
                notifyDataSetChanged();
            }
        };
    }
}

/*
 * A list row that inflates employee_list_view into itself and shows an employee's name plus a
 * service label. When the employee has no name, it falls back to getName() and leaves the service
 * text unchanged.
 */
package prisavio.sms.app.employee.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import prisavio.sms.app.R;
import prisavio.sms.app.employee.model.Employee;

public class EmployeeView extends FrameLayout {
    //region Components
    TextView tvEmployee;
    TextView tvServices;

    //endregion

    //region Constructor
    public EmployeeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    public EmployeeView(Context context) {
        super(context);

        initViews();
    }
    //endregion

    //region Bind
    public void bind(Employee employee, String Service) {
        if (employee != null) {
            // The placeholder entry from the soup manager has no employee name, so it takes this
            // branch. tvServices then keeps whatever text it already held.
            if (employee.getEmployeeName().equals("")) {
                tvEmployee.setText(employee.getName());
            } else {
                tvEmployee.setText(employee.getEmployeeName());
                // These label checks are exact and case-sensitive, unlike the lowercased checks in
                // the soup manager. Service must be non-null here. For the two cross-service
                // labels, the employee's own ServiceLevel2 from their first assigned record is
                // shown.
                if (Service.equals("Non-Service related Inspections") || Service.equals("Bundled (Across) Services")) {
                    tvServices.setText(employee.getAssignedServiceLevel2());
                } else {
                    tvServices.setText(Service);
                }

            }
        }
    }
    //endregion

    //region Tools
    private void initViews() {
        // Inflate the layout and bind its views with Butter Knife
        ButterKnife.bind(this, inflate(getContext(), R.layout.employee_list_view, this));
    }
    //endregion
}

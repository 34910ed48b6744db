/*
 * Reads Employee records from the local SmartStore soup and narrows them for a chosen site and
 * template service. The filtered overload loads every soup entry through the unfiltered one and
 * matches each by site id and service text. It then adds a placeholder "none" entry, collapses
 * entries sharing an object id and sorts by employee name. The result is the list the employee
 * picker displays.
 */
package prisavio.sms.app.employee.services;

import com.salesforce.androidsdk.smartstore.store.QuerySpec;
import com.salesforce.androidsdk.smartstore.store.SmartSqlHelper;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.app.SmartSyncSDKManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import prisavio.sms.app.MainApplication;
import prisavio.sms.app.R;
import prisavio.sms.app.employee.model.Employee;

public class EmployeeSoupManager {

    //region Constants
    private static final Integer LIMIT = 10000;
    //endregion

    //region getEmployeeFromSoup
    public static List<Employee> getEmployeeFromSoup() {
        SmartStore smartStore = SmartSyncSDKManager.getInstance().getSmartStore();

        // Return null if soup does not exist
        if (!smartStore.hasSoup(Employee.EMPLOYEE_SOUP)) {
            // Null means the soup does not exist, which is distinct from an empty list; the
            // filtered overload treats it as having no matches.
            return null;
        }

        // Entries are ordered by Id ascending with a page size of LIMIT, and only page 0 is read,
        // so at most 10000 entries come back.
        QuerySpec querySpec = QuerySpec.buildAllQuerySpec(Employee.EMPLOYEE_SOUP, Employee.ID, QuerySpec.Order.ascending, LIMIT);
        List<Employee> employees = new ArrayList<>();
        JSONArray response;

        // A JSON or SmartSQL error is swallowed, and the list then holds only the entries parsed
        // before the failure.
        try {
            response = smartStore.query(querySpec, 0);
            for (int i = 0; i < response.length(); i++) {
                employees.add(new Employee(response.getJSONObject(i)));
            }

        } catch (JSONException | SmartSqlHelper.SmartSqlException e) {
        }
        return employees;
    }
    //endregion

    //region getEmployeeFromSoup
    public static List<Employee> getEmployeeFromSoup(String idSiteFromSoup, String templateService) {

        List<Employee> employees = getEmployeeFromSoup();
        List<Employee> employeeList = new ArrayList<>();
        List<Employee> employeeListMin = new ArrayList<>();
        // Lowercasing the template service and the two fixed labels makes every comparison below
        // case-insensitive.
        String templateServicesString = templateService.toLowerCase();
        String standardString = "Non-Service related Inspections".toLowerCase();
        String bundleString = "Bundled (Across) Services".toLowerCase();

        if (employees != null) {
            // For food services, the match is on the word "food" in the assigned-services text
            // rather than on the full template name.
            if (templateServicesString.contains("food")) {
                for (Employee employee : employees) {
                    if (employee.getAssignedSiteId().equals(idSiteFromSoup) && employee.getAssignedService().toLowerCase().contains("food")) {
                        employeeList.add(employee);
                    }
                }
            } else {
                // For any other specific service, the lowercased template name must appear in the
                // raw assigned-services JSON text. For example, "Cleaning" keeps site employees
                // whose Assigned_employees__r text contains "cleaning".
                if (!(templateServicesString.equals(standardString)) && !(templateServicesString.equals(bundleString)) && !(templateServicesString.contains("food"))) {
                    for (Employee employee : employees) {
                        if (employee.getAssignedSiteId().equals(idSiteFromSoup) && employee.getAssignedService().toLowerCase().contains(templateServicesString)) {
                            employeeList.add(employee);
                        }
                    }


                }
                // The two cross-service labels keep every employee at the site, whatever their
                // services.
                if (templateServicesString.equals(standardString) || templateServicesString.equals(bundleString)) {
                    for (Employee employee : employees) {
                        if (employee.getAssignedSiteId().equals(idSiteFromSoup)) {
                            employeeList.add(employee);
                        }
                    }
                }

            }

        }
        // The placeholder is added even when the soup is missing, so the returned list is never
        // empty.
        employeeList.add(getEmptyEmployee());
        if (employeeList.size() != 0) {
            // Employees with the same object id collapse into one entry, and the later one wins.
            // The HashMap's iteration order does not matter because the list is sorted next.
            Map<String, Employee> map = new HashMap<String, Employee>();
            for (final Employee obj : employeeList) {
                map.put(obj.getObjectId(), obj);
            }
            for (Object key : map.keySet()) {
                employeeListMin.add(map.get(key));
            }

            // The placeholder has no Assigned_Employee__r, so its getEmployeeName is "" and it
            // sorts ahead of every named employee.
            Collections.sort(employeeListMin, Employee.EmployeeNameComparator);
        }
        return employeeListMin;
    }

    public static Employee getEmptyEmployee() {
        JSONObject employee = new JSONObject();
        String none = MainApplication.getContext().getString(R.string.none);
        // Both the name and id keys are set to the localized R.string.none text.
        String noemployee = "{" + "\"name\":" + "\"" + none + "\"" + "," + "\"id\":" + "\"" + none + "\"" + "}";
        try {
            employee = new JSONObject(noemployee);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new Employee(employee);
    }
    //endregion

}

package prisavio.sms.app.employee.model;

import android.text.TextUtils;

import com.salesforce.androidsdk.smartstore.store.IndexSpec;
import com.salesforce.androidsdk.smartstore.store.SmartStore;
import com.salesforce.androidsdk.smartsync.model.SalesforceObject;

import java.util.Comparator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Permet la définition d'un Employee.
 */
public class Employee extends SalesforceObject {

    //region Téchnique (SOUP, Id)
    public static final String ID = "Id";
    /**
     * Local soup name. EmployeeClient syncs into it and EmployeeSoupManager reads from it, so both
     * sides must use the same value.
     */
    public static final String EMPLOYEE_SOUP = "Assignedemployees__SOUP";
    //endregion

    //region Techniques (Fields from Salesforce API)
    public static final String EMPLOYEE_NAME = "Assigned_Employee__r.FullName__c";
    public static final String	ASSIGNED_SITE = "Assigned_Site__c";
    public static final String FIRST_NAME = "FirstName_del1__c";
    public static final String	ASSIGNED_EMPLOYEE_SERVICE = "Assigned_employees__r";
    /**
     * Key of the nested related record and its name field. getEmployeeName parses them in two
     * steps.
     */
    public static final String PARSE_EMPLOYEE_NAME = "Assigned_Employee__r";
    public static final String PARSE_FULL_NAME = "FullName__c";
    /**
     * This is a subquery, not a plain field. It is used both as a sync-down field and as an index
     * path.
     */
    public static final String ASSIGNED_SERVICE_SUBQUERY = "(select  AssignedService__r.ServiceLevel2__c from Assigned_employees__r)";


    //endregion

    //region Constructor
    public Employee(JSONObject rawData) {
        super(rawData);
        // Names the Salesforce object the record comes from. objectId is an empty string when the
        // raw JSON has no "Id" key.
        super.objectType = "SiteEmployee__c";
        super.objectId = rawData.optString(ID);
    }
    //endregion

    //region Global information
    //region Indexing strategy
    public static final IndexSpec[] EMPLOYEE_INDEX_SPEC = {
            //SysInfo
            new IndexSpec(Employee.ID, SmartStore.Type.string),

            //Employee
            new IndexSpec(Employee.EMPLOYEE_NAME, SmartStore.Type.string),
            new IndexSpec(Employee.FIRST_NAME, SmartStore.Type.string),
            new IndexSpec(Employee.ASSIGNED_SITE, SmartStore.Type.string),
            new IndexSpec(Employee.ASSIGNED_SERVICE_SUBQUERY, SmartStore.Type.string),
            new IndexSpec(Employee.ASSIGNED_SERVICE_SUBQUERY, SmartStore.Type.string),

            //Technical
            new IndexSpec("__locally_created__", SmartStore.Type.string),
            new IndexSpec("__locally_updated__", SmartStore.Type.string),
            new IndexSpec("__locally_deleted__", SmartStore.Type.string),
            new IndexSpec("__local__", SmartStore.Type.string)
    };
    //endregion

    //region Global variables
    public static final String[] EMPLOYEE_FIELDS_SYNC_DOWN = {
            ID,
            EMPLOYEE_NAME,
            ASSIGNED_SITE,
            FIRST_NAME,
            ASSIGNED_SERVICE_SUBQUERY
    };
    //endregion
    //endregion

    //region Getters
    //region Employee

    /**
     * Get the Site Id assigned to employee
     *
     * @return Site ID Object
     */
    public String getAssignedSiteId() {
        return sanitizeText(rawData.optString(ASSIGNED_SITE));
    }

    /**
     * Get the name of assigned to employee
     *
     * @return Employee Name
     */
    public String getEmployeeName() {

        // A missing key yields "", and JSON null yields "null"; neither parses as an object, so
        // the name falls back to an empty string.
        String employeeName = null;
        try {
            JSONObject employee = new JSONObject(rawData.optString(PARSE_EMPLOYEE_NAME));
            employeeName = employee.getString(PARSE_FULL_NAME);
        } catch (JSONException e) {
        }

        return sanitizeText(employeeName);
    }

    /**
     * Get the name of assigned Service to an Employee
     *
     * @return Employee ServiceLevel2__c name
     */
    public String getAssignedServiceLevel2() {

        String employeeServiceLevel2 = null;
        try {
            // A null subquery result is stored as JSON null, which optString returns as the text
            // "null". An absent key instead gives "", which fails to parse and ends as an empty
            // string.
            if (rawData.optString(ASSIGNED_EMPLOYEE_SERVICE).equals("null")) {
                employeeServiceLevel2 = "";
            } else {
                JSONObject employee = new JSONObject(rawData.optString(ASSIGNED_EMPLOYEE_SERVICE));
                JSONArray employeeArray = new JSONArray(employee.getString("records"));
                // Only the first assigned service is read. An empty records array throws and
                // yields an empty string.
                JSONObject employee1 = employeeArray.getJSONObject(0);
                JSONObject employee2 = new JSONObject(employee1.getString("AssignedService__r"));
                employeeServiceLevel2 = employee2.getString("ServiceLevel2__c");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return sanitizeText(employeeServiceLevel2);
    }

    //endregion

    /**
     * Replace empty or "null" values with an empty string
     *
     * @return Sanitized text
     */
    private String sanitizeText(String parm) {
        // TextUtils.isEmpty also covers null, so equals is never called on null. The result is
        // never null.
        return TextUtils.isEmpty(parm) || parm.equals("null") ? "" : parm;
    }

    //region Assigned service to employee

    /**
     * Get the raw assigned services of the employee
     *
     * @return Assigned services as text
     */
    public String getAssignedService() {
        // Returns the raw JSON text of the subquery result. Callers search it by substring.
        return sanitizeText(rawData.optString(ASSIGNED_EMPLOYEE_SERVICE));
    }
    //endregion
    //endregion

    //region Specials
    /**
     * Comparate Employee Name
     */
    public static Comparator<Employee> EmployeeNameComparator = new Comparator<Employee>() {

        // Compares upper-cased names. getEmployeeName never returns null, so no null check is
        // needed.
        public int compare(Employee maj1, Employee maj2) {

            String maj1Names = maj1.getEmployeeName().toUpperCase();
            String maj2Names = maj2.getEmployeeName().toUpperCase();


            return maj1Names.compareTo(maj2Names);
        }

    };
    //endregion
}

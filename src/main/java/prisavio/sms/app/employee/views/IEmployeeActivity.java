/*
 * View contract the employee presenter uses to deliver the list and look up row ids.
 */
package prisavio.sms.app.employee.views;

import java.util.List;

import prisavio.sms.app.employee.model.Employee;

/**
 * Interface communication view
 */
public interface IEmployeeActivity {

    //region Process
    void displayMessage();


    void populateEmployeeist(List<Employee> employee);
    String getSiteEmployeeIdFromList(int pos);
    //endregion
}

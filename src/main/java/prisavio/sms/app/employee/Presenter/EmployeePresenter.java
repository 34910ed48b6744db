/*
 * Loads a site's employees for a service on a background thread and reports back on the thread
 * that called getEmployeeList. The worker fills the shared employeeList field and posts
 * MSG_SUCCESS or MSG_ERROR to a Handler. handleMessage then passes the list to the view or asks
 * the view to show a message.
 */
package prisavio.sms.app.employee.Presenter;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.employee.model.Employee;
import prisavio.sms.app.employee.services.EmployeeSoupManager;
import prisavio.sms.app.employee.views.IEmployeeActivity;

public class EmployeePresenter {
    private final IEmployeeActivity iEmployeeActivity;
    /**
     * Written by the worker thread and read in handleMessage; each call to getEmployeeList
     * overwrites it.
     */
    private List<Employee> employeeList;

    public EmployeePresenter(IEmployeeActivity iEmployeeActivity) {
        this.iEmployeeActivity = iEmployeeActivity;
    }

    public void getEmployeeList(final String siteId, final String service){

        // The no-argument Handler binds to the calling thread's Looper, so this method must be
        // called on a thread that has one, normally the main thread.
        final Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // If the task completed as expected
                if(msg.what == SodexoConstantes.MSG_SUCCESS){
                    // populate the employee list
                    iEmployeeActivity.populateEmployeeist(employeeList);
                }
                // If the list is empty or no employee has been fetch
                if(msg.what == SodexoConstantes.MSG_ERROR){
                    iEmployeeActivity.displayMessage();
                }

            }
        };
        Thread t = new Thread(){
            @Override
            public void run() {

                employeeList = EmployeeSoupManager.getEmployeeFromSoup(siteId, service);
                // A null result and an empty result are both reported as MSG_ERROR.
                if(employeeList == null || employeeList.isEmpty()){
                    // no employee available
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                } else {
                    handler.sendEmptyMessage(SodexoConstantes.MSG_SUCCESS);
                }

            }
        };

        t.start();

    }

}

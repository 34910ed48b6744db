/*
 * Loads the option lists for the corrective-action filter screen on a worker thread, then hands
 * them to the view on the handler's thread. setupFilters shows a loader dialog and starts a
 * thread. That thread fills the presenter's list fields from TaskSoupManager and the helper
 * methods, turns a saved CorrectiveActionFilter into list positions, and then sends one message.
 * DataPostHandler relays that message to a listener, which passes every list and index to
 * ICorrectiveActionFilter and cancels the dialog. The list and selected-index fields are the state
 * shared between the two threads.
 */
package prisavio.sms.app.task.presenters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.models.CorrectiveActionFilter;
import prisavio.sms.app.task.services.TaskSoupManager;
import prisavio.sms.app.task.views.ICorrectiveActionFilter;
import prisavio.sms.app.utils.StringUtils;
import prisavio.sms.app.utils.SystemUtils;

public class CorrectiveActionFilterPresenter implements ICorrectiveActionFilterPresenter {

    private ICorrectiveActionFilter iCorrectiveActionFilter;
    private Context context;

    /**
     * The context is kept for getPriorities, which reads the localized priority labels from it.
     */
    public CorrectiveActionFilterPresenter(ICorrectiveActionFilter iCorrectiveActionFilter, Context context) {
        this.iCorrectiveActionFilter = iCorrectiveActionFilter;
        this.context = context;
    }

    private List<String> serviceList;
    private List<String> yearList;
    private LinkedHashMap<String, String> mBuilding;
    private List<String> floorList;
    private List<CorrectiveAction> correctiveActionList;
    /**
     * Replaced by a new list on each setupFilters call, so a second call neither repeats the
     * entries nor changes the list an earlier adapter holds.
     */
    private List<String> inspectorList = new ArrayList<>();
    private List<String> roomList;

    private LinkedHashMap<String, String> mStatus;
    private List<String> mMonth;

    private static final String LOW = "Low";
    private static final String NORMAL = "Normal";
    private static final String MEDIUM = "Medium";
    private static final String HIGH = "High";
    private LinkedHashMap<String, String> mPriorities;

    private List<String> responsiblePartyList;

    /**
     * Positions into the option lists handed to the view, where 0 is the blank leading entry in
     * lists that have one. They live across setupFilters calls, so a filter field left empty keeps
     * the index set by an earlier call.
     */
    private int selectedServiceLine = 0;
    private int selectedBuilding = 0;
    private int selectedFloor = 0;
    private int selectedRoomType = 0;
    private int selectedStatus = 0;
    private int selectedYear = 0;
    private int selectedMonth = 0;
    private int selectedInspector = 0;
    private int selectedResponsibleParty = 0;
    private int selectedPriority = 0;

    @Override
    public void setupFilters(final Activity activity, final String siteId, final CorrectiveActionFilter correctiveActionFilter) {

        // The loader stays up until postHandlerMessage cancels it, after the view has received
        // every list.
        final Dialog dialog = SystemUtils.setLoader(activity, activity.getString(R.string.loader_text));

        // Created here rather than in the worker because the no-argument Handler binds to the
        // Looper of the thread calling setupFilters. The listener therefore runs on that thread
        // and not on the worker.
        final DataPostHandler dataPostHandler = new DataPostHandler(new HandlerDataPostListener() {
            @Override
            public void postHandlerMessage() {
                iCorrectiveActionFilter.setServiceLine(serviceList);
                iCorrectiveActionFilter.setBuilding(mBuilding);
                iCorrectiveActionFilter.setFloor(floorList);
                iCorrectiveActionFilter.setRoomType(roomList);
                iCorrectiveActionFilter.setStatus(mStatus);
                iCorrectiveActionFilter.setYear(yearList);
                iCorrectiveActionFilter.setMonth(mMonth);
                iCorrectiveActionFilter.setInspector(inspectorList);
                iCorrectiveActionFilter.setResponsibleParty(responsiblePartyList);
                iCorrectiveActionFilter.setPriority(mPriorities);
                // Indexes are passed after the lists so each one points into a list the view
                // already holds. A saved filter value that is missing from its list reaches the
                // view as -1, from indexOf.
                iCorrectiveActionFilter.setFiltersValues(
                        selectedServiceLine,
                        selectedBuilding,
                        selectedFloor,
                        selectedRoomType,
                        selectedStatus,
                        selectedYear,
                        selectedMonth,
                        selectedInspector,
                        selectedResponsibleParty,
                        selectedPriority
                );
                dialog.cancel();
            }
        });

        Thread thread = new Thread() {

            @Override
            public void run() {

                serviceList = TaskSoupManager.getServiceLineOfTask(siteId);
                mBuilding = TaskSoupManager.getBuildingOfTask(siteId);
                floorList = TaskSoupManager.getFloorsOfTask(siteId);
                roomList = TaskSoupManager.getRoomsOfTask(siteId);
                yearList = getYears();
                mMonth = getMonths();
                // A HashSet merges the remote and local inspector names, so a name found in both
                // appears once. After the blank entry, the list order is the set's iteration order
                // rather than either source's order.
                HashSet<String> inspectorAll = new HashSet<>();
                List<String> inspectorSF = TaskSoupManager.getInspectorsOfTaskFromSF(siteId);
                List<String> inspectorLocal = TaskSoupManager.getLocalInspectorsOfTask(siteId);
                if (inspectorSF != null)
                    inspectorAll.addAll(inspectorSF);
                if (inspectorLocal != null)
                    inspectorAll.addAll(inspectorLocal);
                inspectorList = new ArrayList<>();
                inspectorList.add("");
                inspectorList.addAll(inspectorAll);
                responsiblePartyList = TaskSoupManager.getResponsiblePartyOfTask(siteId);
                mPriorities = getPriorities();
                // The blank key goes in first so that status index 0 means no status.
                mStatus = new LinkedHashMap<>();
                mStatus.put("", "");
                mStatus.putAll(StringUtils.getStatus());
                // Saved values are matched by position, and for the maps the search runs over the
                // keys. For example, a saved priority of "Medium" gives index 3 in the key order
                // blank, Low, Normal, Medium, High.
                if (correctiveActionFilter != null) {
                    if (!TextUtils.isEmpty(correctiveActionFilter.getServiceLine()))
                        selectedServiceLine = serviceList.indexOf(correctiveActionFilter.getServiceLine());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getBuilding())) {
                        ArrayList<String> buildingKeys = new ArrayList<String>(mBuilding.keySet());
                        selectedBuilding = buildingKeys.indexOf(correctiveActionFilter.getBuilding());
                    }
                    if (!TextUtils.isEmpty(correctiveActionFilter.getFloor()))
                        selectedFloor = floorList.indexOf(correctiveActionFilter.getFloor());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getRoom()))
                        selectedRoomType = roomList.indexOf(correctiveActionFilter.getRoom());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getYear()))
                        selectedYear = yearList.indexOf(correctiveActionFilter.getYear());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getMonth()))
                        selectedMonth = mMonth.indexOf(correctiveActionFilter.getMonth());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getInspector()))
                        selectedInspector = inspectorList.indexOf(correctiveActionFilter.getInspector());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getResponsible_party()))
                        selectedResponsibleParty = responsiblePartyList.indexOf(correctiveActionFilter.getResponsible_party());
                    if (!TextUtils.isEmpty(correctiveActionFilter.getStatus())) {
                        ArrayList<String> statusKeys = new ArrayList<String>(mStatus.keySet());
                        selectedStatus = statusKeys.indexOf(correctiveActionFilter.getStatus());
                    }
                    if (!TextUtils.isEmpty(correctiveActionFilter.getPriority())) {
                        ArrayList<String> priorityKeys = new ArrayList<String>(mPriorities.keySet());
                        selectedPriority = priorityKeys.indexOf(correctiveActionFilter.getPriority());
                    }
                }
                // Sent last, after every field above is assigned, because the handler reads those
                // fields as soon as it handles the message.
                dataPostHandler.sendEmptyMessage(0);
            }
        };

        thread.start();


    }

    /**
     * Returns a blank entry followed by the twelve years ending at the current year, oldest first.
     * For a current year Y the list is "", Y-11 ... Y, which is thirteen entries.
     */
    public static List<String> getYears() {
        List<String> years = new ArrayList<>();
        years.add("");
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = currentYear - 11; i <= currentYear; i++) {
            years.add(String.valueOf(i));
        }
        return years;
    }

    /**
     * Returns a blank entry, then the full month names from DateFormatSymbols for the default
     * locale, so a saved month must match that locale's spelling.
     */
    public static List<String> getMonths() {
        List<String> months = new ArrayList<>();
        months.add("");
        months.addAll(Arrays.asList(new DateFormatSymbols().getMonths()));
        return months;
    }

    /**
     * Keys are the fixed English constants that filters store, and values are the localized labels
     * for display. Insertion order sets the index positions used by selectedPriority.
     */
    public LinkedHashMap<String, String> getPriorities() {

        LinkedHashMap<String, String> priorities = new LinkedHashMap<>();
        priorities.put("", "");
        priorities.put(LOW, context.getString(R.string.Low));
        priorities.put(NORMAL, context.getString(R.string.Normal));
        priorities.put(MEDIUM, context.getString(R.string.Medium));
        priorities.put(HIGH, context.getString(R.string.High));
        return priorities;

    }


    /**
     * Static, so it holds no reference to the presenter and reaches presenter state only through
     * its listener. It calls that listener for every message, whatever the message's what code.
     */
    public static class DataPostHandler extends android.os.Handler {

        private HandlerDataPostListener handlerDataPostListener;

        DataPostHandler(HandlerDataPostListener handlerDataPostListener) {
            this.handlerDataPostListener = handlerDataPostListener;
        }

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            handlerDataPostListener.postHandlerMessage();
        }

    }
}

/*
 * Shows the corrective actions of one site as a selectable card grid and keeps that list in step
 * with the edit and filter screens. newInstance stores the site id in the fragment arguments,
 * onCreateView binds the views, and onActivityCreated loads the site's tasks from TaskSoupManager
 * and builds the adapter. Tapping a card opens the edit screen with that task's id, and the filter
 * label opens the filter screen with the current filter. When either screen returns,
 * onActivityResult reloads the list, filtered or not, and shows or hides the empty message. The
 * site id and the filtered flag are static, so every instance sees the values from the latest
 * newInstance call or filter result.
 */
package prisavio.sms.app.task.views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.MainActivity;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;
import prisavio.sms.app.task.adapter.CorrectiveActionAdapter;
import prisavio.sms.app.task.models.CorrectiveAction;
import prisavio.sms.app.task.models.CorrectiveActionFilter;
import prisavio.sms.app.task.services.TaskSoupManager;

import timber.log.Timber;

public class CorrectiveActionFragment extends SodexoFragment implements ICorrectiveActionFragment {


    /**
     * Bundle key under which newInstance stores the site id and getSiteId reads it back.
     */
    private static final String ARG_SITE_ID = "siteId";


    private static String mSiteId;

    /**
     * True once a filter is active. It decides whether editTask forwards the filter and whether a
     * returning edit reloads filtered or full results. Because it is static, it persists across
     * instances until newInstance or a filter result sets it again.
     */
    private static boolean mIsFiltered;

    private CorrectiveActionAdapter adapter;
    /**
     * Rows backing the grid, replaced by each reload from TaskSoupManager and indexed by
     * getTaskIdFromList, so adapter positions must line up with this list.
     */
    private List<CorrectiveAction> mCorrectiveActionList = new ArrayList<>();
    private View rootView;
    /**
     * Filter last chosen on the filter screen or returned by the edit screen. It is null until
     * then and is passed back out to both screens.
     */
    private CorrectiveActionFilter correctiveActionFilter;


    @BindView(R.id.rvTask)
    RecyclerView rvTasks;

    @BindView(R.id.tv_messageNoTaskOnDatabase)
    TextView messageNoTask;

    @BindView(R.id.tv_filter)
    TextView tvFilter;

    /**
     * The site id goes into the arguments, which the framework keeps across recreation, while the
     * static fields are overwritten for all instances.
     */
    public static CorrectiveActionFragment newInstance(String siteId, boolean isFiltered) {
        CorrectiveActionFragment fragment = new CorrectiveActionFragment();
        CorrectiveActionFragment.mSiteId = siteId;
        CorrectiveActionFragment.mIsFiltered = isFiltered;
        Bundle args = new Bundle();
        args.putString(ARG_SITE_ID, siteId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_corrective_action, container, false);
        // Binding must happen here, before onActivityCreated touches rvTasks or messageNoTask; the
        // returned unbinder is stored in the inherited field.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A filter passed in the arguments under filterValues is restored so that the edit and
        // filter screens receive it.
        if (getArguments().getSerializable("filterValues") != null) {
            correctiveActionFilter = (CorrectiveActionFilter) getArguments().getSerializable("filterValues");
        }
        // The initial load always fetches every task of the site, whatever mIsFiltered says.
        mCorrectiveActionList = TaskSoupManager.getTaskFromSoup(getSiteId());

        // A null list leaves the view untouched, and an empty one only sets the no-task text; in
        // both cases no adapter is created.
        if (mCorrectiveActionList != null) {
            if (mCorrectiveActionList.size() == 0) {
                messageNoTask.setText(getString(R.string.no_task));
            }
            if (mCorrectiveActionList.size() != 0) {
                messageNoTask.setVisibility(View.GONE);
                adapter = new CorrectiveActionAdapter(getActivity(), mCorrectiveActionList);
                adapter.setItems(mCorrectiveActionList);
                adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
                rvTasks.setAdapter(adapter);

                // A 600 dp tablet gets 2 columns and a 360 dp phone gets 1.
                final int smallestWidthDp = getResources().getConfiguration().smallestScreenWidthDp;
                if (smallestWidthDp>=600) {
                    rvTasks.setLayoutManager(new GridLayoutManager(getActivity(), 2));
                } else {
                    rvTasks.setLayoutManager(new GridLayoutManager(getActivity(), 1));
                }

                // Clicks map the adapter position back to mCorrectiveActionList, so position 3
                // opens the task whose objectId is the fourth list entry.
                adapter.setClickCallback(new ClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        editTask(getTaskIdFromList(position));
                    }
                });
            }

        }
    }

    @Override
    public void populateTaskList(List<CorrectiveAction> taskList) {

        // Appends rather than replaces: with 5 items shown and 3 new ones, the adapter is told
        // that positions 5 to 7 were inserted. This needs the adapter to exist, which only happens
        // after a non-empty initial load.
        int currentSize = adapter.getItemCount();
        Timber.d("Size of the task List: %s", taskList.size());
        mCorrectiveActionList.addAll(taskList);
        adapter.notifyItemRangeInserted(currentSize, taskList.size());

    }

    @Override
    public String getTaskIdFromList(int taskIndex) {
        // Returns the objectId at the index, or null when the stored entry is null; an index
        // outside the list throws from List.get.
        String taskId = null;
        CorrectiveAction cAction = mCorrectiveActionList.get(taskIndex);
        if (cAction != null) {
            taskId = cAction.getObjectId();
        }
        return taskId;
    }

    private String getSiteId() {
        return getArguments().getString(ARG_SITE_ID);
    }

    @OnClick(R.id.btn_backHomeFromCorrectiveAction)
    public void onBackToSiteOperation() {

        // Pops the back stack to the entry named CorrectiveActionFragment, then commits a separate
        // transaction that carries only the fade transition.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        fm.popBackStack("CorrectiveActionFragment", 111);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        ft.commit();


    }

    /**
     * The filter travels with the task only while filtering is on, so the edit screen can hand it
     * back in its result; onActivityResult then uses it to rebuild the same filtered list. The
     * context must be a MainActivity or the cast throws.
     */
    public void editTask(String taskId) {
        Intent editTasKIntent = new Intent(getContext(), EditCorrectiveActionActivity.class);
        editTasKIntent.putExtra("taskId", taskId);
        if (mIsFiltered){
            editTasKIntent.putExtra("filterValues", correctiveActionFilter);
        }
        ((MainActivity) getContext()).startActivityForResult(editTasKIntent, SodexoConstantes.REQUEST_TASK);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After an edit, the list object is emptied in place first. A filtered reload with no
        // result data therefore leaves it empty, and the no-task message appears.
        if (requestCode == SodexoConstantes.REQUEST_TASK) {
            mCorrectiveActionList.clear();
            if (adapter != null) adapter.clearItems();
            if (mIsFiltered) {
                if (data != null) {
                    correctiveActionFilter = (CorrectiveActionFilter) data.getSerializableExtra("filterValues");
                    // Every filter field is passed to the query in this fixed order, with the site
                    // id first.
                    mCorrectiveActionList = TaskSoupManager.getFilteredTasks(getSiteId(),
                            correctiveActionFilter.getServiceLine(),
                            correctiveActionFilter.getBuilding(),
                            correctiveActionFilter.getFloor(),
                            correctiveActionFilter.getRoom(),
                            correctiveActionFilter.getStatus(),
                            correctiveActionFilter.getYear(),
                            correctiveActionFilter.getMonth(),
                            correctiveActionFilter.getInspector(),
                            correctiveActionFilter.getResponsible_party(),
                            correctiveActionFilter.getPriority());
                }
            } else {
                mCorrectiveActionList = TaskSoupManager.getTaskFromSoup(getSiteId());
            }
            // Only the empty case shows the message; otherwise the adapter gets the fresh list and
            // redraws every row.
            if (mCorrectiveActionList.size() == 0) {
                messageNoTask.setVisibility(View.VISIBLE);
                messageNoTask.setText(getString(R.string.no_task));
            } else {
                messageNoTask.setVisibility(View.GONE);
                adapter.setItems(mCorrectiveActionList);
                adapter.notifyDataSetChanged();
            }
        }

        // After filtering, unlike the edit branch, the list is not cleared. With no result data
        // the previous rows are put back into the adapter and mIsFiltered stays as it was.
        if (requestCode == SodexoConstantes.REQUEST_FILTER) {
            if (adapter != null) adapter.clearItems();

            if (data != null) {
                correctiveActionFilter = (CorrectiveActionFilter) data.getSerializableExtra("filterValues");
                mCorrectiveActionList = TaskSoupManager.getFilteredTasks(getSiteId(),
                        correctiveActionFilter.getServiceLine(),
                        correctiveActionFilter.getBuilding(),
                        correctiveActionFilter.getFloor(),
                        correctiveActionFilter.getRoom(),
                        correctiveActionFilter.getStatus(),
                        correctiveActionFilter.getYear(),
                        correctiveActionFilter.getMonth(),
                        correctiveActionFilter.getInspector(),
                        correctiveActionFilter.getResponsible_party(),
                        correctiveActionFilter.getPriority());
                // From here on, returning edits rerun this filter instead of loading all tasks.
                mIsFiltered = true;
            }
            if (mCorrectiveActionList.size() == 0) {
                messageNoTask.setVisibility(View.VISIBLE);
                messageNoTask.setText(getString(R.string.no_task));
            } else {
                messageNoTask.setVisibility(View.GONE);
                adapter.setItems(mCorrectiveActionList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @OnClick(R.id.tv_filter)
    public void openFilterScreen() {
        // Sends the site id and the current filter, which is null before any filtering, so the
        // filter screen receives the active choices.
        Intent filterTasKIntent = new Intent(getContext(), CorrectiveActionFilterActivity.class);
        filterTasKIntent.putExtra("siteId", getSiteId());
        filterTasKIntent.putExtra("filterValues", correctiveActionFilter);
        ((MainActivity) getContext()).startActivityForResult(filterTasKIntent, SodexoConstantes.REQUEST_FILTER);
    }

}

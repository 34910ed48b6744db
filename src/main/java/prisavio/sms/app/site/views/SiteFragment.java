/*
 * Shows a searchable list of sites and opens an operations screen for the site that is tapped.
 * onCreateView inflates the layout and binds the views. onActivityCreated then builds the adapter
 * over a shared list, asks a presenter to load sites, and wires the search box and the erase icon,
 * so the views must be bound before it runs. populateSiteList appends loaded sites to the shared
 * list, and displayMessage swaps the list for the message and sync panel. Logout and resync clicks
 * go to the host activity, which onAttach casts to ISynchronisation.
 */
package prisavio.sms.app.site.views;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;
import com.github.stephenvinouze.advancedrecyclerview.callbacks.ClickCallback;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.ISynchronisation;
import prisavio.sms.app.R;
import prisavio.sms.app.SodexoFragment;
import prisavio.sms.app.site.adapter.SiteAdapter;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.presenters.SitePresenter;

import timber.log.Timber;

public class SiteFragment extends SodexoFragment implements ISiteFragment, TextWatcher, View.OnClickListener {

    private SiteAdapter adapter;
    /**
     * Backing list handed to the adapter. populateSiteList appends to it and the index lookups
     * read from it, so it must stay the same instance the adapter was given.
     */
    private List<Site> mListSite;

    @BindView(R.id.rvSites)
    RecyclerView rvSites;

    @BindView(R.id.search_site)
    EditText mSearch;

    @BindView(R.id.icon_search_erase)
    ImageView mEraseText;
    @BindView(R.id.icon_search)
    ImageView mIconSearch;

    @BindView(R.id.messageData)
    TextView messageData;

    @BindView(R.id.relativeLayoutLogSync)
    RelativeLayout relativeLayoutLogSync;

    @BindView(R.id.container_search)
    RelativeLayout container_search;

    /**
     * Set in onAttach. logout and onClickSynchro call it directly, so it must be set before those
     * clicks can arrive.
     */
    ISynchronisation iSynchronisation;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_site, container, false);
        // unbinder lives in the base fragment. Binding fills the @BindView fields that
        // onActivityCreated uses next.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A fresh empty list each time the activity is created, so sites loaded later are appended
        // to this instance rather than to an old one.
        mListSite = new ArrayList<>();
        adapter = new SiteAdapter(getActivity(), mListSite);
        adapter.setItems(mListSite);
        adapter.setChoiceMode(RecyclerAdapter.ChoiceMode.MULTIPLE_CHOICE);
        adapter.setClickCallback(new ClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                // Hide the soft keyboard before leaving the list
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, and getView is null once the fragment's view
                // is gone; either case skips hiding the keyboard.
                if (inputMethodManager != null && getView() != null) {
                    inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                }
                // The site comes from the adapter's own items at the clicked position, not from
                // mListSite.
                showSiteOperationsView(adapter.getItems().get(position));
            }
        });
        rvSites.setAdapter(adapter);
        rvSites.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Load the site list through the presenter
        SitePresenter presenter = new SitePresenter(this);
        presenter.getSiteList();

        mEraseText.setOnClickListener(this);
        mSearch.addTextChangedListener(this);
    }

    @Override
    public void populateSiteList(List<Site> sites) {
        // Position of the first new row, taken before appending, so the insert notification covers
        // exactly the added sites. For example, with 5 rows shown and 3 sites loaded, it notifies
        // rows 5 to 7.
        int oldPosition = adapter.getItemCount();
        Timber.d("Size of the site List: %s", sites.size());
        mListSite.addAll(sites);
        // True only when the existing list and the new batch are both empty. In that case the list
        // is hidden and the message and sync panel are shown, but the search box stays visible.
        if (mListSite.size() == 0) {
            rvSites.setVisibility(View.GONE);
            relativeLayoutLogSync.setVisibility(View.VISIBLE);
            messageData.setVisibility(View.VISIBLE);
        }
        adapter.notifyItemRangeInserted(oldPosition, sites.size());
    }

    @Override
    public void displayMessage() {
        // Unlike the empty-list branch in populateSiteList, this also hides the search container.
        rvSites.setVisibility(View.GONE);
        relativeLayoutLogSync.setVisibility(View.VISIBLE);
        messageData.setVisibility(View.VISIBLE);
        container_search.setVisibility(View.GONE);
    }

    @Override
    public String getSiteIdFromList(int index) {
        // Reads the backing list directly. An index outside it throws IndexOutOfBoundsException,
        // and a null entry yields null.
        Site site = mListSite.get(index);
        return site != null ? site.getObjectId() : null;
    }

    public String getSiteNameFromList(int index) {
        // Same lookup as getSiteIdFromList, returning the name instead of the object id.
        Site site = mListSite.get(index);
        return site != null ? site.getSiteName() : null;
    }

    private void showSiteOperationsView(Site site) {
        // Passes the site's getID() value and its name as fragment arguments. The new screen
        // replaces content_frame and goes on the back stack under the same tag, so back returns to
        // this list.
        SiteOperationFragment fragment = SiteOperationFragment.newInstance(site.getID(), site.getSiteName());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, "tagSiteOperationFragment");
        transaction.addToBackStack("tagSiteOperationFragment");
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // Non-empty text swaps the search icon for the erase icon, and empty text swaps them back.
        // The visibility checks skip redundant setVisibility calls.
        if (text.length() > 0) {
            if (mEraseText.getVisibility() != View.VISIBLE) {
                mEraseText.setVisibility(View.VISIBLE);
            }
            if (mIconSearch.getVisibility() == View.VISIBLE) {
                mIconSearch.setVisibility(View.GONE);
            }
        }
        else {
            mEraseText.setVisibility(View.GONE);
            if (mIconSearch.getVisibility() == View.GONE) {
                mIconSearch.setVisibility(View.VISIBLE);
            }
        }

        // Re-filters on every change using the full current text, including the empty text left
        // after erasing.
        adapter.getFilter().filter(text);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.icon_search_erase:
                // Setting empty text fires onTextChanged, which restores the search icon and runs
                // the filter again.
                mSearch.setText("");
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.btn_logout)
    public void logout() {
        // Delegated to the host activity, which onAttach stored.
        iSynchronisation.onLogoutClick();
    }

    @OnClick(R.id.btn_Resynchro)
    public void onClickSynchro() { iSynchronisation.synchronise();}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses getActivity() rather than the context argument. The cast throws ClassCastException
        // if the host does not implement ISynchronisation.
        iSynchronisation = (ISynchronisation) getActivity();
    }

}

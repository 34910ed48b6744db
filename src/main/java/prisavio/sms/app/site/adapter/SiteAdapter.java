/*
 * Shows Site records in a list, one SiteView per row, and narrows the visible rows with a
 * case-insensitive name search. The constructor stores the given list as both the full set and the
 * current set. The filter searches the full set on every call, so going from "ab" back to "a"
 * brings back rows that "ab" had hidden. publishResults replaces the adapter's items with the
 * matches and asks for a full redraw.
 */
package prisavio.sms.app.site.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import com.github.stephenvinouze.advancedrecyclerview.adapters.RecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.views.SiteView;

public class SiteAdapter extends RecyclerAdapter<Site> implements Filterable {

    /**
     * The unfiltered source for every search. It is the same list object the caller passed in, so
     * later changes to that list show up in later searches.
     */
    private final List<Site> mAllSites;
    private  List<Site> mSiteList;


    public SiteAdapter(Context context, final List<Site> siteList) {

        super(context);
        this.mSiteList = siteList;
        this.mAllSites = mSiteList;

    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return new SiteView(getContext());
    }

    @Override
    protected void onBindItemView(View view, int position) {
        // Rows are read from the base adapter's items, which publishResults replaces, not from
        // mSiteList directly.
        Site site = this.getItems().get(position);
        SiteView siteView = (SiteView) view;
        siteView.bind(site);

    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults filterResults = new FilterResults();
                // A null or empty query returns the full list, which restores every row.
                if (charSequence == null || charSequence.length() <= 0) {
                    filterResults.count = mAllSites.size();
                    filterResults.values = mAllSites;

                } else {
                    List<Site> resultsDataList = new ArrayList<>();
                    for (int i = 0; i < mAllSites.size(); i++) {

                        // Both sides are upper-cased and matched anywhere in the name, so "bey"
                        // matches "Abbey".
                        if (mAllSites.get(i).getName().toUpperCase().contains(charSequence.toString().toUpperCase())) {
                            resultsDataList.add(mAllSites.get(i));

                        }
                    }

                    filterResults.count = resultsDataList.size();
                    filterResults.values = resultsDataList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Filter delivers publishResults on the UI thread, so the adapter can be updated
                // and redrawn here.
                mSiteList = (ArrayList<Site>) filterResults.values;
                setItems(mSiteList);
                notifyDataSetChanged();
            }
        };
    }

}

/*
 * A list-row view that inflates the site row layout into itself and shows a site's name. Both
 * constructors inflate and bind, so bind(Site) can be called as soon as the view is constructed.
 */
package prisavio.sms.app.site.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import prisavio.sms.app.R;
import prisavio.sms.app.site.models.Site;

public class SiteView extends FrameLayout {

    @BindView(R.id.sitetextView)
    TextView sitename;

    public SiteView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    public SiteView(Context context) {
        super(context);
        initViews();
    }

    public void bind(Site site) {
        // A null site leaves whatever text the row already shows.
        if (site != null)
            sitename.setText(site.getName());
    }

    private void initViews() {
        inflate(getContext(), R.layout.site_list_view, this);
        // Uses this view as both target and source, so the name field is found among the children
        // just inflated.
        ButterKnife.bind(this, this);
    }
}

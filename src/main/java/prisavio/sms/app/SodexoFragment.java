package prisavio.sms.app;

import android.support.v4.app.Fragment;

import butterknife.Unbinder;

/**
 * Base of the screens MainActivity shows in content_frame. Subclasses keep the result of
 * ButterKnife.bind in unbinder, and the bound views are released when the view is torn down.
 */
public class SodexoFragment extends Fragment {

    protected Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}

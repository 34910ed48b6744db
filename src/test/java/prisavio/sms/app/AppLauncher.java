package prisavio.sms.app;

import android.Manifest;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackEnd;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host does and prints the site list it shows; not a test (Surefire runs it only when named:
 * mvn -B -o test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false). The back end is seeded from the
 * file named by the backend.seed property, by default stubs/backend/seed.json.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws InterruptedException {
        BackEnd.reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView sites = null;
        long end = System.currentTimeMillis() + 60000;
        while ((sites == null || sites.getAdapter().getItemCount() == 0) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment list = activity.getSupportFragmentManager().findFragmentByTag("SITEFragmentTag");
            if (list != null && list.getView() != null
                    && activity.findViewById(R.id.ll_waiting_main).getVisibility() == View.GONE) {
                sites = list.getView().findViewById(R.id.rvSites);
            }
        }
        System.out.println("Downloaded: " + ((TextView) activity.findViewById(R.id.tv_site)).getText());
        System.out.println("Sites on screen:");
        sites.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        sites.layout(0, 0, 1080, 20000);
        for (int i = 0; i < sites.getChildCount(); i++) {
            System.out.println("  " + ((TextView) sites.getChildAt(i).findViewById(R.id.sitetextView)).getText());
        }
    }
}

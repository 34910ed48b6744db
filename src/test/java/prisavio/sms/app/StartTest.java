package prisavio.sms.app;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void firstLaunchDownloadsAndListsSites() {
        launch();
        RecyclerView sites = fragment("SITEFragmentTag").getView().findViewById(R.id.rvSites);
        assertTrue(rows(sites).toString(), rows(sites).contains("Riverside Campus"));
    }
}

package prisavio.sms.app;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import prisavio.sms.app.site.callbacks.SiteOrchestrationAPICallback;
import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteClient;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.synchronisation.SynchronisationClient;

import static org.junit.Assert.assertEquals;

public class SyncClientTest extends AppTestBase {

    /** The site download keeps only the signed-in user's own sites, leaving mock accounts out. */
    @Test
    public void siteSyncStoresOwnedSites() {
        SynchronisationClient client = new SynchronisationClient();
        client.initSDKSynchronisation(null, null);
        final AtomicBoolean done = new AtomicBoolean();
        new SiteClient(client).syncSiteDown(new SiteOrchestrationAPICallback() {
            @Override
            public void onSucceededSite() {
                done.set(true);
            }

            @Override
            public void onFailedSite(int launchRequestCode) {
            }
        });
        waitFor(done::get);
        List<String> names = new ArrayList<>();
        for (Site site : SiteSoupManager.getSiteFRomSoup()) {
            names.add(site.getName());
        }
        assertEquals("[Riverside Campus]", names.toString());
    }
}

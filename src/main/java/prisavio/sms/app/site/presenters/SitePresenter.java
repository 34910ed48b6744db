/*
 * Loads the full site list off the UI thread and hands it back to the screen. getSiteList starts a
 * worker thread that reads the local store into siteList, then posts a success or error code to a
 * Handler. Because the Handler is created without a Looper argument, it binds to the calling
 * thread's Looper, so the caller must run on a thread that has one. handleMessage then either
 * fills the list or shows a message.
 */
package prisavio.sms.app.site.presenters;

import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.site.models.Site;
import prisavio.sms.app.site.services.SiteSoupManager;
import prisavio.sms.app.site.views.ISiteFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;

public class SitePresenter implements ISitePresenter {


    private final ISiteFragment siteFragment;

    /**
     * Shared between the worker thread and the handler: it is written before the message is sent
     * and read when that message is handled.
     */
    private List<Site> siteList;

    public SitePresenter(ISiteFragment siteFragment) {
        this.siteFragment = siteFragment;
    }

    @Override
    public void getSiteList() {

        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {

                // MSG_SUCCESS means the list is ready; MSG_ERROR means there are no sites.
                if (msg.what == SodexoConstantes.MSG_SUCCESS)
                    siteFragment.populateSiteList(siteList);

                if (msg.what == SodexoConstantes.MSG_ERROR)
                    siteFragment.displayMessage();

            }
        };

        Thread thread = new Thread() {
            @Override
            public void run() {
                siteList = SiteSoupManager.getSiteFRomSoup();
                // A null result (no soup yet) and an empty list are both reported as an error.
                if (siteList == null || siteList.isEmpty())
                    handler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                else
                    handler.sendEmptyMessage(SodexoConstantes.MSG_SUCCESS);

            }
        };
        thread.start();
    }
}

/*
 * Loads inspection templates for a site from the local store on a background thread and hands them
 * to the fragment on the thread that made the request. populateView fills the fragment's service
 * filter first. A later call with the chosen filter then loads either every template for the site
 * or only those for one service. Only a non-empty result reaches the fragment; otherwise the
 * fragment keeps what it already shows.
 */
package prisavio.sms.app.inspectiontemplate.presenters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;

import prisavio.sms.app.R;
import prisavio.sms.app.inspectiontemplate.model.InspectionTemplate;
import prisavio.sms.app.inspectiontemplate.services.InspectionTemplateSoupManager;
import prisavio.sms.app.inspectiontemplate.views.IInspectionTemplateFragment;
import prisavio.sms.app.commons.constantes.SodexoConstantes;

public class InspectionTemplatePresenter implements IInspectionTemplatePresenter {

    private final IInspectionTemplateFragment iInspectionTemplateFragment;

    public InspectionTemplatePresenter(IInspectionTemplateFragment iInspectionTemplateFragment) {
        this.iInspectionTemplateFragment = iInspectionTemplateFragment;
    }

    /**
     * Runs the store query on the calling thread. The filter list starts with the all label,
     * followed by each distinct service.
     */
    public void populateView(Context context, String siteID) {
        iInspectionTemplateFragment.setServiceFilter(InspectionTemplateSoupManager.getServices(context, siteID));
    }


    /**
     * A filter equal to the all label, which populateView puts first in the filter list, loads the
     * site's full list. Any other value keeps only templates whose service equals it exactly.
     */
    public void getListInspectionTemplate(final String serviceFilter, final Context context, final String siteID) {
        // The Handler is created on the calling thread, so populateInspectionTemplateList runs
        // there. MSG_SUCCESS carries the non-empty list this call loaded.
        final Handler mUiHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SodexoConstantes.MSG_SUCCESS:
                        iInspectionTemplateFragment.populateInspectionTemplateList((List<InspectionTemplate>) msg.obj);
                        break;
                    case SodexoConstantes.MSG_ERROR:
                        break;
                }
            }
        };
        // Each call starts its own thread, so overlapping calls can deliver their results in
        // either order.
        new Thread() {
            public void run() {
                List<InspectionTemplate> inspectionTemplateList;
                if (serviceFilter.equals(context.getString(R.string.all))) {
                    inspectionTemplateList = InspectionTemplateSoupManager.getInspectionTemplateFRomSoup(siteID);
                } else {
                    inspectionTemplateList = InspectionTemplateSoupManager.getInspectionTemplateWithFiltreFromSoup(serviceFilter, siteID);
                }
                // A missing soup gives null and no match gives an empty list. Both send MSG_ERROR,
                // which leaves the shown list unchanged.
                if (inspectionTemplateList == null || inspectionTemplateList.isEmpty()) {
                    mUiHandler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                } else {
                    mUiHandler.obtainMessage(SodexoConstantes.MSG_SUCCESS, inspectionTemplateList).sendToTarget();
                }
            }
        }.start();
    }

    @Override
    public void getListInspectionTemplate(final String siteID) {
        // Like the filtered variant's handler, this one is created on the calling thread, so the
        // fragment is updated there.
        final Handler mUiHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SodexoConstantes.MSG_SUCCESS:
                        iInspectionTemplateFragment.populateInspectionTemplateList((List<InspectionTemplate>) msg.obj);
                        break;
                    case SodexoConstantes.MSG_ERROR:
                        break;
                }
            }
        };
        new Thread() {
            public void run() {
                List<InspectionTemplate> inspectionTemplateList = InspectionTemplateSoupManager.getInspectionTemplateFRomSoup(siteID);
                if (inspectionTemplateList == null || inspectionTemplateList.isEmpty()) {
                    mUiHandler.sendEmptyMessage(SodexoConstantes.MSG_ERROR);
                } else {
                    mUiHandler.obtainMessage(SodexoConstantes.MSG_SUCCESS, inspectionTemplateList).sendToTarget();
                }
            }
        }.start();
    }

}

/*
 * Runs FileWriter.getPictureForLineAssessment off the main thread through AsyncTask, using the
 * RestClient supplied at construction. Arguments passed to execute are ignored, and an IOException
 * is printed while the task still ends with a null result.
 */
package prisavio.sms.app.synchronisation;

import android.os.AsyncTask;

import com.salesforce.androidsdk.rest.RestClient;

import java.io.IOException;

import prisavio.sms.app.file.services.FileWriter;

public class PictureLinesManager extends AsyncTask<Object, Void, Void> {

    /**
     * Definition of Constants
     */
    private static final String TAG = PictureLinesManager.class.getSimpleName();

    /**
     * Definition of Objects
     */
    private RestClient restClient;

    public PictureLinesManager(RestClient restClient) {
        this.restClient = restClient;
    }

    @Override
    protected Void doInBackground(Object... args) {
        try {
            // The only work of the task; it runs on the AsyncTask worker thread with the client
            // held since construction.
            FileWriter.getPictureForLineAssessment( this.restClient );
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}

// Stand-in for Fabric's AsyncTask: hands everything on to android.os.AsyncTask (onPreExecute on the calling
// thread, doInBackground on a background thread).
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}

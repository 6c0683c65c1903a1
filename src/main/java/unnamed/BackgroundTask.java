/*
 * Each AsyncTask hook forwards to the matching callback method, and the Void result carries
 * nothing.
 */
package unnamed;

import android.os.AsyncTask;

/**
 * Runs an {@link AsyncCallback} once. After cancel, onPostExecute is not called.
 */
public class BackgroundTask extends AsyncTask<Void, Void, Void> {
    private final AsyncCallback callback;

    public BackgroundTask(AsyncCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onPreExecute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        // No value comes back, so anything doInBackground produces has to be kept by the callback
        // for onPostExecute.
        callback.doInBackground();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onPostExecute();
    }
}

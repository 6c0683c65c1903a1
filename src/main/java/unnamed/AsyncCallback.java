package unnamed;

/**
 * The steps of a {@link BackgroundTask}: onPreExecute and onPostExecute run on the main thread,
 * doInBackground on a worker thread.
 */
public interface AsyncCallback {
    void onPreExecute();

    void doInBackground();

    void onPostExecute();
}

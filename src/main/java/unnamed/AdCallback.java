package unnamed;

/**
 * Called once a step that may wait (an interstitial, a dialog, a background save) is over, so the
 * caller's flow goes on.
 */
public interface AdCallback {
    void onComplete();
}

/*
 * Error listener that discards every reported throwable without taking any action.
 */
package unnamed;

class NoOpErrorListener implements ErrorHandlers.ErrorListener {
    @Override
    public void onError(Throwable e) {
        // no-op.
    }
}

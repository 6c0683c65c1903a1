package unnamed;

/**
 * Callbacks that receive errors.
 */
public final class ErrorHandlers {
    private ErrorHandlers() {
    }

    public interface ErrorListener {
        void onError(Throwable e);
    }
}

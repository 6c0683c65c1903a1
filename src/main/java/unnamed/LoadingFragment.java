package unnamed;

/**
 * A screen that loads its data in the background; the main activity asks it before acting.
 */
public interface LoadingFragment {
    boolean isLoading();
}

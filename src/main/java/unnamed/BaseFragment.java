package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments. The subclass inflates its layout in onInflateView, ButterKnife
 * binds the fields of its _ViewBinding class, and onViewReady runs once the view exists. Pages
 * load on demand through loadData; the loading state keeps a second call from loading again until
 * it is cleared.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;
    private boolean loadingState;
    private boolean initialLoad;

    public abstract View onInflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void onViewReady();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onInflateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewReady();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so late callbacks can tell the views are gone.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Subclasses start their load here when isLoadingState is false.
     */
    public void loadData() {
    }

    /**
     * Clears the loading state and loads again.
     */
    public void reload() {
        setLoadingState(false);
        loadData();
    }

    /**
     * Redraws what is already loaded, e.g. after a favorite or the queue changed elsewhere.
     */
    public void refreshContent() {
    }

    /**
     * Redraws a list page whose items changed elsewhere.
     */
    public void notifyListData() {
    }

    /**
     * Returns true when the fragment consumed the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean isLoadingState() {
        return loadingState;
    }

    public void setLoadingState(boolean loadingState) {
        this.loadingState = loadingState;
    }

    /**
     * A page flagged before it is shown loads as soon as its view is ready.
     */
    public void setInitialLoad(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    public boolean isReadyToLoad() {
        return initialLoad;
    }
}

package unnamed;

import android.view.ViewGroup;

/**
 * Subclasses declare required keys, measure between two states, and apply one.
 */
public abstract class ViewBinder {
    public abstract String[] getRequiredKeys();

    public abstract long measure(ViewGroup parent, BindingSpec spec,
                                 ViewState startState, ViewState endState);

    public abstract void apply(ViewState state);
}

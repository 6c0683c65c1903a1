/*
 * Abstract contract for a transition helper, declaring its required state keys, a measure
 * returning a long and an apply step.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;
import androidx.transition.TransitionValues;

public abstract class ViewBinder {
    public abstract String[] getRequiredKeys();

    public abstract long measure(ViewGroup parent, Transition spec,
                                 TransitionValues startState, TransitionValues endState);

    public abstract void apply(TransitionValues state);
}

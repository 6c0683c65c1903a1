package unnamed;

import java.util.List;

/**
 * Empties the given list in place; a null list throws NullPointerException.
 */
class ListClearer implements Callbacks.Listener<List> {

    @Override
    public void accept(List list) {
        list.clear();
    }
}

/*
 * A Consumer that empties each List passed to it, in place.
 */
package unnamed;

import androidx.core.util.Consumer;

import java.util.List;

class ListClearer implements Consumer<List> {

    @Override
    public void accept(List list) {
        list.clear();
    }
}

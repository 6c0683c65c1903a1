/*
 * Keeps one lifecycle owner and one view model store for the loader host, prints both through
 * dump, and lets go of both on destroy.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * The LoaderHost bound to one lifecycle owner and its view model store.
 */
class LoaderHostImpl extends LoaderHost {
    private LifecycleOwner lifecycleOwner;
    private ViewModelStore viewModelStore;

    LoaderHostImpl(LifecycleOwner lifecycleOwner, ViewModelStore viewModelStore) {
        this.lifecycleOwner = lifecycleOwner;
        this.viewModelStore = viewModelStore;
    }

    /**
     * Writes one line: the prefix, then LoaderHost{owner=..., store=...}. After destroy, both
     * print as null.
     */
    @Deprecated
    @Override
    public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        writer.print(prefix);
        writer.print("LoaderHost{owner=");
        writer.print(lifecycleOwner);
        writer.print(", store=");
        writer.print(viewModelStore);
        writer.println("}");
    }

    /**
     * Only drops the two references. The store itself is not cleared here.
     */
    @Override
    public void destroy() {
        lifecycleOwner = null;
        viewModelStore = null;
    }
}

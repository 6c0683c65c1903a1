/*
 * Creates a loader host for an owner that is both a LifecycleOwner and a ViewModelStoreOwner by
 * passing the owner and its ViewModelStore to LoaderHostImpl; subclasses provide dump and destroy.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class LoaderHost {
    public static <T extends LifecycleOwner & ViewModelStoreOwner> LoaderHost attach(T lifecycleOwner) {
        return new LoaderHostImpl(lifecycleOwner, lifecycleOwner.getViewModelStore());
    }

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    public abstract void destroy();
}

package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Parent of the local uri fetchers: keeps the uri to open; subclasses open and close it as their type.
 *
 * @param <T> The type of data the uri is opened as.
 */
public abstract class LocalUriFetcher<T> {
    protected final ContentResolver contentResolver;
    protected final Uri uri;

    public LocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }

    protected abstract T openResource(Uri uri, ContentResolver contentResolver) throws FileNotFoundException;

    protected abstract void closeResource(T data) throws IOException;

    public abstract Class<T> getResourceClass();
}

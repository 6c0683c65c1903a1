package unnamed;

import android.content.res.AssetManager;

import java.io.IOException;

/**
 * Parent of the asset fetchers: keeps the asset to open; subclasses open and close it as their type.
 *
 * @param <T> The type of data the asset is opened as.
 */
public abstract class AssetPathFetcher<T> {
    protected final AssetManager assetManager;
    protected final String assetPath;

    public AssetPathFetcher(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    protected abstract T openData(AssetManager assetManager, String assetPath) throws IOException;

    protected abstract void closeData(T data) throws IOException;

    public abstract Class<T> getDataClass();
}

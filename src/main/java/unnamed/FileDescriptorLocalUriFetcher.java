/*
 * Fills in the open, close and resource-class hooks of LocalUriFetcher for ParcelFileDescriptor
 * data. The content Uri is opened read-only through the ContentResolver, and the resulting
 * descriptor is closed when the caller releases it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Opens a {@link ParcelFileDescriptor} for a local content Uri.
 */
public class FileDescriptorLocalUriFetcher extends LocalUriFetcher<ParcelFileDescriptor> {

    public FileDescriptorLocalUriFetcher(ContentResolver contentResolver, Uri uri) {
        super(contentResolver, uri);
    }

    @Override
    protected ParcelFileDescriptor openResource(Uri uri, ContentResolver contentResolver) throws
            FileNotFoundException {
        final AssetFileDescriptor assetFileDescriptor =
                contentResolver.openAssetFileDescriptor(uri, "r");
        // A provider may return null here. Turning that into FileNotFoundException keeps failures
        // within the exception type this method declares.
        if (assetFileDescriptor == null) {
            throw new FileNotFoundException("FileDescriptor is null for: " + uri);
        }
        // Only the underlying descriptor is returned, so the asset's start offset and length do
        // not reach the caller.
        return assetFileDescriptor.getParcelFileDescriptor();
    }

    @Override
    protected void closeResource(ParcelFileDescriptor data) throws IOException {
        data.close();
    }

    @Override
    public Class<ParcelFileDescriptor> getResourceClass() {
        return ParcelFileDescriptor.class;
    }
}

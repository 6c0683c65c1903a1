package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import java.io.IOException;

public class AssetFileDescriptorFetcher extends AssetPathFetcher<ParcelFileDescriptor> {
	/**
	 * Creates a fetcher for an asset.
	 *
	 * @param assetManager     The AssetManager to use to fetch the data.
	 * @param assetPath The location of the asset.
	 */
	public AssetFileDescriptorFetcher(AssetManager assetManager, String assetPath) {
		super(assetManager, assetPath);
	}

	@Override
	protected ParcelFileDescriptor openData(AssetManager assetManager, String assetPath)
			throws IOException {
		// openFd throws for assets stored compressed in the package, and that reaches the caller
		// as an IOException.
		return assetManager.openFd(assetPath).getParcelFileDescriptor();
	}

	@Override
	protected void closeData(ParcelFileDescriptor data) throws IOException {
		data.close();
	}

	@Override
	public Class<ParcelFileDescriptor> getDataClass() {
		return ParcelFileDescriptor.class;
	}
}

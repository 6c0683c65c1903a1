package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.signature.ObjectKey;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads data URIs ("data:image...") into the data type produced by a decoder.
 */
public final class DataUriLoader<Model, Data> implements ModelLoader<Model, Data> {
    /**
     * This prefix match is case-sensitive and claims only image data URIs, so "DATA:image" or
     * "data:text" fall through to other loaders.
     */
    private static final String DATA_SCHEME_IMAGE = "data:image";

    private final DataDecoder<Data> decoder;

    public DataUriLoader(DataDecoder<Data> decoder) {
        this.decoder = decoder;
    }

    @Override
    public ModelLoader.LoadData<Data> buildLoadData(Model model, int width, int height, Options options) {
        // The model itself is the cache key, so two models share one cache entry exactly when
        // their equals and hashCode agree.
        return new ModelLoader.LoadData<>(new ObjectKey(model), new DataUriFetcher<>(model.toString(), decoder));
    }

    @Override
    public boolean handles(Model model) {
        return model.toString().startsWith(DATA_SCHEME_IMAGE);
    }

    /**
     * Factory for loaders that turn data URI Strings into InputStreams.
     */
    public static final class StreamFactory<Model> implements ModelLoaderFactory<Model, InputStream> {
        /**
         * Created once per factory, so every loader this factory builds shares one decoder.
         */
        private final DataDecoder<InputStream> decoder =
                new DataUriStreamDecoder(this);

        @Override
        public ModelLoader<Model, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new DataUriLoader<>(decoder);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Decodes a data URI String with the given decoder.
     *
     * @param <Data> The type of data extracted from the URI.
     */
    private static final class DataUriFetcher<Data> implements DataFetcher<Data> {
        private final String uri;
        private final DataDecoder<Data> decoder;
        /**
         * Set only by loadData. A cleanup before any load passes null to decoder.close.
         */
        private Data data;

        DataUriFetcher(String uri, DataDecoder<Data> decoder) {
            this.uri = uri;
            this.decoder = decoder;
        }

        @Override
        public void cancel() {
            // Do nothing.
        }

        @Override
        public void cleanup() {
            try {
                decoder.close(data);
            } catch (IOException e) {
                // Ignored.
            }
        }

        @Override
        public Class<Data> getDataClass() {
            return decoder.getDataClass();
        }


        @Override
        public DataSource getDataSource() {
            // The bytes are embedded in the URI string, so no network or disk fetch happens.
            return DataSource.LOCAL;
        }

        @Override
        public void loadData(Priority priority, DataFetcher.DataCallback<? super Data> callback) {
            try {
                data = decoder.decode(uri);
                callback.onDataReady(data);
            } catch (IllegalArgumentException e) {
                callback.onLoadFailed(e);
            }
        }
    }

    /**
     * Interface that allows decoding a data URI model into an Object with a specific type.
     *
     * @param <Data> The type of data this decoder transforms the data URI into.
     */
    public interface DataDecoder<Data> {
        /**
         * Returns the class of data extracted from this decoder.
         */
        Class<Data> getDataClass();

        /**
         * Decodes the given data URI into data.
         *
         * @param s The data URI as string.
         */
        Data decode(String s) throws IllegalArgumentException;

        /**
         * Closes the extracted data, if required.
         *
         * @param data The data extracted from the data URI.
         * @throws IOException if the data cannot be closed.
         */
        void close(Data data) throws IOException;
    }
}

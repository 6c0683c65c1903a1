package unnamed;

import java.io.File;

/**
 * A ValueHolder fixed to File that adds no behaviour.
 */
public class FileFetcher extends ValueHolder<File> {
    public FileFetcher(File data) {
        super(data);
    }
}

package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's background executors. Disk work runs one task at a time, network work on a small
 * pool; related videos and lyrics each have their own single thread, so a newer load waits for
 * the one before it. The threads are daemons, so they never keep the process alive.
 */
public class TaskRunner {
    private static TaskRunner instance;

    private static final ThreadFactory THREADS = runnable -> {
        Thread thread = new Thread(runnable, "TaskRunner");
        thread.setDaemon(true);
        return thread;
    };

    private final ExecutorService executor = Executors.newCachedThreadPool(THREADS);
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor(THREADS);
    private final ExecutorService networkIO = Executors.newFixedThreadPool(3, THREADS);
    private final ExecutorService relatedExecutor = Executors.newSingleThreadExecutor(THREADS);
    private final ExecutorService lyricsExecutor = Executors.newSingleThreadExecutor(THREADS);

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public Executor getExecutor() {
        return executor;
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    public Executor getRelatedExecutor() {
        return relatedExecutor;
    }

    public Executor getLyricsExecutor() {
        return lyricsExecutor;
    }
}

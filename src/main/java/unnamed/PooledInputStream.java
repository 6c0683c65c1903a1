/*
 * Pools InputStream wrappers so they can be reused. obtain takes a wrapper from a shared queue, or
 * creates one, and points it at a parent stream. The read and skip methods catch IOException,
 * store it and return -1 or 0, so callers must check getException to tell a failure from end of
 * stream. release clears the wrapper and returns it to the pool, after which it must not be used.
 */
package unnamed;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class PooledInputStream extends InputStream {

    /**
     * Shared across threads, so every access to it is synchronized on the queue.
     */
    private static final Queue<PooledInputStream> pool = Util.createQueue(0);

    private IOException exception;
    private InputStream stream;

    PooledInputStream() {}

    public static PooledInputStream obtain(InputStream parent) {
        PooledInputStream result = null;
        synchronized (pool) {
            result = pool.poll();
        }
        if (result == null) {
            result = new PooledInputStream();
        }
        result.setStream(parent);
        return result;
    }

    @Override
    public int available() throws IOException {
        return stream.available();
    }

    void setStream(InputStream stream) {
        this.stream = stream;
    }

    @Override
    public void close() throws IOException {
        stream.close();
    }

    /**
     * close only closes the parent and does not pool the wrapper. release is the call that
     * recycles it and drops the references to the stream and any error.
     */
    public void release() {
        exception = null;
        stream = null;
        synchronized (pool) {
            pool.offer(this);
        }
    }

    @Override
    public void mark(int readLimit) {
        stream.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return stream.markSupported();
    }

    /**
     * A failed read returns -1 just like end of stream, and a later successful read does not clear
     * the stored exception.
     */
    @Override
    public int read() {
        int result = -1;
        try {
            result = stream.read();
        } catch (IOException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer) {
        int result = -1;
        try {
            result = stream.read(buffer);
        } catch (IOException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    public synchronized void reset() throws IOException {
        stream.reset();
    }

    /**
     * Returns 0 on failure, which callers cannot tell apart from a skip that made no progress
     * without getException.
     */
    @Override
    public long skip(long byteCount) {
        long result = 0;
        try {
            result = stream.skip(byteCount);
        } catch (IOException e) {
            this.exception = e;
        }
        return result;
    }

    @Override
    public int read(byte[] buffer, int byteOffset, int byteCount) {
        int result = -1;
        try {
            result = stream.read(buffer, byteOffset, byteCount);
        } catch (IOException e) {
            this.exception = e;
        }
        return result;
    }

    public IOException getException() {
        return exception;
    }

}

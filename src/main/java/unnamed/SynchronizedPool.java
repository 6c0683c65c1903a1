/*
 * Extends SimplePool so that acquire and release each run inside a block synchronized on one
 * private lock, letting several threads share the pool without their pool updates overlapping.
 */
package unnamed;

import androidx.core.util.Pools.SimplePool;

public class SynchronizedPool<T> extends SimplePool<T> {
    private final Object lock;

    public SynchronizedPool(int maxPoolSize) {
        super(maxPoolSize);
        lock = new Object();
    }

    @Override
    public T acquire() {
        synchronized (lock) {
            return super.acquire();
        }
    }

    @Override
    public boolean release(T instance) {
        synchronized (lock) {
            return super.release(instance);
        }
    }
}

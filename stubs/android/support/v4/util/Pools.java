/*
 * Stand-in for the Android support library's Pools (not served under this name): the framework's
 * own pools do the work.
 */
package android.support.v4.util;

public final class Pools {

    public interface Pool<T> {

        T acquire();

        boolean release(T instance);
    }

    public static class SimplePool<T> implements Pool<T> {

        private final android.util.Pools.SimplePool<T> pool;

        public SimplePool(int maxPoolSize) {
            this(new android.util.Pools.SimplePool<T>(maxPoolSize));
        }

        SimplePool(android.util.Pools.SimplePool<T> pool) {
            this.pool = pool;
        }

        @Override
        public T acquire() {
            return pool.acquire();
        }

        @Override
        public boolean release(T instance) {
            return pool.release(instance);
        }
    }

    public static class SynchronizedPool<T> extends SimplePool<T> {

        public SynchronizedPool(int maxPoolSize) {
            super(new android.util.Pools.SynchronizedPool<T>(maxPoolSize));
        }
    }
}

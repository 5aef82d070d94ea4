package app.pool

/**
 * Helper class for creating pools of objects. An example use looks like this:
 * <pre>
 * public class MyPooledClass {
 *
 * private static final SynchronizedPool<MyPooledClass> sPool =
 * new SynchronizedPool<MyPooledClass>(10);
 *
 * public static MyPooledClass obtain() {
 * MyPooledClass instance = sPool.acquire();
 * return (instance != null) ? instance : new MyPooledClass();
 * }
 *
 * public void recycle() {
 * // Clear state if needed.
 * sPool.release(this);
 * }
 *
 * . . .
 * }
 * </pre>
 */
object Pools {
    /**
     * Interface for managing a pool of objects.
     *
     * @param <T> The pooled type.
     */
    interface Pool<T : Any> {
        /**
         * Get a new instance from the pool. If the pool is empty, null is returned.
         *
         * @return A new or reused instance.
         */
        fun acquire(): T?

        /**
         * Release an instance to the pool.
         *
         * @param instance The instance to release.
         * @return Whether the instance was put in the pool.
         *
         * @throws IllegalStateException If the instance is already in the pool.
         */
        fun release(instance: T): Boolean
    }

    /**
     * Fixed-capacity LIFO pool: release pushes on top and acquire pops the most recently released
     * instance. This class does no locking.
     */
    open class SimplePool<T : Any> constructor(maxPoolSize: Int) : Pool<T> {
        private val items: Array<Any?>

        /**
         * Creates a new instance.
         *
         * @param maxPoolSize The max pool size.
         *
         * @throws IllegalArgumentException If the max pool size is less than one.
         */
        init {
            // Zero or a negative size fails here with IllegalArgumentException, before the backing
            // array is made.
            require(maxPoolSize > 0) { "The max pool size must be > 0" }
            items = arrayOfNulls<Any>(maxPoolSize)
        }

        private var size = 0

        override fun acquire(): T? {
            if (size > 0) {
                val lastPooledIndex = size - 1
                // The unchecked cast holds because release is the only writer of items, and it
                // only stores values of T.
                val instance = items[lastPooledIndex] as T
                // Clear the slot so the pool keeps no reference to an instance it has handed out.
                items[lastPooledIndex] = null
                --size
                return instance
            }
            return null
        }

        override fun release(instance: T): Boolean {
            // Identity check over the occupied slots only, costing O(size) per release. Releasing
            // the same object twice throws.
            if (isInPool(instance)) {
                throw IllegalStateException("Already in the pool!")
            }
            // When the pool is full, the instance is not stored and false is returned, so the
            // caller still owns it.
            if (size < items.size) {
                items[size] = instance
                ++size
                return true
            }
            return false
        }

        private fun isInPool(instance: T): Boolean {
            for (i in 0 until size) {
                if (items[i] === instance) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Both operations run under one private lock, so the duplicate check and the store in release
     * happen as one step.
     */
    open class SynchronizedPool<T : Any> constructor(maxPoolSize: Int) :
        SimplePool<T>(maxPoolSize) {
        private val lock = Any()

        override fun acquire(): T? {
            synchronized(lock) {
                return super.acquire()
            }
        }

        override fun release(instance: T): Boolean {
            synchronized(lock) {
                return super.release(instance)
            }
        }
    }
}

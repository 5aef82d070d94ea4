/*
 * Checks Pools.SimplePool and SynchronizedPool alike at capacity 2. Releasing the same object
 * twice throws, a release beyond capacity returns false, acquire returns the last released object
 * first and null once empty, and sizes of 0 or less are refused.
 */
package app.pool;

import static org.junit.Assert.*;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PoolsTest {
    @Test
    public void poolsAreLastInFirstOutBoundedAndRefuseDoublesAndBadSizes() {
        for (Pools.SimplePool<Object> pool : Arrays.asList(new Pools.SimplePool<>(2), new Pools.SynchronizedPool<>(2))) {
            Object a = new Object(), b = new Object();
            assertTrue(pool.release(a));
            assertThrows(IllegalStateException.class, () -> pool.release(a));
            assertTrue(pool.release(b));
            assertFalse(pool.release(new Object()));
            assertSame(b, pool.acquire());
            assertSame(a, pool.acquire());
            assertNull(pool.acquire());
        }
        assertThrows(IllegalArgumentException.class, () -> new Pools.SimplePool<Object>(0));
        assertThrows(IllegalArgumentException.class, () -> new Pools.SynchronizedPool<Object>(-1));
    }
}

package bp;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/** Stand-in for kotlin.collections.MapsKt under its shortened name; hands on to kotlin-stdlib. */
public final class a1_2 {
    private a1_2() {
    }

    /** toMutableMap. */
    public static <K, V> Map<K, V> J0(Map<? extends K, ? extends V> map) {
        return MapsKt.toMutableMap(map);
    }

    /** mapOf(vararg pairs). */
    @SafeVarargs
    public static <K, V> Map<K, V> W(Pair<? extends K, ? extends V>... pairs) {
        return MapsKt.mapOf(pairs);
    }
}

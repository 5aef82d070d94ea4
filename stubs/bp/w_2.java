package bp;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (varargs) under its shortened name; hands on to kotlin-stdlib. */
public final class w_2 {
    private w_2() {
    }

    /** listOf(vararg elements). */
    @SafeVarargs
    public static <T> List<T> O(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** mutableListOf(vararg elements). */
    @SafeVarargs
    public static <T> List<T> S(T... elements) {
        return CollectionsKt.mutableListOf(elements);
    }
}

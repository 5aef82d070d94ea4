package bp;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stand-in for kotlin.collections.CollectionsKt (single element) under its shortened name. */
public final class v_2 {
    private v_2() {
    }

    /** listOf(element). */
    public static <T> List<T> k(T element) {
        return CollectionsKt.listOf(element);
    }
}

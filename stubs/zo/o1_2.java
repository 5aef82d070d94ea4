package zo;

import kotlin.Pair;

/** Stand-in for kotlin.TuplesKt under its shortened name. */
public final class o1_2 {
    private o1_2() {
    }

    /** to: a pair of the two. */
    public static <A, B> Pair<A, B> a(A first, B second) {
        return new Pair<>(first, second);
    }
}

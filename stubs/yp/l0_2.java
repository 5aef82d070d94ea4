package yp;

import kotlin.jvm.internal.Intrinsics;

/** Stand-in for kotlin.jvm.internal.Intrinsics under its shortened name; hands on to kotlin-stdlib. */
public final class l0_2 {
    private l0_2() {
    }

    /** checkNotNullParameter. */
    public static void p(Object value, String paramName) {
        Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** checkNotNullExpressionValue. */
    public static void o(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /** checkNotNull. */
    public static void m(Object value) {
        Intrinsics.checkNotNull(value);
    }
}

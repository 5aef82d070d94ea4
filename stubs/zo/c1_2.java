package zo;

import kotlin.ResultKt;

/** Stand-in for kotlin.ResultKt under its shortened name; hands on to kotlin-stdlib. */
public final class c1_2 {
    private c1_2() {
    }

    /** createFailure: the failed value form of a Result. */
    public static Object a(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}

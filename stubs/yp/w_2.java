package yp;

/** Stand-in for kotlin.jvm.internal.DefaultConstructorMarker under its shortened name. */
public final class w_2 {
    private w_2() {
    }
}

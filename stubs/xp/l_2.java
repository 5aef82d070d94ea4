package xp;

import kotlin.jvm.functions.Function1;

/** Stand-in for kotlin.jvm.functions.Function1 under its shortened name; Kotlin callers take it as a function. */
public interface l_2<P1, R> extends Function1<P1, R> {
}

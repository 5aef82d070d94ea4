package zo;

import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/** Stand-in for kotlin.LazyKt under its shortened name; hands on to kotlin-stdlib's lazy. */
public final class f0_2 {
    private f0_2() {
    }

    /** lazy(initializer): synchronized, the value made once on first use. */
    public static <T> d0_2<T> b(Function0<? extends T> initializer) {
        kotlin.Lazy<T> lazy = LazyKt.lazy(initializer);
        return new d0_2<T>() {
            @Override
            public T getValue() {
                return lazy.getValue();
            }

            @Override
            public boolean isInitialized() {
                return lazy.isInitialized();
            }
        };
    }
}

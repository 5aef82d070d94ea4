package zo;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.Result;

/**
 * Stand-in for kotlin.Result under the shortened name the decompiled Java uses. A result travels
 * as kotlin.Result's own value form (the value, or a Result.Failure made by {@link c1_2#a});
 * {@link #a} boxes it into a real kotlin.Result for Kotlin callers, an instance carries it to
 * Java callbacks.
 */
public final class b1_2<T> {
    public static final a_2 b = new a_2();
    private static final MethodHandle BOX;

    static {
        try {
            BOX = MethodHandles.lookup().findStatic(Result.class, "box-impl",
                    MethodType.methodType(Result.class, Object.class));
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private final Object value;

    public b1_2(Object value) {
        this.value = value;
    }

    /** The value form held, as Result's unbox. */
    public Object l() {
        return value;
    }

    /** Result's constructor: the value form is the value itself. */
    public static Object b(Object value) {
        return value;
    }

    /** Result's box: the value form as a kotlin.Result. */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> a(Object value) {
        try {
            return (Result<T>) BOX.invoke(value);
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /** Result's exceptionOrNull on a value form. */
    public static Throwable e(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }

    /** Result's isFailure on a value form. */
    public static boolean i(Object value) {
        return value instanceof Result.Failure;
    }

    /** Result's companion. */
    public static final class a_2 {
    }
}

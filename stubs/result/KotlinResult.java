package result;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import kotlin.Result;

/**
 * Stand-in for kotlin.Result's members that Java source can't name (box-impl, unbox-impl,
 * exceptionOrNull-impl, isFailure-impl). A result travels as kotlin.Result's own value form (the
 * value, or a Result.Failure made by ResultKt.createFailure); {@link #box} boxes it into a real
 * kotlin.Result for Kotlin callers, an instance carries it to Java callbacks.
 */
public final class KotlinResult<T> {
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

    public KotlinResult(Object value) {
        this.value = value;
    }

    /** The value form held, as Result's unbox. */
    public Object unbox() {
        return value;
    }

    /** Result's box: the value form as a kotlin.Result. */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> box(Object value) {
        try {
            return (Result<T>) BOX.invoke(value);
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    /** Result's exceptionOrNull on a value form. */
    public static Throwable exceptionOrNull(Object value) {
        return value instanceof Result.Failure ? ((Result.Failure) value).exception : null;
    }

    /** Result's isFailure on a value form. */
    public static boolean isFailure(Object value) {
        return value instanceof Result.Failure;
    }
}

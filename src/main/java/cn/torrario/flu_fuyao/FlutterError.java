/*
 * Wraps an error code, an optional message and an optional details object in a throwable whose
 * values cannot change after construction. getMessage is overridden to return the message given
 * here.
 */
package cn.torrario.flu_fuyao;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FlutterError extends Throwable {
    @NotNull
    private final String code;
    @Nullable
    private final String message;
    @Nullable
    private final Object details;

    @NotNull
    public final String getCode() {
        return this.code;
    }

    @Nullable
    public final Object getDetails() {
        return this.details;
    }

    @Override
    @Nullable
    public String getMessage() {
        return this.message;
    }

    public FlutterError(@NotNull String code, @Nullable String message, @Nullable Object details) {
        // A null code fails this check at runtime, so every instance holds a non-null code.
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
        this.message = message;
        this.details = details;
    }

    // Each bit set in mask replaces the matching optional argument with null.
    public FlutterError(String code, String message, Object details, int mask, DefaultConstructorMarker marker) {
        // Only bits 2 and 4 are read: mask 4 keeps the message and drops details, and mask 0 keeps
        // both arguments as given.
        this(code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : details);
    }
}

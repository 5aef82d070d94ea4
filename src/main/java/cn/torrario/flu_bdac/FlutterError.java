package cn.torrario.flu_bdac;

import gu.l_2;
import gu.m_2;

import yp.l0_2;
import yp.w_2;

/**
 * Carries a required code plus an optional message and details; getMessage returns only the
 * message given here, never one built from the code.
 */
public final class FlutterError extends Throwable {
    @l_2
    private final String code;
    @m_2
    private final String message;
    @m_2
    private final Object details;

    @l_2
    public final String getCode() {
        return this.code;
    }

    @m_2
    public final Object getDetails() {
        return this.details;
    }

    @Override
    @m_2
    public String getMessage() {
        return this.message;
    }

    public FlutterError(@l_2 String code, @m_2 String message, @m_2 Object details) {
        l0_2.p(code, "code");
        this.code = code;
        this.message = message;
        this.details = details;
    }

    // Each bit set in mask replaces the matching optional argument with null.
    public FlutterError(String code, String message, Object details, int mask, w_2 marker) {
        // Mask 6 nulls both message and details; bit 1 is never read, so code is always kept.
        this(code, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : details);
    }
}

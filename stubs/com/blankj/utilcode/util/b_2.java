package com.blankj.utilcode.util;

/** Stand-in for utilcode's AppUtils (foreground check) under its shortened name; hands on to AppUtils. */
public final class b_2 {
    private b_2() {
    }

    /** isAppForeground. */
    public static boolean P() {
        return AppUtils.isAppForeground();
    }
}

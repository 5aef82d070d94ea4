package ic;

import com.blankj.utilcode.util.GsonUtils;

/** Stand-in for utilcode's GsonUtils under its shortened name; hands on to GsonUtils. */
public final class h0_2 {
    private h0_2() {
    }

    /** toJson. */
    public static String v(Object object) {
        return GsonUtils.toJson(object);
    }

    /** fromJson. */
    public static <T> T h(String json, Class<T> type) {
        return GsonUtils.fromJson(json, type);
    }
}

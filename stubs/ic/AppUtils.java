package ic;

/** Stand-in for the app helpers the SDK names ic.AppUtils; hands on to utilcode's AppUtils. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The app's package name. */
    public static String getBundleId() {
        return com.blankj.utilcode.util.AppUtils.getAppPackageName();
    }
}

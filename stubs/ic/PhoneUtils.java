package ic;

/** Stand-in for the phone helpers the SDK names ic.PhoneUtils; hands on to utilcode's PhoneUtils. */
public final class PhoneUtils {
    private PhoneUtils() {
    }

    public static String getIMEI() {
        return com.blankj.utilcode.util.PhoneUtils.getIMEI();
    }

    public static boolean isPhone() {
        return com.blankj.utilcode.util.PhoneUtils.isPhone();
    }

    /** The SIM operator's name. */
    public static String getCarrier() {
        return com.blankj.utilcode.util.PhoneUtils.getSimOperatorName();
    }
}

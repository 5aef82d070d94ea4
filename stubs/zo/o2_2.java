package zo;

/** Stand-in for kotlin.Unit under its shortened name: the one value of a call that gives nothing. */
public final class o2_2 {
    public static final o2_2 a = new o2_2();

    private o2_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

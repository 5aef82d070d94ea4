package zo;

/** Stand-in for kotlin.Lazy under its shortened name; see {@link f0_2}. */
public interface d0_2<T> extends kotlin.Lazy<T> {
}

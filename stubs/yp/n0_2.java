package yp;

/** Stand-in for kotlin.jvm.internal.Lambda under its shortened name. */
public abstract class n0_2<R> extends kotlin.jvm.internal.Lambda<R> {
    protected n0_2(int arity) {
        super(arity);
    }
}

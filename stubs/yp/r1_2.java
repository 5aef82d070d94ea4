package yp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for kotlin.jvm.internal.SourceDebugExtension under its shortened name. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface r1_2 {
    String[] value();
}

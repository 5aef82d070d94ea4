package gu;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for org.jetbrains.annotations.NotNull under its shortened name. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface l_2 {
}

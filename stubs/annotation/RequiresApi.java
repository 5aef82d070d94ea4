package annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for androidx.annotation.RequiresApi under its shortened package. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface RequiresApi {
    int value();
}

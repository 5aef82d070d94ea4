package nullness;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Stand-in for androidx.annotation.NonNull under the name MainActivity imports. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NonNull {
}

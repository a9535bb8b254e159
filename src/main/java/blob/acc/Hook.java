package blob.acc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a layout setting. */
@Retention(RetentionPolicy.SOURCE)
public @interface Hook {
}

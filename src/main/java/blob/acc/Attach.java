package blob.acc;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a method that adds a child. */
@Retention(RetentionPolicy.SOURCE)
public @interface Attach {
}

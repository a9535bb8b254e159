/*
 * Runtime-visible annotation that carries a single alternative name string.
 */
package blob.web;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Alias {
    String value();
}

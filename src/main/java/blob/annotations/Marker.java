/*
 * A memberless annotation for types; with default retention, runtime reflection cannot see it.
 */
package blob.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface Marker {
}

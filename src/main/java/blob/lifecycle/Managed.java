package blob.lifecycle;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks a field the owner sets when it starts or gets a device.
 */
@Target(ElementType.FIELD)
public @interface Managed {
}

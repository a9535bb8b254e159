/*
 * Runtime method annotation describing a route: path value, name, type and async flag. Each member
 * defaults to empty, Object or false. The nested annotation names a field parameter.
 */
package blob.web;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Route {
    String value() default "";

    String name() default "";

    Class<?> type() default Object.class;

    boolean async() default false;

    @Target(ElementType.FIELD)
    @Retention(RetentionPolicy.RUNTIME)
    @interface RouteParam {
        String name();
    }
}

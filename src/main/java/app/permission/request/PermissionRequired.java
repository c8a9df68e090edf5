/*
 * Method annotation carrying one int, kept at runtime so it can be found by reflection.
 */
package app.permission.request;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface PermissionRequired {
    int value();
}

// Stands in for the mobile-backend SDK's @NCMBClassName (the SDK itself is not served), written from its callers.
package com.calralix.cloud.mb;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The backend's class name of an NCMBObject subclass, read at run time by NCMBObject.getClassName(Class).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface NCMBClassName {
    String value();
}

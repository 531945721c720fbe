// Stand-in for xUtils3 (org.xutils), not served by the registry: only the members this app calls.
package org.xutils.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
    String name();

    /** Extra SQL constraint appended to the column definition, e.g. "NOT NULL". */
    String property() default "";

    boolean isId() default false;

    /** For an integer id: let SQLite assign it on insert. */
    boolean autoGen() default true;
}

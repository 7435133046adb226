package android.extend.data.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the table an entity class is stored in, e.g. @Table("IN_ORDER"). ModelDao reads it at run
 * time; a subclass without its own @Table uses the table of the nearest annotated superclass.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
	/**
	 * Put into the SQL text unquoted, so it must be a plain table name.
	 */
	String value();
}

package android.extend.data.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps a field to a column, e.g. @Column("order_id"). Without a value the field name is the column
 * name. Only annotated fields are read from and written to the database.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	/**
	 * Column names are matched ignoring case, so "ORDER_ID" and "order_id" name the same column.
	 */
	String value() default "";

	/** The primary key column is the one that getById, update and delete match on. */
	boolean isPrimaryKey() default false;
}

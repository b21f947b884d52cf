// Stand-in for ActiveAndroid's @Column (not the real library): marks a Model field stored in a column.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	/** The column name; the field's name when empty. */
	String name() default "";

	/** What a unique constraint does on a clash; this stand-in makes no unique columns, so it has no effect. */
	ConflictAction onUniqueConflict() default ConflictAction.FAIL;

	enum ConflictAction {
		ROLLBACK, ABORT, FAIL, IGNORE, REPLACE
	}
}

package com.dramelia.xinhuagolden;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a member of a patch class whose body replaces the member with the same
 * name and parameter types in the originally loaded class.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
@interface HotReplace {
}

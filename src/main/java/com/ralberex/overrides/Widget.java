/*
 * Marker annotation for types; with SOURCE retention the compiler discards it, so it has no effect
 * at runtime.
 */
package com.ralberex.overrides;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.SOURCE)
public @interface  Widget{}

/*
 * Runtime field annotation holding a single string value, which can be read by reflection while
 * the app runs.
 */
package com.wellebex.findview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: preference 动态配置
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PreferenceInject {
	public String value();
}

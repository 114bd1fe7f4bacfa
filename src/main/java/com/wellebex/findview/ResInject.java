/*
 * Runtime field annotation that pairs a resource kind with a resource id, the two values
 * ResLoader.loadRes takes besides a context.
 */
package com.wellebex.findview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: res 动态配置
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ResInject {
	public ResType type();
	public int id();
}

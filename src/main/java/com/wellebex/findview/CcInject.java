package com.wellebex.findview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 自定义注解 @CcInject 用于实例化变量，优化View代码
 * 使用方法
 * @CcInject(id)
 * public TextView textView;
 * 注意 parentId默认为0
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CcInject {
	/**
     * The identifier for the view.
     */
	public int value();
	/**
     * The identifier for the view parent.
     */
	public int parentId() default 0;
}

package com.wellebex.findview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 自定义注解 @OnClick 给控件设置点击事件
 * 使用方法
 * @OnClick(id) 或 @OnClick(value = {id1, id2})
 * public void method(View view)
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
	/**
	 * The identifiers of the views whose clicks call the annotated method.
	 */
	public int[] value();
}

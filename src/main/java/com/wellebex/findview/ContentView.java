package com.wellebex.findview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Description: 自定义注解 @ContentView 给当前类动态设置布局
 * 使用方式
 * @ContentView(layId)
 * MainActivity extends Activity
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	/**
	 * Layout resource id set as the content view of the annotated class.
	 */
	public int value();
}

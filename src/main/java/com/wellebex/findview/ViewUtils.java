/*
 * Fills annotated fields and binds annotated click methods by reflection against a root view.
 * inject walks the target's class and then its superclasses. For each class it sets @CcInject
 * fields to views found under root, sets @ResInject fields to resources loaded by ResLoader, and
 * attaches a MethodClickListener for each id of each @OnClick method.
 */
package com.wellebex.findview;

import android.app.Activity;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Description: 注解注入工具, 实例化 @CcInject 变量, 绑定 @OnClick 方法, 加载 @ResInject 资源
 * Activity 中: ViewUtils.inject(this) (在 setContentView 之后)
 * Fragment 等: ViewUtils.inject(this, rootView)
 */
public class ViewUtils {

	private ViewUtils() {
	}

	public static void inject(Activity activity) {
		// Uses the window's decor view as root, so any view in the content layout can be found.
		inject(activity, activity.getWindow().getDecorView());
	}

	public static void inject(Object target, View root) {
		Class<?> clazz = target.getClass();
		// Subclass members are handled first, then each superclass, until the top of the hierarchy
		// or a class whose name starts with "android." or "java.".
		while (clazz != null && !clazz.getName().startsWith("android.") && !clazz.getName().startsWith("java.")) {
			for (Field field : clazz.getDeclaredFields()) {
				CcInject ccInject = field.getAnnotation(CcInject.class);
				if (ccInject != null) {
					View view = findView(root, ccInject.value(), ccInject.parentId());
					// A view that is not found is skipped silently, leaving the field as it was.
					if (view != null) {
						setField(field, target, view);
					}
				}
				ResInject resInject = field.getAnnotation(ResInject.class);
				// Resources need root's context, so they are skipped when root is null.
				if (resInject != null && root != null) {
					Object res = ResLoader.loadRes(resInject.type(), root.getContext(), resInject.id());
					if (res != null) {
						setField(field, target, res);
					}
				}
			}
			for (final Method method : clazz.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				// Lets private annotated methods be invoked from the listener.
				method.setAccessible(true);
				for (int id : onClick.value()) {
					// Click ids are searched from root directly, with no parent scoping.
					View view = findView(root, id, 0);
					if (view != null) {
						view.setOnClickListener(new MethodClickListener(target, method));
					}
				}
			}
			clazz = clazz.getSuperclass();
		}
	}

	private static View findView(View root, int id, int parentId) {
		if (root == null) {
			return null;
		}
		// A positive parentId limits the search to that parent's subtree, and a missing parent
		// yields null; zero or less searches the whole root.
		if (parentId > 0) {
			View parent = root.findViewById(parentId);
			return parent == null ? null : parent.findViewById(id);
		}
		return root.findViewById(id);
	}

	private static void setField(Field field, Object target, Object value) {
		try {
			field.setAccessible(true);
			field.set(target, value);
		} catch (IllegalAccessException e) {
			// An access failure surfaces as an unchecked exception instead of being ignored.
			throw new RuntimeException(e);
		}
	}

	private static class MethodClickListener implements View.OnClickListener {
		private final Object target;
		private final Method method;

		MethodClickListener(Object target, Method method) {
			this.target = target;
			this.method = method;
		}

		@Override
		public void onClick(View v) {
			try {
				// Methods with no parameters are called without arguments; any other method gets
				// the clicked view as its one argument.
				if (method.getParameterTypes().length == 0) {
					method.invoke(target);
				} else {
					method.invoke(target, v);
				}
			} catch (Exception e) {
				// Anything the invoked method throws is rethrown unchecked, so it fails the click
				// rather than vanishing.
				throw new RuntimeException(e);
			}
		}
	}
}

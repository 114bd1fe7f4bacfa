/*
 * Loads one Android resource, chosen by kind and id, and returns it as a plain Object that the
 * caller must cast.
 */
package com.wellebex.findview;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {
	/**
	 * Returns null when context is null, when id is below 1, or when type matches no case.
	 * Otherwise the switch calls the matching Resources or AnimationUtils getter, so boolean, int
	 * and float results come back boxed. Exceptions from those getters, such as an id that names
	 * no resource, are not caught here.
	 */
	public static Object loadRes(ResType type, Context context, int id) {
		Object res = null;
		if(context != null && id >= 1) {
			switch(type) {
			case Animation:
				res = AnimationUtils.loadAnimation(context, id);
				break;
			case Boolean:
				res = context.getResources().getBoolean(id);
				break;
			case Color:
				res = context.getResources().getColor(id);
				break;
			case ColorStateList:
				res = context.getResources().getColorStateList(id);
				break;
			case Dimension:
				// getDimension returns a float scaled by the display metrics; the two pixel
				// variants turn that value into an int, one truncating and one rounding.
				res = context.getResources().getDimension(id);
				break;
			case DimensionPixelOffset:
				res = context.getResources().getDimensionPixelOffset(id);
				break;
			case DimensionPixelSize:
				res = context.getResources().getDimensionPixelSize(id);
				break;
			case Drawable:
				res = context.getResources().getDrawable(id);
				break;
			case Integer:
				res = context.getResources().getInteger(id);
				break;
			case IntArray:
				res = context.getResources().getIntArray(id);
				break;
			case Movie:
				res = context.getResources().getMovie(id);
				break;
			case String:
				res = context.getResources().getString(id);
				break;
			case StringArray:
				res = context.getResources().getStringArray(id);
				break;
			case Text:
				res = context.getResources().getText(id);
				break;
			case TextArray:
				res = context.getResources().getTextArray(id);
				break;
			case Xml:
				res = context.getResources().getXml(id);
				break;
			default:
				break;
			}
		}
		return res;
	}
}

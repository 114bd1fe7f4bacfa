package com.wellebex.findview;

/**
 * Description: @ResInject 可加载的资源类型, 由 ResLoader 按类型读取
 */
public enum ResType {
	Animation,
	Boolean,
	Color,
	ColorStateList,
	Dimension,
	DimensionPixelOffset,
	DimensionPixelSize,
	Drawable,
	Integer,
	IntArray,
	Movie,
	String,
	StringArray,
	Text,
	TextArray,
	Xml
}

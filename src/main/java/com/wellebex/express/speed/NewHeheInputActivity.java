package com.wellebex.express.speed;

/**
 * 单件录入（录入模式1）：即 ExpressInputActivity 的键盘录入，
 * HehePhones 与 phones 是同一个手机号输入缓存，供语音识别写入。
 */
public class NewHeheInputActivity extends ExpressInputActivity {

	public static StringBuilder HehePhones = phones;

}

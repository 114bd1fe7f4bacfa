package com.wellebex.gson;

/**
 * 方案列表
 */
public class SchememsForRows {

	
}

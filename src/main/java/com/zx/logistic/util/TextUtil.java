/*
 * Static input checks that never throw on null: null counts as empty and fails both format checks.
 */
package com.zx.logistic.util;

import java.util.regex.Pattern;

/**
 * 文本校验
 */
public class TextUtil {

	/**
	 * Matches exactly seven characters: one CJK ideograph, one uppercase letter, then five
	 * uppercase letters or digits. Lowercase input fails.
	 */
	private static final Pattern CAR_NUMBER = Pattern.compile("^[\u4e00-\u9fa5][A-Z][A-Z0-9]{5}$");
	private static final Pattern MOBILE_NUMBER = Pattern.compile("^1\\d{10}$");

	public static boolean isEmpty(String text) {
		// Text made only of whitespace also counts as empty.
		return text == null || text.trim().length() == 0;
	}

	/** 车牌号：省份简称 + 字母 + 5位字母或数字 */
	public static boolean isCarNumber(String text) {
		return text != null && CAR_NUMBER.matcher(text).matches();
	}

	public static boolean isMobileNumber(String text) {
		return text != null && MOBILE_NUMBER.matcher(text).matches();
	}
}

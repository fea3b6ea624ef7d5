/*
 * Null-or-blank check; trim treats every character up to space as blank.
 */
package com.braverel.share.util;

public class StringUtil {
	/** null 或空白时为 true */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}

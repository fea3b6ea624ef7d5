package com.braverel.share.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * 按编号的格式把字符串转为日期
	 * <p>
	 * @param date 日期字符串
	 * @param format 4 为 yyyyMMdd，6 为 yyyy-M-d
	 * @return Date 不能解析时返回 null
	 */
	public static Date getDate(String date, int format) {
		String pattern = format == 4 ? "yyyyMMdd" : format == 6 ? "yyyy-M-d" : null;
		try {
			return new SimpleDateFormat(pattern).parse(date);
		} catch (ParseException e) {
			return null;
		}
	}
}

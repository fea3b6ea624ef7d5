/*
 * Tests Foo's week labelling, notice scheduling and picture export, along with the recursive
 * cleanup the export test needs. Dates are built through DateUtil in yyyy-M-d form.
 */
package com.braverel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.braverel.share.util.DateUtil;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Test;

public class FooTest {
	private final Foo foo = new Foo();

	@Test
	public void weeklyNamesSplitsTheMonthIntoMondayWeeks() {
		// The labels cover the whole month of the given yyyyMMdd day. The first label runs from
		// the 1st to the first Sunday, the others run Monday to Sunday, and the last stops at the
		// month's end; a month starting on a Monday has no short first week.
		assertEquals("[5.1-5.5, 5.6-5.12, 5.13-5.19, 5.20-5.26, 5.27-5.31]",
				Arrays.toString(foo.weeklyNames("20130530")));
		assertEquals("[9.1-9.1, 9.2-9.8, 9.9-9.15, 9.16-9.22, 9.23-9.29, 9.30-9.30]",
				Arrays.toString(foo.weeklyNames("20130915")));
		assertEquals("[2.1-2.7, 2.8-2.14, 2.15-2.21, 2.22-2.28]", Arrays.toString(foo.weeklyNames("20100201")));
	}

	@Test
	public void isNoticeTimeFollowsEachCycle() {
		// 2013-5-1 和 2013-5-15、2013-5-22 都是星期三 (3)
		assertTrue(foo.isNoticeTime(date("2013-5-1"), 7, 3, date("2013-5-22")));
		// With a seven-day cycle the day argument is a weekday, so weekday 4 rejects a Wednesday.
		assertFalse(foo.isNoticeTime(date("2013-5-1"), 7, 4, date("2013-5-22")));
		assertTrue(foo.isNoticeTime(date("2013-5-1"), 14, 3, date("2013-5-15")));
		// A 14-day cycle hits every second week from the start, so three weeks after the start is
		// false.
		assertFalse(foo.isNoticeTime(date("2013-5-1"), 14, 3, date("2013-5-22")));
		assertTrue(foo.isNoticeTime(date("2013-5-1"), 21, 3, date("2013-5-22")));
		// 跨年：2013-12-25 之后第三周的星期三
		assertTrue(foo.isNoticeTime(date("2013-12-25"), 21, 3, date("2014-1-15")));
		// A 30-day cycle reads day as a day of the month, and day 31 lands on a shorter month's
		// last day only.
		assertTrue(foo.isNoticeTime(date("2013-5-1"), 30, 15, date("2013-5-15")));
		assertTrue(foo.isNoticeTime(date("2013-1-31"), 30, 31, date("2013-2-28")));
		assertFalse(foo.isNoticeTime(date("2013-1-31"), 30, 31, date("2013-2-27")));
	}

	@Test
	public void createPicWritesTheStampIntoAWorkbook() throws Exception {
		// createPic 的模板目录写死在 Foo 里，Linux 下相对于工作目录
		String source = new String(Files.readAllBytes(Paths.get("src/main/java/com/braverel/Foo.java")), "UTF-8");
		Matcher m = Pattern.compile("templatePath = \"(.*)\"").matcher(source);
		assertTrue(m.find());
		File dir = new File(m.group(1));
		File top = new File(m.group(1).split("/")[0]);
		// The top directory must not exist yet, so the finally block deletes only what this test
		// created.
		assertFalse(top.exists());
		try {
			assertTrue(dir.mkdirs());
			Files.copy(Paths.get("src/main/webapp/WEB-INF/files/template/braverelStamp.png"),
					new File(dir, "braverelStamp.png").toPath());
			Foo.createPic();
			HSSFWorkbook wb = new HSSFWorkbook(new FileInputStream(new File(dir, "testATMEL2.xls")));
			assertEquals(1, wb.getAllPictures().size());
			wb.close();
		} finally {
			delete(top);
		}
	}

	private static Date date(String date) {
		return DateUtil.getDate(date, 6);
	}

	private static void delete(File file) {
		// Children are deleted first because File.delete fails on a non-empty directory; listFiles
		// is null for a plain file.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}

/*
 * Holds three independent date and spreadsheet helpers. weeklyNames splits the month of a given
 * date into Monday-start weeks and returns "month.day-month.day" labels. isNoticeTime decides
 * whether a run date hits a reminder on a weekly, two-weekly, three-weekly or monthly cycle
 * counted from the creation date's week. createPic places a PNG image on a new Excel sheet and
 * writes the workbook to disk. The methods share no state: each builds its own Calendar or
 * streams.
 */
package com.braverel;

import com.braverel.share.util.DateUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class Foo {
	private static final Logger log = Logger.getLogger(Foo.class);

	/**
	 * Runs weeklyNames on a fixed date and discards the labels.
	 */
	public static void main(String[] args) throws Exception{
		new Foo().weeklyNames("20130530");
	}
	
	/**
	 * 一个月按照7天来计算，划分为几周。如果最后一周不满7天，按照原有天数来划分周。
	 * <p>
	 * @param queryDate 标准日期
	 * @return String[] 返回一个月几周的开始月.日-结束月.日
	 */
	public String[] weeklyNames(String queryDate) {
		// The second argument picks a parse pattern inside DateUtil; only the year and month of
		// the result are used below.
		Date inputDate = DateUtil.getDate(queryDate, 4);

		Calendar calendar = Calendar.getInstance();   

		calendar.setTime(inputDate);

		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH)+1;
		int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);//本月多少天
		// getMinimum gives 1 for a Gregorian calendar; it starts both the first label and the
		// weekStart counter.
		int firstDay = calendar.getMinimum(Calendar.DAY_OF_MONTH);//本月第一天

		// This must come before getActualMaximum(WEEK_OF_MONTH), because the week count depends on
		// the first day of the week.
		calendar.setFirstDayOfWeek(Calendar.MONDAY);//本来是星期天开始

		int weekNum = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);//一月划分几周

		// Rebuilds the 1st of the month as text and reparses it with another DateUtil pattern; the
		// month is not zero-padded.
		String MonthFirstDay = year+"-"+month+"-"+firstDay;

		Date firstDate = DateUtil.getDate(MonthFirstDay, 6);//月初
		calendar.setTime(firstDate);


		// Gives 1 for Monday through 7 for Sunday.
		int firstDateWeekIndex = (calendar.get(Calendar.DAY_OF_WEEK)+5)%7+1;//月初曰期为星期几

		 String[] weeklyNames = new String[weekNum];
		
		int weekStart = firstDay;
		int WeekIndex = firstDateWeekIndex;
		// Starting at 8 makes the first week end on 8 - WeekIndex, its Sunday; later weeks end on
		// weekStart + 6.
		int weekEnd = 8;
		
		// For a date in May 2013 the 1st is a Wednesday (index 3) and weekNum is 5, giving
		// 5.1-5.5, 5.6-5.12, 5.13-5.19, 5.20-5.26 and 5.27-5.31.
		for (int i = 0; i < weekNum; i++) {
			
			 weeklyNames[i] = month+"."+weekStart+"-"+month+"."+(weekEnd-WeekIndex);
			
			//最后一周
			if(i==weekNum-1){
				// The last label is overwritten to end on the month's final day, which clips it
				// when the month ends before Sunday.
				weeklyNames[i] = month+"."+weekStart+"-"+month+"."+lastDay;
				
			}
			// Jumps to the next Monday: from index 3, 1 + 7 - 2 = 6; once WeekIndex is reset to 1
			// this is a plain +7.
			weekStart = weekStart+7+(1-WeekIndex);
			weekEnd = weekStart+7;
			
			WeekIndex =1;
		}

		return weeklyNames;
	}
	
	
	/**
	 * 判断当前时间是否为提醒时间
	 * <p>
	 * @param createDate 创建时间
	 * @param noticeCaycle 周期
	 * @param noticeDay 提醒日期
	 * @param cDate 执行时间
	 * @return boolean  true 为提醒时间   默认false
	 */
	public boolean isNoticeTime(Date createDate, Integer noticeCaycle,Integer noticeDay,Date cDate){
		Calendar c = Calendar.getInstance();
		c.setTime(createDate);
		// Steps back to the first day of createDate's week, using the calendar's default first day
		// rather than the Monday that weeklyNames sets; the time of day is kept.
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK)-c.getFirstDayOfWeek()+7)%7));
		long createWeek = c.getTimeInMillis(); //制定日期所在周的第一天
		
		c.setTime(cDate);
		int lastDay = c.getActualMaximum(Calendar.DATE); //本月总天数

		
		int newDay = c.get(Calendar.DATE);  //当前日子
		// Sunday gives 0, Monday 1, through Saturday 6; weekly noticeDay values are matched on
		// this scale.
		int nowWeekDay = c.get(Calendar.DAY_OF_WEEK)-1;//第当前周几
		c.add(Calendar.DATE, -((c.get(Calendar.DAY_OF_WEEK)-c.getFirstDayOfWeek()+7)%7));
		// Rounding the millisecond gap absorbs daylight-saving shifts and differing times of day;
		// the count is negative when cDate precedes createDate.
		long nowWeek = Math.round((c.getTimeInMillis()-createWeek)/(7*24*3600*1000.0)); //当前日期是创建周之后第几周，跨年也连续
		
		//周
		if(noticeCaycle==7){
			if(noticeDay==nowWeekDay){ //每一周的提醒日期和当前周的日期相等
				return true;
			}
		//双周
		}else if (noticeCaycle==14) {
			// An even gap in weeks, including the creation week itself.
			if(Math.abs(nowWeek)%2==0 ){//提醒周和创建周相差为双周
				if(noticeDay==nowWeekDay){
					return true;
				}
			}
			
		//每三周
		}else if (noticeCaycle==21) {
			// A gap of 6 weeks passes (6 % 3 == 0), a gap of 4 does not.
			if(Math.abs(nowWeek)%3==0 ){//提醒周和创建周相差为三周的倍数
				if(noticeDay==nowWeekDay){
					return true;
				}
			}
			
		//月
		}else if(noticeCaycle==30){
			 if(noticeDay==newDay){//每一月的提醒日期和当前日期相等
				 return true;
			 }
			 
			 // noticeDay 31 fires on 30 April; noticeDay 30 or 31 fires on 28 February in a
			 // non-leap year.
			 if (newDay==lastDay&&noticeDay>lastDay) { //最后一天并大于本月最后一天
				return true;
			}
		}
		return false;
	}
	
	public static void createPic() throws IOException{
		ByteArrayOutputStream byteArrayOut=null;
		FileOutputStream fileOut = null;
		//图片一导出到单元格B2中  
		try{
		    byteArrayOut = new ByteArrayOutputStream();
		    BufferedImage bufferImg = null;
		    //先把读进来的图片放到一个ByteArrayOutputStream中，以便产生ByteArray   
		    String templatePath = "D:/dev/workspace/cogobuy/src/main/webapp/WEB-INF/files/template";
		    bufferImg = ImageIO.read(new File(templatePath+"/braverelStamp.png"));
		    // addPicture takes encoded bytes, so the decoded image is written back to PNG in
		    // memory.
		    ImageIO.write(bufferImg, "png", byteArrayOut);    
		    HSSFWorkbook wb = new HSSFWorkbook();
		    HSSFSheet sheet1 = wb.createSheet("pic");
	    	HSSFPatriarch patriarch = sheet1.createDrawingPatriarch();  
	        // Zero-based indexes: from column 1, row 1 (B2) to column 10, row 20 (K21), ending 512
	        // of 1023 width units and 255 of 255 height units into that last cell.
	        HSSFClientAnchor anchor = new HSSFClientAnchor(0,0,512,255, (short)1, 1, (short)10, 20);
	        patriarch.createPicture(anchor,wb.addPicture(byteArrayOut.toByteArray(), HSSFWorkbook.PICTURE_TYPE_PNG));
		    fileOut = new FileOutputStream(templatePath+"/"+"testATMEL2.xls");
		    wb.write(fileOut);
		    fileOut.close();
		}catch(IOException io){
			io.printStackTrace();
			// Printed, then rethrown so the caller still sees the failure.
			throw io;
		}finally{
			// fileOut stays null when the failure happened before the output file was opened.
			if(fileOut != null){
				try {
					fileOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	 
}

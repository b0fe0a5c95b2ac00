/*
 * Formats the current time, a Date, or an epoch millisecond value into fixed date and time
 * patterns, and computes dates a number of days from today. Each method builds its own
 * SimpleDateFormat or Calendar, so nothing is shared between calls. Methods that set the
 * Asia/Shanghai zone print the same text on every device. The rest use the device's default zone,
 * so one timestamp can print differently in the two groups.
 */
package com.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期获取锦集
 *
 */
public class DateFormatUtil {
    /**
     * 获取当前日期: yyyy-MM-dd
     *
     * @return
     */
    public static final String getCurrentDate() {
        // No zone is set, so the date is that of the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(new Date());
    }

    /**
     * 获取当前日期: yyyyMMdd
     *
     * @return
     */
    public static final String getCurrentDate2() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间: HH-mm-ss
     *
     * @return
     */
    public static final String getCurrentTime() {
        // Hyphens separate hours, minutes and seconds, and HH gives a 00 to 23 hour.
        SimpleDateFormat sdf = new SimpleDateFormat("HH-mm-ss");
        return sdf.format(new Date());
    }

    /**
     * 获取当前年份: yyyy
     *
     * @return
     */
    public static final String getCurrentYear() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        return sdf.format(new Date());
    }

    /**
     * 获取当前月份: MM
     *
     * @return
     */
    public static final String getCurrentMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        return sdf.format(new Date());
    }

    /**
     * 获取当前日期: dd
     *
     * @return
     */
    public static final String getCurrentDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date());
    }

    /**
     * 获取当前时间: yyyy-MM
     *
     * @return
     */
    public static final String getDateYearMonth() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        return sdf.format(new Date());
    }

    /**
     * 获取当前日期: MM-dd
     *
     * @return
     */
    public static final String getDateMonthDay() {
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        return sdf.format(new Date());
    }

    /**
     * Uses the default locale and default zone of the device.
     */
    public static String dateToYearMonthDay(Date date){
        SimpleDateFormat format  =   new SimpleDateFormat( "yyyy-MM-dd" , Locale.getDefault());
        return format.format(date);
    }

    /**
     * 时间戳转化成时间
     * @param timeStamp
     * @return
     */
    public static String timestampToDate(long timeStamp){
        // timeStamp is read as milliseconds since the epoch; a value in seconds would print a date
        // near the epoch.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
        long  lcc = Long.valueOf(timeStamp);
        String times = sdr.format(new Date(timeStamp));
        return  times;
    }

    public static String timestampToDateStr(long timeStamp){
        // Chinese year, month and day markers replace the hyphens; the zone is the device default.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
        long  lcc = Long.valueOf(timeStamp);
        String times = sdr.format(new Date(timeStamp));
        return  times;
    }

    public static String timestampToMonthDay(long timeStamp){
        SimpleDateFormat sdr = new SimpleDateFormat("MM-dd",Locale.CHINA);
        long  lcc = Long.valueOf(timeStamp);
        String times = sdr.format(new Date(timeStamp));
        return  times;
    }

    public static String timestampToDateHourMinutesSecond(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        // Fixing the zone makes the output independent of the device setting: time 0 prints with
        // hour 08 because this zone is eight hours ahead of UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    public static String timestampToDateHourMinutes(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    public static String timestampToMonthDayHourMinutes(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    public static String timestampToMonthDayHourMinutes2(long time){
        // Two spaces sit between the date and the time, and the zone is fixed to Shanghai.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日  HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    public static String timestampToHourMinutes(long time){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    public static String timestampToMonthDayHourMinutesSeconds(long time){
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    public static String timestampToYearMonthDayHourMinutes(long time){
        // The pattern prints month, day, hour, minute and second with no year, the same output as
        // timestampToMonthDayHourMinutesSeconds.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }


    public static String timestampToDateSp(long time){
        // yy keeps only the last two digits of the year, and slashes separate the date parts.
        SimpleDateFormat sdf = new SimpleDateFormat("yy/MM/dd HH:mm", Locale.CHINA);
       sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        String times=sdf.format(new Date(time));
        return  times;
    }

    /**
     * Same pattern and zone as timestampToDateHourMinutesSecond, taking a Date instead of a
     * millisecond value.
     */
    public static String dateToDateHourMinutesSecond(Date date){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(date);
    }

    /**
     * day >0 后延时天数, 返回 yyyy-MM-dd
     * @return
     */
    public static String spanningYmd(int  day){
        Calendar  curDate =  Calendar.getInstance();
        Calendar  timeOfCalendar =  Calendar.getInstance();
        timeOfCalendar.setTime(curDate.getTime());
        //后延时天数
        int  cur = timeOfCalendar.get(Calendar.DAY_OF_MONTH);

        // Calendar is lenient by default, so a day of month past the end rolls into the next month
        // or year. On day 30 of a 31-day month, day = 3 sets DATE to 33, giving day 2 of the next
        // month; negative values move back the same way.
        timeOfCalendar.set(Calendar.DATE,(cur + day));
        int  year =timeOfCalendar.get(Calendar.YEAR);
        String  month = "";
        String  sday = "";
        // MONTH is zero-based, so 1 is added, and single-digit months get a leading zero: MONTH 2
        // becomes "03".
        if((timeOfCalendar.get(Calendar.MONTH)+1)<10) {
            month="0"+(timeOfCalendar.get(Calendar.MONTH)+1);
        }else {
            month=""+(timeOfCalendar.get(Calendar.MONTH)+1);
        }
        // Days below 10 are padded the same way, so day 5 becomes "05".
        if((timeOfCalendar.get(Calendar.DATE))<10) {
            sday="0"+(timeOfCalendar.get(Calendar.DATE));
        }else {
            sday=""+(timeOfCalendar.get(Calendar.DATE));
        }
        // The time of day is carried over from now but not printed, and the date follows the
        // device's default zone.
        String  str = year + "-" + month + "-" + sday;
        return str;
    }


    /**
     * day >0 后延时天数, 返回 MM-dd
     * @return
     */
    public static String spanningMd(int  day){
        Calendar  curDate =  Calendar.getInstance();
        Calendar  timeOfCalendar =  Calendar.getInstance();
        timeOfCalendar.setTime(curDate.getTime());
        //后延时天数
        int  cur = timeOfCalendar.get(Calendar.DAY_OF_MONTH);
        // Same rollover as spanningYmd; the year can change but is dropped from the MM-dd result.
        timeOfCalendar.set(Calendar.DATE,(cur + day));
        String  month = "";
        String  sday = "";
        if((timeOfCalendar.get(Calendar.MONTH)+1)<10) {
            month="0"+(timeOfCalendar.get(Calendar.MONTH)+1);
        }else {
            month=""+(timeOfCalendar.get(Calendar.MONTH)+1);
        }
        if((timeOfCalendar.get(Calendar.DATE))<10) {
            sday="0"+(timeOfCalendar.get(Calendar.DATE));
        }else {
            sday=""+(timeOfCalendar.get(Calendar.DATE));
        }
        String  str =  month + "-" + sday;
        return str;
    }

    /**
     * 时间戳转时分秒
     * @param timetemp
     * @return
     */
    public static String getHMS(long timetemp) {
        // The Calendar only turns the millisecond value into a Date, which is then printed on a
        // 24-hour clock in the default zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timetemp);
        SimpleDateFormat fmat = new SimpleDateFormat("HH:mm:ss");
        String time = fmat.format(calendar.getTime());
        return time;
    }


    /**
     * 时间戳转时分，按毫秒级
     * @param timetemp
     * @return
     */
    public static String getHM(long timetemp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timetemp);
        // Unlike timestampToHourMinutes, this version follows the device's default zone.
        SimpleDateFormat fmat = new SimpleDateFormat("HH:mm");
        String time = fmat.format(calendar.getTime());
        return time;
    }


    public static String timestampToMd(long timeStamp){
        SimpleDateFormat sdr = new SimpleDateFormat("MM/dd",Locale.CHINA);
        long  lcc = Long.valueOf(timeStamp);
        String times = sdr.format(new Date(timeStamp));
        return  times;
    }



    /**
     * 根据时间戳获取星期几
     *
     * @param seconds
     * @return
     */
    public static String getWeekDay(long seconds) {
        // The argument is read as milliseconds since the epoch.
        Date date = new Date(seconds);
        String Week = "";

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday in the default zone, so exactly one
        // branch matches and the += appends to the empty string once.
        int wek = c.get(Calendar.DAY_OF_WEEK);
        if (wek == 1) {
            Week += "星期日";
        }
        if (wek == 2) {
            Week += "星期一";
        }
        if (wek == 3) {
            Week += "星期二";
        }
        if (wek == 4) {
            Week += "星期三";
        }
        if (wek == 5) {
            Week += "星期四";
        }
        if (wek == 6) {
            Week += "星期五";
        }
        if (wek == 7) {
            Week += "星期六";
        }

        return Week;
    }

    /**
     * 获取 上午或下午
     * @return
     */
    public static String getAPM(){
        long time = System.currentTimeMillis();
        String time2= "";
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);
        mCalendar.get(Calendar.HOUR);//获取小时
        // AM_PM is 0 before noon and 1 from noon on, judged in the device's default zone.
        int AP = mCalendar.get(Calendar.AM_PM); //判断上下午
        if(AP==0){
            time2 ="上午";
        }else{
            time2 ="下午";
        }
        return time2;
    }

}

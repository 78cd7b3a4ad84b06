/*
 * Static date helpers built on SimpleDateFormat and Calendar. They shift the current or a given
 * time by a calendar field, convert between Date and text in fixed patterns, and turn seconds or
 * hour and minute pairs into zero-padded clock text. They also compute age in whole years. Each
 * call builds its own formatter and calendar, so calls share no state. formatDateString,
 * formatDateToString and formatStringToDate catch errors and return "" or null, while the
 * DateTimeAdd methods, parse and getAge let exceptions through.
 */
package com.calreria.health.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils {

    /**
     * Starts from the current time and adds value units of the Calendar field. For example,
     * field = Calendar.DAY_OF_MONTH with value = -1 gives the day before today. An invalid
     * pattern throws.
     */
    public static String DateTimeAdd(int field, int value, String pattern) {
        Calendar cl = Calendar.getInstance();
        // gc starts at the current moment, so set overwrites only year through minute, and its
        // second and millisecond keep the current clock's values.
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH),
                cl.get(Calendar.DAY_OF_MONTH),
                cl.get(Calendar.HOUR_OF_DAY), cl.get(Calendar.MINUTE));
        // add carries into larger fields, so adding -1 to DAY_OF_MONTH on the first of a month
        // lands on the previous month's last day.
        gc.add(field, value);
        Date date = gc.getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Copies the date down to the second and then adds value to the Calendar field. Milliseconds
     * come from the current clock, not from date.
     */
    public static String DateTimeAdd(Date date, int field, int value, String pattern) {
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        GregorianCalendar gc = new GregorianCalendar();
        gc.set(cl.get(Calendar.YEAR), cl.get(Calendar.MONTH),
                cl.get(Calendar.DAY_OF_MONTH),
                cl.get(Calendar.HOUR_OF_DAY), cl.get(Calendar.MINUTE),cl.get(Calendar.SECOND));
        // Example: adding 2 to HOUR_OF_DAY at 23:30:00 gives 01:30:00 on the following day.
        gc.add(field, value);
        Date datenew = gc.getTime();
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(datenew);
    }

    public static String getCurrentTime(){
        Calendar c = Calendar.getInstance();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(c.getTime()) ;
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" and writes month, day and time without the year, so month 03, day
     * 07 at 08:05 becomes "03月07日 08:05". Parsing stops after the minutes, so trailing seconds are
     * ignored, and any failure returns "".
     */
    public static String formatDateString(String date) {
        String dateString = "";
        SimpleDateFormat outputFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        try {
            Date parsed = format.parse(date);
            dateString = outputFormat.format(parsed);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    public static String formatDateToString(Date date) {
        String dateString = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            dateString = format.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateString;
    }

    /**
     * Returns null when the text does not parse as "yyyy-MM-dd HH:mm:ss", so callers must check
     * for null before using the result.
     */
    public static Date formatStringToDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date parsedDate = null;
        try {
            parsedDate = format.parse(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    public static String GetCurrentSystemTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        return simpleDateFormat.format(new Date(System.currentTimeMillis())); //获取当前时间
    }

    /**
     * Each value below 10 gets a leading zero: (7, 5) gives "07:05" and (12, 30) gives "12:30".
     */
    public static String getTimeStr(int Hours, int Mins) {
        String hStr;
        String mStr;
        if (Hours < 10) {
            hStr = "0" + Hours;
        } else {
            hStr = "" + Hours;
        }

        if (Mins < 10) {
            mStr = "0" + Mins;
        } else {
            mStr = "" + Mins;
        }
        return hStr + ":" + mStr;
    }

    /**
     * time is a count of seconds. For 3725 the remainder is 5 seconds and the quotient is 62
     * minutes, which split into 1 hour and 2 minutes, giving "01:02:05". For 125 the result is
     * "00:02:05". Hours are not capped at 24.
     */
    public static String getTimeString(long time) {
        long second = time % 60;
        long mins = time / 60;
        long hour = 0;
        if (mins >= 60) {
            hour = mins / 60;
            mins = mins % 60;
        }
        String secondString = "";
        String minsString = "";
        String hourString = "";
        if (second < 10) {
            secondString = "0" + second;
        } else {
            secondString = "" + second;
        }

        if (mins < 10) {
            minsString = "0" + mins;
        } else {
            minsString = "" + mins;
        }

        if (hour < 10) {
            hourString = "0" + hour;
        } else {
            hourString = "" + hour;
        }

        // When hour is 0, hourString is already "00", so both branches produce the same shape.
        if (hour != 0) {
            return hourString + ":" + minsString + ":" + secondString;
        } else {
            return "00" + ":" + minsString + ":" + secondString;
        }
    }

    /**
     * 将字符串（yyyy-MM-dd）转为日期
     *
     * @param user_time 日期字符串
     * @return 解析后的日期
     */
    public static Date parse(String user_time) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.parse(user_time);
    }

    public static int getAge(Date birthDay) throws Exception {
        Calendar cal = Calendar.getInstance();

        if (cal.getTime().before(birthDay)) {
            throw new IllegalArgumentException(
                    "The birthDay is before Now.It's unbelievable!");
        }

        int yearNow = cal.get(Calendar.YEAR);
        int monthNow = cal.get(Calendar.MONTH);
        int dayOfMonthNow = cal.get(Calendar.DAY_OF_MONTH);
        // cal is reused for birthDay here, which is why the current year, month and day were
        // copied out first.
        cal.setTime(birthDay);

        int yearBirth = cal.get(Calendar.YEAR);
        int monthBirth = cal.get(Calendar.MONTH);
        int dayOfMonthBirth = cal.get(Calendar.DAY_OF_MONTH);

        // Starts from the year difference and subtracts one if this year's birthday has not come
        // yet, either because the birth month is later or because the month matches but the day is
        // later. For example, a person born on day 20 of the current month and checked on day 10
        // loses one year.
        int age = yearNow - yearBirth;

        if (monthNow <= monthBirth) {
            if (monthNow == monthBirth) {
                // monthNow==monthBirth
                if (dayOfMonthNow < dayOfMonthBirth) {
                    age--;
                }
            } else {
                // monthNow<monthBirth
                age--;
            }
        }
        return age;
    }

}

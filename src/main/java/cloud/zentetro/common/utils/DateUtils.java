/*
 * Static helpers that compare epoch-millisecond times with the clock or with each other, parse and
 * format date strings, and move a Calendar by a day. Comparisons use a Calendar in the default
 * time zone. Parse and format helpers return 0, false or null instead of throwing, and each call
 * builds its own SimpleDateFormat.
 */
package cloud.zentetro.common.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * True when fewer than millisPeriod milliseconds have passed since startTime; a startTime in
     * the future also gives true, since the difference is negative.
     */
    public static boolean isWithinPeriod(long millisPeriod, long startTime) {
        return (System.currentTimeMillis() - startTime) < millisPeriod;
    }

    /**
     * Same test as isWithinPeriod with the arguments in the opposite order, so swapping them at a
     * call site changes the result without any error.
     */
    public static boolean isWithinPeriodSince(long startTime, long millisPeriod) {
        return (System.currentTimeMillis() - startTime) < millisPeriod;
    }

    public static boolean isToday(long milliseconds) {
        return isSameDayAsNow(milliseconds);
    }

    public static boolean isSameDayAsNow(long milliseconds) {
        return isSameDay(milliseconds, System.currentTimeMillis());
    }

    /**
     * Month is 1-based here and shifted to Calendar's 0-based field, so month 1 becomes MONTH 0.
     * Hour, minute and second keep the current time of day.
     */
    public static Calendar createCalendar(int year, int month, int day) {
        Calendar cal = Calendar.getInstance();
        cal.set(year, month-1, day);
        return cal;
    }

    /**
     * Relies on the lenient default Calendar: on day 1 of a year the new DAY_OF_YEAR is 0, which
     * normalises to the last day of the previous year. It mutates and returns its argument.
     */
    private static Calendar previousDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)-1);
        return calendar;
    }

    private static Calendar nextDay(Calendar calendar) {
        calendar.set(Calendar.DAY_OF_YEAR, calendar.get(Calendar.DAY_OF_YEAR)+1);
        return calendar;
    }

    public static void printDate(Calendar calendar) {
        System.out.println(
                calendar.get(Calendar.YEAR)
                        + "-"
                        + (calendar.get(Calendar.MONTH) + 1)
                        + "-"
                        + calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static boolean isElapsedWithin(long recordedTime, long milliseconds) {
        return (System.currentTimeMillis() - recordedTime) < milliseconds;
    }

    /**
     * Month and year must both match, so the same month in two different years gives false.
     */
    public static boolean isSameMonth(long milliSeconds1, long milliSeconds2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliSeconds1);
        int firstMonth = cal.get(Calendar.MONTH);
        int firstYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(milliSeconds2);
        int secondMonth = cal.get(Calendar.MONTH);
        int secondYear = cal.get(Calendar.YEAR);
        return (secondYear == firstYear) && (secondMonth == firstMonth);
    }

    public static void printSampleDates() {
        Calendar cal;

        cal = createCalendar(2014, 1, 1);
        System.out.print("当前时间:");
        printDate(cal);

        cal = createCalendar(2014, 1, 1);
        previousDay(cal);
        System.out.print("前一天:");
        printDate(cal);

        cal = createCalendar(2014, 1, 1);
        nextDay(cal);
        System.out.print("后一天:");
        printDate(cal);
    }

    /**
     * Parses both strings with the two-digit-year pattern "yy-MM-dd". The current time must lie
     * strictly between the two, and a string that fails to parse makes the result false.
     */
    public static boolean isInDateRange(String startDate, String endDate){
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
        try {
            Date dateStart = format.parse(startDate);
            Date dateEnd = format.parse(endDate);

            return (System.currentTimeMillis() > dateStart.getTime()) && (dateEnd.getTime() > System.currentTimeMillis());
        }catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 0 for a null or empty string and for one that does not match pattern, the same value
     * as the epoch itself. Locale.US keeps month and day names independent of the device language.
     */
    public static long parseToMillis(String dateString, String pattern) {
        if (TextUtils.isEmpty(dateString)) {
            return 0;
        }

        SimpleDateFormat simpleDateFormat=new SimpleDateFormat(pattern, Locale.US);
        try {
            return simpleDateFormat.parse(dateString).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Two times a minute apart on either side of local midnight get different DAY_OF_YEAR values,
     * so they give false.
     */
    public static boolean isSameDay(long milliSeconds1, long milliSeconds2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milliSeconds1);
        int firstDay = cal.get(Calendar.DAY_OF_YEAR);
        int firstYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(milliSeconds2);
        int secondDay = cal.get(Calendar.DAY_OF_YEAR);
        int secondYear = cal.get(Calendar.YEAR);
        return (secondYear == firstYear) && (secondDay == firstDay);
    }

    /**
     * Returns null when date is null or pattern is empty; otherwise it formats in Locale.US and
     * the default time zone.
     */
    public static String formatDate(Date date, String pattern) {
        String dateString = null;
        if (date == null || TextUtils.isEmpty(pattern)) {
            return dateString;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);

        dateString = sdf.format(date);
        return dateString;
    }
}

/*
 * Holds a Persian calendar date and time of day as plain int fields and converts between them and
 * Gregorian calendars. valueOf shifts the Gregorian day of year around day 79 and walks the
 * hshSumOfDays month table. toGregorianDate runs the reverse walk over grgSumOfDays, and
 * getTimeStamp, after and before go through that reverse conversion to compare instants in the
 * default time zone. The setters do not range-check their values.
 */
package com.priravik.tools;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PersianDateTime {

    /**
     * Days before each Gregorian month, row 0 for common years and row 1 for leap years; index 12
     * is the year length.
     */
    private static int[][] grgSumOfDays = {{0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365},
            {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366}};
    /**
     * Same running totals for Persian months: six of 31 days, five of 30, then a last month of 29
     * or 30 depending on the row.
     */
    private static int[][] hshSumOfDays = {{0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336, 365},
            {0, 31, 62, 93, 124, 155, 186, 216, 246, 276, 306, 336, 366}};
    private static boolean grgIsLeap(int year) {
        return (((year % 4) == 0) && (((year % 100) != 0) || ((year % 400) == 0)));

    }

    /**
     * Cycle arithmetic on year minus 474: 1399 gives 925 % 128 = 29, which is below 30 so it
     * becomes 58; BB is 1 and (58 - 1 - 1) % 4 = 0, so 1399 counts as leap.
     */
    private static boolean isLeap(int year) {
        double AA = (year - 474.0) % 128.0;
        if (AA < 30.0) {
            AA = AA + 29;
        }

        int BB = (int) Math.floor((AA / 33.0));
        AA = (AA - BB - 1.0) % 4.0;

        return (AA == 0.0);
    }

    /**
     * Copies the date fields down to seconds into a fresh GregorianCalendar, so milliseconds are
     * dropped.
     */
    public static PersianDateTime Now() {
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        int second = c.get(Calendar.SECOND);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        return valueOf(new GregorianCalendar(year, month, day, hour, minute, second));
    }

    // result = Persian date
    public static PersianDateTime valueOf(Calendar gdate) {
        boolean tmpLeap, tmpLeap2;
        int shYear, shMonth, shDay;
        int DayOfMiladi;// = dayofyear  //  1  to 365^366

        tmpLeap = grgIsLeap(gdate.get(GregorianCalendar.YEAR));
        tmpLeap2 = grgIsLeap(gdate.get(GregorianCalendar.YEAR) - 1);

        DayOfMiladi = gdate.get(GregorianCalendar.DAY_OF_YEAR);

        // The Persian year is 621 behind once the Gregorian day of year passes 79, and 622
        // behind before that.
        shYear = gdate.get(GregorianCalendar.YEAR) - (DayOfMiladi > 79 ? 621 : 622);

        tmpLeap = isLeap(shYear);

        // Days up to 79 belong to the previous Persian year and are pushed past 286 days, or 287
        // if the previous Gregorian year was leap: day of year 1 then becomes 288, which a leap
        // Persian row maps to month 10, day 12. Later days restart from 1, so day of year 80 gives
        // month 1, day 1.
        if (DayOfMiladi <= 79) {
            DayOfMiladi = DayOfMiladi + (tmpLeap2 ? 287 : 286);
        } else {
            DayOfMiladi = DayOfMiladi - 79;
        }

        shMonth = 1;
        shDay = 0;
        // If no bound reaches the day, the month stays 1 and the day stays 0.
        for (int i = 1; i <= 12; i++) {
            if (hshSumOfDays[tmpLeap == true ? 1 : 0][i] >= DayOfMiladi) {
                shMonth = i;
                shDay = DayOfMiladi - hshSumOfDays[tmpLeap == true ? 1 : 0][i - 1];
                break;
            }
        }

        return new PersianDateTime(shYear, shMonth, shDay, gdate.get(Calendar.HOUR_OF_DAY),
                gdate.get(Calendar.MINUTE), gdate.get(Calendar.SECOND));
    }

    protected int year = 0, month = 0, day = 0, hour = 0, minute = 0, second = 0;

    public PersianDateTime(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day);
        this.hour = hour;
        this.minute = minute;
        this.second = second;
    }

    public PersianDateTime(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Accepts "y/m/d" or "y-m-d", optionally followed by a space and "h:m:s"; seconds are parsed
     * as a float and truncated, so "15.7" gives 15. Missing parts or non-numeric text throw.
     */
    public PersianDateTime(String persianDateTime) {
        String[] split = persianDateTime.replace("/", "-").split(" ");
        String[] date = split[0].split("-");
        year = Integer.valueOf(date[0]);
        month = Integer.valueOf(date[1]);
        day = Integer.valueOf(date[2]);
        if (split.length > 1) {
            String[] time = split[1].split(":");
            hour = Integer.valueOf(time[0]);
            minute = Integer.valueOf(time[1]);
            second = Float.valueOf(time[2]).intValue();
        }
    }

    /**
     * Both compare millisecond timestamps, so equal instants give false from after and from
     * before.
     */
    public boolean after(PersianDateTime when) {
        return this.getTimeStamp() > when.getTimeStamp();
    }

    public boolean before(PersianDateTime when) {
        return this.getTimeStamp() < when.getTimeStamp();
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getMonth() {
        return month;
    }

    public int getSecond() {
        return second;
    }

    public long getTimeStamp() {
        GregorianCalendar date = toGregorianDate();
        // Rebuilds the calendar to add this object's hour, minute and second, because
        // toGregorianDate yields only the date at midnight.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), this.hour, this.minute, this.second);
        return gregorianCalendar.getTimeInMillis();
    }

    public int getYear() {
        return year;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String toDateString() {
        // No zero padding: year 1400, month 1, day 5 prints as 1400/1/5.
        return String.format("%d/%d/%d", year, month, day);
    }

    public GregorianCalendar toGregorianDate() {
        return toGregorianDate(this);
    }

    @Override
    public String toString() {
        return (this.toDateString() + " " + this.toTimeString());
    }

    public String toTimeString() {
        return String.format("%d:%d:%d", hour, minute, second);
    }

    public static GregorianCalendar toGregorianDate(PersianDateTime persianDate) {
        int gy, gm, gd;
        int jy, jm, jd;
        int gy2, days;
        boolean gLeap, jLeap;

        jy = persianDate.year;
        jm = persianDate.month;
        jd = persianDate.day;

        gy = jy + 621;
        jLeap = isLeap(jy);
        gLeap = grgIsLeap(gy);
        // Day of the Persian year, counted from 1.
        days = hshSumOfDays[jLeap == true ? 1 : 0][jm - 1] + jd;

        // Months 11 and 12, and month-10 days past 286 (287 when gy is a Gregorian leap year),
        // fall in the next Gregorian year.
        if ((jm > 10) || ((jm == 10) && (days > 286 + (gLeap == true ? 1 : 0)))) {
            gy2 = gy + 1;
            days = days - 286 - (gLeap == true ? 1 : 0);
        } else {
            gy2 = gy;
            // Otherwise the day shifts by 79, plus one if the previous Persian year was leap and
            // minus one if the previous Gregorian year was: month 1, day 1 with both previous
            // years leap gives 1 + 79 + 1 - 1 = 80, which a common year puts in month 3, day 21
            // (80 - 59).
            days = days + 79 + (isLeap(jy - 1) ? 1 : 0) - (grgIsLeap(gy - 1) ? 1 : 0);
        }

        gd = 0;
        for (gm = 1; gm <= 12; gm++) {
            if (grgSumOfDays[(grgIsLeap(gy2) ? 1 : 0)][gm] >= days) {
                gd = days - grgSumOfDays[(grgIsLeap(gy2) ? 1 : 0)][gm - 1];
                break;
            }
        }
        // When no bound is reached the loop leaves gm at 13; it is reset to 0, so the month passed
        // below is -1 and gd is 0.
        if (gm > 12) {
            gm = 0;
        }

        // Calendar months are zero-based, hence gm - 1.
        return new GregorianCalendar(gy2, gm - 1, gd);
    }

    /**
     * Converts a time stamp to a Persian date
     *
     * @param mscTimeStamp time stamp in milliseconds
     */
    public static PersianDateTime valueOf(Long mscTimeStamp) {
        // A null argument fails when unboxed; the instant is read in the default time zone.
        GregorianCalendar g = new GregorianCalendar();
        g.setTimeInMillis(mscTimeStamp);
        return PersianDateTime.valueOf(g);
    }


}

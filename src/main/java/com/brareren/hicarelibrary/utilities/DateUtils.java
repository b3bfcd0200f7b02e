/*
 * Static helpers that turn dates, Calendars, epoch milliseconds and seconds counts into strings
 * and back, and into labels such as relative times, greetings and weekday names. Most parsing and
 * formatting goes through getDate and getDateString, which build a new US-locale SimpleDateFormat
 * per call and so read and write wall-clock time in the device's default time zone. The relative
 * labels measure elapsed time with dateDifference and test calendar days with isSameDay and
 * isSameYear, while convertTime moves a millisecond value by the gap between two zones' offsets.
 * No mutable state is shared: every field is a constant and each call makes its own formatter or
 * Calendar, and a Context argument is only used to load string resources.
 */
package com.brareren.hicarelibrary.utilities;

import android.content.Context;
import android.text.format.Time;

import com.brareren.hicarelibrary.ELog;
import com.brareren.hicarelibrary.R;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Date utilities.
 */
public class DateUtils {

    /* Constants for format to be used in date conversion */
    public static final String ROUND_TRIP = "yyyy-MM-dd HH:mm:ss";
    /**
     * Patterns with lowercase hh use the 1 to 12 clock and need the a marker (AM or PM) to tell
     * morning from afternoon, unlike HH patterns such as ROUND_TRIP, which use 0 to 23;
     * convert24HourTimeInto12Hour and convert12HourTimeInto24Hour depend on exactly that split
     * between LONG_TIME_24Hrs and SHORT_TIME.
     */
    public static final String ROUND_TRIP2 = "yyyy-MM-dd hh:mm a";
    public static final String FULL_DATE_LONG_TIME = "MMMM dd, yyyy hh:mm:ss a";
    public static final String FULL_DATE_LONG_TIME1 = "EEE, MMM d, yyyy hh:mm:ss a";
    public static final String FULL_DATE_SHORT_TIME = "MMMM dd, yyyy hh:mm a";
    public static final String LONG_DATE = "MMMM dd, yyyy";
    public static final String GENERAL_DATE_SHORT_TIME = "MM/dd/yyyy hh:mm a";
    public static final String GENERAL_DATE_LONG_TIME = "MM/dd/yyyy hh:mm:ss a";
    /**
     * This pattern carries no zone suffix, so text formatted with it shows default-zone wall-clock
     * time with no offset attached.
     */
    public static final String RFC1123 = "EEE, dd MMM yyyy HH:mm:ss";
    public static final String UNIVERSAL_FULL_DATE_TIME = "EEEE, MMMM dd, yyyy hh:mm:ss a";
    public static final String SHORT_DATE = "MM/dd/yyyy";
    public static final String LONG_TIME = "hh:mm:ss a";
    public static final String SHORT_TIME = "hh:mm a";
    public static final String SHORT_MONTH_DAY = "MMM dd";
    public static final String FORMAT_MMM_DD_YYYY_HH_MM_AA = "MMM dd, yyyy hh:mm a";
    public static final String FORMAT_MMM_DD_YYYY = "MMM dd, yyyy";
    public static final String LONG_MONTH_DAY = "MMMM dd";
    public static final String YEAR_MONTH = "MMMM yyyy";
    public static final String SHORT_WEEK_DAY = "EEE";
    public static final String MONTH = "MM";
    public static final String WEEK_DAY = "EEEE";
    public static final String DAY_OF_MONTH = "dd";
    public static final String YEAR = "yyyy";
    /**
     * Log tag used by the ELog calls in getDate and dateDifference.
     */
    private static final String TAG = "DateUtils";
    /**
     * Fixed end point of the conversions in toLocalTime and toUTC; UTC has a zero offset at every
     * instant.
     */
    public static final TimeZone utcTZ = TimeZone.getTimeZone("UTC");
    public static final String FORMAT_EEEE_MMM_DD_YYYY = "EEEE, MMM dd, yyyy";
    public static final String FORMAT_EEE_MMM_DD_YYYY = "EEE, MMM dd, yyyy";
    public static final String FORMAT_MM_DD_YYYY_HH_MM_SS =  "MM/dd/yyyy HH:mm:ss";
    public static final String FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    /**
     * Gives compact text with no separators except one underscore: eight date digits, underscore,
     * six time digits.
     */
    public static final String FORMAT_YYYY_MM_DD_HH_MM_SS = "yyyyMMdd_HHmmss";
    public static final String FORMAT_EEE_MMM_DD_YYYY_HH_MM_AA = "EEE, MMM dd, yyyy hh:mm a";
    /**
     * Matches a whole string holding hour 0 to 23 with an optional leading zero and exactly two
     * minute digits, so "7:05" and "23:59" match while "24:00" and "7:5" do not.
     */
    private static final Pattern TimePattern = Pattern.compile(
            "^([0-9]|0[0-9]|1[0-9]|2[0-3]):[0-5][0-9]$");
    public static final String FORMAT_MMM_DD_HH_MM_AA = "MMM dd, hh:mm a";
    public static final String FORMAT_EEE_MMM_DD = "EEE, MMM dd";
    public static final String LONG_TIME_24Hrs = "HH:mm:ss";

    /**
     * Sunday comes first to line up with Calendar.DAY_OF_WEEK, where SUNDAY is 1, which is why
     * getWeekDay subtracts one from its index.
     */
    private static final String[] weekDay = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
    /**
     * Ordered to line up with the 0-based Calendar.MONTH, where January is 0.
     */
    private static final String[] month = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Maps the same 0-based month index to the 1-based month number, e.g. index 0 gives 1 and
     * index 11 gives 12.
     */
    private static final int[] monthValue = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12};

    /**
     * To get the date in String Format
     *
     * @param date       date
     * @param formatDate format
     * @return String date
     */
    public static String getDateString(Date date, String formatDate) {
        // A fresh formatter per call is needed because SimpleDateFormat holds internal state and
        // is not safe to share across threads; Locale.US keeps month and day names in English
        // whatever the device language, while the zone stays the default one.
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.US);
        return sdf.format(date);
    }

    /**
     * To convert seconds into time format
     *
     * @param time time in Seconds
     * @return formatted String time
     */
    public static String formatTime(long time) {
        long hours = 0;
        long minutes = 0;

        // Whole hours are split off first; e.g. 3725 seconds gives 1 hour and leaves 125 seconds,
        // then 2 minutes leave 5 seconds, so the result is "01:02:05".
        hours = TimeUnit.SECONDS.toHours(time);
        if (hours > 0) {
            time -= TimeUnit.HOURS.toSeconds(hours);
        }

        if (time > 0) {
            minutes = TimeUnit.SECONDS.toMinutes(time);
        }

        if (minutes > 0) {
            time -= TimeUnit.MINUTES.toSeconds(minutes);
        }

        // The hour field is printed only when at least one whole hour is present, so 125 seconds
        // gives "02:05"; in that branch the input is below 3600 seconds, which keeps minutes at 59
        // or less.
        if (hours > 0) {
            return String.format("%02d:%02d:%02d", hours, minutes, time);
        }
        return String.format("%02d:%02d", minutes, time);
    }

    /**
     * to convert string to date object
     *
     * @param dateStr    date string to convert
     * @param formatDate date string format "yyyy-MM-dd hh:mm a"
     * @return date
     */
    public static Date getDate(String dateStr, String formatDate) {
        // DateFormat.parse reads from the start of the text and can ignore trailing characters,
        // and the default lenient mode rolls out-of-range fields over; on ParseException the error
        // is logged and null returned, so every caller must handle null.
        SimpleDateFormat sdf = new SimpleDateFormat(formatDate, Locale.US);

        try {
            return sdf.parse(dateStr);
        } catch (ParseException e) {
            ELog.e(TAG, "Exception in convert String to date.", e);
            return null;
        }
    }

    /**
     * to get week day based on the week index
     *
     * @param weekDayIndex week day index {1..7}
     * @return String week day ("Sun","Mon","Tue")
     */
    public static String getWeekDay(int weekDayIndex) {
        // Expects 1 for Sunday through 7 for Saturday; any other value throws
        // ArrayIndexOutOfBoundsException.
        return weekDay[weekDayIndex - 1];
    }

    /**
     * To get Month
     *
     * @param monthIndex index {0..11}
     * @return String month
     */
    public static String getMonthName(int monthIndex) {
        // Expects 0 for January through 11 for December; any other value throws
        // ArrayIndexOutOfBoundsException.
        return month[monthIndex];
    }

    /**
     * To get Month value
     *
     * @param monthIndex month index {0..11}
     * @return integer month value {1..12}
     */
    public static int getMonthValue(int monthIndex) {
        return monthValue[monthIndex];
    }


    /**
     * To get system default timezone
     *
     * @return time zone id, or an empty string on error
     */
    public static String getSystemTimeZone() {
        // Stays empty only when reading the zone throws; otherwise it becomes the zone ID of a
        // Calendar built in the default zone.
        String defaultTimezone = "";
        try {
            Calendar calendar = Calendar.getInstance();
            java.util.TimeZone tz = calendar.getTimeZone();
            defaultTimezone = tz.getID();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultTimezone;
    }

    public static long getTime(String timeZone) {
        // Formats the current instant as wall-clock text in the requested zone, then getDate
        // parses that text back in the default zone, so the result is the instant at which the
        // default zone's clock shows what the requested zone's clock shows now; e.g. with a UTC
        // default zone and a requested zone at plus two hours, at 10:00:00 UTC the text reads
        // 12:00:00 and the result is 12:00 UTC in milliseconds.
        Date java_date = Calendar.getInstance().getTime();
        SimpleDateFormat date = new SimpleDateFormat(ROUND_TRIP);
        // TimeZone.getTimeZone falls back to GMT for an ID it does not recognise, so a misspelled
        // zone silently behaves as UTC.
        date.setTimeZone(TimeZone.getTimeZone(timeZone));
        // The pattern stops at seconds, so the milliseconds of the current instant are dropped in
        // the round trip.
        return getDate(date.format(java_date), ROUND_TRIP).getTime();
    }

    /**
     * Convert local time to UTC time
     */
    public static long localToUTC(String mStringDate) {
        Date date = null;
        try {
            // When the text does not match the pattern, getDate returns null, the getTime call
            // below throws, and the catch turns that into a return of 0, so 0 is the failure value
            // callers must check.
            date = getDate(mStringDate, "yyyy-MM-dd HH:mm:ss");
            return getUTCTimeFromLocalDate(new Date(date.getTime()), DateUtils.ROUND_TRIP, String.valueOf(TimeZone.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long localToUTCForSlot(String mStringDate) {
        Date date = null;
        try {
            // Same flow as localToUTC but for date-only text, so the parsed value and the result
            // both sit at midnight of that day in the default zone; unmatched text again yields 0.
            date = getDate(mStringDate, "yyyy-MM-dd");
            return getUTCTimeFromLocalDate(new Date(date.getTime()), DateUtils.FORMAT_YYYY_MM_DD, String.valueOf(TimeZone.getDefault()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats the instant with dateFormat and parses the text back with the same formatter, which
     * has no zone set and so uses the default zone both ways; the returned milliseconds are
     * therefore localDate cut to the precision of the pattern, e.g. a pattern without seconds
     * clears seconds and milliseconds. A ParseException is printed and gives 0.
     */
    public static long getUTCTimeFromLocalDate(Date localDate, String dateFormat, String timeZoneFormat) {
        TimeZone localTimeZone = TimeZone.getTimeZone(timeZoneFormat);
        Calendar localCal = new GregorianCalendar();
        localCal.setTime(localDate);
        localCal.setTimeZone(localTimeZone);
        SimpleDateFormat sdfLocalFormatter = new SimpleDateFormat(dateFormat);
        String timeStr = sdfLocalFormatter.format(localCal.getTime());
        Date utcdate = null;
        try {
            utcdate = sdfLocalFormatter.parse(timeStr);
            return utcdate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Both sign branches reduce to destination offset minus source offset, taken at the instant
     * time so daylight saving then in force counts; e.g. source UTC (0) and destination plus
     * 19,800,000 ms give +19,800,000, while source +3,600,000 and destination -18,000,000 give
     * -21,600,000.
     */
    private static long getTimeZoneOffset(long time, TimeZone source, TimeZone destination) {
        int sourceOffset = source.getOffset(time);
        int destinationOffset = destination.getOffset(time);

        int dif;

        if (sourceOffset >= 0) {
            if (destinationOffset > 0)
                dif = destinationOffset * -1;
            else
                dif = Math.abs(destinationOffset);
            dif = (dif + sourceOffset) * -1;
        } else {
            if (destinationOffset <= 0)
                dif = Math.abs(destinationOffset) * -1;
            else
                dif = destinationOffset;
            dif = dif + Math.abs(sourceOffset);
        }
        return dif;
    }


    /**
     * Adds the destination zone's offset at that instant to a UTC millisecond value, so the result
     * read as UTC shows the destination's wall-clock time.
     */
    public static long toLocalTime(long time, TimeZone destinationZone) {
        return convertTime(time, utcTZ, destinationZone);
    }

    /**
     * Subtracts the source zone's offset, the reverse of toLocalTime, e.g. a value read as
     * plus-one-hour wall time comes back 3,600,000 ms smaller.
     */
    public static long toUTC(long time, TimeZone sourceTimeZone) {
        return convertTime(time, sourceTimeZone, utcTZ);
    }

    public static long convertTime(long time, TimeZone sourceTimeZone, TimeZone destinationTimeZone) {
        // The cast to int is lossless because a zone offset difference stays within a couple of
        // days of milliseconds, far below the int range.
        int dif = (int) getTimeZoneOffset(time, sourceTimeZone, destinationTimeZone);

        time += dif;
        return time;
    }

    /**
     * To convert milliseconds to Date object
     *
     * @param milliseconds milliseconds to be converted
     * @return date object
     */
    public static Date millisecondsToDate(long milliseconds) {
        Date date = new Date();
        date.setTime(milliseconds);
        return date;
    }

    public static Date millisecondsToDate(double milliseconds) {
        Date date = new Date();
        // longValue truncates toward zero, so 1500.9 becomes 1500 ms.
        date.setTime(Double.valueOf(milliseconds).longValue());
        return date;
    }

    /**
     * To get date difference
     *
     * @param date1 first date
     * @param date2 second date
     * @return difference in milliseconds, truncated to whole seconds
     */
    public static long dateDifference(Date date1, Date date2) {
        try {
            // Each value is cut to whole seconds before subtracting, so sub-second parts never
            // count: 2,999 ms and 1,001 ms give 2,000 minus 1,000, which is 1,000. The result is
            // positive when date1 is later, and a null date throws inside the try, is logged, and
            // yields 0.
            return ((date1.getTime() / 1000) * 1000 - ((date2.getTime() / 1000) * 1000));
        } catch (Exception e) {
            ELog.e(TAG, "Exception in dateDifference(Date,Date)", e);
        }

        return 0;
    }

    /**
     * To check two dates are same Day
     *
     * @param date1 first date
     * @param date2 second date
     * @return boolean true if same day
     */
    public static boolean isSameDay(Context context, Date date1, Date date2) {
        // The Context is used only to load the localised message of the IllegalArgumentException
        // thrown for a null date.
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException(context.getString(R.string.the_dates_must_not_be_null));
        }

        // Both Calendars use the default zone, so "same day" means the same wall-clock day in that
        // zone, not the same UTC day.
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return isSameDay(cal1, cal2);
    }

    /**
     * To check two dates are same Day
     *
     * @param cal1 first calendar date
     * @param cal2 second calendar date
     * @return boolean true if same day
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Era, year and day-of-year together identify one calendar day; the era only differs for
        // years before year 1.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * To check whether date is today
     *
     * @param date date to be checked
     * @return boolean  true if today
     */
    public static boolean isToday(Context context, Date date) {
        // Compared against a freshly taken current time on every call; a null date makes isSameDay
        // throw.
        return isSameDay(context, date, Calendar.getInstance().getTime());
    }

    public static String isTodayAndGetOnlyTime(Context context, Date date) {
        isSameDay(context, date, Calendar.getInstance().getTime());
        return "";
    }


    /**
     * To check whether date is Yesterday
     *
     * @param date date to be checked
     * @return boolean  true if Yesterday
     */
    public static boolean isYesterday(Context context, Date date) {
        Calendar c = Calendar.getInstance();
        // Calendar.add rolls month and year, so on the first of a month this lands on the last day
        // of the previous month.
        c.add(Calendar.DATE, -1);
        return isSameDay(context, date, c.getTime());
    }


    /**
     * To check if date is in the current year
     *
     * @param date1 date to be checked
     * @return true if date is in the current year
     */
    public static boolean isSameYear(Date date1) {
        // The current year is read afresh on each call; a null date throws
        // IllegalArgumentException from the two-date overload.
        return isSameYear(date1, Calendar.getInstance().getTime());
    }


    /**
     * To check if the specified date is same year
     *
     * @param date1 first date
     * @param date2 second date
     * @return true if date is same year
     */
    public static boolean isSameYear(Date date1, Date date2) {
        if (date1 == null || date2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);

        return isSameYear(cal1, cal2);
    }

    /**
     * To check if the specified date is same year
     *
     * @param cal1 first calendar date
     * @param cal2 second calendar date
     * @return true if date is same year
     */
    public static boolean isSameYear(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            throw new IllegalArgumentException("The dates must not be null");
        }

        // Only era and year are compared, so any two instants in the same default-zone year match.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR);
    }




    /**
     * To get message list date
     *
     * @param date Date
     * @return message list date string
     */
    public static String getMessageDate(Context context, Date date) {
        String messageDate = "";

        if (date != null) {
            // Elapsed time from date to now, cut to whole seconds; a past date gives a positive
            // value, while a future date gives a negative one that falls below one minute and is
            // shown as just_now.
            long difference = dateDifference(new Date(), date);
            // One minute is 60,000 ms, so hours is 3,600,000 ms and days is 86,400,000 ms.
            long minutes = 60 * 1000;
            long hours = minutes * 60;
            long days = hours * 24;

            if (difference < minutes) {
                messageDate = context.getString(R.string.just_now);
            } else if (difference < hours) {
                // Integer division rounds down, so 150,000 ms shows 2 minutes and 119,999 ms shows
                // 1.
                long time = difference / minutes;
                messageDate = String.format(context.getString(R.string.mins_ago), String.valueOf(time));
            } else if (difference < days) {
                long time = difference / hours;
                // The singular resource covers exactly one whole hour, i.e. differences from
                // 3,600,000 to 7,199,999 ms.
                if (time == 1) {
                    messageDate = String.format(context.getString(R.string.hour_ago), String.valueOf(time));
                } else {
                    messageDate = String.format(context.getString(R.string.hours_ago), String.valueOf(time));
                }
            } else if (difference < (7 * days)) {

                // From one day up to seven days the label is today, yesterday, or the full English
                // weekday name, e.g. "Tuesday".
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);

                Calendar nDay = Calendar.getInstance();

                // Day of month, month and year are compared in the default zone, the same test
                // isToday would make.
                if (nDay.get(Calendar.DAY_OF_MONTH) == calendar.get(Calendar.DAY_OF_MONTH) &&
                        nDay.get(Calendar.MONTH) == calendar.get(Calendar.MONTH) && nDay.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {
                    return context.getString(R.string.today);
                }

                if (isYesterday(context, date)) {
                    return context.getString(R.string.yesterday);
                }


                // replaceAll takes a regular expression, so the period is escaped to remove only
                // literal dots from the formatted text.
                messageDate = getDateString(date, DateUtils.WEEK_DAY).replaceAll("\\.", "");
            } else {

                // Seven days and older show the abbreviated month, the two-digit day and the
                // four-digit year.
                if (isSameYear(date)) {
                    messageDate = getDateString(date, DateUtils.FORMAT_MMM_DD_YYYY).replaceAll("\\.", "");
                } else {
                    messageDate = getDateString(date, DateUtils.FORMAT_MMM_DD_YYYY).replaceAll("\\.", "");
                }
            }
        }

        return messageDate;
    }



    /**
     * To get message list date with time
     *
     * @param date Date
     * @return message list date string
     */
    public static String getMessageDateWithtime(Context context, Date date) {
        // Matches getMessageDate below one day, but has no weekday tier: anything a day old or
        // older shows the date with a 12-hour time and AM or PM marker.
        String messageDate = "";

        if (date != null) {
            long difference = dateDifference(new Date(), date);
            long minutes = 60 * 1000;
            long hours = minutes * 60;
            long days = hours * 24;

            if (difference < minutes) {
                messageDate = context.getString(R.string.just_now);
            } else if (difference < hours) {
                long time = difference / minutes;
                messageDate = String.format(context.getString(R.string.mins_ago), String.valueOf(time));
            } else if (difference < days) {
                long time = difference / hours;
                if (time == 1) {
                    messageDate = String.format(context.getString(R.string.hour_ago), String.valueOf(time));
                } else {
                    messageDate = String.format(context.getString(R.string.hours_ago), String.valueOf(time));
                }
            } else {

                if (isSameYear(date)) {
                    messageDate = getDateString(date, DateUtils.FORMAT_MMM_DD_YYYY_HH_MM_AA).replaceAll("\\.", "");
                } else {
                    messageDate = getDateString(date, DateUtils.FORMAT_MMM_DD_YYYY_HH_MM_AA).replaceAll("\\.", "");
                }
            }
        }

        return messageDate;
    }



    /**
     * To set seconds to the specified date
     *
     * @param date    date
     * @param seconds seconds to be set
     * @return date with set seconds
     */
    public static Date setSeconds(Date date, int seconds) {

        // A null date is returned unchanged; the default lenient Calendar rolls an out-of-range
        // value over, so 75 seconds moves to the next minute at 15 seconds, and milliseconds are
        // cleared so the result lands exactly on a second.
        if (date != null) {
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.set(Calendar.SECOND, seconds);
                c.set(Calendar.MILLISECOND, 0);
                return c.getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static long utcToLocal(long date) {
        try {
            Time time = new Time();
            // The default zone's offset at that instant, daylight saving included, is added before
            // Time reads the value; toMillis(true) then computes the result while ignoring the
            // stored daylight-saving flag. Any exception is printed and gives 0.
            long currentZoneOffset = TimeZone.getDefault().getOffset(date);
            time.set(date + currentZoneOffset);
            return time.toMillis(true);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }


    /**
     * To get formatted date
     *
     * @param date input date in format (MMM dd, yyyy)
     *             to
     *             Today or Yesterday date string
     *             Match with today or yesterday if not same than return same date
     * @return "Today", "Yesterday" or the input date
     */
    public static String formatToYesterdayOrToday(String date) {
        // Input must look like "MMM dd, yyyy" with an English month abbreviation; text that fails
        // to parse is returned as it came.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        Date oldDate = null;
        try {
            oldDate = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
        Calendar oldCal = Calendar.getInstance();
        oldCal.setTime(oldDate);
        // Both HOUR and HOUR_OF_DAY are cleared so the calendar lands on midnight whichever hour
        // field Calendar resolves, which lets the three calendars be compared exactly by compareTo
        // on their millisecond values.
        oldCal.set(Calendar.HOUR, 0);
        oldCal.set(Calendar.HOUR_OF_DAY, 0);
        oldCal.set(Calendar.MINUTE, 0);
        oldCal.set(Calendar.SECOND, 0);
        oldCal.set(Calendar.MILLISECOND, 0);
        Calendar currentCal = Calendar.getInstance();
        currentCal.set(Calendar.HOUR, 0);
        currentCal.set(Calendar.HOUR_OF_DAY, 0);
        currentCal.set(Calendar.MINUTE, 0);
        currentCal.set(Calendar.SECOND, 0);
        currentCal.set(Calendar.MILLISECOND, 0);
        Calendar yestCal = Calendar.getInstance();
        yestCal.set(Calendar.HOUR, 0);
        yestCal.set(Calendar.HOUR_OF_DAY, 0);
        yestCal.set(Calendar.MINUTE, 0);
        yestCal.set(Calendar.SECOND, 0);
        yestCal.set(Calendar.MILLISECOND, 0);
        // Stepping back one day after zeroing the time gives the previous midnight, rolling month
        // and year as needed.
        yestCal.add(Calendar.DATE, -1);

        String date1 = "";

        // The labels are literal English strings rather than string resources, unlike
        // getMessageDate.
        if (oldCal.compareTo(currentCal) == 0) {
            date1 = "Today";
        } else if (oldCal.compareTo(yestCal) == 0) {
            date1 = "Yesterday";
        } else {
            date1 = date;
        }
        return date1;
    }

    public static boolean isBefore(long millesecond) {
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calexpiration = Calendar.getInstance(Locale.US);
        calexpiration.setTimeInMillis(millesecond);
        // True only when the instant is strictly earlier than now; equal values give false, and
        // the locale has no effect on the comparison.
        return calexpiration.getTime().before(calendarCurrent.getTime());
    }

    public static boolean isBeforeWithInput(long mStartTime, long mEndTime) {
        Calendar calendarStart = Calendar.getInstance(Locale.getDefault());
        calendarStart.setTimeInMillis(mStartTime);
        Calendar calendarEnd = Calendar.getInstance(Locale.getDefault());
        calendarEnd.setTimeInMillis(mEndTime);
        // True when the end instant is strictly earlier than the start; equal instants give false.
        return calendarEnd.getTime().before(calendarStart.getTime());
    }


    public static boolean between(Context context, Date currentDate, Date startBetween, Date endBetween) {
        // Any null argument returns false instead of throwing.
        if (currentDate != null && startBetween != null && endBetween != null) {
            // The bounds are strict, so an instant equal to startBetween fails here but then
            // matches the same-day test below; that test also lets any time on the start or end
            // day count, e.g. 23:00 on the end day when endBetween is at 09:00.
            if (currentDate.after(startBetween) && currentDate.before(endBetween)) {
                return true;
            } else {
                if (isSameDay(context, startBetween, currentDate) == true) {
                    return true;
                } else if (isSameDay(context, endBetween, currentDate) == true) {
                    return true;
                } else {
                    return false;
                }
            }
        } else {
            return false;
        }
    }

    public static long differenceBetweenTwo(long ServerDate) {
        long differenceHours = 0;
        try {
            long currentDate = System.currentTimeMillis();
            long difference = currentDate - ServerDate;

            // Each division truncates toward zero: 5,399,000 ms gives 5,399 s, then 89 min, then 1
            // hour; a ServerDate in the future gives zero or a negative count.
            long seconds = difference / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            differenceHours = hours;
        } catch (Exception e) {
            e.printStackTrace();

        }
        return differenceHours;
    }

    /**
     * @param d
     * @return calendar with first date as of the month
     * @throws Exception
     */
    public static Calendar getFirstDay(Date d) throws Exception {
        // Only the day of month changes, so the time of day from d is kept; any exception is
        // printed and then rethrown to the caller.
        Calendar firstDay = null;
        try {
            firstDay = Calendar.getInstance();
            firstDay.setTime(d);
            firstDay.set(Calendar.DAY_OF_MONTH, 1);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return firstDay;
    }

    public static String getDate(long milliSeconds, String dateFormat) {
        // Timestamp and java.sql.Date only carry the same millisecond value along; the text is
        // produced in the default zone with English names.
        Timestamp timestamp = new Timestamp(milliSeconds);
        java.sql.Date date = new java.sql.Date(timestamp.getTime());
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat, Locale.US);
        Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(date.getTime());
    }

    /**
     * Returns English "Today", "Yesterday" or "Tomorrow" for those default-zone days, otherwise
     * the date formatted as "MMM d, yyyy"; a null date returns null.
     */
    public static String dayWithSuffix(Date date) {
        if (date != null) {
            Calendar gc = Calendar.getInstance();
            gc.setTime(date);
            // A single d prints the day without zero padding, e.g. 4 rather than 04.
            SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy", Locale.US);
            String date_ = format.format(date);
            Calendar nDay = Calendar.getInstance();
            if (nDay.get(Calendar.DAY_OF_MONTH) == gc.get(Calendar.DAY_OF_MONTH) &&
                    nDay.get(Calendar.MONTH) == gc.get(Calendar.MONTH) && nDay.get(Calendar.YEAR) == gc.get(Calendar.YEAR)) {
                return "Today";
            }
            Calendar yesterday = Calendar.getInstance();
            yesterday.add(Calendar.DATE, -1);
            // Calendar.add handles month and year rollover, and isSameDay compares era, year and
            // day of year.
            if (isSameDay(yesterday, gc)) {
                return "Yesterday";
            }
            Calendar tomorrow = Calendar.getInstance();
            tomorrow.add(Calendar.DATE, 1);
            if (isSameDay(tomorrow, gc)) {
                return "Tomorrow";
            }
            if (nDay.get(Calendar.DAY_OF_MONTH) == gc.get(Calendar.DAY_OF_MONTH) &&
                    nDay.get(Calendar.MONTH) == gc.get(Calendar.MONTH) && (nDay.get(Calendar.YEAR) != gc.get(Calendar.YEAR))) {
            }
            return date_;
        } else {
            return null;
        }
    }


    /**
     * Steps back one day at a time until day 1, so the time of day is kept and at most 30 steps
     * run.
     */
    public static Calendar firstDayOfMonth(long shownDate) {
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(shownDate);
        while (today.get(Calendar.DAY_OF_MONTH) > 1) {
            today.add(Calendar.DATE, -1);
        }
        return today;
    }

    /**
     * Start of the first day at 00:00:00.000 in the default zone; paired with getLastDayOfTheMonth
     * it gives inclusive bounds for a whole month.
     */
    public static Calendar getFirstDayOfTheMonth(Date selectedDate) {
        Calendar mFirstOfMonth = Calendar.getInstance();
        mFirstOfMonth.setTime(selectedDate);
        mFirstOfMonth.set(Calendar.DAY_OF_MONTH, 1);
        mFirstOfMonth.set(Calendar.HOUR_OF_DAY, 0);
        mFirstOfMonth.set(Calendar.MINUTE, 0);
        mFirstOfMonth.set(Calendar.SECOND, 0);
        mFirstOfMonth.set(Calendar.MILLISECOND, 0);
        return mFirstOfMonth;
    }


    public static Calendar getLastDayOfTheMonth(Date selectedDate) {
        Calendar mLastDayOfMonth = Calendar.getInstance();
        mLastDayOfMonth.setTime(selectedDate);
        // getActualMaximum gives the real length of that month, 28 to 31, e.g. 29 for February in
        // a leap year; it is applied before the time fields are set.
        mLastDayOfMonth.set(Calendar.DAY_OF_MONTH, mLastDayOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        // The last millisecond of the day, 23:59:59.999, so inclusive range checks cover the whole
        // final day.
        mLastDayOfMonth.set(Calendar.HOUR_OF_DAY, 23);
        mLastDayOfMonth.set(Calendar.MINUTE, 59);
        mLastDayOfMonth.set(Calendar.SECOND, 59);
        mLastDayOfMonth.set(Calendar.MILLISECOND, 999);
        return mLastDayOfMonth;
    }


    public static String getWelcomeMessage(Context context) {
        String mWelcomeMessage = context.getString(R.string.good_morning);
        try {
            // The pattern has no date fields, so every boundary parses onto the same base day in
            // the default zone.
            Date timeMidnightStartHr = DateUtils.getDate("00:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeMidnightEndHr = DateUtils.getDate("11:59:00", DateUtils.LONG_TIME_24Hrs);
            Date timeMoningStartHr = DateUtils.getDate("12:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeMoningEndHr = DateUtils.getDate("17:59:00", DateUtils.LONG_TIME_24Hrs);
            Date timeAftrnoonStartHr = DateUtils.getDate("18:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeAftrnoonEndHr = DateUtils.getDate("20:59:00", DateUtils.LONG_TIME_24Hrs);
            Date timeNightSatrtHr = DateUtils.getDate("21:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeNightEndHr = DateUtils.getDate("23:59:00", DateUtils.LONG_TIME_24Hrs);


            // The current time is formatted down to its time of day and parsed again, which puts
            // it on that same base day, so the comparisons below depend only on the time of day.
            Date mCurrentTime = DateUtils.getDate(DateUtils.getDateString(new Date(), DateUtils.LONG_TIME_24Hrs), DateUtils.LONG_TIME_24Hrs);

            // Bounds are strict: 21:00 to 23:59 gives good_night, 00:00 to 11:59 good_morning,
            // 12:00 to 17:59 good_afternoon and 18:00 to 20:59 good_evening, and a time equal to a
            // boundary or outside every open range keeps the initial good_morning.
            if ((mCurrentTime.after(timeNightSatrtHr) && mCurrentTime.before(timeNightEndHr))) {
                mWelcomeMessage = context.getString(R.string.good_night);
            } else if ((mCurrentTime.after(timeMidnightStartHr) && mCurrentTime.before(timeMidnightEndHr))) {
                mWelcomeMessage = context.getString(R.string.good_morning);
            } else if ((mCurrentTime.after(timeMoningStartHr) && mCurrentTime.before(timeMoningEndHr))) {
                mWelcomeMessage = context.getString(R.string.good_afternoon);
            } else if ((mCurrentTime.after(timeAftrnoonStartHr) && mCurrentTime.before(timeAftrnoonEndHr))) {
                mWelcomeMessage = context.getString(R.string.good_evening);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mWelcomeMessage;
    }

    public static String getDayStatus(Context context, Long time) {
        try {
            Date timeMidnightStartHr = DateUtils.getDate("06:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeMidnightEndHr = DateUtils.getDate("11:59:00", DateUtils.LONG_TIME_24Hrs);
            Date timeMoningStartHr = DateUtils.getDate("12:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeMoningEndHr = DateUtils.getDate("17:29:00", DateUtils.LONG_TIME_24Hrs);
            Date timeAftrnoonStartHr = DateUtils.getDate("17:30:00", DateUtils.LONG_TIME_24Hrs);
            Date timeAftrnoonEndHr = DateUtils.getDate("20:59:00", DateUtils.LONG_TIME_24Hrs);
            Date timeNightSatrtHr = DateUtils.getDate("21:00:00", DateUtils.LONG_TIME_24Hrs);
            Date timeNightEndHr = DateUtils.getDate("23:59:00", DateUtils.LONG_TIME_24Hrs);

            // time has to be a millisecond value on that same base day, e.g. getDate("18:15:00",
            // LONG_TIME_24Hrs).getTime(), because the ranges only cover that day; a null time
            // throws on unboxing, is caught, and gives "".
            Date mCurrentTime = DateUtils.millisecondsToDate(time.longValue());

            // Bounds are inclusive via equals: 21:00:00 to 23:59:00 is night, 06:00:00 to 11:59:00
            // morning, 12:00:00 to 17:29:00 afternoon and 17:30:00 to 20:59:00 evening; anything
            // else, such as 03:00, falls through to "".
            if ((mCurrentTime.equals(timeNightSatrtHr) || mCurrentTime.equals(timeNightEndHr)) || (mCurrentTime.after(timeNightSatrtHr) && mCurrentTime.before(timeNightEndHr))) {
                return context.getString(R.string.night);
            } else if ((mCurrentTime.equals(timeMidnightStartHr) || mCurrentTime.equals(timeMidnightEndHr)) || (mCurrentTime.after(timeMidnightStartHr) && mCurrentTime.before(timeMidnightEndHr))) {
                return context.getString(R.string.morning);
            } else if ((mCurrentTime.equals(timeMoningStartHr) || mCurrentTime.equals(timeMoningEndHr)) || (mCurrentTime.after(timeMoningStartHr) && mCurrentTime.before(timeMoningEndHr))) {
                return context.getString(R.string.afternoon);
            } else if ((mCurrentTime.equals(timeAftrnoonStartHr) || mCurrentTime.equals(timeAftrnoonEndHr)) || (mCurrentTime.after(timeAftrnoonStartHr) && mCurrentTime.before(timeAftrnoonEndHr))) {
                return context.getString(R.string.evening);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String convert24HourTimeInto12Hour(String _24HourTime) {
        String _12HourTime = null;
        if (_24HourTime != null) {
            try {
                // The input needs seconds: "14:30:00" becomes "02:30 PM", while "14:30" fails to
                // parse, is printed and gives null; a null input also gives null.
                SimpleDateFormat _24HourSDF = new SimpleDateFormat(DateUtils.LONG_TIME_24Hrs, Locale.US);
                SimpleDateFormat _12HourSDF = new SimpleDateFormat(DateUtils.SHORT_TIME, Locale.US);
                Date _24HourDt = _24HourSDF.parse(_24HourTime);
                _12HourTime = _12HourSDF.format(_24HourDt);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return _12HourTime;
    }


    public static String convert12HourTimeInto24Hour(String _12HourTime) {
        String _24HourTime = null;
        if (_12HourTime != null) {
            try {
                SimpleDateFormat _24HourSDF = new SimpleDateFormat(DateUtils.LONG_TIME_24Hrs, Locale.US);
                SimpleDateFormat _12HourSDF = new SimpleDateFormat(DateUtils.SHORT_TIME, Locale.US);
                // "02:30 PM" becomes "14:30:00"; Locale.US means the marker must be the English AM
                // or PM, and unparseable or null input gives null.
                Date _24HourDt = _12HourSDF.parse(_12HourTime);
                _24HourTime = _24HourSDF.format(_24HourDt);
            } catch (final ParseException e) {
                e.printStackTrace();
            }
        }
        return _24HourTime;
    }


    /**
     * All three times parse onto the same base day, so only time of day counts; the bounds are
     * strict, so a target equal to start or end is false, and the range does not wrap past
     * midnight, so with start 22:00:00 and end 02:00:00 no target matches. A ParseException goes
     * to the caller.
     */
    public static boolean TimeInBetween(String startTime, String endTime, String targetedTime) throws ParseException {
        // Start Time
        Date startingTime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(startTime);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(startingTime);

        // End Time
        Date endingTime = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(endTime);
        Calendar endCal = Calendar.getInstance();
        endCal.setTime(endingTime);

        // Targeted Time
        Date between = new SimpleDateFormat("HH:mm:ss", Locale.US).parse(targetedTime);
        Calendar betweenCal = Calendar.getInstance();
        betweenCal.setTime(between);

        if (betweenCal.after(startCal) && betweenCal.before(endCal)) {
            return true;
        } else {
            return false;
        }
    }

    public static String getDateDifferent(long startDate, long currentDate) {
        // Minutes and seconds come from remainders, so they stay below 60; e.g. 3,725,000 ms gives
        // 1 hour, 2 minutes and 5 seconds, shown as "01:02:05".
        long difference = currentDate - startDate;

        // The hour test below is strict, so exactly 24 hours still shows "24:00:00", while 25
        // hours (90,000,000 ms) shows "00:00:00".
        long hours = difference / (1000 * 60 * 60);
        long minutes = (difference % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = (difference % (1000 * 60)) / 1000;

        // More than a day shows zero hours
        return String.format("%02d:%02d:%02d", hours > 24 ? 0 : hours, minutes, seconds);
    }
}

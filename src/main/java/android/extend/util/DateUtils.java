package android.extend.util;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date texts in local time. The long form "yyyy-MM-dd HH:mm:ss" is the one the server and the
 * local database use.
 */
public class DateUtils {

	private static final String LONG_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/**
	 * Uses the default locale and time zone; a new formatter each call, because SimpleDateFormat
	 * is not thread-safe.
	 */
	private static String now(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	/** Now as "yyyy-MM-dd HH:mm:ss". */
	public static String getStringDate() {
		return now(LONG_FORMAT);
	}

	/** Now in the given pattern, e.g. "yyyyMMdd HHmmss". */
	public static String getStringDate(String pattern) {
		return now(pattern);
	}

	/** Today as "yyyy-MM-dd". */
	public static String getStringDateShort() {
		return now("yyyy-MM-dd");
	}

	/** Now as "yyyyMMdd HHmmss", used in export file names. */
	public static String getStringToday() {
		return now("yyyyMMdd HHmmss");
	}

	/** Today as "yyyyMMdd", used in generated codes. */
	public static String getStringToDay() {
		return now("yyyyMMdd");
	}

	/** This year as "yyyy". */
	public static String getStringToYear() {
		return now("yyyy");
	}

	/** Month and day of today as "MMdd". */
	public static String getStringToDay2() {
		return now("MMdd");
	}

	/** The hour of now as "HH". */
	public static String getHour() {
		return now("HH");
	}

	/** Minutes and seconds of now as "mmss". */
	public static String getTime() {
		return now("mmss");
	}

	/** Today as "yyyyMMdd", the date part of task names that restart their count each day. */
	public static String getTimeShortS() {
		return now("yyyyMMdd");
	}

	/** The date as "yyyy-MM-dd". */
	public static String dateToStr(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd").format(date);
	}

	/** The date as "yyyy-MM-dd HH:mm:ss". */
	public static String dateToStrLong(Date date) {
		return new SimpleDateFormat(LONG_FORMAT).format(date);
	}

	/** The date as "yyyy-MM-dd HH:mm:ss", to the second. */
	public static String dateToStrLong_s(Date date) {
		return dateToStrLong(date);
	}

	/** Month and day ("MM-dd") of a "yyyy-MM-dd HH:mm:ss" text; "" when it does not parse. */
	public static String dateToStrMonthAndDay(String dateText) {
		Date date = strToDateLong(dateText);
		return date == null ? "" : new SimpleDateFormat("MM-dd").format(date);
	}

	/** Parses "yyyy-MM-dd HH:mm:ss" (text after the seconds, such as ".0", is ignored); null when it does not parse. */
	public static Date strToDateLong(String dateText) {
		if (dateText == null) {
			return null;
		}
		// The ParsePosition form returns null instead of throwing and stops reading after the
		// seconds.
		return new SimpleDateFormat(LONG_FORMAT).parse(dateText, new ParsePosition(0));
	}

	/**
	 * The time minutes after a "yyyy-MM-dd HH:mm:ss" text, as the same format; a negative count
	 * goes back, e.g. ("2020-01-04 08:00:00", "-4320") gives "2020-01-01 08:00:00". "" when the
	 * time does not parse.
	 */
	public static String getPreTime(String time, String minutes) {
		Date date = strToDateLong(time);
		if (date == null) {
			return "";
		}
		// minutes must be integer text, else NumberFormatException; e.g. -4320 × 60 000 = -259 200
		// 000 ms, three days back.
		long millis = date.getTime() + Long.parseLong(minutes.trim()) * 60 * 1000;
		return dateToStrLong(new Date(millis));
	}
}

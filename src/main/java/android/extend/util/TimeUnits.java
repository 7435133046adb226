package android.extend.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Conversions between time texts and milliseconds.
 */
public class TimeUnits {

	/** The compact form that getTime gives and getGapMinutes reads. */
	private static final String COMPACT_FORMAT = "yyyyMMdd HHmmss";

	/** Now in local time as "yyyyMMdd HHmmss". */
	public static String getTime() {
		// A new formatter on each call, because SimpleDateFormat is not thread-safe. Uses the
		// device's time zone.
		return new SimpleDateFormat(COMPACT_FORMAT).format(new Date());
	}

	/**
	 * Whole minutes between two "yyyyMMdd HHmmss" times, whichever is later, e.g. "20200101 100000"
	 * and "20200101 101130" are 11 minutes apart. Throws ParseException for another form.
	 */
	public static long getGapMinutes(String time1, String time2) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat(COMPACT_FORMAT);
		long gap = format.parse(time1).getTime() - format.parse(time2).getTime();
		// Division truncates: 11 minutes 30 seconds gives 11.
		return Math.abs(gap) / (60 * 1000);
	}

	/**
	 * Milliseconds of a "yyyy-MM-dd HH:mm:ss" time (text after the seconds, such as ".0", is
	 * ignored); 0 when the text does not parse.
	 */
	public static long dateFormat(String time) {
		// Parsing with a ParsePosition returns null instead of throwing. It stops after the
		// seconds, so ".0" is left unread.
		Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time, new ParsePosition(0));
		return date == null ? 0 : date.getTime();
	}

	/** The day of a time in milliseconds, as "yyyy-MM-dd". */
	public static String timeMillisToDateNoTime(long millis) {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
	}
}

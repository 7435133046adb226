package android.extend.util.date;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date and time texts.
 */
public class DateTimeUtil {

	/** The date as "yyyy-MM-dd HH:mm:ss.SSS", e.g. "2020-01-02 10:11:12.345". */
	public static String convertToString(Date date) {
		// Local time zone. A fresh formatter is used because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(date);
	}
}

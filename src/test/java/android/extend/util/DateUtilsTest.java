package android.extend.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

	@Test
	public void shiftsAndReadsTheTimeTextsTheScreensUse() throws Exception {
		// The search screens open on "now - 4320 minutes" (three days back); crossing a month end.
		assertEquals("2020-02-28 08:30:00", DateUtils.getPreTime("2020-03-02 08:30:00", "-4320"));
		// 2020 is a leap year, so three days after February 28 is March 2.
		assertEquals("2020-03-02 08:30:00", DateUtils.getPreTime("2020-02-28 08:30:00", "4320"));
		// Server times may carry fractions after the seconds.
		assertEquals("2020-01-02 10:11:12", DateUtils.dateToStrLong(DateUtils.strToDateLong("2020-01-02 10:11:12.0")));
		assertEquals("01-02", DateUtils.dateToStrMonthAndDay("2020-01-02 10:11:12"));
		// The time of day is dropped, even at 23:59:59.
		assertEquals("2020-01-02", TimeUnits.timeMillisToDateNoTime(TimeUnits.dateFormat("2020-01-02 23:59:59.0")));

		// The clock check opens the date settings when the gap passes 10 minutes, either way.
		assertEquals(11, TimeUnits.getGapMinutes("20200101 100000", "20200101 101130"));
		// The gap is absolute and truncated to whole minutes: 11 min 30 s gives 11.
		assertEquals(11, TimeUnits.getGapMinutes("20200101 101130", "20200101 100000"));
		// A day gives 1440.
		assertEquals(1440, TimeUnits.getGapMinutes("20200102 000000", "20200101 000000"));
	}
}

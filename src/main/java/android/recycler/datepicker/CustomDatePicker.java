package android.recycler.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A dialog of year / month / day (and, with showSpecificTime(true), hour / minute) wheels limited
 * to the range [startDate, endDate]. Confirming hands the chosen time to the ResultHandler as
 * "yyyy-MM-dd HH:mm:ss" (seconds 00), or as "yyyy-MM-dd" when the time of day is not shown.
 */
public class CustomDatePicker {

    /**
     * Longest form first. parse(String) need not read the whole text, so "yyyy-MM-dd" tried first
     * would accept a text with a time and drop the time.
     */
    private static final String[] INPUT_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    private final Context mContext;
    private final ResultHandler mHandler;
    private final Calendar mStart;
    private final Calendar mEnd;
    private boolean mShowSpecificTime;
    private boolean mIsLoop = true;

    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;
    private NumberPicker mHour;
    private NumberPicker mMinute;

    /**
     * @param startDate the earliest time offered, "yyyy-MM-dd HH:mm:ss" (or without seconds)
     * @param endDate   the latest time offered, in the same form
     */
    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        mContext = context;
        mHandler = resultHandler;
        mStart = toCalendar(parse(startDate));
        mEnd = toCalendar(parse(endDate));
        // Equal start and end are allowed, giving a single choice. Seconds are already zeroed, so
        // the range is compared to the minute.
        if (mStart == null || mEnd == null || mStart.after(mEnd)) {
            throw new IllegalArgumentException("bad date range: " + startDate + " - " + endDate);
        }
    }

    /**
     * Whether the hour and minute wheels show; when not, the day is the finest choice.
     */
    public void showSpecificTime(boolean show) {
        mShowSpecificTime = show;
    }

    /**
     * Whether a wheel runs on from its last value to its first.
     */
    public void setIsLoop(boolean isLoop) {
        mIsLoop = isLoop;
    }

    /**
     * Opens the dialog at time (text in the start/end form); a time that can't be read, or lies
     * outside the range, opens at the nearest end of the range (the start when unreadable).
     */
    public void show(String time) {
        Calendar selected = toCalendar(parse(time));
        if (selected == null || selected.before(mStart)) {
            selected = (Calendar) mStart.clone();
        } else if (selected.after(mEnd)) {
            selected = (Calendar) mEnd.clone();
        }

        LinearLayout wheels = new LinearLayout(mContext);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // The wheels are rebuilt on each show(), and the fields point at the latest dialog's.
        mYear = addWheel(wheels);
        mMonth = addWheel(wheels);
        mDay = addWheel(wheels);
        // The hour and minute wheels always exist and are kept in range even when hidden.
        // current() ignores them then.
        mHour = addWheel(wheels);
        mMinute = addWheel(wheels);
        if (!mShowSpecificTime) {
            mHour.setVisibility(android.view.View.GONE);
            mMinute.setVisibility(android.view.View.GONE);
        }
        update(selected);

        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Any change recomputes every wheel's bounds. Turning the month from 1 to 2 with
                // day 31 shown yields day 28 or 29 through current().
                update(current());
            }
        };
        mYear.setOnValueChangedListener(onChange);
        mMonth.setOnValueChangedListener(onChange);
        mDay.setOnValueChangedListener(onChange);
        mHour.setOnValueChangedListener(onChange);
        mMinute.setOnValueChangedListener(onChange);

        new AlertDialog.Builder(mContext)
                .setView(wheels)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String pattern = mShowSpecificTime ? "yyyy-MM-dd HH:mm:00" : "yyyy-MM-dd";
                        mHandler.handle(new SimpleDateFormat(pattern, Locale.getDefault()).format(current().getTime()));
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private NumberPicker addWheel(LinearLayout wheels) {
        NumberPicker picker = new NumberPicker(mContext);
        // Keeps the wheel's text field from taking focus and bringing up the keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Two digits at least: 5 shows as "05", and four-digit years stay as they are.
                return String.format(Locale.getDefault(), "%02d", value);
            }
        });
        wheels.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * The time the wheels show (day held to its month's length).
     */
    private Calendar current() {
        Calendar c = Calendar.getInstance();
        // clear() leaves the hour and minute at 00:00 when those wheels are hidden. The day is set
        // to 1 first, so the month cannot roll over before its length is read. Day 31 in February
        // would otherwise become March.
        c.clear();
        c.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        // For 2021-02 with the day wheel at 31, the day is 28.
        int day = Math.min(mDay.getValue(), c.getActualMaximum(Calendar.DAY_OF_MONTH));
        c.set(Calendar.DAY_OF_MONTH, day);
        if (mShowSpecificTime) {
            c.set(Calendar.HOUR_OF_DAY, mHour.getValue());
            c.set(Calendar.MINUTE, mMinute.getValue());
        }
        return c;
    }

    /**
     * Holds time within the range, then sets each wheel's bounds (which depend on the wheels
     * before it) and value.
     */
    private void update(Calendar time) {
        // With the time hidden, a day of the start date is at 00:00, before a start such as 10:30,
        // so it is held at the start itself.
        if (time.before(mStart)) {
            time = (Calendar) mStart.clone();
        } else if (time.after(mEnd)) {
            time = (Calendar) mEnd.clone();
        }
        int y = time.get(Calendar.YEAR);
        int m = time.get(Calendar.MONTH) + 1;
        int d = time.get(Calendar.DAY_OF_MONTH);
        int h = time.get(Calendar.HOUR_OF_DAY);
        // Each wheel's bounds narrow only when every wheel before it sits at the range's start or
        // end.
        boolean startYear = y == mStart.get(Calendar.YEAR);
        boolean endYear = y == mEnd.get(Calendar.YEAR);
        boolean startMonth = startYear && m == mStart.get(Calendar.MONTH) + 1;
        boolean endMonth = endYear && m == mEnd.get(Calendar.MONTH) + 1;
        boolean startDay = startMonth && d == mStart.get(Calendar.DAY_OF_MONTH);
        boolean endDay = endMonth && d == mEnd.get(Calendar.DAY_OF_MONTH);
        boolean startHour = startDay && h == mStart.get(Calendar.HOUR_OF_DAY);
        boolean endHour = endDay && h == mEnd.get(Calendar.HOUR_OF_DAY);

        setWheel(mYear, mStart.get(Calendar.YEAR), mEnd.get(Calendar.YEAR), y);
        // For the range 2020-03-15 to 2021-06-10, the months run 3..12 in 2020 and 1..6 in 2021.
        setWheel(mMonth, startYear ? mStart.get(Calendar.MONTH) + 1 : 1, endYear ? mEnd.get(Calendar.MONTH) + 1 : 12, m);
        setWheel(mDay, startMonth ? mStart.get(Calendar.DAY_OF_MONTH) : 1,
                endMonth ? mEnd.get(Calendar.DAY_OF_MONTH) : time.getActualMaximum(Calendar.DAY_OF_MONTH), d);
        setWheel(mHour, startDay ? mStart.get(Calendar.HOUR_OF_DAY) : 0, endDay ? mEnd.get(Calendar.HOUR_OF_DAY) : 23, h);
        setWheel(mMinute, startHour ? mStart.get(Calendar.MINUTE) : 0, endHour ? mEnd.get(Calendar.MINUTE) : 59,
                time.get(Calendar.MINUTE));
    }

    private void setWheel(NumberPicker picker, int min, int max, int value) {
        // bounds are widened first so the new ones never cross the old value
        picker.setMinValue(Math.min(min, picker.getMinValue()));
        picker.setMaxValue(Math.max(max, picker.getMaxValue()));
        picker.setValue(value);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Set after the bounds, because NumberPicker resets wrapping whenever its bounds change.
        picker.setWrapSelectorWheel(mIsLoop);
    }

    private static Date parse(String text) {
        if (text == null) {
            return null;
        }
        for (String format : INPUT_FORMATS) {
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            // Strict parsing makes "2021-02-30" fail instead of rolling over to March 2.
            sdf.setLenient(false);
            try {
                return sdf.parse(text.trim());
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    private static Calendar toCalendar(Date date) {
        if (date == null) {
            return null;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Seconds and milliseconds are zeroed, so a time equal to the range end to the minute does
        // not count as after it.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * Receives the chosen time.
     */
    public interface ResultHandler {
        void handle(String time);
    }
}

package android.recycler.view.date;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * A date dialog without time of day that offers only the parts it is made with: the year, the
 * year and month, or the full date. Confirming hands the chosen date and its level to the
 * listener: 1 = year, 2 = year-month, 3 = year-month-day (parts not offered are the first month /
 * first day).
 */
public class DateTimeDialogOnlyYMD {

    private final Context mContext;
    private final MyOnDateSetListener mListener;
    private final boolean mShowDay;
    private final boolean mShowMonth;
    private final boolean mShowYear;
    private AlertDialog mDialog;

    /**
     * @param isShowDay   offer the day (then the month and year are offered too)
     * @param isShowMonth offer the month (then the year is offered too)
     * @param isShowYear  offer the year
     */
    public DateTimeDialogOnlyYMD(Context context, MyOnDateSetListener listener, boolean isShowDay,
                                 boolean isShowMonth, boolean isShowYear) {
        mContext = context;
        mListener = listener;
        mShowDay = isShowDay;
        // The levels nest: day implies month, and month implies year. With all three flags false
        // even the year wheel is hidden, yet confirming still reports the picker's year at level
        // 1.
        mShowMonth = isShowMonth || isShowDay;
        mShowYear = isShowYear || mShowMonth;
    }

    /**
     * Opens the dialog at today's date, or closes it when it is open.
     */
    public void hideOrShow() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            return;
        }
        // The four-argument View constructor exists only from Lollipop on. It is used there to
        // apply the Widget_DatePicker style explicitly.
        final DatePicker picker = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new DatePicker(mContext, null, 0, android.R.style.Widget_DatePicker)
                : new DatePicker(mContext);
        // With the calendar view off, only the wheels remain, and those are what hidePart hides.
        picker.setCalendarViewShown(false);
        hidePart(picker, "day", !mShowDay);
        hidePart(picker, "month", !mShowMonth);
        hidePart(picker, "year", !mShowYear);
        mDialog = new AlertDialog.Builder(mContext)
                .setView(picker)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar c = Calendar.getInstance();
                        // clear() zeroes the time fields, so the date is midnight with no
                        // milliseconds rather than the current time.
                        c.clear();
                        // Both DatePicker and Calendar count months from 0.
                        c.set(picker.getYear(), mShowMonth ? picker.getMonth() : Calendar.JANUARY,
                                mShowDay ? picker.getDayOfMonth() : 1);
                        mListener.onDateSet(c.getTime(), mShowDay ? 3 : mShowMonth ? 2 : 1);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Hides one wheel of the picker's spinner mode (found by the framework's id name for it).
     */
    private static void hidePart(DatePicker picker, String name, boolean hide) {
        if (!hide) {
            return;
        }
        // getIdentifier returns 0 when the framework has no id by that name. The wheel then simply
        // stays visible.
        int id = picker.getResources().getIdentifier(name, "id", "android");
        View part = id == 0 ? null : picker.findViewById(id);
        if (part != null) {
            part.setVisibility(View.GONE);
        }
    }

    /**
     * Receives the chosen date and its level (1 = year, 2 = year-month, 3 = year-month-day).
     */
    public interface MyOnDateSetListener {
        void onDateSet(Date date, int level);
    }
}

package android.recycler.textview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A small round count drawn over a corner of another view (the target). It floats in the overlay
 * of the target's parent, so the target and its layout stay as they are. Hidden until show().
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private static final int BADGE_COLOR = Color.parseColor("#CCFF0000");

    private final View mTarget;
    /**
     * Values other than the five constants fall back to top right.
     */
    private int mBadgePosition = POSITION_TOP_RIGHT;
    private boolean mShown;

    public BadgeView(Context context, View target) {
        super(context);
        mTarget = target;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        int padding = dp(5);
        setPadding(padding, 0, padding, 0);
        // With a 16 dp minimum and an 8 dp corner radius, a one-digit count is a circle and longer
        // text a pill.
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable background = new GradientDrawable();
        background.setColor(BADGE_COLOR);
        background.setCornerRadius(dp(8));
        setBackground(background);
        // Views in an overlay are never laid out by the parent, so the badge follows the target's
        // layout itself.
        target.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (mShown) {
                    place();
                }
            }
        });
    }

    /**
     * Which corner of the target the badge sits on: POSITION_TOP_LEFT (1), POSITION_TOP_RIGHT (2,
     * the default), POSITION_BOTTOM_LEFT (3), POSITION_BOTTOM_RIGHT (4) or POSITION_CENTER (5).
     */
    public void setBadgePosition(int position) {
        mBadgePosition = position;
        if (mShown) {
            place();
        }
    }

    /**
     * Shows the badge with its current text over the target.
     */
    public void show() {
        // The target must be inside a ViewGroup by the time show() is called.
        ViewGroup parent = (ViewGroup) mTarget.getParent();
        // The badge joins the overlay only once. Later calls only move it.
        if (!mShown) {
            parent.getOverlay().add(this);
            mShown = true;
        }
        place();
    }

    /**
     * Sizes the badge to its text and puts it on its corner of the target.
     */
    private void place() {
        // Measured unbounded so the badge takes its text's natural size. The overlay gives it no
        // measure pass.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int left;
        int top;
        switch (mBadgePosition) {
            case POSITION_TOP_LEFT:
                // The target's bounds are in its parent's coordinates, which the parent's overlay
                // shares.
                left = mTarget.getLeft();
                top = mTarget.getTop();
                break;
            case POSITION_BOTTOM_LEFT:
                left = mTarget.getLeft();
                top = mTarget.getBottom() - height;
                break;
            case POSITION_BOTTOM_RIGHT:
                left = mTarget.getRight() - width;
                top = mTarget.getBottom() - height;
                break;
            case POSITION_CENTER:
                // A target spanning 100..200 with a 20 px badge gives left = (100 + 200 - 20) / 2
                // = 140.
                left = (mTarget.getLeft() + mTarget.getRight() - width) / 2;
                top = (mTarget.getTop() + mTarget.getBottom() - height) / 2;
                break;
            case POSITION_TOP_RIGHT:
            default:
                left = mTarget.getRight() - width;
                top = mTarget.getTop();
                break;
        }
        // The overlay does not lay out its views, so the bounds are set here directly.
        layout(left, top, left + width, top + height);
        invalidate();
    }

    private int dp(int value) {
        // The cast truncates: 5 dp at density 1.5 gives 7 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

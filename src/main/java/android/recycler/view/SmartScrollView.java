package android.recycler.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells its listener, on every scroll, whether it now stands at the top, at
 * the bottom or in between.
 */
public class SmartScrollView extends ScrollView {

    private ISmartScrollChangedListener mScrollChangedListener;

    public SmartScrollView(Context context) {
        super(context);
    }

    public SmartScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScanScrollChangedListener(ISmartScrollChangedListener listener) {
        mScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Runs for every scroll change, by finger or by code.
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollChangedListener == null) {
            return;
        }
        // Top is checked first, so content shorter than the view reports top, never bottom.
        if (getScrollY() <= 0) {
            mScrollChangedListener.onScrolledToTop();
        } else if (getChildCount() > 0 && getScrollY() + getHeight() >= getChildAt(0).getHeight()) {
            mScrollChangedListener.onScrolledToButtom();
        } else {
            mScrollChangedListener.onScrolledToMedi();
        }
    }

    /**
     * Told where the view stands after each scroll.
     */
    public interface ISmartScrollChangedListener {
        void onScrolledToButtom();

        void onScrolledToTop();

        void onScrolledToMedi();
    }
}

package cat.customize.xlist;

import android.view.View;
import android.view.animation.Interpolator;

/**
 * The swipe row under the name the count and spot-check adapters use; it is
 * {@link android.recycler.view.SwipeItemLayout}.
 */
public class SwipeItemLayout extends android.recycler.view.SwipeItemLayout {

    /**
     * This only passes its arguments on; all behaviour is the parent's.
     */
    public SwipeItemLayout(View contentView, View menuView, Interpolator closeInterpolator,
                           Interpolator openInterpolator) {
        super(contentView, menuView, closeInterpolator, openInterpolator);
    }
}

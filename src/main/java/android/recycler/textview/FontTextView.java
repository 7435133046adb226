package android.recycler.textview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of screen titles. Its font is the one the layout gives it (android:fontFamily,
 * android:textStyle); no screen names a font of its own.
 */
public class FontTextView extends TextView {

    /**
     * Built in code it has the default font. Only layout attributes give it another.
     */
    public FontTextView(Context context) {
        super(context);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

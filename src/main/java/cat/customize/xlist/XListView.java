package cat.customize.xlist;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh / load-more list under the name the count and spot-check screens use; it is
 * {@link android.recycler.xlist.XListView}, whose IXListViewListener it shares.
 */
public class XListView extends android.recycler.xlist.XListView {

    /**
     * The constructors only pass through, so this list behaves exactly as its parent.
     */
    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

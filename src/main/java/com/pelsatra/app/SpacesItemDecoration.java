/*
 * Sets spacing around RecyclerView items by each item's position parity and a mode flag. One mode
 * sets top spacing and the other sets bottom spacing. Even positions also get right spacing.
 */
package com.pelsatra.app;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int spaceLeft;
    private int spaceRight;
    private int spaceTop;
    private boolean falg;
    private int spaceButton;


    /**
     * The flag picks the mode: true uses top for the top offset, false uses button for the bottom
     * offset.
     */
    public SpacesItemDecoration(int left, int right, int top,int button,boolean falg) {
        spaceLeft = left;
        spaceRight = right;
        spaceTop = top;
        spaceButton=button;
        this.falg = falg;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                if (falg) {
                    // Odd positions such as 1 and 3 get only the vertical offset. Even positions
                    // such as 0 and 2 also get spaceRight.
                    if (parent.getChildPosition(view) % 2 == 1) {
                        outRect.top = spaceTop;
                    } else {
                        outRect.top = spaceTop;
                        outRect.right = spaceRight;
                    }
                }else {
                    if (parent.getChildPosition(view) % 2 == 1) {
                        outRect.bottom =  spaceButton;
                    } else {
                        outRect.bottom =  spaceButton;
                        outRect.right = spaceRight;
                    }
                }
    }
}

/*
 * Binds the box-review list fragment's swipe list and day toggle to its fields, and sends clicks
 * on the day toggle, back and search views to onClick. InnerUnbinder does the lookups in its
 * constructor and keeps the three clicked views, so unbind can detach their listeners. A second
 * unbind throws, because the first one nulls target.
 */
package com.pelsatra.app.out.box_review;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundBoxReviewFragment$$ViewBinder<T extends OutBoundBoxReviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The caller must keep the returned Unbinder, since it alone holds the views needed to remove
    // the listeners.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundBoxReviewFragment> implements Unbinder {
    protected T target;

    /**
     * This field and the two below exist only so unbind can detach the listeners it sets.
     */
    private View view2131297389;

    private View view2131297387;

    private View view2131297407;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundBoxReviewBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_box_review_back_lv, "field 'outBoundBoxReviewBackLv'", SwipeListView.class);
      // The day toggle is both a field and a click target, so it is found once as a plain View and
      // then cast to TextView.
      view = finder.findRequiredView(source, R.id.out_bound_box_review_choice_day, "field 'outBoundBoxReviewChoiceDay' and method 'onClick'");
      target.outBoundBoxReviewChoiceDay = finder.castView(view, R.id.out_bound_box_review_choice_day, "field 'outBoundBoxReviewChoiceDay'");
      view2131297389 = view;
      // All three listeners pass the clicked view to the one onClick, which switches on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_box_review_back, "method 'onClick'");
      view2131297387 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_box_review_search, "method 'onClick'");
      view2131297407 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks the bindings as already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundBoxReviewBackLv = null;
      target.outBoundBoxReviewChoiceDay = null;

      // Listeners are removed before the views are dropped, because each anonymous listener holds
      // the target.
      view2131297389.setOnClickListener(null);
      view2131297389 = null;
      view2131297387.setOnClickListener(null);
      view2131297387 = null;
      view2131297407.setOnClickListener(null);
      view2131297407 = null;

      this.target = null;
    }
  }
}

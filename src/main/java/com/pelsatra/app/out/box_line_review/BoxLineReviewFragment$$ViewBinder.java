/*
 * Connects the line-review fragment's list, title and day-toggle fields, and sends clicks from
 * three views (day toggle, back, search) to the fragment's single onClick(View). The constructor
 * does every lookup at bind time. unbind clears the three fields, detaches each stored view's
 * listener and then drops the target. The three private view fields exist only so those listeners
 * can be removed later.
 */
package com.pelsatra.app.out.box_line_review;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

// Generated code from Butter Knife. Do not modify!
public class BoxLineReviewFragment$$ViewBinder<T extends com.pelsatra.app.out.box_line_review.BoxLineReviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.pelsatra.app.out.box_line_review.BoxLineReviewFragment> implements Unbinder {
    protected T target;

    private View view2131297478;

    private View view2131297444;

    private View view2131297467;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv, "field 'outBoundOrderBackLv'", SwipeListView.class);
      target.outBoundOrderTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_title, "field 'outBoundOrderTitle'", TextView.class);
      // The day toggle is both a bound field and a click target, so it is looked up once and then
      // cast for the field.
      view = finder.findRequiredView(source, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay' and method 'onClick'");
      target.outBoundOrderChoiceDay = finder.castView(view, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay'");
      view2131297467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Passes the clicked view on, so the fragment can branch on its id; the back and search
          // handlers below do the same.
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_back, "method 'onClick'");
      view2131297444 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_search, "method 'onClick'");
      view2131297478 = view;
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
      // The target is nulled at the end of unbind, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderBackLv = null;
      target.outBoundOrderTitle = null;
      target.outBoundOrderChoiceDay = null;

      // Each listener is detached before its reference is dropped, so the views no longer call
      // back into the fragment.
      view2131297467.setOnClickListener(null);
      view2131297467 = null;
      view2131297444.setOnClickListener(null);
      view2131297444 = null;
      view2131297478.setOnClickListener(null);
      view2131297478 = null;

      this.target = null;
    }
  }
}

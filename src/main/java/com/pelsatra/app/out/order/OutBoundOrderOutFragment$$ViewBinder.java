/*
 * Binds an OutBoundOrderOutFragment to its order-list layout. The constructor fills the title, the
 * swipe list and the day-toggle label on the fragment. It attaches a debouncing click listener to
 * the day toggle, back and search views, and each listener forwards to the fragment's onClick.
 * unbind may run once; it nulls the three fields, detaches the three listeners and drops the
 * target.
 */
package com.pelsatra.app.out.order;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOrderOutFragment$$ViewBinder<T extends OutBoundOrderOutFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundOrderOutFragment> implements Unbinder {
    protected T target;

    private View choiceDayView;

    private View backView;

    private View searchView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.outBoundOrderTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_title, "field 'outBoundOrderTitle'", TextView.class);
      target.outBoundOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv, "field 'outBoundOrderBackLv'", SwipeListView.class);
      // The day toggle is the one view here that is both a fragment field and clickable, so the
      // single lookup is cast into the field and reused for the listener.
      View view = finder.findRequiredView(source, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay' and method 'onClick'");
      target.outBoundOrderChoiceDay = finder.castView(view, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay'");
      choiceDayView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_back, "method 'onClick'");
      backView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_search, "method 'onClick'");
      searchView = view;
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
      // A null target means unbind already ran; throwing here avoids dereferencing the cleared
      // view references below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundOrderTitle = null;
      target.outBoundOrderBackLv = null;
      target.outBoundOrderChoiceDay = null;

      // Only the binder holds the back and search views, so these references are what allow their
      // listeners to be removed.
      choiceDayView.setOnClickListener(null);
      choiceDayView = null;
      backView.setOnClickListener(null);
      backView = null;
      searchView.setOnClickListener(null);
      searchView = null;
      this.target = null;
    }
  }
}

/*
 * Binds the order list fragment's title, swipe list and day-choice views, and sends clicks on the
 * day-choice, back and search views to its onClick. bind builds an InnerUnbinder, and its
 * constructor does every lookup. unbind reverses this by nulling the three fragment fields and
 * detaching the three listeners; a second unbind throws.
 */
package com.pelsatra.app.out.zhihe.order;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class ZhiHeOutBoundOrderFragment$$ViewBinder<T extends ZhiHeOutBoundOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZhiHeOutBoundOrderFragment> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.outBoundOrderChoiceDay so the listener can still be removed after
     * unbind nulls that field.
     */
    private View outBoundOrderChoiceDayView;

    private View outBoundOrderBackView;

    private View outBoundOrderSearchView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_title, "field 'outBoundOrderTitle'", TextView.class);
      target.outBoundOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv, "field 'outBoundOrderBackLv'", SwipeListView.class);
      // One lookup serves both the field and the click handler; castView then checks that the view
      // is a TextView.
      view = finder.findRequiredView(source, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay' and method 'onClick'");
      target.outBoundOrderChoiceDay = (TextView) finder.castView(view, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay'");
      outBoundOrderChoiceDayView = view;
      // Debounced here before target.onClick runs, and the fragment's onClick then makes its own
      // fast-click check with SecondClickUtils.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back and search views get listeners but no fragment fields.
      view = finder.findRequiredView(source, R.id.out_bound_order_back, "method 'onClick'");
      outBoundOrderBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.out_bound_order_search, "method 'onClick'");
      outBoundOrderSearchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Guards against a second unbind, since target is nulled at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.outBoundOrderTitle = null;
      target.outBoundOrderBackLv = null;
      target.outBoundOrderChoiceDay = null;

      // Detaching the listeners drops the views' hold on the anonymous classes that capture
      // target.
      outBoundOrderChoiceDayView.setOnClickListener(null);
      outBoundOrderChoiceDayView = null;
      outBoundOrderBackView.setOnClickListener(null);
      outBoundOrderBackView = null;
      outBoundOrderSearchView.setOnClickListener(null);
      outBoundOrderSearchView = null;

      this.target = null;
    }
  }
}

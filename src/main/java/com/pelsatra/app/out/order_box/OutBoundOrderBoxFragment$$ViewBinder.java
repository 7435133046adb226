/*
 * Connects the order box fragment's layout views to its fields and sends taps on four views to the
 * fragment's single onClick method, each through a debouncing listener. The inner unbinder's
 * constructor does every lookup and attaches every listener when binding starts. Its unbind()
 * later nulls the three view fields, detaches each listener and drops the stored views.
 */
package com.pelsatra.app.out.order_box;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOrderBoxFragment$$ViewBinder<T extends OutBoundOrderBoxFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Each clicked view is kept in its own field so that unbind() can reach it again and detach the
   * listener it attached here.
   */
  protected static class InnerUnbinder<T extends OutBoundOrderBoxFragment> implements Unbinder {
    protected T target;

    private View view2131297467;

    private View view2131297444;

    private View view2131297478;

    private View view2131297479;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;
      target.outBoundOrderTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_title,
          "field 'outBoundOrderTitle'", TextView.class);
      target.outBoundOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv,
          "field 'outBoundOrderBackLv'", SwipeListView.class);
      // The choice-day view is both a bound field and a click source. It is looked up once, cast
      // for the field, and also kept in view2131297467 for unbinding.
      View view = finder.findRequiredView(source, R.id.out_bound_order_choice_day,
          "field 'outBoundOrderChoiceDay' and method 'onClick'");
      target.outBoundOrderChoiceDay = (TextView) finder.castView(view, R.id.out_bound_order_choice_day,
          "field 'outBoundOrderChoiceDay'");
      view2131297467 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The back, search and setting views only take clicks, so they get no fragment field and are
      // held only here.
      view2131297444 = finder.findRequiredView(source, R.id.out_bound_order_back, "method 'onClick'");
      view2131297444.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view2131297478 = finder.findRequiredView(source, R.id.out_bound_order_search, "method 'onClick'");
      view2131297478.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view2131297479 = finder.findRequiredView(source, R.id.out_bound_order_setting, "method 'onClick'");
      view2131297479.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.outBoundOrderTitle = null;
      target.outBoundOrderBackLv = null;
      target.outBoundOrderChoiceDay = null;

      // Each listener is removed before its reference is nulled, since afterwards the view could
      // no longer be reached to detach it.
      view2131297467.setOnClickListener(null);
      view2131297467 = null;
      view2131297444.setOnClickListener(null);
      view2131297444 = null;
      view2131297478.setOnClickListener(null);
      view2131297478 = null;
      view2131297479.setOnClickListener(null);
      view2131297479 = null;
      this.target = null;
    }
  }
}

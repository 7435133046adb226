/*
 * Wires an OutBoundOrderFragment to its layout through ButterKnife. bind creates an InnerUnbinder
 * whose constructor finds the title text, the swipe list and the day-choice text by id and stores
 * them in the fragment's fields, then attaches debounced click listeners to four views that all
 * forward to the fragment's onClick. The unbinder keeps the target and every clicked view so that
 * unbind can null the fragment's fields and remove the listeners. Unbinding works once, since a
 * second call finds the target already cleared.
 */
package com.pelsatra.app.out.details;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutBoundOrderFragment$$ViewBinder<T extends OutBoundOrderFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups and listener wiring happen in the constructor, so the returned object is both
    // the finished binding and the handle that undoes it.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends OutBoundOrderFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these four fields holds a view that got a click listener, kept only so unbind can
     * remove that listener later.
     */
    private View view2131297444;

    private View view2131297467;

    private View view2131297478;

    private View view2131297479;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundOrderTitle = finder.findRequiredViewAsType(source, R.id.out_bound_order_title, "field 'outBoundOrderTitle'", TextView.class);
      target.outBoundOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_bound_order_back_lv, "field 'outBoundOrderBackLv'", SwipeListView.class);
      // The day-choice view is both a field and a click source, so it is fetched untyped first,
      // kept for unbind, then cast into the TextView field.
      view = finder.findRequiredView(source, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay' and method 'onClick'");
      target.outBoundOrderChoiceDay = finder.castView(view, R.id.out_bound_order_choice_day, "field 'outBoundOrderChoiceDay'");
      view2131297467 = view;
      // Every listener forwards the clicked view itself, so the fragment's single onClick tells
      // the four sources apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // The back, search and setting views are only click sources and get no field on the target.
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
      view = finder.findRequiredView(source, R.id.out_bound_order_setting, "method 'onClick'");
      view2131297479 = view;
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
      // A second unbind fails here, before any field is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.outBoundOrderTitle = null;
      target.outBoundOrderBackLv = null;
      target.outBoundOrderChoiceDay = null;

      // Listeners are removed as well as references dropped, so the views no longer call into the
      // fragment after unbind.
      view2131297467.setOnClickListener(null);
      view2131297467 = null;
      view2131297444.setOnClickListener(null);
      view2131297444 = null;
      view2131297478.setOnClickListener(null);
      view2131297478 = null;
      view2131297479.setOnClickListener(null);
      view2131297479 = null;
    }
  }
}

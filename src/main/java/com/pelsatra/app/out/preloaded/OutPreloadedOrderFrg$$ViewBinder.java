/*
 * Binds the fragment's title text, swipe list and day-choice text from a view source, and gives
 * three views (day choice, back, search) debouncing click listeners that all call the fragment's
 * onClick. bind returns an InnerUnbinder, which does every lookup in its constructor and keeps the
 * three clicked views. Its unbind can then null the fragment's fields and detach those listeners.
 */
package com.pelsatra.app.out.preloaded;

import android.recycler.view.SwipeListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class OutPreloadedOrderFrg$$ViewBinder<T extends OutPreloadedOrderFrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the three clicked views from construction until unbind; a null target
   * marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends OutPreloadedOrderFrg> implements Unbinder {
    protected T target;

    private View view2131297758;

    private View view2131297755;

    private View view2131297771;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outPreloadedOrderTitle = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_title, "field 'outPreloadedOrderTitle'", TextView.class);
      target.outPreloadedOrderBackLv = finder.findRequiredViewAsType(source, R.id.out_preloaded_order_back_lv, "field 'outPreloadedOrderBackLv'", SwipeListView.class);
      // The day-choice view serves both as a field and as a click source, so the description names
      // both roles for the error raised when it is missing.
      view = finder.findRequiredView(source, R.id.out_preloaded_order_choice_day, "field 'outPreloadedOrderChoiceDay' and method 'onClick'");
      target.outPreloadedOrderChoiceDay = finder.castView(view, R.id.out_preloaded_order_choice_day, "field 'outPreloadedOrderChoiceDay'");
      view2131297758 = view;
      // Each click only forwards the clicked view to the fragment's single onClick, which tells
      // the three views apart by id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_preloaded_order_back, "method 'onClick'");
      view2131297755 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.out_preloaded_order_search, "method 'onClick'");
      view2131297771 = view;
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
      // A second unbind fails here instead of calling setOnClickListener on view references that
      // were already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outPreloadedOrderTitle = null;
      target.outPreloadedOrderBackLv = null;
      target.outPreloadedOrderChoiceDay = null;

      // Listeners are removed before the references are dropped so the views no longer call into a
      // fragment whose fields are cleared.
      view2131297758.setOnClickListener(null);
      view2131297758 = null;
      view2131297755.setOnClickListener(null);
      view2131297755 = null;
      view2131297771.setOnClickListener(null);
      view2131297771 = null;

      this.target = null;
    }
  }
}

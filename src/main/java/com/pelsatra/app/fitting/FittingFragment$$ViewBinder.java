/*
 * Binds a FittingFragment to its inflated layout: the InnerUnbinder constructor fills the title
 * and grid fields and routes clicks on the back control to onViewClicked, and unbind clears those
 * fields and that listener. Required lookups throw when an id is missing from the source view, so
 * the layout must contain all three ids.
 */
package com.pelsatra.app.fitting;

import android.recycler.GridRecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class FittingFragment$$ViewBinder<T extends FittingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FittingFragment$$ViewBinder.InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends FittingFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the click listener from this exact view.
     */
    private View view2131297136;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.fittingTitle = finder.findRequiredViewAsType(source, R.id.fitting_title, "field 'fittingTitle'", TextView.class);
      target.fittingLayoutRecycler = finder.findRequiredViewAsType(source, R.id.fitting_layout_recycler, "field 'fittingLayoutRecycler'", GridRecyclerView.class);
      view = finder.findRequiredView(source, R.id.fitting_back, "method 'onViewClicked'");
      view2131297136 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The debouncing listener ignores taps that come before it re-enables itself on the main
          // thread.
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // Unbinding works once; the cleared target makes a repeat call throw instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.fittingTitle = null;
      target.fittingLayoutRecycler = null;

      view2131297136.setOnClickListener(null);
      view2131297136 = null;

      this.target = null;
    }
  }
}

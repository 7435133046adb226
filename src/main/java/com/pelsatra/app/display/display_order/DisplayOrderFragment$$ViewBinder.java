/*
 * Binds DisplayOrderFragment's swipe list field and forwards taps on its back and add views to the
 * fragment's onClick, filtering rapid repeat clicks. unbind nulls the field, removes both
 * listeners and drops the target, so calling it twice throws IllegalStateException.
 */
package com.pelsatra.app.display.display_order;

import android.recycler.view.SwipeListView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class DisplayOrderFragment$$ViewBinder<T extends DisplayOrderFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DisplayOrderFragment> implements Unbinder {
    protected T target;

    private View view2131296857;

    private View view2131296856;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The layout must contain this list, because the fragment sets its adapter right after
      // binding.
      target.displayOrderList = finder.findRequiredViewAsType(source, R.id.display_order_list, "field 'displayOrderList'", SwipeListView.class);
      // Back and add have no fields; their views are kept only so unbind can clear the listeners.
      view = finder.findRequiredView(source, R.id.display_order_back, "method 'onClick'");
      view2131296857 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.display_order_add, "method 'onClick'");
      view2131296856 = view;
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
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.displayOrderList = null;

      view2131296857.setOnClickListener(null);
      view2131296857 = null;
      view2131296856.setOnClickListener(null);
      view2131296856 = null;

      this.target = null;
    }
  }
}

/*
 * Binds LabelOutOrderWarehouseFragment's title TextView and its XListView of warehouses. Clicks on
 * the back view go through a debouncing listener to the fragment's no-argument onClick(). The
 * unbinder keeps that view so that unbind can remove its listener, null the two fragment fields
 * and drop the target. Calling unbind a second time throws IllegalStateException.
 */
package com.pelsatra.app.label.out;

import android.recycler.xlist.XListView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.pelsatra.app.R;

public class LabelOutOrderWarehouseFragment$$ViewBinder<T extends LabelOutOrderWarehouseFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends LabelOutOrderWarehouseFragment> implements Unbinder {
    protected T target;

    private View view2131297441;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.outBoundNoSearchTitle = finder.findRequiredViewAsType(source, R.id.out_bound_no_search_title, "field 'outBoundNoSearchTitle'", TextView.class);
      target.lvRegion = finder.findRequiredViewAsType(source, R.id.lv_region, "field 'lvRegion'", XListView.class);
      view = finder.findRequiredView(source, R.id.out_bound_no_region_back, "method 'onClick'");
      view2131297441 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is not passed on, because the target's onClick takes no arguments and
          // serves this single bound view.
          target.onClick();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.outBoundNoSearchTitle = null;
      target.lvRegion = null;

      view2131297441.setOnClickListener(null);
      view2131297441 = null;

      this.target = null;
    }
  }
}
